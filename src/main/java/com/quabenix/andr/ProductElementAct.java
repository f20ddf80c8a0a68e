/*
 * Shows a product's ingredient list taken from the intent extra "element", and lets the user share
 * it or open an ingredient's details. Tapping an item opens the detail screen only when that
 * ingredient has detail text; otherwise a toast is shown. The page is scrolled back to the top 1.5
 * s after creation.
 */
package com.quabenix.andr;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.quabenix.andr.adapter.ProductElementAdapter;
import com.quabenix.andr.bean.ProductIngredient;
import com.quabenix.andr.utils.Logs;
import com.quabenix.andr.utils.UmengUtils;
import com.quabenix.andr.view.ListViewForScrollNotFooter;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 成分列表
 */
@ContentView(R.layout.act_product_element_update)
public class ProductElementAct extends UIActivity implements AdapterView.OnItemClickListener {
	@ViewInject(R.id.product_back)
	private TextView mBcakBtn;
	@ViewInject(R.id.listview_element)
	private ListViewForScrollNotFooter mListView;
	@ViewInject(R.id.element_shareBtn)
	private Button mShareBtn;
	@ViewInject(R.id.element_scroll)
	private ScrollView mScrollView;

	private ProductElementAdapter mAdapter;

	List<ProductIngredient> mEleBeans = new ArrayList<ProductIngredient>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this); // 注入view和事件
		initView();
		handler.postDelayed(runnable, 1500);
	}

	@SuppressWarnings("deprecation")
	public void initView() {
		Intent intent = getIntent();
		// If the intent has no "element" list, no adapter or click listener is set and the list
		// stays empty.
		if (intent.getParcelableArrayListExtra("element") != null) {
			mEleBeans = (List<ProductIngredient>) intent.getSerializableExtra("element");
			mAdapter = new ProductElementAdapter(mEleBeans, this);
			mListView.setAdapter(mAdapter);
			mListView.setOnItemClickListener(this);
			Logs.v("mEleBeans=" + mEleBeans.size());
		}
	}

	
	@OnClick({ R.id.product_back,R.id.element_shareBtn })
	public void onGo(View v) {
	switch (v.getId()) {
	case R.id.product_back:
		finish();
		break;
	case R.id.element_shareBtn:
		UmengUtils.share(this, "成分列表      成功没有啊", "http://www.glowapp.example/",
				"glowapp 很好", R.drawable.logo);
		break;
	}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes mEleBeans directly, so the adapter must show that same list in the
		// same order.
		Logs.e("getCount=====" + parent.getAdapter().getCount());
		Logs.e("position=======" + position);
		Intent intent;
		ProductIngredient eBean = mEleBeans.get(position);
		String detail = eBean.getDetails();
		// Empty or missing details give a toast instead of opening the detail screen.
		if (TextUtils.isEmpty(detail)) {
			showCenterToast("没有详细数据");
		} else {
			intent = new Intent(this, ProductElementDetailAct.class);
			intent.putExtra("detail", detail);
			startActivity(intent);
		}

	}

	
	private Handler handler = new Handler();
	/**
	 * Resets the scroll view to the top; posted once, 1500 ms after onCreate.
	 */
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			mScrollView.scrollTo(0, 0);
		}
	};
}

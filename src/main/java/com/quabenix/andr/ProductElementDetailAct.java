/*
 * Shows a detail string passed in the launching Intent under "detail" and offers two buttons:
 * back, which closes the screen, and share, which hands a fixed title, text, link and logo to
 * UmengUtils.share. ViewUtils.inject binds the layout, the annotated views and the click handler
 * in onCreate, so it must run before initView touches the text view.
 */
package com.quabenix.andr;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.quabenix.andr.utils.UmengUtils;

@ContentView(R.layout.act_product_element_detail)
public class ProductElementDetailAct extends UIActivity {
	@ViewInject(R.id.product_back)
	private TextView mBcakBtn;
	@ViewInject(R.id.element_detail_context)
	private TextView mContext;
	private String mDetail;
	@ViewInject(R.id.element_detail_shareBtn)
	private Button mShareBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		initView();
	}

	public void initView() {
		Intent intent = getIntent();
		// When the extra is missing, the text view keeps whatever the layout gave it.
		if (intent.getStringExtra("detail") != null) {
			mDetail = intent.getStringExtra("detail");
			mContext.setText(mDetail);

		}
	}

	@OnClick({ R.id.product_back, R.id.element_detail_shareBtn })
	public void onGo(View v) {
		switch (v.getId()) {
		case R.id.product_back:
			finish();
			break;
		case R.id.element_detail_shareBtn:
			UmengUtils.share(
					this,
					"成分详情" + "  " + "成功没有啊",
					"http://www.sampleapp.example/",
					"sampleapp" + " " + "很好",
					R.drawable.logo);
			break;
		}
	}

}

/*
 * Lists the documents of the search response stored in TempPool and opens the product detail
 * screen for a tapped row. The data is read only once, in initViews, so the response must be in
 * TempPool before this screen starts. The first radio button is checked at start, and the back
 * text view finishes the screen.
 */
package com.quabenix.andr;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.quabenix.andr.adapter.SearchResultAdapter;
import com.quabenix.andr.bean.SearchResultBodyItem;
import com.quabenix.andr.comm.TempPool;
import com.quabenix.andr.utils.Logs;

import java.util.List;

@ContentView(R.layout.search_result_layout)
public class SearchResultAct extends UIActivity implements RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener {
    @ViewInject(R.id.result_back)
    private TextView mBackTxt;
    @ViewInject(R.id.result_list)
    private ListView mListView;
    @ViewInject(R.id.result_radioGroup)
    private RadioGroup mRadioGroup;
    private SearchResultAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        initViews();
    }

    public void initViews() {
        // The adapter receives the docs list held by TempPool's stored search response.
        List<SearchResultBodyItem> data = TempPool.getInstance().getSrb().getResponse().getDocs();
        mAdapter = new SearchResultAdapter(data, this);
        mListView.setAdapter(mAdapter);

        mRadioGroup.setOnCheckedChangeListener(this);

        RadioButton rBtn = (RadioButton) mRadioGroup.getChildAt(0);
        // Checking this button fires the listener registered just above, with the first button's
        // id.
        rBtn.setChecked(true);

        mListView.setOnItemClickListener(this);


    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            default:
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's id goes to ProductDateilAct as the "productId" extra. The row's name is only
        // shown in a toast, and the id is also logged.
        SearchResultBodyItem srbi = mAdapter.getItem(position);
        String name = srbi.getName();
        String productId = srbi.getId();
        showToast(name);
        Logs.v("productId=" + productId);

        Intent intent = new Intent(SearchResultAct.this, ProductDateilAct.class);
        intent.putExtra("productId", productId);
        startActivity(intent);

    }

    @OnClick({R.id.result_back})
    public void onGo(View v) {
        switch (v.getId()) {
            case R.id.result_back:
                finish();
                break;

            default:
                break;
        }
    }

}

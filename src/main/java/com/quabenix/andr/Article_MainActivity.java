/*
 * Shows an article list beside a side panel of expandable categories that can be toggled open and
 * shut. onCreate injects the views, turns off pull actions, sizes the panel, then builds the
 * category groups and children. getData takes those from the TempPool cache, or parses TempPool's
 * category JSON and caches the result. isShow holds the panel's open state between showChoiceItem
 * calls. Refresh and load-more only stop the list's indicators after a delay.
 */
package com.quabenix.andr;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.quabenix.andr.adapter.ArticleAdapter;
import com.quabenix.andr.adapter.SortCategoryAdapterUpdate;
import com.quabenix.andr.bean.ArticleBean;
import com.quabenix.andr.bean.CategoryOpt;
import com.quabenix.andr.bean.CategoryOptSub;
import com.quabenix.andr.bean.ValueKeyBean;
import com.quabenix.andr.comm.TempPool;
import com.quabenix.andr.utils.Logs;
import com.quabenix.andr.utils.Utils;
import com.quabenix.andr.view.XListView;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.article_main)
public class Article_MainActivity extends UIActivity implements XListView.IXListViewListener,
        ExpandableListView.OnChildClickListener {

    private ArticleAdapter articleAdapter;

    /**
     * Backing list handed to ArticleAdapter; it starts empty and the adapter shows whatever it
     * holds.
     */
    private List<ArticleBean> data = new ArrayList<ArticleBean>();

    /**
     * Created while the activity is constructed on the UI thread, so the delayed runnables below
     * run on that thread.
     */
    private Handler handler = new Handler();

    @ViewInject(R.id.listView)
    private XListView listView;

    @ViewInject(R.id.back)
    private TextView back;

    @ViewInject(R.id.typelist)
    private ExpandableListView typelist;

    @ViewInject(R.id.typelist_layout)
    private FrameLayout typeLayout;

    private ArrayList<ValueKeyBean> mGroupList = new ArrayList<ValueKeyBean>();
    /**
     * Kept parallel to mGroupList: mChildList.get(g) holds the children of group g.
     */
    private ArrayList<ArrayList<ValueKeyBean>> mChildList = new ArrayList<ArrayList<ValueKeyBean>>();
    private SortCategoryAdapterUpdate mSortCategoryAdapter;

    /**
     * Starts false, so the first tap on the category button opens the panel.
     */
    private boolean isShow = false;
    @ViewInject(R.id.article_textView)
    private TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any injected field is touched; until then listView, typelist and
        // typeLayout are null.
        ViewUtils.inject(this);

        listView.setXListViewListener(this);
        // With both pull actions off, onRefresh and onLoadMore are only reached if they are
        // enabled again.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        initData();
        initListView();
    }

    private void initData() {

        articleAdapter = new ArticleAdapter(data, this);
        listView.setAdapter(articleAdapter);

        getArticles();

        // Panel takes half the screen width, e.g. a 720 px wide window gives a 360 px panel, full
        // height, placed below article_textView.
        int width = Utils.getWindowWidth(this) / 2;
        RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(width,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        relParams.addRule(RelativeLayout.BELOW, R.id.article_textView);
        typeLayout.setLayoutParams(relParams);
    }

    public void initListView() {
        // The lists must be filled before the adapter is built from them.
        getData(mGroupList, mChildList);
        mSortCategoryAdapter = new SortCategoryAdapterUpdate(this, mGroupList, mChildList);
        typelist.setAdapter(mSortCategoryAdapter);
        typelist.setOnChildClickListener(this);
    }

    /**
     * Fills both lists in place and returns true on every path. If either cached list is missing,
     * the category JSON is parsed: two groups, the first with three subcategories, give groupList
     * size 2 and childList.get(0) size 3.
     */
    private boolean getData(ArrayList<ValueKeyBean> groupList, ArrayList<ArrayList<ValueKeyBean>> childList) {
        if (TempPool.getInstance().getCategoryGroupList() == null
                || TempPool.getInstance().getCategoryChildList() == null) {
            String category = TempPool.getInstance().getCategory();
            List<CategoryOpt> categoryList = JSON.parseArray(category,
                    CategoryOpt.class);
            int size = categoryList.size();

            for (int i = 0; i < size; i++) {
                CategoryOpt categoryOpt = categoryList.get(i);
                String groupName = categoryOpt.getName();
                String groupId = categoryOpt.getId();
                ValueKeyBean vkBean = new ValueKeyBean();
                // Groups store the id as key and the name as value; children below do the same
                // with the subcategory's key and value.
                vkBean.setKey(groupId);
                vkBean.setValue(groupName);
                groupList.add(vkBean);

                List<CategoryOptSub> categoryOptList = categoryOpt.getSubCategories();
                int count = categoryOptList.size();
                ArrayList<ValueKeyBean> cList = new ArrayList<ValueKeyBean>();
                Logs.v("count=" + count);
                for (int j = 0; j < count; j++) {
                    String childName = categoryOptList.get(j).getValue();
                    String childId = categoryOptList.get(j).getKey();
                    ValueKeyBean vkBeanChild = new ValueKeyBean();
                    vkBeanChild.setKey(childId);
                    vkBeanChild.setValue(childName);
                    cList.add(vkBeanChild);
                }
                Logs.v("cList");
                childList.add(cList);
            }

            // Caches the lists just built, so later visits skip the parsing.
            TempPool.getInstance().setCateGroupList(groupList);
            TempPool.getInstance().setCateChildList(childList);
            return true;
        } else {
            // Cache hit: copy the cached entries into this activity's own lists.
            ArrayList<ValueKeyBean> group = TempPool.getInstance().getCateGroupList();
            ArrayList<ArrayList<ValueKeyBean>> child = TempPool.getInstance().getCateChildList();
            groupList.addAll(group);
            childList.addAll(child);

        }
        return true;
    }

    @OnClick(R.id.textView)
    public void onGo(View v) {
        showToast("栏目");
        showChoiceItem();
    }

    public void showChoiceItem() {

        // Closing hides only the list and clears the background; typeLayout itself stays visible.
        if (isShow == true) {
            typelist.setVisibility(View.GONE);
            typeLayout.setBackgroundResource(android.R.color.transparent);
            isShow = false;
        } else {
            typelist.setVisibility(View.VISIBLE);
            typeLayout.setVisibility(View.VISIBLE);
            typeLayout.setBackgroundResource(R.color.white);
            isShow = true;
        }

    }

    @OnClick(R.id.back)
    public void btnBack(View view) {
        finish();
    }

    /**
     * Ends both the refresh and load-more indicators; any exception they throw is caught and
     * dropped.
     */
    private void onLoad() {
        try {

            listView.stopRefresh();
            listView.stopLoadMore();

        } catch (Exception e) {

        }
    }

    private void getArticles() {

    }

    @Override
    public void onRefresh() {

        // Waits 2000 ms before stopping the indicators.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                onLoad();
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                onLoad();
            }
        }, 2000);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

        // Returning false leaves the child click unhandled.
        return false;
    }
}

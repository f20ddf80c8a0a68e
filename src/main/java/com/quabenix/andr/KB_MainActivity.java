/*
 * Screen that fetches a list of WomsBean records into an XListView and offers a two-level category
 * panel that slides down from under the header text. onCreate injects the views, calls initData to
 * start the asynchronous fetch and size the panel, then calls initListView, which builds the
 * category groups synchronously from TempPool. The fetch result arrives later in anaJson, which
 * swaps in a new WowAdapter. Tapping the header flips isShow and plays the matching slide
 * animation.
 */
package com.quabenix.andr;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.quabenix.andr.adapter.SortCategoryAdapterUpdate;
import com.quabenix.andr.adapter.WowAdapter;
import com.quabenix.andr.bean.CategoryOpt;
import com.quabenix.andr.bean.CategoryOptSub;
import com.quabenix.andr.bean.ValueKeyBean;
import com.quabenix.andr.bean.WomsBean;
import com.quabenix.andr.comm.HttpImpl;
import com.quabenix.andr.comm.TempPool;
import com.quabenix.andr.utils.Logs;
import com.quabenix.andr.utils.Utils;
import com.quabenix.andr.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * ViewUtils.inject(this) in onCreate reads this layout annotation and binds the ViewInject fields
 * and OnClick methods, so no view field may be used before that call.
 */
@ContentView(R.layout.fragment_kb)
public class KB_MainActivity extends UIActivity implements
    XListView.IXListViewListener, ExpandableListView.OnChildClickListener {

  @ViewInject(R.id.listView)
  private XListView listView;

  @ViewInject(R.id.kb_textView)
  private TextView textView;

  @ViewInject(R.id.typelist_layout)
  private FrameLayout typeLayout;

  @ViewInject(R.id.typelist)
  private ExpandableListView typelist;

  private WowAdapter wowAdapter;
  /**
   * Starts empty so it is never null before the first response, and anaJson replaces it wholesale
   * rather than appending.
   */
  List<WomsBean> tempList = new ArrayList<WomsBean>();

  private Handler handler = new Handler();

  /**
   * mGroupList and mChildList run in parallel: entry i of mChildList holds the children of group
   * i, and both are handed to the adapter in initListView.
   */
  private ArrayList<ValueKeyBean> mGroupList = new ArrayList<ValueKeyBean>();
  private ArrayList<ArrayList<ValueKeyBean>> mChildList = new ArrayList<ArrayList<ValueKeyBean>>();

  /**
   * True while the category panel is visible; only showChoiceItem changes it.
   */
  private boolean isShow = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ViewUtils.inject(this);

    // The listener is registered, but pull refresh and load more are disabled, so onRefresh and
    // onLoadMore fire only if those are re-enabled.
    listView.setXListViewListener(this);
    listView.setPullLoadEnable(false);
    listView.setPullRefreshEnable(false);

    initData();

    initListView();
  }

  private void initData() {

    getWows();

    // The panel takes half the window width, e.g. a 1080 px wide window gives a 540 px panel under
    // the header that spans the full height.
    int changgao = Utils.getWindowWidth(this) / 2;

    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
        changgao, RelativeLayout.LayoutParams.MATCH_PARENT);

    params.addRule(RelativeLayout.BELOW, R.id.kb_textView);

    typeLayout.setLayoutParams(params);

  }

  @OnClick(R.id.kb_textView)
  public void onGo(View v) {

    showChoiceItem();
  }

  public void showChoiceItem() {
    Logs.v("onGo  outside");
    if (isShow) {

      TranslateAnimation hideAction = hideAnimAction();

      typelist.startAnimation(hideAction);
      // 8 is View.GONE.
      typelist.setVisibility(8);
      // A transparent background while hidden keeps the frame from tinting the list beneath it.
      typeLayout.setBackgroundResource(android.R.color.transparent);
      Logs.v("onGo  inside=" + isShow);
      isShow = false;
    } else {
      TranslateAnimation showAction = showAnimAction();
      typelist.startAnimation(showAction);
      // 0 is View.VISIBLE.
      typelist.setVisibility(0);
      typeLayout.setBackgroundResource(R.color.white);
      isShow = true;
    }
  }

  public TranslateAnimation showAnimAction() {

    // Y runs from -1.0 to 0.0 of the view's own height, so the list slides down from just above
    // into place over 500 ms; hideAnimAction runs the reverse.
    TranslateAnimation ta = new TranslateAnimation(
        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
        Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);

    ta.setDuration(500);
    return ta;
  }

  public TranslateAnimation hideAnimAction() {

    TranslateAnimation ta = new TranslateAnimation(
        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);

    ta.setDuration(500);
    return ta;
  }

  @OnClick(R.id.title_back)
  public void btnBack(View view) {
    finish();

  }

  /**
   * Resets both the refresh header and the load-more footer after either callback.
   */
  private void onLoad() {
    listView.stopRefresh();
    listView.stopLoadMore();
  }

  private void getWows() {
    // The progress dialog is dismissed on both success and failure, so it cannot stay up after the
    // request ends.
    Utils.showProgress("正在加载", this);
    HttpImpl.getInstance().getWows(new RequestCallBack<String>() {

      @Override
      public void onSuccess(ResponseInfo<String> resp) {
        Utils.disProgress(KB_MainActivity.this);
        anaJson(resp.result);
      }

      @Override
      public void onFailure(HttpException arg0, String arg1) {
        Utils.disProgress(KB_MainActivity.this);
      }
    }, null, null, 1, null);

  }

  private void anaJson(String resp) {

    try {
      JSONObject jo = new JSONObject(resp);
      // Expects a top-level "woms" key holding a JSON array. A missing key or bad JSON falls into
      // the catch, which only shows a toast and leaves the previous adapter in place.
      String trials = jo.getString("woms");
      tempList = JSON.parseArray(trials, WomsBean.class);
      wowAdapter = new WowAdapter(tempList, this);
      listView.setAdapter(wowAdapter);

    } catch (Exception e) {
      showToast("解析json错误！");
    }

  }

  @Override
  public void onRefresh() {
    // No data is refetched here; the indicator is simply stopped after 2000 ms.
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
  public void onClick(View view) {

  }

  // 品茄类别选择
  private boolean getData(
      ArrayList<ValueKeyBean> groupList,
      ArrayList<ArrayList<ValueKeyBean>> childList) {
    // When the pool has no cached lists, the raw category JSON is parsed into groups and children
    // and then cached; otherwise the cached lists are copied in. Both branches return true, and
    // the caller ignores the result.
    if (TempPool.getInstance().getCategoryGroupList() == null
        || TempPool.getInstance().getCategoryChildList() == null) {

      Logs.v("category  null");
      String cateOpt = TempPool.getInstance().getCategory();
      Logs.v("resp.result:cateOpt=" + cateOpt);
      // This string is the "categories" field that Loading stored with putCategory during app
      // init.
      List<CategoryOpt> categoryList = JSON.parseArray(cateOpt,
          CategoryOpt.class);

      int size = categoryList.size();

      Logs.v("categoryList=" + size);

      for (int i = 0; i < size; i++) {
        CategoryOpt categoryOpt = categoryList.get(i);
        String groupName = categoryOpt.getName();
        String groupId = categoryOpt.getId();
        // Each group is keyed by its category id and labelled with its name.
        ValueKeyBean vkBean = new ValueKeyBean();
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
        // One child list is added per group even when it is empty, so the group and child indices
        // stay aligned.
        childList.add(cList);

      }
      // The lists are cached so later calls take the else branch and skip parsing.
      TempPool.getInstance().setCateGroupList(groupList);
      TempPool.getInstance().setCateChildList(childList);
      return true;
    } else {

      ArrayList<ValueKeyBean> group = TempPool.getInstance()
          .getCateGroupList();
      ArrayList<ArrayList<ValueKeyBean>> child = TempPool.getInstance()
          .getCateChildList();
      // addAll appends rather than replacing, e.g. 3 cached groups make the caller's list grow by
      // 3, so each call site must pass empty lists.
      groupList.addAll(group);
      childList.addAll(child);
      Logs.v("category  not null" + groupList.size() + "...." + childList.size());
      return true;
    }

  }

  private SortCategoryAdapterUpdate mSortCategoryAdapter;

  public void initListView() {

    // Runs once from onCreate after injection, which keeps mGroupList and mChildList from being
    // filled twice.
    getData(mGroupList, mChildList);

    mSortCategoryAdapter = new SortCategoryAdapterUpdate(this, mGroupList,
        mChildList);
    typelist.setAdapter(mSortCategoryAdapter);

    typelist.setOnChildClickListener(this);

  }

  // 点击具体的二级类别
  @Override
  public boolean onChildClick(ExpandableListView parent, View v,
      int groupPosition, int childPosition, long id) {

    // Returning false leaves the click unconsumed, so ExpandableListView carries on with its
    // default handling.
    return false;
  }

}

/*
 * Shows a list of image URLs full screen, one TopicPicFrag per URL, in a pager that opens at a
 * chosen index. The intent must carry the ArrayList extra "imageList" and may carry "position".
 * init reads them, finds the views and hands off to initFrag. initFrag builds the fragments,
 * installs the inner FragPagerAdapter and keeps every page alive. The title text tracks the
 * current page, though its bar is hidden.
 */
package com.quabenix.andr;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabenix.andr.fragment.TopicPicFrag;
import com.quabenix.andr.utils.Logs;
import com.quabenix.andr.view.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论大图界面
 * 
 */
public class TopicPicDetailAct extends UIActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

	private HackyViewPager mViewPager;
	private List<Fragment> mListFrag = new ArrayList<Fragment>();
	private List<String> mImagUrlList = new ArrayList<String>();
	private ImageView mBackView;
	private SharedPreferences mPref;
	private static final String STATE_POSITION = "STATE_POSITION";
	private int mPagerPosition;
	private Intent mIntent;
	private int mPicCount;
	
	private RelativeLayout mTitileLayout;
	private TextView mTitle;
	private String mProductId;
	private String mUserId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.topic_pic_detail_viewpager_layout);
		this.getWindow().setBackgroundDrawable(null);

		init();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}

	/**
	 * 初始化控件
	 */
	public void init() {
		mIntent = getIntent();
		// The extra is required: without it this list is null and initFrag throws at size(); an
		// empty list gives a pager with no pages.
		mImagUrlList = mIntent.getStringArrayListExtra("imageList");
		mTitle = (TextView) findViewById(R.id.pic_detail_headtitle);
		mTitileLayout = (RelativeLayout) findViewById(R.id.pic_detail_title_layout);
		mTitileLayout.setVisibility(View.GONE);
		mViewPager = (HackyViewPager) findViewById(R.id.pic_detail_viewpager);
		mBackView = (ImageView) findViewById(R.id.pic_detail_headpic);
		mBackView.setOnClickListener(this);
		initFrag();
	}

	/**
	 * 将url转成fragment塞入ListFrag
	 * @param listFrag
	 */
	public void setData2ListFrag(List<Fragment> listFrag, List<String> imagUrlList, int count) {
		// count must not exceed imagUrlList.size(); each fragment gets its zero-based index along
		// with its URL.
		for (int i = 0; i < count; i++) {
			String url = imagUrlList.get(i);
			Logs.v("PicDetailAct url:"+url);
			listFrag.add(TopicPicFrag.newInstance(i, url));
			System.out.println("setData2ListFrag"+i+">>>>>"+listFrag.size());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pic_detail_headpic:
			Logs.d("PicDetailAct  onClick   finish");
			finish();
			System.gc();
			break;

		default:
			break;
		}
	}

	public void initFrag() {
		mPicCount = mImagUrlList.size();
		setData2ListFrag(mListFrag,mImagUrlList,mPicCount);
		mViewPager.setAdapter(new FragPagerAdapter(getSupportFragmentManager(), mListFrag));
		mViewPager.setOnPageChangeListener(this);
		mTitle.setText("评论大图(1/"+mPicCount+")");
		// Without a "position" extra the pager opens on page 0.
		mViewPager.setCurrentItem(mIntent.getIntExtra("position", 0));
		
		// Keeping count-1 pages on each side keeps every page loaded: with 5 images the limit is
		// 4. With one image, ViewPager raises the limit of 0 to 1.
		int count = mPicCount-1;
		mViewPager.setOffscreenPageLimit(count);
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
		Logs.v("picdetail  onPageScrollStateChanged");
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		Logs.v("picdetail  onPageScrolled");
	}

	@Override
	public void onPageSelected(int arg0) {
		Logs.v("picdetail  onPageSelected");
		// Pages are zero-based, so the third page (arg0 = 2) of 5 reads "(3/5)".
		int count = arg0+1;
		mTitle.setText("商品大图("+count+"/"+mPicCount+")");
	}

	
	public class FragPagerAdapter extends FragmentStatePagerAdapter {
		/**
		 * 保存各页面的Fragment
		 */
		private List<Fragment> mfragLists;

		public FragPagerAdapter(FragmentManager fm, List<Fragment> fragLists) {
			super(fm);
			mfragLists = fragLists;
		}

		@Override
		public Fragment getItem(int position) {
			// getCount returns 0 for a null or empty list, so the pager does not ask for an item
			// in that case.
			if (mfragLists == null || mfragLists.size() == 0) {
				return null;
			}
			return mfragLists.get(position);
		}

		@Override
		public int getCount() {
			return mfragLists == null ? 0 : mfragLists.size();
		}
	}

	/**
	 * 获取屏幕宽度
	 * 
	 * @return
	 */
	public int getWinWidth() {
		// Width in pixels of the default display, filled in by getMetrics.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int winWidth = dm.widthPixels;
		return winWidth;
	}
}

/*
 * Shows the user's posts and replies as two swipeable TopicMyFrag pages, built from the topic
 * types 14 and 1401 in that order. The radio group and the pager drive each other. Checking a
 * button restyles the pair and moves the pager. Selecting a page checks the matching button, which
 * runs the check handler once more on the page already shown.
 */
package com.quabenix.andr;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.quabenix.andr.fragment.FragPagerAdapter;
import com.quabenix.andr.fragment.TopicMyFrag;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.topic_my_layout_update)
public class TopicMyActUpdate extends UIActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener{

	@ViewInject(R.id.TopicMy_back_btn)
	private ImageButton mBackBtn;
	@ViewInject(R.id.my_postTopic_Radio)
	private RadioButton mPostRadio;
	@ViewInject(R.id.my_replyTopic_Radio)
	private RadioButton mReplyRadio;
	@ViewInject(R.id.myTopic_radioGroup)
	private RadioGroup mRadioGroup;
	@ViewInject(R.id.topicMy_vPager)
	private ViewPager mVpager;
	private List<Fragment> mListFragments = new ArrayList<Fragment>();
	private int mTopicTypes[];
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		this.getWindow().setBackgroundDrawable(null);
		
		mBackBtn.setOnClickListener(this);
		mRadioGroup.setOnCheckedChangeListener(this);
		// This check runs before the pager has an adapter, so its setCurrentItem call moves an
		// empty pager; InitViewPager then sets page 0 itself.
		mPostRadio.setChecked(true);
		// Page order follows this array: page 0 loads type 14 (posts) and page 1 loads type 1401
		// (replies), matching the radio cases.
		mTopicTypes = new int[]{14, 1401};
		InitViewPager();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.TopicMy_back_btn:
			finish();
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Bounds must be set for setCompoundDrawables to draw the icon.
		Drawable drawable = getResources()
				.getDrawable(R.drawable.my_topic_icon);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		switch (checkedId) {
		case R.id.my_postTopic_Radio:
			myPostTopic(drawable);
			mVpager.setCurrentItem(0,true);
			break;
		case R.id.my_replyTopic_Radio:
			myReplyTopic(drawable);
			mVpager.setCurrentItem(1,true);
			break;
		}
	}
	
	/**
	 * @Title: myPostTopic
	 * @Description: 我发布的帖子
	 * @param drawable
	 * void
	 */
	public void myPostTopic(Drawable drawable) {
		mPostRadio.setCompoundDrawables(null, null, null, drawable);
		mReplyRadio.setCompoundDrawables(null, null, null, null);
		mReplyRadio.setTextColor(getResources().getColor(R.color.zone_itemName_color));
		mPostRadio.setTextColor(getResources().getColor(R.color.black));
	}
	
	/**
	 * @Title: myReplyTopic
	 * @Description: 我的回复
	 * @param drawable
	 * void
	 */
	public void myReplyTopic(Drawable drawable) {
		mReplyRadio.setCompoundDrawables(null, null, null, drawable);
		mPostRadio.setCompoundDrawables(null, null, null, null);
		mPostRadio.setTextColor(getResources().getColor(R.color.zone_itemName_color));
		mReplyRadio.setTextColor(getResources().getColor(R.color.black));
	}
	
	private void InitViewPager() {
		FragmentAdd(mListFragments, mTopicTypes);
		mVpager.setAdapter(new FragPagerAdapter(getSupportFragmentManager(),
				mListFragments));
		mVpager.setCurrentItem(0);
		mVpager.setOnPageChangeListener(this);
		// ViewPager raises a limit below 1 to 1, so the neighbouring page is still created and
		// kept.
		mVpager.setOffscreenPageLimit(0);
	}
	
	/**
	 * Appends one fragment per type in array order without clearing listFrag, so page i shows
	 * topicTypes[i]; calling it twice would duplicate the pages.
	 */
	public void FragmentAdd(List<Fragment> listFrag, int[] topicTypes) {
		for (int i = 0; i < topicTypes.length; i++) {
			listFrag.add(TopicMyFrag.newInstance(topicTypes[i]));
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int arg0) {
		Drawable drawable = getResources()
				.getDrawable(R.drawable.my_topic_icon);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		switch (arg0) {
		// setChecked fires onCheckedChanged, which calls setCurrentItem for the page already
		// selected; checking an already checked button fires nothing, so the exchange stops there.
		case 0:
			mPostRadio.setChecked(true);
			break;
		case 1:
			mReplyRadio.setChecked(true);
			break;
		}
	}
}

/*
 * Shows the message page as two tabs, group and system messages, each a MsgDetailFrag page in a
 * ViewPager, with a radio group above acting as the tab bar. The pager and the radio group drive
 * each other: a swipe calls onPageSelected, which styles the tabs and checks the matching radio
 * button, and a radio check calls onCheckedChanged, which styles the tabs and moves the pager.
 * onAttach must run before onCreateView, because the topic types it sets are what InitViewPager
 * turns into pages. When the user is not logged in, the tabs and pager are hidden and a
 * login/register panel is shown instead.
 */
package com.quabenix.andr.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quabenix.andr.Login;
import com.quabenix.andr.R;
import com.quabenix.andr.Register;
import com.quabenix.andr.comm.BaseFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 此页面为"个人信息-消息"详细页面
 */
public class MsgFragUpdate extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {
	private RadioGroup mRadioGroup;
	private RadioButton mGroupRadio, mSystemRadio;
	private TextView mGroupCountTx, mSystemCountTx;
	private ViewPager mVpager;
	/**
	 * Holds the pager's pages in the order of mTopicTypes, so index 0 is the group page and index
	 * 1 the system page; both tab handlers rely on that order.
	 */
	private List<Fragment> mListFragments = new ArrayList<Fragment>();
	private int[] mTopicTypes;
    private LinearLayout online;
    private Button loginbtn;
    private Button rigsterbtn;
	/**
	 * True only until the first view of this instance is built; because getInstance reuses one
	 * object, later views do not force the group tab again.
	 */
	private boolean isMarkSelect = true;

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MsgFragment"); // 统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MsgFragment");
	}

	// --------单例
	private static MsgFragUpdate instance;

	/**
	 * Lazily creates the shared instance, then adds it to the inherited fragments collection on
	 * every call, so repeated calls add the same object again; clearInstance drops the reference
	 * so the next call builds a new one.
	 */
	public static MsgFragUpdate getInstance() {
		if (instance == null) {
			instance = new MsgFragUpdate();
		}
		fragments.add(instance);
		return instance;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mTopicTypes = new int[] { 19, 17 }; // 19类型--群消息
											// 17类型--系统消息
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.act_message_update_new, container,
				false);
		// Builds the pager before the radio group is bound; the mVpager it sets is needed by
		// setUserMessage at the end of this method and by onCheckedChanged.
		InitViewPager(view);
        online = (LinearLayout) view.findViewById(R.id.online);
        loginbtn = (Button) view.findViewById(R.id.btn_login);
        rigsterbtn = (Button) view.findViewById(R.id.btn_rigster);
        loginbtn.setOnClickListener(this);
        rigsterbtn.setOnClickListener(this);

		mGroupCountTx = (TextView) view.findViewById(R.id.msg_groupCountTx);
		mSystemCountTx = (TextView) view.findViewById(R.id.msg_SystemCountTx);
		mRadioGroup = (RadioGroup) view.findViewById(R.id.msg_radioGroup);
		mGroupRadio = (RadioButton) view.findViewById(R.id.msg_group_Radio);
		mSystemRadio = (RadioButton) view.findViewById(R.id.msg_system_Radio);
		// The listener is set before setChecked, so checking the group radio runs
		// onCheckedChanged, which styles that tab and selects page 0.
		mRadioGroup.setOnCheckedChangeListener(this);
		if (isMarkSelect) {
			mGroupRadio.setChecked(true); // 首次加载默认选中第一个
			isMarkSelect = false;
		}
		setUserMessage();

		return view;
	}
	
	/**
	 * Uses the inherited isLogin check; it touches mVpager, mRadioGroup and the count views, so it
	 * may only be called after onCreateView has bound them.
	 */
	public void setUserMessage() {
		   //判断登录
        if (isLogin(getActivity())) {
            online.setVisibility(View.GONE);
            mRadioGroup.setVisibility(View.VISIBLE);
            mVpager.setVisibility(View.VISIBLE);
        } else {
            online.setVisibility(View.VISIBLE);
            mGroupCountTx.setVisibility(View.GONE);
            mRadioGroup.setVisibility(View.GONE);
            mVpager.setVisibility(View.GONE);
        }
	}

	private void InitViewPager(View v) {
		mVpager = (ViewPager) v.findViewById(R.id.msg_vPager);
		// The list is cleared first, so each call leaves exactly one pair.
		mListFragments.clear();
		FragmentAdd(mListFragments, mTopicTypes);
		// Pages are managed by the activity's fragment manager, not by a child manager of this
		// fragment.
		mVpager.setAdapter(new FragPagerAdapter(getActivity()
				.getSupportFragmentManager(), mListFragments));
		mVpager.setCurrentItem(0);
		mVpager.setOnPageChangeListener(this);
		mVpager.setOffscreenPageLimit(0);
	}

	/**
	 * Appends one MsgDetailFrag per type in array order, e.g. {19, 17} yields the group page at
	 * index 0 and the system page at index 1; it does not clear listFrag itself.
	 */
	public void FragmentAdd(List<Fragment> listFrag, int[] topicTypes) {
		for (int i = 0; i < topicTypes.length; i++) {
			listFrag.add(MsgDetailFrag.newInstance(topicTypes[i]));
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void clearInstance() {
		// 清除单例
		instance = null;
	}

	@Override
	public void onClick(View v) {
		 Intent intent;
	        switch (v.getId()) {
	        case R.id.btn_login:
	            intent = new Intent(getActivity(), Login.class);
	            startActivity(intent);
	            break;
	        case R.id.btn_rigster:
	            intent = new Intent(getActivity(), Register.class);
	            startActivity(intent);
	            break;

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
		// The bounds are set because setCompoundDrawables draws a drawable with its own bounds,
		// which are empty for a freshly loaded one.
		Drawable drawable = getResources().getDrawable(R.drawable.my_topic_icon); // 选中状态下的drawable头像
		// 设置drawable的边界
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		switch (arg0) {
		case 0:
			myGroupRadio(drawable);
			// Checking the radio fires onCheckedChanged, which restyles and calls setCurrentItem
			// with the page already shown; if the button is already checked, setChecked changes
			// nothing and no listener runs.
			mGroupRadio.setChecked(true);
			break;

		case 1:
			mySysRadio(drawable);
			mSystemRadio.setChecked(true);
			break;
		}
	}

	/**
	 * Marks the group tab as selected: the icon goes under its text and its text turns black,
	 * while the other tab loses its icon, gets the muted color and hides its count. mySysRadio is
	 * the mirror image.
	 */
	public void myGroupRadio(Drawable drawable) {
		mGroupRadio.setCompoundDrawables(null, null, null, drawable); // side:左，top，右，下
		mSystemRadio.setCompoundDrawables(null, null, null, null);
		mSystemRadio.setTextColor(getResources().getColor(
				R.color.zone_itemName_color));
		mGroupRadio.setTextColor(getResources().getColor(R.color.black));
		mGroupCountTx.setVisibility(View.VISIBLE); // 设置默认选中后，显示提示个数
		mSystemCountTx.setVisibility(View.GONE); // 另一个不选中，隐藏提示个数
	}

	public void mySysRadio(Drawable drawable) {
		mSystemRadio.setCompoundDrawables(null, null, null, drawable);
		mGroupRadio.setCompoundDrawables(null, null, null, null);
		mGroupRadio.setTextColor(getResources().getColor(
				R.color.zone_itemName_color));
		mSystemRadio.setTextColor(getResources().getColor(R.color.black));
		mSystemCountTx.setVisibility(View.VISIBLE);
		mGroupCountTx.setVisibility(View.GONE); // 两个都只显示一个
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) { // RadioGroup单选按钮点击事件
		Drawable drawable = getResources().getDrawable(R.drawable.my_topic_icon); // 选中状态下的drawable头像
		// 设置drawable的边界
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		switch (checkedId) {
		case R.id.msg_group_Radio:
			myGroupRadio(drawable);
			// Smooth-scrolls to the page; if the pager already shows it, nothing changes, which
			// ends the round trip started from onPageSelected.
			mVpager.setCurrentItem(0, true);
			break;
		case R.id.msg_system_Radio:
			mySysRadio(drawable);
			mVpager.setCurrentItem(1, true);
			break;
		}
	}

}

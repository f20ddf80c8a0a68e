/*
 * Builds a bottom bar of five tabs and switches one content area between five singleton fragments.
 * It hides the other fragments and shows the chosen one, adding it on first use. onCreate resets
 * the shared BaseFragment state, creates the fragments and inflates one tab view per fragment,
 * tagged with its index. It then opens the tab named by the "tab" intent extra, or the first tab
 * if there is none. Taps go through onClick to setCurrentTab, which stores the shown fragment in
 * the static BaseFragment.lastFragment and recolours the labels.
 */
package com.quabenix.andr;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.quabenix.andr.comm.BaseFragment;
import com.quabenix.andr.fragment.MeFrag;
import com.quabenix.andr.fragment.MkLabFrag;
import com.quabenix.andr.fragment.MsgFrag;
import com.quabenix.andr.fragment.SYFragment;
import com.quabenix.andr.fragment.TopicZoneFrag;

/**
 * 首页：底部五个标签（首页、话题、试用、消息、我的），每个标签一个单例Fragment，切换时show/hide
 */
@ContentView(R.layout.act_maintab)
public class MainTabUpdate extends UIActivity implements View.OnClickListener {

	/**
	 * Titles are indexed by the same tab index as mFragments, so both arrays must match in length
	 * and order.
	 */
	private String[] mTabTitles = { "首页", "话题", "试用", "消息", "我的" };
	private BaseFragment[] mFragments;
	private TextView[] mTabTexts;

	@ViewInject(R.id.ll_bottom)
	private LinearLayout mTabLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		// Article_MainFrag and KB_MainFrag open a new home while the old one may still hold the
		// singleton tabs, so each home starts with new instances (as SuccessfulRegistration does).
		BaseFragment.lastFragment = null;
		BaseFragment.clearAllFragment();
		mFragments = new BaseFragment[] { MkLabFrag.getInstance(),
				TopicZoneFrag.getInstance(), SYFragment.getInstance(),
				MsgFrag.getInstance(), MeFrag.getInstance() };
		mTabTexts = new TextView[mFragments.length];
		LayoutInflater inflater = getLayoutInflater();
		for (int i = 0; i < mFragments.length; i++) {
			View tab = inflater.inflate(R.layout.tab_item_view, mTabLayout, false);
			mTabTexts[i] = (TextView) tab.findViewById(R.id.textview);
			mTabTexts[i].setText(mTabTitles[i]);
			// The tag is the boxed tab index that onClick casts back to Integer.
			tab.setTag(i);
			tab.setOnClickListener(this);
			mTabLayout.addView(tab);
		}
		// The extra must be 0 to 4 to index mFragments.
		setCurrentTab(getIntent().getIntExtra("tab", 0));
	}

	@Override
	public void onClick(View v) {
		setCurrentTab((Integer) v.getTag());
	}

	/**
	 * 切换标签：隐藏其它标签，显示（首次则添加）所选标签
	 */
	public void setCurrentTab(int index) {
		BaseFragment fragment = mFragments[index];
		// A second tap on the shown tab does nothing. onCreate nulls lastFragment, so the first
		// call always goes through.
		if (fragment == BaseFragment.lastFragment) {
			return;
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		for (BaseFragment other : mFragments) {
			// Only fragments already added can be hidden, so tabs never opened stay out of the
			// fragment manager.
			if (other != fragment && other.isAdded()) {
				transaction.hide(other);
			}
		}
		if (fragment.isAdded()) {
			transaction.show(fragment);
		} else {
			transaction.add(R.id.realtabcontent, fragment);
		}
		transaction.commit();
		// Runs the transaction now, so isAdded() is right for the next tap.
		getSupportFragmentManager().executePendingTransactions();
		BaseFragment.lastFragment = fragment;
		// The chosen label gets bottomchecked and the rest get bottomnomal; for example, index 2
		// colours only the third label.
		for (int i = 0; i < mTabTexts.length; i++) {
			mTabTexts[i].setTextColor(getResources().getColor(
					i == index ? R.color.bottomchecked : R.color.bottomnomal));
		}
	}

}

package com.quabenix.andr;

import android.os.Bundle;
import android.view.View;

import com.quabenix.andr.fragment.Article_MainFrag;

public class Article_MainAct extends UIActivity implements Article_MainFrag.onMainClickListener {

	private String c2Id;

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_frame_layout);

		initSlidingMenu();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		initSlidingMenu();
	}

	@Override
	public  void onResume() {
		super.onResume();
		System.out.println("123");
	}

	/**
	 * Uses replace rather than add, so recreating on restart swaps out the old fragment instead of
	 * stacking a second one.
	 */
	private void initSlidingMenu() {
		Article_MainFrag article_frag = Article_MainFrag
				.getInstance(null);
		// support-v4 r7's replace takes out the fragment already there and adds it back without its
		// container, which blanks the list on every return: keep it as it is instead.
		if (article_frag.isAdded()) {
			return;
		}
		// commitAllowingStateLoss avoids the IllegalStateException commit() throws once state has
		// been saved, as it has by onRestart.
		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.content_framelayout,
						article_frag).commitAllowingStateLoss();
	}
	public String getC2Id() {
		return c2Id;
	}

	public void setC2Id(String c2Id) {
		this.c2Id = c2Id;
	}
}

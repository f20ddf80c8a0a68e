/*
 * Shows one of three fixed texts chosen by the "type" intent extra, setting the matching title and
 * making only that text view visible.
 */
package com.quabenix.andr;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 服务条款(type=service)、隐私政策(type=private)、积分规则(type=scoreRule)
 */
@ContentView(R.layout.activity_numberpublic)
public class NumberPublic extends UIActivity {

	@ViewInject(R.id.title)
	private TextView title;
	/**
	 * The three text views keep whatever visibility the layout gives them; onCreate only ever sets
	 * one of them to VISIBLE.
	 */
	@ViewInject(R.id.service)
	private TextView service;
	@ViewInject(R.id.privateT)
	private TextView privateT;
	@ViewInject(R.id.rule)
	private TextView rule;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		String type = getIntent().getStringExtra("type");
		// "private" and "scoreRule" are matched exactly; any other value, including a missing
		// extra, falls through to the service terms.
		if ("private".equals(type)) {
			title.setText("隐私政策");
			privateT.setVisibility(View.VISIBLE);
		} else if ("scoreRule".equals(type)) {
			title.setText("积分规则");
			rule.setVisibility(View.VISIBLE);
		} else {
			title.setText("产品试用服务条款");
			service.setVisibility(View.VISIBLE);
		}
	}

	@OnClick(R.id.back)
	public void back(View v) {
		finish();
	}

}

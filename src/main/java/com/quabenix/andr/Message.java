/*
 * Hosts the MsgFragUpdate singleton in R.id.mymessage_content under a fixed title and releases
 * that singleton when the activity is destroyed.
 */
package com.quabenix.andr;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.quabenix.andr.fragment.MsgFragUpdate;

/**
 * 我的消息：群消息 / 系统消息（MsgFragUpdate）
 */
@ContentView(R.layout.act_mymessage)
public class Message extends UIActivity {

	@ViewInject(R.id.title)
	private TextView title;
	/**
	 * Kept so that onDestroy calls clearInstance on the same instance that onCreate added.
	 */
	private MsgFragUpdate msgFragUpdate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		title.setText("我的消息");
		msgFragUpdate = MsgFragUpdate.getInstance();
		// Added once with no back-stack entry, so back finishes the activity rather than popping
		// the fragment.
		getSupportFragmentManager().beginTransaction()
				.add(R.id.mymessage_content, msgFragUpdate).commit();
	}

	@OnClick(R.id.back)
	public void back(View v) {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The next visit builds a new MsgFragUpdate with its own two pages.
		msgFragUpdate.clearInstance();
	}

}

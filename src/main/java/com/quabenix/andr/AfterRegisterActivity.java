/*
 * Screen shown after registration with two choices: open CompleteUserMessage marked with type
 * "register", or go to MainTabUpdate and have AppManager finish this screen.
 */
package com.quabenix.andr;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@ContentView(R.layout.after_register)
public class AfterRegisterActivity extends UIActivity{

	@ViewInject(R.id.makeupInfoBtn)
	private Button makeInfoButton;
	
	@ViewInject(R.id.toIndex)
	private Button toIndexButton;
	
	

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
	}
	
	/**
	 * 补全资料
	 * @param v
	 */
	@OnClick(R.id.makeupInfoBtn)
	private void makeupInfo(View v){
		Intent intent = new Intent(this,CompleteUserMessage.class);
		intent.putExtra("type", "register");
		// This screen stays open underneath, so coming back from CompleteUserMessage returns here.
		startActivity(intent);
	}
	
	
	/**
	 * 首页
	 * @param v
	 */
	@OnClick(R.id.toIndex)
	private void toIndex(View v){
		Intent intent = new Intent(this,MainTabUpdate.class);
		startActivity(intent);
		// Runs after starting MainTabUpdate, so that AppManager's finishActivity removes this
		// screen behind the new one.
		AppManager.getAppManager().finishActivity(this);
	}

}

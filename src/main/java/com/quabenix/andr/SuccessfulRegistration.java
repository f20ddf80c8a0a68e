/*
 * Shows a confirmation screen whose image URL comes from the launching intent's
 * TryDateil.TRIAL_IMG_URL extra, with buttons to go back, start a skin test, or return to the main
 * tab. Returning starts MainTabUpdate, clears the static fragment records in BaseFragment, then
 * finishes every activity through AppManager.
 */
package com.quabenix.andr;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.quabenix.andr.comm.BaseFragment;
import com.quabenix.andr.utils.BitmapHelp;

@ContentView(R.layout.act_successful)
public class SuccessfulRegistration extends UIActivity {
	@ViewInject(R.id.trialImg)
	private ImageView trialImg;
	String trialImgUrl = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		BitmapUtils bitmapUtils = BitmapHelp.getBitmapUtils(this);
		// When the extra is absent this becomes null, replacing the empty default above.
		trialImgUrl = this.getIntent().getStringExtra(TryDateil.TRIAL_IMG_URL);

		bitmapUtils.display(trialImg, trialImgUrl);
	}

	@OnClick(R.id.goBack)
	public void goBack(View view) {
		this.finish();
	}

	@OnClick(R.id.btnOther)
	public void btnOther(View view) {
		Intent intent = new Intent(this, MainTabUpdate.class);
		startActivity(intent);
		AppManager.getAppManager();
		BaseFragment.lastFragment = null;
		BaseFragment.clearAllFragment();
		AppManager.getAppManager().finishAllActivity();

	}

	@OnClick(R.id.testSkin)
	public void testSkin(View view) {
		// Starts SkinTest on top without finishing this screen, so back returns here.
		Intent intent = new Intent(SuccessfulRegistration.this, SkinTest.class);
		startActivity(intent);

	}

}

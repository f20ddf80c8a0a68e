/*
 * Splash screen that spins a light image and, on each resume, checks connectivity before
 * requesting app init data for the device uuid. A Handler whose callback is this activity reposts
 * MSG_LOADING every TIME_DELAY ms while the request runs. On success each response field is stored
 * in TempPool and MSG_LOADING_SUCCESS triggers go2Next, which picks the next screen from the
 * stored guide flag. On failure the tick messages are removed and a toast is shown. Analytics
 * duration tracking is turned off and push is enabled on every resume.
 */
package com.quabenix.andr;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.quabenix.andr.comm.HttpImpl;
import com.quabenix.andr.comm.TempPool;
import com.quabenix.andr.utils.NetUtils;
import com.quabenix.andr.utils.SPUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

import org.json.JSONObject;

/**
 * 
 * 启动加载页面
 */
public class Loading extends UIActivity implements Handler.Callback {

	private static final int MSG_LOADING = 1;
	private static final int MSG_LOADING_SUCCESS = 2;
	/**
	 * Delay in milliseconds between MSG_LOADING ticks.
	 */
	private static final int TIME_DELAY = 20;
	private Handler handler;
	private PushAgent mPushAgent;
	/**
	 * Reset only in onResume; handleMessage compares it against 98 to decide whether to repost the
	 * tick.
	 */
	private int progress = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.loading);
		ImageView mIvLoadingLight = (ImageView) findViewById(R.id.iv_loading_light);
		// Rotates a full turn around the image centre (0.5, 0.5 of its own size) each second; a
		// repeat count of -1 is Animation.INFINITE.
		RotateAnimation am = new RotateAnimation(0, 360,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		am.setDuration(1000);
		am.setRepeatCount(-1);
		mIvLoadingLight.startAnimation(am);
	}

	@Override
	public void onResume() {
		progress = 0;
		super.onResume();
		// When offline, no request is made and only a toast appears, so the app stays here until
		// the next resume repeats the check.
		if (NetUtils.isConnected(Loading.this)) {
			initApp(getUuid());
		} else {
			LogUtils.e("reConnection");
			showToast("请打开网络连接");
		}

		MobclickAgent.openActivityDurationTrack(false);

		mPushAgent = PushAgent.getInstance(this);
		mPushAgent.enable();

		// 获取Push注册id
		UmengRegistrar.getRegistrationId(this);

	}

	/**
	 * Repeats the connectivity check and init request by calling onResume directly.
	 */
	private void reConnection() {
		onResume();
	}

	private void initApp(String uuid) {
		// 初始化handler
		handler = new Handler(this);
		handler.sendEmptyMessageDelayed(MSG_LOADING, TIME_DELAY);
		LogUtils.e("Test initApp");
		HttpImpl.getInstance().initApp(new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> resp) {

				try {

					JSONObject jsonObject = new JSONObject(resp.result);
					TempPool.getInstance().putAD(jsonObject.getString("banners"));
					JSONObject searcgOpt = jsonObject
							.getJSONObject("searchOptions");

					String brands = searcgOpt.getString("brands");
					TempPool.getInstance().putBrands(brands);

					String effects = searcgOpt.getString("effects");
					// The effects value is wrapped in brackets, e.g. a value x is stored as [x].
					TempPool.getInstance().putEffects("[" + effects + "]");
					String gategoryStr = jsonObject.getString("categories");
					TempPool.getInstance().putCategory(gategoryStr);

					String columnStr = jsonObject.getString("columns");
					TempPool.getInstance().putColumn(columnStr);

					String columnMapStr = jsonObject.getString("columnMap");
					TempPool.getInstance().putColumnMap(columnMapStr);

					// Sent only after every key has been stored; a missing key throws before this
					// line and lands in the catch.
					handler.sendEmptyMessage(MSG_LOADING_SUCCESS);
				} catch (Exception e) {
					// Stops the tick loop and leaves the user on this screen, with no navigation.
					handler.removeMessages(MSG_LOADING);
					showToast("请先检查网络是否畅通");
				}

			}

			@Override
			public void onFailure(HttpException exp, String msg) {
				handler.removeMessages(MSG_LOADING);
				showToast("服务器异常");

			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				super.onLoading(total, current, isUploading);
			}

		}, uuid);

	}

	private void go2Next() {
		// An empty guide flag leads to Guidance, "gudance" leads to Secondary, and "true" or any
		// other value leads to MainTabUpdate. Each branch finishes this activity through
		// AppManager.
		if (!TextUtils.isEmpty(SPUtils.getGuide(Loading.this))) {// 检测是否存储guide
			// 如果有guide 说明不是第一次进来；进入初始窗口
			if (SPUtils.getGuide(Loading.this).equals("true")) {
				Intent intent = new Intent(Loading.this, MainTabUpdate.class);
				startActivity(intent);
				AppManager.getAppManager().finishActivity(Loading.this);
			} else if (SPUtils.getGuide(Loading.this).equals("gudance")) {
				Intent intent = new Intent(Loading.this, Secondary.class);
				startActivity(intent);
				AppManager.getAppManager().finishActivity(Loading.this);
			} else {
				Intent intent = new Intent(Loading.this, MainTabUpdate.class);
				startActivity(intent);
				AppManager.getAppManager().finishActivity(Loading.this);
			}

		} else {
			// 如果没有值，进入引导界面
			Intent intent = new Intent(Loading.this, Guidance.class);
			startActivity(intent);
			AppManager.getAppManager().finishActivity(Loading.this);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {

		switch (msg.what) {

		case MSG_LOADING:

			// While progress is not 98 the tick reposts itself, so only removeMessages in the
			// failure paths ends the loop.
			if (progress != 98) {
				handler.sendEmptyMessageDelayed(MSG_LOADING, TIME_DELAY);
			}

			break;

		case MSG_LOADING_SUCCESS:

			go2Next();
			break;

		default:
			break;
		}

		// Returning false from a Handler.Callback lets the Handler's own handleMessage run as
		// well.
		return false;
	}

}

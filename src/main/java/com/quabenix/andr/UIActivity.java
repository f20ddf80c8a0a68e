/*
 * Base activity for the app's screens: on create it registers with AppManager, reads the device
 * uuid, works out login state and user id from the cached login message, resolves the skin type
 * and starts the push agent. On destroy it removes itself from AppManager, and resume and pause
 * are reported to analytics. It also offers helpers for toasts, screen size, safe text setting,
 * the soft keyboard and a login prompt dialog.
 */
package com.quabenix.andr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.quabenix.andr.bean.UserMessageBean;
import com.quabenix.andr.face.FaceConversionUtil;
import com.quabenix.andr.utils.Logs;
import com.quabenix.andr.utils.SPUtils;
import com.quabenix.andr.utils.Utils;
import com.quabenix.andr.view.MyDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class UIActivity extends FragmentActivity {
	private String uuid;
	private boolean isLogin = false;
	private String userId = "";
	private String skinType = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
		// The uuid must be set before getSkinType runs, since the logged-out lookup uses it.
		uuid = Utils.getImieStatus(this);
		isLogin = isLogin(this);
		if (isLogin) {
			// userId is filled before the skin type is resolved, because getLoginSkinType falls
			// back to a lookup by userId.
			userId = getUserId(this);
		}
		skinType = getSkinType(isLogin);
		PushAgent.getInstance(this).onAppStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager().finishActivity(this);
	}

	protected void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	protected void showCenterToast(String msg) {
		Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public int getWindowWidth() {
		int width = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		return width;
	}

	public int getWindowHeight() {
		int height = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getHeight();
		return height;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * 判断是否存在登录缓存
	 */
	public boolean isLogin(Context context) {
		boolean logIn;
		if (TextUtils.isEmpty(SPUtils.getLoginMessage(context))) {
			logIn = false;
		} else {
			logIn = true;
		}
		return logIn;
	}

	/**
	 * 获取USERID
	 */
	protected String getUserId(Context context) {
		String userId = "";
		try {
			// Expects the cached message to hold a "user" object with a "userId" field; if the
			// JSON does not parse or the field is missing, the empty string is returned.
			JSONObject jsonObject = new JSONObject(SPUtils.getLoginMessage(context));
			userId = jsonObject.getJSONObject("user").getString("userId");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return userId;
	}

	public String getUuid() {
		return uuid;
	}

	public String getUserId_2() {
		return userId;
	}

	/**
	 * @param content
	 *            对显示的内容进行判空处理,若为空不给设置
	 */
	public void judgeNull(String content, TextView text) {
		if (!TextUtils.isEmpty(content)) {
			text.setText(content);
		}
	}

	public void judgeEmojiNull(String content, TextView text, Context mContext) {
		if (!TextUtils.isEmpty(content)) {
			SpannableString spannableString = FaceConversionUtil.getInstace()
					.getExpressionString(mContext, content);
			Logs.e("judgeEmojiNull" + spannableString.toString());
			text.setText("");
			text.append(spannableString);
		}
	}

	/**
	 * @param content
	 *            对显示的内容进行判空处理,若为空则显示hint
	 */
	public void judgeNullName(String content, TextView text, String hint) {
		if (!TextUtils.isEmpty(content)) {
			text.setText(content);
		} else {
			text.setText(hint);
		}
	}

	/**
	 * @param content
	 *            对显示的内容进行判空处理,若为空不给设置
	 */
	public void judgeNull(String content, String mark, TextView text) {
		if (!TextUtils.isEmpty(content)) {
			text.setText(content);
		}
	}

	/**
	 * Writes the number as text, so zero shows as "0".
	 */
	public void judgeZero(int num, TextView content) {
		content.setText(num + "");
	}

	/**
	 * 隐藏输入法
	 */
	public void hintKbTwo() {
		// Hides the keyboard only while the input method is active and a focused view with a
		// window token exists.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive() && getCurrentFocus() != null) {
			if (getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	/**
	 * 显示输入法
	 */
	public void showKbTwo() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive() && getCurrentFocus() != null) {
			if (getCurrentFocus().getWindowToken() != null) {
				// toggleSoftInput flips the keyboard, so if it is already showing this call hides
				// it.
				imm.toggleSoftInput(0,
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	/**
	 * When logged out, the skin type is the one stored for this device's uuid, or null when none
	 * is stored; when logged in, it comes from getLoginSkinType.
	 */
	public String getSkinType(boolean flag) {
		String skinType;
		if (!flag) {
			if (TextUtils.isEmpty(SPUtils.getSkinTypeByUuid(this, uuid))) {
				skinType = null;
			} else {
				skinType = SPUtils.getSkinTypeByUuid(this, uuid);
			}
		} else {
			skinType = getLoginSkinType(this);
		}
		return skinType;
	}

	/**
	 * Takes the skin type from the cached user record; if that is empty it falls back to the one
	 * stored for the user id, and to null when that is empty too. A JSON error returns the empty
	 * string.
	 */
	public String getLoginSkinType(Context mcontext) {
		String SkinType = "";
		try {
			JSONObject jsonObject = new JSONObject(SPUtils.getLoginMessage(mcontext));
			String user = jsonObject.getString("user");
			UserMessageBean users = JSON.parseObject(user, UserMessageBean.class);
			SkinType = users.getSkintype();
			if (TextUtils.isEmpty(SkinType)) {
				if (TextUtils.isEmpty(SPUtils.getSkinTypeByUserId(mcontext, userId))) {
					SkinType = null;
				} else {
					SkinType = SPUtils.getSkinTypeByUserId(mcontext, getUserId_2());
				}

			} else {
				SkinType = users.getSkintype();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return SkinType;
	}

	public String getSkinType() {
		return skinType;
	}

	/**
	 * Reuses the cancel dialog layout, relabeling its confirm button to log in: that button closes
	 * the dialog and opens Login, and the other only closes it.
	 */
	public void createLoginTipsDialog(final Context context) {
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.view_cancel, null);
		Button appl = (Button) layout.findViewById(R.id.sumit);
		Button direct = (Button) layout.findViewById(R.id.cancel);
		TextView tips = (TextView) layout.findViewById(R.id.dd);
		tips.setText("亲,请先登录");
		appl.setText("登录");
		final MyDialog builder = new MyDialog(context, 10, 0, layout, R.style.dialog);
		builder.show();
		appl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				builder.cancel();
				Intent intent = new Intent(context, Login.class);
				startActivity(intent);
			}
		});
		direct.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				builder.cancel();
			}
		});

	}

}

/*
 * Collects a free-text feedback message and sends it to the server as a GET request built on
 * Constant.addUrl, using the userId parsed from the stored login message. Before sending, the send
 * button checks that a login message exists. If none exists, it shows a dialog that can open
 * Login, and onRestart parses the userId again so that returning from that screen picks up the new
 * login. A server status of "0" closes the screen; the other buttons close it or open an external
 * web page.
 */
package com.quabenix.andr;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.quabenix.andr.comm.Constant;
import com.quabenix.andr.comm.HttpImpl;
import com.quabenix.andr.utils.SPUtils;
import com.quabenix.andr.utils.Utils;
import com.quabenix.andr.view.MyDialog;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.act_feekback)
public class FeedBack extends UIActivity {

	@ViewInject(R.id.content)
	private EditText content;
	@ViewInject(R.id.closebtn)
	private TextView feedback;
	/**
	 * Parsed by setData from the stored login JSON; it stays null, or keeps its old value, when
	 * that JSON cannot be read, and it is appended to the upload URL as p0 without encoding.
	 */
	private String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		setData();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		setData();
	}

	/**
	 * Inflates the shared confirm/cancel layout, relabels its confirm button for login and shows
	 * it in a MyDialog; confirm closes the dialog and starts Login, while the other button only
	 * closes it.
	 */
	public void isLogin() {
		View view = getLayoutInflater().inflate(R.layout.view_cancel, null);
		final Button appl = (Button) view.findViewById(R.id.sumit);
		Button direct = (Button) view.findViewById(R.id.cancel);
		TextView dd = (TextView) view.findViewById(R.id.dd);
		dd.setText("亲,请先登录");
		appl.setText("登录");

		final MyDialog builder = new MyDialog(FeedBack.this, 10, 0, view,
				R.style.dialog);
		builder.show();
		appl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				builder.cancel();
				Intent intent = new Intent(FeedBack.this, Login.class);
				startActivity(intent);

			}
		});
		direct.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				builder.cancel();

			}
		});

	}

	@OnClick(R.id.closebtn)
	public void closebtn(View view) {
		isLoginMessage();
	}

	@OnClick(2131099686)
	public void canclebtn(View view) {
		finish();
		// finish() only asks for the activity to close, so focus and its window token are still
		// available here for hiding the keyboard.
		hintKbTwo();
	}

	@OnClick(R.id.enter_web)
	public void feedback_web(View view) {
		Uri uri = Uri.parse("http://social.example/u/1000000000");
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(it);
	}

	@Override
	public void hintKbTwo() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Does nothing when the input method is inactive or no view holds focus, so no null window
		// token is passed on.
		if (imm.isActive() && getCurrentFocus() != null) {
			if (getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(
						getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	public void isLoginMessage() {
		// An empty or missing login message means no user is signed in, so the login dialog is
		// shown instead of uploading.
		if (TextUtils.isEmpty(SPUtils.getLoginMessage(FeedBack.this))) {
			isLogin();
		} else {
			uploadProduct();
		}
	}

	private void setData() {
		JSONObject json;
		try {
			// Expects a shape like {"user":{"userId":...}}; an empty string or a missing key
			// throws JSONException, which is only printed.
			json = new JSONObject(SPUtils.getLoginMessage(FeedBack.this));
			JSONObject user = json.getJSONObject("user");
			userId = user.getString("userId");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void uploadProduct() {
		if (TextUtils.isEmpty(content.getText().toString())) {
			Toast.makeText(FeedBack.this, "反馈的内容不能为空", Toast.LENGTH_SHORT)
					.show();

		} else {
			Utils.showProgress("正在上传", FeedBack.this);
			// Uri.encode percent-escapes the text so it cannot split the query, e.g. "a b&c"
			// becomes "a%20b%26c"; p1 is always "other".
			String url = new StringBuilder().append(Constant.addUrl)
					.append("feedback").append("?p0=").append(userId)
					.append("&p1=").append("other").append("&p2=")
					.append(Uri.encode(content.getText().toString())).toString();

			HttpImpl.getInstance().uploadProduct(new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Utils.disProgress(FeedBack.this);
					JSONObject json;
					try {
						json = new JSONObject(responseInfo.result);
						String status = json.getString("status");
						// Only status "0" counts as success and closes the screen; a malformed
						// body is just printed, after the progress dialog is already dismissed.
						if (status.equals("0")) {
							Toast.makeText(FeedBack.this, "上传反馈内容成功",
									Toast.LENGTH_SHORT).show();
							finish();
						} else {
							Toast.makeText(FeedBack.this, "上传反馈内容失败",
									Toast.LENGTH_SHORT).show();
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					// A transport failure only dismisses the progress dialog, with no message; the
					// text stays in the field for another try.
					Utils.disProgress(FeedBack.this);
				}
			}, url);

		}

	}
}

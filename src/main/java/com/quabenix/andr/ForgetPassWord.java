/*
 * Resets a forgotten password in three panels that Change swaps: the first takes a phone number
 * and an image captcha, the second an SMS code, the third the new password twice. Each step sends
 * a GET to Constant.codeUrl through HttpImpl.getCode, with p0 "1" to request the SMS and "2" to
 * verify the code or set the password. Every request passes getUuid() as p4, the same call that
 * supplies the uuid when the captcha image is loaded. The phone and SMS code are copied into
 * fields only after the server answers status "0", and the final step reads them from there, so
 * the steps must run in order.
 */
package com.quabenix.andr;

import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.quabenix.andr.bean.UserBean;
import com.quabenix.andr.comm.Constant;
import com.quabenix.andr.comm.HttpImpl;
import com.quabenix.andr.utils.Hash;
import com.quabenix.andr.utils.Logs;
import com.quabenix.andr.utils.SPUtils;
import com.quabenix.andr.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.act_foget)
public class ForgetPassWord extends UIActivity {

	@ViewInject(R.id.phoe)
	private EditText phoe;
	@ViewInject(R.id.code)
	private EditText code;
	@ViewInject(R.id.showphone)
	private TextView showPhone;

	@ViewInject(R.id.inputcode)
	private EditText inputCode;
	@ViewInject(R.id.newpassword)
	private EditText newpassword;
	@ViewInject(R.id.tonewpassword)
	private EditText tonewpassword;
	@ViewInject(R.id.first)
	private LinearLayout first;
	@ViewInject(R.id.sendmessage)
	private LinearLayout sendMessage;
	@ViewInject(R.id.two)
	private LinearLayout two;
	@ViewInject(R.id.showcode)
	private ImageView showCode;
	@ViewInject(R.id.showcbtn)
	private Button showcbtn;
	/**
	 * Phone number the server accepted in the first step; reused by the last step and saved as the
	 * stored user name.
	 */
	private String phone;
	/**
	 * SMS code the server accepted in the verification step; sent again as p2 together with the
	 * new password.
	 */
	private String codes;
	private ImageLoader imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ViewUtils.inject(this);
		initImage();

		// The captcha image is requested with getUuid() as its uuid, and the same call supplies p4
		// in every request below.
		String bitMapUrl = new StringBuilder().append(Constant.bitmapUrl)
				.append("?uuid=").append(getUuid()).toString();
		imageLoader.displayImage(bitMapUrl, showCode);
		// getImieStatus is called here just for this log line.
		Logs.v("getUuid=" + getUuid() + ",getImieStatus=" + getImieStatus());
	}

	private void initImage() {
		// getInstance returns the library's shared loader, which has to be initialized before the
		// displayImage call in onCreate.
		imageLoader = ImageLoader.getInstance();
		// 创建默认的ImageLoader配置参数
		ImageLoaderConfiguration configuration = ImageLoaderConfiguration
				.createDefault(this);
		imageLoader.init(configuration);
	}

	@OnClick({ R.id.showcbtn, R.id.fogetBtn, R.id.upload_code, R.id.upload,
			R.id.back })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		// Builds the same URL as onCreate and displays it again in the captcha view.
		case R.id.showcbtn:
			String bitMapUrl = new StringBuilder().append(Constant.bitmapUrl)
					.append("?uuid=").append(getUuid()).toString();
			imageLoader.displayImage(bitMapUrl, showCode);
			break;
		case R.id.fogetBtn:
			inPutData();
			break;
		case R.id.upload_code:
			if (!TextUtils.isEmpty(code.getText().toString())) {
				inPutCode();
			} else {
				Toast.makeText(ForgetPassWord.this, "验证码不能为空",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.upload:
			inPutPass();
			break;

		}
	}

	/**
	 * Shows exactly one of the three step panels: 0 for phone and captcha, 1 for the SMS code, 2
	 * for the new password; any other id leaves visibility unchanged.
	 */
	public void Change(int id) {
		switch (id) {
		case 0:
			first.setVisibility(View.VISIBLE);
			sendMessage.setVisibility(View.GONE);
			two.setVisibility(View.GONE);
			break;
		case 1:
			sendMessage.setVisibility(View.VISIBLE);
			first.setVisibility(View.GONE);
			two.setVisibility(View.GONE);
			break;
		case 2:
			two.setVisibility(View.VISIBLE);
			sendMessage.setVisibility(View.GONE);
			first.setVisibility(View.GONE);
			break;

		}

	}

	/**
	 * Checks that both password fields are filled and equal, then sends p0 "2" with the saved
	 * phone and code and the MD5 of the new password as p3.
	 */
	private void inPutPass() {
		if (TextUtils.isEmpty(newpassword.getText().toString())) {
			Toast.makeText(ForgetPassWord.this, "新密码不能为空", Toast.LENGTH_SHORT)
					.show();
		} else if (TextUtils.isEmpty(tonewpassword.getText().toString())) {
			Toast.makeText(ForgetPassWord.this, "再次输入密码不能为空",
					Toast.LENGTH_SHORT).show();
		} else if (!newpassword.getText().toString()
				.equals(tonewpassword.getText().toString())) {
			Toast.makeText(ForgetPassWord.this, "两次输入的密码不一致",
					Toast.LENGTH_SHORT).show();

		} else {

			Utils.showProgress("正在重置", this);
			String url = new StringBuilder().append(Constant.codeUrl)
					.append("?p0=").append("2").append("&p1=").append(phone)
					.append("&p2=").append(codes).append("&p3=")
					.append(Hash.md5(newpassword.getText().toString()))
					.append("&p4=").append(getUuid()).toString();

			HttpImpl.getInstance().getCode(new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Utils.disProgress(ForgetPassWord.this);
					JSONObject json;
					try {
						json = new JSONObject(responseInfo.result);
						String status = json.getString("status");
						if (status.equals("0")) {
							Toast.makeText(ForgetPassWord.this, "修改密码成功",
									Toast.LENGTH_SHORT).show();

							// On success the phone and the typed password, not its hash, are saved
							// through SPUtils.setUser before the screen closes.
							UserBean user = new UserBean();
							user.setName(phone);
							user.setPassword(newpassword.getText().toString());
							SPUtils.setUser(ForgetPassWord.this, user);
							finish();

						} else {
							// Any non-zero status shows the whole response JSON as the message.
							Toast.makeText(ForgetPassWord.this,
									json.toString(), Toast.LENGTH_SHORT).show();
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}

				@Override
				public void onFailure(HttpException error, String msg) {
					Utils.disProgress(ForgetPassWord.this);
					Toast.makeText(ForgetPassWord.this, msg, Toast.LENGTH_SHORT)
							.show();
				}
			}, url);

		}

	}

	/**
	 * Verifies the SMS code: reads phone and code straight from the fields and sends p0 "2"
	 * without p3; the click handler has already rejected an empty code.
	 */
	public void inPutCode() {
		Utils.showProgress("正在验证", this);
		String url = new StringBuilder().append(Constant.codeUrl)
				.append("?p0=").append("2").append("&p1=")
				.append(phoe.getText().toString()).append("&p2=")
				.append(code.getText().toString()).append("&p4=")
				.append(getUuid()).toString();

		HttpImpl.getInstance().getCode(new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Utils.disProgress(ForgetPassWord.this);
				JSONObject json;
				try {
					json = new JSONObject(responseInfo.result);

					String status = json.getString("status");
					if (status.equals("0")) {
						// Both values are captured only after the server accepts them, so later
						// edits to the fields do not reach inPutPass.
						phone = phoe.getText().toString();
						codes = code.getText().toString();

						LogUtils.e("two.setVisibility(View.VISIBLE)");
						Change(2);
					} else {
						Toast.makeText(ForgetPassWord.this, json.toString(),
								Toast.LENGTH_SHORT).show();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Utils.disProgress(ForgetPassWord.this);
				Toast.makeText(ForgetPassWord.this, msg, Toast.LENGTH_SHORT)
						.show();
			}
		}, url);

	}

	/**
	 * First step: requires a phone and the captcha text, then sends p0 "1"; status "0" shows the
	 * number the SMS goes to and moves to the code panel.
	 */
	public void inPutData() {
		if (TextUtils.isEmpty(phoe.getText().toString())) {
			Toast.makeText(ForgetPassWord.this, "手机号码/邮箱地址不能为空",
					Toast.LENGTH_SHORT).show();
			showCenterToast("手机号码不能为空");
		} else if (TextUtils.isEmpty(inputCode.getText().toString())) {
			Toast.makeText(ForgetPassWord.this, "验证码不能为空", Toast.LENGTH_SHORT)
					.show();
		} else {

			Utils.showProgress("正在请求", ForgetPassWord.this);

			String url = new StringBuilder().append(Constant.codeUrl)
					.append("?p0=").append("1").append("&p1=")
					.append(phoe.getText().toString()).append("&p2=")
					.append(inputCode.getText().toString()).append("&p4=")
					.append(getUuid()).toString();

			HttpImpl.getInstance().getCode(new RequestCallBack<String>() {

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Utils.disProgress(ForgetPassWord.this);
					JSONObject json;
					try {
						json = new JSONObject(responseInfo.result);
						String status = json.getString("status");
						if (status.equals("0")) {
							phone = phoe.getText().toString();

							showPhone.setText("你的手机："
									+ phone
									+ "\n"
									+ "会收到一条含有6位数字验证码的短信");
							showPhone.setTextColor(Color.WHITE);
							Change(1);

						} else {
							Toast.makeText(ForgetPassWord.this, "操作失败",
									Toast.LENGTH_SHORT).show();
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}

				@Override
				public void onFailure(HttpException error, String msg) {
					Utils.disProgress(ForgetPassWord.this);
					Toast.makeText(ForgetPassWord.this, msg, Toast.LENGTH_SHORT)
							.show();
				}
			}, url);

		}
	}

	/**
	 * Builds a UUID with the Android ID hash as the high 64 bits and the device ID and SIM serial
	 * hashes packed into the low 64; a null value is concatenated as the text "null", so a UUID is
	 * still returned.
	 */
	private String getImieStatus() {
		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(TELEPHONY_SERVICE);
		String tmDevice, tmSerial, androidId;
		tmDevice = "" + tm.getDeviceId();
		tmSerial = "" + tm.getSimSerialNumber();
		androidId = ""
				+ Settings.Secure.getString(
						getContentResolver(),
						Settings.Secure.ANDROID_ID);
		UUID deviceUuid = new UUID(androidId.hashCode(),
				((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
		String uniqueId = deviceUuid.toString();
		return uniqueId;
	}

	/**
	 * Drops only the plain space character and keeps tabs and other whitespace; for example "1 2
	 * 3" becomes "123".
	 */
	public String removeAllSpace(String str) {
		String tmpstr = str;
		StringBuilder sb = new StringBuilder();

		String subStr;
		for (int i = 0, len = tmpstr.length(); i < len; i++) {
			subStr = tmpstr.charAt(i) + "";
			if (" ".equals(subStr))
				continue;

			sb.append(subStr);
		}
		return sb.toString();
	}

}

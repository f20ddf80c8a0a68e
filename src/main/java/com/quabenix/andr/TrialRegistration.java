/*
 * Collects a user's details to sign them up for a product trial. onCreate reads the trial id and
 * trial image URL from the intent and fills the form from the stored login JSON. The next button
 * needs the terms box checked; upDateProfile then checks name, address and phone, turns the form
 * into CompleteUser JSON and sends it. Only a reply with status "0" leads to judgeHttpReq, which
 * asks for a place on the trial and opens SuccessfulRegistration when that reply's status is also
 * "0". A progress dialog is shown for each request and dismissed in its success and failure
 * callbacks.
 */
package com.quabenix.andr;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.quabenix.andr.bean.CompleteUser;
import com.quabenix.andr.bean.UserMessageBean;
import com.quabenix.andr.comm.HttpImpl;
import com.quabenix.andr.utils.Logs;
import com.quabenix.andr.utils.SPUtils;
import com.quabenix.andr.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.act_trialregistration)
public class TrialRegistration extends UIActivity {

	private static final int CATEGORY_REQ = 4;
	@ViewInject(R.id.tryservice)
	private TextView tryservice;
	@ViewInject(R.id.name)
	private EditText name;
	@ViewInject(R.id.address)
	private EditText address;
	@ViewInject(R.id.phone)
	private EditText phone;
	@ViewInject(R.id.age)
	private EditText age;
	@ViewInject(R.id.sex)
	private EditText sex;
	@ViewInject(R.id.city)
	private EditText city;
	/**
	 * Read from the "trailId" extra and sent with the user id to getSubscribe; stays null when the
	 * extra is absent.
	 */
	private String mTrailId = null;
	/**
	 * Passed on to SuccessfulRegistration under the same extra key it arrived with.
	 */
	private String trialImgUrl = "";
	/**
	 * Starts as an empty bean and keeps that value when the stored login JSON cannot be read,
	 * because the JSONException is thrown before the assignment in setUserMessage.
	 */
	private UserMessageBean users = new UserMessageBean();
	/**
	 * Tracks the agree box; next reads the box itself before using this value.
	 */
	private boolean isCheck = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		mTrailId = getIntent().getStringExtra("trailId");
		tryservice.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		trialImgUrl = getIntent().getStringExtra(TryDateil.TRIAL_IMG_URL);

		setUserMessage();
	}

	private void setUserMessage() {
		try {
			JSONObject jsonObject = new JSONObject(
					SPUtils.getLoginMessage(TrialRegistration.this));
			// The stored login JSON holds the user as a "user" string, which fastjson turns into
			// UserMessageBean.
			String user = jsonObject.getString("user");
			users = JSON.parseObject(user, UserMessageBean.class);

			name.setText(users.getUserName());
			phone.setText(users.getMobile());
			if (!TextUtils.isEmpty(users.getAddress())) {
				address.setText(users.getAddress());
			} else {
				address.setText("");
			}
			// Gender code "1" shows 男 and "0" shows 女; any other or empty code leaves the field
			// blank.
			if (!TextUtils.isEmpty(users.getGender())
					&& users.getGender().equals("1")) {
				sex.setText("男");
			} else if (!TextUtils.isEmpty(users.getGender())
					&& users.getGender().equals("0")) {
				sex.setText("女");
			} else {
				sex.setText("");
			}
			city.setText(users.getCity());
			age.setText(users.getAge());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 返回
	 * 
	 * @param view
	 */
	@OnClick(R.id.back)
	public void goBack(View view) {
		TrialRegistration.this.finish();
	}

	/**
	 * 编辑资料
	 * 
	 * @param view
	 */
	@OnClick(R.id.nextbottom)
	public void next(View view) {
		// A recreated screen restores the box but not isCheck, so the box is read here.
		isCheck = ((CheckBox) findViewById(R.id.agree_service)).isChecked();
		if (!isCheck) {
			Toast.makeText(TrialRegistration.this, "请先选择是否同意产品试用服务条款",
					Toast.LENGTH_SHORT).show();
		} else {
			upDateProfile();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1002 && data != null) {
			Bundle extras = data.getExtras();

		}
	}

	public String constructCommentJson() {
		// The profile image is not on the form, so the stored URL is sent back unchanged.
		String image = users.getProfileImgUrl();
		Gson gson = new Gson();
		CompleteUser completeUser = new CompleteUser();
		completeUser.setUserId(users.getUserId());
		// Fields the form does not collect are sent as empty strings.
		completeUser.setBirthday("");
		completeUser.setProvince("");
		completeUser.setCity(city.getText().toString());
		// Only the exact text 男 becomes "1"; a blank field or any other text is sent as "0", so an
		// unknown gender is saved as 女.
		if (sex.getText().toString().equals("男")) {
			completeUser.setGender("1");
		} else {
			completeUser.setGender("0");
		}
		completeUser.setMobile(phone.getText().toString());
		completeUser.setRealName(name.getText().toString());
		completeUser.setFirstName("");
		completeUser.setLastName("");
		completeUser.setProfileImgUrl(image);
		completeUser.setUuid(getUuid());
		completeUser.setAge(age.getText().toString());
		completeUser.setAddress(address.getText().toString());
		completeUser.setSkintype("");
		completeUser.setSignature("");
		completeUser.setIncome("");
		completeUser.setJob("");
		completeUser.setEdu("");
		completeUser.setPostcode("");
		String commentStr = gson.toJson(completeUser);
		return commentStr;
	}

	public void upDateProfile() {

		// Checks run in order and only the first failure is shown; with an empty name and a bad
		// phone, only 姓名不能为空 appears, and the phone format is checked only once the phone is not
		// empty.
		if (TextUtils.isEmpty(name.getText().toString())) {
			showCenterToast("姓名不能为空");
		} else if (TextUtils.isEmpty(address.getText().toString())) {
			showCenterToast("地址不能为空");
		} else if (TextUtils.isEmpty(phone.getText().toString())) {
			showCenterToast("电话不能为空");
		} else if (!Utils.checkPhone(phone.getText().toString())) {
			showCenterToast("电话格式不正确");
		} else {
			String json = constructCommentJson();
			Utils.showProgress("正在更新", TrialRegistration.this);
			HttpImpl.getInstance().updateProfile(
					new RequestCallBack<String>() {

						@Override
						public void onSuccess(ResponseInfo<String> response) {
							Log.i("log", "~~~~" + response.result);
							Utils.disProgress(TrialRegistration.this);
							try {
								JSONObject jsonObject = new JSONObject(
										response.result);
								// A reply without "status" throws JSONException; it is caught and
								// no message is shown, though the progress dialog is already gone.
								if (jsonObject.getString("status").equals("0")) {
									// The trial signup is requested only after the profile update
									// succeeds, so the server holds the submitted details first.
									judgeHttpReq();
								} else {
									Toast.makeText(TrialRegistration.this,
											"完善信息失败", Toast.LENGTH_SHORT)
											.show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							Toast.makeText(TrialRegistration.this, "无网络连接",
									Toast.LENGTH_SHORT).show();
							Utils.disProgress(TrialRegistration.this);
						}
					}, json);

		}

	}

	public void judgeHttpReq() {
		Utils.showProgress("报名占位中", TrialRegistration.this);
		HttpImpl.getInstance().getSubscribe(new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				Utils.disProgress(TrialRegistration.this);
				try {
					JSONObject jsonObject = new JSONObject(response.result);

					// Status "0" means a place was secured; any other status asks the user to try
					// again.
					if (jsonObject.getString("status").equals("0")) {
						showCenterToast("报名成功");
						Intent intent = new Intent(TrialRegistration.this,
								SuccessfulRegistration.class);
						intent.putExtra(TryDateil.TRIAL_IMG_URL, trialImgUrl);
						startActivity(intent);
					} else {
						showCenterToast("站位失败,请重新抢位");
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Utils.disProgress(TrialRegistration.this);
				Logs.v("onFailure" + msg);
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				super.onLoading(total, current, isUploading);
			}

		}, users.getUserId(), mTrailId);
	}

	/**
	 * 同意按钮
	 * 
	 * @param view
	 */
	@OnClick(R.id.agree_service)
	public void agreeService(View view) {
		// Flips on each tap of the box; next then replaces the value with the box's actual state.
		if (!isCheck) {
			isCheck = true;
		} else {
			isCheck = false;
		}
	}

	/**
	 * 产品试用服务条款
	 */
	@OnClick(R.id.tryservice)
	public void tryService() {
		// The "service" type tells NumberPublic to show the trial's service terms.
		Intent intent = new Intent(TrialRegistration.this, NumberPublic.class);
		intent.putExtra("type", "service");
		startActivity(intent);
	}

}

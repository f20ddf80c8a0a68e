/*
 * Fills a profile form from the cached login JSON, lets the user edit it, and posts the whole
 * profile to updateProfile. onCreate must run first, because it loads the users bean whose id,
 * image URL and skin type save copies into the request. On a server status of "0" the page closes,
 * and it first opens the main tab screen when it was started with type "register".
 */
package com.quabenix.andr;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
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
import com.quabenix.andr.utils.SPUtils;
import com.quabenix.andr.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 完善资料：注册后(type=register)或从"我的"(type=myfragment)进入，保存后写回登录缓存
 */
@ContentView(R.layout.act_completeusermessage)
public class CompleteUserMessage extends UIActivity {

	@ViewInject(R.id.name)
	private EditText name;
	@ViewInject(R.id.man)
	private RadioButton man;
	@ViewInject(R.id.woman)
	private RadioButton woman;
	@ViewInject(R.id.age)
	private EditText age;
	@ViewInject(R.id.city)
	private EditText city;
	@ViewInject(R.id.address)
	private EditText address;
	@ViewInject(R.id.phone)
	private EditText phone;
	/**
	 * Intent extra read once in onCreate; only the value "register" changes what happens after a
	 * successful save.
	 */
	private String type;
	/**
	 * Starts as an empty bean, so save still has an object to read if the cached JSON cannot be
	 * parsed.
	 */
	private UserMessageBean users = new UserMessageBean();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		type = getIntent().getStringExtra("type");
		try {
			JSONObject jsonObject = new JSONObject(SPUtils.getLoginMessage(this));
			// The cached message holds the user as a nested JSON string under "user"; a missing
			// key throws JSONException, which leaves the form blank.
			users = JSON.parseObject(jsonObject.getString("user"), UserMessageBean.class);
			name.setText(users.getUserName());
			// Gender "1" checks man and "0" checks woman; any other value leaves both buttons
			// unchecked.
			if ("1".equals(users.getGender())) {
				man.setChecked(true);
			} else if ("0".equals(users.getGender())) {
				woman.setChecked(true);
			}
			age.setText(users.getAge());
			city.setText(users.getCity());
			address.setText(users.getAddress());
			phone.setText(users.getMobile());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@OnClick(R.id.back)
	public void back(View v) {
		finish();
	}

	@OnClick(R.id.saveMessage)
	public void save(View v) {
		String mobile = phone.getText().toString();
		// An empty phone is allowed; only a non-empty number must pass Utils.checkPhone.
		if (mobile.length() > 0 && !Utils.checkPhone(mobile)) {
			showCenterToast("电话格式不正确");
			return;
		}
		CompleteUser completeUser = new CompleteUser();
		completeUser.setUserId(users.getUserId());
		// Fields this form does not edit are sent as empty strings, while the profile image and
		// skin type are carried over from the cached user.
		completeUser.setBirthday("");
		completeUser.setProvince("");
		completeUser.setCity(city.getText().toString());
		// Sends "1" only when man is checked; any other state, including neither button checked,
		// sends "0".
		completeUser.setGender(man.isChecked() ? "1" : "0");
		completeUser.setMobile(mobile);
		completeUser.setRealName(name.getText().toString());
		completeUser.setFirstName("");
		completeUser.setLastName("");
		completeUser.setProfileImgUrl(users.getProfileImgUrl());
		completeUser.setUuid(getUuid());
		completeUser.setAge(age.getText().toString());
		completeUser.setAddress(address.getText().toString());
		completeUser.setSkintype(users.getSkintype());
		completeUser.setSignature("");
		completeUser.setIncome("");
		completeUser.setJob("");
		completeUser.setEdu("");
		completeUser.setPostcode("");
		Utils.showProgress("正在更新", this);
		HttpImpl.getInstance().updateProfile(new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				Utils.disProgress(CompleteUserMessage.this);
				try {
					// Only status "0" counts as success; any other status keeps the page open with
					// a failure toast, and an unparsable body only dismisses the progress dialog.
					if (new JSONObject(response.result).getString("status").equals("0")) {
						Toast.makeText(CompleteUserMessage.this, "完善资料成功",
								Toast.LENGTH_SHORT).show();
						if ("register".equals(type)) {
							startActivity(new Intent(CompleteUserMessage.this,
									MainTabUpdate.class));
						}
						finish();
					} else {
						Toast.makeText(CompleteUserMessage.this, "完善信息失败",
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Utils.disProgress(CompleteUserMessage.this);
				Toast.makeText(CompleteUserMessage.this, "无网络连接",
						Toast.LENGTH_SHORT).show();
			}
		}, new Gson().toJson(completeUser));
	}

}

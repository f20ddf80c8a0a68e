/*
 * Sign-up screen that, once the terms box is ticked, checks nickname, phone-or-email and password
 * in a fixed order, showing a toast for the first failure. It then sends the fields through
 * HttpImpl.Register. A status of "0" saves the raw response and a UserBean via SPUtils and opens
 * AfterRegisterActivity; other statuses go to errorStatus. The terms and privacy links open
 * NumberPublic with a "type" extra of "service" or "private".
 */
package com.quabenix.andr;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.quabenix.andr.bean.UserBean;
import com.quabenix.andr.comm.HttpImpl;
import com.quabenix.andr.utils.Hash;
import com.quabenix.andr.utils.SPUtils;
import com.quabenix.andr.utils.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.act_register)
public class Register extends UIActivity {

	@ViewInject(R.id.tryservice)
	private TextView tryserviceTextView;

	@ViewInject(R.id.number)
	private EditText number;

	@ViewInject(R.id.name)
	private EditText name;

	@ViewInject(R.id.password)
	private EditText password;
	
	@ViewInject(R.id.agreeBtn)
	private CheckBox checkBox;
	/**
	 * Mirrors the checkbox; register and agreeServie both refresh it from checkBox before it is
	 * read.
	 */
	private boolean isCheck = false;
	@ViewInject(R.id.registerbtn)
	private Button registerbtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		// Underlines the link text by replacing the paint's flags with UNDERLINE_TEXT_FLAG.
		tryserviceTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );
		
	}

	/**
	 * Opens the same "service" page as policy.
	 */
	@OnClick(R.id.tryservice)
	public void tryService(View view) {
		Intent intent = new Intent(this, NumberPublic.class);
		intent.putExtra("type", "service");
		startActivity(intent);
	}

	@OnClick(R.id.registerbtn)
	public void register(View view) {
		isCheck = checkBox.isChecked();
		if(!isCheck){
			Toast.makeText(this, "请先选择是否同意产品试用服务条款", Toast.LENGTH_SHORT).show();
		}else{
			registerData();
		}
	
	}

	@OnClick(R.id.RightTitle)
	public void goBack(View view) {
		finish();
	}

	@OnClick(R.id.privates)
	public void privateT(View view) {
		Intent intent = new Intent(this, NumberPublic.class);
		intent.putExtra("type", "private");
		startActivity(intent);
	}

	@OnClick(R.id.policy)
	public void policy(View view) {
		Intent intent = new Intent(this, NumberPublic.class);
		intent.putExtra("type", "service");
		startActivity(intent);
	}

	/**
	 * Checks are chained so only the first failing rule reports: empty nickname, nickname over 12
	 * characters after trimming, empty account, bad account format, empty password, password under
	 * 6 characters. The progress dialog shown before the request is dismissed in both callbacks.
	 */
	public void registerData() {
		
		if(TextUtils.isEmpty(name.getText().toString())){
			
			Toast.makeText(this, "昵称不能为空", Toast.LENGTH_SHORT).show();
			
		}else if(name.getText().toString().trim().length() > 12){
			
			Toast.makeText(this, "请控制昵称长度为12个字符", Toast.LENGTH_SHORT).show();
			
		}else if(TextUtils.isEmpty(number.getText().toString())){
			
			Toast.makeText(this, "手机号码/邮箱地址不能为空", Toast.LENGTH_SHORT).show();

		}else if (!userNameMatcher(number.getText().toString().trim()))
		{
			Toast.makeText(this, "手机号码/邮箱地址格式不正确", Toast.LENGTH_SHORT)
					.show();
			
		}else if(TextUtils.isEmpty(password.getText().toString())){
			
			Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
			
		}else if(!passWordMatcher(password.getText().toString())){
			
			Toast.makeText(this, "密码长度至少为6位", Toast.LENGTH_SHORT).show();
			
		}else{
		
		Utils.showProgress("正在注册", this);
		Map<String, String> params = new HashMap<String, String>();
		// Keys p0 to p4 carry the account, Hash.md5 of the password, a fixed "sss", a fixed "0"
		// and the nickname; the account is sent untrimmed.
		params.put("p0", number.getText().toString());
		params.put("p1", Hash.md5(password.getText().toString()));
		params.put("p2", "sss");
		params.put("p3", "0");
		params.put("p4", name.getText().toString());

		HttpImpl.getInstance().Register(new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Utils.disProgress(Register.this);
				try {

					JSONObject jsonobject;

					jsonobject = new JSONObject(responseInfo.result);
					// status is read as a string; "0" is success, and anything else is parsed as
					// an int for errorStatus.
					if (jsonobject.getString("status").equals("0")) {
						SPUtils.setLoginMessage(Register.this,responseInfo.result);
						Toast.makeText(Register.this, "注册成功", Toast.LENGTH_SHORT)
								.show();
						UserBean user = new UserBean();
						// The stored UserBean keeps the account as its name and the plain password
						// text.
						user.setName(number.getText().toString());
						user.setPassword(password.getText().toString());
						SPUtils.setUser(Register.this, user);
						Intent intent = new Intent(Register.this,
								AfterRegisterActivity.class);
						intent.putExtra("type", "register");
						startActivity(intent);
					} else {
						errorStatus(Integer.valueOf(jsonobject
								.getString("status")));
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			@Override
			public void onFailure(HttpException error, String msg) {
				Utils.disProgress(Register.this);
				// The message from the HTTP library is shown directly as the toast.
				Toast.makeText(Register.this, msg, Toast.LENGTH_SHORT).show();
			}
		}, params);
	}
		
	}

	/**
	 * 判断用户名
	 */
	private boolean userNameMatcher(String userName)
	{
		Pattern p;
		Matcher m;
		boolean result;
		// Text containing "@" must match the email pattern as a whole; anything else passes when
		// it is exactly 11 characters long, e.g. "12345678901" passes and "1234567890" fails.
		if (userName.contains("@"))
		{
			// A local part with dots such as "a.b" is allowed, and the domain needs at least one
			// dot before a letters-only ending, so "a@b" fails.
			p = Pattern
					.compile("^\\s*\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$");
			m = p.matcher(userName);
			result = m.matches();
		}
		else
			result = userName.length() == 11;
		return result;
	}

	/**
	 * 判断密码
	 */
	private boolean passWordMatcher(String userPassword)
	{
		// Length is the only rule: "abc12" fails, "abc123" passes.
		return userPassword.length() >= 6;
	}

	/**
	 * Maps server status codes to toasts; codes outside 1001 to 1007 show nothing.
	 */
	public void errorStatus(int status) {
		switch (status) {
		case 1001:
			Toast.makeText(Register.this, "用户名已经存在", Toast.LENGTH_SHORT).show();
			break;
		case 1002:
			Toast.makeText(Register.this, "手机已经被注册", Toast.LENGTH_SHORT).show();
			break;
		case 1003:
			Toast.makeText(Register.this, "邮箱已经被注册", Toast.LENGTH_SHORT).show();
			break;
		case 1004:
			Toast.makeText(Register.this, "用户名或密码输入有误", Toast.LENGTH_SHORT)
					.show();
			break;
		case 1005:
			Toast.makeText(Register.this, "用户不存在", Toast.LENGTH_SHORT).show();
			break;
		case 1006:
			Toast.makeText(Register.this, "登录服务器暂时不可用", Toast.LENGTH_SHORT)
					.show();
			break;
		case 1007:
			Toast.makeText(Register.this, "验证码无效", Toast.LENGTH_SHORT).show();
			break;

		default:
			break;
		}
	}

	/**
	 * Keeps isCheck in step with the box on each tap.
	 */
	@OnClick(R.id.agreeBtn)
	public void agreeServie(View v) {
		isCheck = checkBox.isChecked();
	}
}

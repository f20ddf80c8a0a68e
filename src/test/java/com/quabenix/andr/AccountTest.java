package com.quabenix.andr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.quabenix.andr.utils.SPUtils;
import com.umeng.socialize.controller.UMServiceFactory;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** Log in (password and SNS), register, reset the password, the login gate and the login dialog. */
public class AccountTest extends AppTest {

	@After
	public void signOut() {
		UMServiceFactory.setAccount(null, null);
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	static String loginAnswer() throws Exception {
		return data("api/login.json").replace("{base}", BASE);
	}

	@Test
	public void logInSendsMd5OfPasswordAndStoresAnswer() throws Exception {
		Login login = start(Login.class);
		type(login, R.id.name, "13800000000");
		type(login, R.id.password, "123456");
		click(login, R.id.loginbtn);

		assertTrue(waitUntil(login::isFinishing));
		String line = requests("POST /api/login").get(0);
		assertTrue(line, line.contains("p0=13800000000") && line.contains("p1=e10adc3949ba59abbe56e057f20f883e"));
		assertEquals(loginAnswer(), SPUtils.getLoginMessage(context()));
		assertEquals("123456", SPUtils.getUser(context()).getPassword());
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void logInRefusesEmptyNameAndShortPassword() {
		Login login = start(Login.class);
		click(login, R.id.loginbtn);
		assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
		type(login, R.id.name, "a@b.cn");
		type(login, R.id.password, "12345");
		click(login, R.id.loginbtn);
		assertEquals("密码格式错误", ShadowToast.getTextOfLatestToast());
		assertFalse(requested("POST /api/login"));
	}

	@Test
	public void snsLogInPostsProfileAndStoresAnswer() throws Exception {
		Map<String, Object> info = new HashMap<String, Object>();
		for (String key : new String[] { "is_yellow_year_vip", "vip", "level", "province", "yellow_vip_level",
				"is_yellow_vip", "msg", "city" }) {
			info.put(key, "0");
		}
		info.put("gender", "女");
		info.put("screen_name", "小美QQ");
		info.put("profile_image_url", "http://127.0.0.1/q.png");
		UMServiceFactory.setAccount("qq-1", info);
		Login login = start(Login.class);
		click(login, R.id.qq);

		assertTrue(waitUntil(login::isFinishing));
		String line = requests("POST /api/snslogin").get(0);
		assertTrue(line, line.contains("\"screen_name\":\"小美QQ\""));
		assertEquals(loginAnswer(), SPUtils.getLoginMessage(context()));
	}

	@Test
	public void snsLogInWithoutAccountLogsNobodyIn() {
		Login login = start(Login.class);
		click(login, R.id.wx);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("授权错误"));
		assertFalse(requested("POST /api/snslogin"));
		assertEquals("", SPUtils.getLoginMessage(context()));
		assertFalse(login.isFinishing());
	}
}

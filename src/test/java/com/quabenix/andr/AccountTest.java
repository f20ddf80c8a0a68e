/*
 * Robolectric tests that drive the account screens through their views and check the HTTP requests
 * sent, the saved login data and the toasts shown. Helpers such as start, next, requests,
 * requested, waitUntil, texts, data, context and login come from AppTest, and BASE is its server
 * base address. UMServiceFactory.setAccount supplies the account an SNS login receives, and the
 * @After method clears it so one test's account never carries into the next.
 */
package com.quabenix.andr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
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
		// Runs after every test, so an SNS account set by one test cannot make a later SNS login
		// succeed.
		UMServiceFactory.setAccount(null, null);
	}

	/**
	 * Sets the text directly on the view, skipping the keyboard; the id must belong to a TextView.
	 */
	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	static void click(Activity a, int id) {
		// performClick runs the click listener at once on the test thread.
		a.findViewById(id).performClick();
	}

	static String loginAnswer() throws Exception {
		// The stored login answer is the fixture with {base} replaced by the test server address,
		// so assertions compare against the same substitution.
		return data("api/login.json").replace("{base}", BASE);
	}

	@Test
	public void logInSendsMd5OfPasswordAndStoresAnswer() throws Exception {
		Login login = start(Login.class);
		type(login, R.id.name, "13800000000");
		type(login, R.id.password, "123456");
		click(login, R.id.loginbtn);

		// The screen finishing is the sign that the answer arrived and was saved.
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
		// Every profile field is "0" except gender, screen name and picture; the test checks the
		// screen name reaches /api/snslogin inside a JSON body.
		Map<String, Object> info = new HashMap<String, Object>();
		for (String key : new String[] { "is_yellow_year_vip", "vip", "level", "province", "yellow_vip_level",
				"is_yellow_vip", "msg", "city" }) {
			info.put(key, "0");
		}
		info.put("gender", "女");
		info.put("screen_name", "小美QQ");
		info.put("profile_image_url", BASE + "pics/a.png");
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

	@Test
	public void registerOpensAfterRegisterAndTermsOpenNumberPublic() throws Exception {
		Register register = start(Register.class);
		type(register, R.id.name, "小美");
		type(register, R.id.number, "13800000000");
		type(register, R.id.password, "123456");
		click(register, R.id.registerbtn);
		assertEquals("请先选择是否同意产品试用服务条款", ShadowToast.getTextOfLatestToast());
		click(register, R.id.agreeBtn);
		click(register, R.id.registerbtn);

		Intent after = next(register);
		assertEquals(AfterRegisterActivity.class.getName(), after.getComponent().getClassName());
		assertEquals("register", after.getStringExtra("type"));
		String line = requests("POST /api/register").get(0);
		assertTrue(line, line.contains("p4=小美") && line.contains("p1=e10adc3949ba59abbe56e057f20f883e"));
		assertEquals(loginAnswer(), SPUtils.getLoginMessage(context()));

		// Each link opens NumberPublic showing its own document title.
		click(register, R.id.tryservice);
		assertTrue(texts(start(NumberPublic.class, next(register))).contains("产品试用服务条款"));
		click(register, R.id.privates);
		assertTrue(texts(start(NumberPublic.class, next(register))).contains("隐私政策"));
	}

	@Test
	public void resetPasswordInThreeSteps() {
		ForgetPassWord forget = start(ForgetPassWord.class);
		assertTrue(waitUntil(() -> requested("GET /api/captcha?uuid=")));
		type(forget, R.id.phoe, "13800000000");
		type(forget, R.id.inputcode, "ab12");
		click(forget, R.id.fogetBtn);
		assertTrue(waitUntil(() -> forget.findViewById(R.id.sendmessage).isShown()));
		assertTrue(texts(forget).contains("你的手机：13800000000"));
		// p0 is 1 for the first request and 2 for both later ones; the last one adds the new
		// password digest as p3.
		assertTrue(requested("GET /api/code?p0=1&p1=13800000000&p2=ab12"));

		type(forget, R.id.code, "123456");
		click(forget, R.id.upload_code);
		assertTrue(waitUntil(() -> forget.findViewById(R.id.two).isShown()));
		assertTrue(requested("GET /api/code?p0=2&p1=13800000000&p2=123456"));

		type(forget, R.id.newpassword, "654321");
		// A mismatched confirmation is rejected on the device before any request.
		type(forget, R.id.tonewpassword, "654320");
		click(forget, R.id.upload);
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		type(forget, R.id.tonewpassword, "654321");
		click(forget, R.id.upload);
		assertTrue(waitUntil(forget::isFinishing));
		assertTrue(requested("GET /api/code?p0=2&p1=13800000000&p2=123456&p3=c33367701511b4f6020ec61ded352059"));
		assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
		assertEquals("654321", SPUtils.getUser(context()).getPassword());
	}

	@Test
	public void afterRegisterCompleteProfileOrGoHome() throws Exception {
		// Starts logged in through AppTest.login before opening the post-registration screen.
		login();
		AfterRegisterActivity after = start(AfterRegisterActivity.class, new Intent().putExtra("type", "register"));
		click(after, R.id.makeupInfoBtn);
		Intent complete = next(after);
		assertEquals("register", complete.getStringExtra("type"));
		CompleteUserMessage profile = start(CompleteUserMessage.class, complete);
		type(profile, R.id.city, "北京");
		click(profile, R.id.saveMessage);
		assertEquals(MainTabUpdate.class.getName(), next(profile).getComponent().getClassName());
		assertTrue(requests("POST /api/profile").get(0).contains("\"city\":\"北京\""));
		assertEquals("完善资料成功", ShadowToast.getTextOfLatestToast());

		// Going home also finishes AfterRegisterActivity.
		click(after, R.id.toIndex);
		assertEquals(MainTabUpdate.class.getName(), next(after).getComponent().getClassName());
		assertTrue(after.isFinishing());
	}

	@Test
	public void loginGateAndLoginDialogLeadToLogin() {
		MainTabUpdate home = start(MainTabUpdate.class);
		click(home, R.id.imgMakeupBagLayout);
		BeforeLoginActivity gate = start(BeforeLoginActivity.class, next(home));
		click(gate, R.id.btn_login);
		assertEquals(Login.class.getName(), next(gate).getComponent().getClassName());

		((ViewGroup) home.findViewById(R.id.ll_bottom)).getChildAt(1).performClick();
		click(home, R.id.zone_myTopic_btn);
		// ShadowDialog.getLatestDialog returns the most recently shown dialog, here the login
		// prompt.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(texts(dialog.getWindow().getDecorView()).contains("亲,请先登录"));
		dialog.findViewById(R.id.sumit).performClick();
		assertEquals(Login.class.getName(), next(home).getComponent().getClassName());
	}
}

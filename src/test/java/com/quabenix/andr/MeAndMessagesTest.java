/*
 * Drives the Me tab of MainTabUpdate and the screens it opens, checking what they show, store in
 * SPUtils and send to the server. me() taps the fifth bottom tab and takes the view from
 * BaseFragment.lastFragment, and open() taps a view in it and returns the intent that gets
 * started. Picker and crop results, the web page's script bridge and dialog buttons are fed in
 * through Robolectric shadows. click and type come from AccountTest.
 */
package com.quabenix.andr;

import static com.quabenix.andr.AccountTest.click;
import static com.quabenix.andr.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.quabenix.andr.comm.BaseFragment;
import com.quabenix.andr.utils.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/** The Me tab and what it opens: profile card, avatar, log out, skin test, feedback, score rules, messages. */
public class MeAndMessagesTest extends AppTest {
	/**
	 * Gives each test a fresh folder for the picked image, which is deleted afterwards.
	 */
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/** The home screen on its Me tab; returns the tab's view. */
	private View me(MainTabUpdate home) {
		((ViewGroup) home.findViewById(R.id.ll_bottom)).getChildAt(4).performClick();
		return BaseFragment.lastFragment.getView();
	}

	private static Intent open(Activity from, View tab, int id) {
		tab.findViewById(id).performClick();
		return next(from);
	}

	@Test
	public void profileCardAfterLoggingInAndScoreRules() throws Exception {
		// The controller is kept so the same screen can be paused, stopped and brought back after
		// logging in.
		ActivityController<MainTabUpdate> screen = Robolectric.buildActivity(MainTabUpdate.class).setup();
		MainTabUpdate home = screen.get();
		View me = me(home);
		assertEquals(Login.class.getName(), open(home, me, R.id.btn_login).getComponent().getClassName());
		screen.pause().stop();
		login();
		// The card is read after resume from the same tab view, without tapping the tab again.
		screen.restart().start().resume();

		String card = texts(me);
		// The card's values must appear as these exact runs of lines.
		assertTrue(card, card.contains("小美\n25\nLv2\n") && card.contains("120/200\n金币:30\n"));
		assertTrue(texts(start(NumberPublic.class, open(home, me, R.id.user_ruleTx))).contains("积分规则"));
	}

	@Test
	public void changeAvatarFromGallery() throws Exception {
		login();
		MainTabUpdate home = start(MainTabUpdate.class);
		View me = me(home);
		// the upload token's answer is in
		assertTrue(waitUntil(() -> ReflectionHelpers.getField(BaseFragment.lastFragment, "tokens") != null));
		me.findViewById(R.id.imageView).performClick();
		// Item 1 of the avatar dialog is the gallery choice, which starts ACTION_PICK for a
		// result.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

		File picked = temp.newFile("picked.png");
		Files.copy(Paths.get("stubs/server/data/pics/a.png"), picked.toPath(), StandardCopyOption.REPLACE_EXISTING);
		// Answering the pick with the file's URI makes the app ask for a crop of that same URI.
		// Answering the crop with a bitmap in the data extra then starts the upload.
		shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		ShadowActivity.IntentForResult crop = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(Uri.fromFile(picked), crop.intent.getData());
		shadowOf(home).receiveResult(crop.intent, Activity.RESULT_OK,
				new Intent().putExtra("data", BitmapFactory.decodeFile(picked.getPath())));

		assertTrue(waitUntil(() -> "上传头像成功".equals(ShadowToast.getTextOfLatestToast())));
		// The key is stored under user id 7 and starts with user_7_; the upload POST must carry it
		// together with the served token.
		String key = SPUtils.getPictrueUrl(context(), "7");
		assertTrue(key, key.startsWith("user_7_"));
		assertTrue(requests("POST / ").get(0).contains("key=" + key + "&token=" + data("api/uptoken.txt")));
		// After the upload, the app fetches the image under that key.
		assertTrue(waitUntil(() -> requested("GET /uploads/" + key)));
	}

	@Test
	public void logOutAfterConfirmation() throws Exception {
		login();
		MainTabUpdate home = start(MainTabUpdate.class);
		View me = me(home);
		me.findViewById(R.id.cancel_layout).performClick();
		// R.id.sumit in the confirmation dialog confirms the log-out.
		ShadowDialog.getLatestDialog().findViewById(R.id.sumit).performClick();

		assertTrue(waitUntil(() -> "退出登录成功".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(requested("POST /api/logout p0=7&p1=1"));
		// The stored login message is emptied and the logged-out view is shown.
		assertEquals("", SPUtils.getLoginMessage(context()));
		assertTrue(me.findViewById(R.id.online).isShown());
	}

	@Test
	public void skinTestStoresAndShowsTypeThenRetakes() throws Exception {
		login();
		MainTabUpdate home = start(MainTabUpdate.class);
		SkinTest test = start(SkinTest.class, open(home, me(home), R.id.tester_layout));
		WebView web = (WebView) test.findViewById(R.id.webview);
		// While logged in, the questionnaire URL carries userId=7; after a retry it does not.
		assertEquals(BASE + "questionnaire/skinTestIndex?qnaireId=1&from=app&userId=7", shadowOf(web).getLastLoadedUrl());

		// The bridge is called by reflection, the way the page's script would call it, with the
		// result code DRNW.
		Object bridge = shadowOf(web).getJavascriptInterface("demo");
		bridge.getClass().getMethod("clickOnAndroid", String.class).invoke(bridge, "DRNW");
		waitUntil(() -> test.findViewById(R.id.sv_skintest_resultcontainer).isShown());
		assertEquals("DRNW", SPUtils.getSkinTypeByUserId(context(), "7"));
		String result = texts(test);
		// Each letter of the code is shown with its meaning, followed by the whole sentence.
		assertTrue(result, result.contains("D\nR\nN\nW\n干性\n耐受性\n非色素性\n易皱纹\n你是干性耐受性非色素性易皱纹肤质\n"));

		click(test, R.id.tv_skintest_retry);
		assertTrue(web.isShown());
		assertEquals(BASE + "questionnaire/skinTestIndex?qnaireId=1&from=app", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void feedbackSentAndRefusedWhenEmpty() throws Exception {
		login();
		MainTabUpdate home = start(MainTabUpdate.class);
		FeedBack feedback = start(FeedBack.class, open(home, me(home), R.id.feedback_layout));
		click(feedback, R.id.closebtn);
		assertEquals("反馈的内容不能为空", ShadowToast.getTextOfLatestToast());
		// A space and an & are typed so the logged request can show they reach p2 exactly as
		// typed.
		type(feedback, R.id.content, "很好用 清爽&不油");
		click(feedback, R.id.closebtn);

		assertTrue(waitUntil(feedback::isFinishing));
		assertEquals("POST /api/feedback?p0=7&p1=other&p2=很好用 清爽&不油", requests("POST /api/feedback").get(0));
		assertEquals("上传反馈内容成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void feedbackLoggedOutAsksToLogIn() {
		// The screen is started without login(), so sending opens the log-in dialog instead.
		FeedBack feedback = start(FeedBack.class);
		type(feedback, R.id.content, "很好用");
		click(feedback, R.id.closebtn);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(texts(dialog.getWindow().getDecorView()).contains("亲,请先登录"));
	}

	@Test
	public void myMessagesGroupAndSystemTabs() throws Exception {
		login();
		MainTabUpdate home = start(MainTabUpdate.class);
		Message message = start(Message.class, open(home, me(home), R.id.message_layout));
		assertTrue(waitUntil(() -> texts(message).contains("小雨回复了你的话题")));
		assertEquals("GET /api/groupmsgs?p0=7", requests("GET /api/groupmsgs").get(0));

		ViewPager pager = (ViewPager) message.findViewById(R.id.msg_vPager);
		// The system radio button switches the pager to page 1.
		click(message, R.id.msg_system_Radio);
		assertEquals(1, pager.getCurrentItem());
		assertTrue(waitUntil(() -> texts(message).contains("欢迎加入")));

		// Page 0 holds the group messages; its item 1 opens a message detail after the app
		// requests that message.
		ListView group = (ListView) pager.getChildAt(0).findViewById(R.id.msg_listview);
		group.performItemClick(null, 1, 0);
		Intent detail = next(message);
		assertTrue(waitUntil(() -> requested("GET /api/msgs/3")));
		String shown = texts(start(MessageDateil.class, detail));
		assertTrue(shown, shown.contains("小雨回复了你的话题\n油皮可以试试清爽型的乳液。"));
	}
}

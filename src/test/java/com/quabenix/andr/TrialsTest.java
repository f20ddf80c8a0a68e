/*
 * Covers free trials: the list of all trials, a trial's detail, applying through the registration
 * form, and the user's own trials with their feedback page. trialList, openFirstTrial,
 * openMyTrials and myTrials walk the app from the home screen, so every test goes through the same
 * navigation a user would. row builds a fresh view from the adapter instead of reading laid-out
 * children, so rows can be checked whether or not they are on screen. The days-left texts are
 * recomputed from the current time the way the app shows them, so the assertions do not depend on
 * the day the tests run.
 */
package com.quabenix.andr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;


import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;

/** Free trials: all trials, a trial's detail, applying for one, my trials and their feedback. */
public class TrialsTest extends AppTest {

	/** Home → 免费试用 tile → the list of all trials, filled. */
	private Try_MainActivity trialList() {
		MainTabUpdate home = start(MainTabUpdate.class);
		home.findViewById(R.id.imgMfsy).performClick();
		Try_MainActivity list = start(Try_MainActivity.class, next(home));
		ListView lv = list.findViewById(R.id.listview_free);
		// Five adapter rows are the three trials plus the list's header and footer.
		assertTrue(waitUntil(() -> lv.getAdapter().getCount() == 5));
		return list;
	}

	/** Row `row` of the trial list in `a` (1 = first; 0 is the list header). */
	private static View row(Activity a, int row) {
		ListView lv = a.findViewById(R.id.listview_free);
		// A null convertView makes getView build a new row each call, so a click acts on that
		// view's own listener.
		return lv.getAdapter().getView(row, null, lv);
	}

	private TryDateil openFirstTrial() {
		Try_MainActivity list = trialList();
		row(list, 1).performClick();
		return start(TryDateil.class, next(list));
	}

	@Test
	public void browseAllTrialsWithTheirStatus() throws Exception {
		Try_MainActivity list = trialList();
		assertTrue(requested("GET /api/trials"));
		assertTrue(texts(row(list, 1)).startsWith("进行中\n20\n8\n"));
		// Whole days are left until the end time, truncated by integer division: 10.7 days shows
		// as 10.
		long left = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2099-12-31 23:59:59").getTime() - System.currentTimeMillis()) / 86400000;
		assertTrue(texts(row(list, 1)), texts(row(list, 1)).contains("\n" + left + "天"));
		assertEquals("即将开始\n50\n0\n活动即将开始\n", texts(row(list, 2)));
		assertEquals("已结束\n100\n236\n活动已结束\n", texts(row(list, 3)));

		row(list, 3).performClick();
		Intent open = next(list);
		assertEquals(TryDateil.class.getName(), open.getComponent().getClassName());
		assertEquals("3", open.getStringExtra("trailId"));
		// The "position" extra is one less than the adapter row, because row 0 is the header.
		assertEquals(2, open.getIntExtra("position", -1));
	}

	@Test
	public void trialDetailShowsTheTrialOpensAProductAndShares() throws Exception {
		TryDateil detail = openFirstTrial();
		String shown = texts(detail);
		assertTrue(shown, shown.contains("申请人数:8\n使用份数:20\n") && shown.contains("试用结束:2024-10-01至2099-12-31\n"));
		long left = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2099-12-31 23:59:59").getTime() - System.currentTimeMillis()) / 86400000;
		assertTrue(shown, shown.contains("距离申请结束:" + left + "天"));
		assertTrue(shown, shown.contains("试用产品\n百雀羚 水能量焕颜霜\n产品规格：小样\n产品功效：美白，保湿\n"));
		assertTrue(shown, shown.contains("活动介绍\n秋冬保湿好物，二十份正装等你来试。\n"));
		assertTrue(shown, shown.contains("活动规则\n1. 每人限申请一次；2. 收到后两周内提交试用反馈。\n"));
		ImageView picture = detail.findViewById(R.id.image);
		assertTrue(waitUntil(() -> picture.getDrawable() != null));

		ListView products = detail.findViewById(R.id.list);
		products.getChildAt(0).performClick();
		Intent product = next(detail);
		assertEquals(ProductDateilAct.class.getName(), product.getComponent().getClassName());
		assertEquals("1", product.getStringExtra("productId"));

		detail.findViewById(R.id.share).performClick();
		String shared = ShadowLog.getLogsForTag("UMSocialService").get(0).msg;
		// The shared address carries the detail screen's uuid in its from parameter.
		assertTrue(shared, shared.contains("title=水能量焕颜霜免费试用, url=" + BASE + "trial/1?from=" + detail.getUuid()));
	}

	@Test
	public void applyForATrialThenGoHomeOrTestSkin() throws Exception {
		login();
		TryDateil detail = openFirstTrial();
		detail.findViewById(R.id.gonext).performClick();
		TrialRegistration form = start(TrialRegistration.class, next(detail));
		// The form opens filled from the logged-in user's profile.
		assertTrue(texts(form).contains("13800000000\n上海市徐汇区漕溪北路1号\n13800000000\n25\n女\n上海\n"));

		form.findViewById(R.id.tryservice).performClick();
		Intent terms = next(form);
		assertEquals(NumberPublic.class.getName(), terms.getComponent().getClassName());
		// The terms link opens NumberPublic with type "service".
		assertEquals("service", terms.getStringExtra("type"));

		form.findViewById(R.id.agree_service).performClick();
		form.findViewById(R.id.nextbottom).performClick();
		Intent success = next(form);
		assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
		String profile = requests("POST /api/profile").get(0);
		assertTrue(profile, profile.contains("\"userId\":\"7\"") && profile.contains("\"realName\":\"13800000000\"")
				&& profile.contains("\"gender\":\"0\"") && profile.contains("\"address\":\"上海市徐汇区漕溪北路1号\""));
		// After the profile is saved, the subscribe call takes the user 7 and trial 1.
		assertTrue(requested("GET /api/subscribe?p0=7&p1=1"));

		SuccessfulRegistration done = start(SuccessfulRegistration.class, success);
		ImageView picture = done.findViewById(R.id.trialImg);
		assertTrue(waitUntil(() -> picture.getDrawable() != null));
		done.findViewById(R.id.testSkin).performClick();
		assertEquals(SkinTest.class.getName(), next(done).getComponent().getClassName());
		done.findViewById(R.id.btnOther).performClick();
		// btnOther returns home and finishes the success screen.
		assertEquals(MainTabUpdate.class.getName(), next(done).getComponent().getClassName());
		assertTrue(done.isFinishing());
	}

	@Test
	public void applyRefusals() throws Exception {
		login();
		TryDateil detail = openFirstTrial();
		detail.findViewById(R.id.gonext).performClick();
		TrialRegistration form = start(TrialRegistration.class, next(detail));
		form.findViewById(R.id.nextbottom).performClick();
		// Agreeing to the terms is checked first, before any field.
		assertEquals("请先选择是否同意产品试用服务条款", ShadowToast.getTextOfLatestToast());

		form.findViewById(R.id.agree_service).performClick();
		((EditText) form.findViewById(R.id.name)).setText("");
		form.findViewById(R.id.nextbottom).performClick();
		assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.name)).setText("王小美");
		((EditText) form.findViewById(R.id.phone)).setText("12345");
		form.findViewById(R.id.nextbottom).performClick();
		// "12345" fails the phone format, and no profile request is sent while a check fails.
		assertEquals("电话格式不正确", ShadowToast.getTextOfLatestToast());
		assertFalse(requested("POST /api/profile"));

		((EditText) form.findViewById(R.id.phone)).setText("13900000000");
		serve("api/profile.json", "{\"status\":\"1\"}");
		form.findViewById(R.id.nextbottom).performClick();
		assertTrue(waitUntil(() -> "完善信息失败".equals(ShadowToast.getTextOfLatestToast())));
		// A failed profile save stops the flow before subscribe.
		assertFalse(requested("GET /api/subscribe"));

		// The profile answer goes back to its default, so only subscribe fails, and the form
		// starts nothing.
		serve("api/profile.json", null);
		serve("api/subscribe.json", "{\"status\":\"1\"}");
		form.findViewById(R.id.nextbottom).performClick();
		assertTrue(waitUntil(() -> "站位失败,请重新抢位".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(null, shadowOf(form).getNextStartedActivity());
	}

	/** Home → 我的 tab → 免费试用 → my trials. */
	private FreeTrial openMyTrials() throws Exception {
		login();
		MainTabUpdate home = start(MainTabUpdate.class);
		((ViewGroup) home.findViewById(R.id.ll_bottom)).getChildAt(4).performClick();
		home.findViewById(R.id.trys_layout).performClick();
		return start(FreeTrial.class, next(home));
	}

	/** My trials, loaded. */
	private FreeTrial myTrials() throws Exception {
		FreeTrial mine = openMyTrials();
		ListView lv = mine.findViewById(R.id.listview_free);
		// The adapter is only set once the trials have loaded.
		assertTrue(waitUntil(() -> lv.getAdapter() != null));
		return mine;
	}

	@Test
	public void myTrialsByStatus() throws Exception {
		FreeTrial mine = myTrials();
		assertTrue(requested("GET /api/mytrials?p0=7"));
		ListView lv = mine.findViewById(R.id.listview_free);
		// One trial per tab plus the header and footer makes three.
		assertEquals(3, lv.getAdapter().getCount());
		assertEquals("水能量焕颜霜免费试用\n试用份数：20\n申请人数：8\n申请完成\n", texts(row(mine, 1)));
		mine.findViewById(R.id.feedback).performClick();
		assertEquals("小黑瓶精华试用\n试用份数：50\n申请人数：0\n申请完成\n", texts(row(mine, 1)));
		// The send-feedback button shows only on the feedback tab.
		assertEquals(View.VISIBLE, mine.findViewById(R.id.sendFeekbank).getVisibility());
		mine.findViewById(R.id.completed).performClick();
		assertEquals("小棕瓶眼霜试用\n试用份数：100\n申请人数：236\n申请完成\n", texts(row(mine, 1)));
		assertEquals(View.GONE, mine.findViewById(R.id.sendFeekbank).getVisibility());

		row(mine, 1).performClick();
		Intent open = next(mine);
		assertEquals(TryDateil.class.getName(), open.getComponent().getClassName());
		assertEquals("3", open.getStringExtra("trailId"));
		// An ended trial's detail shows the ended label instead of a date range.
		assertTrue(texts(start(TryDateil.class, open)).contains("试用结束:已结束\n"));
	}

	@Test
	public void myTrialsWhenIHaveNone() throws Exception {
		// myTrials is set to null, so every tab is left empty.
		serve("api/mytrials.json", data("api/mytrials.json").replaceFirst("\"myTrials\":\\[.*\\]", "\"myTrials\":null"));
		FreeTrial mine = openMyTrials();
		assertTrue(waitUntil(() -> requested("GET /api/mytrials?p0=7")));
		ListView lv = mine.findViewById(R.id.listview_free);
		mine.findViewById(R.id.feedback).performClick();
		assertEquals(2, lv.getAdapter().getCount()); // the list's header and footer only
		mine.findViewById(R.id.completed).performClick();
		assertEquals(2, lv.getAdapter().getCount());
	}

	@Test
	public void feedbackQuestionnaireForATrialAwaitingFeedback() throws Exception {
		FreeTrial mine = myTrials();
		mine.findViewById(R.id.feedback).performClick();
		mine.findViewById(R.id.sendFeekbank).performClick();
		SendFeedBank questionnaire = start(SendFeedBank.class, next(mine));
		assertTrue(texts(questionnaire).startsWith("提交反馈\n"));
		WebView web = questionnaire.findViewById(R.id.webview);
		// The questionnaire page carries from=app and the user id 7.
		assertEquals(BASE + "questionnaire/2/start?from=app&userId=7", shadowOf(web).getLastLoadedUrl());

		// The page's "done" script calls demo.clickOnAndroid(), which closes the screen.
		Object demo = shadowOf(web).getJavascriptInterface("demo");
		Method done = demo.getClass().getMethod("clickOnAndroid");
		// getMethod finds only public methods; setAccessible also lets the call go through when
		// the interface's class is not public.
		done.setAccessible(true);
		done.invoke(demo);
		assertTrue(waitUntil(questionnaire::isFinishing));
	}
}

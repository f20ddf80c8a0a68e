package com.quabenix.andr;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quabenix.andr.utils.SPUtils;

import org.junit.After;
import org.junit.Test;
import stubserver.ApiServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class ArticlesTest extends AppTest {

	private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

	/** Starts a list screen that shares a fragment instance; closed after the test, freeing it. */
	private <T extends Activity> ActivityController<T> open(Class<T> cls, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
		opened.add(c);
		return c;
	}

	@After
	public void close() {
		for (ActivityController<?> c : opened) {
			c.pause().stop().destroy();
		}
	}

	/** The app from its start up to the home tabs (the guide already seen). */
	private static MainTabUpdate home() {
		SPUtils.setGuide(context(), "true");
		Loading loading = start(Loading.class);
		return start(MainTabUpdate.class, next(loading));
	}

	/** The shown TextView whose text is `text`, or null. */
	private static View find(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	private static void click(Activity a, String text) {
		View[] v = new View[1];
		assertTrue(text, waitUntil(() -> (v[0] = find(a.getWindow().getDecorView(), text)) != null));
		tap(v[0]);
	}

	/** A tap as a finger gives it: a list row takes it itself if it listens, else its list does. */
	private static void tap(View v) {
		for (View row = v; row.getParent() instanceof View; row = (View) row.getParent()) {
			if (row.getParent() instanceof ListView && !v.hasOnClickListeners()) {
				ListView list = (ListView) row.getParent();
				int pos = list.getPositionForView(row);
				if (!row.performClick()) {
					list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
				}
				return;
			}
		}
		v.performClick();
	}

	/** Whether a row of `list` shows `text` once scrolled to. */
	private static boolean shows(ListView list, String text) {
		for (int i = 0; i < list.getCount(); i++) {
			list.setSelection(i);
			shadowOf(Looper.getMainLooper()).idle();
			if (texts(list).contains(text)) {
				return true;
			}
		}
		return false;
	}

	/** Scrolls `list` to its end and taps the footer's 查看更多. */
	private static void loadMore(Activity a, ListView list) {
		list.setSelection(list.getCount() - 1);
		click(a, "查看更多");
		// the lists ask for the next page a second or two later
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	@Test
	public void browseArticlesFilterLoadMoreAndBack() throws Exception {
		MainTabUpdate home = home();
		home.findViewById(R.id.imgTips).performClick();
		Article_MainAct list = open(Article_MainAct.class, next(home)).get();
		assertTrue(waitUntil(() -> texts(list).contains("秋冬补水的三个小窍门")));
		System.out.println(texts(list));

		String column = data("api/articles.json").replaceFirst("\\{\"articleId\":\"1\".*?\\},\\{", "{").replace("\"total\":2", "\"total\":25");
		serve("api/articles.json", column);
		click(list, "栏目");
		click(list, "美妆资讯");
		assertTrue(waitUntil(() -> requested("GET /api/articles?p0=美妆资讯&p3=1&p4=10")));
		assertTrue(waitUntil(() -> texts(list).contains("防晒霜怎么选")));
		System.out.println(texts(list));
		assertFalse(texts(list).contains("秋冬补水的三个小窍门"));

		loadMore(list, (ListView) list.findViewById(R.id.listView));
		assertTrue(waitUntil(() -> requested("GET /api/articles?p0=美妆资讯&p3=2&p4=10")));

		click(list, "返回");
		assertEquals(MainTabUpdate.class.getName(), next(list).getComponent().getClassName());
	}

	@Test
	public void readLikeCommentShareAndHandBack() throws Exception {
		login();
		serve("api/comments/4/1.json", data("api/comments/4/1.json").replace("\"total\":\"2\"", "\"total\":\"25\""));
		MainTabUpdate home = home();
		home.findViewById(R.id.imgTips).performClick();
		ActivityController<Article_MainAct> lc = open(Article_MainAct.class, next(home));
		Article_MainAct list = lc.get();
		click(list, "秋冬补水的三个小窍门");
		Intent open = next(list);
		lc.pause().stop();
		ArticleDescUpdateNew desc = start(ArticleDescUpdateNew.class, open);
		ListView comments = (ListView) desc.findViewById(R.id.listview_actofmouth);
		assertTrue(waitUntil(() -> shows(comments, "很实用的小窍门，已经收藏了。")));
		loadMore(desc, (ListView) desc.findViewById(R.id.listview_actofmouth));
		assertTrue(waitUntil(() -> requested("GET /api/comments/4/1?p0=2")));

		desc.findViewById(R.id.likeIcon).performClick();
		assertTrue(waitUntil(() -> requested("GET /api/rates?p0=7&p1=4&p2=1&p3=1")));
		assertTrue(waitUntil(() -> "13".equals(((TextView) desc.findViewById(R.id.likeText)).getText().toString())));
		desc.findViewById(R.id.likeIcon).performClick();
		assertTrue(waitUntil(() -> requested("GET /api/rates?p0=7&p1=4&p2=1&p3=0")));
		assertTrue(waitUntil(() -> "12".equals(((TextView) desc.findViewById(R.id.likeText)).getText().toString())));
		desc.findViewById(R.id.likeIcon).performClick();
		assertTrue(waitUntil(() -> "13".equals(((TextView) desc.findViewById(R.id.likeText)).getText().toString())));

		((TextView) desc.findViewById(R.id.aet_comment)).setText("太干了");
		desc.findViewById(R.id.quickAet_Tx).performClick();
		assertEquals("评论的内容不得低于10个字符", ShadowToast.getTextOfLatestToast());
		((TextView) desc.findViewById(R.id.aet_comment)).setText("这篇说得很清楚，照着做了一周有效果");
		desc.findViewById(R.id.quickAet_Tx).performClick();
		assertTrue(waitUntil(() -> requested("GET /api/quickcomments?p0=7&p1=这篇说得很清楚，照着做了一周有效果&p2=401&p3=1")));
		System.out.println(ShadowToast.getTextOfLatestToast());

		click(desc, "去逛逛");
		System.out.println(ShadowLog.getLogsForTag("UMSocialService"));

		click(desc, "返回");
		assertTrue(desc.isFinishing());
		lc.restart().resume().visible();
		waitUntil(() -> false);
		System.out.println(texts(list));
		System.out.println(list.getWindow().getDecorView().getVisibility()+" "+list.findViewById(R.id.listView)+" "+list.findViewById(R.id.content_framelayout));
		View lv2 = list.findViewById(R.id.listView);
		for (View p = lv2; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) System.out.println(p + " " + p.getVisibility());
	}
}

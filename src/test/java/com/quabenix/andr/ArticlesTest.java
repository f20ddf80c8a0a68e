/*
 * Exercises the article screens the way a user walks them, from Loading through the home tabs into
 * Article_MainAct and ArticleDescUpdateNew. Helpers find views by their shown text, tap them the
 * way a touch reaches a list row, scroll lists so rows get built, and wait on the main looper for
 * server answers and toasts. List screens opened with open() are kept in OPENED and torn down
 * after each test. Before starting, tests change server answers with serve() to reach the paging
 * and failure cases.
 */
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
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Articles (资讯) from the home screen: list, columns, paging, detail with comments, like, comment, share. */
public class ArticlesTest extends AppTest {
	/**
	 * The field is static so closeAll() can run without an instance; it is cleared after each
	 * teardown, so no controller is destroyed twice.
	 */
	private static final List<ActivityController<?>> OPENED = new ArrayList<ActivityController<?>>();

	/** Starts a list screen whose fragment is shared; it is closed after the test, which frees the fragment. */
	static <T extends Activity> ActivityController<T> open(Intent intent, Class<T> cls) {
		// Checks that the intent really targets cls before building it, so a wrong screen fails
		// here rather than at a cast.
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
		OPENED.add(c);
		return c;
	}

	@After
	public void close() {
		closeAll();
	}

	static void closeAll() {
		for (ActivityController<?> c : OPENED) {
			c.pause().stop().destroy();
		}
		OPENED.clear();
	}

	/** The app from its start up to the home tabs; guide "true" = guide seen, "gudance" = guide ad. */
	static Activity launch(String guide) {
		SPUtils.setGuide(context(), guide);
		Loading loading = start(Loading.class);
		// The screen Loading starts first decides what is built, since its class is read from the
		// intent; the guide setting therefore picks the screen.
		Intent i = next(loading);
		return Robolectric.buildActivity(classOf(i), i).setup().get();
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> classOf(Intent i) {
		try {
			return (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The shown TextView whose text is `text`, or null. */
	private static View find(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		// Compares the whole text, so a TextView that only contains `text` does not match; the
		// first match in depth-first order wins.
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

	/** Taps the shown text `text` as a finger does: a list row takes it if it listens, else its list. */
	static void click(Activity a, String text) {
		View[] v = new View[1];
		assertTrue(text, waitUntil(() -> (v[0] = find(a.getWindow().getDecorView(), text)) != null));
		// Climbs from the found view until an ancestor's parent is a ListView, but only acts there
		// if the found view has no click listener of its own. In that case the row's own click
		// runs first; only when the row has none does the list's item click get the row's adapter
		// position and id. Without a list ancestor, or when the view has a listener, the view
		// itself is clicked.
		for (View row = v[0]; row.getParent() instanceof View; row = (View) row.getParent()) {
			if (row.getParent() instanceof ListView && !v[0].hasOnClickListeners()) {
				ListView list = (ListView) row.getParent();
				int pos = list.getPositionForView(row);
				if (!row.performClick()) {
					list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
				}
				return;
			}
		}
		v[0].performClick();
	}

	/** Whether a row of `list` shows `text` once scrolled to. */
	static boolean shows(ListView list, String text) {
		for (int i = 0; i < list.getCount(); i++) {
			// setSelection plus an idle lays out the rows around i, and texts(list) sees only rows
			// that are built, so a long list is searched one window at a time.
			list.setSelection(i);
			shadowOf(Looper.getMainLooper()).idle();
			if (texts(list).contains(text)) {
				return true;
			}
		}
		return false;
	}

	/** Scrolls `list` to its end and taps the footer's 查看更多. */
	static void loadMore(Activity a, ListView list) {
		// getCount includes header and footer rows, so count - 1 scrolls to the footer and brings
		// 查看更多 into view.
		list.setSelection(list.getCount() - 1);
		click(a, "查看更多");
		// the lists ask for the next page a second or two later
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static boolean toast(String text) {
		// Only the latest toast is compared, so an earlier toast with the same text does not
		// satisfy the wait.
		return waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void browseArticlesFilterLoadMoreAndBack() throws Exception {
		Activity home = launch("true");
		home.findViewById(R.id.imgTips).performClick();
		Article_MainAct list = open(next(home), Article_MainAct.class).get();
		assertTrue(waitUntil(() -> texts(list).contains("秋冬补水的三个小窍门")));
		assertTrue(texts(list).contains("来自栏目:护肤贴士"));

		// the second column's articles, more than one page of them
		serve("api/articles.json", data("api/articles.json").replace("\"total\":2", "\"total\":25")
				.replaceFirst("\\{\"articleId\":\"1\".*?\\},\\{", "{"));
		// The served answer reports a total of 25, and the non-greedy replaceFirst drops the
		// object of article 1. The column therefore shows only the second article, and more than
		// one page exists.
		click(list, "栏目");
		click(list, "美妆资讯");
		// p3 goes from 1 to 2 after loadMore and p4 stays 10, so 10 rows of 25 leave a second page
		// to ask for.
		assertTrue(waitUntil(() -> requested("GET /api/articles?p0=美妆资讯&p3=1&p4=10")));
		assertTrue(waitUntil(() -> texts(list).contains("防晒霜怎么选")));
		assertFalse(texts(list).contains("秋冬补水的三个小窍门"));

		loadMore(list, (ListView) list.findViewById(R.id.listView));
		assertTrue(waitUntil(() -> requested("GET /api/articles?p0=美妆资讯&p3=2&p4=10")));

		click(list, "返回");
		Intent back = next(list);
		// 返回 starts MainTabUpdate, and that intent builds the second home screen.
		assertEquals(MainTabUpdate.class.getName(), back.getComponent().getClassName());
		// coming in again from the new home shows the list again
		Activity home2 = Robolectric.buildActivity(MainTabUpdate.class, back).setup().get();
		home2.findViewById(R.id.imgTips).performClick();
		Article_MainAct again = open(next(home2), Article_MainAct.class).get();
		assertTrue(waitUntil(() -> texts(again).contains("防晒霜怎么选")));
	}

	@Test
	public void articleListFailure() throws Exception {
		login();
		serve("api/articles.json", "{\"status\":1}");
		Activity home = launch("true");
		home.findViewById(R.id.imgArticle).performClick();
		open(next(home), Article_MainAct.class);
		assertTrue(toast("数据请求失败"));
		assertTrue(requested("GET /api/articles?p1=7&"));
	}

	@Test
	public void readLikeCommentShareAndHandBack() throws Exception {
		login();
		// Raising the comment total from 2 to 25 makes the detail screen offer further pages.
		serve("api/comments/4/1.json", data("api/comments/4/1.json").replace("\"total\":\"2\"", "\"total\":\"25\""));
		Activity home = launch("true");
		home.findViewById(R.id.imgTips).performClick();
		ActivityController<Article_MainAct> lc = open(next(home), Article_MainAct.class);
		Article_MainAct list = lc.get();
		click(list, "秋冬补水的三个小窍门");
		Intent detail = next(list);
		// The list is paused and stopped as it would be under the detail screen, then restarted at
		// the end to read the counts it shows after returning.
		lc.pause().stop();
		ArticleDescUpdateNew desc = start(ArticleDescUpdateNew.class, detail);
		assertTrue(texts(desc).contains("秋冬补水的三个小窍门"));
		ListView comments = (ListView) desc.findViewById(R.id.listview_actofmouth);
		assertTrue(waitUntil(() -> shows(comments, "很实用的小窍门，已经收藏了。")));
		loadMore(desc, comments);
		assertTrue(waitUntil(() -> requested("GET /api/comments/4/1?p0=2")));
		assertTrue(waitUntil(() -> shows(comments, "查看更多"))); // page 2 of 25 rows: more to come

		desc.findViewById(R.id.likeIcon).performClick();
		// p3=1 likes and p3=0 unlikes, and the count goes from 12 to 13 and back to 12.
		assertTrue(waitUntil(() -> requested("GET /api/rates?p0=7&p1=4&p2=1&p3=1")));
		assertTrue(waitUntil(() -> text(desc, R.id.likeText).equals("13")));
		desc.findViewById(R.id.likeIcon).performClick();
		assertTrue(waitUntil(() -> requested("GET /api/rates?p0=7&p1=4&p2=1&p3=0")));
		assertTrue(waitUntil(() -> text(desc, R.id.likeText).equals("12")));

		((TextView) desc.findViewById(R.id.aet_comment)).setText("照着做了一周，皮肤不干了");
		desc.findViewById(R.id.quickAet_Tx).performClick();
		assertTrue(toast("发表成功"));
		assertTrue(requested("GET /api/quickcomments?p0=7&p1=照着做了一周，皮肤不干了&p2=401&p3=1"));
		assertEquals("", text(desc, R.id.aet_comment));

		click(desc, "去逛逛");
		// The share is read from the first log line under the UMSocialService tag; it must carry
		// the article title and its post URL on the local server.
		String shared = ShadowLog.getLogsForTag("UMSocialService").get(0).msg;
		assertTrue(shared, shared.contains("title=秋冬补水的三个小窍门, url=" + BASE + "post/1?from="));

		click(desc, "返回");
		assertTrue(desc.isFinishing());
		lc.restart().resume().visible();
		// The exact run of lines checks the title, summary and two counts together, in the order
		// the row shows them.
		assertTrue(waitUntil(() -> texts(list).contains("秋冬补水的三个小窍门\n洁面后三分钟内涂抹保湿产品，锁水效果最好。\n12\n3\n")));
	}

	@Test
	public void commentLengthIsChecked() throws Exception {
		login();
		// The intent is built by hand with the aetId and title extras, so the detail screen opens
		// without going through the list.
		Intent i = new Intent(context(), ArticleDescUpdateNew.class).putExtra("aetId", "2").putExtra("title", "防晒霜怎么选");
		ArticleDescUpdateNew desc = start(ArticleDescUpdateNew.class, i);
		desc.findViewById(R.id.quickAet_Tx).performClick();
		assertEquals("评论的内容不能为空", ShadowToast.getTextOfLatestToast());
		((TextView) desc.findViewById(R.id.aet_comment)).setText("补水很重要");
		desc.findViewById(R.id.quickAet_Tx).performClick();
		assertEquals("评论的内容不得低于10个字符", ShadowToast.getTextOfLatestToast());
		((TextView) desc.findViewById(R.id.aet_comment)).setText(new String(new char[1025]).replace('\0', '水'));
		desc.findViewById(R.id.quickAet_Tx).performClick();
		assertEquals("评论的内容过长,请尝试精简您的内容", ShadowToast.getTextOfLatestToast());
		assertFalse(requested("GET /api/quickcomments"));
	}
}

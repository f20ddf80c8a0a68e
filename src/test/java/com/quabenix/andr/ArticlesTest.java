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

import org.junit.Test;

import java.time.Duration;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class ArticlesTest extends AppTest {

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
		Article_MainAct list = start(Article_MainAct.class, next(home));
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
}

/*
 * Drives the app from its home screen into the word-of-mouth list (KB_MainAct), its paging, its
 * detail screen and its category picker. Each step is checked by the texts shown and by the
 * request lines the served API records. A test edits the served data first when it needs a
 * different answer. It then launches, clicks and follows each next intent by hand, and close()
 * runs closeAll after every test.
 */
package com.quabenix.andr;

import static com.quabenix.andr.ArticlesTest.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;

/** Word of mouth (口碑) from the home screen and its categories; the guide ad's list targets. */
public class WordOfMouthTest extends AppTest {
	@After
	public void close() {
		closeAll();
	}

	@Test
	public void browseLoadMoreAndOpen() throws Exception {
		// The total is raised from 2 to 25 so that the list has more to load, which is what lets
		// loadMore below send the page 2 request.
		serve("api/woms.json", data("api/woms.json").replace("\"total\":2", "\"total\":25"));
		Activity home = launch("true");
		home.findViewById(R.id.imgTzp).performClick();
		KB_MainAct kb = open(next(home), KB_MainAct.class).get();
		assertTrue(waitUntil(() -> texts(kb).contains("百雀羚 水能量焕颜霜\n小雨\n6\n2\n用了一个月，皮肤明显没那么干了，质地也不油腻。")));
		// An anonymous launch sends p0 and p1 empty and page 1 as p2; in listFailure, after login,
		// p0 carries 7 instead.
		assertTrue(requested("GET /api/woms/?p0=&p1=&p2=1"));
		ListView list = (ListView) kb.findViewById(R.id.listView);
		loadMore(kb, list);
		assertTrue(waitUntil(() -> requested("GET /api/woms/?p0=&p1=&p2=2")));
		// 2 + 4 is the first page's rows plus the rows the second request adds.
		assertTrue(waitUntil(() -> list.getAdapter().getCount() == 2 + 4));

		assertTrue(shows(list, "兰蔻 小黑瓶精华"));
		click(kb, "兰蔻 小黑瓶精华");
		Intent i = next(kb);
		assertEquals("2", i.getStringExtra("womsId"));
		WordOfMouthDetails details = start(WordOfMouthDetails.class, i);
		assertTrue(waitUntil(() -> texts(details).contains("味道有点重")));
		// The guide ad pointed at /woms/2 must carry the same womsId, 2, as the click on the list
		// row did.
		assertEquals("2", guideAd("/woms/2").getStringExtra("womsId"));
	}

	@Test
	public void listFailure() throws Exception {
		login();
		// A body with status 1 instead of the list data is what makes the screen show the failure
		// toast.
		serve("api/woms.json", "{\"status\":1}");
		Activity home = launch("true");
		home.findViewById(R.id.imgTzpLayout).performClick();
		open(next(home), KB_MainAct.class);
		assertTrue(toast("数据请求失败"));
		// Only the start of the query is matched, because after login only p0 is checked.
		assertTrue(requested("GET /api/woms/?p0=7&"));
	}

	@Test
	public void pickCategoryOrAll() throws Exception {
		Activity home = launch("true");
		home.findViewById(R.id.imgTzp).performClick();
		KB_MainAct kb = open(next(home), KB_MainAct.class).get();
		kb.findViewById(R.id.cateSearchBtn).performClick();
		KBCategoryActivity cat = start(KBCategoryActivity.class, next(kb));
		assertTrue(texts(cat).contains("护肤\n面霜\n精华\n眼霜\n彩妆\n口红\n粉底\n"));
		click(cat, "精华");
		// Picking a category finishes the picker and starts a new list screen, whose first request
		// adds p3=12 for 精华.
		assertTrue(cat.isFinishing());
		KB_MainAct picked = open(next(cat), KB_MainAct.class).get();
		assertTrue(waitUntil(() -> requested("GET /api/woms/?p0=&p1=&p2=1&p3=12")));
		assertTrue(waitUntil(() -> texts(picked).contains("百雀羚 水能量焕颜霜")));

		// A fresh picker is started from the first list screen to try the all button, which asks
		// with p3=0.
		cat = start(KBCategoryActivity.class, new Intent(kb, KBCategoryActivity.class));
		cat.findViewById(R.id.allKBBtn).performClick();
		open(next(cat), KB_MainAct.class);
		assertTrue(waitUntil(() -> requested("GET /api/woms/?p0=&p1=&p2=1&p3=0")));
	}

	/** The app from its start with the guide ad leading to `target`; the screen the ad's button opens. */
	private Intent guideAd(String target) throws Exception {
		// The init data names /trials/1 as the ad's target, and swapping that string sends the
		// ad's button to target instead.
		serve("api/init.json", data("api/init.json").replace("\"targetUrl\":\"/trials/1\"", "\"targetUrl\":\"" + target + "\""));
		Activity secondary = launch("gudance");
		click(secondary, "免费试用");
		return next(secondary);
	}

	@Test
	public void guideAdOpensTheArticleList() throws Exception {
		assertEquals(Article_MainAct.class.getName(), guideAd("/articles").getComponent().getClassName());
	}

	@Test
	public void guideAdOpensTheWordOfMouthList() throws Exception {
		assertEquals(KB_MainAct.class.getName(), guideAd("/woms").getComponent().getClassName());
	}
}

/*
 * Robolectric tests drive the home screen. They start MainTabUpdate, tap tabs and controls, wait
 * for served JSON to appear, then check the shown texts, the logged requests and the started
 * intents. The helpers tab, rows and assertStarts rely on BaseFragment.lastFragment, which
 * setCurrentTab updates on each switch. Several tests change a served JSON file before starting
 * the screen to steer paging, failure and link cases.
 */
package com.quabenix.andr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.quabenix.andr.comm.BaseFragment;
import com.quabenix.andr.fragment.TopicZoneFrag;
import com.quabenix.andr.utils.SPUtils;
import com.quabenix.andr.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** MainTabUpdate and its tabs: home, topics, trials, messages, me. */
public class HomeTabsTest extends AppTest {

	/** Taps the tab at `index` and returns the view of the tab's fragment. */
	private static View tab(MainTabUpdate home, int index) {
		((ViewGroup) home.findViewById(R.id.ll_bottom)).getChildAt(index).performClick();
		// Runs the work queued by the click, such as the fragment transaction, before the
		// fragment's view is read.
		shadowOf(Looper.getMainLooper()).idle();
		// Works because setCurrentTab stores the shown fragment in lastFragment.
		return BaseFragment.lastFragment.getView();
	}

	/** The rows of a list without its header and footer rows. */
	private static int rows(ListView list) {
		// The cast means the list has header or footer rows, so only the wrapped adapter's count
		// equals the data rows.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	private static void assertStarts(MainTabUpdate home, View v, Class<?> screen) {
		v.performClick();
		// next(home) is the intent the click started; only its target class is compared.
		assertEquals(screen.getName(), next(home).getComponent().getClassName());
	}

	@Test
	public void homeTabShowsFirstArticleThreeProductsAndOneReview() {
		MainTabUpdate home = start(MainTabUpdate.class);
		// Waits until one product name is drawn, so the rest of the home data has arrived before
		// the texts are read.
		assertTrue(waitUntil(() -> texts(home).contains("小棕瓶眼霜")));
		String shown = texts(BaseFragment.lastFragment.getView());
		for (String t : new String[] { "秋冬补水的三个小窍门", "洁面后三分钟内涂抹保湿产品", "水能量焕颜霜", "小黑瓶精华",
				"用了一个月，皮肤明显没那么干了", "百雀羚 水能量焕颜霜", "小雨" }) {
			assertTrue(t, shown.contains(t));
		}
		// The index request carries Utils.getImieStatus as p0.
		assertTrue(requested("GET /api/index?p0=" + Utils.getImieStatus(context()) + "&p1=*"));
	}

	@Test
	public void homeShortcutsOpenTheirScreens() throws Exception {
		MainTabUpdate home = start(MainTabUpdate.class);
		waitUntil(() -> texts(home).contains("小棕瓶眼霜"));
		assertStarts(home, home.findViewById(R.id.search_txt_btn), SearchAct.class);
		assertStarts(home, home.findViewById(R.id.imgTipsLayout), Article_MainAct.class);
		assertStarts(home, home.findViewById(R.id.imgTzpLayout), KB_MainAct.class);
		assertStarts(home, home.findViewById(R.id.imgMfsyLayout), Try_MainActivity.class);
		// a tap on a card's title or picture reaches its panel only when the panel holds them
		for (int[] card : new int[][] { { R.id.articlePanel, R.id.articleTitle }, { R.id.womPanel, R.id.womProductImage },
				{ R.id.p1Panel, R.id.p1Name }, { R.id.p2Panel, R.id.p2Img }, { R.id.p3Panel, R.id.p3Enname } }) {
			assertTrue(home.findViewById(card[0]).findViewById(card[1]) != null);
		}
		// The second product panel must pass productId 2, the review panel womsId 1, and the
		// article panel both its title and aetId.
		home.findViewById(R.id.p2Panel).performClick();
		Intent product = next(home);
		assertEquals(ProductDateilAct.class.getName(), product.getComponent().getClassName());
		assertEquals("2", product.getStringExtra("productId"));
		home.findViewById(R.id.womPanel).performClick();
		Intent review = next(home);
		assertEquals(WordOfMouthDetails.class.getName(), review.getComponent().getClassName());
		assertEquals("1", review.getStringExtra("womsId"));
		home.findViewById(R.id.articlePanel).performClick();
		Intent article = next(home);
		assertEquals(ArticleDescUpdateNew.class.getName(), article.getComponent().getClassName());
		assertEquals("秋冬补水的三个小窍门", article.getStringExtra("title"));
		assertEquals("1", article.getStringExtra("aetId"));
		// Only the makeup-bag shortcut is checked after login(); the earlier shortcuts run signed
		// out.
		login();
		assertStarts(home, home.findViewById(R.id.imgMakeupBagLayout), Toiletry.class);
	}

	@Test
	public void skinTestPromptOnFirstRunOnly() {
		MainTabUpdate home = start(MainTabUpdate.class);
		// The prompt is picked out among all shown dialogs by its starttext view.
		Dialog prompt = ShadowDialog.getShownDialogs().stream()
				.filter(d -> d.findViewById(R.id.starttext) != null).findFirst().get();
		prompt.findViewById(R.id.starttext).performClick();
		assertEquals(SkinTest.class.getName(), next(home).getComponent().getClassName());
		// After the tap, the stored test flag reads "true".
		assertEquals("true", SPUtils.gettest(context()));
		start(MainTabUpdate.class);
		// ShadowDialog keeps every dialog shown in the test, so a count still at 1 means the
		// second start showed no prompt.
		assertEquals(1, ShadowDialog.getShownDialogs().stream()
				.filter(d -> d.findViewById(R.id.starttext) != null).count());
	}

	@Test
	public void topicsTabListsTopicsAndLoadsTheNextPage() throws Exception {
		// Raising total from 2 to 25 leaves further pages, so the footer can load page 2.
		serve("api/threads.json", data("api/threads.json").replace("\"total\":2", "\"total\":25"));
		login();
		MainTabUpdate home = start(MainTabUpdate.class);
		View topics = tab(home, 1);
		ListView list = (ListView) topics.findViewById(R.id.topicZone_listView);
		assertTrue(waitUntil(() -> rows(list) == 2));
		assertTrue(texts(topics).contains("求推荐适合油皮的平价面霜"));
		// Only p2 differs between this request and the one after the footer tap: 1 here, 2 there.
		assertTrue(requested("GET /api/threads?p0=1&p1=7&p2=1&p3=10&p4=1"));
		// Position 2 of the full adapter opens topic 1.
		list.performItemClick(list.getChildAt(2), 2, 0);
		assertEquals("1", next(home).getStringExtra("topicId"));
		// the user taps the list footer "查看更多"
		View footer = list.getAdapter().getView(list.getCount() - 1, null, list);
		((ViewGroup) footer).getChildAt(0).performClick();
		// Lets delayed main-thread work from the footer tap run before the rows are counted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The same two-row page is served again and appended, so 2 rows become 4.
		assertTrue(waitUntil(() -> rows(list) == 4));
		assertTrue(requested("GET /api/threads?p0=1&p1=7&p2=2&p3=10&p4=1"));
		assertStarts(home, topics.findViewById(R.id.zone_postTopic_Btn), TopicPostActUpdate.class);
		assertStarts(home, topics.findViewById(R.id.zone_myTopic_btn), TopicMyActUpdate.class);
	}

	@Test
	public void topicsTabAsksToLogInAndTellsOfAFailedFeed() throws Exception {
		// A reply with status 1 and no data makes the feed fail with a toast.
		serve("api/threads.json", "{\"status\":1}");
		MainTabUpdate home = start(MainTabUpdate.class);
		View topics = tab(home, 1);
		assertTrue(waitUntil(() -> "数据请求失败".equals(ShadowToast.getTextOfLatestToast())));
		// Signed out, the post button opens a login prompt dialog.
		topics.findViewById(R.id.zone_postTopic_Btn).performClick();
		Dialog gate = ShadowDialog.getLatestDialog();
		assertTrue(texts(gate.getWindow().getDecorView()).contains("亲,请先登录"));
	}

	@Test
	public void trialsTabListsTrials() {
		MainTabUpdate home = start(MainTabUpdate.class);
		View trials = tab(home, 2);
		ListView list = (ListView) trials.findViewById(R.id.listview_free);
		// The adapter is set only once data arrives, so null is checked before counting rows.
		assertTrue(waitUntil(() -> list.getAdapter() != null && rows(list) == 3));
		// Two adjacent texts of a row are checked in order.
		assertTrue(texts(trials).contains("20\n8\n"));
		// Row 1 opens trial 1 through the trailId extra.
		list.getChildAt(1).performClick();
		Intent trial = next(home);
		assertEquals(TryDateil.class.getName(), trial.getComponent().getClassName());
		assertEquals("1", trial.getStringExtra("trailId"));
	}

	@Test
	public void trialsTabTellsOfAFailedRequest() throws Exception {
		// Serving null makes the trial request fail: exactly one toast, and the list never gets an
		// adapter.
		serve("api/trials.json", null);
		View trials = tab(start(MainTabUpdate.class), 2);
		assertTrue(waitUntil(() -> ShadowToast.shownToastCount() == 1));
		assertNull(((ListView) trials.findViewById(R.id.listview_free)).getAdapter());
	}

	@Test
	public void messageTabShowsLoginOrTheSystemMessages() throws Exception {
		// The second message's link is changed from a trial to review 2, which the last tap
		// checks.
		serve("api/msgs.json", data("api/msgs.json").replace("/trials/1", "/woms/2"));
		MainTabUpdate home = start(MainTabUpdate.class);
		View messages = tab(home, 3);
		// Signed out, the tab holds only the login and register buttons.
		assertEquals("登录\n注册\n", texts(messages));
		assertStarts(home, messages.findViewById(R.id.btn_login), Login.class);
		assertStarts(home, messages.findViewById(R.id.btn_rigster), Register.class);
		login();
		// A new home is started after login(). Its onCreate clears the singleton tabs, so the
		// message tab is rebuilt signed in.
		MainTabUpdate home2 = start(MainTabUpdate.class);
		View mine = tab(home2, 3);
		assertTrue(waitUntil(() -> texts(mine).contains("试用活动上线")));
		assertTrue(texts(mine).contains("欢迎加入"));
		assertTrue(requested("GET /api/msgs?p0=7"));
		((ListView) mine.findViewById(R.id.msg_listview)).performItemClick(null, 1, 0);
		// Item 1 links to an article, so the started intent is run to check that the article
		// screen loads it.
		ArticleDescUpdateNew article = start(ArticleDescUpdateNew.class, next(home2));
		assertTrue(waitUntil(() -> texts(article).contains("秋冬补水的三个小窍门\n保湿,补水\n12\n去逛逛\n写评论\n2\n")));
		((ListView) mine.findViewById(R.id.msg_listview)).performItemClick(null, 2, 0);
		// Item 2 now carries the changed link to review 2.
		assertEquals("2", next(home2).getStringExtra("womsId"));
	}

	/** Starts the app as a returning user and taps the first banner of the topics tab. */
	private static Intent tapTopicsBanner() {
		// With the guide flag set, Loading goes straight to MainTabUpdate.
		SPUtils.setGuide(context(), "true");
		Loading loading = start(Loading.class);
		Intent main = next(loading);
		assertEquals(MainTabUpdate.class.getName(), main.getComponent().getClassName());
		// The home is built from Loading's own intent, so any extras it carries take effect.
		MainTabUpdate home = Robolectric.buildActivity(MainTabUpdate.class, main).setup().get();
		View topics = tab(home, 1);
		View banner = topics.findViewById(R.id.topic_head_imagGallery);
		waitUntil(() -> ((ViewGroup) banner).getChildCount() > 0);
		((ViewGroup) banner).getChildAt(0).findViewById(R.id.imgView).performClick();
		// The tap on the first banner image is read back as the next started intent.
		return next(home);
	}

	@Test
	public void bannerOpensTheScreenItsTargetUrlNames() throws Exception {
		Intent target = tapTopicsBanner();
		assertEquals(TopicDetailAct.class.getName(), target.getComponent().getClassName());
		assertEquals("1", target.getStringExtra("topicId"));
		// a topics URL without an id opens the home on its topics tab
		serve("api/init.json", data("api/init.json").replace("\"/threads/1\"", "\"/threads\""));
		target = tapTopicsBanner();
		// Starting the home with that intent must leave TopicZoneFrag as lastFragment, that is,
		// the topics tab shown.
		start(MainTabUpdate.class, target);
		assertTrue(BaseFragment.lastFragment instanceof TopicZoneFrag);
	}
}

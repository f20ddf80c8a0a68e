/*
 * Exercises reading topics: opening one with its replies and further pages, likes, the picture
 * viewer, reporting and sharing, search and the two "my topics" tabs. The static helpers are also
 * used by TopicPostTest. detail starts TopicDetailAct with the extras a feed row would pass and
 * waits for the reply list, feed opens the topics tab and waits for its first page, row scrolls a
 * list until a position is laid out, and swipe builds a drag out of touch events. Failures are
 * forced by overriding one server answer with serve.
 */
package com.quabenix.andr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;


import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Topics: open one, like, pictures, report, share, search, my topics. */
public class TopicsTest extends AppTest {

	/** Opens topic `id` as the feed does for its row (poster `publisherId`, row `postion`). */
	static TopicDetailAct detail(String id, String publisherId) {
		// The "postion" extra is the id parsed as an int, so the id must be numeric or parseInt
		// throws.
		Intent intent = new Intent(context(), TopicDetailAct.class).putExtra("topicId", id)
				.putExtra("postion", Integer.parseInt(id)).putExtra("publisherId", publisherId).putExtra("isLoving", 0);
		TopicDetailAct detail = start(TopicDetailAct.class, intent);
		// The wait ends once the reply list holds more than three rows, the point these tests
		// treat as loaded.
		assertTrue(waitUntil(() -> replies(detail).getCount() > 3));
		return detail;
	}

	/** Scrolls `list` to row `position` and returns it. */
	static View row(ListView list, int position) {
		list.setSelection(position);
		// setSelection lays out later, so the wait lasts until the visible range covers the
		// position.
		assertTrue(waitUntil(() -> list.getFirstVisiblePosition() <= position && position <= list.getLastVisiblePosition()));
		// Children are indexed from the first visible row: position 3 with row 2 first visible is
		// child 1.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Drags a finger across `v` from x `from` to x `to`. */
	static void swipe(View v, int from, int to) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 100, 0));
		for (int i = 1; i <= 10; i++) {
			// Ten moves 10 ms apart each advance a tenth of the way. From 20 to 300 that gives x =
			// 48, 76, and so on, up to 300, with y fixed at 100.
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, 100, 0));
		}
		// The UP comes 10 ms after the last move, at the target x.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, to, 100, 0));
	}

	/** The topics tab's feed, once its first page is in. */
	static ListView feed(MainTabUpdate home) {
		((ViewGroup) home.findViewById(R.id.ll_bottom)).getChildAt(1).performClick();
		ListView feed = (ListView) home.findViewById(R.id.topicZone_listView);
		// The count includes the header views, so more than three means rows have arrived.
		assertTrue(waitUntil(() -> feed.getCount() > 3));
		return feed;
	}

	static ListView replies(TopicDetailAct detail) {
		return (ListView) detail.findViewById(R.id.topicDetail_listView);
	}

	@Test
	public void openTopicFromFeedWithRepliesMorePagesAndOnlyTheAuthor() throws Exception {
		login();
		MainTabUpdate home = start(MainTabUpdate.class);
		ListView feed = feed(home);
		feed.performItemClick(null, feed.getHeaderViewsCount(), 0);
		Intent intent = next(home);
		assertEquals("8", intent.getStringExtra("publisherId"));
		// A total of 12 replies makes the list offer a further page.
		serve("api/comments/1401/1.json", data("api/comments/1401/1.json").replace("\"total\":2", "\"total\":12"));
		TopicDetailAct detail = start(TopicDetailAct.class, intent);
		assertTrue(waitUntil(() -> requested("GET /api/comments/1401/1")));
		assertTrue(texts(detail).contains("求推荐适合油皮的平价面霜\n夏天还好，秋冬换季总是又油又干，大家有什么推荐吗？"));
		ListView list = replies(detail);
		assertTrue(waitUntil(() -> texts(row(list, 2)).contains("谢谢")));
		String first = texts(row(list, 2));
		assertTrue(first, first.contains("阿青") && first.contains("试试清爽型的乳液，油皮冬天也够用了。"));
		assertTrue(first, first.contains("小雨  :谢谢，去看看！  30分钟前"));
		// Each reply's preview fetches page 1 of its comments with a size of 2.
		assertTrue(requested("GET /api/comments/1402/11?p0=1&p1=2"));
		// The footer is the last row, and its first child is the "查看更多" text.
		View more = ((ViewGroup) row(list, list.getCount() - 1)).getChildAt(0);
		assertEquals("查看更多", ((TextView) more).getText().toString());
		more.performClick();
		// Two seconds of looper time are run so the next page can load.
		idle(2000);
		// The second page adds four rows to the first three.
		assertTrue(waitUntil(() -> list.getCount() == 3 + 4));
		assertTrue(requested("GET /api/comments/1401/1?p0=2&p1=10&p1=10&p2=7"));

		detail.findViewById(R.id.lordTx).performClick();
		// The author-only button restarts at page 1 and adds p3=8, the topic's publisherId.
		assertTrue(waitUntil(() -> requested("GET /api/comments/1401/1?p0=1&p1=10&p1=10&p2=7&p3=8")));
	}

	@Test
	public void likeAndUnlikeTopicAndReply() throws Exception {
		login();
		TopicDetailAct detail = detail("1", "8");
		detail.findViewById(R.id.topic_love_Box).performClick();
		assertTrue(waitUntil(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast())));
		// p1=14 is the topic type, p2 the topic id and p3 is 1 to like or 0 to unlike. The count
		// goes 4 to 5, then back to 4.
		assertTrue(requested("GET /api/rates?p0=7&p1=14&p2=1&p3=1"));
		assertEquals("5", ((TextView) detail.findViewById(R.id.likeText)).getText().toString());
		detail.findViewById(R.id.likeText).performClick();
		assertTrue(waitUntil(() -> "取消点赞".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(requested("GET /api/rates?p0=7&p1=14&p2=1&p3=0"));
		assertEquals("4", ((TextView) detail.findViewById(R.id.likeText)).getText().toString());

		View reply = row(replies(detail), 2);
		reply.findViewById(R.id.topic_detail_item_loveCount_Imag).performClick();
		// Liking a reply uses type 1401 with the reply's id 11.
		assertTrue(waitUntil(() -> requested("GET /api/rates?p0=7&p1=1401&p2=11&p3=1")));
		assertTrue(waitUntil(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast())));
		// The reply's like count, now 2, is its own line in the row text.
		assertTrue(texts(row(replies(detail), 2)).contains("\n2\n"));

		serve("api/rates.json", "{\"status\":\"1\"}");
		row(replies(detail), 3).findViewById(R.id.topic_detail_item_loveCount_Imag).performClick();
		// With status "1" the reply like fails, and the toast names getTopicReplyLove.
		assertTrue(waitUntil(() -> "getTopicReplyLove 失败".equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void likeATopicInTheFeed() throws Exception {
		login();
		MainTabUpdate home = start(MainTabUpdate.class);
		ListView feed = feed(home);
		row(feed, feed.getHeaderViewsCount()).findViewById(R.id.zone_loveCount_Box).performClick();
		assertTrue(waitUntil(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(requested("GET /api/rates?p0=7&p1=14&p2=1&p3=1"));
		// The feed row updates its own count from 4 to 5.
		assertEquals("5", ((TextView) row(feed, feed.getHeaderViewsCount()).findViewById(R.id.zone_like_Tx)).getText().toString());
	}

	@Test
	public void likeAsksAGuestToLogIn() {
		TopicDetailAct detail = detail("1", "8");
		detail.findViewById(R.id.topic_love_Box).performClick();
		// Without a login, the like only raises a login dialog, and no rate request is made.
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("亲,请先登录"));
		assertTrue(!requested("GET /api/rates"));
	}

	@Test
	public void viewPicturesFullScreenAndSwipe() {
		TopicDetailAct detail = detail("1", "8");
		ViewGroup pics = (ViewGroup) detail.findViewById(R.id.topic_imag_layout);
		assertEquals(2, pics.getChildCount());
		pics.getChildAt(1).performClick();
		Intent intent = next(detail);
		// Tapping the second picture passes position 1, and the pager opens on that page.
		assertEquals(1, intent.getIntExtra("position", -1));
		TopicPicDetailAct viewer = start(TopicPicDetailAct.class, intent);
		ViewPager pager = (ViewPager) viewer.findViewById(R.id.pic_detail_viewpager);
		assertEquals(1, pager.getCurrentItem());
		assertEquals(2, pager.getAdapter().getCount());
		// A rightward drag moves the pager back to page 0.
		swipe(pager, 20, 300);
		assertTrue(waitUntil(() -> pager.getCurrentItem() == 0));
		// Both pages must hold a loaded picture before the viewer is closed.
		assertTrue(waitUntil(() -> pager.getChildCount() == 2
				&& ((ImageView) pager.getChildAt(0).findViewById(R.id.pic_detail_showPic)).getDrawable() != null
				&& ((ImageView) pager.getChildAt(1).findViewById(R.id.pic_detail_showPic)).getDrawable() != null));
		viewer.findViewById(R.id.pic_detail_headpic).performClick();
		assertTrue(viewer.isFinishing());
	}

	@Test
	public void reportAndShareTopic() throws Exception {
		TopicDetailAct detail = detail("1", "8");
		detail.findViewById(R.id.topic_report_Tx).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ad_reportTx).performClick();
		assertTrue(waitUntil(() -> "举报已受理".equals(ShadowToast.getTextOfLatestToast())));
		String uuid = requests("POST /api/reports").get(0);
		// p1=3 and a p2 of the reason prefix joined with the subject go with p3, the topic's
		// address built on BASE.
		assertTrue(uuid, uuid.matches("POST /api/reports\\?p0=\\S+&p1=3&p2=广告:求推荐适合油皮的平价面霜&p3=" + BASE + "api/threads/1"));

		serve("api/reports.json", "{\"status\":\"1\"}");
		detail.findViewById(R.id.moreBtn).performClick();
		ListView menu = (ListView) ((ViewGroup) detail.findViewById(R.id.topicDetailLayout)).getChildAt(1);
		// Without a login the menu has only two items: item 0 reports and item 1 shares.
		assertEquals(2, menu.getCount());
		menu.performItemClick(null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.sex_reportTx).performClick();
		assertTrue(waitUntil(() -> "举报未成功".equals(ShadowToast.getTextOfLatestToast())));

		menu.performItemClick(null, 1, 0);
		// Sharing is checked through the first UMSocialService log line, which starts with the
		// subject.
		assertTrue(ShadowLog.getLogsForTag("UMSocialService").get(0).msg.startsWith("share: text=求推荐适合油皮的平价面霜"));
	}

	@Test
	public void searchTopicsByKeyword() throws Exception {
		login();
		TopicSearchAct search = start(TopicSearchAct.class);
		EditText box = (EditText) search.findViewById(R.id.topic_serach_Edit);
		// An empty keyword is refused with a toast before any search.
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("输入关键字查找", ShadowToast.getTextOfLatestToast());
		box.setText("面霜");
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		ListView list = (ListView) search.findViewById(R.id.topicSearch_listView);
		// Four rows means the header plus the results.
		assertTrue(waitUntil(() -> list.getCount() == 4));
		// The search query carries page 1 and a page size of 10 in its parameters.
		assertTrue(requested("GET /api/threads?q=面霜&p0=1&p1=7&p2=1&p3=10&p4=0"));
		assertTrue(texts(row(list, 1)).contains("求推荐适合油皮的平价面霜"));
		list.performItemClick(null, 1, 0);
		TopicDetailAct detail = start(TopicDetailAct.class, next(search));
		assertTrue(waitUntil(() -> texts(detail).contains("夏天还好，秋冬换季总是又油又干，大家有什么推荐吗？")));

		serve("api/threads.json", "{\"status\":0,\"threads\":{\"total\":0}}");
		box.setText("无");
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertTrue(waitUntil(() -> "没有搜到相关帖子".equals(ShadowToast.getTextOfLatestToast())));
		// A search with zero results also empties the search box.
		assertEquals("", box.getText().toString());

		// an answer without threads, such as an error, is no result either
		ShadowToast.reset();
		// The toast is reset and the cache cleared so the same "无" query reaches the server again
		// and a new toast, not the old one, is matched.
		clearHttpCache();
		serve("api/threads.json", "{\"status\":1}");
		box.setText("无");
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertTrue(waitUntil(() -> "没有搜到相关帖子".equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void myTopicsAndMyRepliesInTwoTabs() throws Exception {
		login();
		TopicMyActUpdate my = start(TopicMyActUpdate.class);
		// Opening the screen fetches both tabs at once: topics with type 14 and replies with type
		// 1401.
		assertTrue(waitUntil(() -> requested("GET /api/mythreads/7/14?p0=1&p1=10") && requested("GET /api/mythreads/7/1401?p0=1&p1=10")));
		ViewPager pager = (ViewPager) my.findViewById(R.id.topicMy_vPager);
		assertTrue(waitUntil(() -> texts(pager).contains("分享我的晚间护肤步骤")));
		((RadioButton) my.findViewById(R.id.my_replyTopic_Radio)).setChecked(true);
		// Checking the replies radio moves the pager to page 1.
		assertEquals(1, pager.getCurrentItem());
		assertTrue(waitUntil(() -> texts(pager).contains("同求推荐，我也是混油皮。")));
	}
}

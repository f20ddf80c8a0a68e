/*
 * Robolectric tests walk through the topic writing flows: a reply with a picture, quick comments
 * on replies, expanding a reply's comments, posting, adding a face, editing and deleting. Each
 * screen is started from the intent the previous one fired. Results go back through receiveResult,
 * and the tests check toasts, logged requests and views. album and pick put one picture on the
 * device and attach it through PhotoAct. send waits for the upload token before tapping send, then
 * checks the upload and returns the logged comment post.
 */
package com.quabenix.andr;

import static com.quabenix.andr.TopicsTest.detail;
import static com.quabenix.andr.TopicsTest.feed;
import static com.quabenix.andr.TopicsTest.replies;
import static com.quabenix.andr.TopicsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/** Topics: reply with pictures, quick comments, sub-comments, post, edit and delete a topic. */
public class TopicPostTest extends AppTest {
	/** The device's albums hold one small picture (the stand-in's a.png), saved as an app saves one. */
	private static void album() throws Exception {
		// Inserting a MediaStore row makes the resolver assign a file path in DATA. The test
		// picture is then copied there so the pick can read it.
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, "pic.png");
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		Uri uri = context().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		Cursor cursor = context().getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		cursor.moveToNext();
		Path path = Paths.get(cursor.getString(0));
		cursor.close();
		Files.createDirectories(path.getParent());
		// Without a replace option, Files.copy fails if the file exists, so album runs at most
		// once per test.
		Files.copy(DATA.resolve("pics/a.png"), path);
	}

	/** Taps the add cell of the picture grid, picks the album's picture in PhotoAct and returns. */
	private static void pick(Activity screen) {
		View grid = screen.findViewById(R.id.post_vgv);
		long t = SystemClock.uptimeMillis();
		// A down and up at (1,1) hit the grid's first cell, which is the add cell while no picture
		// is attached.
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
		Intent intent = next(screen);
		PhotoAct photo = start(PhotoAct.class, intent);
		((GridView) photo.findViewById(R.id.photo_gridview)).performItemClick(null, 0, 0);
		// The done label counts the picks against a limit of nine.
		assertTrue(texts(photo).contains("完成(1/9)"));
		photo.findViewById(R.id.TopicPicSelect_Tx).performClick();
		// Hands PhotoAct's result back to the screen that asked for it, as the system would.
		shadowOf(screen).receiveResult(intent, shadowOf(photo).getResultCode(), shadowOf(photo).getResultIntent());
		// Two cells: the picked picture plus the add cell.
		assertEquals(2, ((ViewGroup) grid).getChildCount());
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** Once the upload token is in, taps send and waits for the picture upload (logged by the stand-in) and the JSON. */
	private static String send(Activity screen) throws Exception {
		// mTokens is private and filled later, so reflection polls it and send is tapped only once
		// it is non-null.
		Field token = screen.getClass().getDeclaredField("mTokens");
		token.setAccessible(true);
		assertTrue(waitUntil(() -> {
			try {
				return token.get(screen) != null;
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}));
		screen.findViewById(R.id.TopicPost_Tx).performClick();
		assertTrue(waitUntil(() -> requested("POST /api/comments")));
		// The first POST to the root is the picture upload. Its key is group_7_ plus 14 digits,
		// then comes the stub token and the file size in bytes.
		assertTrue(requests("POST / ").get(0).matches("POST / key=group_7_\\d{14}&token=stub:\\S*file=<\\d+ bytes>"));
		// Only the first logged comment post is returned.
		return requests("POST /api/comments").get(0);
	}

	@Test
	public void replyWithTextAndPicturesThenTheTopicReloads() throws Exception {
		login();
		TopicDetailAct detail = detail("1", "8");
		detail.findViewById(R.id.postReplyTopicDetail_Btn).performClick();
		Intent intent = next(detail);
		album();
		TopicReplyActUpdate reply = start(TopicReplyActUpdate.class, intent);
		assertTrue(texts(reply).contains("跟帖"));
		reply.findViewById(R.id.TopicPost_Tx).performClick();
		// Empty text is refused first; then text under 10 characters is refused, and this text has
		// five.
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		type(reply, R.id.Post_ContextEdit, "清爽型乳液");
		reply.findViewById(R.id.TopicPost_Tx).performClick();
		assertEquals("评论内容至少10个字符", ShadowToast.getTextOfLatestToast());

		pick(reply);
		String posted = send(reply);
		// With a picture attached, the same five-character text is sent as type 1401, with
		// parentId 1 and the uploaded key in imgUrl.
		assertTrue(posted, posted.matches("POST /api/comments \\{\"article\":\\{\"paras\":\"\",\"content\":\"清爽型乳液\",\"articleId\":\"\","
				+ "\"subject\":\"回复:求推荐适合油皮的平价面霜\",\"subhead\":\"\",\"type\":1401,.*\"publisherId\":7,.*"
				+ "\"parentId\":\"1\",\"imgUrl\":\"http://img.example/group_7_\\d{14}\".*"));
		assertTrue(waitUntil(reply::isFinishing));
		// The reply screen finishes with result code 301, which the detail screen gets next.
		assertEquals(301, shadowOf(reply).getResultCode());
		// Cleared so that the reload goes out again and is logged a second time.
		clearHttpCache();
		shadowOf(detail).receiveResult(intent, 301, shadowOf(reply).getResultIntent());
		// Both the topic and its replies are fetched a second time.
		assertTrue(waitUntil(() -> requests("GET /api/threads/1").size() == 2 && requests("GET /api/comments/1401/1").size() == 2));
	}

	@Test
	public void quickCommentOnAReply() throws Exception {
		login();
		TopicDetailAct detail = detail("1", "8");
		View send = detail.findViewById(R.id.topicDetail_sendLayout);
		// The quick comment bar stays hidden until a reply's comment control is tapped.
		assertEquals(View.GONE, send.getVisibility());
		row(replies(detail), 2).findViewById(R.id.topic_detail_item_replyCount_Imag).performClick();
		assertTrue(waitUntil(() -> send.getVisibility() == View.VISIBLE));
		// The hint names the author of the tapped reply.
		assertEquals("回复@阿青:", ((EditText) detail.findViewById(R.id.topicDetail_sendEdit)).getHint().toString());
		detail.findViewById(R.id.topicDetail_sendImgBtn).performClick();
		// An empty quick comment is refused before any request.
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
		type(detail, R.id.topicDetail_sendEdit, "谢谢推荐");
		detail.findViewById(R.id.topicDetail_sendImgBtn).performClick();
		assertTrue(waitUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast())));
		// p3 follows the row: 11 for row 2 here, 12 for row 3 below.
		assertTrue(requested("GET /api/quickcomments?p0=7&p1=谢谢推荐&p2=1402&p3=11"));
		// A sent comment hides the bar again.
		assertEquals(View.GONE, send.getVisibility());

		// A string status of "1" makes the next quick comment fail.
		serve("api/quickcomments.json", "{\"status\":\"1\"}");
		row(replies(detail), 3).findViewById(R.id.topic_detail_item_replyCount_Tx).performClick();
		EditText box = (EditText) detail.findViewById(R.id.topicDetail_sendEdit);
		assertTrue(waitUntil(() -> "回复@小美:".equals(box.getHint().toString())));
		box.setText("我也是");
		detail.findViewById(R.id.topicDetail_sendImgBtn).performClick();
		assertTrue(waitUntil(() -> "评论失败".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(requested("GET /api/quickcomments?p0=7&p1=我也是&p2=1402&p3=12"));
	}

	@Test
	public void expandAndFoldTheCommentsOfAReply() throws Exception {
		// Raising commentCount to 3 with two comments shown leaves one more, so the row offers 1
		// more reply.
		serve("api/comments/1401/1.json", data("api/comments/1401/1.json").replace("\"commentCount\":2", "\"commentCount\":3"));
		ListView list = replies(detail("1", "8"));
		assertTrue(waitUntil(() -> texts(row(list, 2)).contains("更多1条回复")));
		String third = "{\"articleId\":\"113\",\"userNickName\":\"阿青\",\"content\":\"不客气\",\"relativeTime\":\"10分钟前\",\"publishTime\":\"2024-11-02 11:50:00\"}";
		// The sub-comment page gets a third entry and total 3, so everything is loaded after one
		// tap.
		serve("api/comments/1402/11.json", data("api/comments/1402/11.json").replace("\"total\":2", "\"total\":3").replace("}]}", "}," + third + "]}"));
		row(list, 2).findViewById(R.id.topic_replyComment_more_Tx).performClick();
		assertTrue(waitUntil(() -> texts(row(list, 2)).contains("阿青  :不客气  10分钟前\n已加载全部评论\n收起")));
		assertTrue(requested("GET /api/comments/1402/11?p0=1&p1=10"));
		row(list, 2).findViewById(R.id.topic_replyComment_fold_Tx).performClick();
		assertTrue(waitUntil(() -> !texts(row(list, 2)).contains("不客气")));
		// Folding drops the loaded comment and brings back the load-more label.
		assertTrue(texts(row(list, 2)).contains("小美  :我也在用这款。  30分钟前\n更多1条回复"));
	}

	@Test
	public void postANewTopicWithPicturesThenTheFeedReloads() throws Exception {
		login();
		MainTabUpdate home = start(MainTabUpdate.class);
		((ViewGroup) home.findViewById(R.id.ll_bottom)).getChildAt(1).performClick();
		// The post button is used only once the topics tab has requested its feed.
		assertTrue(waitUntil(() -> requested("GET /api/threads?")));
		home.findViewById(R.id.zone_postTopic_Btn).performClick();
		Intent intent = next(home);
		album();
		TopicPostActUpdate post = start(TopicPostActUpdate.class, intent);
		assertTrue(texts(post).contains("发表话题"));
		post.findViewById(R.id.TopicPost_Tx).performClick();
		assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
		type(post, R.id.Post_SubjectEdit, "换季护肤");
		post.findViewById(R.id.TopicPost_Tx).performClick();
		// The title is checked before the content.
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		type(post, R.id.Post_ContextEdit, "最近皮肤很干，大家用什么面霜？");

		pick(post);
		String posted = send(post);
		// New topics are sent as type 14, unlike replies, which are sent as 1401.
		assertTrue(posted, posted.matches("POST /api/comments \\{\"article\":\\{\"paras\":\"\",\"content\":\"最近皮肤很干，大家用什么面霜？\","
				+ "\"subject\":\"换季护肤\",\"subhead\":\"\",\"type\":14,.*\"publisherId\":7,.*"
				+ "\"imgUrl\":\"http://cdn.example/group_7_\\d{14}\".*"));
		assertTrue(waitUntil(post::isFinishing));
		// The post screen finishes with a success toast.
		assertEquals("发帖成功", ShadowToast.getTextOfLatestToast());
		clearHttpCache();
		shadowOf(home).receiveResult(intent, shadowOf(post).getResultCode(), null);
		// Handing the post's result to the home reloads the feed, logged as a second GET.
		assertTrue(waitUntil(() -> requests("GET /api/threads?").size() == 2));
	}

	@Test
	public void postATopicWithAFaceFromThePanel() throws Exception {
		login();
		TopicPostActUpdate post = start(TopicPostActUpdate.class);
		type(post, R.id.Post_SubjectEdit, "换季护肤");
		type(post, R.id.Post_ContextEdit, "好用");
		((EditText) post.findViewById(R.id.Post_ContextEdit)).setSelection(1);
		// The cursor sits after the first character, so the face is inserted between the two
		// characters.
		post.findViewById(R.id.Post_emojiBtn).performClick();
		((GridView) ((ViewGroup) post.findViewById(R.id.post_emojicons)).getChildAt(0)).performItemClick(null, 11, 0);
		// Position 11 on the first face page is written as [emoji_12] at the cursor in the posted
		// text.
		post.findViewById(R.id.TopicPost_Tx).performClick();
		assertTrue(waitUntil(() -> requested("POST /api/comments")));
		String posted = requests("POST /api/comments").get(0);
		assertTrue(posted, posted.contains("\"content\":\"好[emoji_12]用\",\"subject\":\"换季护肤\""));
		serve("api/threads/1.json", data("api/threads/1.json").replace("夏天还好", "好[emoji_12]用"));
		TextView shown = (TextView) detail("1", "8").findViewById(R.id.topic_replyContext_Tx);
		ImageSpan[] faces = ((Spanned) shown.getText()).getSpans(0, shown.length(), ImageSpan.class);
		assertEquals(1, faces.length);
		// When shown, the code becomes one image span starting at index 1, where it was typed.
		assertEquals(1, ((Spanned) shown.getText()).getSpanStart(faces[0]));
	}

	@Test
	public void editMyTopicThenItReloads() throws Exception {
		login();
		// The topic is served with no comments before its menu is used.
		serve("api/threads/2.json", data("api/threads/2.json").replace("\"commentCount\":1", "\"commentCount\":0"));
		TopicDetailAct detail = detail("2", "7");
		detail.findViewById(R.id.moreBtn).performClick();
		ListView menu = (ListView) ((ViewGroup) detail.findViewById(R.id.topicDetailLayout)).getChildAt(1);
		// The menu has four items; position 2 edits and position 3 deletes, as the delete test
		// uses.
		assertEquals(4, menu.getCount());
		menu.performItemClick(null, 2, 2);
		Intent intent = next(detail);
		TopicPostActUpdate edit = start(TopicPostActUpdate.class, intent);
		assertTrue(texts(edit).contains("编辑话题"));
		// The editor opens filled with the topic's current title.
		assertEquals("分享我的晚间护肤步骤", ((TextView) edit.findViewById(R.id.Post_SubjectEdit)).getText().toString());
		type(edit, R.id.Post_SubjectEdit, "我的晚间护肤步骤");
		edit.findViewById(R.id.TopicPost_Tx).performClick();
		assertTrue(waitUntil(edit::isFinishing));
		String posted = requests("POST /api/comments").get(0);
		// The edit is resent under the topic's own articleId, with an empty imgUrl because the
		// topic had no picture.
		assertTrue(posted, posted.contains("\"articleId\":\"2\",\"subject\":\"我的晚间护肤步骤\",\"subhead\":\"\",\"type\":14,")
				&& posted.contains("\"imgUrl\":\"\""));
		// An edit finishes with result code 401; passing it to the detail reloads the topic.
		assertEquals(401, shadowOf(edit).getResultCode());
		clearHttpCache();
		shadowOf(detail).receiveResult(intent, 401, shadowOf(edit).getResultIntent());
		assertTrue(waitUntil(() -> requests("GET /api/threads/2").size() == 2));
		// the editor opens for a topic whose picture can't be read, with a plain frame for it
		serve("api/threads/2.json", data("api/threads/2.json").replace("\"isLoving\":0", "\"isLoving\":0,\"imgUrl\":\"{base}pics/a.png\""));
		clearHttpCache();
		TopicDetailAct pictured = detail("2", "7");
		pictured.findViewById(R.id.moreBtn).performClick();
		((ListView) ((ViewGroup) pictured.findViewById(R.id.topicDetailLayout)).getChildAt(1)).performItemClick(null, 2, 2);
		TopicPostActUpdate framed = start(TopicPostActUpdate.class, next(pictured));
		// The unreadable picture still gets a cell next to the add cell.
		assertEquals(2, ((ViewGroup) framed.findViewById(R.id.post_vgv)).getChildCount());
	}

	@Test
	public void deleteMyTopicThenTheFeedReloads() throws Exception {
		login();
		MainTabUpdate home = start(MainTabUpdate.class);
		ListView feed = feed(home);
		// Skips the header rows; the second data row opens topic 2.
		feed.performItemClick(null, feed.getHeaderViewsCount() + 1, 0);
		Intent intent = next(home);
		TopicDetailAct detail = start(TopicDetailAct.class, intent);
		// Waits for the replies to load before the menu is used.
		assertTrue(waitUntil(() -> replies(detail).getCount() > 3));
		detail.findViewById(R.id.moreBtn).performClick();
		ListView menu = (ListView) ((ViewGroup) detail.findViewById(R.id.topicDetailLayout)).getChildAt(1);
		// The first delete is answered with status 1, which fails and keeps the detail open.
		serve("api/threads/2.json", "{\"status\":1}");
		menu.performItemClick(null, 3, 3);
		assertTrue(waitUntil(() -> "删除失败".equals(ShadowToast.getTextOfLatestToast())));
		// Served null, the second delete succeeds and finishes the detail.
		serve("api/threads/2.json", null);
		menu.performItemClick(null, 3, 3);
		assertTrue(waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast())));
		// Both attempts are logged as DELETE requests.
		assertEquals(2, requests("DELETE /api/threads/2").size());
		assertTrue(detail.isFinishing());
		clearHttpCache();
		// Passing the detail's result to the home reloads the feed.
		shadowOf(home).receiveResult(intent, shadowOf(detail).getResultCode(), null);
		assertTrue(waitUntil(() -> requests("GET /api/threads?").size() == 2));
	}
}

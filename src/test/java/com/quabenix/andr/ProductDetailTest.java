/*
 * Robolectric tests for the product detail screen and the screens it leads to: the ingredient list
 * and one ingredient's detail, the review form, the missing-data report and a single review's
 * word-of-mouth screen. Each test checks what the user sees and the HTTP requests the AppTest
 * harness records. Detail screens are always reached through detailOf, so a keyword search and a
 * tap on a result row come before every detail. Any serve override must be registered before the
 * screen asks for that response. login comes first wherever an action needs a user; that user
 * shows up as 7 in the recorded requests.
 */
package com.quabenix.andr;

import static com.quabenix.andr.ProductsTest.addPhoto;
import static com.quabenix.andr.ProductsTest.back;
import static com.quabenix.andr.ProductsTest.detailOf;
import static com.quabenix.andr.ProductsTest.loadMore;
import static com.quabenix.andr.ProductsTest.open;
import static com.quabenix.andr.ProductsTest.rows;
import static com.quabenix.andr.ProductsTest.toastOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** A product's detail, its ingredients and reviews, writing a review, and a review's own screen. */
public class ProductDetailTest extends AppTest {

	@Test
	public void productDetailShowsProductIngredientsAndReviews() throws Exception {
		login();
		// Raising the total from 2 to 30 keeps more pages available, so the list still has a
		// footer to tap and still ends with the "more" row after page 2.
		serve("api/comments/2/1.json", data("api/comments/2/1.json").replace("\"total\":\"2\"", "\"total\":\"30\""));
		ProductDateilAct detail = detailOf(1);
		ListView reviews = (ListView) detail.findViewById(R.id.product_comment_listview);
		// Reviews arrive asynchronously, so the test polls until the adapter holds more than two
		// rows rather than reading it right after the screen is set up.
		assertTrue(waitUntil(() -> reviews.getAdapter().getCount() > 2));
		String shown = texts(detail);
		// texts joins every visible text with a newline, so each string is a contiguous run of the
		// screen in display order, not just a set of words.
		for (String t : new String[] { "分享\n3\n5\n8\n写点评\n", "百雀羚 水能量焕颜霜\n类型：面霜\nHydra Cream\n功效：保湿,补水\n价格:￥128/50g\n"
				+ "DRNW/全部用户 4.0/4.5\n官方介绍：温和保湿，适合干性肌肤日常使用。\n", "酒精\n可能刺激\n甘油\n保湿\n",
				"水\n溶剂\n甘油\n保湿剂\n酒精\n溶剂\n" }) {
			// The whole screen text is the failure message, so a mismatch shows what was actually
			// rendered.
			assertTrue(shown, shown.contains(t));
		}
		// The photo grid holds full URLs, built by prefixing BASE to the path from the product
		// data.
		assertEquals(BASE + "pics/a.png", ((GridView) detail.findViewById(R.id.product_pic_GraidView)).getAdapter().getItem(0));
		detail.findViewById(R.id.imagview).performClick();
		// The image viewer's intent carries exactly one URL in its imageList extra, the same one
		// as the grid's first item.
		assertEquals("[" + BASE + "pics/a.png]", next(detail).getStringArrayListExtra("imageList").toString());
		// reviews of my skin type, then of all users, then their next page
		assertTrue(requested("GET /api/comments/2/1?p0=1&p2=7"));
		assertTrue(rows(reviews).contains("小雨\n22\n缺点：价格偏高\n优点：保湿好，不油腻\n心得：用了一个月，皮肤明显没那么干了，质地也不油腻。\n6\n2\n"));
		((RadioButton) detail.findViewById(R.id.evation)).setChecked(true);
		// The evation button only relabels the filter row; this check needs no new request.
		assertTrue(texts(detail).contains("DRNW用户心得\n全部\n"));
		((RadioButton) detail.findViewById(R.id.all_user_experience)).setChecked(true);
		// Switching to all users must request page 1 without p2, so the first page is fetched
		// again under the new filter.
		assertTrue(waitUntil(() -> requests("GET /api/comments").contains("GET /api/comments/2/1?p0=1")));
		loadMore(reviews);
		assertTrue(waitUntil(() -> requests("GET /api/comments").contains("GET /api/comments/2/1?p0=2")));
		// With a total of 30, two pages still leave rows unread, so the footer stays in place.
		assertTrue(rows(reviews).endsWith("查看更多\n")); // page 2 of 30 rows: more to come
		// Reaching 2 + 4 shows that the second page is appended to the first rather than replacing
		// it.
		assertTrue(waitUntil(() -> reviews.getAdapter().getCount() == 2 + 4)); // both pages shown
		// back to my skin type: from its first page
		clearHttpCache();
		((RadioButton) detail.findViewById(R.id.user_experience)).setChecked(true);
		// The cache was cleared just before, so switching back must send a real second request for
		// page 1 with p2=7, making two in all.
		assertTrue(waitUntil(() -> requests("GET /api/comments/2/1?p0=1&p2=7").size() == 2));
		// open a review
		reviews.getAdapter().getView(1, null, reviews).performClick();
		Intent review = next(detail);
		assertEquals(WordOfMouthDetails.class.getName(), review.getComponent().getClassName());
		// womsId is the review's id as a string, which the word-of-mouth screen then loads.
		assertEquals("1", review.getStringExtra("womsId"));
	}

	@Test
	public void productIsMarkedUsingThenRemovedAndShared() throws Exception {
		login();
		ProductDateilAct detail = detailOf(1);
		View using = detail.findViewById(R.id.product_useBtn);
		TextView count = (TextView) detail.findViewById(R.id.usingTX);
		using.performClick();
		// The toast is posted after the bag request answers, so the test polls for it.
		assertTrue(waitUntil(() -> "已加入化妆包".equals(ShadowToast.getTextOfLatestToast())));
		// p3=1 adds the product to the using list; the second tap sends p3=0 to take it out again.
		assertTrue(requested("POST /api/bag p0=7&p1=using&p2=1&p3=1"));
		assertEquals(R.drawable.icon_sub_n, shadowOf(using.getBackground()).getCreatedFromResId());
		// The using count is updated on screen without a reload: up by one to 4 here, then back to
		// 3 after removal.
		assertEquals("4", count.getText().toString());

		// A different bag answer is served before the second tap, so the removal is judged from
		// this response rather than from the first one.
		serve("api/bag.json", "{\"status\":\"0\",\"bagStatus\":\"1900\"}");
		using.performClick();
		assertTrue(waitUntil(() -> "已从化妆包移除".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(requested("POST /api/bag p0=7&p1=using&p2=1&p3=0"));
		assertEquals(R.drawable.icon_plus, shadowOf(using.getBackground()).getCreatedFromResId());
		assertEquals("3", count.getText().toString());

		detail.findViewById(R.id.product_shareBtn).performClick();
		// Sharing writes its parameters to the log under the share tag, so the first entry shows
		// what would have been shared.
		String shared = ShadowLog.getLogsForTag("UMSocialService").get(0).msg;
		assertTrue(shared, shared.contains("text=百雀羚 水能量焕颜霜, title=化妆品百科, url=" + BASE + "api/products/1"));
	}

	@Test
	public void ingredientListAndOneIngredientsDetail() throws Exception {
		// Removing the details field from the restricted ingredient's entry leaves row 0 with
		// nothing to open, which produces the "no detailed data" toast.
		serve("api/products/1.json", data("api/products/1.json").replace("\"isRestricted\":\"1\",\"details\":\"溶剂。\"", "\"isRestricted\":\"1\""));
		Activity list = open(detailOf(1), R.id.see_components_Btn);
		ListView rows = (ListView) list.findViewById(R.id.listview_element);
		// Each row reads name, role, a number, then its position in the list, numbered from 1.
		assertEquals("水\n溶剂\n1\n1.\n甘油\n保湿剂\n1\n2.\n酒精\n溶剂\n7\n3.\n", rows(rows));
		shadowOf(rows).performItemClick(0);
		assertEquals("没有详细数据", ShadowToast.getTextOfLatestToast());
		shadowOf(rows).performItemClick(1);
		// Row 1 still has details, so its tap starts the ingredient detail screen, built here from
		// that same intent.
		Activity one = Robolectric.buildActivity(ProductElementDetailAct.class, next(list)).setup().get();
		assertEquals("常用的保湿剂。", ((TextView) one.findViewById(R.id.element_detail_context)).getText().toString());
	}

	@Test
	public void productWithoutIngredientsSaysSo() throws Exception {
		// Product 2 comes with no ingredient report, so the ingredients button shows a toast
		// instead of opening a list.
		ProductDateilAct detail = detailOf(2);
		detail.findViewById(R.id.see_components_Btn).performClick();
		assertEquals("当前产品没有成分报告", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void reviewIsWrittenWithPhotoAfterRequiredParts() throws Exception {
		login();
		ProductDateilAct detail = detailOf(1);
		Activity review = open(detail, R.id.buttom_layout);
		// The review form asks for an upload token when it opens; addPhoto later waits for the
		// answer before picking a photo.
		assertTrue(waitUntil(() -> requested("POST /api/uptoken")));
		View send = review.findViewById(R.id.comment_buttom_btn);
		// Each tap on send reports only the first missing part, in this order: rating, pros or
		// cons, time of use, then the experience text.
		assertEquals("请先为产品打分", toastOf(send));
		((RatingBar) review.findViewById(R.id.comment_ratingBar)).setRating(4);
		assertEquals("优缺点不能都为空", toastOf(send));
		((EditText) review.findViewById(R.id.comment_goodEdit)).setText("保湿好");
		((EditText) review.findViewById(R.id.comment_badEdit)).setText("偏贵");
		assertEquals("请选择使用时间", toastOf(send));
		((RadioButton) review.findViewById(R.id.comment_used_Rbtn)).setChecked(true);
		((CheckBox) review.findViewById(R.id.autumn)).setChecked(true);
		((CheckBox) review.findViewById(R.id.winter)).setChecked(true);
		// Ticking seasons is not required; the experience text is the last check before sending.
		assertEquals("使用心得不能为空", toastOf(send));
		((EditText) review.findViewById(R.id.comment_mindEdit)).setText("用了一个月，很滋润。");

		// a photo from the album, cropped, uploaded through Qiniu to the stand-in
		addPhoto(review, R.id.comment_albumImg);
		// The upload key is pulled out of the upload request's form so that the imgUrl sent with
		// the review can be matched exactly.
		String key = requests("POST / key=feedback_7_product_").get(0).replaceAll("^POST / key=([^&]*)&.*$", "$1");
		// the user picks 正装: the choice sent as 正常容量
		ArticlesTest.click(review, "正装");
		// Tapping the label's text must also check the matching radio button; the value is then
		// sent as 正常容量.
		assertTrue(((RadioButton) review.findViewById(R.id.capacity_choice1)).isChecked());

		send.performClick();
		assertTrue(waitUntil(() -> "发表成功".equals(ShadowToast.getTextOfLatestToast())));
		String sent = requests("POST /api/comments ").get(0);
		// The two ticked seasons are joined with a comma, and the rating of 4 is sent as 4.0 both
		// at the top level and inside paras.
		for (String part : new String[] { "\"content\":\"用了一个月，很滋润。\"", "\"publisherId\":7",
				"\"imgUrl\":\"http://cdn.glowapp.example/" + key + "\",\"productId\":\"1\",\"brandId\":\"1\",\"c2Id\":\"11\",\"grade\":4.0",
				"\"paras\":{\"grade\":4.0,\"skinTypeGrade\":0.0,\"advantages\":\"保湿好\",\"disadvantages\":\"偏贵\",\"season\":\"秋,冬\",\"used\":1,\"sizePrice\":0,\"capacity\":\"正常容量\"}" }) {
			assertTrue(sent, sent.contains(part));
		}
		// back on the detail, the reviews are read again
		clearHttpCache();
		// back hands the form's result to the detail screen, which reloads reviews; because the
		// cache was cleared, this counts as a second request.
		back(detail, review);
		assertTrue(waitUntil(() -> requests("GET /api/comments/2/1?p0=1&p2=7").size() == 2));
	}

	@Test
	public void missingIngredientDataIsReportedFromTheDetail() throws Exception {
		login();
		// For product 2, the report form opens with the product and brand names already filled in.
		Activity report = open(detailOf(2), R.id.none_element_layout);
		assertEquals("兰蔻 小黑瓶精华", ((EditText) report.findViewById(R.id.productName)).getText().toString());
		assertEquals("兰蔻", ((EditText) report.findViewById(R.id.brandName)).getText().toString());
		report.findViewById(R.id.send).performClick();
		assertTrue(waitUntil(() -> "上传产品成功".equals(ShadowToast.getTextOfLatestToast())));
		// p1=ingredient marks this as an ingredient-data report, unlike the p1=product report sent
		// from search.
		assertTrue(requested("POST /api/feedback?p0=7&p1=ingredient&p2=兰蔻 小黑瓶精华&p4=兰蔻"));
	}

	@Test
	public void wordOfMouthWithCommentsLikesQuickCommentShareAndProduct() throws Exception {
		login();
		// A total of 13 is more than the first page, so the comment list ends with a "more"
		// footer.
		serve("api/comments/1201/1.json", data("api/comments/1201/1.json").replace("\"total\":\"2\"", "\"total\":\"13\""));
		Activity wom = start(WordOfMouthDetails.class, new Intent(context(), WordOfMouthDetails.class).putExtra("womsId", "1"));
		ListView list = (ListView) wom.findViewById(R.id.listview_wordofmouth);
		// The review itself and its comments are requested separately, so the wait covers both the
		// request and the rows arriving.
		assertTrue(waitUntil(() -> requested("GET /api/comments/1201/1?p0=1") && list.getAdapter().getCount() > 3));
		assertTrue(requested("GET /api/woms/1?p0=7"));
		// The list begins with a product header and the review body, followed by the comment rows.
		assertTrue(rows(list).startsWith("百雀羚 水能量焕颜霜\n查看产品\n保湿好，不油腻\n价格偏高\n小雨\n22\n秋,冬\n正常容量\n"
				+ "用了一个月，皮肤明显没那么干了，质地也不油腻。\n同款，冬天很好用！\n阿青\n1小时前\n谢谢分享，准备入手。\n小美\n"));
		assertTrue(rows(list).endsWith("查看更多\n")); // 13 comments: more than the first page
		TextView likes = (TextView) wom.findViewById(R.id.woms_index_tx);
		assertEquals("6", likes.getText().toString());
		View like = wom.findViewById(R.id.woms_up_tx);
		like.performClick();
		// Liking raises the count from 6 to 7 and sends p3=1; the next tap sends p3=0 and brings
		// it back to 6.
		assertTrue(waitUntil(() -> "7".equals(likes.getText().toString())));
		assertEquals(R.drawable.icon_z_on, shadowOf(like.getBackground()).getCreatedFromResId());
		assertTrue(requested("GET /api/rates?p0=7&p1=12&p2=1&p3=1"));
		like.performClick();
		assertTrue(waitUntil(() -> "6".equals(likes.getText().toString())));
		assertTrue(requested("GET /api/rates?p0=7&p1=12&p2=1&p3=0"));

		View send = wom.findViewById(R.id.quickComment_Tx);
		// An empty quick comment is rejected locally with a toast before any request is made.
		assertEquals("评论不能为空", toastOf(send));
		EditText comment = (EditText) wom.findViewById(R.id.wom_comment);
		comment.setText("谢谢分享");
		send.performClick();
		assertTrue(waitUntil(() -> "发表成功".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(requested("GET /api/quickcomments?p0=7&p1=谢谢分享&p2=1201&p3=1"));
		// After a successful post, the comment field is cleared for the next entry.
		assertEquals("", comment.getText().toString());

		wom.findViewById(R.id.woms_share_btn).performClick();
		String shared = ShadowLog.getLogsForTag("UMSocialService").get(0).msg;
		// The shared URL carries the activity's uuid as its from parameter, and the image is the
		// product's first picture.
		assertTrue(shared, shared.contains("title=百雀羚 水能量焕颜霜, url=" + BASE + "reputation/1?from=" + ((UIActivity) wom).getUuid()
				+ ", image=" + BASE + "pics/a.png}"));
		wom.findViewById(R.id.imgView).performClick();
		Intent product = next(wom);
		// Tapping the product image opens the product by its id.
		assertEquals("1", product.getStringExtra("productId"));
	}

	@Test
	public void wordOfMouthFailedLikeAndAnswerWithoutProduct() throws Exception {
		login();
		// This rates answer reports a failure status, so every like attempt fails.
		serve("api/rates.json", "{\"status\":\"1\"}");
		Activity wom = start(WordOfMouthDetails.class, new Intent(context(), WordOfMouthDetails.class).putExtra("womsId", "1"));
		assertTrue(waitUntil(() -> texts(wom).contains("百雀羚 水能量焕颜霜")));
		View like = wom.findViewById(R.id.woms_up_tx);
		like.performClick();
		assertTrue(waitUntil(() -> "点赞失败,请重试".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(requested("GET /api/rates?p0=7&p1=12&p2=1&p3=1"));
		// the like failed, so the next tap asks for it again
		ShadowToast.reset();
		like.performClick();
		assertTrue(waitUntil(() -> "点赞失败,请重试".equals(ShadowToast.getTextOfLatestToast())));
		// A failed like leaves the review unliked, so the second tap asks to like again, never to
		// unlike.
		assertFalse(requested("GET /api/rates?p0=7&p1=12&p2=1&p3=0"));

		clearHttpCache();
		// The greedy regex removes everything from the product field up to the last brace, so the
		// review arrives without any product.
		serve("api/woms/1.json", data("api/woms/1.json").replaceFirst(",\"product\":.*\\}", "}"));
		Activity bare = start(WordOfMouthDetails.class, new Intent(context(), WordOfMouthDetails.class).putExtra("womsId", "1"));
		ListView comments = (ListView) bare.findViewById(R.id.listview_wordofmouth);
		// Without a product, the screen must still list the review and its comments.
		assertTrue(waitUntil(() -> rows(comments).contains("小雨") && rows(comments).contains("谢谢分享，准备入手。")));
	}
}

package com.quabenix.andr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.ListView;
import android.widget.TextView;

import com.edmodo.rangebar.RangeBar;
import com.lidroid.xutils.HttpUtils;
import com.quabenix.andr.comm.TempPool;
import com.quabenix.andr.utils.SPUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Products, search and the makeup bag (issue 7). */
public class ProductsTest extends AppTest {

	/** Clicks `id` in `a` and starts the activity it opens, as the app does. */
	private static Activity open(Activity a, int id) throws Exception {
		a.findViewById(id).performClick();
		Intent i = next(a);
		return Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i)
				.setup().get();
	}

	/** Hands `child`'s result back to `parent`, which started it for a result. */
	private static void back(Activity parent, Activity child) {
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/** The first screen loads the search options (brands, categories, effects) as at the app's start. */
	private static void loadOptions() {
		start(Loading.class);
		assertTrue(waitUntil(() -> !TempPool.getInstance().getCategory().equals("[]")));
	}

	/** The view in `parent` showing exactly `text`. */
	private static View find(View parent, String text) {
		ArrayList<View> found = new ArrayList<View>();
		parent.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		for (View v : found) {
			if (((TextView) v).getText().toString().equals(text)) {
				return v;
			}
		}
		throw new AssertionError("no " + text);
	}

	/** Taps the list's "more" footer and lets the 2 s delay pass. */
	private static void loadMore(ListView list) {
		ViewGroup footer = (ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		footer.getChildAt(0).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	/** The texts of every row of `list`, as the user sees them scrolling through it. */
	private static String rows(ListView list) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			sb.append(texts(list.getAdapter().getView(i, null, list)));
		}
		return sb.toString();
	}

	@Before
	public void clearHttpCache() throws Exception {
		for (String name : new String[] { "CACHE_BODIES", "CACHE_TIMES" }) {
			Field f = HttpUtils.class.getDeclaredField(name);
			f.setAccessible(true);
			((Map<?, ?>) f.get(null)).clear();
		}
	}

	/** Searches `keyword` as the user does and waits for the results. */
	private static SearchAct searchFor(String keyword) {
		SearchAct search = start(SearchAct.class);
		EditText edit = (EditText) search.findViewById(R.id.search_edit);
		edit.setText(keyword);
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		ListView list = (ListView) search.findViewById(R.id.result_list_search);
		assertTrue(waitUntil(() -> list.getAdapter().getCount() > 2));
		return search;
	}

	/** Opens the product of result row `row` (1 = first) as the user does. */
	private static ProductDateilAct detailOf(int row) throws Exception {
		SearchAct search = searchFor("面霜");
		shadowOf((ListView) search.findViewById(R.id.result_list_search)).performItemClick(row);
		ProductDateilAct detail = Robolectric.buildActivity(ProductDateilAct.class, next(search)).setup().get();
		assertTrue(waitUntil(() -> ((TextView) detail.findViewById(R.id.content_title)).length() > 0));
		return detail;
	}

	@Test
	public void productDetailShowsProductIngredientsAndReviews() throws Exception {
		login();
		serve("api/comments/2/1.json", data("api/comments/2/1.json").replace("\"total\":\"2\"", "\"total\":\"30\""));
		ProductDateilAct detail = detailOf(1);
		ListView reviews = (ListView) detail.findViewById(R.id.product_comment_listview);
		assertTrue(waitUntil(() -> reviews.getAdapter().getCount() > 2));
		String shown = texts(detail);
		for (String t : new String[] { "分享\n3\n5\n8\n写点评\n", "百雀羚 水能量焕颜霜\n类型：面霜\nHydra Cream\n功效：保湿,补水\n价格:￥128/50g\n"
				+ "DRNW/全部用户 4.0/4.5\n官方介绍：温和保湿，适合干性肌肤日常使用。\n", "酒精\n可能刺激\n甘油\n保湿\n",
				"水\n溶剂\n甘油\n保湿剂\n酒精\n溶剂\n" }) {
			assertTrue(shown, shown.contains(t));
		}
		assertEquals(BASE + "pics/a.png", ((GridView) detail.findViewById(R.id.product_pic_GraidView)).getAdapter().getItem(0));
		// reviews of my skin type, then of all users, then their next page
		assertTrue(requested("GET /api/comments/2/1?p0=1&p2=7"));
		assertTrue(rows(reviews).contains("小雨\n22\n缺点：价格偏高\n优点：保湿好，不油腻\n心得：用了一个月，皮肤明显没那么干了，质地也不油腻。\n6\n2\n"));
		((RadioButton) detail.findViewById(R.id.evation)).setChecked(true);
		assertTrue(texts(detail).contains("DRNW用户心得\n全部\n"));
		((RadioButton) detail.findViewById(R.id.all_user_experience)).setChecked(true);
		assertTrue(waitUntil(() -> requests("GET /api/comments").contains("GET /api/comments/2/1?p0=1")));
		loadMore(reviews);
		assertTrue(waitUntil(() -> requests("GET /api/comments").contains("GET /api/comments/2/1?p0=2")));
		// open a review
		reviews.getAdapter().getView(1, null, reviews).performClick();
		Intent review = next(detail);
		assertEquals(WordOfMouthDetails.class.getName(), review.getComponent().getClassName());
		assertEquals("1", review.getStringExtra("womsId"));
	}

	@Test
	public void keywordSearchListsResultsAndLoadsMore() throws Exception {
		serve("api/products.json", data("api/products.json").replace("\"total\":\"2\"", "\"total\":\"30\""));
		Activity lab = start(MainTabUpdate.class);
		SearchAct search = (SearchAct) open(lab, R.id.search_txt_btn);
		EditText edit = (EditText) search.findViewById(R.id.search_edit);
		edit.setText("面霜");
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		ListView list = (ListView) search.findViewById(R.id.result_list_search);
		assertTrue(waitUntil(() -> list.getAdapter().getCount() == 4));
		assertEquals("[GET /api/products/?p0=" + search.getUuid() + "&p1=*&q=text:面霜&start=1&rows=10]",
				requests("GET /api/products").toString());
		assertTrue(rows(list).contains("兰蔻 小黑瓶精华\n2种\n0种\n￥760.0/30ml\n评分：4.5"));
		loadMore(list);
		assertTrue(requests("GET").toString() + list.getAdapter().getCount(), waitUntil(() -> list.getAdapter().getCount() == 6));
		assertTrue(requests("GET /api/products").get(1).endsWith("&start=2&rows=10"));
		System.out.println(rows(list));
	}

	@Test
	public void advancedSearchCombinesBrandCategoryEffectsAndPrice() throws Exception {
		loadOptions();
		SearchAct search = start(SearchAct.class);
		Activity card = open(search, R.id.searchCard_layout);
		((EditText) card.findViewById(R.id.searchCardInput)).setText("兰");
		ListView suggest = (ListView) ((ViewGroup) card.findViewById(R.id.searchCardHotAndSuggestPanel)).getChildAt(0);
		assertEquals("兰蔻\n雅诗兰黛\n", rows(suggest));
		shadowOf(suggest).performItemClick(0);
		back(search, card);

		Activity category = open(search, R.id.searchCategory_layout);
		find(category.getWindow().getDecorView(), "精华").performClick();
		back(search, category);

		Activity effect = open(search, R.id.searchUseful_layout);
		View chips = effect.getWindow().getDecorView();
		for (String e : new String[] { "保湿", "补水", "美白", "修护" }) {
			find(chips, e).performClick();
		}
		waitUntil(() -> ShadowToast.getLatestToast() != null);
		assertEquals("最多选择三个功效", ShadowToast.getTextOfLatestToast());
		effect.findViewById(R.id.funTxt).performClick();
		back(search, effect);

		assertTrue(texts(search).contains("兰蔻\n精华\n保湿,补水,美白\n"));
		((RangeBar) search.findViewById(R.id.serachPrice_Pressure)).setThumbIndices(3, 20);
		search.findViewById(R.id.searchSearch_btn).performClick();
		ListView list = (ListView) search.findViewById(R.id.result_list_search);
		assertTrue(waitUntil(() -> list.getAdapter().getCount() == 4));
		assertEquals("[GET /api/products/?p0=" + search.getUuid()
				+ "&p1=*&q=brandId:2 AND cate2Id:12 AND text:(保湿,补水,美白) AND price:[30 TO 200]&start=1&rows=10]",
				requests("GET /api/products").toString());
		search.findViewById(R.id.searchClean_btn).performClick();
		search.findViewById(R.id.retract).performClick();
		assertTrue(texts(search).startsWith("选择品牌\n选择类别\n选择功效\n"));
		assertEquals(50, ((RangeBar) search.findViewById(R.id.serachPrice_Pressure)).getRightIndex());
	}

	@Test
	public void brandPickerKeepsHistoryThatCanBeCleared() throws Exception {
		loadOptions();
		SearchAct search = start(SearchAct.class);
		Activity card = open(search, R.id.searchCard_layout);
		((EditText) card.findViewById(R.id.searchCardInput)).setText("百");
		shadowOf((ListView) ((ViewGroup) card.findViewById(R.id.searchCardHotAndSuggestPanel)).getChildAt(0)).performItemClick(0);
		back(search, card);
		assertTrue(texts(search).startsWith("百雀羚\n"));

		card = open(search, R.id.searchCard_layout);
		ViewGroup panel = (ViewGroup) card.findViewById(R.id.searchCardHotAndSuggestPanel);
		assertEquals("百雀羚\n", rows((ListView) panel.getChildAt(0)));
		find(panel, "清空历史").performClick();
		assertEquals(0, panel.getChildCount());
		assertEquals(0, SPUtils.getSearchCardHistory(card).size());
	}

	@Test
	public void searchWithoutResultsShowsTheEmptyView() throws Exception {
		serve("api/products.json", "{\"status\":\"0\",\"total\":\"0\",\"products\":[]}");
		SearchAct search = start(SearchAct.class);
		EditText edit = (EditText) search.findViewById(R.id.search_edit);
		edit.setText("没有的");
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertTrue(waitUntil(() -> search.findViewById(R.id.temps).getVisibility() == View.VISIBLE));
		assertEquals(View.GONE, search.findViewById(R.id.result_list_search).getVisibility());
	}

	@Test
	public void bagFromResultsAsksToLogIn() throws Exception {
		SearchAct search = searchFor("面霜");
		ListView list = (ListView) search.findViewById(R.id.result_list_search);
		list.getAdapter().getView(1, null, list).findViewById(R.id.addtoily).performClick();
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(texts(prompt.getWindow().getDecorView()).startsWith("登录\n取消\n亲,请先登录\n"));
		prompt.findViewById(R.id.sumit).performClick();
		assertEquals(Login.class.getName(), next(search).getComponent().getClassName());
		assertTrue(requests("POST /api/bag").isEmpty());
	}

	@Test
	public void searchResultGoesIntoTheBagAndOut() throws Exception {
		login();
		SearchAct search = start(SearchAct.class);
		EditText edit = (EditText) search.findViewById(R.id.search_edit);
		edit.setText("面霜");
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		ListView list = (ListView) search.findViewById(R.id.result_list_search);
		assertTrue(waitUntil(() -> list.getAdapter().getCount() == 4));
		list.getAdapter().getView(1, null, list).findViewById(R.id.addtoily).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.toilcy_use).performClick();
		assertTrue(waitUntil(() -> "已加入化妆包".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(requested("POST /api/bag p0=7&p1=using&p2=1&p3=1"));
		View icon = list.getAdapter().getView(1, null, list).findViewById(R.id.addtoily);
		assertEquals(R.drawable.icon_remove_bag, shadowOf(icon.getBackground()).getCreatedFromResId());

		serve("api/bag.json", "{\"status\":\"0\",\"bagStatus\":\"1900\"}");
		icon.performClick();
		assertTrue(waitUntil(() -> "移除化妆包".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(requested("POST /api/bag p0=7&p1=using&p2=1&p3=0"));
		icon = list.getAdapter().getView(1, null, list).findViewById(R.id.addtoily);
		assertEquals(R.drawable.icon_add_bag, shadowOf(icon.getBackground()).getCreatedFromResId());
	}

	@Test
	public void productIsMarkedUsingThenRemovedAndShared() throws Exception {
		login();
		ProductDateilAct detail = detailOf(1);
		View using = detail.findViewById(R.id.product_useBtn);
		TextView count = (TextView) detail.findViewById(R.id.usingTX);
		using.performClick();
		assertTrue(waitUntil(() -> "已加入化妆包".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(requested("POST /api/bag p0=7&p1=using&p2=1&p3=1"));
		assertEquals(R.drawable.icon_sub_n, shadowOf(using.getBackground()).getCreatedFromResId());
		assertEquals("4", count.getText().toString());

		serve("api/bag.json", "{\"status\":\"0\",\"bagStatus\":\"1900\"}");
		using.performClick();
		assertTrue(waitUntil(() -> "已从化妆包移除".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(requested("POST /api/bag p0=7&p1=using&p2=1&p3=0"));
		assertEquals(R.drawable.icon_plus, shadowOf(using.getBackground()).getCreatedFromResId());
		assertEquals("3", count.getText().toString());

		detail.findViewById(R.id.product_shareBtn).performClick();
		String shared = ShadowLog.getLogsForTag("UMSocialService").get(0).msg;
		assertTrue(shared, shared.contains("text=百雀羚 水能量焕颜霜, title=化妆品百科, url=" + BASE + "api/products/1?p0=7/"));
	}

	@Test
	public void ingredientListAndOneIngredientsDetail() throws Exception {
		serve("api/products/1.json", data("api/products/1.json").replace("\"isRestricted\":\"1\",\"details\":\"溶剂。\"", "\"isRestricted\":\"1\""));
		Activity list = open(detailOf(1), R.id.see_components_Btn);
		ListView rows = (ListView) list.findViewById(R.id.listview_element);
		assertEquals("水\n溶剂\n1\n1.\n甘油\n保湿剂\n1\n2.\n酒精\n溶剂\n7\n3.\n", rows(rows));
		shadowOf(rows).performItemClick(0);
		assertEquals("没有详细数据", ShadowToast.getTextOfLatestToast());
		shadowOf(rows).performItemClick(1);
		Activity one = Robolectric.buildActivity(ProductElementDetailAct.class, next(list)).setup().get();
		assertEquals("常用的保湿剂。", ((TextView) one.findViewById(R.id.element_detail_context)).getText().toString());
	}

	@Test
	public void productWithoutIngredientsSaysSo() throws Exception {
		ProductDateilAct detail = detailOf(2);
		detail.findViewById(R.id.see_components_Btn).performClick();
		assertEquals("当前产品没有成分报告", ShadowToast.getTextOfLatestToast());
	}

	/** Clicks `button` and returns the centred toast it shows. */
	private static String toastOf(View button) {
		button.performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void reviewIsWrittenWithPhotoAfterRequiredParts() throws Exception {
		login();
		ProductDateilAct detail = detailOf(1);
		Activity review = open(detail, R.id.buttom_layout);
		assertTrue(waitUntil(() -> requested("POST /api/uptoken")));
		View send = review.findViewById(R.id.comment_buttom_btn);
		assertEquals("请先为产品打分", toastOf(send));
		((RatingBar) review.findViewById(R.id.comment_ratingBar)).setRating(4);
		assertEquals("优缺点不能都为空", toastOf(send));
		((EditText) review.findViewById(R.id.comment_goodEdit)).setText("保湿好");
		((EditText) review.findViewById(R.id.comment_badEdit)).setText("偏贵");
		assertEquals("请选择使用时间", toastOf(send));
		((RadioButton) review.findViewById(R.id.comment_used_Rbtn)).setChecked(true);
		((CheckBox) review.findViewById(R.id.autumn)).setChecked(true);
		((CheckBox) review.findViewById(R.id.winter)).setChecked(true);
		assertEquals("使用心得不能为空", toastOf(send));
		((EditText) review.findViewById(R.id.comment_mindEdit)).setText("用了一个月，很滋润。");

		// a photo from the album, cropped, uploaded through Qiniu to the stand-in
		review.findViewById(R.id.comment_albumImg).performClick();
		Intent pick = next(review);
		shadowOf(review).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		Intent crop = next(review);
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		shadowOf(review).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888)));
		assertTrue(waitUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast())));
		String key = requests("POST / key=feedback_7_product_").get(0).replaceAll("^POST / key=([^&]*)&.*$", "$1");

		send.performClick();
		assertTrue(waitUntil(() -> "发表成功".equals(ShadowToast.getTextOfLatestToast())));
		String sent = requests("POST /api/comments ").get(0);
		for (String part : new String[] { "\"content\":\"用了一个月，很滋润。\"", "\"publisherId\":7",
				"\"imgUrl\":\"http://cdn.glowapp.example/" + key + "\",\"productId\":\"1\",\"brandId\":\"1\",\"c2Id\":\"11\",\"grade\":4.0",
				"\"paras\":{\"grade\":4.0,\"skinTypeGrade\":0.0,\"advantages\":\"保湿好\",\"disadvantages\":\"偏贵\",\"season\":\"秋,冬\",\"used\":1,\"sizePrice\":0,\"capacity\":\"正常容量\"}" }) {
			assertTrue(sent, sent.contains(part));
		}
		// back on the detail, the reviews are read again
		clearHttpCache();
		back(detail, review);
		assertTrue(waitUntil(() -> requests("GET /api/comments/2/1?p0=1&p2=7").size() == 2));
	}

	/** Picks an album picture in `a`, crops it and waits for its upload to the stand-in. */
	private static void addPhoto(Activity a, int album) {
		a.findViewById(album).performClick();
		shadowOf(a).receiveResult(next(a), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		shadowOf(a).receiveResult(next(a), Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888)));
		assertTrue(waitUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void missingProductIsReportedWithPhoto() throws Exception {
		login();
		Activity report = open(start(SearchAct.class), R.id.addproductitem);
		View send = report.findViewById(R.id.send);
		assertEquals("品牌名不能为空", toastOf(send));
		((EditText) report.findViewById(R.id.brandName)).setText("雪花秀");
		assertEquals("产品名不能为空", toastOf(send));
		((EditText) report.findViewById(R.id.productName)).setText("滋阴水");
		addPhoto(report, R.id.choicephoto);
		assertTrue(requested("POST / key=feedback_7_product_"));
		send.performClick();
		assertTrue(waitUntil(() -> "上传产品成功".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(requested("POST /api/feedback?p0=7&p1=product&p2=滋阴水&p4=雪花秀"));
		assertTrue(report.isFinishing());
	}

	@Test
	public void missingIngredientDataIsReportedFromTheDetail() throws Exception {
		login();
		Activity report = open(detailOf(2), R.id.none_element_layout);
		assertEquals("兰蔻 小黑瓶精华", ((EditText) report.findViewById(R.id.productName)).getText().toString());
		assertEquals("兰蔻", ((EditText) report.findViewById(R.id.brandName)).getText().toString());
		report.findViewById(R.id.send).performClick();
		assertTrue(waitUntil(() -> "上传产品成功".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(requested("POST /api/feedback?p0=7&p1=ingredient&p2=兰蔻 小黑瓶精华&p4=兰蔻"));
	}

	@Test
	public void wordOfMouthWithCommentsLikesQuickCommentShareAndProduct() throws Exception {
		login();
		Activity wom = start(WordOfMouthDetails.class, new Intent(context(), WordOfMouthDetails.class).putExtra("womsId", "1"));
		ListView list = (ListView) wom.findViewById(R.id.listview_wordofmouth);
		assertTrue(waitUntil(() -> requested("GET /api/comments/1201/1?p0=1") && list.getAdapter().getCount() > 3));
		assertTrue(requested("GET /api/woms/1?p0=7"));
		assertTrue(rows(list).startsWith("百雀羚 水能量焕颜霜\n查看产品\n保湿好，不油腻\n价格偏高\n小雨\n22\n秋,冬\n正常容量\n"
				+ "用了一个月，皮肤明显没那么干了，质地也不油腻。\n同款，冬天很好用！\n阿青\n1小时前\n谢谢分享，准备入手。\n小美\n"));
		TextView likes = (TextView) wom.findViewById(R.id.woms_index_tx);
		assertEquals("6", likes.getText().toString());
		View like = wom.findViewById(R.id.woms_up_tx);
		like.performClick();
		assertTrue(waitUntil(() -> "7".equals(likes.getText().toString())));
		assertEquals(R.drawable.icon_z_on, shadowOf(like.getBackground()).getCreatedFromResId());
		assertTrue(requested("GET /api/rates?p0=7&p1=12&p2=1&p3=1"));
		like.performClick();
		assertTrue(waitUntil(() -> "6".equals(likes.getText().toString())));
		assertTrue(requested("GET /api/rates?p0=7&p1=12&p2=1&p3=0"));

		View send = wom.findViewById(R.id.quickComment_Tx);
		assertEquals("评论不能为空", toastOf(send));
		EditText comment = (EditText) wom.findViewById(R.id.wom_comment);
		comment.setText("谢谢分享");
		send.performClick();
		assertTrue(waitUntil(() -> "发表成功".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(requested("GET /api/quickcomments?p0=7&p1=谢谢分享&p2=1201&p3=1"));
		assertEquals("", comment.getText().toString());

		wom.findViewById(R.id.woms_share_btn).performClick();
		String shared = ShadowLog.getLogsForTag("UMSocialService").get(0).msg;
		assertTrue(shared, shared.contains("title=百雀羚 水能量焕颜霜, url=" + BASE + "reputation/1?from=" + ((UIActivity) wom).getUuid()
				+ ", image=" + BASE + "pics/a.png}"));
		wom.findViewById(R.id.imgView).performClick();
		Intent product = next(wom);
		assertEquals("1", product.getStringExtra("productId"));
	}

	@Test
	public void makeupBagInThreeTabsOpensAProduct() throws Exception {
		login();
		SPUtils.setSkinType(context(), "DRNW", "", "7"); // as the log-in stores it
		Activity bag = open(start(MainTabUpdate.class), R.id.imgMakeupBagLayout);
		ListView list = (ListView) bag.findViewById(R.id.listview_toil);
		assertTrue(waitUntil(() -> list.getAdapter() != null));
		assertTrue(requested("GET /api/bag?p0=7"));
		assertEquals("雅诗兰黛 小棕瓶眼霜\n1\n1\nDRNW/全部评分：\n4.0/4.5\n", rows(list));
		bag.findViewById(R.id.useing).performClick();
		assertEquals("百雀羚 水能量焕颜霜\n1\n1\nDRNW/全部评分：\n4.0/4.5\n兰蔻 小黑瓶精华\n1\n1\nDRNW/全部评分：\n3.5/4.5\n", rows(list));
		bag.findViewById(R.id.willtry).performClick();
		assertEquals("兰蔻 小黑瓶精华\n避免成分:1种    有益成分:1种\nDRNW/全部评分：3.5/4.5\n", rows(list));
		bag.findViewById(R.id.useed).performClick();
		shadowOf(list).performItemClick(1);
		ProductDateilAct detail = Robolectric.buildActivity(ProductDateilAct.class, next(bag)).setup().get();
		TextView tip = (TextView) detail.findViewById(R.id.none_commentTips);
		assertTrue(waitUntil(() -> tip.length() > 0));
		assertEquals("雅诗兰黛 小棕瓶眼霜", ((TextView) detail.findViewById(R.id.content_title)).getText().toString());
		assertEquals("我们收到的评价数量不足，无法显示产品评价", tip.getText().toString());
	}

	@Test
	public void makeupBagAsksToLogIn() {
		Activity bag = start(Toiletry.class);
		assertEquals(BeforeLoginActivity.class.getName(), next(bag).getComponent().getClassName());
	}
}

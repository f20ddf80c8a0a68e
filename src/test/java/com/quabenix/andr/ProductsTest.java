/*
 * Robolectric tests for keyword and advanced product search, the brand picker's history, adding
 * and removing results in the makeup bag, reporting a missing product, and the three-tab bag
 * screen. The static helpers are shared with ProductDetailTest and follow one pattern: click a
 * view, take the intent the app just started with next, then build that activity with Robolectric.
 * Screens are chained as the app would chain them, and results travel back through back. Tests
 * share the AppTest HTTP recording and serving, preferences written through SPUtils, and search
 * options that loadOptions places in TempPool.
 */
package com.quabenix.andr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.edmodo.rangebar.RangeBar;
import com.quabenix.andr.comm.TempPool;
import com.quabenix.andr.sort.SortModel;
import com.quabenix.andr.utils.SPUtils;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Products, search and the makeup bag: search, the bag, reporting a product. Helpers shared with ProductDetailTest. */
public class ProductsTest extends AppTest {

	/** Clicks `id` in `a` and starts the activity it opens, as the app does. */
	static Activity open(Activity a, int id) throws Exception {
		// The clicked view must start exactly one activity, because next then takes the intent it
		// fired.
		a.findViewById(id).performClick();
		Intent i = next(a);
		// The target class is read from the intent's component, so callers need not know which
		// screen opens; setup runs the activity through create, start and resume.
		return Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i)
				.setup().get();
	}

	/** Hands `child`'s result back to `parent`, which started it for a result. */
	static void back(Activity parent, Activity child) {
		// The child's own intent identifies the request, so the parent's onActivityResult receives
		// the child's result code and result data as the app would.
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/** The texts of every row of `list`, as the user sees them scrolling through it. */
	static String rows(ListView list) {
		// Every row is built with a null convertView, so rows off screen, including the footer,
		// are part of the text.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			sb.append(texts(list.getAdapter().getView(i, null, list)));
		}
		return sb.toString();
	}

	/** Taps the list's "more" footer and lets the 2 s delay pass. */
	static void loadMore(ListView list) {
		// The footer is the adapter's last position; the click handler sits on its first child.
		ViewGroup footer = (ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		footer.getChildAt(0).performClick();
		// Loading the next page is posted with a delay, so the main looper is advanced two seconds
		// to run it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	/** Clicks `button` and returns the toast it shows. */
	static String toastOf(View button) {
		button.performClick();
		// If the click shows no toast, this returns whatever toast came before it.
		return ShadowToast.getTextOfLatestToast();
	}

	/** Picks an album picture in `a`, lets it be cropped and waits for its upload to the stand-in. */
	static void addPhoto(Activity a, int album) {
		// the upload token's answer is in
		assertTrue(waitUntil(() -> !"".equals(ReflectionHelpers.getField(a, "tokens"))));
		a.findViewById(album).performClick();
		// The first result answers the album pick with an image URI; next(a) is read fresh for
		// each result because the crop intent is only started after the pick.
		shadowOf(a).receiveResult(next(a), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		shadowOf(a).receiveResult(next(a), Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888)));
		// The toast appears only after the upload request answers.
		assertTrue(waitUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast())));
	}

	/** Searches `keyword` as the user does and waits for the results. */
	static SearchAct searchFor(String keyword) {
		SearchAct search = start(SearchAct.class);
		EditText edit = (EditText) search.findViewById(R.id.search_edit);
		edit.setText(keyword);
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		ListView list = (ListView) search.findViewById(R.id.result_list_search);
		// Either results arrive, giving more than two rows, or the list is hidden because there
		// are none, so the wait also ends on an empty search.
		assertTrue(waitUntil(() -> list.getAdapter().getCount() > 2 || list.getVisibility() == View.GONE));
		return search;
	}

	/** Opens the product of result row `row` (1 = first) as the user does. */
	static ProductDateilAct detailOf(int row) throws Exception {
		SearchAct search = searchFor("面霜");
		// Position 0 is not a product, so row 1 opens the first result.
		shadowOf((ListView) search.findViewById(R.id.result_list_search)).performItemClick(row);
		ProductDateilAct detail = Robolectric.buildActivity(ProductDateilAct.class, next(search)).setup().get();
		// The title being filled shows that the product request has answered.
		assertTrue(waitUntil(() -> ((TextView) detail.findViewById(R.id.content_title)).length() > 0));
		return detail;
	}

	/** The first screen loads the search options (brands, categories, effects) as at the app's start. */
	private static void loadOptions() {
		start(Loading.class);
		// The category list is stored as a string, and it is "[]" until the options have loaded.
		assertTrue(waitUntil(() -> !TempPool.getInstance().getCategory().equals("[]")));
	}

	/** The view in `parent` showing exactly `text`. */
	private static View find(View parent, String text) {
		ArrayList<View> found = new ArrayList<View>();
		// findViewsWithText also matches substrings, so exact equality is checked below to pick
		// the right view.
		parent.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		for (View v : found) {
			if (((TextView) v).getText().toString().equals(text)) {
				return v;
			}
		}
		// A missing text fails the test, with the text in the message.
		throw new AssertionError("no " + text);
	}

	@Test
	public void keywordSearchListsResultsAndLoadsMore() throws Exception {
		// A total of 30 keeps a next page available after the first two.
		serve("api/products.json", data("api/products.json").replace("\"total\":\"2\"", "\"total\":\"30\""));
		SearchAct search = (SearchAct) open(start(MainTabUpdate.class), R.id.search_txt_btn);
		EditText edit = (EditText) search.findViewById(R.id.search_edit);
		edit.setText("面霜");
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		ListView list = (ListView) search.findViewById(R.id.result_list_search);
		// The first page shows four rows in all.
		assertTrue(waitUntil(() -> list.getAdapter().getCount() == 4));
		// The request carries the search screen's uuid and asks for page 1 with 10 rows.
		assertEquals("[GET /api/products/?p0=" + search.getUuid() + "&p1=*&q=text:面霜&start=1&rows=10]",
				requests("GET /api/products").toString());
		assertTrue(rows(list).contains("兰蔻 小黑瓶精华\n2种\n0种\n￥760.0/30ml\n评分：4.5"));
		loadMore(list);
		assertTrue(waitUntil(() -> list.getAdapter().getCount() == 6));
		// The footer asks for start=2, keeping the keyword and page size.
		assertTrue(requests("GET /api/products").get(1).endsWith("&start=2&rows=10"));
		assertTrue(rows(list).endsWith("查看更多\n")); // page 2 of 30 rows: more to come
		// a new keyword by the keyboard, its next page, then a new keyword by the 搜索 button
		edit.setText("精华");
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitUntil(() -> list.getAdapter().getCount() == 4);
		loadMore(list);
		waitUntil(() -> list.getAdapter().getCount() == 6);
		edit.setText("眼霜");
		search.findViewById(R.id.searchSearch_btn).performClick();
		// A new keyword resets paging to start=1, whether sent by the keyboard or by the button,
		// and requests are made in the order issued.
		assertTrue(waitUntil(() -> requests("GET /api/products").toString()
				.matches(".*精华&start=1&rows=10, .*精华&start=2&rows=10, .*眼霜&start=1&rows=10\\]")));
	}

	@Test
	public void advancedSearchCombinesBrandCategoryEffectsAndPrice() throws Exception {
		loadOptions();
		SearchAct search = start(SearchAct.class);
		Activity card = open(search, R.id.searchCard_layout);
		((EditText) card.findViewById(R.id.searchCardInput)).setText("兰");
		// Matching brands appear as a list that is the first child of the panel.
		ListView suggest = (ListView) ((ViewGroup) card.findViewById(R.id.searchCardHotAndSuggestPanel)).getChildAt(0);
		// "兰" matches two brands, in this order.
		assertEquals("兰蔻\n雅诗兰黛\n", rows(suggest));
		shadowOf(suggest).performItemClick(0);
		back(search, card);

		Activity category = open(search, R.id.searchCategory_layout);
		// Exact-text lookup is needed because several category labels can contain the same
		// characters.
		find(category.getWindow().getDecorView(), "精华").performClick();
		back(search, category);

		Activity effect = open(search, R.id.searchUseful_layout);
		View chips = effect.getWindow().getDecorView();
		for (String e : new String[] { "保湿", "补水", "美白", "修护" }) {
			find(chips, e).performClick();
		}
		waitUntil(() -> ShadowToast.getLatestToast() != null);
		// The fourth effect is refused with this toast, so only the first three are kept.
		assertEquals("最多选择三个功效", ShadowToast.getTextOfLatestToast());
		effect.findViewById(R.id.funTxt).performClick();
		back(search, effect);

		// The search screen's summary shows the chosen brand, category and the three effects
		// joined by commas.
		assertTrue(texts(search).contains("兰蔻\n精华\n保湿,补水,美白\n"));
		((RangeBar) search.findViewById(R.id.serachPrice_Pressure)).setThumbIndices(3, 20);
		search.findViewById(R.id.searchSearch_btn).performClick();
		ListView list = (ListView) search.findViewById(R.id.result_list_search);
		assertTrue(waitUntil(() -> list.getAdapter().getCount() == 4));
		// All filters are joined with AND into one query, and paging starts again at 1.
		assertEquals("[GET /api/products/?p0=" + search.getUuid()
				+ "&p1=*&q=brandId:2 AND cate2Id:12 AND text:(保湿,补水,美白) AND price:[30 TO 200]&start=1&rows=10]",
				requests("GET /api/products").toString());
		search.findViewById(R.id.searchClean_btn).performClick();
		search.findViewById(R.id.retract).performClick();
		// Clearing resets every label to its prompt.
		assertTrue(texts(search).startsWith("选择品牌\n选择类别\n选择功效\n"));
		// Clearing also moves the right thumb back to index 50.
		assertEquals(50, ((RangeBar) search.findViewById(R.id.serachPrice_Pressure)).getRightIndex());
		// the effect picker, opened again and confirmed, holds none of the cleared effects
		effect = open(search, R.id.searchUseful_layout);
		effect.findViewById(R.id.funTxt).performClick();
		back(search, effect);
		// Confirming the picker with nothing ticked leaves the label at its prompt, so the cleared
		// effects do not come back from the picker's own state.
		assertEquals("选择功效", ((TextView) search.findViewById(R.id.searchUseful_txt)).getText().toString());
	}

	@Test
	public void brandPickerKeepsHistoryThatCanBeCleared() throws Exception {
		loadOptions();
		SearchAct search = start(SearchAct.class);
		Activity card = open(search, R.id.searchCard_layout);
		((EditText) card.findViewById(R.id.searchCardInput)).setText("百");
		shadowOf((ListView) ((ViewGroup) card.findViewById(R.id.searchCardHotAndSuggestPanel)).getChildAt(0)).performItemClick(0);
		back(search, card);
		// The picked brand becomes the first text on the search screen.
		assertTrue(texts(search).startsWith("百雀羚\n"));

		card = open(search, R.id.searchCard_layout);
		ViewGroup panel = (ViewGroup) card.findViewById(R.id.searchCardHotAndSuggestPanel);
		// On reopening, the empty search box shows the history, holding the one brand just picked.
		assertEquals("百雀羚\n", rows((ListView) panel.getChildAt(0)));
		find(panel, "清空历史").performClick();
		// Clearing removes the history list from the panel and deletes the stored entries.
		assertEquals(0, panel.getChildCount());
		assertEquals(0, SPUtils.getSearchCardHistory(card).size());

		// five brands picked before, then a sixth: the oldest goes, the newest comes last
		for (String b : new String[] { "3ce", "hera", "iope", "laneige", "mamonde" }) {
			SortModel m = new SortModel();
			m.setKey(b);
			m.setName(b);
			// Entries are written straight to preferences, the same store the picker reads.
			SPUtils.setSearchCardHistory(card, m);
		}
		card = open(search, R.id.searchCard_layout);
		((EditText) card.findViewById(R.id.searchCardInput)).setText("百");
		shadowOf((ListView) ((ViewGroup) card.findViewById(R.id.searchCardHotAndSuggestPanel)).getChildAt(0)).performItemClick(0);
		panel = (ViewGroup) open(search, R.id.searchCard_layout).findViewById(R.id.searchCardHotAndSuggestPanel);
		// History keeps at most five brands with the oldest first, so picking a sixth drops the
		// first-written entry and appends the new one.
		assertEquals("hera\niope\nlaneige\nmamonde\n百雀羚\n", rows((ListView) panel.getChildAt(0)));
	}

	@Test
	public void searchWithoutResultsShowsTheEmptyView() throws Exception {
		serve("api/products.json", "{\"status\":\"0\",\"total\":\"0\",\"products\":[]}");
		SearchAct search = searchFor("没有的");
		// Zero results show the placeholder view and hide the list.
		assertEquals(View.VISIBLE, search.findViewById(R.id.temps).getVisibility());
		assertEquals(View.GONE, search.findViewById(R.id.result_list_search).getVisibility());
	}

	@Test
	public void bagFromResultsAsksToLogIn() throws Exception {
		SearchAct search = searchFor("面霜");
		ListView list = (ListView) search.findViewById(R.id.result_list_search);
		list.getAdapter().getView(1, null, list).findViewById(R.id.addtoily).performClick();
		Dialog prompt = ShadowDialog.getLatestDialog();
		// Without a logged-in user, the bag button shows a login prompt and sends no bag request.
		assertTrue(texts(prompt.getWindow().getDecorView()).startsWith("登录\n取消\n亲,请先登录\n"));
		assertTrue(requests("POST /api/bag").isEmpty());
		// logged in there and back on the results, the user picks a list
		login();
		list.getAdapter().getView(1, null, list).findViewById(R.id.addtoily).performClick();
		// Choosing the using list in the dialog sends p1=using with p3=1 to add the product.
		ShadowDialog.getLatestDialog().findViewById(R.id.toilcy_use).performClick();
		assertTrue(waitUntil(() -> requested("POST /api/bag p0=7&p1=using&p2=1&p3=1")));
	}

	@Test
	public void searchResultGoesIntoTheBagAndOut() throws Exception {
		login();
		// Only the last product's bag status is changed, giving it a different status for the last
		// test step.
		serve("api/products.json", data("api/products.json").replace("\"bagStat\":\"1900\"}]", "\"bagStat\":\"1903\"}]"));
		ListView list = (ListView) searchFor("面霜").findViewById(R.id.result_list_search);
		list.getAdapter().getView(1, null, list).findViewById(R.id.addtoily).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.toilcy_use).performClick();
		assertTrue(waitUntil(() -> "已加入化妆包".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(requested("POST /api/bag p0=7&p1=using&p2=1&p3=1"));
		// The row is built again so its icon reflects the updated bag state.
		View icon = list.getAdapter().getView(1, null, list).findViewById(R.id.addtoily);
		assertEquals(R.drawable.icon_remove_bag, shadowOf(icon.getBackground()).getCreatedFromResId());

		serve("api/bag.json", "{\"status\":\"0\",\"bagStatus\":\"1900\"}");
		// The icon now removes without a dialog, sending p3=0 for the same list.
		icon.performClick();
		assertTrue(waitUntil(() -> "移除化妆包".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(requested("POST /api/bag p0=7&p1=using&p2=1&p3=0"));
		icon = list.getAdapter().getView(1, null, list).findViewById(R.id.addtoily);
		assertEquals(R.drawable.icon_add_bag, shadowOf(icon.getBackground()).getCreatedFromResId());
		// the second product was in the bag (used) before the screen opened: it comes out of that list
		list.getAdapter().getView(2, null, list).findViewById(R.id.addtoily).performClick();
		// Because of the edited status, this row counts as being in the used list, so its tap
		// removes it from used.
		assertTrue(waitUntil(() -> requested("POST /api/bag p0=7&p1=used&p2=2&p3=0")));
	}

	@Test
	public void missingProductIsReportedWithPhoto() throws Exception {
		login();
		Activity report = open(start(SearchAct.class), R.id.addproductitem);
		View send = report.findViewById(R.id.send);
		// Send checks the brand before the product name, reporting the first one missing.
		assertEquals("品牌名不能为空", toastOf(send));
		((EditText) report.findViewById(R.id.brandName)).setText("雪花秀");
		assertEquals("产品名不能为空", toastOf(send));
		((EditText) report.findViewById(R.id.productName)).setText("滋阴水");
		addPhoto(report, R.id.choicephoto);
		// The photo upload's key begins with the user id and the product prefix.
		assertTrue(requested("POST / key=feedback_7_product_"));
		send.performClick();
		assertTrue(waitUntil(() -> "上传产品成功".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(requested("POST /api/feedback?p0=7&p1=product&p2=滋阴水&p4=雪花秀"));
		// After a successful send, the report screen closes itself.
		assertTrue(report.isFinishing());
	}

	@Test
	public void makeupBagInThreeTabsOpensAProduct() throws Exception {
		login();
		// Storing the skin type is what makes the ratings read DRNW.
		SPUtils.setSkinType(context(), "DRNW", "", "7"); // as the log-in stores it
		Activity bag = open(start(MainTabUpdate.class), R.id.imgMakeupBagLayout);
		ListView list = (ListView) bag.findViewById(R.id.listview_toil);
		assertTrue(waitUntil(() -> list.getAdapter() != null));
		assertTrue(requested("GET /api/bag?p0=7"));
		// The screen opens on the used tab, which holds a single product.
		assertEquals("雅诗兰黛 小棕瓶眼霜\n1\n1\nDRNW/全部评分：\n4.0/4.5\n", rows(list));
		bag.findViewById(R.id.useing).performClick();
		assertEquals("百雀羚 水能量焕颜霜\n1\n1\nDRNW/全部评分：\n4.0/4.5\n兰蔻 小黑瓶精华\n1\n1\nDRNW/全部评分：\n3.5/4.5\n", rows(list));
		bag.findViewById(R.id.willtry).performClick();
		// The will-try tab shows ingredient counts in place of the per-row numbers shown in the
		// other tabs.
		assertEquals("兰蔻 小黑瓶精华\n避免成分:1种    有益成分:1种\nDRNW/全部评分：3.5/4.5\n", rows(list));
		bag.findViewById(R.id.useed).performClick();
		// Back on the used tab, row 1 opens its product, which has too few reviews to show any.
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
		// Without a user, the bag screen sends the user to the pre-login screen straight away.
		assertEquals(BeforeLoginActivity.class.getName(), next(bag).getComponent().getClassName());
	}
}

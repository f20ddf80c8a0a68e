package com.quabenix.andr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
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

	/** The texts of every row of `list`, as the user sees them scrolling through it. */
	private static String rows(ListView list) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			sb.append(texts(list.getAdapter().getView(i, null, list)));
		}
		return sb.toString();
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
		// load more: the list's footer
		ViewGroup footer = (ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		footer.getChildAt(0).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(requests("GET").toString() + list.getAdapter().getCount(), waitUntil(() -> list.getAdapter().getCount() == 6));
		assertTrue(requests("GET /api/products").get(1).endsWith("&start=2&rows=10"));
		System.out.println(rows(list));
	}
}

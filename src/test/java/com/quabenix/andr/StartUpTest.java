/*
 * Drives the launch flow under Robolectric: each test starts a screen, reads the next intent it
 * fired and checks requests, toasts or what was stored in SPUtils and TempPool. The guide flag in
 * SPUtils picks the route. Unset goes from Loading to Guidance, "gudance" goes to Secondary, and
 * "true" goes straight to MainTabUpdate. Guidance and Secondary each move the flag one step on as
 * they open. The failure tests override the init answer or drop the network, then check that
 * Loading shows a toast and starts nothing.
 */
package com.quabenix.andr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ImageView;

import com.quabenix.andr.comm.TempPool;
import com.quabenix.andr.utils.SPUtils;
import com.quabenix.andr.view.DetailGallery;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** A1-A3: Loading -> Guidance -> Secondary, and the later starts. */
public class StartUpTest extends AppTest {

	@Test
	public void firstStartCachesInitAndOpensGuidance() {
		Loading loading = start(Loading.class);
		assertEquals(Guidance.class.getName(), next(loading).getComponent().getClassName());
		assertTrue(requests("POST /api/init").get(0).contains("p0=v2"));
		// TempPool.getInstance() hands back the pool Loading filled from the init answer, so each
		// getter here reads one part of that answer.
		TempPool pool = TempPool.getInstance();
		assertTrue(pool.getAD().contains("\"guide\""));
		assertTrue(pool.getBrands().contains("百雀羚"));
		assertTrue(pool.getEffects().startsWith("[{\"保湿补水\""));
		assertTrue(pool.getCategory().contains("护肤"));
		assertTrue(pool.getColumn().contains("美妆资讯"));
	}

	@Test
	public void guidanceLastPageOpensSecondary() {
		Guidance guidance = start(Guidance.class);
		assertEquals("gudance", SPUtils.getGuide(guidance));
		DetailGallery gallery = (DetailGallery) guidance.findViewById(R.id.gallery);
		// Index 2 is the gallery's last page.
		gallery.setSelection(2);
		// Guidance only fires its intent after the main looper has run on, so the looper is
		// advanced 500 ms before next is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(Secondary.class.getName(), next(guidance).getComponent().getClassName());
	}

	@Test
	public void laterStartGoesHome() {
		// With the flag already "true", the guide and Secondary are both skipped.
		SPUtils.setGuide(context(), "true");
		assertEquals(MainTabUpdate.class.getName(), next(start(Loading.class)).getComponent().getClassName());
	}

	@Test
	public void secondaryShowsGuideAd() {
		SPUtils.setGuide(context(), "gudance");
		Intent intent = next(start(Loading.class));
		assertEquals(Secondary.class.getName(), intent.getComponent().getClassName());
		// Secondary is started with the very intent Loading fired, so it sees the same extras a
		// real launch would.
		Secondary secondary = start(Secondary.class, intent);
		assertEquals("true", SPUtils.getGuide(secondary));
		assertTrue(texts(secondary).contains("免费试用"));
		ImageView image = (ImageView) secondary.findViewById(R.id.showImage);
		// The picture arrives asynchronously, so waitUntil polls until a drawable is set.
		assertTrue(waitUntil(() -> image.getDrawable() != null));

		secondary.findViewById(R.id.btn_test).performClick();
		Intent ad = next(secondary);
		assertEquals(TryDateil.class.getName(), ad.getComponent().getClassName());
		// The ad button passes the trial's address as the "url" extra, built on BASE.
		assertEquals(BASE + "api/trials/1", ad.getStringExtra("url"));

		secondary.findViewById(R.id.btn_stroll).performClick();
		assertEquals(MainTabUpdate.class.getName(), next(secondary).getComponent().getClassName());
		// Besides opening MainTabUpdate, the stroll button finishes Secondary.
		assertTrue(secondary.isFinishing());
	}

	@Test
	public void serverErrorStaysOnLoading() throws Exception {
		// An empty init body must end in the server-error toast, with Loading neither leaving nor
		// finishing.
		serve("api/init.json", "");
		Loading loading = start(Loading.class);
		assertTrue(waitUntil(() -> "服务器异常".equals(ShadowToast.getTextOfLatestToast())));
		assertNull(shadowOf(loading).getNextStartedActivity());
		assertFalse(loading.isFinishing());
	}

	@Test
	public void brokenInitAnswerStaysOnLoading() throws Exception {
		// Well-formed JSON that lacks the init data gets a different toast from an empty body, and
		// Loading still starts nothing.
		serve("api/init.json", "{\"status\":\"0\"}");
		Loading loading = start(Loading.class);
		assertTrue(waitUntil(() -> "请先检查网络是否畅通".equals(ShadowToast.getTextOfLatestToast())));
		assertNull(shadowOf(loading).getNextStartedActivity());
	}

	@Test
	public void noNetworkAsksForConnection() {
		ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes Loading stop before any request, so the toast is already
		// there without waitUntil and no POST is logged.
		shadowOf(cm).setActiveNetworkInfo(null);
		start(Loading.class);
		assertEquals("请打开网络连接", ShadowToast.getTextOfLatestToast());
		assertFalse(requested("POST /api/init"));
	}
}

/*
 * Shared setup for the app's Robolectric tests. A static block copies the server data into
 * target/stub-data, starts ApiServer in-process and publishes its address through system
 * properties before any test runs. For each test, freshState empties the request log and the app's
 * caches, serve swaps data files and records their first contents, and restoreData writes those
 * contents back afterwards. waitUntil pumps the main looper so server answers get handled, while
 * next, requests and texts read back what the app started, sent and shows.
 */
package com.quabenix.andr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.quabenix.andr.comm.CacheUtil;
import com.quabenix.andr.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedLooper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import stubserver.ApiServer;

/**
 * Base of the app's tests: the stand-in API server runs in-process on an ephemeral port, over a copy of
 * stubs/server/data, and Constant's one server setting points at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected static final Path DATA = Paths.get("target/stub-data");
	protected static final String BASE;
	/**
	 * Holds the original bytes of each file serve() changed in this test, or null if the file did
	 * not exist; JUnit makes a new instance per test, so the map starts empty each time.
	 */
	private final Map<Path, byte[]> replaced = new HashMap<Path, byte[]>();

	static {
		try {
			// The copy comes first, so serve() only ever edits target/stub-data and
			// stubs/server/data stays untouched.
			copy(Paths.get("stubs/server/data"), DATA);
			System.setProperty("stub.data", DATA.toString());
			BASE = ApiServer.startLocal();
			System.setProperty("quabenix.server", BASE);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static void copy(Path from, Path to) throws IOException {
		// Files.walk lists a folder before its contents, so each directory exists before files are
		// copied into it; files already in the target are overwritten, and extra ones are left in
		// place.
		try (Stream<Path> files = Files.walk(from)) {
			for (Path f : (Iterable<Path>) files::iterator) {
				Path t = to.resolve(from.relativize(f).toString());
				if (Files.isDirectory(f)) {
					Files.createDirectories(t);
				} else {
					Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
	}

	/**
	 * What the app keeps in static memory (answers, pages) would otherwise carry over from the last test;
	 * it is dropped once the last test's answers are in.
	 */
	@Before
	public void freshState() throws Exception {
		Thread.sleep(300);
		// After the pause, only this test's requests remain in the log that requested() and
		// requests() search.
		ApiServer.clearRequests();
		CacheUtil.clear();
		clearHttpCache();
	}

	/** Forgets the GET answers HttpUtils keeps for 10 s, so that the next GET reaches the stand-in. */
	protected static void clearHttpCache() throws Exception {
		for (String name : new String[] { "CACHE_BODIES", "CACHE_TIMES" }) {
			Field f = HttpUtils.class.getDeclaredField(name);
			f.setAccessible(true);
			((Map<?, ?>) f.get(null)).clear();
		}
	}

	@After
	public void restoreData() throws IOException {
		for (Map.Entry<Path, byte[]> e : replaced.entrySet()) {
			// A null original means serve() created the file, so it is deleted rather than written
			// back.
			if (e.getValue() == null) {
				Files.deleteIfExists(e.getKey());
			} else {
				Files.write(e.getKey(), e.getValue());
			}
		}
	}

	/** Makes the stand-in answer `body` for `file` (relative to the data folder) during this test. */
	protected void serve(String file, String body) throws IOException {
		Path p = DATA.resolve(file);
		// Only the first serve() of a path records its original, so serving the same file twice
		// still restores it to its pre-test contents.
		if (!replaced.containsKey(p)) {
			replaced.put(p, Files.exists(p) ? Files.readAllBytes(p) : null);
		}
		// A null body removes the file for the rest of the test.
		if (body == null) {
			Files.deleteIfExists(p);
		} else {
			Files.createDirectories(p.getParent());
			Files.write(p, body.getBytes("UTF-8"));
		}
	}

	protected static String data(String file) throws IOException {
		return new String(Files.readAllBytes(DATA.resolve(file)), "UTF-8");
	}

	protected static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** Stores the stand-in's login answer as the app does after a log-in. */
	protected static void login() throws IOException {
		SPUtils.setLoginMessage(context(), data("api/login.json"));
	}

	protected static <T extends Activity> T start(Class<T> cls) {
		return Robolectric.buildActivity(cls).setup().get();
	}

	protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Runs the main looper until `done` holds (answers of the server arrive on it), at most 10 s. */
	protected static boolean waitUntil(BooleanSupplier done) {
		ShadowPausedLooper main = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
		long deadline = System.currentTimeMillis() + 10000;
		// Tasks that are already due run once before the first check. After that, each round waits
		// up to 200 ms for posted messages and runs them, so a condition that never holds returns
		// false after about 10 s.
		main.idle();
		boolean ok;
		while (!(ok = done.getAsBoolean()) && System.currentTimeMillis() < deadline) {
			main.poll(200);
			main.idle();
		}
		return ok;
	}

	/** The next activity that `a` started, waiting for it if it is not there yet. */
	protected static Intent next(Activity a) {
		Intent[] found = new Intent[1];
		// getNextStartedActivity removes the intent it returns, so each call yields each started
		// activity only once.
		waitUntil(() -> (found[0] = shadowOf(a).getNextStartedActivity()) != null);
		return found[0];
	}

	/** The request lines the stand-in logged so far that start with `prefix` (e.g. "POST /api/login"). */
	protected static List<String> requests(String prefix) {
		// This is a plain prefix match: "GET /api/articles?p1=7&" matches that request whatever
		// parameters follow.
		return ApiServer.requests().stream().filter(l -> l.startsWith(prefix)).collect(java.util.stream.Collectors.toList());
	}

	protected static boolean requested(String prefix) {
		return !requests(prefix).isEmpty();
	}

	/** The texts a user sees in `v`: every shown TextView (buttons too), one per line. */
	protected static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		collect(v, sb);
		return sb.toString();
	}

	protected static String texts(Activity a) {
		return texts(a.getWindow().getDecorView());
	}

	private static void collect(View v, StringBuilder sb) {
		// A view that is not VISIBLE hides its whole subtree, since children are reached only
		// through this recursion.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			// Empty texts add nothing; the rest come in tree order, each ending in a newline, so
			// callers can match runs of lines such as "12\n3\n".
			if (t != null && t.length() > 0) {
				sb.append(t).append('\n');
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), sb);
			}
		}
	}
}

package com.gallavik.yn;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.gallavik.yn.stub.StubServer;
import com.gallavik.yn.widget.Constans;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the app under Robolectric against the stand-in server of stubs/, reached through the
 * JVM's proxy setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	static StubServer server;

	@BeforeClass
	public static void startServer() {
		server = StubServer.start();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/** The app keeps this flag in a static field, which outlives one test here. */
	@Before
	public void resetMoreFlag() {
		Constans.moreFlag = true;
	}

	/**
	 * Sends the app, until closed, to a server that answers body to the addresses holding part
	 * and 404 to the rest.
	 */
	static AutoCloseable answering(String part, String body) throws IOException {
		HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		other.createContext("/", ex -> {
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			boolean hit = ex.getRequestURI().toString().contains(part);
			ex.sendResponseHeaders(hit ? 200 : 404, hit ? bytes.length : -1);
			ex.getResponseBody().write(hit ? bytes : new byte[0]);
			ex.close();
		});
		other.start();
		String port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", String.valueOf(other.getAddress().getPort()));
		return () -> {
			System.setProperty("http.proxyPort", port);
			other.stop(0);
		};
	}

	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** Runs the main looper until done holds, for at most eight seconds. */
	static void waitFor(String what, BooleanSupplier done) {
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		fail("timed out waiting for " + what);
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		intent.setClass(context(), type);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static <T extends Activity> T start(Class<T> type) {
		return start(type, new Intent());
	}

	static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	static void offline() {
		ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	/** The page an ActivityGroup shows under the id its tab uses. */
	static Activity page(ActivityGroup group, String id) {
		return group.getLocalActivityManager().getActivity(id);
	}

	/** The list a page built in code and put first in the view switcher. */
	static ListView switcherList(Activity activity, int switcherId) {
		return (ListView) ((ViewGroup) activity.findViewById(switcherId)).getChildAt(0);
	}

	/** Waits until the list holds at least rows rows, footer and headers included. */
	static void waitForRows(final AdapterView<?> list, final int rows) {
		waitFor(rows + " rows", () -> list.getAdapter() != null && list.getAdapter().getCount() >= rows);
	}

	/** Taps the row at position as a user does. */
	static void tap(AdapterView<?> list, int position) {
		list.performItemClick(null, position, list.getItemIdAtPosition(position));
	}

	/** Taps the last row, the load-more footer, and waits for the list to grow. */
	static void loadMore(AdapterView<?> list) {
		int before = list.getAdapter().getCount();
		tap(list, before - 1);
		waitFor("the next page", () -> list.getAdapter().getCount() > before);
	}

	/** The text of the view id in each row the adapter makes, headers and footer left out. */
	static List<String> rowTexts(ListView list, int id) {
		List<String> texts = new ArrayList<String>();
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			TextView text = (TextView) row.findViewById(id);
			if (text != null) {
				texts.add(text.getText().toString());
			}
		}
		return texts;
	}

	/** The titles of the stand-in's records of kind that keep accepts, newest (highest id) first. */
	static List<String> newestTitles(String kind, Predicate<Map<String, String>> keep, String titleField) {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Map<String, String> row : server.rows(kind)) {
			if (keep.test(row)) {
				rows.add(row);
			}
		}
		rows.sort((a, b) -> Integer.parseInt(b.get("id")) - Integer.parseInt(a.get("id")));
		List<String> titles = new ArrayList<String>();
		for (Map<String, String> row : rows) {
			titles.add(row.get(titleField));
		}
		return titles;
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}

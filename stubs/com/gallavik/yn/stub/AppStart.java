// The start command's host part (README, "Start"): starts the stand-in server, runs the app's launcher
// under Robolectric as a phone would, prints what the main screen shows and writes its screenshot.
package com.gallavik.yn.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.gallavik.yn.QiDongActivity;
import com.gallavik.yn.R;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {

	@Test
	public void start() throws Exception {
		StubServer.start();
		Activity launcher = Robolectric.buildActivity(QiDongActivity.class).setup().get();
		Activity intro = open(shadowOf(launcher).getNextStartedActivity());
		ViewPager pager = (ViewPager) intro.findViewById(R.id.pager);
		pager.setCurrentItem(2);
		for (int i = 0; i < 100 && pager.getChildCount() < 2; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		View button = null;
		for (int i = 0; i < pager.getChildCount(); i++) {
			View b = pager.getChildAt(i).findViewById(R.id.button);
			if (b.getVisibility() == View.VISIBLE) {
				button = b;
			}
		}
		System.out.println("intro: " + pager.getAdapter().getCount() + " pages; the last one's button: "
				+ ((TextView) button).getText());
		button.performClick();
		Activity main = open(shadowOf(intro).getNextStartedActivity());
		View screen = main.getWindow().getDecorView();
		for (int i = 0; i < 250 && !loaded(screen); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		System.out.println("main screen (" + main.getClass().getSimpleName() + ") shows:");
		printTexts(screen);
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream("target/screenshot.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screenshot: target/screenshot.png");
	}

	private static Activity open(Intent intent) throws ClassNotFoundException {
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The home page is there once its weather bar and its articles have arrived. */
	private static boolean loaded(View screen) {
		ListView list = (ListView) screen.findViewById(R.id.home_lv);
		TextView city = (TextView) screen.findViewById(R.id.city_tv);
		return list != null && list.getChildCount() > 0 && city != null && city.getText().length() > 0
				&& !"天气".contentEquals(city.getText());
	}

	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}

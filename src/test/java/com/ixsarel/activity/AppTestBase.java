package com.ixsarel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.ixsarel.app.Constant;
import com.ixsarel.tool.Tool;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

/** Starts the server replacement and the app as its launcher does, and waits on its tasks. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {

	@Before
	public void resetApp() throws Exception {
		AppServer.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Tool.deleteFiles(Environment.getExternalStorageDirectory() + "/weile/");
		// the app keeps its screen state in statics, as one process would between launches
		MainActivity.list = new ArrayList<ImageView>();
		MainActivity.list_Server = null;
		MainActivity.which = 0;
		MainActivity.DIRECTION = MainActivity.RIGHT_LEFT;
	}

	/** The manifest's launcher activity, through its splash, to the main screen. */
	protected MainActivity launch() throws Exception {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.ixsarel.activity");
		Activity loading = start(launcher);
		assertTrue(loading instanceof LoadingActivity);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LoadingActivity.SPLASH_TIME));
		assertTrue(loading.isFinishing());
		return (MainActivity) startNext(loading);
	}

	/** Launches and waits until the banners are built. */
	protected MainActivity launchAndSettle() throws Exception {
		List<ImageView> defaultPage = MainActivity.list;
		MainActivity main = launch();
		waitFor(() -> MainActivity.list != defaultPage);
		return main;
	}

	@SuppressWarnings("unchecked")
	protected Activity start(Intent intent) throws Exception {
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Starts the activity that the given one asked for. */
	protected Activity startNext(Activity from) throws Exception {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertTrue("no activity started", next != null);
		return start(next);
	}

	/** Opens a section from the main screen and waits for its rows, or for the network toast. */
	protected ListActivity openSection(MainActivity main, int button) throws Exception {
		main.findViewById(button).performClick();
		ListActivity list = (ListActivity) startNext(main);
		waitFor(() -> ListActivity.data.size() > 0 || ShadowToast.getTextOfLatestToast() != null);
		return list;
	}

	protected void waitFor(BooleanSupplier condition) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void pressBack(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	protected void clickRow(ListView listView, int position) {
		View row = listView.getAdapter().getView(position, null, listView);
		listView.performItemClick(row, position, position);
	}

	/** The height of the first text an article screen draws. */
	protected static int textHeight(Activity content) {
		ViewGroup layout = (ViewGroup) content.findViewById(R.id.mapinfo_layout);
		return ((BitmapDrawable) ((ImageView) layout.getChildAt(0)).getDrawable()).getBitmap().getHeight();
	}

	protected File cacheDir() {
		return new File(Environment.getExternalStorageDirectory() + Constant.path);
	}

	protected static void assertText(String expected, View view) {
		assertEquals(expected, ((android.widget.TextView) view).getText().toString());
	}
}

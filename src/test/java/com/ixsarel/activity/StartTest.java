/*
 * Robolectric tests that drive MainActivity from launch. They click its buttons and menu rows,
 * follow each screen it starts, send back presses and synthetic drags, and read results from views
 * and from MainActivity's static fields. The launch, wait and back helpers are inherited. drag,
 * label and printScreen here build gestures and read text.
 */
package com.ixsarel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsarel.myView.SlidingView;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The start, the beginner's guide, the about screen and the sliding menu. */
public class StartTest extends AppTestBase {

	@Test
	public void launcherOpensMainScreenWithDefaultBanner() throws Exception {
		// This is installed before launch so that tasks the activity starts while being created
		// are queued until runAll. The checks above runAll therefore see only the default state,
		// which has one banner page.
		PausedExecutorService tasks = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(tasks);
		MainActivity main = launch();
		assertEquals("1", main.getIntent().getStringExtra("isFromLoading"));
		assertEquals(1, MainActivity.viewPager.getAdapter().getCount());
		assertText("小号字", main.findViewById(R.id.main_menu_textSizeTV2));
		assertText("自动加载", main.findViewById(R.id.main_menu_textPicTV2));
		assertText("0kb", main.findViewById(R.id.main_menu_cacheTV2));

		// The list is kept by reference so that the wait can tell, by identity rather than
		// contents, that a finished task assigned a new list.
		List<ImageView> defaultPage = MainActivity.list;
		tasks.runAll();
		waitFor(() -> MainActivity.list_Server != null && MainActivity.list != defaultPage);
		// nothing saved yet: each badge shows its section's whole count
		assertText("3", MainActivity.sewerTV);
		printScreen(main);
	}

	/** What the main screen holds, for the README's start command. */
	private static void printScreen(MainActivity main) {
		StringBuilder sb = new StringBuilder("Main screen of ").append(main.getClass().getName());
		sb.append("\n  title bar: ").append(label(main, R.id.main_title_showLeftBtn)).append(" | ")
				.append(label(main, R.id.main_title_shareBtn));
		sb.append("\n  buttons: ");
		// These three arrays are parallel: entry i of badges and badgeTexts belongs to buttons[i].
		// They must keep the same order and length.
		int[] buttons = { R.id.main_freshmanBtn, R.id.main_sewerBtn, R.id.main_soapBtn, R.id.main_sandBtn };
		int[] badges = { R.id.main_freshMan_circleLayout, R.id.main_sewer_circleLayout,
				R.id.main_soap_circleLayout, R.id.main_sand_circleLayout };
		int[] badgeTexts = { R.id.main_freshMan_circleTV, R.id.main_sewer_circleTV,
				R.id.main_soap_circleTV, R.id.main_sand_circleTV };
		for (int i = 0; i < buttons.length; i++) {
			sb.append(label(main, buttons[i]));
			// A count is printed only for a visible badge, as a suffix such as "[new: 3]".
			if (main.findViewById(badges[i]).getVisibility() == View.VISIBLE) {
				sb.append(" [new: ").append(label(main, badgeTexts[i])).append(']');
			}
			sb.append(i < buttons.length - 1 ? " | " : "");
		}
		sb.append("\n  left menu: ");
		ViewGroup menu = (ViewGroup) main.findViewById(R.id.main_menu_bglayout);
		// Child 0 of the menu box is skipped. Every later child must be a ViewGroup whose children
		// are all TextViews, or the casts throw.
		for (int i = 1; i < menu.getChildCount(); i++) {
			ViewGroup row = (ViewGroup) menu.getChildAt(i);
			for (int j = 0; j < row.getChildCount(); j++) {
				sb.append(((TextView) row.getChildAt(j)).getText()).append(j == 0 ? " " : "");
			}
			sb.append(i < menu.getChildCount() - 1 ? " | " : "");
		}
		sb.append("\n  banner pages: ").append(MainActivity.viewPager.getAdapter().getCount());
		System.out.println(sb);
	}

	/**
	 * Sends one horizontal drag at height y. It is a DOWN at fromX, then five MOVE events at equal
	 * steps 10 ms apart, then an UP at toX. For 20 to 250 the moves land at 66, 112, 158, 204 and
	 * 250.
	 */
	private static void drag(ViewGroup view, float y, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
		for (int i = 1; i <= 5; i++) {
			float x = fromX + (toX - fromX) * i / 5;
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, toX, y, 0));
		// Runs what the gesture posted to the main looper before the caller reads isLeftVisible.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The id must name a TextView or a subclass such as Button, or the cast throws.
	 */
	private static String label(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void guideButtonOpensBuiltInGuide() throws Exception {
		MainActivity main = launch();
		main.findViewById(R.id.main_freshmanBtn).performClick();
		Activity content = startNext(main);
		assertTrue(content instanceof ContentActivity);
		assertTrue(label(content, R.id.mapinfo_titleTV).endsWith("新手指南"));
		// the built-in text is drawn, and its image gets a placeholder, then loads from the image host
		ViewGroup layout = (ViewGroup) content.findViewById(R.id.mapinfo_layout);
		// Child 1 of the content layout is expected to hold the image view.
		assertTrue(layout.getChildCount() >= 3);
		ImageView image = (ImageView) layout.getChildAt(1).findViewById(R.id.IV);
		// A click listener is taken as the sign that loading ended. After that, the view's tag is
		// read as a file name under the cache directory.
		waitFor(image::hasOnClickListeners);
		assertTrue(new File(cacheDir(), (String) image.getTag()).exists());
		assertTrue(main.findViewById(R.id.main_freshMan_circleLayout).getVisibility() != View.VISIBLE);
	}

	@Test
	public void aboutOpensAndItsButtonAndBackClose() throws Exception {
		MainActivity main = launch();
		main.findViewById(R.id.main_menu_weileLayout).performClick();
		Activity about = startNext(main);
		assertTrue(about instanceof AboutActivity);
		about.findViewById(R.id.about_backBtn).performClick();
		assertTrue(about.isFinishing());

		// A second instance is opened because the first is finishing. It checks that the system
		// back key closes the screen too.
		main.findViewById(R.id.main_menu_weileLayout).performClick();
		Activity again = startNext(main);
		pressBack(again);
		assertTrue(again.isFinishing());
	}

	@Test
	public void menuButtonAndBackOpenAndCloseTheMenuAndBackTwiceLeaves() throws Exception {
		MainActivity main = launch();
		ViewGroup sliding = (ViewGroup) main.findViewById(R.id.main_slidingLayout);
		SlidingView center = (SlidingView) sliding.getChildAt(sliding.getChildCount() - 1);
		Button menu = (Button) main.findViewById(R.id.main_title_showLeftBtn);
		// the last row, feedback, fits whole inside the menu box the code sizes
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup box = (ViewGroup) main.findViewById(R.id.main_menu_bglayout);
		ViewGroup feedback = (ViewGroup) main.findViewById(R.id.main_menu_feedbackLayout);
		assertTrue(feedback.getBottom() <= box.getHeight() - box.getPaddingBottom());
		// The row must be at least as tall as its first child, so that text is not cut.
		assertTrue(feedback.getHeight() >= feedback.getChildAt(0).getHeight());

		menu.performClick();
		assertTrue(center.isLeftVisible);
		menu.performClick();
		assertFalse(center.isLeftVisible);

		// a sideways drag below the banner band opens it; one across the banners leaves it to them
		drag(sliding, 100, 20, 250);
		assertFalse(center.isLeftVisible);
		drag(sliding, 400, 20, 250);
		assertTrue(center.isLeftVisible);
		pressBack(main);
		assertFalse(center.isLeftVisible);
		drag(sliding, 400, 300, 20);
		assertFalse(center.isLeftVisible);

		// Back while the menu is open only closes the menu, with no toast and no finish.
		menu.performClick();
		pressBack(main);
		assertFalse(center.isLeftVisible);
		assertFalse(main.isFinishing());
		assertEquals(null, ShadowToast.getTextOfLatestToast());

		// With the menu closed, the first back only shows the exit toast and the second finishes
		// the activity.
		pressBack(main);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		pressBack(main);
		assertTrue(main.isFinishing());
	}
}

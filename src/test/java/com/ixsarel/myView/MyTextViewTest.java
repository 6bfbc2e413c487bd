/*
 * Checks that drawing MyTextView leaves no layout request pending: the view is measured, laid out
 * and drawn twice on a 200 by 200 bitmap canvas.
 */
package com.ixsarel.myView;

import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyTextViewTest {

	@Test
	public void drawingSizesTheViewOnceInsteadOfOnEveryDraw() {
		MyTextView view = new MyTextView(RuntimeEnvironment.getApplication(), 15, Color.BLACK, 100);
		view.setText("每一关的三星过关技巧。");
		Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
		// The second round shows whether a draw asked for layout again after the first one had
		// settled it.
		for (int i = 0; i < 2; i++) {
			view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
			view.draw(canvas);
		}
		assertFalse(view.isLayoutRequested());
	}
}

/*
 * A TextView that paints its text one character at a time, wrapping at a fixed width instead of
 * using the normal TextView layout. Size, color and width come from the first constructor's
 * arguments or from attributes in a custom namespace, and are converted from dip to pixels. onDraw
 * wraps on newline or overflow and, on the last allowed line, draws dots once fewer than three
 * character widths remain. It then sets the view height to fit the lines drawn.
 */
package com.ixsarel.myView;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class MyTextView extends TextView {
	private final String namespace = "liming";
	/**
	 * 存储文本
	 */
	private String text;
	private Paint paint1 = new Paint();
	/**
	 * 文字大小
	 */
	private float textSize;
	/**
	 * 文字颜色
	 */
	private int textColor;
	/**
	 * 文字显示的宽度
	 */
	private float textShowWidth;
	
	/**
	 * -1 means no line limit; onDraw checks for this exact value.
	 */
	private int maxLineCount = -1;
	
	/**
	 * The height that onDraw last set
	 */
	private int drawnHeight = -1;
	
	public int getMaxLineCount() {
		return maxLineCount;
	}

	public void setMaxLineCount(int maxLineCount) {
		this.maxLineCount = maxLineCount;
	}

	public MyTextView(Context context, float textSize, int textColor, float textShowWidth) {
		super(context);
		this.textSize = getRawSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
		this.textColor = textColor;
		this.textShowWidth = textShowWidth;
		paint1.setTextSize(this.textSize);
		paint1.setColor(textColor);
		paint1.setAntiAlias(true);
	}

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		text = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text");
		// Size and width are read as plain dip numbers and turned into pixels below.
		textSize = attrs.getAttributeIntValue(namespace, "textSize", 15);
		textColor = attrs.getAttributeIntValue(namespace, "textColor", -1);
		textShowWidth = attrs.getAttributeIntValue(namespace, "width", 0);
		textShowWidth = getRawSize(TypedValue.COMPLEX_UNIT_DIP, textShowWidth);
		textSize = getRawSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
		paint1.setTextSize(textSize);
		paint1.setColor(textColor);
		paint1.setAntiAlias(true);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		int lineNum = 0;
		text = this.getText().toString();
		if (text != null) {
			char[] charArray = text.toCharArray();
			float textLeft = 0;
			for (int i = 0; i < charArray.length; i++) {
				float charWidth = paint1.measureText(charArray, i, 1);
				if (charArray[i] == '\n') {
					lineNum++;
					textLeft = 0;
					continue;
				}
				// Wraps before drawing, e.g. width 100, left 95 and a 10px character go to the
				// next line.
				if (textShowWidth - textLeft < charWidth) {
					lineNum++;
					textLeft = 0;
				}
				// Lines count from 0, so the last allowed line has index maxLineCount - 1.
				if (maxLineCount != -1 && lineNum == (maxLineCount - 1)) {
					if (textShowWidth - textLeft < 3 * charWidth) {
						String shouldBeShow = "......";
						canvas.drawText(shouldBeShow, textLeft, (lineNum + 1) * textSize , paint1);
						break;
					}
				}
				canvas.drawText(charArray, i, 1, textLeft, (lineNum + 1) * textSize , paint1);
				textLeft += charWidth;
			}
			
			// Height covers all lines plus 5px, e.g. 3 lines at 30px give 95. It is set only when it
			// changes, since setting it asks for another layout and draw.
			int height = (lineNum + 1) * (int) (textSize) + 5;
			if (drawnHeight != height) {
				drawnHeight = height;
				setHeight(height);
			}
		}
		
		
	}
	
	/**
	 * Uses system resources when the view has no context.
	 */
	public float getRawSize(int unit, float value) {
		Context c = getContext();
		Resources r;
		if (c == null)
			r = Resources.getSystem();
		else
			r = c.getResources();
		return TypedValue.applyDimension(unit, value, r.getDisplayMetrics());
	}
}

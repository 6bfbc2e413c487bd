/*
 * Draws a row of gray dots, one per entry in MainActivity.list and spaced MainActivity.perWidth
 * apart, with a single white dot at the current left offset. Calling setLeft moves the white dot
 * and triggers a redraw. Both bitmaps are decoded from resources when the view is constructed.
 */
package com.ixsarel.myView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ixsarel.activity.MainActivity;
import com.ixsarel.activity.R;

public class MoveStrip extends View{
	float left = 0;  //保存移动条的左边box
	Paint paint = new Paint();
	public Bitmap bitmap_white=BitmapFactory.decodeResource(getResources(), R.drawable.wl_white_point);
	public Bitmap bitmap_gray=BitmapFactory.decodeResource(getResources(), R.drawable.wl_gray_point);
	public MoveStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	protected void onDraw(Canvas canvas) {
		for(int i=0;i<MainActivity.list.size();i++){			
			canvas.drawBitmap(bitmap_gray, MainActivity.perWidth*i, 0, paint);				
		}
		canvas.drawBitmap(bitmap_white, left, 0, paint);
	}

	public void setLeft(float f){
		// 更新left时要重绘
		this.left=f;
		this.invalidate();
	}
}

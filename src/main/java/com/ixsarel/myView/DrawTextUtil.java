/*
 * Renders a string into a transparent bitmap, wrapping it to a fixed width and spreading leftover
 * space evenly across the characters of each full line. The constructor fixes the width; drawText
 * first sizes the bitmap from getRowCount and then draws each line character by character. The
 * most recent result is also kept for getBitmap.
 */
package com.ixsarel.myView;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;

public class DrawTextUtil {
	private Context context = null;
	private int width = 0;
	private int height = 0;
	private Paint mPaint;     
	private Paint.FontMetrics fm;      
	private Bitmap bm = null;
	private float baseline = 0;  
	
	public DrawTextUtil(Context c,int w, int color) {    	
		context = c;
		
		mPaint = new Paint();      
		mPaint.setAntiAlias(true);    //去锯齿       
		mPaint.setColor(color);  
		mPaint.setStyle(Paint.Style.STROKE); 
		
		// Leaves 30dp of margin; with w = 720 and density 2, this gives 720 - 60 = 660 px.
		width = w - dip2px(c, 30);
			
       
	}
	
	
	public Bitmap getBitmap(){
		return bm;
	}
	
	public Bitmap drawText(String text, int fontSize){
		mPaint.setTextSize(getRawSize(TypedValue.COMPLEX_UNIT_DIP, fontSize));
		
		fm = mPaint.getFontMetrics();    //获得相关参数      
		// Height of one text line; rows are spaced by this plus the font's leading.
		baseline = fm.descent - fm.ascent;  
		float x = 0;
		float y = baseline;
		// Width of one full-width character, used to break a line before the next wide glyph could
		// overflow it.
		float one = getStringWidth(mPaint,"我");
		int rowCount = getRowCount(text, mPaint);
		height = (int) (rowCount * (baseline + fm.leading)) ;
		// Empty text still yields one row, since getRowCount returns 1 when nothing is measured.
		if (rowCount <= 1)
			height += 5;
		
		bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(bm);
		canvas.drawColor(Color.TRANSPARENT);
		
		
		char[] texts = text.toCharArray();
		
		float charWidth = 0;
		float lineWidth = 0;
		String tempStr = "";
		boolean isEnter = false;
		
		for (int i = 0; i < texts.length; i++){
			// A newline is drawn as a space and forces the current line to end.
			if (texts[i] == '\n'){
				texts[i] = ' ';
				isEnter = true;
			}
			
			charWidth = getStringWidth(mPaint,String.valueOf(texts[i]));
			lineWidth += charWidth;
			tempStr += texts[i];
			if(lineWidth + one >= width || lineWidth >= width || isEnter || i == texts.length - 1){
				float disWidth = width - lineWidth;
				float distance = 0;
				// The last line and lines ending at a newline are left-aligned; other lines are
				// justified, e.g. 640 of 660 px used by 10 characters adds 2 px after each one.
				if (isEnter || i == texts.length - 1)
					distance = 0;
				else
					distance = disWidth / tempStr.length();
				
				char[] temp = tempStr.toCharArray();
				for (int k = 0; k < temp.length; k++){
					canvas.drawText(String.valueOf(temp[k]), x, y, mPaint);
					x = x + distance + getStringWidth(mPaint,String.valueOf(temp[k]));
				}
				
				x = 0;
				lineWidth = 0;
				tempStr = "";
				y += baseline + fm.leading;
				isEnter = false;
			}
		}

        canvas.save(Canvas.ALL_SAVE_FLAG);     //保存
        canvas.restore();  
        
		return bm;
	}

	private int getStringWidth(Paint paint, String str) {
	    int iRet = 0;
	    if (str != null && str.length() > 0) {
	        int len = str.length();
	        float[] widths = new float[len];
	        paint.getTextWidths(str, widths);
	        for (int j = 0; j < len; j++) {
	            // Each glyph width is rounded up, so the sum can slightly exceed measureText.
	            iRet += (int) Math.ceil(widths[j]);
	        }
	    }
	    return iRet;
	}
	
	private int getRowCount(String text, Paint p){
		float text_width = p.measureText(text);
		if (text_width <= width && text.indexOf('\n') == -1){
			return 1;
		} 
		else{
			// Starts at 1 and adds one at every break the drawing loop would take, including at
			// the final character.
			int row = 1;
			float lineWidth = 0;
			char[] texts = text.toCharArray();
			boolean isEnter = false;
			float charWidth = 0;
			float one = getStringWidth(p,"我");
			
			for (int i = 0; i < texts.length; i++){
				charWidth = getStringWidth(p,String.valueOf(texts[i]));
				lineWidth += charWidth;
				if(texts[i] == '\n')
					isEnter = true;
				
				if(lineWidth + one >= width || lineWidth >= width || isEnter || i == texts.length - 1){
					lineWidth = 0;
					row++;
					isEnter = false;
				}
			}
			
			return row;
		}
	}
	
	private float getRawSize(int unit, float size) {  
		Context c = context;  
        Resources r;  
		// Falls back to system resources when no context was given.
		if (c == null)   
			r = Resources.getSystem();  
		else   
			r = c.getResources();  
       return TypedValue.applyDimension(unit, size, r.getDisplayMetrics());  
	}


    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public  int dip2px(Context context, float dpValue) {  
            final float scale = context.getResources().getDisplayMetrics().density;  
            // Adding 0.5 before truncating rounds positive results to the nearest pixel.
            return (int) (dpValue * scale + 0.5f);  
    }  


    /** 
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp 
     */  
    public  int px2dip(Context context, float pxValue) {  
            final float scale = context.getResources().getDisplayMetrics().density;  
            return (int) (pxValue / scale + 0.5f);  
    } 
}

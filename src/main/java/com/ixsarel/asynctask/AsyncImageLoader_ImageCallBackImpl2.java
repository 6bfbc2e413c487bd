/*
 * Works like the plain image callback, but also sets the view's height to the scaled height and
 * makes the image open PictureActivity on a double tap.
 */
package com.ixsarel.asynctask;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixsarel.activity.PictureActivity;
import com.ixsarel.activity.R;

public class AsyncImageLoader_ImageCallBackImpl2 implements AsyncImageLoader.ImageCallBack {
	private ImageView imageView;
	private Context context;
	private int swidth=-1;
	private int sheight=-1;
	private boolean isAlpha=false;
	/**
	 * Number of taps seen in the current 350 ms window. The click handler and the reset threads
	 * both write it.
	 */
	private volatile int count=0;//计算点击次数
	public AsyncImageLoader_ImageCallBackImpl2(ImageView imageView_c,Context context_c,int swidth,int sheight,boolean isAlhpa) {
		this.imageView = imageView_c;
		this.context=context_c;
		this.swidth=swidth;
		this.sheight=sheight;
		this.isAlpha=isAlhpa;
	}

	@Override
	public void imageLoaded(Drawable imageDrawable) {
		try{if(swidth!=-1&&sheight!=-1){
			
			// The view must sit in a RelativeLayout, because its layout params are cast to that
			// type. Only the height is changed.
			RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams)imageView.getLayoutParams();
			lp.height=sheight;
			imageView.setLayoutParams(lp);
			
			BitmapDrawable bd = (BitmapDrawable) imageDrawable; 
			Bitmap bitmap = bd.getBitmap();  
			bitmap = Bitmap.createScaledBitmap(bitmap, swidth, sheight, true);
			imageView.setImageDrawable(new BitmapDrawable (bitmap));	
			
		}else{
			imageView.setImageDrawable(imageDrawable);
		}}catch(Exception e){
			e.printStackTrace();
		}
		if(isAlpha){
			Animation animation = AnimationUtils.loadAnimation(context, R.anim.alhpa);
			imageView.startAnimation(animation);
		}
		
		imageView.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				count++;
				// Every tap starts a thread that clears the count 350 ms later. Two taps within
				// that time bring the count to 2 and open the picture.
				new Thread(new Runnable() {					
					@Override
					public void run() {
						try {
							Thread.sleep(350);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						count=0;
					}
				}).start();
				if(count==2){
					Intent intent=new Intent(context,PictureActivity.class);
					// The view's tag must be set beforehand; its string form is sent as the image
					// name.
					intent.putExtra("imageName", imageView.getTag().toString());
					context.startActivity(intent);
				}
			}
		});
	}
}

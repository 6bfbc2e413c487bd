/*
 * Puts a loaded image into a given ImageView, optionally resized to a fixed size and faded in.
 */
package com.ixsarel.asynctask;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.ixsarel.activity.R;

public class AsyncImageLoader_ImageCallBackImpl implements AsyncImageLoader.ImageCallBack {
	private ImageView imageView;
	private Context context;
	private int swidth=-1;
	private int sheight=-1;
	private boolean isAlpha=false;
	public AsyncImageLoader_ImageCallBackImpl(ImageView imageView_c,Context context_c,int swidth,int sheight,boolean isAlhpa) {
		this.imageView = imageView_c;
		this.context=context_c;
		this.swidth=swidth;
		this.sheight=sheight;
		this.isAlpha=isAlhpa;
	}

	public void imageLoaded(Drawable imageDrawable) {
		// Passing -1 for either size keeps the drawable unchanged. Otherwise the image is
		// stretched to exactly swidth by sheight, so a 200 by 100 image asked for at 100 by 100
		// loses its aspect ratio.
		try{if(swidth!=-1&&sheight!=-1){
			BitmapDrawable bd = (BitmapDrawable) imageDrawable; 
			Bitmap bitmap = bd.getBitmap();  
			bitmap = Bitmap.createScaledBitmap(bitmap, swidth, sheight, true);
			imageView.setImageDrawable(new BitmapDrawable (bitmap));		
		}else{
			imageView.setImageDrawable(imageDrawable);
		}}catch(Exception e){
			e.printStackTrace();
		}
		// The fade runs even when setting the image above failed.
		if(isAlpha){
			Animation animation = AnimationUtils.loadAnimation(context, R.anim.alhpa);
			imageView.startAnimation(animation);
		}
	}
}

/*
 * Builds the main carousel. It fetches content "57", falling back to "data57.txt" in the assets,
 * and splits it into image and link pairs. For each pair it adds an ImageView with a scaled
 * placeholder, an optional click-through link and an async image load. Once all views are built,
 * it starts the auto-scroll runnable r on handler every 5 seconds. State is shared through static
 * fields of MainActivity: list, adapter, viewPager, which, DIRECTION, onstop, ondestroy, perWidth
 * and moveStrip.
 */
package com.ixsarel.asynctask;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.ixsarel.activity.MainActivity;
import com.ixsarel.activity.R;
import com.ixsarel.app.Constant;
import com.ixsarel.app.MyApplication;
import com.ixsarel.net.NetHelper;
import com.ixsarel.tool.Tool;

import java.util.ArrayList;
import java.util.HashMap;

public class PictureAsyncTasck extends AsyncTask<Void, Void, String>{
	AsyncImageLoader loader;
	Context context;
	Handler handler;
	ArrayList<HashMap<String,String>> data;
	public PictureAsyncTasck(Context context,Handler handler) {
		super();
		this.context = context;
		this.handler = handler;
		// This one loader serves every loadImage call made by this task.
		loader = new AsyncImageLoader(context);
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected String doInBackground(Void... params)
	{
		String result = NetHelper.getInstance().getData_content("57");
		if(result == null || result.length() == 0){
			result = Tool.readAssetsData(context, "data57.txt");
		}
		
		return result;
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		
	}

	@Override
	protected void onPostExecute(String result) {
		if(result == null || result.length() == 0){
			pop("网络好像有点儿问题哦!");
			return;
		}
		data = devideContent(result);
		// Each run replaces the shared view list rather than appending to it.
		MainActivity.list = new ArrayList<ImageView>();
		for( int i = 0; i < data.size(); i++){
			ImageView iv = new ImageView(context);
			iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.wl_default_main);
			// The placeholder is scaled to viewPagerWidth and viewPagerHeight times the scale,
			// which is the same size loadImage uses, so the final image takes the placeholder's
			// size.
			bitmap = Bitmap.createScaledBitmap(bitmap, (int)(Constant.viewPagerWidth*MyApplication.scale), (int)(Constant.viewPagerHeight*MyApplication.scale), true);
			iv.setImageDrawable(new BitmapDrawable(bitmap));
			
			final String aUrl = data.get(i).get("aUrl");
			// The analytics event id is the 1-based position, so the first image logs "1".
			final String eventID = (i+1)+"";
			// Links that are empty or "#" get no click listener.
			if(aUrl != null && aUrl.length() > 0 && !aUrl.equals("#")){
				iv.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
							Uri uri = Uri.parse(aUrl);
							Intent intent = new Intent(Intent.ACTION_VIEW, uri); 	
							context.startActivity(intent); 
						MobclickAgent.onEvent(context, eventID);
					}
				});
				
			}
			
			
			MainActivity.list.add(iv);
			// The adapter is notified after each view is added, so the pager grows one page at a
			// time.
			MainActivity.adapter.notifyDataSetChanged();
			
			if(MainActivity.list.size() == 1){
				MainActivity.perWidth = 0;
			}else{
				// Spacing per page for the moving strip. For example, a strip width of 300, a gray
				// bitmap width of 60 and 5 pages give 60. A single page gets 0, which avoids
				// dividing by zero.
				MainActivity.perWidth = (float)(MainActivity.moveStrip.getWidth()-
						MainActivity.moveStrip.bitmap_gray.getWidth())/
						(MainActivity.list.size()-1);
			}
			System.out.println("=====>"+data.get(i).get("picUrl"));
			
			loadImage(data.get(i).get("picUrl"),iv);

		}
		// The first scroll comes 5 seconds after all views exist, and r then reposts itself.
		handler.postDelayed(r, 5000);
	}
	
	  /**
	   * Auto-scroll: this stops for good once ondestroy is set, and only turns the page while onstop
	   * is clear. RIGHT_LEFT moves right and LEFT_RIGHT moves left. At either end the direction
	   * flips and the runnable reposts at once, so with 3 pages the order is 0,1,2,1,0.
	   */
	  Runnable r = new Runnable() {
			
			@Override
			public void run() {
				
				// Returns without reposting, which ends the chain of runs for good.
				if(MainActivity.ondestroy ){
					return;
				}
				
				// While onstop is set, the page stays still but the repost below keeps the loop
				// alive, so scrolling resumes later.
				if(!MainActivity.onstop){
					if(MainActivity.DIRECTION == MainActivity.RIGHT_LEFT){	////向右
						// The bounds come from data, which onPostExecute fills before r is first
						// posted.
						if(MainActivity.which < data.size()-1){
							++MainActivity.which;
							MainActivity.viewPager.setCurrentItem(MainActivity.which);
						}else if(MainActivity.which == data.size()-1){
							MainActivity.DIRECTION = MainActivity.LEFT_RIGHT;
							handler.post(r);
							return;
						}
						
					}else if(MainActivity.DIRECTION == MainActivity.LEFT_RIGHT){	////向左
						if(MainActivity.which > 0){
							--MainActivity.which;
							MainActivity.viewPager.setCurrentItem(MainActivity.which);
						}else if(MainActivity.which == 0){
							MainActivity.DIRECTION = MainActivity.RIGHT_LEFT;
							handler.post(r);	
							return;
						}
					}
				}
				 
				handler.postDelayed(r, 5000);
			}
		};

	///给ImageView加图片
	public void loadImage(String imageUrl, ImageView iv){
		
		// The callback gets the view and the same target size as the placeholder.
		AsyncImageLoader_ImageCallBackImpl callBack = new AsyncImageLoader_ImageCallBackImpl(
				iv,context,(int)(Constant.viewPagerWidth*MyApplication.scale), (int)(Constant.viewPagerHeight*MyApplication.scale),false);
		// A non-null result is scaled and set at once. On null, the placeholder set in
		// onPostExecute stays.
		Drawable drawable = loader.loadDrawable(imageUrl, callBack);
		if (drawable != null) {
			// The cast requires loadDrawable to return a BitmapDrawable.
			BitmapDrawable bd = (BitmapDrawable) drawable;
			Bitmap bitmap = bd.getBitmap();
			bitmap = Bitmap.createScaledBitmap(bitmap, (int)(Constant.viewPagerWidth*MyApplication.scale), (int)(Constant.viewPagerHeight*MyApplication.scale), true);
			iv.setImageDrawable(new BitmapDrawable(bitmap));
		}
	}
	
	///从内容中依次取出 <img src=\"...g\"> 的图片地址和其后 <a href=\"...\"> 的链接
	public ArrayList<HashMap<String,String>> devideContent(String content){
		// Scans content for escaped image markers and the link that follows each one. Each pair
		// becomes a map holding picUrl and aUrl.
		ArrayList<HashMap<String,String>> list = new ArrayList<HashMap<String,String>>();
		
		int start = 0;
		int imgStart = 0;
		while(imgStart != -1){
			// The marker contains a backslash before the quote, so content holds escaped markup,
			// and the marker is 6 characters long.
			imgStart = content.indexOf("src=\\\"", start);
			// The image path ends at the first g followed by an escaped quote. imgEnd+1 keeps the
			// g, so src=\"/a/b.jpg\" yields "/a/b.jpg".
			int imgEnd = content.indexOf("g\\\"", imgStart);
			int aStart = content.indexOf("<a href=", imgEnd);	////以下两行是找到<a href={\"androidId\":\"0\"...}>
			int aEnd = content.indexOf("</a>", aStart);
			
			if( imgStart != -1){
				// The extracted path is appended to the fixed prefix literal.
				String imgUrl = "http://app.example"+content.substring(imgStart+6, imgEnd+1);
				// The 10 characters skipped are <a href= plus the escaped quote.
				String aUrl = content.substring(aStart+10, aEnd);
				// The link runs up to the first escaped quote followed by >.
				int index = aUrl.indexOf("\\\">");
				aUrl = aUrl.substring(0,index); ////最后找到{\"androidId\":\"0\"...}
				
				HashMap<String,String>map = new HashMap<String,String>();
				map.put("picUrl",				imgUrl );
				map.put("aUrl",					aUrl );
				
				list.add(map);
			}
			// The next search starts at the closing </a> of this pair, so each image marker is
			// read once.
			start = aEnd;
		}
		
		return list;
	}
	
	public void pop(String s){
		Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
	}
}

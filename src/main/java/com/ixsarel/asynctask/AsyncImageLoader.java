/*
 * Loads images for the UI from three levels in turn: an in-memory LRU cache keyed by URL, then a
 * file on external storage named after the URL's last path segment, then the network. loadDrawable
 * returns a drawable at once when either of the first two levels has it. Otherwise it returns
 * null, and a background thread downloads the image through loadImageFromUrl, caches it in memory
 * and on disk, and hands it to the caller's ImageCallBack on the calling thread. downloadPicture
 * is a separate download with no caching, and initDir prepares the disk folder.
 */
package com.ixsarel.asynctask;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;

import com.ixsarel.app.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class AsyncImageLoader {
	
	private Context context;
	
	//LruCache
	private LruCache<String,Bitmap> mMemoryCache;	
	  /**
	     * 图片加载完毕的回掉接口
	     */
	    public interface ImageCallBack{
	        public void imageLoaded(Drawable drawable);
	    }
	    public AsyncImageLoader(Context context){
	    	this.context=context;
	        int memClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
	        
	        // Use 1/4th of the available memory for this memory cache.
	        final int cacheSize = 1024 * 1024 * memClass / 4;
	        
	        //创建LruCache对象
	        mMemoryCache=new LruCache<String, Bitmap>(cacheSize){
	        	@Override
	        	protected int sizeOf(String key, Bitmap value) {
	        		// Entries are weighed by their pixel bytes, so the limit is measured in bytes.
	        		// A 480 by 233 bitmap at 4 bytes per pixel weighs 1920*233 = 447360 bytes.
	        		return value.getRowBytes() * value.getHeight();
	        	}
	        };
	    }
	    
	    /**
	     * 
	     * @param imageUrl 图片的URL地址
	     * @param callBack 回调接口
	     * @return 返回内存中缓存的图片，第一次加载返回null
	     */
	    public Drawable loadDrawable(final String imageUrl,final ImageCallBack callBack){
	    	//先从内存缓存中获取
	    	if(mMemoryCache.get(imageUrl)!=null){
	    		System.out.println("==========缓存");
	    		return new BitmapDrawable(mMemoryCache.get(imageUrl));
	    		    
	    	}else{
	    		//从SD卡中获取
				try{
					initDir();					
					String imageName=imageUrl.substring(imageUrl.lastIndexOf("/")+1);
					// Disk files are named only by the part after the last slash, so two URLs that
					// end in the same name share one file.
					File f=new File(Environment.getExternalStorageDirectory()+Constant.path+imageName);		
					if(f.exists()){
						System.out.println("==========SD卡");
						Drawable d=Drawable.createFromPath(f.getAbsolutePath());
						// A disk hit is also put into memory, so the next call for this URL
						// returns from the cache.
						mMemoryCache.put(imageUrl,((BitmapDrawable)d).getBitmap());
						return d;
					}
				}catch(Exception e){
					e.printStackTrace();
				}
				
				//从网络中获取
				final Handler handler=new Handler(){
					@Override
					public void handleMessage(Message msg) {	
						callBack.imageLoaded((Drawable)msg.obj);					
					}
				};
				new Thread(){
					@Override
					public void run() {			
						try {
							SharedPreferences preferences=context.getSharedPreferences("wl", Context.MODE_PRIVATE);
							String model=preferences.getString("loadmodel","1");
							// When the "loadmodel" preference is "2", nothing is downloaded unless
							// Wi-Fi is connected, and the callback is never called. The preference
							// defaults to "1".
							if(model.equals("2")){
								ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);  
								NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);				
								if(!networkInfo.isConnected()){
									return;
								}
							}
							
							Drawable drawable=loadImageFromUrl(imageUrl);
							if (drawable != null) {  
								mMemoryCache.put(imageUrl,((BitmapDrawable)drawable).getBitmap());
			                    Message message = handler.obtainMessage(0, drawable);  
			                    // 把消息发送到主线程，在主线程中更新UI  		  
			                    handler.sendMessage(message);  
			                }  								
						} catch (Exception e) {
							e.printStackTrace();
						}  
						
					}  
				}.start();
				return null;
			}
	    }
	    
	    /** 
	     * 从服务器上下载图片，并保存到SD卡
	     * 这里的imageUrl是图片的地址 
	     */  
	    protected Drawable loadImageFromUrl(String imageUrl) {  
	        try {  
	        	InputStream is = new URL(imageUrl).openStream();
	        	Drawable drawable = Drawable.createFromStream(is,"zk");
	        	is.close();
            	if(drawable!=null){
            		// Saving to disk is best effort: a failed write is logged, and the decoded
            		// drawable is still returned.
            		try
            		{
            			String imageName=imageUrl.substring(imageUrl.lastIndexOf("/")+1);
            			File f=new File(Environment.getExternalStorageDirectory()+Constant.path+imageName);          			         
            			BitmapDrawable bd = (BitmapDrawable) drawable; 
    					Bitmap bitmap = bd.getBitmap();
    					FileOutputStream out = new FileOutputStream(f);  
    					try {
    						bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    						out.flush();
    					} finally {
    						out.close();
    					}
            		} catch (Exception e){
            			e.printStackTrace();
            		}
            	} 
	            return drawable;  
	        } catch (Exception e) {  
	            // Failures are rethrown unchecked; the download thread in loadDrawable catches
	            // them and skips the callback.
	            throw new RuntimeException(e);
	        }  
	    }  
	    
	    
	    //用来下载网络图片 
	    public Drawable downloadPicture(String pictureUrl){		
				Drawable d=null;
				try {
					URL url=new URL(pictureUrl);
					URLConnection conn=url.openConnection();
					// The connection attempt waits at most 10 seconds, and any failure returns
					// null.
					conn.setConnectTimeout(10*1000);		
					conn.connect();
					InputStream is=conn.getInputStream();		
					if(is!=null){
						Bitmap bitmap=BitmapFactory.decodeStream(is);
						is.close();
						d=new BitmapDrawable(bitmap);
					}									
				} catch (Exception e) {					
					e.printStackTrace();
					d=null;
				}				
			return d;		
		}
	    
	    /**
		 * 初始化SD卡目录
		 */
		public void initDir(){
			// The folder is created only when external storage is mounted. Otherwise later disk
			// reads and writes fail, and their callers catch the error.
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
				File Dir=new File(Environment.getExternalStorageDirectory()+Constant.path);
				if(!Dir.exists()){
					Dir.mkdirs();
				}
			} else {
				System.out.println("访问不了SD卡哦！！！");
			}
		}
}

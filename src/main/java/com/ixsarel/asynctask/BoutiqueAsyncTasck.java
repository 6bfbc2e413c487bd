/*
 * Fetches the content with id 55 in the background and splits it into one map per linked item. The
 * list goes into BoutiqueActivity's static data, and the activity's static adapter is told to
 * refresh. A null or empty reply shows a network toast instead.
 */
package com.ixsarel.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.ixsarel.activity.BoutiqueActivity;
import com.ixsarel.net.NetHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class BoutiqueAsyncTasck extends AsyncTask<String, Void, String> {
		
	private Context context;
	
	public BoutiqueAsyncTasck(Context context) {
		this.context = context;
	}
	
	@Override
	protected void onPreExecute() {
	}

	@Override
	protected String doInBackground(String... params) {
		
		String result = NetHelper.getInstance().getData_content("55");
					
		return result;
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		
	}

	@Override
	protected void onPostExecute(String result) {
		if(result!=null&&result.length()!=0) {
			// This writes shared static state, so BoutiqueActivity's adapter must already exist
			// when this runs.
			BoutiqueActivity.data = devideContent(result);
			BoutiqueActivity.myAdapter.notifyDataSetChanged();	
		}else{
			pop("网络好像有点儿问题哦!");
		}
	}
	
	/**
	 * 内容解析
	 */
	public ArrayList<HashMap<String,String>> devideContent(String content){
		ArrayList<HashMap<String,String>> list=new ArrayList<HashMap<String,String>>();
		
		HashMap<String,String> map;	
		String picUrl;
		String text;
		String download;	
		int start=0,end1=0,end2=0,end3=0,end4=0,end5=0,end6=0;
		
		//循环截取内容字符串
		while(end1!=-1){
			// Each opening marker is 10 characters long, which is why the substrings below start
			// at the marker position plus 10. The -1 on two of the end positions drops the
			// character just before those closing markers.
			end1=content.indexOf("<a href=\\\"",start);	//图片起始
			end2=content.indexOf("\"><img",start);		//图片结束
			end3=content.indexOf("</a>&nbsp;",end2);		//文本起始
			end4=content.indexOf("<a href=",end2);	//文本结束
			end5=content.indexOf("<a href=\\\"",end4);	//下载起始
			end6=content.indexOf("\">",end4);	//下载结束
			
			if(end1!=-1){
				picUrl=content.substring(end1+10,end2-1);
				text=content.substring(end3+10,end4);
				download=content.substring(end5+10,end6-1);
				
				map=new HashMap<String, String>();
				map.put("picUrl", picUrl);
				System.out.println("-==========picUrl："+picUrl);
				map.put("text",text);
				map.put("download",download);
				map.put("hasLoad", "-1");
				list.add(map);
			}
			// The next search starts after this item's download marker. Once no opening marker
			// remains, end1 is -1 and the loop ends.
			start=end6;
		}
		return list;
	}
	
	public void pop(String msg){
		Toast.makeText(this.context, msg, Toast.LENGTH_SHORT).show();
	}
}

/*
 * Downloads one article by id while a cancelable progress dialog is shown, then opens
 * ContentActivity with the given title and the downloaded text. A null or empty reply shows a
 * network toast instead.
 */
package com.ixsarel.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.ixsarel.activity.ContentActivity;
import com.ixsarel.net.NetHelper;

public class ContentAsyncTasck extends AsyncTask<String, Void, String> {
	/**
	 * 请等待对话框
	 */
	private ProgressDialog pd;
	
	private Context context;
	
	private String title;

	public ContentAsyncTasck(Context context,String title) {
		this.context = context;
		this.title=title;
	}
	
	@Override
	protected void onPreExecute() {
		pd = ProgressDialog.show(context, "", "请稍后...");
		pd.setCancelable(true);
	}

	@Override
	protected String doInBackground(String... params) {
		
		// The article id is the first execute argument, so execute must be given at least one.
		String result = NetHelper.getInstance().getData_content(params[0]);
					
		return result;
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		
	}

	@Override
	protected void onPostExecute(String result) {
		// The dialog is dismissed first so that it also closes when the request fails.
		pd.dismiss();
		if(result!=null&&result.length()!=0) {		
			Intent intent=new Intent(context,ContentActivity.class);
			intent.putExtra("title", title);
			intent.putExtra("content", result);			
			
			context.startActivity(intent);
		}else{
			pop("网络好像有点儿问题哦!");
		}
	}
	
	
	public void pop(String msg){
		Toast.makeText(this.context, msg, Toast.LENGTH_SHORT).show();
	}
}

/*
 * Runs a keyword search behind a cancelable progress dialog. The keyword and the raw result travel
 * together to the UI thread, where the result is parsed into a SearchBean. An empty result list
 * shows a toast. Otherwise SearchListActivity starts with the bean and the keyword.
 */
package com.ixsarel.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.ixsarel.activity.SearchListActivity;
import com.ixsarel.bean.SearchBean;
import com.ixsarel.net.NetHelper;
import com.ixsarel.tool.ParseJson;

public class SearchAsyncTasck extends AsyncTask<String, Void, String[]>{
	private Context context;
	private ProgressDialog pd;
	public SearchAsyncTasck(Context context) {
		super();
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		pd = ProgressDialog.show(context, "", "请稍后...");
		pd.setCancelable(true);	
	}

	@Override
	protected String[] doInBackground(String... params)
	{
		String result = NetHelper.getInstance().getData_search(params[0]);
		
		// The keyword is returned with the result because onPostExecute receives only the return
		// value.
		return new String[]{result,params[0]};
	}

	@Override
	protected void onProgressUpdate(Void... values) {
	
	}

	@Override
	protected void onPostExecute(String[] result) {
		// The dialog is dismissed before any check, so it closes in every outcome.
		pd.dismiss();
		
		if(result[0] == null || result[0].length() == 0){
			pop("网络好像有点儿问题哦!");
			return;
		}
		
		SearchBean bean = ParseJson.parseSearchBean(result[0]);
		// A null at any level and an empty list are all treated as "no results".
		if(bean == null || bean.getData() == null || bean.getData().getList() == null 
				|| bean.getData().getList().size() == 0){
			pop("没有该内容的文章！");
		}else{
			//跳到搜索结果界面，并把要搜索的关键字传过去
			Intent intent = new Intent(context, SearchListActivity.class);
			Bundle bundle = new Bundle();
			// putSerializable requires SearchBean to implement Serializable.
			bundle.putSerializable("bean", bean);
			intent.putExtras(bundle);
			// The keyword goes under "key", separate from the bean's bundle.
			intent.putExtra("key", result[1]);
			context.startActivity(intent);
		}
		
	}
	
	public void pop(String s){
		Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
	}

}

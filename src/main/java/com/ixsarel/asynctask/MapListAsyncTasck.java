/*
 * Loads the list for the id given in params[0] and shows a cancelable progress dialog while it
 * works. The data is fetched through NetHelper, or read from a bundled asset file when the fetch
 * is empty. The result is parsed from JSON and placed into ListActivity's static data, and the
 * static adapter is then notified.
 */
package com.ixsarel.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.ixsarel.activity.ListActivity;
import com.ixsarel.bean.List_dataBean;
import com.ixsarel.net.NetHelper;
import com.ixsarel.tool.ParseJson;
import com.ixsarel.tool.Tool;

import java.util.LinkedList;

public class MapListAsyncTasck extends AsyncTask<String, Void, String>{
	private Context context;
	private ProgressDialog pd;
	public MapListAsyncTasck(Context context) {
		super();
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		pd = ProgressDialog.show(context, "", "努力获取数据中...");
		pd.setCancelable(true);	
	}

	@Override
	protected String doInBackground(String... params)
	{
		String result = NetHelper.getInstance().getData_map(params[0]);
		if(result == null || result.length() == 0){
			// Falls back to the asset named after the id. For example, id "3" reads "data3.txt".
			result = Tool.readAssetsData(context, "data"+params[0]+".txt");
			
		}
		
		return result;
	}

	@Override
	protected void onProgressUpdate(Void... values) {
	
	}

	@Override
	protected void onPostExecute(String result) {
		// The dialog is dismissed before any check, so it closes in every outcome.
		pd.dismiss();
		
		if(result == null || result.length() == 0){
			pop("网络好像有点儿问题哦!");
			return;
		}
		
		LinkedList<List_dataBean> bean = ParseJson.parseList_dataBean(result);
		// If parsing yields null, the current list is left unchanged and no message is shown.
		if(bean != null){
			ListActivity.data = bean;
			ListActivity.myAdapter.notifyDataSetChanged();
		}

	}
	
	public void pop(String s){
		Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
	}

}

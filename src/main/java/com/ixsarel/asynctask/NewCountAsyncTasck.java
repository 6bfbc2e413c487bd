/*
 * Fetches per-category counts for params[0] and stores them in MainActivity.list_Server. Each
 * count is compared with the count saved under "count" in the "wl" preferences, which is a
 * comma-separated string. Where the server count is higher, the matching badge layout is made
 * visible and its text is set to the difference. The order of the entries pairs up with three
 * fixed views: sewer, soap and sand.
 */
package com.ixsarel.asynctask;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsarel.activity.MainActivity;
import com.ixsarel.net.NetHelper;
import com.ixsarel.tool.ParseJson;

public class NewCountAsyncTasck extends AsyncTask<String, Void, String>{
	private Context context;
	public NewCountAsyncTasck(Context context) {
		super();
		this.context = context;
	}

	@Override
	protected void onPreExecute() {	
	}

	@Override
	protected String doInBackground(String... params)
	{
		String result = NetHelper.getInstance().getNewCount(params[0]);

		return result;
	}

	@Override
	protected void onProgressUpdate(Void... values) {
	
	}

	@Override
	protected void onPostExecute(String result) {
		if(result == null || result.length() == 0){
			return;
		}
		MainActivity.list_Server = ParseJson.parseNewCountBean(result);
		
		////找到本地sp保存的数据
		SharedPreferences sp = context.getSharedPreferences("wl", Context.MODE_PRIVATE);
		String sp_count = sp.getString("count", "");
		String [] counts;
		// When nothing is saved yet, each id in MainActivity.ids gets a count of "0", so the full
		// server count shows. For example, ids "1,2,3" give {"0","0","0"}.
		if(sp_count != null && sp_count.length() > 0){
			counts = sp_count.split(",");
		}else{
			String ids = MainActivity.ids;
			counts = new String[ids.split(",").length];
			for(int i = 0; i < counts.length; i++){
				counts[i] = "0";
			}
		}
		
		
		RelativeLayout circleLayout_array[] = new RelativeLayout[]{MainActivity.sewer_circleLayout, 
				MainActivity.soap_circleLayout,
				MainActivity.sand_circleLayout};
		
		TextView tv_arrays[] = new TextView[]{MainActivity.sewerTV, MainActivity.soapTV, MainActivity.sandTV};
		
		// Index i pairs server entry i with saved count i and with the i-th layout and text view.
		// The server list must therefore have no more entries than counts, and no more than three.
		for( int i = 0; i < MainActivity.list_Server.size(); i++){
			// Both counts go through Integer.parseInt, so non-numeric text throws
			// NumberFormatException.
			int count_Server = Integer.parseInt(MainActivity.list_Server.get(i).getCount());
			int count_sp = Integer.parseInt(counts[i]);
			
			// For example, a server count of 12 and a saved count of 9 show "3". When the counts
			// are equal or lower, the badge is left as it is, not hidden.
			if(count_Server > count_sp){
				circleLayout_array[i].setVisibility(View.VISIBLE);
				tv_arrays[i].setText(count_Server-count_sp+"");
			}
		}

	}
	
	public void pop(String s){
		Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
	}

}

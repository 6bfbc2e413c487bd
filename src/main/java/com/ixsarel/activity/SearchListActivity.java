/*
 * Shows a list of search results passed in the starting intent and lets the user open one.
 * onCreate reads the serialized result bean, takes its data list and binds it to the inner
 * adapter. Tapping a row starts ContentAsyncTasck with the row's title and id; that task fetches
 * the article and opens the content screen. The back button replays a back key press through
 * onKeyDown, which finishes the activity, and the home button returns to MainActivity. onResume
 * and onPause report the screen to the Umeng analytics agent.
 */
package com.ixsarel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.ixsarel.app.MyApplication;
import com.ixsarel.asynctask.ContentAsyncTasck;
import com.ixsarel.bean.SearchBean;
import com.ixsarel.bean.Search_Data_listBean;

import java.util.LinkedList;

public class SearchListActivity extends Activity {
	
	//列表
	private ListView listView;
	 //适配器
	public MyAdapter myAdapter;
	/**
	 * Result rows from the intent's SearchBean. The adapter and the item listener both read it by
	 * position, so onCreate must set it before the adapter is attached.
	 */
	public LinkedList<Search_Data_listBean> data;
	//主页
	private Button homeBtn;
	//后退按钮
	private Button backBtn;
	//关键词
	private String key;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchlist);
		
		Intent intent = getIntent();		
		SearchBean bean = (SearchBean) intent.getSerializableExtra("bean");		
		// The intent must carry a SearchBean under "bean"; without one, bean is null and this line
		// throws.
		data = bean.getData().getList();		
		
		key = intent.getStringExtra("key");
		
		listView = (ListView)findViewById(R.id.searchlist_listView);  
		
		myAdapter = new MyAdapter(this);
		listView.setAdapter(myAdapter);		
		listView.setOnItemClickListener(new MyOnItemClickListener());	
		
		homeBtn =(Button)findViewById(R.id.searchlist_homeBtn);
		backBtn=(Button)findViewById(R.id.searchlist_backBtn);
		
		homeBtn.setOnClickListener(new MyOnclickListener_homeBtn());
		backBtn.setOnClickListener(new MyOnclickListener_backBtn());
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event){
		boolean bool=false;		
		// Only the first down event of a back press finishes the screen. Held-down repeats and
		// other keys fall through to the default handling.
		if(event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			bool=true;
		}else{
			bool=super.onKeyDown(keyCode,event);
		}
		return bool;
	}
	
	/**
	 * 弹出Toast
	 */
	public void pop(String msg){
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * 自定义适配器
	 */
	public class MyAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		public MyAdapter(Context context) {
			this.inflater = LayoutInflater.from(context);
		}
		@Override
		public int getCount() {
			return data.size();
		}
		
		@Override
		public Object getItem(int position) {
			return data.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Recycled rows keep their looked-up views in the tag, so findViewById runs only when
			// a new row is inflated.
			if(convertView==null){
				holder=new ViewHolder();
				convertView=inflater.inflate(R.layout.searchlist_listview_item, null);
				holder.relativeLayout=(RelativeLayout)convertView.findViewById(R.id.searchlist_listView_item_Layout);
				holder.textView = (TextView)convertView.findViewById(R.id.searchlist_listview_item_TV);
				
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder)convertView.getTag();
			}
			
			/**
			 * 自适应屏幕
			 */
			RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams)holder.relativeLayout.getLayoutParams();
			// The row size is a 380 by 67 base multiplied by the app-wide scale. With a scale of
			// 1.5 the row becomes 570 by 100 pixels, because 100.5 is truncated to 100.
			lp.width=(int)(380.0*MyApplication.scale);
			lp.height=(int)(67.0*MyApplication.scale);
			holder.relativeLayout.setLayoutParams(lp);
		
			holder.textView.setText(data.get(position).getTitle());
			return convertView;
		}
		private class ViewHolder {
			private RelativeLayout relativeLayout;
			private TextView textView;
		}
	}
	
	
	class MyOnItemClickListener implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			String title=data.get(position).getTitle();
			// The row's id is passed as the task's only parameter, and ContentAsyncTasck uses it
			// to request the article body.
			String id2=data.get(position).getId();
			//新建攻略的异步任务
			new ContentAsyncTasck(SearchListActivity.this, title).execute(id2);
		}
	}
	
	/*
	 * 返回按钮监听
	 */
	class MyOnclickListener_backBtn implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// Reuses onKeyDown's back handling: this synthetic event is a first down press with
			// repeat count 0, so the screen finishes.
			KeyEvent event=new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_BACK);
			onKeyDown(KeyEvent.KEYCODE_BACK,event);
		}
	}
	/*
	 * 回到主界面
	 */
	class MyOnclickListener_homeBtn implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			Intent intent=new Intent(SearchListActivity.this,MainActivity.class);
			// CLEAR_TOP closes the activities above an existing MainActivity instead of stacking a
			// new home screen on top.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_left2right_in, R.anim.slide_right_out);		
		}
	}
	
	//umeng
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
}

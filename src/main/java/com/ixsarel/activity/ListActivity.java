/*
 * Shows the titles of a list chosen by the "id" extra and opens ContentActivity for the row the
 * user taps. onCreate sets the title from the intent and creates the public static data list and
 * adapter. It then runs MapListAsyncTasck with the id; the adapter reads data on every call.
 * Tapping a row passes that bean's title and content to ContentActivity. The home button returns
 * to MainActivity, the back button finishes through onKeyDown, and pop shows a short toast.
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
import com.ixsarel.asynctask.MapListAsyncTasck;
import com.ixsarel.bean.List_dataBean;

import java.util.LinkedList;

public class ListActivity extends Activity {
	private Button homeBtn, backBtn;
	private TextView titleTV;
	private ListView listView;

	/**
	 * Public and static, reachable without an instance; each onCreate replaces it.
	 */
	public static MyAdapter myAdapter;

	/**
	 * Replaced with an empty list on each onCreate before the adapter is attached, so the list
	 * starts with no rows.
	 */
	public static LinkedList<List_dataBean> data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maplist);

		// 得到intent中title的数据
		Intent intent = getIntent();

		// (1)把homeBtn,backBtn设置成监听器
		homeBtn = (Button) this.findViewById(R.id.maplist_homeBtn);
		backBtn = (Button) this.findViewById(R.id.maplist_backBtn);
		homeBtn.setOnClickListener(new MyOnclickListener_homeBtn());
		backBtn.setOnClickListener(new MyOnclickListener_backBtn());

		// (2)titleTV的文字等
		titleTV = (TextView) this.findViewById(R.id.maplist_titleTV);
		String title = intent.getStringExtra("title");
		titleTV.setText(title);

		data = new LinkedList<List_dataBean>();
		listView = (ListView) this.findViewById(R.id.maplist_listView);
		myAdapter = new MyAdapter(this);
		listView.setAdapter(myAdapter);
		listView.setOnItemClickListener(new MyOnItemClickListener());

		String id = intent.getStringExtra("id");
		// Started after data and myAdapter exist; the id extra is the task's only parameter.
		MapListAsyncTasck task = new MapListAsyncTasck(this);
		task.execute(id);

	}

	public class MyAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		// (out-表示将来adapter的构造方法中可以传入context参数)
		// 1.构造方法
		public MyAdapter(Context context) {
			this.inflater = LayoutInflater.from(context);
		}

		// 2.getCount()
		@Override
		public int getCount() {

			// Reads the static list, so the count follows whatever list data points to at that
			// moment.
			return data.size();
		}

		// 3.getItem()
		@Override
		public Object getItem(int position) {

			return data.get(position);
		}

		// 4.getItemId()
		@Override
		public long getItemId(int position) {

			// The row position doubles as the id.
			return position;
		}

		// 5.getView()
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder viewHolder;

			// Only a new row inflates the layout and looks up its views; a recycled row gets them
			// back from its tag.
			if (convertView == null) {
				viewHolder = new ViewHolder();

				// 加载listview_item布局和寻找控件
				convertView = inflater.inflate(R.layout.maplist_listview_item,
						null);

				// relativeLayout
				viewHolder.relativeLayout = (RelativeLayout) convertView
						.findViewById(R.id.map_listView_item_Layout);

				// textView
				viewHolder.textView = (TextView) convertView
						.findViewById(R.id.map_listview_item_TV);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewHolder.relativeLayout
					.getLayoutParams();
			// Each row is 444 by 74 units, scaled: with scale 1.5 that is 666 by 111 pixels.
			lp.width = (int) (444 * MyApplication.scale);
			lp.height = (int) (74 * MyApplication.scale);
			viewHolder.relativeLayout.setLayoutParams(lp);

			// -----设置与data关联
			List_dataBean bean = data.get(position);
			// textView_title；
			viewHolder.textView.setText(bean.getTitle());

			return convertView;
		}

		// ViewHolder
		private class ViewHolder {
			private RelativeLayout relativeLayout;
			private TextView textView;
		}

	}

	/**************************** OnClickListener ****************************/
	// (0)创建OnClickListener的子类
	class MyOnclickListener_backBtn implements View.OnClickListener {
		// (2)重写onClick方法
		@Override
		public void onClick(View v) {
			KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN,
					KeyEvent.KEYCODE_BACK); // 模拟back键事件
			ListActivity.this.onKeyDown(KeyEvent.KEYCODE_BACK, event);
		}

	}

	// (0)创建OnClickListener的子类
	class MyOnclickListener_homeBtn implements View.OnClickListener {
		// (2)重写onClick方法
		@Override
		public void onClick(View v) {

			// 跳转方式1:全部回到首页
			 Intent intent = new Intent(ListActivity.this,MainActivity.class);
			 // CLEAR_TOP brings back the MainActivity already in the task, if there is one, and
			 // closes the screens above it.
			 intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			 startActivity(intent);
			
			 overridePendingTransition(R.anim.slide_left2right_in,R.anim.slide_right_out);

		}
	}

	/**************************** OnItemClickListener ****************************/
	// (0)创建OnItemClickListener的子类
	class MyOnItemClickListener implements AdapterView.OnItemClickListener {
		// (2)重写onItemClick方法
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// i.得到相应的bean
			List_dataBean bean = data.get(position);

			// ii.把bean里的内容传到ContentActivity中
			Intent intent = new Intent(ListActivity.this,
					ContentActivity.class);

			// The content goes through as the bean's raw string; ContentActivity decodes and
			// splits it.
			intent.putExtra("title", bean.getTitle());
			intent.putExtra("content", bean.getContent());

			startActivity(intent);

		}

	}

	/**************************** onKeyDown ****************************/
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			// Only the first down event of a back press finishes the activity; repeats and other
			// keys go to the default handling.
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
					&& event.getRepeatCount() == 0) {
				finish();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	public void pop(String string) {

		// Toast.makeText needs a thread with a Looper, so this must be called on the UI thread.
		Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
	}

	/**************************** 友盟统计 ****************************/
	@Override
	public void onResume() {
		super.onResume();
		// Paired with the onPause report below.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}

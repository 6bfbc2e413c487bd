/*
 * Shows a list of recommended items, each with a title, an indented description, a square
 * thumbnail and a download button. onCreate creates an empty static data list and a static adapter
 * bound to it, then starts a BoutiqueAsyncTasck with this activity. The adapter reads data on
 * every call, so data must exist before the adapter is attached. Each thumbnail first gets a
 * scaled default image, then loadImage asks the activity's AsyncImageLoader for the real one. The
 * on-screen back button and the hardware back key both reach finish() through onKeyDown, and
 * resume and pause are reported to the analytics agent.
 */
package com.ixsarel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.ixsarel.app.MyApplication;
import com.ixsarel.asynctask.AsyncImageLoader;
import com.ixsarel.asynctask.AsyncImageLoader_ImageCallBackImpl;
import com.ixsarel.asynctask.BoutiqueAsyncTasck;

import java.util.ArrayList;
import java.util.HashMap;

public class BoutiqueActivity extends Activity {
	private Button backBtn;
	private ListView listView;
	AsyncImageLoader loader;

	/**
	 * Public and static, so it is reachable without an instance. Each onCreate replaces it with a
	 * new adapter bound to the new activity.
	 */
	public static MyAdapter myAdapter;

	/**
	 * Rows are maps keyed by "text", "picUrl" and "download", which getView reads, and "hasLoad",
	 * which getView sets to "1". onCreate resets it to an empty list before the adapter is
	 * attached, so getCount starts at 0.
	 */
	public static ArrayList<HashMap<String, String>> data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.boutique);

		// One loader per activity instance; every thumbnail request in loadImage goes through it.
		loader = new AsyncImageLoader(this);

		// (in)把backBtn设置成监听器
		backBtn = (Button) this.findViewById(R.id.boutique_backBtn);
		backBtn.setOnClickListener(new MyOnclickListener_backBtn());

		data = new ArrayList<HashMap<String, String>>();
		listView = (ListView) this.findViewById(R.id.boutique_listView);
		myAdapter = new MyAdapter(BoutiqueActivity.this);
		listView.setAdapter(myAdapter);
		// Started last, after data and myAdapter have been created.
		new BoutiqueAsyncTasck(this).execute();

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

			// The row position doubles as the id, so ids shift when rows are inserted or removed.
			return position;
		}

		// 5.getView()
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder viewHolder;

			// Only a new row inflates the layout and looks up its four views. A recycled row gets
			// them back from its tag.
			if (convertView == null) {
				viewHolder = new ViewHolder();

				// 加载listview_item布局和寻找控件
				convertView = inflater.inflate(R.layout.boutique_listview_item,
						null);

				// titleTV
				viewHolder.titleTV = (TextView) convertView
						.findViewById(R.id.boutique_listView_item_titleTV);

				// myTV
				viewHolder.contentTV = (TextView) convertView
						.findViewById(R.id.boutique_listView_item_myTV);

				// imageView
				viewHolder.iv = (ImageView) convertView
						.findViewById(R.id.boutique_listView_item_IV);

				// downloadBtn
				viewHolder.downloadBtn = (Button) convertView
						.findViewById(R.id.boutique_listView_item_downLoadBtn);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			//调整imageView
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewHolder.iv.getLayoutParams();
			// The thumbnail side is 80 * scale; with scale 1.5 that is (int) 120.0 = 120 pixels.
			// The placeholder and loadImage use the same 80 * scale, so all three must change
			// together.
			lp.width = (int) (80 * MyApplication.scale);
			lp.height = (int) (80 * MyApplication.scale);
			viewHolder.iv.setLayoutParams(lp);
			
			//titleTV
			//myTV
			String title = "";
			String content = "";
			
			// The text is split on "&nbsp;": part 0 is the title and part 1 the body, indented by
			// eight spaces. "A&nbsp;B" gives "A" and "        B". With no separator, index 1
			// throws and is caught, which keeps the title and leaves the body empty. A null text
			// leaves both empty.
			try
			{
				String[] array = data.get(position).get("text")
						.split("&nbsp;");
				// titleTV
				title = array[0];
				// myTV
				content = "        " + array[1];
			}
			catch (Exception e)
			{
					e.printStackTrace();
			}
			
			viewHolder.titleTV.setText(title);
			viewHolder.contentTV.setText(content);
			
			//imageView
			String titlePic = BoutiqueActivity.data.get(position).get("picUrl");
			//(1)设置默认图片
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.wl_default);
			// The placeholder is set on every bind, so a recycled row does not keep the previous
			// row's picture while the new one loads.
			bitmap = Bitmap.createScaledBitmap(bitmap, (int) (80 * MyApplication.scale),
					(int) (80 * MyApplication.scale), true);
			viewHolder.iv.setImageDrawable(new BitmapDrawable(bitmap));
			//(2)开启子线程，去读网落图片
			loadImage(titlePic, viewHolder.iv);
			//(3)把data中的图片hasLoad改了
			data.get(position).put("hasLoad", "1");
			
			// downloadBtn
			final String downloadUrl = data.get(position).get("download");
			// Event ids are one-based: position 0 reports "JP1" and position 4 reports "JP5".
			final String eventID = "JP" + (position+1); //JP1  1  JP2  2
			// A new listener replaces the old one on every bind, so a recycled button always opens
			// the current row's address.
			viewHolder.downloadBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Uri uri = Uri.parse(downloadUrl);
					// ACTION_VIEW lets the system pick the app that handles the address. The
					// analytics event is sent only after startActivity returns.
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
					// 统计下载量
					MobclickAgent.onEvent(BoutiqueActivity.this, eventID);
				}
			});

			return convertView;
		}

		// ViewHolder
		private class ViewHolder {
			private TextView titleTV;
			private TextView contentTV;
			private ImageView iv;
			private Button downloadBtn;
		}

	}
	
	/*
	 * 给imageView加载图片
	 */

	public void loadImage(String imageUrl, ImageView imageView) {
		// The same view and the same 80-unit size go into the callback that loadDrawable receives.
		AsyncImageLoader_ImageCallBackImpl callBack = new AsyncImageLoader_ImageCallBackImpl(
				imageView, BoutiqueActivity.this, (int) (80 * MyApplication.scale),
				(int) (80 * MyApplication.scale), true);
		Drawable drawable = loader.loadDrawable(imageUrl, callBack);
		// A non-null result is used at once: it is scaled to the thumbnail size, shown, and faded
		// in. On null nothing changes here and the placeholder stays.
		if (drawable != null) {
			BitmapDrawable bd = (BitmapDrawable) drawable;
			Bitmap bitmap = bd.getBitmap();
			bitmap = Bitmap.createScaledBitmap(bitmap, (int) (80 * MyApplication.scale),
					(int) (80 * MyApplication.scale), true);
			imageView.setImageDrawable(new BitmapDrawable(bitmap));
			//透明图片
			Animation am1 = AnimationUtils.loadAnimation(BoutiqueActivity.this, R.anim.alhpa);                              
			imageView.startAnimation(am1);
		}
	}

	/**************************** OnClickListener ****************************/
	// (1)创建OnClickListener的子类
	class MyOnclickListener_backBtn implements View.OnClickListener {
		// (2)重写onClick方法
		@Override
		public void onClick(View v) {
			// A newly built KeyEvent has repeat count 0, so onKeyDown takes its finish branch,
			// just as for the first press of the hardware key.
			KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN,
					KeyEvent.KEYCODE_BACK); // 模拟back键事件
			BoutiqueActivity.this.onKeyDown(KeyEvent.KEYCODE_BACK, event);
		}

	}

	/**************************** onKeyDown ****************************/

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			// Only the first down event of a back press finishes the activity. Held-key repeats
			// and all other keys go to the default handling.
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
					&& event.getRepeatCount() == 0) {
				finish();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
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

/*
 * Dialog that lists entries from the caller's list of maps, showing each "glname" as a title next
 * to a button that opens that entry's "glurl" with an ACTION_VIEW intent. Two bottom buttons close
 * the dialog. One of them first saves noPrompt as "1" in the "wl" SharedPreferences. Fixed sizes
 * are multiplied by MyApplication.scale; for example, a scale of 1.5 makes the 471 title width 706
 * px after truncation.
 */
package com.ixsarel.myView;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsarel.activity.R;
import com.ixsarel.app.MyApplication;

import java.util.HashMap;
import java.util.List;

public class MyDialog3 extends Dialog {

	private Context context;
	/**
	 * Not copied: the adapter reads the caller's list directly, so its size and entries are those
	 * at the moment each row is drawn.
	 */
	private List<HashMap<String, String>> list;
	private ListView listView;
	private MyAdapter myAdapter;
	private SharedPreferences sp;

	public MyDialog3(Context context, List<HashMap<String, String>> list) {
		super(context);
		this.context = context;
		this.list = list;
	}

	public MyDialog3(Context context, int theme,
			List<HashMap<String, String>> list) {
		super(context, theme);
		this.context = context;
		this.list = list;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mydialog3);
		sp = context.getSharedPreferences("wl", Context.MODE_PRIVATE);
		LinearLayout title = (LinearLayout) findViewById(R.id.mydialog3_title);
		LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) title
				.getLayoutParams();
		// Edits the existing layout parameters in onCreate, after setContentView, so that the
		// sizes are set before the dialog first lays itself out.
		layoutParams1.width = (int) (471 * MyApplication.scale);
		layoutParams1.height = (int) (45 * MyApplication.scale);

		listView = (ListView) findViewById(R.id.mydialog3_listView);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) listView
				.getLayoutParams();
		layoutParams.height = (int) (300 * MyApplication.scale);
		myAdapter = new MyAdapter(context);
		listView.setAdapter(myAdapter);

		Button noPromptBtn = (Button) findViewById(R.id.mydialog3_noPromptBtn);
		Button nextTimeBtn = (Button) findViewById(R.id.mydialog3_nextTimeBtn);
		noPromptBtn.setWidth((int) (108 * MyApplication.scale));
		noPromptBtn.setHeight((int) (37 * MyApplication.scale));
		noPromptBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only this button writes noPrompt; the other button just dismisses the dialog and
				// stores nothing.
				sp.edit().putString("noPrompt", "1").commit();
				dismiss();
			}
		});

		nextTimeBtn.setWidth((int) (108 * MyApplication.scale));
		nextTimeBtn.setHeight((int) (37 * MyApplication.scale));
		nextTimeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

	}

	/**
	 * Inner class so that getView can reach the dialog's list, context and dismiss().
	 */
	public class MyAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public MyAdapter(Context context) {
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {

			return list.get(position);
		}

		@Override
		public long getItemId(int position) {

			// Uses the position itself as the row id.
			return position;
		}

		private class ViewHolder {
			private TextView titleTV;
			private Button downloadBtn;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Rows are recycled: a new view is inflated only when none is passed in, and the
			// ViewHolder saved in its tag avoids repeated findViewById calls.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.mydialog3_listview_item, null);

				holder.titleTV = (TextView) convertView
						.findViewById(R.id.mydialog3_listView_item_titleTV);
				holder.downloadBtn = (Button) convertView
						.findViewById(R.id.mydialog3_listView_item_downLoadBtn);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.titleTV.setText(list.get(position).get("glname"));
			final String downloadUrl=list.get(position).get("glurl");
			holder.downloadBtn.setWidth((int) (105 * MyApplication.scale));
			holder.downloadBtn.setHeight((int) (46 * MyApplication.scale));
			// The listener is replaced on every call, because a recycled row would otherwise still
			// open the URL of the row it showed before.
			holder.downloadBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Uri uri = Uri.parse(downloadUrl);
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					context.startActivity(it);
					// The dialog closes after the view intent is sent, whichever app handles it.
					dismiss();
				}
			});
			return convertView;
		}

	}
}

package com.ixsarel.myView;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsarel.activity.R;

/**
 * Dialog for the loading mode. It saves loadmodel as "1" with the label for automatic loading, or
 * "2" with the label for loading only on wifi, to the "wl" SharedPreferences. It also shows the
 * chosen label in the TextView the caller supplied.
 */
public class MyDialog2 extends Dialog {

	private Context context;
	private TextView textView;
	private SharedPreferences sp;

	public MyDialog2(Context context, TextView textView) {
		super(context);
		this.context = context;
		this.textView=textView;
	}

	public MyDialog2(Context context, int theme, TextView textView) {
		super(context, theme);
		this.context = context;
		this.textView=textView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mydialog2);
		LinearLayout layout1 = (LinearLayout) findViewById(R.id.mydialog2_layout1);
		LinearLayout layout2 = (LinearLayout) findViewById(R.id.mydialog2_layout2);
		// Shares the "wl" file with MyDialog1, so readers find both settings in one place.
		sp = context.getSharedPreferences("wl", Context.MODE_PRIVATE);
		layout1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				// The mode is stored as the String "1" or "2", not as an int.
				sp.edit().putString("loadmodel", "1").commit();
				sp.edit().putString("loadmodeltext", "自动加载").commit();
				textView.setText("自动加载");
			}
		});
		

		layout2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				sp.edit().putString("loadmodel", "2").commit();
				sp.edit().putString("loadmodeltext", "仅在wifi下加载").commit();
				textView.setText("仅在wifi下加载");
			}
		});
	}
}

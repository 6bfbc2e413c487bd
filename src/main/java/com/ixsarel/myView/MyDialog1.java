/*
 * Dialog that offers four text sizes. Tapping a row closes the dialog, saves a size value ("16",
 * "20", "24" or "28") and its label to the "wl" SharedPreferences under textsize and text, and
 * shows the label in the TextView passed in by the caller. Each value is stored as a String.
 */
package com.ixsarel.myView;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsarel.activity.R;

public class MyDialog1 extends Dialog {

	private Context context;
	private TextView textView;
	private SharedPreferences sp;

	public MyDialog1(Context context, TextView textView) {
		super(context);
		this.context = context;
		this.textView=textView;
	}

	public MyDialog1(Context context, int theme, TextView textView) {
		super(context, theme);
		this.context = context;
		this.textView=textView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mydialog1);
		LinearLayout layout1 = (LinearLayout) findViewById(R.id.mydialog1_layout1);
		LinearLayout layout2 = (LinearLayout) findViewById(R.id.mydialog1_layout2);
		LinearLayout layout3 = (LinearLayout) findViewById(R.id.mydialog1_layout3);
		LinearLayout layout4 = (LinearLayout) findViewById(R.id.mydialog1_layout4);
		// Must be read after setContentView and before any click, since every listener writes
		// through this field.
		sp = context.getSharedPreferences("wl", Context.MODE_PRIVATE);
		layout1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				// Each key is saved with its own commit, so the two writes land one after the
				// other rather than atomically.
				sp.edit().putString("textsize", "16").commit();
				sp.edit().putString("text", "小号字").commit();
				textView.setText("小号字");
			}
		});
		

		layout2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismissing first still lets the rest of the handler run, because the dialog's
				// views stay valid until the handler returns.
				dismiss();
				sp.edit().putString("textsize", "20").commit();
				sp.edit().putString("text", "中号字").commit();
				textView.setText("中号字");
			}
		});
		

		layout3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				sp.edit().putString("textsize", "24").commit();
				sp.edit().putString("text", "大号字").commit();
				textView.setText("大号字");
			}
		});
		

		layout4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				sp.edit().putString("textsize", "28").commit();
				sp.edit().putString("text", "特大号字").commit();
				textView.setText("特大号字");
			}
		});
	}
}

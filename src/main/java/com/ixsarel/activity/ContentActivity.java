/*
 * Shows one article: a title from the intent and a body that mixes text with <img> tags. onCreate
 * decodes a fixed set of HTML entities in the "content" extra. devideContent then splits the
 * result into text/image entries in list, and addView turns each entry, in order, into views
 * appended to parentLayout. Text is drawn into a bitmap by DrawTextUtil at the stored font size.
 * Each image gets a scaled placeholder and then goes through loadImage and the activity's
 * AsyncImageLoader. An image that loadDrawable returns at once is also resized to its computed
 * height and opens PictureActivity on a double tap. devideContent must run before addView, because
 * addView only reads list.
 */
package com.ixsarel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.ixsarel.app.MyApplication;
import com.ixsarel.asynctask.AsyncImageLoader;
import com.ixsarel.asynctask.AsyncImageLoader_ImageCallBackImpl2;
import com.ixsarel.myView.DrawTextUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class ContentActivity extends Activity {
	private Button homeBtn, backBtn;
	private LinearLayout parentLayout;

	private TextView titleTV;
	// 解析出来的文本和图片结合的list
	ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

	AsyncImageLoader loader;

	String titlePic = "";

	// 双击计数，所有图片共用
	volatile int count = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mapinfo);

		// 得到intent中title和content
		loader = new AsyncImageLoader(this);
		Intent intent = getIntent();
		String title = intent.getStringExtra("title");
		String content = intent.getStringExtra("content");
		titlePic = intent.getStringExtra("titlePic");

		// (1)把homeBtn,backBtn设置成监听器
		homeBtn = (Button) this.findViewById(R.id.mapinfo_homeBtn);
		backBtn = (Button) this.findViewById(R.id.mapinfo_backBtn);
		homeBtn.setOnClickListener(new MyOnclickListener_homeBtn());
		backBtn.setOnClickListener(new MyOnclickListener_backBtn());

		// (2)titleTV的文字等
		titleTV = (TextView) this.findViewById(R.id.mapinfo_titleTV);
		parentLayout = (LinearLayout) this.findViewById(R.id.mapinfo_layout);

		// Fade-in animation used for the title; loadImage uses the same one for images.
		Animation am1 = AnimationUtils.loadAnimation(
				ContentActivity.this, R.anim.alhpa);

		titleTV.setText(title);
		titleTV.startAnimation(am1);

		
		
		// 去掉 &nbsp;
		content = content.replace("&nbsp;", "");
		// Removes every backslash before the entity replacements, whatever follows it.
		content = content.replace("\\", "");
		content = content.replace("&quot;", "\"");
		content = content.replace("&ldquo;", "\"");
		content = content.replace("&rdquo;", "\"");
		
		content = content.replace("&hellip;", "...");
		
		content = content.replace("&times;", "x");
		
		content = content.replace("&divide;", "÷");
		content = content.replace("&rarr;", "→");
		content = content.replace("&mdash;", "—");
		content = content.replace("&alpha;", "α");
		content = content.replace("&middot;", "·");
		content = content.replace("&bull;", "•");
		content = content.replace("&gt;", ">");
		// "&amp;" is decoded after the other entities, so "&amp;quot;" becomes "&quot;" and stays
		// that way instead of turning into a quote mark.
		content = content.replace("&amp;", "&");
		
		// 解析出来的文本和图片结合到一起的list
		try {
			// On a parse failure the error is logged, and the entries already added stay in list,
			// so addView still shows the part parsed so far.
			devideContent(content);
		} catch (Exception e) {

			e.printStackTrace();
		}

		// 输出显示内容
		addView();

	}

	// 分解content字符串
	public void devideContent(String content) {
		// start marks where the next text piece begins. Each pass takes the text up to the next
		// "<img" and the tag up to its first ">". For example, "ab<img x>cd" gives {text "ab", img
		// "<img x>"} and then {text "cd", img ""}. The loop stops after the pass that finds no
		// "<img".
		int start = 0;
		int imgStart = 0;
		int imgEnd = 0;

		// 得到需要得的字符串
		while (imgStart != -1) {
			String tempStr_text = "";
			String tempStr_img = "";

			imgStart = content.indexOf("<img", start);
			// A negative start index makes indexOf search from 0. Then imgEnd is only assigned to
			// start and is never used, because the loop ends. A tag with no ">" gives imgEnd 0,
			// and the substring below throws; onCreate catches that.
			imgEnd = content.indexOf(">", imgStart) + 1;

			if (imgStart == -1) {
				tempStr_text = content.substring(start);
			} else {
				tempStr_text = content.substring(start, imgStart);
				tempStr_img = content.substring(imgStart, imgEnd);
			}

			HashMap<String, String> map = new HashMap<String, String>();
			map.put("text", tempStr_text);
			map.put("img", tempStr_img);

			list.add(map);
			// The next text piece starts right after the tag's ">".
			start = imgEnd;

		}

	}

	public void addView() {
		// 先new出LayoutInflater，中介
		LayoutInflater layoutInflater = LayoutInflater.from(this);

		// Views are appended in list order, so text and images keep the order they have in the
		// content.
		for (int i = 0; i < list.size(); i++) {
			HashMap<String, String> map = list.get(i);
			String text = map.get("text");
			String img = map.get("img");

			// 添加文本
			if (text != null && text.length() > 0) {
				//字体大小和颜色
				SharedPreferences sp = this.getSharedPreferences("wl", Context.MODE_PRIVATE);
				// The font size is stored as a string in the "wl" preferences, with "16" as the
				// default; a stored value that is not a number makes parseInt throw.
				int textSize = Integer.parseInt(sp.getString("textsize", "16"));
				int textColor = Color.parseColor("#333333");//333333
				
				// The text bitmap is 460 * scale pixels wide; with scale 1.5 that is 690.
				DrawTextUtil drawTextUtil = new DrawTextUtil(this,(int) (460 * MyApplication.scale) , textColor);
				
				Bitmap bitmap = drawTextUtil.drawText(text, textSize);
				
				ImageView iv = new ImageView(this);
				
				// Full width with 10-unit side margins, and height taken from the bitmap.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				
				lp.leftMargin = (int) (10 * MyApplication.scale);
				lp.rightMargin = (int) (10 * MyApplication.scale);
				
				iv.setLayoutParams(lp);
				
				iv.setImageBitmap(bitmap);
				parentLayout.addView(iv);

			}

			if (img != null && img.length() > 0) {
				// 先从imageview.xml 得到根布局RelativeLayout
				RelativeLayout layout = (RelativeLayout) layoutInflater
						.inflate(R.layout.imageview, null);
				// 设置imageView
				ImageView iv = (ImageView) layout.findViewById(R.id.IV);
				
				//调整imageView
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv.getLayoutParams();
				// The placeholder is a 460-unit square until the real height is known.
				lp.width = (int) (460 * MyApplication.scale);
				lp.height = (int) (460 * MyApplication.scale);
				iv.setLayoutParams(lp);
				
				//设置默认图片
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.wl_default);
				bitmap = Bitmap.createScaledBitmap(bitmap, (int) (460 * MyApplication.scale),
						(int) (460 * MyApplication.scale), true);
				iv.setImageDrawable(new BitmapDrawable(bitmap));

				// The frame is added before loading starts, so it keeps its place in the order
				// even if the picture arrives later.
				parentLayout.addView(layout);

				// The offsets 7, 8 and 5 are the lengths of `width="`, `height="` and `src="`. A
				// width or height that is missing or not a whole number of pixels leaves the image
				// the placeholder's square height of 460.
				int picHeight_scale = 460;
				try {
					String picWidth = img.substring(img.indexOf("width=\"") + 7,
							img.indexOf("\"", img.indexOf("width=\"") + 7));
					String picHeight = img.substring(img.indexOf("height=\"") + 8,
							img.indexOf("\"", img.indexOf("height=\"") + 8));
					int picWidth_int = Integer.parseInt(picWidth);
				
					// The height is scaled to a 460-unit width: width="600" with height="300"
					// gives (int) (300 * 460.0 / 600) = 230.
					picHeight_scale = (int) (Integer.parseInt(picHeight) * (460.0 / picWidth_int));
				} catch (Exception e) {
					e.printStackTrace();
				}

				// The src value is read up to the next quote and appended to the fixed site
				// address, so the content is expected to hold paths relative to that site.
				String picUrl = img.substring(img.indexOf("src=\"") + 5,
						img.indexOf("\"", img.indexOf("src=\"") + 5));
				picUrl = "http://app.gamesite.example" + picUrl;

				loadImage(picUrl, picHeight_scale, iv);
			}
		}

	}

	public void loadImage(String imageUrl, int height, final ImageView imageView) {
		// The tag is the last path segment of the address: ".../img/a.jpg" gives "a.jpg".
		// PictureActivity receives it on a double tap.
		String imageName = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
		// 给每个imageView设置tag
		imageView.setTag(imageName);

		// (1)异步加载
		AsyncImageLoader_ImageCallBackImpl2 callBack = new AsyncImageLoader_ImageCallBackImpl2(
				imageView, ContentActivity.this, (int) (460 * MyApplication.scale), (int) (height * MyApplication.scale),
				true);
		// The callback gets the view, the 460-unit width and the scaled height for this image.
		Drawable drawable = loader.loadDrawable(imageUrl, callBack);
		// (2)设置imageView
		if (drawable != null) {
			// imageView
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView
					.getLayoutParams();
			// The view is resized only when the image is available at once. A height of 230 at
			// scale 1.5 gives (int) 345.0 = 345 pixels.
			lp.height = (int) (height * MyApplication.scale);
			imageView.setLayoutParams(lp);

			// drawable
			BitmapDrawable bd = (BitmapDrawable) drawable;
			Bitmap bitmap = bd.getBitmap();
			bitmap = Bitmap.createScaledBitmap(bitmap, (int) (460 * MyApplication.scale),
					(int) (height * MyApplication.scale), true);
			imageView.setImageDrawable(new BitmapDrawable(bitmap));
			// 透明图片
			Animation am1 = AnimationUtils
					.loadAnimation(ContentActivity.this, R.anim.alhpa);
			imageView.startAnimation(am1);

			// 双击
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// count is shared by all images. Each tap starts a thread that resets it to 0
					// after 350 ms, so a second tap within that time makes it 2 and opens
					// PictureActivity.
					count++;

					Runnable o = new Runnable() {
						public void run() {
							try {
								Thread.sleep(350);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							count = 0;

						}
					};
					new Thread(o).start();

					if (count == 2) {
						Intent intent = new Intent(ContentActivity.this,
								PictureActivity.class);
						intent.putExtra("imageName", imageView.getTag()
								.toString());
						startActivity(intent);
					}
				}

			});
		}

	}

	/**************************** OnClickListener ****************************/
	// (0)创建OnClickListener的子类
	class MyOnclickListener_homeBtn implements View.OnClickListener {
		// (2)重写onClick方法
		@Override
		public void onClick(View v) {
			// 跳转方式1:全部回到首页
			Intent intent = new Intent(ContentActivity.this,
					MainActivity.class);
			// CLEAR_TOP brings back the MainActivity already in the task, if there is one, and
			// closes the screens above it.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);

			// Slide animation for the return to the home screen.
			overridePendingTransition(R.anim.slide_left2right_in,
					R.anim.slide_right_out);

		}
	}

	// (0)创建OnClickListener的子类
	class MyOnclickListener_backBtn implements View.OnClickListener {
		// (2)重写onClick方法
		@Override
		public void onClick(View v) {
			KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN,
					KeyEvent.KEYCODE_BACK); // 模拟back键事件
			ContentActivity.this.onKeyDown(KeyEvent.KEYCODE_BACK, event);
		}

	}

	/**************************** onKeyDown ****************************/

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first down event of a back press finishes the activity; other events go to the
		// default handling.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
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

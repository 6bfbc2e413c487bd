/*
 * Runs the home screen as a two-pane sliding layout: a left menu (search, settings, cache,
 * feedback) and a centre page with an image pager, a moving strip under it, four section buttons
 * and a circle badge beside each. onCreate inflates both panes, sizes nearly every view by
 * MyApplication.scale, wires the listeners and restores saved labels from the "wl" preferences.
 * When started with isFromLoading "1", it seeds the pager with a built-in image and starts
 * background tasks for pictures, suggestions and counts. Pager pages, badges, flags and counts sit
 * in public static fields, so code outside this class can read and change them. Opening a section
 * stores its server count in the comma-separated "count" preference.
 */
package com.ixsarel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.UMSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.update.UmengUpdateAgent;
import com.ixsarel.app.Constant;
import com.ixsarel.app.MyApplication;
import com.ixsarel.asynctask.GuessWantAsyncTasck;
import com.ixsarel.asynctask.NewCountAsyncTasck;
import com.ixsarel.asynctask.PictureAsyncTasck;
import com.ixsarel.asynctask.SearchAsyncTasck;
import com.ixsarel.bean.NewCountBean;
import com.ixsarel.myView.MoveStrip;
import com.ixsarel.myView.MyDialog1;
import com.ixsarel.myView.MyDialog2;
import com.ixsarel.myView.SlidingMenu;
import com.ixsarel.myView.SlidingView;
import com.ixsarel.tool.Tool;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The four home buttons use this class's own onClick; most other controls get a small inner
 * listener class.
 */
public class MainActivity extends Activity implements OnClickListener {

	private SlidingMenu mSlidingMenu;
	private Button showLeftBtn, shareBtn;

	Button freshmanBtn, sewerBtn, soapBtn, sandBtn;
	/**
	 * Static so code outside the activity can fill or show these circles; onClick hides a
	 * section's circle once that section is opened.
	 */
	public static RelativeLayout freshMan_circleLayout, sewer_circleLayout,
			soap_circleLayout, sand_circleLayout;
	public static TextView freshManTV, sewerTV, soapTV, sandTV;

	EditText searchET;
	RelativeLayout searchBtn;
	RelativeLayout weileLayout, boutiqueLayout, textSizeLayout, textPicLayout,
			cacheLayout, feedbackLayout;
	TextView textSizeTV, textPicTV, cacheTV2;

	public static MyAdapter adapter;
	/**
	 * Pager pages, read by MyAdapter.getCount and instantiateItem; after adding an ImageView,
	 * adapter.notifyDataSetChanged must be called, as onCreate does, or the pager will not see it.
	 */
	public static List<ImageView> list = new ArrayList<ImageView>();
	public static ViewPager viewPager;
	public static MoveStrip moveStrip;
	/**
	 * onPageScrolled multiplies this by the page position, so while it stays 0 the strip's left
	 * edge stays at 0.
	 */
	public static float perWidth = 0;
	public static int which = 0;
	public static int DIRECTION = MainActivity.RIGHT_LEFT;
	public static final int LEFT_RIGHT = 3;
	public static final int RIGHT_LEFT = 4;

	/**
	 * Set true by onStop and onDestroy and reset to false by onResume, which exposes the
	 * activity's lifecycle state as static fields.
	 */
	public static boolean onstop = false;
	public static boolean ondestroy = false;

	/**
	 * Per-section counts indexed like ids; saveCount does nothing while this is null.
	 */
	public static LinkedList<NewCountBean> list_Server = null;

	/**
	 * Built while the activity is constructed on the main thread, so posts through it run there;
	 * it is passed to the picture and suggestion tasks.
	 */
	Handler handler = new Handler();
	/**
	 * Section ids in button order: index 0, 1, 2 match the sewer, soap and sand buttons, which
	 * pass the same ids to turn2MapList and the same indices to saveCount. The number of entries
	 * also sizes a fresh count array.
	 */
	public static String ids = "10,11,12";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// umeng更新代码
		UmengUpdateAgent.update(this);

		// Menu and centre controls are looked up on leftView or centerView; the picture area and
		// pager further down are looked up on the activity, after both panes are given to
		// mSlidingMenu.
		mSlidingMenu = (SlidingMenu) findViewById(R.id.main_slidingLayout);
		LayoutInflater mInflater = getLayoutInflater();
		View leftView = mInflater.inflate(R.layout.main_left, null);
		View centerView = mInflater.inflate(R.layout.main_center, null);
		showLeftBtn = (Button) centerView
				.findViewById(R.id.main_title_showLeftBtn);
		shareBtn = (Button) centerView.findViewById(R.id.main_title_shareBtn);

		freshmanBtn = (Button) centerView.findViewById(R.id.main_freshmanBtn);
		sewerBtn = (Button) centerView.findViewById(R.id.main_sewerBtn);
		soapBtn = (Button) centerView.findViewById(R.id.main_soapBtn);
		sandBtn = (Button) centerView.findViewById(R.id.main_sandBtn);

		searchET = (EditText) leftView.findViewById(R.id.main_menu_searchET);
		searchBtn = (RelativeLayout) leftView
				.findViewById(R.id.main_menu_searchBtn);

		weileLayout = (RelativeLayout) leftView
				.findViewById(R.id.main_menu_weileLayout);
		boutiqueLayout = (RelativeLayout) leftView
				.findViewById(R.id.main_menu_boutiqueLayout);
		textSizeLayout = (RelativeLayout) leftView
				.findViewById(R.id.main_menu_textSizeLayout);
		textSizeTV = (TextView) leftView
				.findViewById(R.id.main_menu_textSizeTV2);
		textPicTV = (TextView) leftView.findViewById(R.id.main_menu_textPicTV2);
		textPicLayout = (RelativeLayout) leftView
				.findViewById(R.id.main_menu_textPicLayout);
		cacheLayout = (RelativeLayout) leftView
				.findViewById(R.id.main_menu_cacheLayout);
		cacheTV2 = (TextView) leftView.findViewById(R.id.main_menu_cacheTV2);
		feedbackLayout = (RelativeLayout) leftView
				.findViewById(R.id.main_menu_feedbackLayout);

		// 适配
		mSlidingMenu
				.setAlignScreenWidth(MyApplication.screenWidth / 5 * 4);
		mSlidingMenu.setLeftView(leftView);
		mSlidingMenu.setCenterView(centerView);

		showLeftBtn.setOnClickListener(new MyOnclickListener_showLeftBtn());
		shareBtn.setOnClickListener(new MyOnclickListener_shareBtn());

		RelativeLayout picturePager = (RelativeLayout) findViewById(R.id.main_pictureArea);
		LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) picturePager
				.getLayoutParams();
		// Height is reused at setNoscroll below; with scale 1.5 it is 372 pixels.
		lp2.height = (int) (248 * MyApplication.scale);

		viewPager = (ViewPager) findViewById(R.id.main_ViewPager);
		RelativeLayout.LayoutParams lp_vp = (RelativeLayout.LayoutParams) viewPager
				.getLayoutParams();
		// Same scaled size the default bitmap is stretched to further down, so that image fills
		// the pager exactly.
		lp_vp.width = (int) (Constant.viewPagerWidth * MyApplication.scale);
		lp_vp.height = (int) (Constant.viewPagerHeight * MyApplication.scale);
		RelativeLayout movestripLayout = (RelativeLayout) findViewById(R.id.main_MoveStripLayout);
		RelativeLayout.LayoutParams lp_movelayout = (RelativeLayout.LayoutParams) movestripLayout
				.getLayoutParams();
		// The strip's track is 480 by 15 scaled, and the strip inside it is 200 wide with a
		// 2-pixel scaled top margin.
		lp_movelayout.width = (int) (480 * MyApplication.scale);
		lp_movelayout.height = (int) (15 * MyApplication.scale);

		moveStrip = (MoveStrip) findViewById(R.id.main_MoveStrip);
		RelativeLayout.LayoutParams lp_move = (RelativeLayout.LayoutParams) moveStrip
				.getLayoutParams();
		lp_move.width = (int) (200 * MyApplication.scale);
		lp_move.topMargin = (int) (2 * MyApplication.scale);

		// The adapter takes the activity only as a Context; its page data is the static list.
		adapter = new MyAdapter(MainActivity.this);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());

		// 按钮适配
		freshmanBtn.setOnClickListener(this);
		sewerBtn.setOnClickListener(this);
		soapBtn.setOnClickListener(this);
		sandBtn.setOnClickListener(this);

		// Each cast truncates; with scale 0.75 a button becomes 318 by 72, since 97 * 0.75 =
		// 72.75.
		freshmanBtn.setWidth((int) (424 * MyApplication.scale));
		freshmanBtn.setHeight((int) (97 * MyApplication.scale));
		sewerBtn.setWidth((int) (424 * MyApplication.scale));
		sewerBtn.setHeight((int) (97 * MyApplication.scale));
		soapBtn.setWidth((int) (424 * MyApplication.scale));
		soapBtn.setHeight((int) (97 * MyApplication.scale));
		sandBtn.setWidth((int) (424 * MyApplication.scale));
		sandBtn.setHeight((int) (97 * MyApplication.scale));

		RelativeLayout groupLayout1 = (RelativeLayout) findViewById(R.id.main_btnsLayout1);
		RelativeLayout groupLayout2 = (RelativeLayout) findViewById(R.id.main_btnsLayout2);
		RelativeLayout groupLayout3 = (RelativeLayout) findViewById(R.id.main_btnsLayout3);
		RelativeLayout groupLayout4 = (RelativeLayout) findViewById(R.id.main_btnsLayout4);

		// One LayoutParams instance is shared by all four groups, so changing it later changes the
		// spacing of every group at once.
		LinearLayout.LayoutParams lp_layout = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp_layout.topMargin = (int) (10 * MyApplication.scale);

		groupLayout1.setLayoutParams(lp_layout);
		groupLayout2.setLayoutParams(lp_layout);
		groupLayout3.setLayoutParams(lp_layout);
		groupLayout4.setLayoutParams(lp_layout);

		// Each circle is 40 by 40 scaled with a 15 scaled right margin; the same steps repeat for
		// all four circles.
		freshMan_circleLayout = (RelativeLayout) centerView
				.findViewById(R.id.main_freshMan_circleLayout);
		RelativeLayout.LayoutParams lp_freshMan_circleLayout = (RelativeLayout.LayoutParams) freshMan_circleLayout
				.getLayoutParams();
		lp_freshMan_circleLayout.rightMargin = (int) (15 * MyApplication.scale);
		lp_freshMan_circleLayout.width = (int) (40 * MyApplication.scale);
		lp_freshMan_circleLayout.height = (int) (40 * MyApplication.scale);

		sewer_circleLayout = (RelativeLayout) centerView
				.findViewById(R.id.main_sewer_circleLayout);
		RelativeLayout.LayoutParams lp_sewer_circleLayout = (RelativeLayout.LayoutParams) sewer_circleLayout
				.getLayoutParams();
		lp_sewer_circleLayout.rightMargin = (int) (15 * MyApplication.scale);
		lp_sewer_circleLayout.width = (int) (40 * MyApplication.scale);
		lp_sewer_circleLayout.height = (int) (40 * MyApplication.scale);

		soap_circleLayout = (RelativeLayout) centerView
				.findViewById(R.id.main_soap_circleLayout);
		RelativeLayout.LayoutParams lp_soap_circleLayout = (RelativeLayout.LayoutParams) soap_circleLayout
				.getLayoutParams();
		lp_soap_circleLayout.rightMargin = (int) (15 * MyApplication.scale);
		lp_soap_circleLayout.width = (int) (40 * MyApplication.scale);
		lp_soap_circleLayout.height = (int) (40 * MyApplication.scale);

		sand_circleLayout = (RelativeLayout) centerView
				.findViewById(R.id.main_sand_circleLayout);
		RelativeLayout.LayoutParams lp_sand_circleLayout = (RelativeLayout.LayoutParams) sand_circleLayout
				.getLayoutParams();
		lp_sand_circleLayout.rightMargin = (int) (15 * MyApplication.scale);
		lp_sand_circleLayout.width = (int) (40 * MyApplication.scale);
		lp_sand_circleLayout.height = (int) (40 * MyApplication.scale);

		freshManTV = (TextView) centerView
				.findViewById(R.id.main_freshMan_circleTV);
		sewerTV = (TextView) centerView.findViewById(R.id.main_sewer_circleTV);
		soapTV = (TextView) centerView.findViewById(R.id.main_soap_circleTV);
		sandTV = (TextView) centerView.findViewById(R.id.main_sand_circleTV);

		// left
		LinearLayout searchLayout = (LinearLayout) leftView
				.findViewById(R.id.main_menu_bglayout);
		RelativeLayout.LayoutParams lp_leftbgLayout = (RelativeLayout.LayoutParams) searchLayout
				.getLayoutParams();
		// Sizes the menu background to 367 by 329 scaled.
		lp_leftbgLayout.width = (int) (367 * MyApplication.scale);
		lp_leftbgLayout.height = (int) (329 * MyApplication.scale);

		searchBtn.setOnClickListener(new MyOnclickListener_searchBtn());
		weileLayout.setOnClickListener(new MyOnclickListener_weileLayout());
		boutiqueLayout
				.setOnClickListener(new MyOnclickListener_boutiqueLayout());
		textSizeLayout
				.setOnClickListener(new MyOnclickListener_textSizeLayout());
		textPicLayout
				.setOnClickListener(new MyOnclickListener_textPicLayout());
		cacheLayout.setOnClickListener(new MyOnclickListener_cacheLayout());
		feedbackLayout
				.setOnClickListener(new MyOnclickListener_feedbackLayout());

		// 获取保存的数据，如字体大小，加载方式
		SharedPreferences sp = getSharedPreferences("wl", Context.MODE_PRIVATE);
		// The defaults are shown until a value has been saved; MyDialog1 and MyDialog2 receive
		// these TextViews below.
		String text = sp.getString("text", "小号字");
		textSizeTV.setText(text);
		String loadmodeltext = sp.getString("loadmodeltext", "自动加载");
		textPicTV.setText(loadmodeltext);

		// 避免点击mainLayout弹出键盘
		LinearLayout layout = (LinearLayout) centerView
				.findViewById(R.id.main_centerLayout);
		// Registering a listener, even an empty one, makes the layout clickable, so taps land on
		// it.
		layout.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
			}
		});
		// 获得焦点
		final RelativeLayout layout0 = (RelativeLayout) leftView
				.findViewById(R.id.main_menu_searchLayout);
		// At start, focus goes to the search container so it does not rest on a child such as the
		// EditText.
		layout0.setFocusable(true);
		layout0.setFocusableInTouchMode(true);
		layout0.requestFocus();
		// On each ACTION_DOWN, focus goes back to layout0; returning false leaves the event
		// unconsumed, so clicks and scrolling still work.
		layout.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:

					layout0.setFocusable(true);
					layout0.setFocusableInTouchMode(true);
					layout0.requestFocus();

					break;

				}
				return false;
			}
		});
		ScrollView scrollView = (ScrollView) centerView
				.findViewById(R.id.main_scrollView);
		// Same focus reset for touches in the scroll view, which would otherwise receive them
		// before the layout.
		scrollView.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					layout0.setFocusable(true);
					layout0.setFocusableInTouchMode(true);
					layout0.requestFocus();
					break;

				}
				return false;
			}
		});

		// The first two values span from 72 scaled to the bottom of the picture area; with scale 1
		// that is 72 to 320.
		mSlidingMenu.setNoscroll((int) (72 * MyApplication.scale),
				(int) (72 * MyApplication.scale) + lp2.height, 0);

		// 设置新浪微博SSO
		UMSocialService mController = UMServiceFactory.getUMSocialService("zk",
				RequestType.SOCIAL);
		// onActivityResult fetches the same "zk" service to reach this handler, so the two keys
		// must match.
		mController.getConfig().setSinaSsoHandler(new SinaSsoHandler());

		// Only a launch carrying isFromLoading "1" loads content; any other launch shows an empty
		// pager and starts no tasks.
		if ("1".equals(getIntent().getStringExtra("isFromLoading"))) {
			// 先放入内置的默认图片
			ImageView iv = new ImageView(this);
			iv.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.wl_default_main);
			bitmap = Bitmap.createScaledBitmap(bitmap,
					(int) (Constant.viewPagerWidth * MyApplication.scale),
					(int) (Constant.viewPagerHeight * MyApplication.scale), true);
			iv.setImageDrawable(new BitmapDrawable(bitmap));
			// The built-in image is added and the adapter notified before PictureAsyncTasck
			// starts, so the pager has a page while loading.
			list.add(iv);
			adapter.notifyDataSetChanged();
			new PictureAsyncTasck(MainActivity.this, handler).execute();
			// 根据noPrompt判断是否弹出提示
			String noPrompt = sp.getString("noPrompt", "");
			// The default "" means the suggestion task runs until "1" has been saved.
			if (!noPrompt.equals("1")) {
				new GuessWantAsyncTasck(MainActivity.this, handler).execute();
			}
			// Passes the comma-joined section ids to NewCountAsyncTasck.
			new NewCountAsyncTasck(this).execute(ids);
		}

	}

	/**
	 * Each page object is the ImageView itself, so isViewFromObject compares by identity.
	 */
	public class MyAdapter extends PagerAdapter {
		Context context;

		public MyAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			return view == obj;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			View v = list.get(position);
			// A view can have only one parent, so a page still inside an old container is detached
			// first; removeAllViews empties that whole container, not just this view.
			if (v.getParent() != null) {
				((ViewGroup) v.getParent()).removeAllViews();
			}

			((ViewPager) container).addView(v, 0);
			return v;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	class MyOnPageChangeListener implements OnPageChangeListener {

		public void onPageScrollStateChanged(int state) {
		}

		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			// Strip offset is whole pages plus the fraction of the current scroll; with perWidth
			// 100, position 1 and offset 0.5 it is 150.
			float left = perWidth * (position % list.size()) + perWidth
					* positionOffset;
			moveStrip.setLeft(left);
		}

		public void onPageSelected(int position) {
			// Records the settled page in the static which.
			which = position;
		}

	}

	/**
	 * Only a first, non-repeated Back press is handled here; other keys and repeats go to the
	 * default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Casts the sliding menu's last child to SlidingView to read whether the left pane is
			// showing.
			int childCounts = mSlidingMenu.getChildCount();
			// 获取主视图
			SlidingView child = (SlidingView) mSlidingMenu
					.getChildAt(childCounts - 1);
			boolean isLeftVisible = child.isLeftVisible;
			// 如果左侧菜单栏是显示的，那么直接关闭它
			if (isLeftVisible) {
				// 关闭
				mSlidingMenu.showLeftView();
				return false;
			}
			// 否则两秒内再按一次才退出
			else if (System.currentTimeMillis() - lastTime > Config_2s) {
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				lastTime = System.currentTimeMillis();
				flag = false;
			} else {
				flag = super.onKeyDown(keyCode, event);
			}
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;

	}

	// 用来表示缓冲时间
	private static final int Config_2s = 2000;
	long lastTime = 0;

	@Override
	protected void onStop() {
		super.onStop();
		onstop = true;
	}

	@Override
	protected void onDestroy() {
		ondestroy = true;
		super.onDestroy();
	}

	// 首页四按钮
	public void onClick(View v) {
		switch (v.getId()) {
		// The guide opens ContentActivity with a fixed title and inline HTML; unlike the other
		// three, it saves no count and hides no circle.
		case R.id.main_freshmanBtn:

			Intent intent = new Intent(MainActivity.this, ContentActivity.class);
			intent.putExtra("title", "《鳄鱼小顽皮爱洗澡2》新手指南");
			intent.putExtra(
					"content",
					"&nbsp; &nbsp; &nbsp; &nbsp; 迪斯尼2011年发行的《鳄鱼小顽皮爱洗澡》曾获得过多个游戏大奖，其续作《鳄鱼小顽皮爱洗澡2》终于在近期上线了。<img src=\"/d/file/app/yuxiaowanpiaixizao2/xszn/2013-09-23/77a0cbde1b2a143036bb73bb48067428.png\" alt=\"IMG_0993.PNG\" width=\"333\" height=\"500\" />&nbsp;&nbsp; &nbsp; &nbsp; &nbsp;&nbsp;在这部续作中，游戏的画面还是一如既往地趣致可爱，操作上同样支持多点触控，玩家可以在同一时间内挖出多条沟槽。除了前作的玩法要素，《鳄鱼小顽皮爱洗澡2》还加入了新的挑战关卡以及真空、滴管和减震器机关。挑战关卡是在原关卡上添加某些限制或改变某些游戏挑战得到的，如上下颠倒，避开鸭子，按顺序手机音韵等，也就是说同一个场景能有2~4种不同的玩法。&nbsp;&nbsp; &nbsp; &nbsp; &nbsp; 我们的主角还是那只生活在城市的下水道里的小顽皮，它非常爱干净，只想在忙碌了一天之后总要回到窝里美美地洗个澡。玩家必须留心场景中的水藻、毒水、机关和各种各样的陷阱，及时避开或将它们疏导排出，最终把水引到小顽皮的浴池。");
			startActivity(intent);

			break;
		case R.id.main_sewerBtn:

			// Each section button passes its id from ids and the matching index to saveCount, then
			// hides its own circle.
			turn2MapList("10", "下水道全攻略");
			saveCount(0);

			sewer_circleLayout.setVisibility(View.INVISIBLE);
			break;
		case R.id.main_soapBtn:

			turn2MapList("11", "肥皂工厂全攻略");
			saveCount(1);

			soap_circleLayout.setVisibility(View.INVISIBLE);
			break;
		case R.id.main_sandBtn:

			turn2MapList("12", "沙滩全攻略");
			saveCount(2);

			sand_circleLayout.setVisibility(View.INVISIBLE);
			break;

		}

	}

	public void turn2MapList(String id, String title) {

		// ListActivity receives the section id and title as string extras.
		Intent intent = new Intent(MainActivity.this, ListActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("title", title);
		startActivity(intent);
	}

	/**
	 * Merges one section's count into the saved list so counts saved earlier for the other
	 * sections are kept. Example: saved "3,5,7", index 1, server count "9" gives "3,9,7"; with
	 * nothing saved, three "0" slots become "0,9,0".
	 */
	public void saveCount(int index) {// 因为有可能先保存了某一个章节的count，要读出保存了的count中其他的
		if (list_Server != null) {
			SharedPreferences sp = getSharedPreferences("wl",
					Context.MODE_PRIVATE);
			String s = sp.getString("count", "");
			String[] sArray;
			if (s != null && s.length() > 0) {
				sArray = s.split(",");
			} else {
				sArray = new String[ids.split(",").length];
				for (int i = 0; i < sArray.length; i++) {
					sArray[i] = "0";
				}
			}

			// Overwrites only the slot for this section, using the server entry at the same index.
			sArray[index] = list_Server.get(index).getCount();
			s = "";
			for (int i = 0; i < sArray.length; i++) {
				if (i == sArray.length - 1) {
					s += sArray[i];
				} else {
					s += sArray[i] + ",";
				}
			}
			sp.edit().putString("count", s).commit();
		}

	}

	public void share() {
		// Shares a fixed text message through the social service; the third argument is null.
		UMServiceFactory
				.shareTo(MainActivity.this,
						"内什么，小鳄鱼2最全通关攻略手机版可以下载了。 http://www.download-site.example/download/Crocodile2.apk  ",
						null);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 根据requestCode获取对应的SsoHandler
		UMSocialService mController = UMServiceFactory.getUMSocialService("zk",
				RequestType.SOCIAL);
		UMSsoHandler ssoHandler = mController.getConfig().getSinaSsoHandler();
		// Only this one request code is passed on to the Sina SSO handler; any other result is
		// ignored here.
		if (ssoHandler != null
				&& requestCode == 64132) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}

	}

	class MyOnclickListener_showLeftBtn implements OnClickListener {

		@Override
		public void onClick(View v) {
			mSlidingMenu.showLeftView();
		}

	}

	class MyOnclickListener_shareBtn implements OnClickListener {

		public void onClick(View v) {

			share();
		}

	}

	// 左边菜单的按钮
	class MyOnclickListener_searchBtn implements OnClickListener {

		@Override
		public void onClick(View v) {
			String searchET_content = searchET.getText().toString();
			// An empty query shows a toast and starts no search; otherwise the text goes to
			// SearchAsyncTasck.
			if (searchET_content == null || searchET_content.length() == 0) {
				pop("请输入要搜索的内容！");
			} else {
				new SearchAsyncTasck(MainActivity.this)
						.execute(searchET_content);
			}
		}

	}

	class MyOnclickListener_weileLayout implements OnClickListener {

		@Override
		public void onClick(View v) {
			startActivity(new Intent(MainActivity.this, AboutActivity.class));

		}

	}

	class MyOnclickListener_boutiqueLayout implements OnClickListener {

		@Override
		public void onClick(View v) {
			startActivity(new Intent(MainActivity.this, BoutiqueActivity.class));
		}

	}

	class MyOnclickListener_textSizeLayout implements OnClickListener {

		@Override
		public void onClick(View v) {
			new MyDialog1(MainActivity.this, R.style.MyDialog, textSizeTV)
					.show();

		}

	}

	class MyOnclickListener_textPicLayout implements OnClickListener {

		@Override
		public void onClick(View v) {
			new MyDialog2(MainActivity.this, R.style.MyDialog, textPicTV).show();

		}

	}

	class MyOnclickListener_cacheLayout implements OnClickListener {

		@Override
		public void onClick(View v) {

			// Deletes the files under this folder of external storage, then shows the folder's new
			// size with "kb" appended.
			Tool.deleteFiles(Environment.getExternalStorageDirectory()
					+ "/weile/Crocodile2/");
			cacheTV2.setText(Tool.getDirSize(Environment
					.getExternalStorageDirectory() + "/weile/Crocodile2/")
					+ "kb");

		}

	}

	class MyOnclickListener_feedbackLayout implements OnClickListener {

		@Override
		public void onClick(View v) {
			comment();

		}
	}

	/**
	 * Short toast helper used by the search listener.
	 */
	public void pop(String s) {
		Toast.makeText(MainActivity.this, s, Toast.LENGTH_SHORT).show();
	}

	public void comment() {
		// Uses a separate service key from the one used for sharing and SSO.
		UMSocialService mComment = UMServiceFactory.getUMSocialService(
				"wl_crocodile2", RequestType.SOCIAL);
		mComment.openComment(MainActivity.this, true);
	}

	/**
	 * Each return to the screen clears both lifecycle flags and re-reads the cache folder size, so
	 * deletions made elsewhere show up.
	 */
	public void onResume() {
		super.onResume();

		onstop = false;
		ondestroy = false;
		cacheTV2.setText(Tool.getDirSize(Environment
				.getExternalStorageDirectory() + "/weile/Crocodile2/")
				+ "kb");
		// umeng移动分析代码
		MobclickAgent.onResume(this);

	}

	// umeng移动分析代码
	public void onPause() {
		super.onPause();
		// Paired with MobclickAgent.onResume so analytics sees each visit start and end.
		MobclickAgent.onPause(this);
	}
}

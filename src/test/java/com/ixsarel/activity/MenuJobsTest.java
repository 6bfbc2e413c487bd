package com.ixsarel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.ixsarel.app.Constant;
import com.ixsarel.myView.MyDialog1;
import com.ixsarel.myView.MyDialog2;
import com.ixsarel.tool.Tool;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import appserver.AppServer;

/** The left menu's settings and cache, share, feedback, the sign-in result and push messages. */
public class MenuJobsTest extends AppTestBase {

	private final Application app = RuntimeEnvironment.getApplication();

	private SharedPreferences prefs() {
		return app.getSharedPreferences("wl", Context.MODE_PRIVATE);
	}

	private static List<String> logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
	}

	/** Picks a choice of the dialog that a menu row opens. */
	private Dialog choose(MainActivity main, int row, int choice) {
		main.findViewById(row).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(choice).performClick();
		assertFalse(dialog.isShowing());
		return dialog;
	}

	private int guideTextHeight(MainActivity main) throws Exception {
		main.findViewById(R.id.main_freshmanBtn).performClick();
		return textHeight(startNext(main));
	}

	@Test
	public void textSizeChoiceIsStoredAndArticlesDrawAtIt() throws Exception {
		MainActivity main = launchAndSettle();
		int small = guideTextHeight(main);
		assertTrue(choose(main, R.id.main_menu_textSizeLayout, R.id.mydialog1_layout3) instanceof MyDialog1);
		assertEquals("24", prefs().getString("textsize", ""));
		assertEquals("大号字", prefs().getString("text", ""));
		assertText("大号字", main.findViewById(R.id.main_menu_textSizeTV2));
		assertTrue(guideTextHeight(main) > small);

		assertText("大号字", launch().findViewById(R.id.main_menu_textSizeTV2));
	}

	private void setWifi(boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true,
				connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
	}

	/** Opens the first article of the first section and says whether its image was downloaded. */
	private boolean articleImageLoads(MainActivity main) throws Exception {
		Tool.deleteFiles(cacheDir().getPath());
		ListActivity list = openSection(main, R.id.main_sewerBtn);
		clickRow((ListView) list.findViewById(R.id.maplist_listView), 0);
		ViewGroup layout = (ViewGroup) startNext(list).findViewById(R.id.mapinfo_layout);
		ImageView image = (ImageView) layout.getChildAt(1).findViewById(R.id.IV);
		long deadline = System.currentTimeMillis() + 1500;
		while (!image.hasOnClickListeners() && System.currentTimeMillis() < deadline) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return image.hasOnClickListeners() && new File(cacheDir(), "sewer-1.png").exists();
	}

	@Test
	public void wifiOnlyModeDownloadsArticleImagesOnlyOnWifi() throws Exception {
		MainActivity main = launchAndSettle();
		assertTrue(choose(main, R.id.main_menu_textPicLayout, R.id.mydialog2_layout2) instanceof MyDialog2);
		assertEquals("2", prefs().getString("loadmodel", ""));
		assertText("仅在wifi下加载", main.findViewById(R.id.main_menu_textPicTV2));
		setWifi(false);
		assertFalse(articleImageLoads(main));
		setWifi(true);
		assertTrue(articleImageLoads(main));

		choose(main, R.id.main_menu_textPicLayout, R.id.mydialog2_layout1);
		assertEquals("1", prefs().getString("loadmodel", ""));
		assertEquals("自动加载", prefs().getString("loadmodeltext", ""));
		setWifi(false);
		assertTrue(articleImageLoads(main));
	}

	@Test
	public void cacheSizeShowsOnResumeAndClearingDeletesTheFiles() throws Exception {
		AppServer.stop(); // no banner image lands in the cache meanwhile
		cacheDir().mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(cacheDir(), "old.png"))) {
			out.write(new byte[3000]);
		}
		MainActivity main = launch();
		assertText("3kb", main.findViewById(R.id.main_menu_cacheTV2));
		main.findViewById(R.id.main_menu_cacheLayout).performClick();
		assertText("0kb", main.findViewById(R.id.main_menu_cacheTV2));
		assertEquals(0, cacheDir().list().length);
	}

	@Test
	public void feedbackOpensTheCommentServiceOfItsOwnName() throws Exception {
		launch().findViewById(R.id.main_menu_feedbackLayout).performClick();
		assertTrue(logs("UMServiceFactory").contains("openComment " + Constant.commentKey));
	}

	@Test
	public void shareHandsTheShareTextToActionSend() throws Exception {
		MainActivity main = launch();
		main.findViewById(R.id.main_title_shareBtn).performClick();
		Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("最全通关攻略手机版可以下载了"));
	}

	@Test
	public void signInResultReachesTheHandlerRegisteredUnderZk() throws Exception {
		MainActivity main = launch();
		UMSsoHandler handler = UMServiceFactory.getUMSocialService("zk", RequestType.SOCIAL).getConfig()
				.getSinaSsoHandler();
		assertTrue(handler instanceof SinaSsoHandler);
		main.onActivityResult(1, Activity.RESULT_OK, null);
		assertTrue(logs("UMSsoHandler").isEmpty());
		main.onActivityResult(64132, Activity.RESULT_OK, null);
		assertEquals(List.of("SinaSsoHandler authorizeCallBack 64132 -1"), logs("UMSsoHandler"));
	}

	private Intent push(String action) {
		Intent intent = new Intent("com.baidu.android.pushservice.action." + action);
		assertEquals(1, shadowOf(app).getReceiversForIntent(intent).size());
		return intent;
	}

	@Test
	public void pushMessagesInstallTheShortcutOrShowTheAd() throws Exception {
		app.sendBroadcast(push("MESSAGE").putExtra("message_string", "shortcut 1"));
		shadowOf(Looper.getMainLooper()).idle();
		Intent shortcut = shadowOf(app).getBroadcastIntents().stream()
				.filter(i -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction()))
				.findFirst().get();
		Intent target = shortcut.getParcelableExtra("android.intent.extra.shortcut.INTENT");
		assertEquals(LoadingActivity.class.getName(), target.getComponent().getClassName());

		app.sendBroadcast(push("MESSAGE").putExtra("message_string", "ad 2"));
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent show = shadowOf(app).getNextStartedActivity();
		assertEquals("fullad.jpg", show.getStringExtra("imageName"));
		assertTrue(new File(Environment.getExternalStorageDirectory(), "weile/fullad.jpg").exists());
		ImageView ad = (ImageView) start(show).findViewById(R.id.notification_iv);
		assertEquals(64, ((BitmapDrawable) ad.getDrawable()).getBitmap().getWidth());

		app.sendBroadcast(push("RECEIVE").putExtra("method", "bind").putExtra("error_msg", 0)
				.putExtra("content", "{}".getBytes()));
		app.sendBroadcast(push("notification.CLICK"));
		shadowOf(Looper.getMainLooper()).idle();
	}
}

package com.ixsarel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.ixsarel.myView.MyDialog3;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

/** The screens and tasks that fetch from the app's server. */
public class NetJobsTest extends AppTestBase {

	private SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("wl", Context.MODE_PRIVATE);
	}

	@Test
	public void bannersComeFromEntry57AndOpenTheirLinkAndAdvance() throws Exception {
		MainActivity main = launchAndSettle();
		assertEquals(3, MainActivity.viewPager.getAdapter().getCount());
		waitFor(() -> new File(cacheDir(), "banner-3.png").exists());

		MainActivity.list.get(1).performClick();
		Intent link = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://www.studio.example/news/2.html", link.getDataString());
		assertTrue(ShadowLog.getLogsForTag("MobclickAgent").stream().anyMatch(l -> l.msg.equals("onEvent 2")));

		// every 5 s one page on, and back at the end: 0, 1, 2, 1
		int[] expected = { 1, 2, 1 };
		for (int page : expected) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
			assertEquals(page, MainActivity.viewPager.getCurrentItem());
		}
	}

	@Test
	public void bannersFallBackOnTheAssetWhenTheServerIsDown() throws Exception {
		AppServer.stop();
		launchAndSettle();
		assertEquals(2, MainActivity.list.size());
		assertTrue(MainActivity.list.get(0).hasOnClickListeners());
		// a "#" link leaves its page without an action
		assertFalse(MainActivity.list.get(1).hasOnClickListeners());
	}

	@Test
	public void badgesShowNewArticlesAndOpeningASectionSavesItsCount() throws Exception {
		prefs().edit().putString("count", "1,2,0").commit();
		MainActivity main = launchAndSettle();
		waitFor(() -> MainActivity.list_Server != null);
		assertEquals(View.VISIBLE, MainActivity.sewer_circleLayout.getVisibility());
		assertText("2", MainActivity.sewerTV);
		assertEquals(View.INVISIBLE, MainActivity.soap_circleLayout.getVisibility());
		assertText("2", MainActivity.sandTV);

		main.findViewById(R.id.main_sandBtn).performClick();
		assertEquals("1,2,2", prefs().getString("count", ""));
		assertEquals(View.INVISIBLE, MainActivity.sand_circleLayout.getVisibility());
	}

	@Test
	public void guessWantListsGuidesOfInstalledGamesAndNoPromptSticks() throws Exception {
		PackageInfo game = new PackageInfo();
		game.packageName = "com.example.pipegame";
		game.versionName = "1.0";
		game.applicationInfo = new ApplicationInfo();
		game.applicationInfo.packageName = game.packageName;
		game.applicationInfo.nonLocalizedLabel = "管道游戏";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(game);

		MainActivity main = launch();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof MyDialog3);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// the two choices read in one line at the size the dialog sets
		for (int id : new int[] { R.id.mydialog3_noPromptBtn, R.id.mydialog3_nextTimeBtn }) {
			Button choice = (Button) dialog.findViewById(id);
			assertEquals(1, choice.getLineCount());
			assertTrue(choice.getLayout().getHeight() <= choice.getHeight());
		}
		ListView guides = (ListView) dialog.findViewById(R.id.mydialog3_listView);
		assertEquals(1, guides.getAdapter().getCount());
		View row = guides.getAdapter().getView(0, null, guides);
		assertText("管道游戏攻略", row.findViewById(R.id.mydialog3_listView_item_titleTV));
		row.findViewById(R.id.mydialog3_listView_item_downLoadBtn).performClick();
		assertEquals("http://www.download-site.example/guides/pipegame-guide.apk",
				shadowOf(main).getNextStartedActivity().getDataString());

		dialog.show();
		dialog.findViewById(R.id.mydialog3_noPromptBtn).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("1", prefs().getString("noPrompt", ""));

		launchAndSettle();
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(dialog, ShadowDialog.getLatestDialog());
	}

	private static List<String> titles() {
		List<String> titles = new ArrayList<String>();
		ListActivity.data.forEach(bean -> titles.add(bean.getTitle()));
		return titles;
	}

	@Test
	public void sectionButtonListsTheServerRowsElseTheAsset() throws Exception {
		MainActivity main = launchAndSettle();
		ListActivity list = openSection(main, R.id.main_soapBtn);
		assertText("肥皂工厂全攻略", list.findViewById(R.id.maplist_titleTV));
		assertEquals(List.of("肥皂工厂 第1关 开关", "肥皂工厂 第2关 真空"), titles());

		AppServer.stop();
		openSection(main, R.id.main_sewerBtn);
		assertEquals(List.of("离线 下水道 第1关", "离线 下水道 第2关"), titles());
	}

	@Test
	public void articleDrawsTextLoadsAndCachesItsImageAndDoubleTapOpensIt() throws Exception {
		MainActivity main = launchAndSettle();
		ListActivity list = openSection(main, R.id.main_sewerBtn);
		clickRow((ListView) list.findViewById(R.id.maplist_listView), 0);
		ContentActivity content = (ContentActivity) startNext(list);
		assertText("下水道 第1关 三只小鸭", content.findViewById(R.id.mapinfo_titleTV));
		String text = content.list.get(0).get("text");
		assertTrue(text, text.startsWith("先挖开") && text.contains("\"三只小鸭\""));
		assertTrue(content.list.get(1).get("text").endsWith("过关..."));

		ViewGroup layout = (ViewGroup) content.findViewById(R.id.mapinfo_layout);
		assertNotNull(((BitmapDrawable) ((ImageView) layout.getChildAt(0)).getDrawable()).getBitmap());
		ImageView image = (ImageView) layout.getChildAt(1).findViewById(R.id.IV);
		waitFor(image::hasOnClickListeners);
		assertTrue(new File(cacheDir(), "sewer-1.png").exists());

		image.performClick();
		image.performClick();
		Activity picture = startNext(content);
		assertEquals("sewer-1.png", picture.getIntent().getStringExtra("imageName"));
		ImageView shown = (ImageView) picture.findViewById(R.id.imageView);
		assertEquals(64, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());

		content.findViewById(R.id.mapinfo_homeBtn).performClick();
		Intent home = shadowOf(content).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		content.findViewById(R.id.mapinfo_backBtn).performClick();
		assertTrue(content.isFinishing());
	}

	/** Opens an article with the given content, as a list row does. */
	private ContentActivity article(String content) throws Exception {
		return (ContentActivity) start(new Intent(RuntimeEnvironment.getApplication(), ContentActivity.class)
				.putExtra("title", "标题").putExtra("content", content));
	}

	@Test
	public void articleGivesShortLinesTheirRowsAndLoadsImagesWithoutPixelSizes() throws Exception {
		assertTrue(textHeight(article("第一行\n第二行")) > textHeight(article("第一行")));

		ContentActivity content = article("看图<img src=\"/pic/sewer-3.png\" width=\"100%\" />");
		ImageView image = (ImageView) ((ViewGroup) content.findViewById(R.id.mapinfo_layout)).getChildAt(1)
				.findViewById(R.id.IV);
		waitFor(image::hasOnClickListeners);
		assertEquals("sewer-3.png", image.getTag());
	}

	private void search(MainActivity main, String keyword) throws Exception {
		((EditText) main.findViewById(R.id.main_menu_searchET)).setText(keyword);
		main.findViewById(R.id.main_menu_searchBtn).performClick();
	}

	@Test
	public void searchListsMatchingTitlesAndOpensTheArticle() throws Exception {
		MainActivity main = launchAndSettle();
		search(main, "沙滩 第");
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		SearchListActivity results = (SearchListActivity) startNext(main);
		assertEquals(2, results.data.size());
		assertEquals("沙滩 第2关 减震器", results.data.get(1).getTitle());

		clickRow((ListView) results.findViewById(R.id.searchlist_listView), 1);
		waitFor(() -> shadowOf(results).peekNextStartedActivity() != null);
		ContentActivity content = (ContentActivity) startNext(results);
		assertText("沙滩 第2关 减震器", content.findViewById(R.id.mapinfo_titleTV));
		assertTrue(content.list.get(0).get("text").startsWith("减震器会把"));
	}

	@Test
	public void searchToastsForEmptyInputNoMatchAndNoNetwork() throws Exception {
		MainActivity main = launchAndSettle();
		search(main, "");
		assertEquals("请输入要搜索的内容！", ShadowToast.getTextOfLatestToast());

		search(main, "第9关");
		waitFor(() -> "没有该内容的文章！".equals(ShadowToast.getTextOfLatestToast()));

		AppServer.stop();
		search(main, "沙滩");
		waitFor(() -> "网络好像有点儿问题哦!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(null, shadowOf(main).peekNextStartedActivity());
	}

	@Test
	public void recommendedAppsListEntry55AndDownloadOpensTheApp() throws Exception {
		MainActivity main = launchAndSettle();
		main.findViewById(R.id.main_menu_boutiqueLayout).performClick();
		BoutiqueActivity boutique = (BoutiqueActivity) startNext(main);
		waitFor(() -> BoutiqueActivity.data.size() > 0);
		assertEquals(2, BoutiqueActivity.data.size());

		ListView apps = (ListView) boutique.findViewById(R.id.boutique_listView);
		View row = apps.getAdapter().getView(1, null, apps);
		assertText("消除达人攻略", row.findViewById(R.id.boutique_listView_item_titleTV));
		assertText("        每一关的三星过关技巧。", row.findViewById(R.id.boutique_listView_item_myTV));
		row.findViewById(R.id.boutique_listView_item_downLoadBtn).performClick();
		assertEquals("http://www.download-site.example/apps/match-guide.apk",
				shadowOf(boutique).getNextStartedActivity().getDataString());
		assertTrue(ShadowLog.getLogsForTag("MobclickAgent").stream().anyMatch(l -> l.msg.equals("onEvent JP2")));
		waitFor(() -> new File(cacheDir(), "app-2.png").exists());
	}
}

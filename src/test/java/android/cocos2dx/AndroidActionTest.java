/*
 * Starts Dotkich through Robolectric so that AndroidAction gets its activity, vibrator and banner,
 * then calls each AndroidAction entry point from a separate thread, as the engine would. The
 * effects are checked after they run on the main looper. Helpers read the banner out of the layout
 * around the GL view, click dialog buttons and take the next started activity. AndroidAction keeps
 * static state that start() sets again, such as mainClass, vibrator and the value quitGame
 * returns, so each test calls start() before anything else.
 */
package android.cocos2dx;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.ads.AdView;

import galvano.actiongame.dotkichvn.Dotkich;
import galvano.actiongame.dotkichvn.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts Dotkich as Android does and calls AndroidAction as the engine does, from its own thread.
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidActionTest {
	/**
	 * Takes the activity through create, start and resume, so Dotkich.onCreate hands it, and the
	 * FrameLayout around the GL view, to AndroidAction.setListener.
	 */
	private Dotkich start() {
		return Robolectric.buildActivity(Dotkich.class).setup().get();
	}
	/**
	 * Joining the thread means everything the call posted is already queued on the main looper;
	 * idling then runs that queue. Without the idle step, the toasts, dialogs and started
	 * activities the assertions look for would not exist yet.
	 */
	private static void fromEngine(Runnable call) throws InterruptedException {
		Thread engine = new Thread(call);
		engine.start();
		engine.join();
		shadowOf(getMainLooper()).idle();
	}
	/**
	 * The FrameLayout's child 0 is the GL view, so the banner's RelativeLayout is expected at
	 * index 1, with the ad view as its first child.
	 */
	private static View banner() {
		FrameLayout parent = (FrameLayout) Cocos2dxActivity.mGLSurfaceView.getParent();
		return ((RelativeLayout) parent.getChildAt(1)).getChildAt(0);
	}
	/**
	 * Idles after the click so that any work the button's listener posts to the main looper has
	 * run before the caller asserts.
	 */
	private static void click(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(getMainLooper()).idle();
	}
	/**
	 * Consumes the next started intent, so calling this twice checks two separate launches.
	 */
	private static void assertOpensDownload(Dotkich activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse(AndroidAction.URI_DOWNLOAD), intent.getData());
	}
	/**
	 * Sharing goes through a chooser, so the ACTION_SEND intent is read from the chooser's
	 * EXTRA_INTENT.
	 */
	private static Intent sharedIntent(Dotkich activity) {
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		return send;
	}

	@Test
	public void startJoinsTheBridgeAndShowsTheBannerTopLeft() {
		Dotkich activity = start();
		assertSame(activity, AndroidAction.mainClass);
		assertNotNull(AndroidAction.vibrator);
		View banner = banner();
		assertTrue(banner instanceof AdView);
		assertEquals(View.VISIBLE, banner.getVisibility());
		int[] rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_TOP]);
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_LEFT]);
	}

	/**
	 * The active network the test starts with counts as online. A disconnected network, or no
	 * active network at all, makes checkOnlineState return false.
	 */
	@Test
	public void onlineOnlyWithAnActiveConnectedNetwork() {
		Dotkich activity = start();
		assertTrue(AndroidAction.checkOnlineState());
		ConnectivityManager manager = activity.getSystemService(ConnectivityManager.class);
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		assertFalse(AndroidAction.checkOnlineState());
		shadowOf(manager).setActiveNetworkInfo(null);
		assertFalse(AndroidAction.checkOnlineState());
	}

	/**
	 * Runs one main-looper task at a time instead of idling, which shows that each showText call
	 * posts its own task and that the toasts appear in call order.
	 */
	@Test
	public void eachTextIsToastedInOrder() throws InterruptedException {
		start();
		Thread engine = new Thread(() -> {
			AndroidAction.showText("Level 3 cleared");
			AndroidAction.showText("Score 1200");
		});
		engine.start();
		engine.join();
		shadowOf(getMainLooper()).runOneTask();
		assertEquals("Level 3 cleared", ShadowToast.getTextOfLatestToast());
		shadowOf(getMainLooper()).runOneTask();
		assertEquals("Score 1200", ShadowToast.getTextOfLatestToast());
		assertEquals(2, ShadowToast.shownToastCount());
	}

	/**
	 * Neither entry point needs a dialog click here; each opens the download page straight away.
	 */
	@Test
	public void bothEntriesOpenTheDownloadPage() throws InterruptedException {
		Dotkich activity = start();
		fromEngine(AndroidAction::showOpenURI);
		assertOpensDownload(activity);
		fromEngine(AndroidAction::showDialogDownload);
		assertOpensDownload(activity);
	}

	/**
	 * The positive button opens the download page, while the negative button starts nothing and
	 * closes the dialog.
	 */
	@Test
	public void infoDialogDownloadsOrOnlyCloses() throws InterruptedException {
		Dotkich activity = start();
		fromEngine(AndroidAction::showDialogInfo);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Angry Chickens", shadowOf(dialog).getTitle());
		assertEquals("Support : support@studio.example", shadowOf(dialog).getMessage());
		assertEquals(R.drawable.icon, shadowOf(dialog).getIconId());
		click(AlertDialog.BUTTON_POSITIVE);
		assertOpensDownload(activity);
		fromEngine(AndroidAction::showDialogInfo);
		click(AlertDialog.BUTTON_NEGATIVE);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void shareSendsTextEndingWithTheDownloadPage() throws InterruptedException {
		Dotkich activity = start();
		fromEngine(AndroidAction::showDialogShare);
		Intent send = sharedIntent(activity);
		assertEquals("text/plain", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(AndroidAction.URI_DOWNLOAD));
	}

	@Test
	public void bannerHidesAndShows() throws InterruptedException {
		start();
		fromEngine(AndroidAction::hideAdMod);
		assertEquals(View.INVISIBLE, banner().getVisibility());
		fromEngine(AndroidAction::showAdMod);
		assertEquals(View.VISIBLE, banner().getVisibility());
	}

	/**
	 * Each show writes one log line, so two lines mean the ad was ready again for the second call,
	 * which needs a fresh load after the first show.
	 */
	@Test
	public void interstitialIsShownAndRequestedAgain() throws InterruptedException {
		start();
		fromEngine(AndroidAction::showInterstitial);
		fromEngine(AndroidAction::showInterstitial);
		assertEquals(2, ShadowLog.getLogsForTag("InterstitialAd").size());
	}

	@Test
	public void screenShotIsCopiedAndShared() throws Exception {
		Dotkich activity = start();
		try (FileOutputStream engineFile = new FileOutputStream(Cocos2dxHelper.getCocos2dxWritablePath() + "/screenshot.png")) {
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, engineFile);
		}
		File folder = new File("/sdcard/SampleFolder");
		File data = new File(folder, "SampleFolder");
		data.delete();
		folder.delete();
		File shot = new File("/sdcard/screenshot.png");
		shot.delete();
		fromEngine(AndroidAction::screenShot);
		assertTrue(shot.length() > 0);
		assertEquals("0", new String(Files.readAllBytes(data.toPath())));
		Intent send = sharedIntent(activity);
		assertEquals("image/*", send.getType());
		assertEquals(Uri.fromFile(shot), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	/**
	 * callVibrator must start a vibration of exactly 100 ms on the vibrator that start() stored.
	 */
	@Test
	public void vibratesFor100Milliseconds() throws InterruptedException {
		start();
		fromEngine(AndroidAction::callVibrator);
		assertTrue(shadowOf(AndroidAction.vibrator).isVibrating());
		assertEquals(100, shadowOf(AndroidAction.vibrator).getMilliseconds());
	}

	/**
	 * Cancelling the exit dialog leaves quitGame at 0. showKeyBack shows the same exit question,
	 * and confirming it sets quitGame to 1. A fresh start() brings quitGame back to 0.
	 */
	@Test
	public void onlyConfirmedExitFinishesAndANewStartResets() throws InterruptedException {
		start();
		fromEngine(AndroidAction::showDialogExit);
		click(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(0, AndroidAction.quitGame());
		fromEngine(AndroidAction::showKeyBack);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Do you want to exit?", shadowOf(dialog).getMessage());
		click(AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, AndroidAction.quitGame());
		start();
		assertEquals(0, AndroidAction.quitGame());
	}
}

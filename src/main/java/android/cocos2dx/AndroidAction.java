/*
 * Bridges the game engine to Android UI services. Static methods post work onto the UI thread of
 * the activity stored by setListener: toasts, dialogs, share choosers, browser intents, banner and
 * interstitial ads, a screenshot share and vibration. setListener must run first, because most
 * other methods read mainClass, mContext or the ads it creates. State lives in static fields. The
 * exit dialog's confirm button sets mIntFinish, which quitGame hands back to the engine when it
 * polls.
 */
package android.cocos2dx;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;

import galvano.actiongame.dotkichvn.Dotkich;
import galvano.actiongame.dotkichvn.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

public class AndroidAction {
	/**
	 * Context stored by setListener and used for toasts, ad layouts and the connectivity lookup.
	 */
	private static Context mContext;
	public static Dotkich mainClass;
	public static FrameLayout mainLayout;
	private static AdView mBanner = null;
	private static InterstitialAd mInterstitialAd = null;
	/**
	 * Fetched from the activity in setListener, so callVibrator depends on that call having run.
	 */
	public static Vibrator vibrator;
	//admob id
	public static final String ADMOBID_BANNER = "ca-app-pub-0000000000000000/0000000000";
	public static final String ADMOBID_INTERSTITIAD = "ca-app-pub-0000000000000000/1111111111";
	
	//download url
	public static final String URI_DOWNLOAD = "http://game-site.example/";
	/**
	 * Integer action codes, each distinct, from 1 to 9, one per show or hide action in this class.
	 */
	public static final int SHOW_DOWNLOAD = 1;
	public static final int SHOW_URI = 2;
	public static final int SHOW_ADMOD = 3;
	public static final int SHOW_SHARE = 4;
	public static final int SHOW_TOAST = 5;
	public static final int SHOW_EXIT = 6;
	public static final int HIDE_ADMOD = 7;
	public static final int SHOW_INTERSTITIAL = 8;
	public static final int SHOW_KEYBACK = 9;
    /**
     * Holds the last string passed to showText, written on the caller's thread before the toast is
     * posted.
     */
    public static String mText = "";
    public static int mInterger= 0;
    public static int mFloat = 0;
    /**
     * Exit flag: 0 after setListener, and 1 once the user confirms the exit dialog.
     */
    public static int mIntFinish = 0;
	/**
	 * Touches views directly instead of going through runOnUiThread, so it belongs on the UI
	 * thread. Calling it again builds a second banner and a new interstitial, and resets the exit
	 * flag.
	 */
	public static void setListener(Dotkich activity, Context mcontext, FrameLayout mainlayout)
    {
		mIntFinish = 0;
		mainClass = activity;
		mContext = mcontext;
		mainLayout = mainlayout;
		vibrator = (Vibrator)mainClass.getSystemService(Context.VIBRATOR_SERVICE);
		
		mBanner = new AdView(mainClass, AdSize.BANNER, ADMOBID_BANNER);
        // Wraps the banner in a full-screen RelativeLayout so the two rules below can pin it to
        // the top-left corner.
        RelativeLayout bannerLayout = new RelativeLayout(mContext);
        bannerLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT)); 
        RelativeLayout.LayoutParams adParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        adParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        adParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bannerLayout.addView(mBanner, adParam);  
		mBanner.loadAd(new AdRequest());
	    ((FrameLayout) Cocos2dxActivity.mGLSurfaceView.getParent()).addView(bannerLayout);
	    mBanner.setVisibility(View.VISIBLE);
	    
	    // Create the interstitial.
	    mInterstitialAd = new InterstitialAd(mainClass, ADMOBID_INTERSTITIAD);

	    // Starts loading right away so an ad may already be ready by the first showInterstitial
	    // call.
	    mInterstitialAd.loadAd(new AdRequest());
    }
	/**
	 * Returns true only when an active network exists and is connected or connecting. With no
	 * active network, getActiveNetworkInfo returns null and the result is false.
	 */
	public static boolean checkOnlineState() 
	{
	    ConnectivityManager CManager = 
	            (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo NInfo = CManager.getActiveNetworkInfo();
	    if (NInfo != null && NInfo.isConnectedOrConnecting()) 
	    {
	        return true;
	    }
	    return false;
	}
	/**
	 * mstring is final so the posted Runnable can capture it after this method returns.
	 */
	public static void showText(final String mstring)
	{
		mText = mstring;
		mainClass.runOnUiThread(new Runnable(){
		    @Override
		    public void run()
		    {
		    		Toast.makeText(mContext, mstring, 2000).show();
		    }
		});
	}
	/**
	 * Opens URI_DOWNLOAD in whatever app handles a view intent, the same as showDialogDownload but
	 * with logging.
	 */
	public static void showOpenURI()
	{
		Log.w("Android", "CCCC android start intent ");
		mainClass.runOnUiThread(new Runnable(){
		    @Override
		    public void run()
		    {
		    	Log.w("Android", "CCCC android start intent ");
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(URI_DOWNLOAD));
				mainClass.startActivity(i);
		    }
		});
	}
	public static void showDialogDownload()
	{
		mainClass.runOnUiThread(new Runnable(){
		    @Override
		    public void run()
		    {
		    	Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(URI_DOWNLOAD));
		    	mainClass.startActivity(i);
		    }
		});
	}
	public static void showDialogInfo()
	{
		mainClass.runOnUiThread(new Runnable(){
		    @Override
		    public void run()
		    {
				// Download chains into showDialogDownload, which posts a second runnable. Cancel
				// adds nothing beyond the builder's default dismissal.
				new AlertDialog.Builder(mainClass)
						.setTitle("Angry Chickens")
						.setMessage("Support : support@studio.example")
						.setPositiveButton("Download", new DialogInterface.OnClickListener() { 
					public void onClick(DialogInterface dialog, int whichButton) 
					{
						showDialogDownload();
					}
						})
						.setNegativeButton("Cancel", new DialogInterface.OnClickListener() { 
					public void onClick(DialogInterface dialog, int whichButton) {
							}
						})
						.setIcon(R.drawable.icon)
						.show();
		    }
		});
	}
	
	public static void showDialogShare()
	{
		mainClass.runOnUiThread(new Runnable(){
		    @Override
		    public void run()
		    {
		    	 Intent sendIntent = new Intent();
		    	    sendIntent.setAction(Intent.ACTION_SEND);
		    	    sendIntent.setType("text/plain");
		    	    // The download address is appended straight after the message text.
		    	    sendIntent.putExtra(Intent.EXTRA_TEXT, "Angry Chicken good game !" + URI_DOWNLOAD);
		    	    mainClass.startActivity(Intent.createChooser(sendIntent,"Angry Chicken"));
		    }
		});
	}
	/**
	 * Confirming Exit does not close the activity; it only sets mIntFinish to 1, so the engine
	 * must poll quitGame to act on it. Cancel leaves the flag unchanged.
	 */
	public static void showDialogExit()
	{
		mainClass.runOnUiThread(new Runnable(){
		    @Override
		    public void run()
		    {
				new AlertDialog.Builder(mainClass)
						.setTitle("Angry Chickens")
						.setMessage("Do you want to exit?")
						.setPositiveButton("Exit", new DialogInterface.OnClickListener() { 
					public void onClick(DialogInterface dialog, int whichButton) 
					{
						mIntFinish = 1;
					}
						})
						.setNegativeButton("Cancel", new DialogInterface.OnClickListener() { 
					public void onClick(DialogInterface dialog, int whichButton) {
							}
						})
						.setIcon(R.drawable.icon)
						.show();
		    }
		});
	}
	public static void showKeyBack()
	{
		showDialogExit();
	}
	/**
	 * Returns the finish flag; setListener resets it to 0 and confirming showDialogExit sets it to 1.
	 */
	public static int quitGame()
	{
		return mIntFinish;
	}
	public static void showAdMod()
	{
		mainClass.runOnUiThread(new Runnable(){
		    @Override
		    public void run()
		    {
		    	// A banner is built here only when mBanner is still null. Otherwise the existing
		    	// banner, hidden by hideAdMod, is just made visible again.
		    	if (mBanner == null)
		    	{
		    		mBanner = new AdView(mainClass, AdSize.BANNER, ADMOBID_BANNER);
		            RelativeLayout bannerLayout = new RelativeLayout(mContext);
		            bannerLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
		                    LayoutParams.MATCH_PARENT)); 
		            RelativeLayout.LayoutParams adParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
		                    LayoutParams.WRAP_CONTENT);
		            adParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		            adParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		            bannerLayout.addView(mBanner, adParam);
		            
					mBanner.loadAd(new AdRequest());
				    ((FrameLayout) Cocos2dxActivity.mGLSurfaceView.getParent()).addView(bannerLayout);
				    
		    	}
		    	if (mBanner != null)
		    		mBanner.setVisibility(View.VISIBLE);
		    }
		});
	}
	public static void showInterstitial()
	{
		mainClass.runOnUiThread(new Runnable(){
		    @Override
		    public void run()
		    {
		    	// If the ad has not finished loading, nothing is shown. Either way a new request
		    	// starts, so a call shortly after a successful load shows that ad and then fetches
		    	// the next one.
		    	if (mInterstitialAd.isReady()) 
		    	{
		    		mInterstitialAd.show();
		    	}
			    mInterstitialAd.loadAd(new AdRequest());
		    }
		});
	}
	public static void hideAdMod()
	{
		mainClass.runOnUiThread(new Runnable(){
		    @Override
		    public void run()
		    {
		    		// INVISIBLE keeps the banner's space in the layout, and showAdMod reverses it.
		    		mBanner.setVisibility(View.INVISIBLE);
		    }
		});
	}
	public static void screenShot() {
		mainClass.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Bitmap imageBitmap;
				// Reads the screenshot the engine wrote into its writable path; decodeFile returns
				// null if the file is missing or unreadable, and compress below then throws, which
				// the catch logs before giving up without sharing.
				imageBitmap = BitmapFactory.decodeFile(Cocos2dxHelper.getCocos2dxWritablePath() + "/" + "screenshot.png"); // will open screenshot
				Log.w("Android error ", "CCCC " +Cocos2dxHelper.getCocos2dxWritablePath()+ "/" + "screenshot.png");
				BufferedWriter out;
				// On the first run this creates /sdcard/SampleFolder and writes "0" into a file of
				// the same name inside it. On later runs the folder already exists and only a log
				// line is written.
				String fileHolder = "SampleFolder";
				File filepathData = new File("/sdcard/" + fileHolder);
				try {
					if (!filepathData.exists()) {
						// Save data
						filepathData.mkdirs();
						filepathData.createNewFile();
						FileWriter fw = new FileWriter(filepathData + "/" + fileHolder);
						out = new BufferedWriter(fw);
						out.write(String.valueOf(0));
						out.close();
						Log.w("Android error ", "CCCC " + "TOn tai file ");
					} else {
						Log.w("Android error ", "CCCC " + "Khong ton tai file");
					}
				} catch (IOException e1) {
					Log.w("Android error ", "CCCC " + "1");
					e1.printStackTrace();
				}
				    // will create string of file name.
				    String sfile = "/sdcard/screenshot.png";
				    File file = new File(sfile);                   
				    try {
				    	file.createNewFile();
				    	FileOutputStream ostream = new FileOutputStream(file);
				    	try {
					    // Re-encodes the decoded image as PNG; the quality value 100 has no effect
					    // on PNG, which is lossless.
					    imageBitmap.compress(Bitmap.CompressFormat.PNG, 100, ostream);
				    	} finally {
					    // Runs even when compress throws, so the stream is closed on both paths.
					    ostream.close(); 
				    	}
				    }catch(Exception e) {
				        Log.w("Android error ", "CCCC " + "3");
				        e.printStackTrace();           
				        // On any failure writing the copy, the method stops before building the
				        // share intent.
				        return;
				    }
				    Log.w("Android error ", "CCCC "+ "4 " );
				    // Shares the external-storage copy through a file URI rather than the engine's
				    // private path, which other apps cannot read.
				    Uri photoUri = Uri.fromFile(file);
				    Intent shareIntent = new Intent(Intent.ACTION_SEND);
				    shareIntent.setType("image/*");
				    shareIntent.setAction(Intent.ACTION_SEND);
				    shareIntent.putExtra(Intent.EXTRA_STREAM, photoUri);
					mainClass.startActivity(Intent.createChooser(shareIntent,"Share Image"));
			}
		});

	}
	public static void callVibrator()
	{
		mainClass.runOnUiThread(new Runnable() {
		
		@Override
		public void run() {
			// Vibrates for 100 milliseconds, posted to the UI thread like the other actions.
			vibrator.vibrate(100);
		}
	});
	}
}

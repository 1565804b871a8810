/*
 * Hosts the game as a full-screen activity that starts the native engine and switches between a GL
 * surface view and an intro video view. onCreate reads the distribution channel from a raw config,
 * installs a crash handler, logs signing-certificate digests, loads the native library and starts
 * it, and then stacks the two views. Static fields and a weak reference let static methods reach
 * the live activity and its render flag. Lifecycle and focus callbacks keep paused, hasFocus and
 * enableGLRender in step, and native resume happens only when the activity is both resumed and
 * focused. googlePlayState remembers which screen asked for sign-in, so onSignInSucceeded can
 * finish that request.
 */
package com.lansaria.ttf2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.VideoView;

import com.google.example.games.basegameutils.BaseGameActivity;
import com.google.littleDog.LittleDog;
import com.lansaria.ttf2.font.Cocos2dxBitmap;
import com.talaya.share.android.utils.RR;
import com.drateno.sdk.game.Drateno4GameBasic;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;

public class TapTheFrog2Activity extends BaseGameActivity
	implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener 
{
	/**
	 * onResume hands this flag to GlTTF2View.recreateGl and clears it, so each pending GL rebuild
	 * is passed on only once.
	 */
	public static boolean needRecreateGl = false;
	public static boolean TRACE = false;
	public static Class cFlurry = null;
	public static boolean useLowResolutionVideo = false;
	/**
	 * onPause (when not exiting), onDestroy and exitGame clear this flag; resumeAlarm sets it.
	 */
	public static boolean activityActive = false;
	/**
	 * Cleared on pause, on stop, on exit and while switching to video; set again by onStart,
	 * doResume and playVideo once the video is shown.
	 */
	public static boolean enableGLRender = true;
	/**
	 * Weak, so static callers do not keep a destroyed activity alive; getActivity returns null
	 * once the activity is collected.
	 */
	public static WeakReference<TapTheFrog2Activity> instance = null;
	/**
	 * onCreate resets this to Non; exitGame sets Exit, and after that onPause and focus loss skip
	 * the native pause.
	 */
	public static ExitFlag exitFlag;
	
	private SharedPreferences mPrefs;
	
    private VideoView videoView;
	private GlTTF2View myView;
	/**
	 * doResume runs only when paused is false and hasFocus is true; isPaused reports true if
	 * either one blocks.
	 */
	private boolean paused = false;
	private boolean hasFocus = false;

	private AddHelper addHelper;
	
	private static final int REQUEST_LEADERBOARD = 452;
	private static final int REQUEST_ACHIVMENT = 453;

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// Window features must be requested before any content is added, so this runs ahead of
    	// super.onCreate and the addContentView calls.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
       	getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
       	getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    	super.onCreate(savedInstanceState);

    	//-(1) 로컬 인스턴스 초기화
       	instance = new WeakReference<TapTheFrog2Activity>(this);

       	//-(2) 초기화
       	initChannelInfo();
       	if (j.useFlurry) {
       		initFlurry();
       	}
       	exitFlag = ExitFlag.Non;
       	needRecreateGl = false;
       	AddHelper.adsActive = false;
        //-(3) 프로그럼 오류 처리
        final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        // The handler appends the first three stack frames: i goes 0, 1, 2 and the loop breaks
        // after the third append, when i > 1.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				if (TapTheFrog2Activity.TRACE) Log.e("TTF", "uncaughtException", ex);
				StringBuilder sb = new StringBuilder();
				int i = 0;
				for (StackTraceElement st : ex.getStackTrace()) {
					sb.append(st.toString());
					sb.append("\n");
					if (i > 1) {
						break;
					}
					i++;
				}
				String msg = sb.toString();
				if (msg.length() > 150) {
					msg.substring(0, 149);
				}
				// The handler that was there before still ends the thread or the process.
				if (previousHandler != null) previousHandler.uncaughtException(thread, ex);
			}
		});
        //-(4) 화면 회전 설정
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
 		   // On API 9 and above, a fixed landscape or portrait request is widened to its sensor
 		   // variant, so the screen can turn 180 degrees and keep the same orientation.
 		   if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			   setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		   } else if (getRequestedOrientation() ==  ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			   setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		   }
        }
        //-(5) apk 서명으로부터 KEY HASH 획득
		   mPrefs = getPreferences(MODE_PRIVATE);
		   
		   // The package name comes from the first activity that resolves the launch intent; the
		   // query must return at least one match, or get(0) throws.
		   PackageManager packMgmr = getPackageManager();
			Intent intent = getIntent();
			List<ResolveInfo> list = packMgmr.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);           
			ResolveInfo ri = list.get(0);
			String pName = ri.activityInfo.packageName;
			Log.i("activity::packName=", pName);
			try { 
				PackageInfo info = getPackageManager().getPackageInfo(pName, PackageManager.GET_SIGNATURES); 
				for (Signature signature : info.signatures) { 
					// "SHA" selects SHA-1 in the standard Java provider; the digest of each
					// signing certificate is encoded and logged only when TRACE is on.
					MessageDigest md = MessageDigest.getInstance("SHA"); 
					md.update(signature.toByteArray()); 
					if (TRACE) Log.i("PXR", Base64.encodeBytes(md.digest())); 
				} 
			} catch (NameNotFoundException e) { 
				if (TRACE) Log.e("TTF", "getPackageInfo", e); 
			} catch (NoSuchAlgorithmException e) {
				if (TRACE) Log.e("TTF", "getPackageInfo", e); 
			}
		
       	//-(6-1) Sound 초기화
       	TapTheFrog2Sound.init();
       	if (TRACE) Log.i("TTF", "1111");
   		//-(6-2) 네이티브 라이브러리 초기화
        System.loadLibrary("ttf2");
		final ApplicationInfo info;
		try {
			info = packMgmr.getApplicationInfo(pName, 0);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			// Without the application info there is no source path to pass on, so startup stops
			// with a runtime exception.
			throw new RuntimeException("Unable to locate assets, aborting...");
		}
		j.native_start(info.sourceDir, this.getAssets(), getFilesDir().toString(), Locale.getDefault().toString(), "0");
		   
		   //-(7) 동영상 뷰 초기화
		   videoView = new TTF2VideoView(this);
		   // The video view is added first and centred at its own size; the GL view is added after
		   // it at full size, so it lies on top. Only one of the two is visible at a time.
		   FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		   params.gravity = Gravity.CENTER;
		   this.addContentView(videoView, params);
		   
		   //-(8) 로컬 GL 서페이스 뷰 추가
		   myView = new GlTTF2View(this);
		   this.addContentView(myView, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		   //-(8-1) 뷰 보이기 설정
		   videoView.setVisibility(VideoView.GONE);
		   myView.setVisibility(GlTTF2View.VISIBLE);
		   
		   addHelper = new AddHelper(this);
		   
		   Cocos2dxBitmap.setContext(this);
		   enableDebugLog(TRACE, TAG_GC);
		   
    	if (TRACE) Log.i("activity", "onCreate()__END");
   	}
    
	
	/**
	 * True when no activity is reachable, when onPause has run and onResume has not yet run again,
	 * or when the window lacks focus.
	 */
	public static boolean isPaused() {
		TapTheFrog2Activity activity = getActivity();
		return (activity == null) || activity.paused || !activity.hasFocus; 		
	}
	
	/**
	 * Logs when the reference is missing or cleared; in the cleared case callers receive null.
	 */
	public static TapTheFrog2Activity getActivity() {
		if (instance == null) {
			Log.e("TTF", "tapTheFrog2Activity is null");
		}
		TapTheFrog2Activity activity = instance.get();
		if (activity == null) {
			Log.e("TTF", "activity is null");
		}
		return activity;
	}
	
	@Override
	protected void onPause() {
		if (TRACE) Log.i("TTF", "App.onPause()");
		super.onPause();
		if(j.bDrateno){
			Drateno4GameBasic.getInstance().onPause(this);
		}
		addHelper.onPause();
		enableGLRender = false;
		myView.onPause();
		//-(8) 서스펜스 처리
		if (exitFlag == ExitFlag.Non) {
			paused = true;
			if (videoView.isPlaying()) {
				videoView.stopPlayback();
				videoView.setVisibility(VideoView.GONE);
				myView.setVisibility(GlTTF2View.VISIBLE);
			}
			j.native_pause();
			if (TRACE) Log.i("TTF", "onPause()");
			activityActive = false;
		}
	}

	@Override
	protected void onResume() {
		if (TRACE) Log.i("TTF", "App.onResume()");
		super.onResume();
		LittleDog.onResume(this);
		if(j.bDrateno){
			Drateno4GameBasic.getInstance().onResume(this);
		}
		
	    if (needRecreateGl) {
	    	Log.i("TTF_gl", "needRecreateGl");
	    	GlTTF2View.recreateGl = true;
	    	needRecreateGl = false;
	    }

		myView.onResume();
		addHelper.onResume();
		
		// paused is cleared here, but native resume waits for focus; if focus arrives later,
		// _onWindowFocusChanged calls doResume.
		paused = false;
		if (hasFocus) {
			doResume();
			if (TRACE) Log.i("TTF", "onResume()");
		}
	}
	
	/**
	 * Only ever sets the flag to true, so repeated calls change nothing.
	 */
	public void resumeAlarm() {
		if (activityActive == false) {
			activityActive = true;
		}
	}

	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		
		if (TRACE) Log.i("TTF", "onWindowFocusChanged: " + hasFocus);
		super.onWindowFocusChanged(hasFocus);
		_onWindowFocusChanged(hasFocus);
	}

	/**
	 * Gaining focus while not paused resumes the engine. Losing focus while not paused, and not
	 * exiting, pauses the native side without setting paused. For example, a dialog over the game
	 * gives focus false, which triggers native_pause; when the dialog closes, focus true triggers
	 * doResume.
	 */
	private void _onWindowFocusChanged(final boolean hasFocus) {
		this.hasFocus = hasFocus;
		if (hasFocus) {
			if (paused == false) {
				doResume();
			}
		}
		if (exitFlag == ExitFlag.Non) {
			if (hasFocus == false && paused == false) {
				if (TRACE) Log.i("TTF", "native_pause");
				j.native_pause();
			}
		}
	}

	
    @Override
    public void onBackPressed() {
    	// Back goes first to a visible video, which is closed, then to AddHelper; the native back
    	// handler runs only when AddHelper returns false.
    	if (videoView.getVisibility() == VideoView.VISIBLE) {
    		stopVideo();
    	} else if (addHelper.onBackPressed() == false) {
    		j.native_back_pressed();
		}
    }

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	private void doResume() {
		// playVideo gives the video view focus, so if it still holds focus the intro is stopped
		// and the GL view is shown; a resume never continues the intro.
		if (videoView.isFocused()) {
			videoView.stopPlayback();
			videoView.setVisibility(VideoView.GONE);
			myView.setVisibility(GlTTF2View.VISIBLE);
		}
		j.native_resume();
		enableGLRender = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		activityActive = false;
		addHelper.onDestroy();
	}

	
	@Override
	protected void onStop() {
		enableGLRender = false;
		super.onStop();
		addHelper.onStop();
	}

	@Override
	protected void onStart() {
		super.onStart();
		LittleDog.onCreate(this);
		addHelper.onStart();
		
		enableGLRender = true;
	}
	

    private static final String TAG_GC = "TTF_GC";
	
	/**
	 * Ends the analytics session by reflection (a failure is only logged), marks Exit so onPause
	 * skips the suspend step, finishes the activity and then ends the process with System.exit.
	 */
	public static void exitGame() {
		if (TRACE) Log.i("TTF", "-- exitGame()");
		if (j.useFlurry) {
			try {
				Log.i("exitGame", "FLURRY_END");
				Method method;
				method = cFlurry.getMethod("onEndSession", new Class[] {Context.class});
				method.invoke(null, new Object[] { getActivity() });
			} catch (Exception e) {
				Log.i("FlurryExit", "error");
			}
		}
		
		exitFlag = ExitFlag.Exit;
		activityActive = false;
		final TapTheFrog2Activity activity = getActivity();
		activity.finish();
		enableGLRender = false;
		System.exit(0);
	}
	
	
	/**
	 * Static, so callers off the UI thread can start the intro; the view changes are posted to the
	 * UI thread. Rendering is disabled at once and enabled again only after the video is visible
	 * and the GL view is gone. useLowResolutionVideo selects the intro_low raw resource.
	 */
	static public void playVideo() {
		enableGLRender = false;
		final TapTheFrog2Activity activity = getActivity();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.videoView.setOnCompletionListener(activity);
				activity.videoView.setOnErrorListener(activity);
				activity.videoView.setKeepScreenOn(true);
				if (useLowResolutionVideo) {
					activity.videoView.setVideoPath("android.resource://com.lansaria.ttf/raw/intro_low");
				} else {
					activity.videoView.setVideoPath("android.resource://com.lansaria.ttf/raw/intro");
				}
				activity.videoView.start();	
				activity.videoView.requestFocus();
				activity.videoView.setVisibility(VideoView.VISIBLE);
				activity.myView.setVisibility(GlTTF2View.GONE);
				enableGLRender = true;
			}
		});
	}
	
	/**
	 * One trailing asterisk is dropped, then the URL-encoded text is appended. For example,
	 * "share?t=*" with "a b" becomes "share?t=a%20b".
	 */
	static public void openShareUrl(String url, String text) {
		if (url.endsWith("*")) {
			url = url.substring(0, url.length() - 1);
		}
		text = Uri.encode(text);

		
		String completeUrl = url + text;
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(completeUrl));
		  TapTheFrog2Activity activity = getActivity();
		    /* Open browser intent */
	    activity.startActivity(browserIntent);
	}
	
	 @Override
	    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
	    	super.onActivityResult(requestCode, responseCode, intent);
	        if (TRACE) Log.i("onActivityResult", "Callback received : "+ intent);
	    }
	
	
	/**
	 * Swaps visibility and gives focus back to the GL view; it does not call stopPlayback itself.
	 */
	public static void stopVideo() {
		final TapTheFrog2Activity activity = getActivity();
		activity.videoView.setVisibility(VideoView.GONE);
		activity.myView.setVisibility(GlTTF2View.VISIBLE);
		activity.myView.requestFocus();
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		if (TRACE) Log.d("TTF2","onCompletion");
		stopVideo();
	}

	
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		stopVideo();
		return false;
	}
	
	
	public static void recreateGl() {
		if (TRACE) Log.i("TTF_gl", "---recreateGl");
	}

	/**
	 * Records which screen started a sign-in; while the state is SignIn, both show methods return
	 * at once.
	 */
	enum GooglePlayState {
		None,
		SignIn,
		OpenLeaderboard,
		OpenAchivments,
	}
	private GooglePlayState googlePlayState = GooglePlayState.None;
	

	

	@Override
	public void onSignInFailed() {
	}

	private boolean signInSucceeded = false;
	@Override
	public void onSignInSucceeded() {	
		if (TRACE) Log.e(TAG_GC, "Sign-in succeeded.");
		signInSucceeded = true;
		j.onGameCenterSignIn(true);
		// Opens the screen that started the sign-in, once.
		GooglePlayState requested = googlePlayState;
		// Cleared before the show call: that method now sees a signed-in user and takes the
		// signed-in branch instead of starting sign-in again.
		googlePlayState = GooglePlayState.None;
		if (requested == GooglePlayState.OpenLeaderboard) showLeaderboards();
		else if (requested == GooglePlayState.OpenAchivments) showAchievements();
	}
	
	public boolean isGameCenterSignIn() {
		if (TRACE) Log.e(TAG_GC, "isGameCenterSignIn, signInSucceeded=" + signInSucceeded + ", isSignedIn()=" + super.isSignedIn());
		// Both the base-class sign-in state and the success callback flag must be true.
		if (isSignedIn() && signInSucceeded) {
			return true;
		}
		return false;
	}
	
	/**
	 * When signed in, this only logs an event. Otherwise it stores OpenLeaderboard and starts a
	 * user-initiated sign-in on the UI thread, and onSignInSucceeded calls back here.
	 */
	public void showLeaderboards() {
		if (TRACE) Log.i(TAG_GC, "showLeaderboard: " + googlePlayState);
		if (googlePlayState == GooglePlayState.SignIn) return;
		if (TRACE) Log.e(TAG_GC, "showLeaderboards, signInSucceeded=" + signInSucceeded + ", isSignedIn()=" + super.isSignedIn());
		if (isSignedIn() && signInSucceeded) {
			j.logFlurryEvent("Google Play Leaderboards");
		} else {
			googlePlayState = GooglePlayState.OpenLeaderboard;
			j.logFlurryEvent("Google Play SignIn");
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					beginUserInitiatedSignIn();				
				}
			});
		}
	}

	
	/**
	 * Same flow as showLeaderboards, with OpenAchivments as the stored target.
	 */
	public void showAchievements() {
		if (googlePlayState == GooglePlayState.SignIn) return;
		if (TRACE) Log.e(TAG_GC, "showAchievements, signInSucceeded=" + signInSucceeded + ", isSignedIn()=" + super.isSignedIn());
		if (isSignedIn() && signInSucceeded) {
				j.logFlurryEvent("Google Play Achievements");
		} else {
			googlePlayState = GooglePlayState.OpenAchivments;
			j.logFlurryEvent("Google Play SignIn");
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					beginUserInitiatedSignIn();				
				}
			});
		}
	}

	
	/**
	 * Returns at once when not signed in.
	 */
	public void unlockAchievement(String id) {
		if (isSignedIn() == false) {
			if (TRACE) Log.e(TAG_GC, "unlockAchivment, !isSignedIn");
			return;
		}

	}


	
	public void updateScore(String id, int score) {
		if (isSignedIn() == false) {
			if (TRACE) Log.e(TAG_GC, "updateScore, !isSignedIn");
			return;
		}
	}



	/**
	 * Reads lines, with spaces removed, until one contains publishChannelName=; the text after the
	 * first '=' picks the channel. For example, "publishChannelName = telecom" gives "telecom",
	 * which maps to TELECOM and leaves useFlurry false. Unknown names map to 100 with useFlurry
	 * true, and bFreeGame forces useFlurry false. Any exception is swallowed, so the j fields keep
	 * their earlier values.
	 */
	public void initChannelInfo() {	
		try {  
			InputStream inputStream = getResources().openRawResource(RR.raw(this, "drateno_4_game_common_config"));
			BufferedReader bReader = new BufferedReader(new InputStreamReader(inputStream));  
	
			// 설정 파일에서 배포 채널명이 있는 줄 찾기
			int idx = 0;  
			String line = "";  
			boolean bEnd = false;
			while (!bEnd) {  
				line = bReader.readLine();  
				line = line.replaceAll(" ", "");
				if (line.indexOf("publishChannelName=") != (-1)) {
					bEnd = true;
				}
			}
			idx = line.indexOf("=");
			String sChannel = line.substring(idx+1);
			Log.i("ss", line);
			Log.i("initChannelInfo", line.substring(idx+1));
			
			j.useFlurry = false;
			j.currentChannelStr = sChannel;
			if (sChannel.equals("cmcc")) {
				j.currentChannel = j.CMCC;
				j.useFlurry = true;
			} else if (sChannel.equals("telecom")) {
				j.currentChannel = j.TELECOM;
				
			} else if (sChannel.equals("tencent")) {
				j.currentChannel = j.TENCENT;
				j.useFlurry = true;
			} else if (sChannel.equals("unicom")) {
				j.currentChannel = j.UNICOM; 
				j.useFlurry = true;
			} else if (sChannel.equals("cmmm")) {
				j.currentChannel = j.CMMM;
				j.useFlurry = true;
			} else {
				j.currentChannel = 100;
				j.useFlurry = true;
			}
			if (j.bFreeGame) {
				j.useFlurry = false;
			}
			bReader.close();
			inputStream.close();
		
		
		} catch (Exception e) {}
		
	}
	
	/**
	 * Loads the agent class by name and calls its static onStartSession(Context, String) by
	 * reflection; exitGame reuses cFlurry for onEndSession.
	 */
	static public void initFlurry() {
		try {
			cFlurry = Class.forName("com.flurry.android.FlurryAgent");
			Method method;
			method = cFlurry.getMethod("onStartSession", new Class[] {Context.class, String.class});
			method.invoke(null, new Object[] { getActivity(), j.flurryKey });
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("initFlurry", "error" );
		} 
	}

	 /**
	  * onPause and focus loss suspend the native side only while the flag is Non.
	  */
	 public enum ExitFlag {
	  	 Non, ExitSignal, Exit;
	}
}

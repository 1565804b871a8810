/*
 * Static bridge between the native game engine and Android: native code calls these static methods
 * for analytics, sound, text measuring and rendering, achievements, billing and exit, and Java
 * reports outcomes back through the native methods declared here. Analytics calls reach the class
 * held in TapTheFrog2Activity.cFlurry by reflection, and only while useFlurry is set. Registration
 * and purchases share the static bDone and resultFlag: startRegistGame and startPay reset them,
 * then yodo1Pay (when bDrateno) or a dialog on its own Looper thread sets them. When useCallBack
 * is set, the same handlers report through successOnRegistGame, successOnPay, failedOnRegistGame
 * or failedOnPay. The channel fields currentChannel, bDrateno and bFreeGame choose the exit,
 * sound, link and pay paths.
 */
package com.lansaria.ttf2;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.lansaria.ttf2.font.Cocos2dxBitmap;
import com.drateno.sdk.game.Drateno4GameBasic;
import com.drateno.sdk.game.Drateno4GameSmsPay;
import com.drateno.sdk.game.Drateno4GameSmsPayListener;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class j {

	public static final int FLAG_REGISTED = 0;
	public static final int FLAG_FIRSTREG = 1;

	/**
	 * Product ids passed as pId; each one indexes both products and payMsg, and 0 is the
	 * registration purchase, which is reported through the regist callbacks instead of the pay
	 * ones.
	 */
	public static final int PID_REGIST = 0;
	public static final int PID_CLOCK_8 = 1;
	public static final int PID_CLOCK_20 = 2;
	public static final int PID_KEYS = 3;

	// touch codes for native_on_touch; 1 and 2 are GlTTF2View's raw cancel and outside codes
	public static final int ON_TOUCH_DOWN_TOUCH = 3;
	public static final int ON_TOUCH_UP_TOUCH = 4;
	public static final int ON_TOUCH_MOVING = 5;
	public static final int ON_TOUCH_POINTER_DOWN_TOUCH = 6;
	public static final int ON_TOUCH_POINTER_UP_TOUCH = 7;
	public static final int ON_TOUCH_POINTER_MOVING = 8;
	
	
	/**
	 * availMem is in bytes, so dividing by 1048576 gives whole mebibytes, e.g. 157286400 bytes
	 * logs 150; any failure is logged rather than thrown because every analytics entry point calls
	 * this.
	 */
	private static void logFreeMemory() {
		try {
			ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
			ActivityManager activityManager = (ActivityManager) 
			TapTheFrog2Activity.getActivity().getSystemService(Activity.ACTIVITY_SERVICE);

			activityManager.getMemoryInfo(mi);
			long availableMegs = mi.availMem / 1048576L;

			if (TapTheFrog2Activity.TRACE) Log.d("TTF_mem", "Free mem: " + availableMegs); 
		} catch (Exception e) { 
			Log.e("TTF_mem", "logFreeMemory error", e);
		}
	}
	
    /**
     * Events whose name starts with "BuyRemoveAds" are dropped entirely; the others are sent only
     * while useFlurry is set.
     */
    public static void logFlurryEvent(String event) {
    	if (TapTheFrog2Activity.TRACE) logFreeMemory();
    	
    	if(event.startsWith("BuyRemoveAds")){
    	} else {
			if (TapTheFrog2Activity.TRACE) Log.d("TTF_f", "logFlurryEvent: " + event);
    		
    		if(useFlurry){
    			try {
    				Log.i("logFlurryEvent::", event);
    				// The method is looked up on every call and invoked with a null receiver as a
    				// static method; a null cFlurry or a missing method ends in the catch, and the
    				// event is lost without a rethrow.
    				final Method logEvent = TapTheFrog2Activity.cFlurry.getMethod("logEvent", String.class);
    				logEvent.invoke(null, event);
    			} catch (Exception e) {
    				Log.i("logFlurryEvent(String event)", "error");
    			}
    		}
    	}
	}
    
	public static void logFlurryTimedEvent(String event) {
    	if (TapTheFrog2Activity.TRACE) logFreeMemory();

    	if(useFlurry){
    		try {
    			Log.i("logFlurryTimedEvent::", event);
    			// The parameter types given to getMethod must match the declared signature
    			// exactly, otherwise NoSuchMethodException lands in the catch and no timed event
    			// starts; invoke autoboxes the true argument.
    			final Method logEvent = TapTheFrog2Activity.cFlurry.getMethod("logEvent", String.class, Boolean.class);
    			logEvent.invoke(null, event, true);
    		} catch (Exception e) {
    			Log.i("logFlurryTimedEvent(String event)", "error");
    		}
    	}

	}
	
	/**
	 * Closes the timed event that logFlurryTimedEvent opened under the same name.
	 */
	public static void endFlurryTimedEvent(String event) {
    	if (TapTheFrog2Activity.TRACE) logFreeMemory();

    	if(useFlurry){
    		try {
    			Log.i("endFlurryTimedEvent::", event);
    			final Method logEvent = TapTheFrog2Activity.cFlurry.getMethod("endTimedEvent", String.class);
    			logEvent.invoke(null, event);
    		} catch (Exception e) {
    			Log.i("endFlurryTimedEvent(String event)", "error");
    		}
    	}
	}
	
	public static void logFlurryEventParam(String event, String key, String param) {
    	if (TapTheFrog2Activity.TRACE) logFreeMemory();
    	
    	// The single key/value pair is wrapped in a one-entry map because the reflected logEvent
    	// overload takes a Map.
    	Map<String, String> params = new HashMap<String, String>();
	    params.put(key, param);
	    
		if (TapTheFrog2Activity.TRACE) Log.d("TTF_f", "logFlurryEventParam: " +  event + ", key: " + key + ", param: " + param);

    	if(useFlurry){
    		try {
    			Log.i("logFlurryEventParam::", "key=" + key + " param=" + param);
    			final Method logEvent = TapTheFrog2Activity.cFlurry.getMethod("logEvent", String.class, Map.class);
    			logEvent.invoke(null, event, params);
    		} catch (Exception e) {
    			Log.i("logFlurryEventParam(String event, String key, String param)", "error");
    		}
    	} 
	}
	
	public static void playVideo() {
		TapTheFrog2Activity.playVideo();
	}

	
	/**
	 * Both arguments are ignored; this always opens the channel page chosen by moreGame.
	 */
	public static void openShareUrl(String url, String str) {
		j.moreGame();		
	}
	
	public static void facebookPost(final String url, final String imgLink, final String caption,
			final String message, final String getTheGame) {
		
	}
	
	public static void releaseSound(final int assetId) {
		TapTheFrog2Sound.releaseSound(assetId);
	}
	
	public static void loadSound(final String os, final int assetId, final int mixer, final boolean called){
		TapTheFrog2Sound.loadSound(os, assetId, mixer, called);
	}
	
	/**
	 * Requests made while the activity is paused are dropped, not queued, so native code must ask
	 * again after resume.
	 */
	public static void playMusic(int assetId) {
		if (!TapTheFrog2Activity.isPaused()) {
			if (TapTheFrog2Activity.TRACE) Log.i("TTF", "playMusic: " + assetId);
			TapTheFrog2Sound.playMusic(assetId);
		} else {
			if (TapTheFrog2Activity.TRACE) Log.e("TTF", "playMusic: TapTheFrog2Activity.isPaused()");
		}
	}
	
	/**
	 * Sound effects are also dropped while paused, with no log.
	 */
	public static void playSfx(int assetId) {
		if (!TapTheFrog2Activity.isPaused()) {
			TapTheFrog2Sound.playSfx(assetId);
		} 
	}
	
	public static void setSfxVolume(int assetId, float volume) {
		TapTheFrog2Sound.setSfxVolume(assetId, volume);
	}
	
	public static void setMusicVolume(int assetId, float volume) {
		TapTheFrog2Sound.setMusicVolume(assetId, volume);
	}
	
	public static void stopMusic(int assetId) {
		TapTheFrog2Sound.stopMusic(assetId);
	}
	
	public static void stopSfx(int assetId) {
		TapTheFrog2Sound.stopSfx(assetId);
	}
	
	/**
	 * Implemented in the native library; Java calls these to drive rendering, lifecycle and touch,
	 * and to deliver billing, registration and sign-in results.
	 */
	public static native void nativeInitBitmapDC(int width, int height, final byte[] image);
	public static native void native_gl_render();
	public static native void native_gl_resize(int width, int height); 
	public static native void native_gl_resume();
	public static native void native_google_buy_result(int status, int itemId);	
	public static native void native_failed_show_ad(int method);
	public static native void videoAdsFinished(int itemId, int cfm);
	public static native int sfxEnable();
	public static native void onAlarmTimer();
	public static native void native_start(String param1, Object param2, String param3, String param4, String param5);
	public static native void native_resume();
	public static native void native_pause();	
	public static native void native_on_touch(int type, float x, float y);
	public static native void native_back_pressed();
	public static native void fbInviteEnd(Object[] retValues);
	public static native void onGameCenterSignIn(boolean isSignedIn);
	public static native void onRegistGame(boolean bOk); 	
	public static native void successOnRegistGame(int couponId); 	
	public static native void onPay(int pId, boolean success);
	public static native void successOnPay( int pId);
	public static native void failedOnRegistGame(); 	
	public static native void failedOnPay(int pId); 	
    
	public static void nativeCrashed() {
		Log.e("TTF", "---nativeCrashed---");

		logFlurryEvent( "nativeCrashed");
		// The exception is created only to print the Java call stack at the point where native
		// code reported the crash; it is never thrown.
		new RuntimeException("crashed here (native trace should follow after the Java trace)").printStackTrace();
	}
	
	public static void exitGame()
	{
		Log.i("exitGame", "exitGame");
		
		// On the CMCC channel the SDK decides whether to exit; only when it reports success is the
		// SDK instance destroyed and the exit signal raised, so a refused exit leaves the game
		// running.
		if (currentChannel == CMCC) {
			Drateno4GameBasic.getInstance().exitGame(TapTheFrog2Activity.getActivity(), new Drateno4GameBasic.Drateno4GameExitListener() {
				@Override
				public void onGameExit(boolean isSuccess) {
					if (isSuccess) {
						Drateno4GameBasic.getInstance().destroyInstance();
						TapTheFrog2Activity.exitFlag = TapTheFrog2Activity.ExitFlag.ExitSignal;
					}
				}
			});	
		} else {
			Log.i("exitGame", "isDuoKu() false");
			// Every other channel raises the exit signal at once.
			TapTheFrog2Activity.exitFlag = TapTheFrog2Activity.ExitFlag.ExitSignal;
		}
	}
	
	public static void inviteFbFriend(final byte[] fbId,final byte[] fbName){
		
	}

	/**
	 * Indexed by the native price index 0 to 7; entry 0 is empty, and an index outside that range
	 * throws ArrayIndexOutOfBoundsException.
	 */
	static String[] sPricesInfo = {"","￥2.00","￥4.00","￥2.00","￥2.00","￥2.00","￥2.00","￥2.00",};

	public static byte[] BillingHelper_getPrices(final int index) {
		return sPricesInfo[index].getBytes();
	}

	/**
	 * 45 ids indexed by eventId: 0 to 12 are UseKey2 to UseKey14, 13 to 26 NormStart1 to
	 * NormStart14, 27 to 40 CountClocks1 to CountClocks14, and 41 to 44 the Buy events.
	 */
	static String[] umengEventId = {
		"UseKey2","UseKey3","UseKey4","UseKey5","UseKey6","UseKey7","UseKey8","UseKey9","UseKey10","UseKey11","UseKey12","UseKey13","UseKey14",
		"NormStart1","NormStart2","NormStart3","NormStart4","NormStart5","NormStart6","NormStart7","NormStart8","NormStart9","NormStart10","NormStart11","NormStart12","NormStart13","NormStart14",
		"CountClocks1","CountClocks2","CountClocks3","CountClocks4","CountClocks5","CountClocks6","CountClocks7","CountClocks8","CountClocks9","CountClocks10","CountClocks11","CountClocks12","CountClocks13","CountClocks14",
		"BuyRegist","BuyClocks2","BuyClocks4","BuyKeys2"
	};
	
	/**
	 * Only prints the id to standard output; an eventId outside 0 to 44 throws before anything is
	 * printed.
	 */
	public static void umengEvent(final int eventId) {
		String sid = umengEventId[eventId];
		if(sid !=null){
			System.out.println(sid);
		}
		TapTheFrog2Activity.getActivity().getBaseContext();
	}

	public static void GetJarHelper_startGetJar(int price, int channel, int number) {}
	
	public static void showDialog() {
		new Thread(new Runnable() {
			public void run() {
				// A Toast needs a Looper on the calling thread, so the new thread prepares one;
				// loop never returns, so the thread stays alive after the toast.
				Looper.prepare();
				Toast.makeText(TapTheFrog2Activity.getActivity(), "当前语言：中文", Toast.LENGTH_SHORT).show();
				Looper.loop();
			}
		}).start();
	}

	/**
	 * Returns null on any read failure, so the native caller must treat null as a missing asset.
	 */
	public static byte[] loadFromAsset(String aFileName, float fileSize) {
		try {
			return Utils.loadFromAsset(aFileName, fileSize);
		} catch (Exception e) {
			if (TapTheFrog2Activity.TRACE) Log.e("TTF", "loadFromAsset faled", e);
			return null;
		}
	}

	public static int getGetJarPrice(int idx) { 
		return 0;
	}
	public static void initGetJar(){}
	
	public static void startAds() {}


	public static void GoogleBillingHelper_doBuy(int pId, int back) {}

	public static void GoogleBillingHelper_restore() {}

	public static void showLeaderboards() {
		TapTheFrog2Activity.getActivity().showLeaderboards();
	}
	
	public static void showAchievements() {
		TapTheFrog2Activity.getActivity().showAchievements();
	}

	public static boolean isGameCenterSignIn() {
		return TapTheFrog2Activity.getActivity().isGameCenterSignIn();
	}
	
	/**
	 * Failures are swallowed so a sign-in or service error cannot reach native code.
	 */
	public static void unlockAchievement(String id) {
		try {
			TapTheFrog2Activity.getActivity().unlockAchievement(id);
		} catch (Exception e) {
			if (TapTheFrog2Activity.TRACE) Log.e("TTF", "unlockAchivment failed", e);
		}
	}

	public static void updateScore(String id, int score) {
		try {
			TapTheFrog2Activity.getActivity().updateScore(id, score);
		} catch (Exception e) {
			if (TapTheFrog2Activity.TRACE) Log.e("TTF", "unlockAchivment failed", e);
		}
	}
	
	public static boolean canShowAds(int adType) {
		return false;
	}

	public static void showBanner(int bannerKind) {
		AddHelper.showBanner(bannerKind);
	}
	
	public static void createFontBitmap(final byte[] text, int size, int align,
			int blockWidth, int fontId) {
		String text2 = "";
		try {
			text2 = new String(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			if (TapTheFrog2Activity.TRACE) Log.e("TTF", "createFontBitmap", e);		
		}
		
		// map the native alignment code to the horizontal alignment of Cocos2dxBitmap
		int aln = 0;
		// Alignment codes 2, 5 and 8 map to right, 1, 4 and 7 to center, and every other code
		// leaves aln at 0, e.g. codes 0, 3 and 6.
		switch (align) {
		case 2:
		case 5:
		case 8:
			aln |= Cocos2dxBitmap.ALIGN_RIGHT;
			break;
		case 1:
		case 4:
		case 7:
			aln |= Cocos2dxBitmap.ALIGN_CENTER;
			break; 
		default:
		}
		
		// Native sizes are scaled by FONT_SCALE, so size 20 renders at 12.0; fontId 1 draws yellow
		// and every other id draws white.
		float scaledSize = size * FONT_SCALE;
		
		Cocos2dxBitmap.createTextBitmap(text2, "Arial", scaledSize, 0, blockWidth, aln, fontId == 1 ? Color.YELLOW : Color.WHITE);
	}
	
	/**
	 * Shared by createFontBitmap, mesureSimpleStringWidth and getTextHeight so that measured sizes
	 * match rendered bitmaps.
	 */
	private static final float FONT_SCALE = 0.6f;  

	public static float mesureSimpleStringWidth(byte[] text, int size) {

		String text2 = "";
		// UTF-8 is a standard charset, so the catch is not expected to run; text2 stays empty only
		// if decoding fails.
		try {
			text2 = new String(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			if (TapTheFrog2Activity.TRACE) Log.e("TTF", "mesureSimpleStringWidth", e);		
		}

		float scaledSize = size * FONT_SCALE;
		
		return Cocos2dxBitmap.measureString(text2, scaledSize);
	}

	public static float getTextHeight(byte[] text, int size, float textWidth) {
		String text2 = "";
		try {
			text2 = new String(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			if (TapTheFrog2Activity.TRACE) Log.e("TTF", "getTextHeight", e);		
		}
		
		float scaledSize = size * FONT_SCALE;

		// Height of the text when laid out within textWidth at the same scaled size used for
		// rendering.
		return Cocos2dxBitmap.measureStringHeight(text2, scaledSize, textWidth);
	}

	/**
	 * Dialog text indexed by pId; startPay shows an empty message for a pId at or beyond its
	 * length.
	 */
	public static String[] payMsg = {"购买星星","购买8个闹钟","购买20个闹钟","购买魔法钥匙"};

	/**
	 * Shared by startRegistGame, startPay, yodo1Pay and their dialog and SDK handlers: bDone marks
	 * that an outcome arrived, and resultFlag is 1 for success and 0 otherwise.
	 */
	static boolean bDone = false;
	static int resultFlag = 0;	
	
	/**
	 * With bDrateno the SDK is asked whether products[0] is paid; otherwise the local "ttf" file
	 * read by bRegisted decides.
	 */
	public static boolean bRegistedGame() {
		if(bDrateno){
			return Drateno4GameSmsPay.getInstance().isPaid(TapTheFrog2Activity.instance.get(), products[0]);
		} else {
			return bRegisted();
		}
	}
	
	/**
	 * Returns 1 when the game is free or already registered, else 0.
	 */
	public static int checkRegist(){
		return (bFreeGame || bRegistedGame()) ? 1 : 0; 
	}

	public static int startRegistGame(){
		bDone = false;
		resultFlag = 0;
		
		// Already registered or free games return 2 at once, after reporting
		// successOnRegistGame(0) when useCallBack is set; no purchase flow starts.
		if(!bFreeGame && !bRegistedGame()){
			//continue
		} else {
			if(useCallBack){
				successOnRegistGame(0);
			}
			return 2;
		}

		if(bDrateno){
			yodo1Pay(0);
		} else {
			new Thread(new Runnable() {
				public void run() {
					Looper.prepare();
					// The dialog is built on a new thread with its own Looper, and this thread
					// keeps running in Looper.loop after the dialog closes.
					AlertDialog.Builder builder = new AlertDialog.Builder(TapTheFrog2Activity.instance.get());
					builder.setMessage("激活游戏");
			
					builder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									// Writes the local "ttf" file first, so bRegisted returns true
									// afterwards on the non-SDK path.
									registGame();
									if(useCallBack){
										successOnRegistGame(1);
									}
									bDone = true;
									resultFlag = 1;
								}
							});
			
					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									System.out.println("取消");
									bDone = true;
									resultFlag = 0;
								}
							});
					builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
						public void onCancel(DialogInterface dialog) {
							System.out.println("取消");
							bDone = true;
							resultFlag = 0;
						}
					});
					builder.create();
					builder.show();
			
					Looper.loop();
				}
			}).start();
		}

		// With useCallBack the method returns resultFlag without waiting, so the outcome arrives
		// later through the native callbacks; without it, the call waits until a handler sets
		// bDone.
		if(!useCallBack){
			while (!bDone) {
				
			}
		}

		return (resultFlag);
	}
	
	public static int startPay(final int pId){
		bDone = false;

		String msg = "";
		// Only the message lookup is bounds-checked; yodo1Pay still indexes products with the same
		// pId.
		if(pId < payMsg.length){
			msg = payMsg[pId];
		}

		if(bDrateno){
			yodo1Pay(pId);
		} else {
			final String message = msg;
			
			new Thread(new Runnable() {
				public void run() {
					Looper.prepare();
					AlertDialog.Builder builder = new AlertDialog.Builder(TapTheFrog2Activity.instance.get());
					builder.setMessage(message);
			
					builder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									if(useCallBack){
										// pId 0 is the registration product, so it reports through
										// successOnRegistGame instead of successOnPay.
										if(pId == 0){
											successOnRegistGame(pId);
										} else {
											successOnPay(pId);
										}
									}
									bDone = true;
									resultFlag = 1;
								}
							});
			
					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									System.out.println("取消");
									bDone = true;
									resultFlag = 0;
									if(useCallBack){
										if(pId == 0){
											failedOnRegistGame();
										} else {
											failedOnPay(pId);
										}
									}
								}
							});
					builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
						public void onCancel(DialogInterface dialog) {
							System.out.println("取消");
							bDone = true;
							resultFlag = 0;
							if(useCallBack){
								if(pId == 0){
									failedOnRegistGame();
								} else {
									failedOnPay(pId);
								}
							}
						}
					});
					builder.create();
					builder.show();
			
					Looper.loop();
				}
			}).start();

		}
		
		if(!useCallBack){
			while (!bDone) {
				
			}
		}
		
		return (resultFlag);
	}
	
	/**
	 * Free games skip the SDK and report success immediately; otherwise the SDK pay for
	 * products[pId] is started and its listener sets bDone and resultFlag and forwards the
	 * outcome.
	 */
	public static void yodo1Pay(final int pId) {
		System.out.println("********************yodo1Pay");
		
		if(bFreeGame){
			if(pId == 0){
				successOnRegistGame(pId);
			} else {
				successOnPay(pId);
			}
		} else {
		try {
				Log.i("tap", "products[pId]=" + products[pId]);
				Drateno4GameSmsPay.getInstance().startPay(TapTheFrog2Activity.instance.get(), products[pId],
						new Drateno4GameSmsPayListener() {
					@Override
					public void onSuccess() {
						// 计费成功后会执行这里，执行其它业务逻辑
						bDone = true;
						resultFlag = 1;
						if(useCallBack){
							if(pId == 0){
								successOnRegistGame(pId);
							} else {
								successOnPay(pId);
							}
						}
					}
					
					@Override
					public void onFailed() {
						System.out.println("********************pay failed");
						bDone = true;
						resultFlag = 0;
						if(useCallBack){
							if(pId == 0){
								failedOnRegistGame();
							} else {
								failedOnPay(pId);
							}
						}
					}
					
					@Override
					public void onCanceled() {
						System.out.println("********************pay cancle");
						bDone = true;
						resultFlag = 0;
						if(useCallBack){
							if(pId == 0){
								failedOnRegistGame();
							} else {
								failedOnPay(pId);
							}
						}
					}
				});
			} catch (Exception e) {
				bDone = true;
				resultFlag = 0;
			}
		}
	}
	
	/**
	 * Reads one boolean from the private file "ttf"; if the file is missing or unreadable the
	 * exception is printed and false is returned.
	 */
	public static boolean bRegisted() {
		DataInputStream dis;
		boolean isFBR = false;
		try {
			FileInputStream fis = TapTheFrog2Activity.getActivity().openFileInput("ttf");
			dis = new DataInputStream(fis);
			isFBR = dis.readBoolean();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (isFBR);
	}

	/**
	 * Overwrites "ttf" in private mode with a single true boolean, which bRegisted reads back;
	 * errors are only printed.
	 */
	public static void registGame() {
		FileOutputStream fos;
		try {
			fos = TapTheFrog2Activity.getActivity().openFileOutput("ttf", Activity.MODE_PRIVATE);
			DataOutputStream dos = new DataOutputStream(fos);
			dos.writeBoolean(true);
			dos.close();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void moreGame(){
		String url = "http://wapgame.189.cn/c/index.html?CAF=20110041";
		// The CMCC channel gets its own page, and every other channel uses the default one.
		if(currentChannel == CMCC){
			url = "http://g.10086.cn";
		}
		
		try{
	        // Adds an http scheme when the URL has none, so Uri.parse yields a link the browser
	        // intent can open; a failure to start the activity is ignored.
	        if (!url.startsWith("http://") && !url.startsWith("https://"))
	             url = "http://" + url;
	        
	        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	        TapTheFrog2Activity.getActivity().startActivity(browserIntent);
	    }
	    catch (Exception e) {}
	}
	
	public static int bSoundEnable(){
		// Returns 1 only on the CMCC channel when the SDK reports music as available; every other
		// channel returns 0.
		if(currentChannel == CMCC && Drateno4GameBasic.getInstance().isMusicAvailable(TapTheFrog2Activity.getActivity())){
			return 1;
		} else {
			return 0;
		}
	}
	
	
	public static int getChannel(){
		Log.i("getChannel", "currentChannel=" + currentChannel);
		return currentChannel;
	}

	public static int isSubVersion(){
		// Channel codes above CMMM (4), e.g. 5, count as a sub-version; the result is also stored
		// in the isSubVersion field.
		isSubVersion = (currentChannel > CMMM);

		if(isSubVersion){
			return 1;
		} else {
			return 0;
		}
	}	

	
	/**
	 * Channel codes compared against currentChannel, which defaults to TENCENT (1).
	 */
	public static int TELECOM = 0;
	public static int TENCENT = 1;
	public static int UNICOM = 2;
	public static int CMCC = 3;
	public static int CMMM = 4;
	public static int currentChannel = TENCENT;
	
	/**
	 * Channel names compared with currentChannelStr by isHardBilling.
	 */
	public static String[] noHardBilling = {"wandoujia"}; 
	public static String currentChannelStr = "";
	
	/**
	 * Switches read at call time: bDrateno selects the SDK pay path, bFreeGame grants everything
	 * without payment, and useCallBack makes pay calls return immediately and report through
	 * native callbacks.
	 */
	public static boolean bDrateno = true;
	public static boolean bFreeGame = false;
	public static boolean useCallBack = true;
	public static boolean useFlurry = false;
	public static boolean isSubVersion = false;
	public static boolean isHardBilling = true;
	public static String flurryKey = "YOUR_FLURRY_API_KEY";
	/**
	 * SDK product codes indexed by pId, matching the PID constants and the payMsg entries.
	 */
	public static String[] products = {"product_unlock","product_itemclock8","product_itemclock20","product_itemkey"};
	
	/**
	 * Returns 1 unless currentChannelStr equals an entry of noHardBilling, e.g. "wandoujia"
	 * returns 0; the result is also stored in the isHardBilling field.
	 */
	public static int isHardBilling(){
		isHardBilling = (currentChannel == TELECOM || currentChannel == UNICOM || currentChannel == CMMM);

		isHardBilling = true;
		
		// channels listed in noHardBilling opt out
		for(int i=0;i<noHardBilling.length;i++){
			// equals is called on the array entry, so a null currentChannelStr just never matches.
			if(noHardBilling[i].equals(currentChannelStr)){
				isHardBilling = false;
			}
		}
		
		if(isHardBilling){
			return 1;
		} else {
			return 0;
		}
	}
}

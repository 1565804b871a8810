/*
 * Records which ad banner type the game asked for, and keeps a static reference to the newest
 * instance so static entry points can reach it. The constructor runs a fixed sequence of set-up
 * steps. Each of the first five steps is wrapped so that an exception is logged, when
 * TapTheFrog2Activity.TRACE is on, and the remaining steps still run. The second group of steps
 * runs only if startAds() set adsActive before construction. checkForUpdatedBalanceTimerStatic
 * needs an instance to exist first, because it dereferences the static reference.
 */
package com.lansaria.ttf2;

import android.app.Activity;
import android.util.Log;

public class AddHelper {
	
	public static final String TAG = "TTF_ads";
	
	final boolean SUPERSONIC_DEMO = false;
	/**
	 * Assigned by every constructor call, so it points at the most recently built instance.
	 */
	private static AddHelper instance = null;
	private Activity activity = null;
	private static final boolean DONT_USE_ADD = false;
	public static final int BannerTypeChartboost = 0;
	public static final int BannerTypeFlurry = 1;
	private static final int BannerTypeBurstly = 2;
	private static final int BannerTypeSupersonic = 3;
	public static final int BannerTypeChartboost2 = 4;
	private static final int BannerTypeVungle = 5;
	private static final int BannerTypeBurstly2 = 6;
	private static final int BannerTypePlayHeaven = 7;
	
	private static final int BannerTypePlayHeavenGameLaunch = 100+1;
	private static final int BannerTypePlayHeavenLevelEnd = 100+2;

	private static final int BannerTypeNone = -1;
	/**
	 * Holds the last value passed to showBanner, and stays -1 (BannerTypeNone) until then.
	 */
	private static int AdventureBannerType = BannerTypeNone;

	/**
	 * Only startAds sets this here, and only to true.
	 */
	public static boolean adsActive = false;

	public static enum EventLogType {
		view, click
	}

	public static void startAds() {
		if(TapTheFrog2Activity.TRACE)
			Log.d(TAG, "adsActive = true");
		adsActive = true;
	}

	public AddHelper(Activity activity) {
		super();
		instance = this;
		this.activity = activity;

		{
			try {
				if(TapTheFrog2Activity.TRACE)
					Log.d(TAG, "initBurstly");
				initBurstlyAny();
			} catch(Exception e) {
				if(TapTheFrog2Activity.TRACE)
					Log.e(TAG, "initBurstly failed", e);
			}
		}

		{
			try {
				if(TapTheFrog2Activity.TRACE)
					Log.d(TAG, "initPlayheaven");
				initPlayheavenAny();
			} catch(Exception e) {
				if(TapTheFrog2Activity.TRACE)
					Log.e(TAG, "initChartboost failed", e);
			}
		}

		{
			try {
				if(TapTheFrog2Activity.TRACE)
					Log.d(TAG, "initSupersonic");
				initSupersonic();
			} catch(Exception e) {
				if(TapTheFrog2Activity.TRACE)
					Log.e(TAG, "initSupersonic failed", e);
			}
		}

		if(TapTheFrog2Activity.TRACE)
			Log.d(TAG, "initAds, adsActive: "+adsActive);
		// adsActive is read once, at construction, so calling startAds afterwards does not run
		// this group.
		if (adsActive) {

			{
				try {
					if(TapTheFrog2Activity.TRACE)
						Log.d(TAG, "initVungle");
					initVungle();
				} catch(Exception e) {
					if(TapTheFrog2Activity.TRACE)
						Log.e(TAG, "initVungle failed", e);
				}
			}

			{
				try {
					if(TapTheFrog2Activity.TRACE)
						Log.d(TAG, "initChartboost");
					initChartboost();
				} catch(Exception e) {
					if(TapTheFrog2Activity.TRACE)
						Log.e(TAG, "initChartboost failed", e);
				}
			}

			
			{
				// Unlike the steps above, these two calls have no try block, so an exception from
				// them leaves the constructor.
				initPlayheavenAds();
			}

			{
				initBurstlyAds();
			}
		}
	}


	public void onStart() {
	}
	public void onStop() {
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onDestroy() {
	}

	public boolean onBackPressed() {
		return false;
	}


	private void initChartboost() {
	}

	private void initSupersonic() {
	}

	private void initPlayheavenAny()
	{
	}
	private void initPlayheavenAds()
	{
	}
	private void chachePlayHeaven(String placement)
	{
	}

	private void initVungle() {
	}

	private void initBurstlyAny()
	{
	}
	private void initBurstlyAds()
	{
	}

	public static void executeBanner() {
	}

	public static void showBanner(int adsType) {
		// Only stores the type and logs it.
		AdventureBannerType = adsType;
		if(TapTheFrog2Activity.TRACE) Log.i(TAG, "show adventure: "+AdventureBannerType);
	}

	public void executeBannerInternal(int bannerToShow) {
	}

	public static void logAdEvent(int adType, EventLogType log) {
	}
	
	public static void checkForUpdatedBalanceTimerStatic() {
		// instance is null until an AddHelper has been constructed, so a call before that throws
		// NullPointerException.
		instance.checkForUpdatedBalanceTimer();
	}
	
	private void checkForUpdatedBalanceTimer() {
	}

	private void checkForUpdatedBalance() {
	}

}

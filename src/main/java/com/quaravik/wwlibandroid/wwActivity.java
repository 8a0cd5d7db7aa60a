/*
 * Runs a native game activity whose lifecycle callbacks trace themselves and forward pause, resume
 * and destroy to wwInAppPurchaseUtil. Static flags are shared by every instance and read by
 * wwUtil.Trace and wwInAppPurchaseUtil; they pick the logging and the purchase backend, and the
 * protected Enable methods can only turn them on. A subclass must call its carrier Enable method
 * before onResume runs, because the first OnResume fixes the backend for the process. A relaunch
 * from the launcher into a task that already holds this activity is finished at once in onCreate.
 */
package com.quaravik.wwlibandroid;

import android.app.NativeActivity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The base class for all wwActivities
 */
public class wwActivity extends NativeActivity
{
	/**
	 * Static, so one setting covers every activity instance and the helpers that read it; nothing
	 * here ever sets a flag back to false.
	 */
	private static boolean wwIAP_CHINAUNICOM_ENABLED = false;
	private static boolean wwIAP_CHINATELECOM_ENABLED = false;
	private static boolean wwIAP_CHINAMOBILE_ENABLED = false;
	/**
	 * Trace and Flurry start true, so EnableTrace and EnableFlurry leave them unchanged.
	 */
	private static boolean wwTRACE_ENABLED = true;
	private static boolean wwFLURRY_ENABLED = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Goes through wwUtil.Trace, which checks the same trace flag, so this is logged only
		// while tracing is on.
		wwUtil.Trace("wwActivity( " + this + ")::onCreate - savedInstanceState:" + savedInstanceState + " getIntent():" + getIntent());
		super.onCreate(savedInstanceState);

		//// Are we not the first activity in the task?
		if (!isTaskRoot())
		{
			//// Grab the intent for the activity that was launched
			final Intent intent = getIntent();

			//// Grab the action from the main intent
			final String intentAction = intent.getAction();

			//// Are we opening via the Launcher Category & Main Action?
			if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intentAction != null && intentAction.equals(Intent.ACTION_MAIN))
			{
				//// Then kill the activity, as it's a relaunch of the app that we were already running
				finish();
			}
		}
	}

	/**
	 * Enabling more than one carrier is allowed, but wwInAppPurchaseUtil checks Unicom, then
	 * Telecom, then Mobile and takes the first that is set.
	 */
	protected void EnableIAPChinaUnicom()
	{
		wwIAP_CHINAUNICOM_ENABLED = true;
	}

	protected void EnableIAPChinaTelecom()
	{
		wwIAP_CHINATELECOM_ENABLED = true;
	}

	protected void EnableIAPChinaMobile()
	{
		wwIAP_CHINAMOBILE_ENABLED = true;
	}

	protected void EnableTrace()
	{
		wwTRACE_ENABLED = true;
	}

	protected void EnableFlurry()
	{
		wwFLURRY_ENABLED = true;
	}

	public static boolean IAPChinaUnicomEnabled()
	{
		return wwIAP_CHINAUNICOM_ENABLED;
	}

	public static boolean IAPChinaTelecomEnabled()
	{
		return wwIAP_CHINATELECOM_ENABLED;
	}

	public static boolean IAPChinaMobileEnabled()
	{
		return wwIAP_CHINAMOBILE_ENABLED;
	}

	public static boolean TraceEnabled()
	{
		return wwTRACE_ENABLED;
	}

	public static boolean FlurryEnabled()
	{
		return wwFLURRY_ENABLED;
	}

	@Override
	protected void onStart()
	{
		if(TraceEnabled())
		{
			wwUtil.Trace("wwActivity::onStart getIntent(): " + getIntent());
			if(getIntent().getExtras() != null)
			{
				wwUtil.Trace("wwActivity::onStart getIntent().getExtras(): " + getIntent().getExtras());
			}
		}

		// The data URI is cleared after super.onStart, so the Intent this activity keeps carries
		// no data on a later restart and the same data is not handled twice.
		super.onStart();

		//// We consumed the message received by this activity
		getIntent().setData(null);
	}

	@Override
	protected void onRestart()
	{
		if(TraceEnabled())
		{
			wwUtil.Trace("wwActivity::onRestart");
		}

		super.onRestart();

		if(FlurryEnabled())
		{
		}
	}

	@Override
	protected void onResume()
	{
		if(TraceEnabled())
		{
			wwUtil.Trace("wwActivity::onResume");
		}
		super.onResume();
		// The first call here creates the purchase backend from the flags, so carrier Enable calls
		// must come earlier, for example in a subclass onCreate.
		wwInAppPurchaseUtil.OnResume(this);
	}

	@Override
	protected void onPause()
	{
		if(TraceEnabled())
		{
			wwUtil.Trace("wwActivity::onPause");
		}
		super.onPause();
		wwInAppPurchaseUtil.OnPause(this);
	}

	@Override
	protected void onStop()
	{
		if(TraceEnabled())
		{
			wwUtil.Trace("wwActivity::onStop");
		}

		super.onStop();

		if(FlurryEnabled())
		{
		}
	}

	@Override
	protected void onDestroy()
	{
		wwUtil.Trace("wwActivity::onDestroy");
		// Runs before super.onDestroy; onDestroy is on the UI thread, so the runOnUiThread inside
		// OnDestroy runs the backend teardown at once rather than posting it.
		wwInAppPurchaseUtil.OnDestroy(this);
		super.onDestroy();
	}
	
	@Override
	public void onNewIntent(Intent newIntent)
	{
		if(TraceEnabled())
		{
			wwUtil.Trace("wwActivity::onNewIntent - newIntent:" + newIntent);
		}
		
		super.onNewIntent(newIntent);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		if(TraceEnabled())
		{
			wwUtil.Trace("wwActivity::onWindowFocusChanged - hasFocus:" + hasFocus);
		}
		
		super.onWindowFocusChanged(hasFocus);
	}
	
	@Override
	protected void onActivityResult (int requestCode, int resultCode, Intent data)
	{
		if(TraceEnabled())
		{
			wwUtil.Trace("wwActivity::onActivityResult - requestCode:" + requestCode + " resultCode:" + resultCode + " data:" + data);
		}
	}
}

package com.quaravik.wwlibandroid;

import android.app.NativeActivity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.Locale;
import java.util.concurrent.ConcurrentLinkedQueue;

public class wwUtil
{
    /**
     * {@code wwUtil} instances should NOT be constructed in
     * standard programming. Instead, the class should be used statically via
     * {@code wwUtil.someFunction(args)}
     */
    private wwUtil() { throw new AssertionError(); }
    
    /**
     * Jni Calls to get the app's activity
     * @return The app's native activity
     */
    private static native NativeActivity JniGetNativeActivity();
	public static NativeActivity GetNativeActivity() { return JniGetNativeActivity(); }

	/**
	 * @return true/false the current network state
	 */
	public static boolean HasNetworkConnectivityOrConecting(NativeActivity act)  {
		// Returns false when either the service or the active network is missing.
		ConnectivityManager cm = (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);
		if( cm != null ) {
			NetworkInfo netInfo = cm.getActiveNetworkInfo();
			if( netInfo != null ) {
				// Counts a network that is still connecting as available; HasNetworkConnectivity
				// does not.
				return netInfo.isConnectedOrConnecting();
			}
		}
		return false;
	}

	/**
	 * @return true/false the current network reachable state
	 */
	public static boolean HasNetworkConnectivity(NativeActivity act)  {
		ConnectivityManager conMgr = (ConnectivityManager)act.getSystemService(Context.CONNECTIVITY_SERVICE);
		if( conMgr != null ) {
			NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
			if( netInfo != null ) {
				 return (netInfo.isConnected());
			}
		}

		return false;
	}

	/**
	 * Converts a %-encoded URL String to a UTF-8 String
	 * @param stringToConvert The String to Convert
	 * @return The decoded String, or an empty String on failure
	 */
	public static String ConvertToUnicodeStringUsingPercentEscapes(String stringToConvert) {
	    // Null input or a bad escape such as "%zz" throws inside decode, and the empty string is
	    // returned.
	    String resultString="";
	    try {
	        resultString = URLDecoder.decode(stringToConvert, "UTF-8");
	    } catch (Exception e) {}
    
	    return resultString;
	}

	/**
	 * Opens a Url
	 * @param act 	N/A
	 * @param Url 	The url to open
	 */
	public static void OpenURL(NativeActivity act, String Url)
	{
		// NO_HISTORY keeps the viewer out of the back stack once the user leaves it. startActivity
		// throws if no app can handle the URL.
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
		                            Uri.parse(Url))
						.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_FROM_BACKGROUND);
		act.startActivity(intent);
	}

	/**
	 * @return The Current Language Code (ISO 639-1)
	 */
	public static String GetLanguageCode()
	{
		return Locale.getDefault().getLanguage();
	}
	
	/**
	 * Suspends the native activity.
	 */
	public static void SuspendNativeActivity(NativeActivity act)
	{
		// true moves the task back even when this activity is not its root.
		act.moveTaskToBack(true);
	}
	/**
	 * @return A string representing the device type
	 */
	public static String GetDeviceType()
	{
		return android.os.Build.DEVICE;
	}

	/**
	 * @return A string representing the device model
	 */
	public static String GetDeviceModel()
	{
		return android.os.Build.MODEL;
	}

	/**
	 * @return A string representing the device product
	 */
	public static String GetDeviceProduct()
	{
		return android.os.Build.PRODUCT;
	}

	/**
	 * @return A string representing the device SDK Version (API LEVEL)
	 */
	public static String GetDeviceSdk()
	{
		// The string form of SDK_INT, e.g. "19".
		return android.os.Build.VERSION.SDK;
	}

	/**
	 * @return The device SDK Version as an int (SDK_INT)
	 */
	public static int GetDeviceSdkId()
	{
		return android.os.Build.VERSION.SDK_INT;
	}

	/**
	 * @return Total Physical Memory present on the device, in bytes
	 */
	public static long GetTotalDeviceMemory()
	{
		// Reads only the first line of /proc/meminfo as label, kB value and unit. E.g. "MemTotal:
		// 2048 kB" gives 2097152. Returns 0 if the file cannot be read.
		String line;
		String path = "/proc/meminfo";
		String[] result;
		BufferedReader br = null;
		long initial_memory = 0;
		
		try {
			br = new BufferedReader(new FileReader(path), 8*1024);
			
			line = br.readLine();
			result = line.split("\\s+");
			
			//Result contains the value in KiloBytes
			//Convert to Bytes
			initial_memory = Integer.parseInt(result[1]) * 1024L;
			br.close();
		}
		catch (IOException e) {
		}
		
		return initial_memory;
	}
	
	/**
	 * Wrapper for the debug version of android.util.Log.d that is activity agnostic
	 * @param debugText
	 */
	public static void Trace(String debugText)
	{
		if(wwActivity.TraceEnabled())
		{
			Log.d("wwTRACE", debugText);
		}
	}
	
	/**
	 * Wrapper for android.util.Log.e that is activity agnostic
	 * @param errorText
	 */
	public static void TraceError(String errorText)
	{
		if(wwActivity.TraceEnabled())
		{
			Log.e("wwTRACE", errorText);
		}
	}
	
	/**
	 * A thread-safe queue, so runOnMainThread can be called from any thread without a lock.
	 */
	private static ConcurrentLinkedQueue<Runnable> jobs = new ConcurrentLinkedQueue<Runnable>();
	
	/**
	 * Caps the work done per call so a burst of jobs spreads over frames; e.g. 12 queued jobs
	 * drain over 3 calls.
	 */
	private static final int RUNNABLES_PER_FRAME = 5;
	
	/**
	 * Must be called repeatedly by the thread that should run the jobs. Jobs run in the order
	 * queued, and one that throws stops the rest of this call.
	 */
	public static void dispatchPendingRunnables() {
		for (int i = RUNNABLES_PER_FRAME; i > 0; --i) {
			Runnable r = jobs.poll();
			if (null == r)
				break;
			r.run();
		}
	}
	
	/**
	 * Only queues r. It runs on whichever thread next calls dispatchPendingRunnables.
	 */
	public static void runOnMainThread(Runnable r) {
		jobs.add(r);
	}
};

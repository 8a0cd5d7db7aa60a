/*
 * Routes in-app purchase calls from the game to one wwIAP backend, picked lazily from the carrier
 * flags in wwActivity on first use and kept for the rest of the process. Startup, OnDestroy,
 * ShowStorePage, LoadStore and StartPurchase are wrapped in runOnUiThread, while the other
 * forwarding methods run on the caller's thread. Products go in as wwProductIndex arrays or
 * wwProductInfo arrays, and two native methods take a success flag with a product ID or a
 * wwProductInfo array. getCarrierType separately maps the SIM's subscriber or operator code to a
 * carrier name.
 */
package com.quaravik.wwlibandroid;

import android.app.Activity;
import android.app.NativeActivity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.quaravik.wwlibandroid.iap.wwIAP;
import com.quaravik.wwlibandroid.iap.wwIAPChinaMobile;
import com.quaravik.wwlibandroid.iap.wwIAPChinaTelecom;
import com.quaravik.wwlibandroid.iap.wwIAPChinaUnicom;

public class wwInAppPurchaseUtil
{
	/**
	 * Passed as an array to LoadStore and handed to the backend unchanged.
	 */
	public static class wwProductIndex
	{
		public String id;
		public boolean isConsumable;
	}

	public static class wwProductInfo
	{
		public String id;
		public String currency;
		public String price;
		public String title;
		public String description;
		public boolean hasPurchased;

		public wwProductInfo() {}
		
		/**
		 * hasPurchased starts false here; the no-argument constructor leaves every String null and
		 * hasPurchased false.
		 */
		public wwProductInfo(String pid, String pcurrency, String pprice, String ptitle, String pdesc) {
			id = pid;
			currency = pcurrency;
			price = pprice;
			title = ptitle;
			description = pdesc;
			hasPurchased = false;
		}
	}

	/**
	 * Native declarations: their bodies come from the loaded native library, and calling one
	 * before that library is loaded throws UnsatisfiedLinkError.
	 */
	public static native void JniPurchaseDone(boolean success, String productID);
	public static native void JniQueryInventoryFinished(boolean success, wwProductInfo[] products);
	
    /**
     * Null until the first getIAPImp call; after that it is never replaced, so later changes to
     * the wwActivity flags have no effect.
     */
    private static wwIAP m_IAPImp = null;

    private static wwIAP getIAPImp() {
    	// The order of checks sets priority: with both Unicom and Mobile enabled, Unicom wins;
    	// with none enabled a plain wwIAP is used.
    	if (m_IAPImp == null) {
    		if (wwActivity.IAPChinaUnicomEnabled()) {
    			wwUtil.Trace("wwIAP: use ChinaUnicom");
    			m_IAPImp = new wwIAPChinaUnicom();
    		}
    		else if (wwActivity.IAPChinaTelecomEnabled()) {
    			wwUtil.Trace("wwIAP: use China Telecom");
    			m_IAPImp = new wwIAPChinaTelecom();
    		}
    		else if (wwActivity.IAPChinaMobileEnabled()) {
    			wwUtil.Trace("wwIAP: use China Mobile");
    			m_IAPImp = new wwIAPChinaMobile();
    		}
    		else {
    			wwUtil.Trace("wwIAP: No IAP");
    			m_IAPImp = new wwIAP();
    		}
    	}
    	return m_IAPImp;
    }
    
    public static void setPublicKey(String base64PublicKey) {
    	getIAPImp().setPublicKey(base64PublicKey);
    }
	
	public static void Startup(final NativeActivity activity)
	{
		// runOnUiThread runs the task at once when already on the UI thread and posts it
		// otherwise, so this may return before Startup has run.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				getIAPImp().Startup(activity);
			}
		});
	}
	
	public static void Shutdown()
	{
		// Unlike Startup, this runs on whatever thread calls it.
		getIAPImp().Shutdown();
	}
	
	public static void OnPause(final NativeActivity activity)
	{
		getIAPImp().OnPause(activity);
	}
	
	public static void OnResume(final NativeActivity activity)
	{
		getIAPImp().OnResume(activity);
	}
	
	public static void OnDestroy(final NativeActivity activity)
	{
		activity.runOnUiThread(new Runnable() {
			public void run()
			{
				getIAPImp().OnDestroy(activity);
			}
		});
	}
	
	public final static int REQUEST_PURCHASE = 1234590;
	
	public static void ShowStorePage(final NativeActivity activity)
	{
		activity.runOnUiThread(new Runnable() {
			public void run()
			{
				getIAPImp().ShowStorePage(activity);
			}
		});
	}
	
	public static void LoadStore(final NativeActivity activity, final wwProductIndex[] products)
	{		
		activity.runOnUiThread(new Runnable() {
			public void run()
			{
				getIAPImp().LoadStore(activity, products);
			}
		});
	}
	
	public static void setProducts(wwProductInfo[] products) {
		getIAPImp().setProducts(products);
	}

	public static void StartPurchase(final NativeActivity activity, final String productID)
	{
		activity.runOnUiThread(new Runnable() {
			public void run() {
				getIAPImp().StartPurchase(activity, productID);
			}
		});
	}
	
	public static void OnActivityResult(int requestCode, int resultCode, Intent data) {
		getIAPImp().OnActivityResult(requestCode, resultCode, data);
	}

	public static String getCarrierType(Activity mainActivity) {
        TelephonyManager telManager = (TelephonyManager)mainActivity.getSystemService(Context.TELEPHONY_SERVICE);
        // The subscriber ID is tried first, and the SIM operator code only when it is null or
        // empty; either one is then matched by prefix.
        String carrierString = telManager.getSubscriberId();
        if (TextUtils.isEmpty(carrierString))
        	carrierString = telManager.getSimOperator();
        wwUtil.Trace("Carrier string:" + carrierString);
        if(!TextUtils.isEmpty(carrierString))
        {
	        // The first matching prefix wins: a code starting 46001 returns ChinaUnicom, while one
	        // starting 46004 matches nothing and falls through to Unknown.
	        if (carrierString.startsWith("46000") || carrierString.startsWith("46002") || carrierString.startsWith("46007"))
	        {
	        	/* ChinaMobile */
	        	return "ChinaMobile";
	        }
	        else if (carrierString.startsWith("46001") || carrierString.startsWith("46006"))
	        {
	        	/* ChinaUnicom */
	        	return "ChinaUnicom";
	        }
	        else if (carrierString.startsWith("46003") || carrierString.startsWith("46005"))
	        {
	        	/* ChinaTelecom */
	        	return "ChinaTelecom";
	        }
	    }
	    // Also reached when both codes are null or empty.
	    return "Unknown";
	}
}

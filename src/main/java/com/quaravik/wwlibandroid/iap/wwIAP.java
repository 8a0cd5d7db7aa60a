package com.quaravik.wwlibandroid.iap;

import android.app.NativeActivity;
import android.content.Intent;

import com.quaravik.wwlibandroid.wwInAppPurchaseUtil;
import com.quaravik.wwlibandroid.wwUtil;

/**
 * The base of the carriers' IAP classes, and the "No IAP" implementation used when no carrier is
 * enabled. The hooks do nothing here; the carrier classes override what they need.
 */
public class wwIAP
{
	/**
	 * The store: the products handed to setProducts, in their order.
	 */
	protected wwInAppPurchaseUtil.wwProductInfo[] m_products = new wwInAppPurchaseUtil.wwProductInfo[0];

	public void setPublicKey(String strPubKey) {}

	public void Startup(NativeActivity activity) {}

	public void Shutdown() {}

	public void OnPause(NativeActivity nActivityWW) {}

	public void OnResume(NativeActivity nActivityWW) {}

	public void OnDestroy(NativeActivity nActivityWW) {}

	public void ShowStorePage(NativeActivity activity) {}

	public void OnActivityResult(int requestCode, int resultCode, Intent data) {}

	public void setProducts(wwInAppPurchaseUtil.wwProductInfo[] products)
	{
		m_products = products;
	}

	/**
	 * The carriers have no inventory query: the products given to setProducts are the store, and
	 * they reach the engine on the main thread.
	 */
	public void LoadStore(NativeActivity activity, wwInAppPurchaseUtil.wwProductIndex[] products)
	{
		final wwInAppPurchaseUtil.wwProductInfo[] store = m_products;
		wwUtil.runOnMainThread(new Runnable()
		{
			@Override
			public void run()
			{
				wwInAppPurchaseUtil.JniQueryInventoryFinished(true, store);
			}
		});
	}

	/**
	 * Without a carrier nothing can be bought, so the purchase fails.
	 */
	public void StartPurchase(NativeActivity activity, String productId)
	{
		wwUtil.Trace("wwIAP:StartPurchase no IAP, id=" + productId);
		callPurchaseDone(false, productId);
	}

	/**
	 * Posts the outcome of a purchase to the main thread, where it reaches JniPurchaseDone.
	 */
	protected void callPurchaseDone(final boolean success, final String productId)
	{
		wwUtil.runOnMainThread(new Runnable()
		{
			@Override
			public void run()
			{
				wwInAppPurchaseUtil.JniPurchaseDone(success, productId);
			}
		});
	}
}

package com.quaravik.wwlibandroid.iap;

import java.util.HashMap;

import mm.purchasesdk.PurchaseListener;

/**
 * The China Mobile listener, with both answers doing nothing. Subclasses override the one they
 * wait for.
 */
public class wwMMPurchaseListener implements PurchaseListener
{
	@Override
	public void onInitFinish(int code) {}

	@Override
	public void onBillingFinish(int code, HashMap info) {}
}

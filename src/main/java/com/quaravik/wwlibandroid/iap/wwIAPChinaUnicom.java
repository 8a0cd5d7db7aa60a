/*
 * Forwards pause, resume and purchase calls to the Unicom SDK instance returned by
 * Utils.getInstances(). A payment is reported to callPurchaseDone as successful only when the
 * listener's first flag is 1.
 */
package com.quaravik.wwlibandroid.iap;

import android.app.NativeActivity;

import com.unicom.dcLoader.Utils;
import com.quaravik.wwlibandroid.wwUtil;

public class wwIAPChinaUnicom extends wwIAP
{
	@Override
	public void OnPause(NativeActivity nActivityWW)
	{
		Utils.getInstances().onPause(nActivityWW); 
	}
	@Override
	public void OnResume(NativeActivity nActivityWW)
	{
		Utils.getInstances().onResume(nActivityWW); 
	}
	
	public void StartPurchase(final NativeActivity activity, final String productId)
	{		
		wwUtil.Trace("Unicom start pay productId:" + productId);
		
		Utils.getInstances().pay(activity, productId, new Utils.UnipayPayResultListener() {
			
			@Override
			public void PayResult(String paycode, int flag, int flag2, String error) 
				{
				wwUtil.Trace("Unicom payresult paycode:" + paycode + " flag:" + flag + " flag2" + flag2 + " error:" + error);
				// For example, flag 1 gives true, while 0 or 2 gives false; flag2 and error are
				// only logged.
				final boolean isSuccess = (flag == 1);
				
				callPurchaseDone(isSuccess, productId);
				}
			});
	}
}

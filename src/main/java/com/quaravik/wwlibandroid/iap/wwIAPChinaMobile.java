/*
 * Connects the shared wwIAP purchase flow to the mm.purchasesdk Purchase singleton held in one
 * field. setPublicKey passes a comma-separated pair into the SDK's app info, and Startup
 * initializes the SDK with a listener that only logs. StartPurchase orders the product with a
 * random 16-character string and turns the billing callback into one callPurchaseDone(success,
 * productId) call.
 */
package com.quaravik.wwlibandroid.iap;

import android.annotation.SuppressLint;
import android.app.NativeActivity;

import com.quaravik.wwlibandroid.wwUtil;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Random;

import mm.purchasesdk.Purchase;

public class wwIAPChinaMobile  extends wwIAP
{
	/**
	 * Fetched once per instance, so setPublicKey, Startup and StartPurchase all act on this same
	 * SDK object.
	 */
	private Purchase purchase = Purchase.getInstance(); 
	
	public void setPublicKey(String strPubKey)
	{
		// For example, "app,key" yields two parts and is accepted; "a,b,c" yields three, and "a,"
		// yields one because split drops trailing empty strings, so both are rejected.
		String[] keyParts = strPubKey.split(",");
		
		if (keyParts.length == 2)
		{
			try 
			{
				purchase.setAppInfo(keyParts[0], keyParts[1]);
			}
			catch (Exception e) 
			{
				// A failing setAppInfo is only printed; nothing tells the caller the key was not
				// applied.
				e.printStackTrace();
			}
		} 
		else 
		{ 
			wwUtil.Trace("wwIAPChinaMobile:Invalid China Mobile key:" + strPubKey);
		}
	}
	
	public void Startup(final NativeActivity activity)
	{
		try 
		{
			// The init result code is ignored, so a failed init only shows up later as purchase
			// failures.
			purchase.init(activity, new wwMMPurchaseListener() 
			{
				public void onInitFinish(int code) 
				{ 
				    wwUtil.Trace("wwIAPChinaMobile:init finished");
				}
			});
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	@SuppressLint("TrulyRandom")
	private String RecieptData() 
	{
		// Each of the 54 characters is equally likely, and 0, 1, i, l, o, I, L and O are absent.
		final String PASSWORD_CHARS_ENGLISH = "abcdefghjkmnpqrstuvwxyzABCDEFGHJKMNPQRSTUVWXYZ23456789";
		final int PASSWORD_LENGTH = 16;
		Random RANDOM = new SecureRandom();
		String pw = "";

		for (int i = 0; i < PASSWORD_LENGTH; i++) 
		{
			// nextDouble is in [0,1), so index runs 0 to 53; for example, 0.5 × 54 gives 27, which
			// picks 'E'.
			int index = (int) (RANDOM.nextDouble() * PASSWORD_CHARS_ENGLISH.length());
			pw += PASSWORD_CHARS_ENGLISH.substring(index, index + 1);
		}
		return pw;
	}

	public void StartPurchase(final NativeActivity activity, final String productId)
	{
		try 
		{
			String order = RecieptData();

			wwUtil.Trace("wwIAPChinaMobile::StartPurchase productId=" + productId);
			
			// 应用的道具发放在这个回调里面执行

			purchase.order(activity, productId, 1, order, true,	new wwMMPurchaseListener() 
			{
				public void onBillingFinish(int result, HashMap info) 
				{
					// 已经支付或者订购过，通知玩家可以直接使用了
					// 取消支付 等同于没有支付（购买）不能让用户玩
					// 支付失败，通知玩家支付失败
					 
					boolean wasSuccess = false;
					
					// A listed code alone is not enough: the info map must also carry a non-blank
					// OrderId.
					if (result == 1001 || result == 102 || result == 104) 
					{
						wwUtil.Trace("wwIAPChinaMobile:StartPurchase result=" + info.toString());
		                // info is a raw HashMap, so the value is cast, and a missing key gives
		                // null, which is rejected.
		                String orderId = (String) info.get("OrderId");
		                if (orderId != null && orderId.trim().length() != 0) 
		                {
		                	wasSuccess = true;
		                }
					}

					// Runs for every billing result, so any unlisted code or blank OrderId is
					// reported as false.
					callPurchaseDone(wasSuccess , productId);
				}
			});
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			// If ordering throws, failure is reported here, because no billing callback will
			// follow.
			callPurchaseDone(false, productId);
		}
	}
}

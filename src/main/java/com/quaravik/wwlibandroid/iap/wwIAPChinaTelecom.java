/*
 * Connects the shared wwIAP interface to the EgamePay SDK, plus the CheckTool and EgameAgent
 * helpers for the store page, exit and lifecycle. Startup initializes payment and sets
 * m_hasInited; until then the store page, destroy, pause and resume hooks do nothing.
 * StartPurchase finds productId in the inherited m_products and pays with that product's id and
 * title. The SDK's success, failure or cancel callback becomes a callPurchaseDone; an unknown id
 * reports false at once.
 */
package com.quaravik.wwlibandroid.iap;

import android.app.NativeActivity;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;
import cn.egame.terminal.sdk.log.EgameAgent;
import cn.play.dserv.CheckTool;
import cn.play.dserv.ExitCallBack;

import com.quaravik.wwlibandroid.wwInAppPurchaseUtil;
import com.quaravik.wwlibandroid.wwUtil;

import java.util.HashMap;
import java.util.Map;

public final class wwIAPChinaTelecom extends wwIAP 
{
	/**
	 * Set only by Startup and never cleared.
	 */
	private boolean m_hasInited = false;
	
	public void ShowStorePage(NativeActivity activity)
	{
		if(m_hasInited)
		{
			wwUtil.Trace("wwIAPChinaTelecom:ShowStorePage()");
			CheckTool.more(activity);
		}
	}
	public void OnDestroy(final NativeActivity nActivityWW)
	{
		if(m_hasInited)
		{
			wwUtil.Trace("wwIAPChinaTelecom:OnDestroy()");
			// Choosing exit in this dialog ends the whole process; cancel leaves the app running
			// unchanged.
			CheckTool.exit(nActivityWW, new ExitCallBack() {
	    		@Override
	            public void exit() 
	    		{
	    			wwUtil.Trace("wwIAPChinaTelecom:OnDestroy()->exit");
	    			
	                System.exit(0);
	            }

	            public void cancel() 
	            {
	            	
	            }
	        });
		}
    }
	public void OnPause(NativeActivity nActivityWW)
	{
		if(m_hasInited)
		{
			wwUtil.Trace("wwIAPChinaTelecom:OnPause()");
			EgameAgent.onPause(nActivityWW);
		}
	}
	public void OnResume(NativeActivity nActivityWW)
	{
		if(m_hasInited)
		{
			wwUtil.Trace("wwIAPChinaTelecom:OnResume()");
			EgameAgent.onResume(nActivityWW);
		}
	}
	
	public void Startup(NativeActivity activity)
	{
		wwUtil.Trace("wwIAPChinaTelecom:Startup()");
		EgamePay.init(activity);
		// No try block: if init throws, the flag stays false and every guarded hook keeps doing
		// nothing.
		m_hasInited = true;
	}
	
	public void StartPurchase(final NativeActivity activity, final String productId)
	{		
		wwUtil.Trace("wwIAPChinaTelecom:StartPurchase id=" + productId);
		
    	// 找到计费的点

    	for(wwInAppPurchaseUtil.wwProductInfo p : m_products)
    	{
    		// Exact, case-sensitive match; with duplicate ids, only the first entry is charged.
    		if(p.id.equals(productId))
    		{
    			HashMap<String, String> payParams = new HashMap<String, String>();
    			payParams.put("toolsAlias", productId);
    			// The product's title is sent as the item description shown by the pay SDK.
    			payParams.put("toolsDesc", p.title);
				EgamePay.pay(activity, payParams, new EgamePayListener() 
				{
					@Override
					public void paySuccess(Map<String, String> params) 
					{
						// Each of the three callbacks reports exactly one outcome for productId.
						callPurchaseDone(true, productId);
					}

					@Override
					public void payFailed(Map<String, String> params, int errorInt) 
					{
						wwUtil.Trace("wwIAPChinaTelecom:pay failed id:" + productId + " errorInt:" + errorInt);
						callPurchaseDone(false, productId);
					}

					@Override
					public void payCancel(Map<String, String> params) 
					{
						wwUtil.Trace("wwIAPChinaTelecom:pay cancel");
						callPurchaseDone(false, productId);
					}

				});
    			
    			// Returning stops the scan, so the fallback failure below never fires after a
    			// match.
    			return;
    		}
    	}
    	
    	// Reached only when nothing matches, including when m_products is empty.
    	callPurchaseDone(false, productId);
	}
}

/*
 * Builds the game's main screen: onCreate sets a yellow window background and loads the main
 * layout. Unless the launcher is reopening an existing task, it then asks wwInAppPurchaseUtil for
 * the carrier type and registers that carrier's eight-item product catalogue. The carrier choice
 * is held in static flags, so it outlives this instance for the life of the process; nothing in
 * this class clears them. The other lifecycle callbacks only trace and delegate to wwActivity, and
 * QuitGame ends both the activity and the process.
 */
package com.quaravik.catapultking;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.quaravik.catapultking.uc.R;
import com.quaravik.wwlibandroid.wwActivity;
import com.quaravik.wwlibandroid.wwInAppPurchaseUtil;
import com.quaravik.wwlibandroid.wwInAppPurchaseUtil.wwProductInfo;
import com.quaravik.wwlibandroid.wwUtil;

public class wwCatapultKingActivity extends wwActivity {
    private static final boolean wwCATAPULTKING_TRACE_ENABLED = false;
    private static final boolean wwCATAPULTKING_FLURRY_ENABLED = false;
    private static final boolean wwCATAPULTKING_IAP_CHINA3IN1 = true;
    
    private static boolean wwCATAPULTKING_IAP_CHINAUNICOM_ENABLED	= false;	// in-app purchasing through China Unicom
    private static boolean wwCATAPULTKING_IAP_CHINATELECOM_ENABLED	= false;	// in-app purchasing through China Telecom
    private static boolean wwCATAPULTKING_IAP_CHINAMOBILE_ENABLED	= false;	// in-app purchasing through China Mobile
  
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
    	wwUtil.Trace("wwCatapultKingActivity( " + this + ")::onCreate - savedInstanceState:" + savedInstanceState + " getIntent():" + getIntent());
        
        // The window background is set before super.onCreate and setContentView, so any area the
        // layout leaves uncovered shows yellow.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.YELLOW));
    	
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
         
        // A launcher restart of an existing task skips the carrier setup
        if (isTaskRoot() == false) 
        {
        	// Only an activity that is not the task root and was started with the MAIN action in
        	// the LAUNCHER category returns early. The layout is already set by then, and the
        	// static carrier flags keep whatever an earlier instance in this process set. A null
        	// action fails the check and falls through to the full setup.
        	String intentAction	= getIntent().getAction();
        	if ((getIntent().hasCategory(Intent.CATEGORY_LAUNCHER) == true) && (intentAction != null) && (intentAction.equals(Intent.ACTION_MAIN) == true))
        	{
        		return;
        	}
        }
        
    	// compareTo(...) == 0 is an exact, case-sensitive match. A carrier string that matches
    	// none of the three names sets no flag, so on the first run in a process no catalogue is
    	// registered.
    	String typeStr = wwInAppPurchaseUtil.getCarrierType(this);
    	if( typeStr.compareTo("ChinaMobile") == 0 ) 
    	{
    		wwCATAPULTKING_IAP_CHINAMOBILE_ENABLED = true;
    	}
    	else if( typeStr.compareTo("ChinaUnicom") == 0 ) 
    	{
    		wwCATAPULTKING_IAP_CHINAUNICOM_ENABLED = true;
    	}
    	else if( typeStr.compareTo("ChinaTelecom") == 0 ) 
    	{
    		wwCATAPULTKING_IAP_CHINATELECOM_ENABLED = true;
    	}

    	// Each carrier block enables that carrier before registering its catalogue. The three
    	// catalogues list the same eight items in the same order, with the same prices and texts;
    	// only the product IDs differ. For example, the first entry, at RMB 6.00, is "007" here,
    	// "5132275" in the next block and "30000878603507" in the last.
    	if ( wwCATAPULTKING_IAP_CHINAUNICOM_ENABLED == true ) 
    	{
	EnableIAPChinaUnicom();
	
	wwProductInfo[] activeProductDetails = {
		new wwProductInfo("007", "CNY", "RMB 6.00", "解锁所有关卡", "完成之前所有关卡才能开始此关卡。如果您不想等待，可以解锁所有关卡。6元" ),
		new wwProductInfo("003", "CNY", "RMB 3.00", "200点魔力包", "一个内含200点魔力的神秘小玻璃瓶！3元" ),
		new wwProductInfo("004", "CNY", "RMB 6.00", "600点魔力包", "一个装有600点魔力的圆底烧瓶！6元" ),
		new wwProductInfo("005", "CNY", "RMB 12.00", "2500点魔力包", "一个充盈着2500点魔力的冒着泡的瓶子!12元" ),
		new wwProductInfo("006", "CNY", "RMB 18.00", "4000点魔力包", "一个满载4000点魔力的超大玻璃瓶！18元" ),
		new wwProductInfo("002", "CNY", "RMB 12.00", "魔棒", "通过用魔棒通关赚取双倍魔力！12元" ),
		new wwProductInfo("008", "CNY", "RMB 12.00", "巫帽", "通过用巫帽通关赚取三倍魔力！12元" ), 
		new wwProductInfo("001", "CNY", "RMB 12.00", "瞄准镜", "用瞄准镜获取永久瞄准箭头！12元" ) ,
	};
		wwInAppPurchaseUtil.setProducts(activeProductDetails);
    	}
    	
    	// These are separate ifs rather than else-if, so the block for every flag that is true in
    	// this process runs.
    	if (wwCATAPULTKING_IAP_CHINATELECOM_ENABLED == true)
    	{
    		EnableIAPChinaTelecom();
    		
    		wwProductInfo[] activeProductDetails = 
    		{ 
    			new wwProductInfo("5132275","CNY", "RMB 6.00", "解锁所有关卡", "完成之前所有关卡才能开始此关卡。如果您不想等待，可以解锁所有关卡。6元"  ),
        	    new wwProductInfo("5132268","CNY", "RMB 3.00", "200点魔力包", "一个内含200点魔力的神秘小玻璃瓶！3元"  ),
        	    new wwProductInfo("5132269","CNY", "RMB 6.00", "600点魔力包", "一个装有600点魔力的圆底烧瓶！6元"  ),
        	    new wwProductInfo("5132270","CNY", "RMB 12.00", "2500点魔力包", "一个充盈着2500点魔力的冒着泡的瓶子!12元"  ),
        	    new wwProductInfo("5132271","CNY", "RMB 18.00", "4000点魔力包", "一个满载4000点魔力的超大玻璃瓶！18元"  ),
        	    new wwProductInfo("5132272","CNY", "RMB 12.00", "魔棒", "通过用魔棒通关赚取双倍魔力！12元"  ),
        	    new wwProductInfo("5132273","CNY", "RMB 12.00", "巫帽", "通过用巫帽通关赚取三倍魔力！12元"  ), 
        	    new wwProductInfo("5132274","CNY", "RMB 12.00", "瞄准镜", "用瞄准镜获取永久瞄准箭头！12元"  ) ,
    		};
    		wwInAppPurchaseUtil.setProducts( activeProductDetails );        
    	}
    	
    	if (wwCATAPULTKING_IAP_CHINAMOBILE_ENABLED == true)
    	{
    		EnableIAPChinaMobile();
    		
    		// Only this carrier's block also sets a key, passed as one comma-joined string and
    		// registered before the products.
    		String chinaMobilePublicKey = "YOUR_APP_ID,YOUR_APP_KEY";
    		
    		wwInAppPurchaseUtil.setPublicKey(chinaMobilePublicKey);
    		
    		wwProductInfo[]  activeProductDetails  = {
    		    new wwProductInfo("30000878603507","CNY", "RMB 6.00", "解锁所有关卡", "完成之前所有关卡才能开始此关卡。如果您不想等待，可以解锁所有关卡。6元"  ),
    	    	    new wwProductInfo("30000878603502","CNY", "RMB 3.00", "200点魔力包", "一个内含200点魔力的神秘小玻璃瓶！3元"  ),
    	    	    new wwProductInfo("30000878603501","CNY", "RMB 6.00", "600点魔力包", "一个装有600点魔力的圆底烧瓶！6元"  ),
    	    	    new wwProductInfo("30000878603503","CNY", "RMB 12.00", "2500点魔力包", "一个充盈着2500点魔力的冒着泡的瓶子!12元"  ),
    	    	    new wwProductInfo("30000878603504","CNY", "RMB 18.00", "4000点魔力包", "一个满载4000点魔力的超大玻璃瓶！18元"  ),
    	    	    new wwProductInfo("30000878603505","CNY", "RMB 12.00", "魔棒", "通过用魔棒通关赚取双倍魔力！12元"  ),
    	    	    new wwProductInfo("30000878603508","CNY", "RMB 12.00", "巫帽", "通过用巫帽通关赚取三倍魔力！12元"  ), 
    	    	    new wwProductInfo("30000878603506","CNY", "RMB 12.00", "瞄准镜", "用瞄准镜获取永久瞄准箭头！12元"  ) ,
    	    	    
    		};
    		
    	    wwInAppPurchaseUtil.setProducts( activeProductDetails );
    	}
    	
    }
  
    /**
     * Like the other lifecycle overrides below, this only traces the call and passes it on to
     * wwActivity unchanged.
     */
    @Override
    protected void onStart()
    {
    	wwUtil.Trace("wwCatapultKingActivity::onStart getIntent(): " + getIntent());
    	super.onStart();
    }

    @Override
    protected void onRestart()
    {
    	wwUtil.Trace("wwCatapultKingActivity::onRestart");
    	super.onRestart();
    }
    
    @Override
    protected void onResume()
    {
    	wwUtil.Trace("wwCatapultKingActivity::onResume");
    	super.onResume();
    }
    @Override
    protected void onPause()
    {
    	wwUtil.Trace("wwCatapultKingActivity::onPause");
    	super.onPause();
    }
    
    @Override
    protected void onStop()
    {
    	wwUtil.Trace("wwCatapultKingActivity::onStop");
    	super.onStop();
    }
    
    @Override
    protected void onDestroy()
    {
    	wwUtil.Trace("wwCatapultKingActivity::onDestroy");
    	super.onDestroy();
    }
    
    /**
     * The new intent is logged and then handed to wwActivity.
     */
    @Override
    public void onNewIntent(Intent newIntent)
    {
    	wwUtil.Trace("wwCatapultKingActivity::onNewIntent - newIntent:" + newIntent);
    	super.onNewIntent(newIntent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
    	wwUtil.Trace("wwCatapultKingActivity::onWindowFocusChanged - hasFocus:" + hasFocus);
    	super.onWindowFocusChanged(hasFocus);
    }

    /**
     * All three values are logged and then forwarded untouched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	wwUtil.Trace("wwCatapultKingActivity::onActivityResult - requestCode:" + requestCode + " resultCode:" + resultCode + " data:" + data);
    	super.onActivityResult(requestCode, resultCode, data);
    }
    
    public void QuitGame()
    {
    	wwUtil.Trace("wwInvadersActivity::QuitGame");
    	
    	 // finish() closes the activity, and System.exit(0) then ends the process. That also drops
    	 // the static carrier flags, so the next launch runs carrier detection again starting from
    	 // all flags false.
    	 finish();
    	 System.exit(0);
    }
}

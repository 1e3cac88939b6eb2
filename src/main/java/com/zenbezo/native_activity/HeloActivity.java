/*
 * Hosts the native library's activity and gives it a set of instance methods, reachable through
 * the static reference that getReference returns. onCreate picks the downloader, installer,
 * mtManager and authenticator implementations from the build's target type and leaves any unused
 * one null, so many methods here check for null and fall back to a neutral result such as false,
 * 0, -1 or an empty string. Work that must touch the UI is posted with runOnUiThread. The
 * purchase, restore, product-info and consume calls first set a waiting or busy status on
 * mtManager, so a caller polling right afterwards already sees it. Local notifications are
 * scheduled as alarm broadcasts whose request codes are counted across runs in the activity's
 * preferences.
 */
package com.zenbezo.native_activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NativeActivity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import com.velteno.libterms.Terms;
import com.velteno.libterms.TermsNDKWrapper;
import com.zenbezo.authenticator.AmazonAuthenticator;
import com.zenbezo.authenticator.Authenticator;
import com.zenbezo.downloader.CarrierDownloader;
import com.zenbezo.downloader.Downloader;
import com.zenbezo.downloader.GooglePlayDownloader;
import com.zenbezo.facebook.FBManager;
import com.zenbezo.installer.APKInstaller;
import com.zenbezo.installer.Installer;
import com.zenbezo.installer.OBBInstaller;
import com.zenbezo.kontagent.KontagentManager;
import com.zenbezo.microtransactions.AmazonMTManager;
import com.zenbezo.microtransactions.GooglePlayMTManager;
import com.zenbezo.microtransactions.MTManager;

import java.io.File;
import java.util.Calendar;
import java.util.Vector;

//
// Defines a class that subclasses NativeActivity to package the native_activity shared library file.
//

public class HeloActivity extends NativeActivity
{
    //
    public final static String  LOG_TAG = "HELO_PRINT_DEBUG";
    /**
     * Log tag used by the notification scheduling and cancelling methods below.
     */
    public final static String  EA_DOWNLOADER = "EA_DOWNLOADER";
    
    // request code of the downloader activity
    static public final int DOWNLOADER_RESULT = 73657;                      
    /**
     * Set in onCreate to the most recently created activity and not cleared in onDestroy, so
     * getReference returns null only before the first onCreate.
     */
    static private HeloActivity instance = null;

    static public HeloActivity getReference()
    {
        return instance;
    }
    
    /**
     * Each of these four is set in onCreate only for the target types that use it and stays null
     * otherwise; for example a carrier build gets only a downloader, while a Samsung build gets
     * only an installer.
     */
    public Downloader                   downloader = null;
    public Installer                    installer = null;
    public MTManager                    mtManager = null;
    public Authenticator                authenticator = null;
    /**
     * Unlike the four above, fbManager and kontagentManager are created in onCreate for every
     * target type.
     */
    public FBManager                    fbManager = null;
    public KontagentManager				kontagentManager = null;
    /**
     * Stays null until initTermsSDK runs.
     */
    public Terms						terms = null;
    
    
    ///////////////////////////////////////////////////////////////////TermsSDK//////////////////////////////////////////////////////////////////////

    GLSurfaceView glSurfaceView = null;
    Vector<PendingIntent> pendingIntents = new Vector<PendingIntent>();          // scheduled notifications, kept so they can be cancelled
    ReachabilityDelegate reachabilityDelegate = new ReachabilityDelegate();
    
    /**
     * Sentinel meaning no notification data is waiting; a dataParam equal to this value cannot be
     * told apart from none.
     */
    public static int NOTIFICATION_DATA_PARAM_NONE = -100;
    int dataParamForNotification = NOTIFICATION_DATA_PARAM_NONE;
    /**
     * A single Intent reused for every scheduled notification; scheduleNotification overwrites its
     * extras on each call.
     */
    Intent intent = null;
    int requestCodeCounter = 0;	// for local notification request

    @Override
    public void onCreate ( Bundle savedInstanceState )
    {
        // Set first, so getReference already returns this activity while onCreate builds its
        // managers.
        instance = this;
        
        HeloBuildInfo.initBuildInfo(instance);
        
        HeloBuildInfo.TargetType targetType = HeloBuildInfo.getTargetType();
        // For example TARGET_TYPE_AMAZON gets an authenticator, an APK installer and an mtManager
        // but no downloader, so needToDownloadAssets and getDownloadStatus report false and 0 for
        // it.
        switch (targetType) {
            case TARGET_TYPE_GOOGLE_PLAY:
                downloader = new GooglePlayDownloader(this);
                installer = new OBBInstaller(this);
                mtManager = new GooglePlayMTManager(this);
                break;
            case TARGET_TYPE_AMAZON:
                authenticator = new AmazonAuthenticator(this);
                installer = new APKInstaller(this);
                mtManager = new AmazonMTManager(this);
                break;
            case TARGET_TYPE_CARRIER:
                downloader = new CarrierDownloader(this);
                break;
            case TARGET_TYPE_SAMSUNG:
                installer = new APKInstaller(this);
            // no break intentionally
            default:
                break;
        }
        
        // The target-specific managers exist before the NativeActivity's own onCreate runs, while
        // fbManager and kontagentManager are created after it.
        super.onCreate(savedInstanceState);
        
        fbManager = new FBManager(this);
        kontagentManager = new KontagentManager(this);
        
        // Used as the broadcast target for every alarm that scheduleNotification sets.
        intent = new Intent(this, HeloLocalNotification.class);
        // Request codes go on from the last run's, so its alarms that are still pending keep theirs.
        requestCodeCounter = getPreferences(MODE_PRIVATE).getInt("requestCodeCounter", 0);
        
        termsSDKWorkAround();
    }

    /**
     * Finishes this activity when it is not the task root yet was started from the launcher with
     * ACTION_MAIN, then initializes the terms wrapper in every case with a null game name and the
     * age-sensitive compliance level.
     */
    public void termsSDKWorkAround()
    {
    
    	// When TermsSDK is enabled it makes this copy of the activity and eventually wants to display an age gate
    	// However, this must only be done for the first copy of the activity.
    	
    	if (!isTaskRoot())
    	{
    		final Intent intent = getIntent();
    		final String intentAction = intent.getAction();
    		if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intentAction != null && intentAction.equals(Intent.ACTION_MAIN))
    		{
    			// finish only requests the close; execution still goes on to the wrapper call
    			// below.
    			finish();
    		}
    	}
    	
    	String gameName= null;
    	
		TermsNDKWrapper.initTermsNDKWrapperFromJava(this,
				gameName, Terms.TermsComplianceLevel.TERMS_COMPLIANCE_LEVEL_AGE_SENSITIVE);
    	
    }
    
    /**
     * Replaces any earlier Terms object on each call.
     */
    public void initTermsSDK()
    {
    	terms = new Terms(this);
    }

    public void displayAgeGate()
    {
    	    // Requires terms to be non-null: initTermsSDK makes it.
    	    startActivity(terms.intentForTermsDialogActivity());
    }
    ///////////////////////////////////////////////////////////////////TermsSDK//////////////////////////////////////////////////////////////////////
 
    @Override
    protected void onResume()
    {
    	// Each manager present for this target is resumed first, then the base activity; a null
    	// manager is skipped.
    	if ( null != downloader ) 
    	{
    		downloader.onResume();
    	}
    	if ( null != installer )
    	{
    		installer.onResume();
    	}
    	super.onResume();
    }
        
    @Override 
    protected void onStop()
    {
        if ( null != downloader )
        	downloader.onStop();
        
        super.onStop();
    }
    
    /**
     * False when the target has no downloader, as in Amazon and Samsung builds.
     */
    public boolean needToDownloadAssets() 
    {
    	if ( null != downloader )
    	{
    		return downloader.needToDownloadAssets();
    	}
    	
    	return false;
    }
    
    public boolean needToAuthenticate() {
        if ( null != authenticator ) {
            return authenticator.needToAuthenticate();
        }
        
        return false;
    }
    
    /**
     * Does nothing without an authenticator; otherwise the start is posted to the UI thread, so
     * this returns before authentication begins and the outcome is read later through
     * getAuthenticationStatus.
     */
    public void startAuthentication() {
        if ( null != authenticator ) {
            
            runOnUiThread(new Runnable() {
                public void run() {
                    authenticator.startAuthentication();
                }
                });
        }
    }
    
    @Override
    protected void onDestroy()
    {
    	if ( null != downloader )
        	downloader.onDestroy();
        
        if(null != mtManager)
        	mtManager.onDestroy();
        
        super.onDestroy();
    }
   
    //=======================================================================================================
    //--- Native interface
    //=======================================================================================================
    public void startDownload()
    {
    	if ( null != downloader )
    	{
    		downloader.startDownload();
    	}
    }
    
    /**
     * Reads the downloader's downloadProgress field directly; 0.0 when there is no downloader.
     */
    public float getDownloadProgress()
    {
    	if ( null != downloader )
    	{
    		return downloader.downloadProgress;
    	}
    	
    	return 0.0f;
    }

    /**
     * This and extractNextZipFileEntry return -1 when the target has no installer, and otherwise
     * pass through the installer's own value.
     */
    public int getZipExtractionSteps() {
        if ( installer != null )
        {
            return installer.getInstallationSteps();
        }
        return -1;
    }
    
    public int extractNextZipFileEntry() {
        if ( installer != null ) {
            return installer.installNextFileEntry();
        }
        
        return -1;
    }
    
    /**
     * Skips the call when mtManager reports busy and, unlike the purchase methods, sets no status
     * before posting, so the caller gets no sign whether it was started.
     */
    public void initIabConnection() {
        if ( mtManager != null ) {
        	if(!mtManager.isBusy()){    		
	            runOnUiThread(new Runnable() {
	                public void run() { mtManager.initIabConnection(); }});
            }
        }
    }
    
    /**
     * Returns -1 if the package manager cannot find this app's own package; the exception is
     * swallowed.
     */
    public int getVersionNumber ()
    {
    	int versionNumber = -1;
    	
    	try
    	{
        	PackageInfo pI = this.getPackageManager().getPackageInfo ( this.getPackageName ( ) , 0 );
	        versionNumber = pI.versionCode;
      	} catch (PackageManager.NameNotFoundException e)
      	{
      	}
    	
    	return versionNumber;
    }
    
    /**
     * Asset paths are rooted in the app's private files directory.
     */
    public File getAssetRootFile ()
    {
    	return getFilesDir ( );
    }
    
    public String getAssetRootPath ()
    {
    	return getAssetRootFile().getPath ( );
    }
    
    public void setAssetString(String aString){
        if (installer != null) {
            installer.setAssetString(aString);
        }
    }
    
    /**
     * This and the other status getters return the manager's enum result code, or 0 when that
     * manager is absent.
     */
    public int getAuthenticationStatus() {
        return (authenticator != null ? authenticator.authenticationState.result : 0);
    }
    
    public int getDownloadStatus() {
        return (downloader != null ? downloader.getDownloadStatus() : 0);
    }
    
    public boolean onDownloadFinished() {
        // Returns true when there is no installer.
        return (installer != null ? installer.onDownloadFinished() : true);
    }
    
    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent data)
    {
    	// Only RESULT_OK with this request code marks the download complete; any other result code
    	// leaves downloadingState unchanged.
    	if ( requestCode == DOWNLOADER_RESULT )
    	{
    		if ( resultCode == Activity.RESULT_OK )
        	{
    			if ( null != downloader )
    			{
    				downloader.downloadingState = Downloader.DOWNLOAD_STATUS.DOWNLOAD_STATE_COMPLETE;
    			}
        	}
    	} else if((mtManager == null || !mtManager.handleActivityResult(requestCode, resultCode, data)) && 
                (fbManager == null || !fbManager.handleActivityResult(requestCode, resultCode, data))) {
            // Reached for other request codes only when neither mtManager nor fbManager handles
            // the result; the && short-circuits, so fbManager is not asked once mtManager has
            // handled it.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    
    
    
    /**
     * Returns true when the purchase was posted and false when there is no mtManager or it is
     * busy. The status is set to busy here on the calling thread, before the post, so a poll right
     * after this call already sees busy rather than a stale value.
     */
    public boolean purchaseProduct ( final String productId , final int quantity )
	{
    	boolean result = false;
    	
    	if ( null != mtManager ) {
    		
    		if(!mtManager.isBusy()){
                mtManager.purchaseStatus = MTManager.PurchaseStatus.PURCHASE_STATUS_BUSY;
                
                runOnUiThread(new Runnable() {
                    public void run() { 
                        mtManager.purchaseProduct(productId, quantity); 
                    }});
                
                result = true;
            }
	    }
    	
    	return result;
	}
	
	/**
	 * Same pattern as purchaseProduct: mark the restore as waiting, post the work, return true;
	 * false when mtManager is absent or busy.
	 */
	public boolean restoreTransactions()
	{
		boolean result = false;
		if ( null != mtManager )
		{
			 if(!mtManager.isBusy()){
                 mtManager.productRestoreStatus = MTManager.ProductRestoreStatus.PRODUCT_RESTORE_STATUS_WAITING;
                 		
                 runOnUiThread(new Runnable() {
                     public void run() { mtManager.restoreTransactions(); }
                 });
                 
                 result = true;
            }
		}
		
		return result;
	}
	
	public boolean requestProductInfo(final String[] products) {
		boolean result = false;
		
		if ( null != mtManager ) {
			
            if(!mtManager.isBusy()){
                mtManager.productInfoRetrievalState = MTManager.ProductInfoRetrievalStatus.PRODUCT_INFO_RETRIEVAL_STATUS_WAITING;
                
 	           	runOnUiThread(new Runnable() {
                    public void run() { 
                        // The SKU array is filled only on the first request; later calls reuse the
                        // existing products array whatever its length and only request info.
                        if(null == mtManager.products) {
                            mtManager.products = new MTManager.Product[products.length];
                            
                            for ( int i = 0 ; i < products.length ; i++ ) {
                                mtManager.addProductSKUAtIndex(products[i], i);
                            }
                        }
                        
                        mtManager.requestProductInfo(products);
                    }});
                
                result = true;
            }
		}
 		
		return result;
	}
	
	public void clearRequestedProducts() {
        if (mtManager != null) {
            mtManager.clearRequestedProducts();
        }
	}
	
	int getProductInfoRetrievalStatus() {
	    return (mtManager != null ? mtManager.productInfoRetrievalState.result : 0);
	}
	
	int getPurchaseStatus() {
	    return (mtManager != null ? mtManager.purchaseStatus.result : 0);
	}
	
	int getProductRestoreStatus() {
        return (mtManager != null ? mtManager.productRestoreStatus.result : 0);
	}
	
	/**
	 * The three product getters return an empty string when there is no mtManager or
	 * getProductInfo returns null for the SKU.
	 */
	String getProductTitle(String sku) {
        String title = "";
        if ( null != mtManager ) {
            MTManager.Product product = mtManager.getProductInfo(sku);
            if (product != null) {
                title = product.title;
            }
        }
        
        return title;
	}
	
    String getProductDescription(String sku) {
        String description = "";
        if ( null != mtManager ) {
            MTManager.Product product = mtManager.getProductInfo(sku);
            if (product != null) {
                description = product.description;
            }
        }
        
        return description;
    }
	    
    String getProductPrice(String sku) {
        String price = "";
        if ( null != mtManager ) {
            MTManager.Product product = mtManager.getProductInfo(sku);
            if (product != null) {
                price = product.price;
            }
        }
        
        return price;
    }
    
	int getCurrentReachabilityStatus() {
	    // Asks the delegate on every call instead of keeping a cached status.
	    return reachabilityDelegate.getCurrentReachabilityStatus(this).result;
	}

    int getProvisionProductStatus () {
        return (mtManager != null ? mtManager.provisionProductStatus.result : 0);
    }
	
	String[] getPurchasedItemsToSynch () {
	    
	    // Starts as an empty array, so without mtManager the caller gets length 0 rather than
	    // null.
	    String[] result = new String[0];
        if ( null != mtManager ) {
            result = mtManager.getPurchasedItems();
        }
        
        return result;
	}
	
	/**
	 * Sets the provision status to waiting before posting consumePurchase; the outcome is read
	 * through getProvisionProductStatus.
	 */
	boolean consumeProduct (final String sku) {
	    boolean result = false;
        if (mtManager != null) {
            if(!mtManager.isBusy()){
                mtManager.provisionProductStatus = MTManager.ProvisionProductStatus.PROVISION_PRODUCT_STATUS_WAITING;

                runOnUiThread(new Runnable() {
                    public void run() { 
                    	mtManager.consumePurchase(sku); 
                    }});
        
                result = true;
            }
        }
        	
	    return result;
	}
	
	int getBuildType () {
	    return HeloBuildInfo.getBuildType().result;
	}
	
	/**
	 * Returns false only when the delegate reports NotReachable; otherwise true as soon as the
	 * view intent is posted, before any activity has started.
	 */
	public boolean connectToURL(String url) {

        ReachabilityDelegate.NetworkStatus status = reachabilityDelegate.getCurrentReachabilityStatus(this);
        if (status == ReachabilityDelegate.NetworkStatus.NotReachable)
            return false;

        final Uri uri = Uri.parse(url);

        runOnUiThread(new Runnable() {
            public void run() {
                if (uri != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            }});

        return true;
	}
	
    /**
     * fbManager is created in onCreate for every target, so login, logout and the posting methods
     * use it without a null check.
     */
    void login(final boolean showUI) {
        runOnUiThread(new Runnable() {
            public void run() { 
                fbManager.login(showUI); 
            }});
    }
    
    void logout() {
        runOnUiThread(new Runnable() {
            public void run() { 
                fbManager.logout(); 
            }});
    }
	
    boolean isLoggedIn() {
        return fbManager.isLoggedIn();
    }
    
    int getLoginResponse() {
        // Reads a static field of FBManager, so the value is shared across activity instances.
        return FBManager.fbLoginResponse.result;
    }
    
    /**
     * Returns false without posting when not logged in; true only means the post was queued on the
     * UI thread.
     */
    boolean post(final String name, final String caption, final String description, final String link,
            final String picture) {
        
        boolean result = false;
        if (fbManager.isLoggedIn()) {
            runOnUiThread(new Runnable() {
                public void run() { 
                    fbManager.post(name, caption, description, link, picture); 
                }});
            
            result = true;
        }
        
        return result;
    }
    
    void postFeed(final String appId, final String aNamespace, final int actionType, final String title,
            final String description, final String imageURL) {
        
        if (fbManager.isLoggedIn()) {
            runOnUiThread(new Runnable() {
                public void run() { 
                    // actionType is an index into FBManager.ACTION_TYPE values, so 0 selects the
                    // first constant; an index outside the array throws on the UI thread.
                    fbManager.postFeed(appId, aNamespace, FBManager.ACTION_TYPE.values()[actionType], 
                            title, description, imageURL); 
                }});
        }
    }

    //////////////////
    void startSession(String apiKey, boolean printCRC) {
        // The analytics methods below forward only when kontagentManager exists.
        if (kontagentManager != null) {
            kontagentManager.startSession(apiKey, printCRC);
        }
    }

    void stopSession() {
        if (kontagentManager != null) {
            kontagentManager.stopSession();
        }
    }
    
    void sendDeviceInfo(String deviceInfo) {
        if (kontagentManager != null) {
            kontagentManager.sendDeviceInfo(deviceInfo);
        }
    }
    
    public void logEvent(String eventName) {
        if (kontagentManager != null) {
            kontagentManager.logEvent(eventName);
        }
    }
    
    public void logEvent(String eventName, String[] paramNames, String[] paramValues) {
        if (kontagentManager != null) {
            kontagentManager.logEvent(eventName, paramNames, paramValues);
        }       
    }
    
    /**
     * Amount is in cents, so 199 stands for 1.99.
     */
    public void logMonetization(final int amountInCents) {
        if (kontagentManager != null) {
            kontagentManager.logMonetization(amountInCents);
        }                
    }
    
    public void logMonetization(final int amountInCents, final String[] paramNames, final String[] paramValues)
    {
    	if (kontagentManager != null) {
            kontagentManager.logMonetization(amountInCents, paramNames, paramValues);
        }                
    }
    
    /**
     * False without mtManager, as in carrier builds.
     */
    public boolean canReviewGame() {
        if (mtManager != null) {
            return mtManager.canReviewGame();
        }
        return false;
    }
    
    public void reviewGame() {
        if (mtManager != null) {
            mtManager.reviewGame();
        }
    }
    
    // Need to know the screen density (logical, not physical!!!!)
    public float getScreenDensity() {
        // density is the logical scale factor relative to 160 dpi, so a 320 dpi screen reports
        // 2.0.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        
        return metrics.density;
    }
    
    public String getVersionName() {
        return HeloBuildInfo.getVersionName();
    }

    public int getVersionCode() {
        return HeloBuildInfo.getVersionCode();
    }

    public String getApplicationLabel() {
        return HeloBuildInfo.getApplicationLabel();
    }
    
    public boolean getShouldUseHardwareScaling() {
    	// Logs the value at error level in both branches.
    	boolean result = HeloBuildInfo.getShouldUseHardwareScaling();
    	if (result)
            Log.e(LOG_TAG, "getShouldUseHardwareScaling result = true");
    	else
            Log.e(LOG_TAG, "getShouldUseHardwareScaling result = false");
        return result;
    }
    
    public boolean installerExists () {
    	return (installer != null);
    }
    
    public boolean needToDrawDownloadProgress() {
    	
    	boolean result = false;
        
        if(downloader != null)
        {
        	result = downloader.shouldDraw();
    	}
    		
    	return result;
    }
    
    /**
     * delay is in seconds from now; delay 3600 sets an RTC_WAKEUP alarm one hour ahead, which may
     * wake the device. The extras written below apply to this request code's PendingIntent.
     */
    void scheduleNotification(String msg, int delay, int dataParam, boolean requiresApp){
    	//first initialize the PendingIntent
        
        Log.e( EA_DOWNLOADER, "HeloActivity scheduleNotification");
        
        intent.putExtra("message", msg);
        intent.putExtra("dataParam", dataParam);
        intent.putExtra("requiresApp", requiresApp);
        // Each call takes a new request code, kept across runs, so it gets its own PendingIntent.
        // With flags 0, reusing a code for this same intent would return the existing PendingIntent
        // with its old extras, and the alarm would replace the earlier one.
        PendingIntent pi = PendingIntent.getBroadcast( this, requestCodeCounter++, intent, 0);
        // commit writes the preference synchronously before the alarm is set.
        getPreferences(MODE_PRIVATE).edit().putInt("requestCodeCounter", requestCodeCounter).commit();
        if( !pendingIntents.contains(pi) ){	//avoid adding the intent twice
        	Log.e( EA_DOWNLOADER, "adding intent");
            pendingIntents.add(pi);
        } 
        
        Calendar cal = Calendar.getInstance();
        // add the delay in seconds to the current time
        cal.setTimeInMillis(System.currentTimeMillis());
        cal.add(Calendar.SECOND, delay);
        
        AlarmManager   am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        //set the alarm
        am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pi);
    }
    /**
     * Cancels each alarm with a request code below the counter plus those kept in pendingIntents,
     * then resets the in-memory counter to 0 without writing the preference; the next
     * scheduleNotification saves the new value.
     */
    void cancelLocalNotification(){
    	Log.e( EA_DOWNLOADER, "HeloActivity cancelLocalNotification");
    	
        AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Alarms set in an earlier run are not in pendingIntents; their request codes find them.
        for(int i = 0; i < requestCodeCounter; i++)
            pendingIntents.add(PendingIntent.getBroadcast(this, i, intent, 0));
        //cancel all possible notifications that might have been scheduled
        for(int i = 0; i < pendingIntents.size(); i++ ){
            try{
            	Log.e( EA_DOWNLOADER, "cancelling intent");
                // Each cancel is wrapped on its own, so one failure does not stop the rest of the
                // loop.
                alarm.cancel( pendingIntents.get(i) );
            }
            catch(Exception e){
            	Log.e( EA_DOWNLOADER, "AlarmManager update was not canceled. " + e.toString());
            }
        }
        pendingIntents.clear();
        requestCodeCounter = 0;
    }
    
    /**
     * Only dataParam is kept, message is not stored, and a later call overwrites a value that was
     * not yet read.
     */
    public void handleNotification(String message, int dataParam) {
        dataParamForNotification = dataParam;
    }
    
    public boolean hasNotification() {
        return (dataParamForNotification != NOTIFICATION_DATA_PARAM_NONE);
    }
    
    /**
     * Passing true consumes the notification so hasNotification then returns false; passing false
     * reads it without clearing.
     */
    public int getLastestNotificationDataParam(boolean clearUp) {
        int param = dataParamForNotification;
        
        if (clearUp) {
            dataParamForNotification = NOTIFICATION_DATA_PARAM_NONE;
        }
        
        return param;
    }
}

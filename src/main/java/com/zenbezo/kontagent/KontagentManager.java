/*
 * Wraps the static Kontagent analytics calls behind an instance tied to one HeloActivity.
 * startSession opens a session in test or production mode, and the other methods forward device
 * details, custom events and revenue figures. The array overloads turn parallel name and value
 * arrays into a map, and fall back to the map-less call when no names are given.
 */
package com.zenbezo.kontagent;

import android.os.Build;
import android.util.Log;

import com.zenbezo.native_activity.HeloActivity;
import com.kontagent.Kontagent;

import java.util.HashMap;
import java.util.Map;

public class KontagentManager {
	
	HeloActivity	activity = null;
	
	public KontagentManager(HeloActivity activity){
		this.activity = activity;
	}
    
	/**
	 * Test mode starts the session with the "test" label and turns debug output on. Production
	 * mode passes the "production" label plus an extra true flag and turns debug output off.
	 */
	public void startSession(String api_key, boolean bTestMode){
		if(bTestMode){
			Log.e("HELO_PRINT_DEBUG", "started TEST_MODE");
			Kontagent.startSession(api_key, activity, "test");
			Kontagent.enableDebug();
        } else {
        	Log.e("HELO_PRINT_DEBUG", "started PRODUCTION_MODE");
        	Kontagent.startSession(api_key, activity, "production", true);
        	Kontagent.disableDebug();
        }        
    }	
	public void stopSession(){
		Kontagent.stopSession();
	}
	
	
	/**
	 * The map holds the given app version and the device name that Android reports in
	 * Build.DEVICE.
	 */
	public void sendDeviceInfo(String appVersion){
		Map<String, String> optionalParams = new HashMap<String, String>();
		optionalParams.put("v_maj", appVersion);
		optionalParams.put("d", Build.DEVICE);
		Kontagent.sendDeviceInformation(optionalParams);
	}
	
	public void logEvent(String eventName){
		Kontagent.customEvent(eventName, null);
	}
	
	/**
	 * params and values are read pairwise by index, so values must be at least as long as params,
	 * and a repeated name keeps its last value. An empty params array sends the event with a null
	 * map through the single-argument overload.
	 */
	public void logEvent(String eventName, String[]params, String[]values){
		if(params.length>0) {
			Map<String, String> optionalParams = new HashMap<String, String>();
			for(int i=0;i<params.length;i++){
				optionalParams.put(params[i], values[i]);
			}
			Kontagent.customEvent(eventName, optionalParams);
		}else {
			logEvent(eventName);
		}
	}
	
	public void logMonetization(int cents){
		Kontagent.revenueTracking(cents, null);
	}
	
	/**
	 * Uses the same pairing rules as the event overload: names and values are matched by index,
	 * and an empty params array falls back to sending cents with no map.
	 */
	public void logMonetization(int cents, String[]params, String[]values){
		if(params.length>0) {
			Map<String, String> optionalParams = new HashMap<String, String>();
			for(int i=0;i<params.length;i++){
				optionalParams.put(params[i], values[i]);
			}
			Kontagent.revenueTracking(cents, optionalParams);
		}else {
			logMonetization(cents);
		}
	}
	
}

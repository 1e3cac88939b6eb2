/*
 * Wraps the Facebook SDK session for the activity. login opens the active session and records the
 * outcome in a static flag, while post and postFeed build POST requests, queue them and call
 * handleTask. handleTask runs the queue only when the session holds both publish permissions;
 * otherwise it asks for them once, and the login callback calls it again after the session opens.
 * The static session is shared by every method, and handleActivityResult must receive activity
 * results for login and permission dialogs to finish.
 */
package com.zenbezo.facebook;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.zenbezo.native_activity.HeloActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class FBManager implements Request.Callback{ 
	
	/**
	 * Each constant carries a fixed int in result, from 0 to 3, for callers that need a plain
	 * number rather than the enum.
	 */
	public static enum FBLoginResponse
	{
		FB_LOGIN_NONE(0),
		FB_LOGIN_SUCCESS(1),
		FB_LOGIN_FAILURE(2),
		FB_LOGIN_WAITING(3);

		public final int result;
		private FBLoginResponse(int val)
		{
			result = val;
		}
	}
	
	public static enum ACTION_TYPE
	{
		ACTION_TYPE_EARN_ACHIVEMENT(0),
		ACTION_TYPE_EARN_BADGE(1),
		ACTION_TYPE_UNLOCK(2),
		ACTION_TYPE_COMPLETE(3),
		ACTION_TYPE_POST_LORE(4),
		ACTION_TYPE_FB_LIKE(5);
		
		public final int result;
		private ACTION_TYPE(int val)
		{
			result = val;
		}
	}
	
    /**
     * Static, so every instance shares it: login sets WAITING, and the callback later sets SUCCESS
     * or FAILURE.
     */
    public static FBLoginResponse fbLoginResponse = FBLoginResponse.FB_LOGIN_NONE;
    static Session session = null;
    HeloActivity activity = null;
    /**
     * Never reset, so publish permissions are requested at most once per instance; later calls
     * with permissions still missing leave tasks queued.
     */
    private boolean permissionsRequested = false;
    
    /**
     * Pending requests. They are executed and cleared together in handleTask, so none is sent
     * twice.
     */
    Vector<RequestAsyncTask> tasks = new Vector<RequestAsyncTask>();
    List<String> permissions = new ArrayList<String>();
    
    public FBManager(HeloActivity activity)
    {
    	this.activity = activity;
    	permissions.add("publish_actions");
    	permissions.add("publish_stream");
    }
       
    public void login(boolean allowLoginUI)
    {
    	fbLoginResponse = FBLoginResponse.FB_LOGIN_WAITING;
    	Session.openActiveSession(activity, allowLoginUI, new Session.StatusCallback() {
		  @Override
		  public void call(Session sesh, SessionState state, Exception exception) {
		    // The callback can fire on any state change. session is assigned before the check so
		    // that isLoggedIn and handleTask see it.
		    session = sesh;
		    if (session.isOpened()) 
		    {	    
		    	fbLoginResponse = FBLoginResponse.FB_LOGIN_SUCCESS;
		        // Posts queued before login finished are sent from here, provided the permissions
		        // are already granted.
		        if(tasks.size() > 0)
		        	handleTask();
		    }
		    else
		    {
		    	fbLoginResponse = FBLoginResponse.FB_LOGIN_FAILURE;
		    }
		  }
    	});
    }
    
    public void logout()
    {
    	if(session != null)
    		session.closeAndClearTokenInformation();
    }
    
    public boolean isLoggedIn()
    {
    	if(session != null)
    		return session.isOpened();
    	else
    		return false;
    }
    
    public FBLoginResponse getLoginResponse()
    {
    	return fbLoginResponse;
    }
    
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data)
    {
      if(session != null)
    	return session.onActivityResult(activity, requestCode, resultCode, data);
      else
    	  return false;
    }
    
    public void post(String name, String caption, String description, String link, String picture)
    {
    	Bundle params = new Bundle();
		params.putString("name", name);
		params.putString("caption", caption);
		params.putString("description", description);
		params.putString("link", link);
		params.putString("picture", picture);
		
		// The request is built and queued even before login; handleTask keeps it waiting until the
		// session is set.
		Request request = new Request(session,"me/feed", params, HttpMethod.POST, this);   
		RequestAsyncTask task = new RequestAsyncTask(request);
		
		tasks.add(task);  
		
		handleTask();
    }
    
    public void postFeed(String appID, String namespace, ACTION_TYPE actionType, String title, String description, String imageURL)
    {
    	Bundle params = new Bundle();
    	
    	// For example, UNLOCK with namespace "game" gives the path "me/game:unlock" and the
    	// parameter key "lore_fragment". POST_LORE gives "me/game:feed" with an empty key.
    	String action = getActionPath(actionType, namespace);
		String objectName = getObjectName(actionType);
		String url = getURL(appID, namespace, actionType, title, description, imageURL);
		
		params.putString(objectName, url);
		
		Request request = new Request(session, action, params, HttpMethod.POST, this);	
		RequestAsyncTask task = new RequestAsyncTask(request);
		tasks.add(task);
		
		handleTask();
    }
    
    private void handleTask()
    {
        // Until the login callback sets the session, tasks stay queued for it to flush.
        if(session == null)
        	return;
        // Both permissions from the constructor must be present; holding only one still triggers
        // the request branch.
        if(session.getPermissions().containsAll(permissions))
        {
          if(tasks.size() > 0)
          {
    	    for(int i = 0; i < tasks.size(); i++)
   	          tasks.get(i).execute();
    	    tasks.clear();
          }
        }
        else if(!permissionsRequested)
	    {
	      Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(activity, permissions);
	      // The user's answer comes back through the activity result, which handleActivityResult
	      // passes to the session.
	      session.requestNewPublishPermissions(newPermissionsRequest);          
	      permissionsRequested = true;
	    }
    }
  
    public String getActionPath(ACTION_TYPE actionType, String appNamespace)
    {
    	String action ="";
    	if(actionType == ACTION_TYPE.ACTION_TYPE_EARN_ACHIVEMENT)
    		action = "earn";
    	else if(actionType == ACTION_TYPE.ACTION_TYPE_EARN_BADGE)
    		action = "earn";
    	else if(actionType == ACTION_TYPE.ACTION_TYPE_UNLOCK)
    		action = "unlock";
    	else if(actionType == ACTION_TYPE.ACTION_TYPE_COMPLETE)
    		action = "complete";
    	else if(actionType == ACTION_TYPE.ACTION_TYPE_POST_LORE)
    		action = "feed";
    	else if(actionType == ACTION_TYPE.ACTION_TYPE_FB_LIKE)
    		action = "feed";
    	
    	// EARN_BADGE with namespace "game" returns "me/game:earn", the same action as
    	// EARN_ACHIVEMENT.
    	return "me/" + appNamespace + ":" + action;
    }
    
    public String getObjectName(ACTION_TYPE actionType) 
    {
    	String result = "";
    	
    	switch (actionType) {
		case ACTION_TYPE_EARN_ACHIVEMENT:
			result = "motuachievement";
			break;
		case ACTION_TYPE_EARN_BADGE:
			result = "badge";
			break;
		case ACTION_TYPE_UNLOCK:
			result = "lore_fragment";
			break;
		case ACTION_TYPE_COMPLETE:
			result = "motuchallenge";
			break;
		case ACTION_TYPE_POST_LORE:
		case ACTION_TYPE_FB_LIKE:
		default:
			result = "";
			break;
		}
    	
    	return result;
    	
    }
    
    /**
     * Uses the same mapping as getObjectName; keep both switches in step. Title, description and
     * image URL are URL-encoded, so spaces and ampersands in them stay within their values.
     */
    public String getURL(String appId, String namespace, ACTION_TYPE actionType, String title, String description, String imageURL)
    {  
    	String objectName = "";
    	String result="";

    	switch (actionType) {
		case ACTION_TYPE_EARN_ACHIVEMENT:
			objectName = "motuachievement";
			break;
		case ACTION_TYPE_EARN_BADGE:
			objectName = "badge";
			break;
		case ACTION_TYPE_UNLOCK:
			objectName = "lore_fragment";
			break;
		case ACTION_TYPE_COMPLETE:
			objectName = "motuchallenge";
			break;
		case ACTION_TYPE_POST_LORE:
		case ACTION_TYPE_FB_LIKE:
		default:
			objectName = "";
			break;
		}
    	
    	// EARN_BADGE with namespace "game" gives "game:badge"; POST_LORE and FB_LIKE give "game:"
    	// with nothing after the colon.
    	String type = namespace + ":" + objectName;
    	
    	String body = "";

    	result += "http://achievements.example/achievementsv1.php?";
    	// appId and type are appended without encoding, unlike the three values on the following
    	// lines.
    	result += "fb:app_id=" + appId + "&" + "og:type=" + type + "&";
    	result += "og:title=" + Uri.encode(title) + "&og:description=" + Uri.encode(description) + "&";
    	result += "og:image=" + Uri.encode(imageURL) + "&";
    	// body is always empty, so the URL ends in "body=".
    	result += "body=" + body;
    	
    	return result;
    }

	/**
	 * Responses are ignored, so a request that fails is neither retried nor reported.
	 */
	@Override
	public void onCompleted(Response response) {
		
	}
}

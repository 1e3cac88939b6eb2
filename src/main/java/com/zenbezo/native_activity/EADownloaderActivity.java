/*
 * Runs a full-screen, landscape GL surface while a com.eamobile DownloadActivity fetches assets.
 * The activity forwards resume and destroy to that downloader, then ends when the downloader
 * reports a result. startDownloadActivity hands the downloader a GL context and depends on the
 * downloader object created in onCreate.
 */
package com.zenbezo.native_activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.eamobile.DownloadActivity;
import com.eamobile.IDownloadActivity;

import javax.microedition.khronos.opengles.GL10;

public class EADownloaderActivity extends Activity implements IDownloadActivity
{
		private GLSurfaceView glSurfaceView = null;
		private SampleRenderer renderer =  null;
		private DownloadActivity activity = null;
		
		/**
		 * Standard Android onCreate() callback
		 */
		@Override
		protected void onCreate(Bundle savedInstanceState)
		{
			Log.d("EA_DOWNLOADER","EADownloaderActivity onCreate ");
			super.onCreate(savedInstanceState);
			
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			
			glSurfaceView = new GLSurfaceView(this);
			renderer =  new SampleRenderer(this);
			glSurfaceView.setRenderer(renderer);
			setContentView(glSurfaceView);
			// The downloader is created only after the GL view is set as content, and it is given
			// an empty asset path.
			activity = new DownloadActivity(this);
			activity.setAssetPath("");
	
		}
		
		@Override
		protected void onResume() 
		{
			try
			{
				// The null check is needed because onResult clears the downloader after a
				// successful result.
				if(activity != null)
				{
					activity.onResume();
				}
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			super.onResume();
			
			glSurfaceView.onResume();
		}
	 
		@Override
		protected void onPause() 
		{
			super.onPause();
			      
			glSurfaceView.onPause();
		}
		
		@Override
		protected void onDestroy() 
		{
			if(activity != null)
			{
				activity.onDestroy();
			}
			super.onDestroy();
		}
			
		@Override
		public void onResult(String assetPath, int status)
		{
			// On success, the activity returns RESULT_OK, tears down and clears the downloader,
			// and finishes; any other status finishes and exits the process.
			if(status == Activity.RESULT_OK)
			{
				setResult(Activity.RESULT_OK);
				activity.destroyDownloadActvity();
				activity = null;
				finish();
			}
			else
			{
				finish();
				System.exit(0);
			}
			if(activity != null)
			{
				activity.destroyDownloadActvity();
				activity = null;
			}
		}
		
		@Override
		public void onWindowFocusChanged(boolean hasFocus) 
		{
		    super.onWindowFocusChanged(hasFocus);

		    // Regaining focus also resumes the downloader, so its onResume can run alongside the
		    // one in onResume.
		    if(hasFocus && activity != null)
		    {
		    	activity.onResume();
		    }
		}
		
		public void startDownloadActivity(GL10 gl)
		{
			// Passes this activity for three roles; it fails if called before onCreate or after a
			// successful onResult has cleared the downloader.
			activity.init(this,this,this,gl);
		}

	
}

/*
 * GL renderer whose only job is to pass the GL10 from surface creation to the
 * EADownloaderActivity, which then starts its download. The change and draw callbacks only log.
 */
package com.zenbezo.native_activity;

import android.opengl.GLSurfaceView;
import android.util.Log;

import com.zenbezo.downloader.CarrierDownloader;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class SampleRenderer implements GLSurfaceView.Renderer
{
    CarrierDownloader m_downloader = null;
    public GL10 glContext = null;
    EADownloaderActivity m_eaDownloaderActivity = null;


    public SampleRenderer(EADownloaderActivity eaDownloaderActivity)
    {
    	m_eaDownloaderActivity = eaDownloaderActivity;
    }
    
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) 
	{
		Log.d("EA_DOWNLOADER", "onSurfaceCreated");

		glContext = gl;
		
		// GLSurfaceView calls onSurfaceCreated again whenever the GL context is recreated, so the
		// download can be started more than once.
		m_eaDownloaderActivity.startDownloadActivity(glContext);
	}
	
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) 
	{
		Log.d("EA_DOWNLOADER", "onSurfaceChanged");
	}

	@Override
	public void onDrawFrame(GL10 gl) 
	{
		Log.d("EA_DOWNLOADER", "onDrawFrame");
	}


}

/*
 * Shows a two-stage splash over the loader activity in landscape. A first image appears on a
 * full-screen white layout, and after m_Delay a second image replaces it. After another m_Delay
 * the image is removed and the layout turns transparent, about 11 seconds in all. The timer tasks
 * run off the UI thread, so each one only posts a Runnable to the UI thread. The change task
 * schedules the stop task, and the stop task ends the timer.
 */
package com.android.mainactivity;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalrorel.game.jailrunpuzzle.R;
import com.ideaworks3d.marmalade.LoaderActivity;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends LoaderActivity 
{	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{    
		super.onCreate(savedInstanceState);
		m_Activity = this;
		LoaderActivity.m_Activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		LoaderActivity.m_Activity.runOnUiThread(m_UiThreadStartLogo);
		// onCreate runs on the UI thread, so runOnUiThread above runs the start Runnable at once,
		// and m_ImgView exists before the change task fires 5500 ms later.
		m_Timer.schedule(new ChangeLogoTimerTask(), m_Delay);
    }

	@Override
	protected void onDestroy()
    {
    	super.onDestroy();
    }
	
	private ImageView 		m_ImgView;
	private RelativeLayout 	m_Layout;
	private static final 	int m_Delay = 5500; // Logo delay in ms
	private static MainActivity m_Activity;
	private final Timer 	m_Timer = new Timer(); // one thread for both tasks, ended by the last

    private final Runnable m_UiThreadStartLogo = new Runnable()
    {
        public void run()
        {
        	m_ImgView = new ImageView(LoaderActivity.m_Activity);			
			m_ImgView.setBackgroundResource(R.drawable.hc_splash);						
			m_ImgView.setVisibility(View.VISIBLE);
			
			// specify layout parameters
            m_Layout = new RelativeLayout(LoaderActivity.m_Activity);
            m_Layout.setGravity(Gravity.CENTER);
            m_Layout.setBackgroundColor(Color.WHITE);
            m_Layout.addView(m_ImgView);            
			LoaderActivity.m_Activity.addContentView(m_Layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    };
    
    private final Runnable m_UiThreadStopLogo = new Runnable()
    {
        public void run()
        {
			if (m_ImgView != null)
			{
				// The layout stays in the content view; clearing its white background and removing
				// the image lets the content behind it show.
				m_Layout.setBackgroundColor(Color.TRANSPARENT);
				m_Layout.removeView(m_ImgView);
			}
        };
    };
    
    private final Runnable m_UiThreadChangeLogo = new Runnable()
    {
    	public void run()
    	{
    		m_ImgView.setBackgroundResource(R.drawable.bl_splash);
    		m_Timer.schedule(new StopLogoTimerTask(), m_Delay);
    	}
    };
    
	public class StopLogoTimerTask extends TimerTask	
	{
		@Override
		public void run()	
		{
			// Cancelling from inside the last task ends the timer thread once this run finishes,
			// and no further tasks can be scheduled on it.
			m_Timer.cancel();
			LoaderActivity.m_Activity.runOnUiThread(m_UiThreadStopLogo);
		}
	};
    
    public class ChangeLogoTimerTask extends TimerTask	
	{	
		@Override
		public void run()	
		{			
			LoaderActivity.m_Activity.runOnUiThread(m_UiThreadChangeLogo);
		}
	};
}

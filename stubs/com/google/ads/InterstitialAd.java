// Stand-in for the AdMob ad service, which can't be had here: a load answers later on the UI
// thread, received when the device has a connected network; a received ad shows once, as a plain
// full-screen dialog.
package com.google.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class InterstitialAd implements Ad
{
	private final Activity activity;
	private AdListener listener;
	private boolean received;

	/**
	 * adUnitId is ignored here, while the SDK uses it to choose the ad.
	 */
	public InterstitialAd(Activity activity, String adUnitId)
	{
		this.activity = activity;
	}

	public void setAdListener(AdListener listener)
	{
		this.listener = listener;
	}

	public void loadAd(AdRequest request)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run()
			{
				NetworkInfo network = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
				// Here success depends only on a connected network, while the SDK's answer comes
				// from its ad server.
				received = network != null && network.isConnected();
				if (received)
				{
					listener.onReceiveAd(InterstitialAd.this);
				}
				else
				{
					listener.onFailedToReceiveAd(InterstitialAd.this, AdRequest.ErrorCode.NETWORK_ERROR);
				}
			}
		});
	}

	public void show()
	{
		if (!received)
		{
			return;
		}
		received = false;
		Dialog dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
		View screen = new View(activity);
		screen.setBackgroundColor(Color.rgb(120, 40, 160));
		dialog.setContentView(screen);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d)
			{
				listener.onDismissScreen(InterstitialAd.this);
			}
		});
		dialog.show();
		listener.onPresentScreen(InterstitialAd.this);
	}
}

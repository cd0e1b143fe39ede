// Stand-in for the AdMob ad service, which can't be had here: a banner shows as a solid bar of its
// size and keeps the request it last loaded.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public class AdView extends View implements Ad
{
	private AdRequest request;

	public AdView(Activity activity, AdSize size, String adUnitId)
	{
		super(activity);
		float density = activity.getResources().getDisplayMetrics().density;
		setMinimumWidth((int) (size.width * density));
		setMinimumHeight((int) (size.height * density));
		setBackgroundColor(Color.rgb(0, 150, 70));
	}

	/**
	 * Only keeps the request; the SDK's loadAd also fetches an ad.
	 */
	public void loadAd(AdRequest request)
	{
		this.request = request;
	}
}

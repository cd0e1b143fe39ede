/*
 * Shows a bottom-centred banner ad and a full-screen interstitial ad over the loader activity's
 * content. InitAds must run first because it creates both ads on the UI thread. The show, hide and
 * interstitial methods also post their view changes to the UI thread, and they return
 * ADVIEW_NOT_INITIALIZED while the banner does not exist yet. Banner requests alternate gender
 * through the static female flag. The interstitial reloads itself after a failed load and after it
 * is dismissed.
 */
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;
import com.ideaworks3d.marmalade.LoaderActivity;

class AdMobAndroid 
{
	public int InitAds(final String pub_id)
	{
		// The setup can run after InitAds has returned 0, so until it runs adView stays null and
		// the other methods return ADVIEW_NOT_INITIALIZED.
		LoaderActivity.m_Activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run()
			{
				adView = new AdView(LoaderActivity.m_Activity, AdSize.BANNER, pub_id);
				LoadAd();
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		        params.gravity = Gravity.BOTTOM | Gravity.CENTER;
		        LoaderActivity.m_Activity.addContentView(adView, params);
		        
		        // create interstitial
		        interstitial = new InterstitialAd(LoaderActivity.m_Activity, pub_id);
		        // load interstitial ad
		        interstitial.loadAd(new AdRequest());
		        interstitial.setAdListener(new AdListener() {
					
					@Override
					public void onReceiveAd(Ad ad) {
						
						request_count = 0;
					}
					
					@Override
					public void onPresentScreen(Ad ad) {}
					
					@Override
					public void onLeaveApplication(Ad ad) {}
					
					@Override
					public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode code) {
						// request_count starts at 1, so before any ad arrives failures raise it to
						// 2 through 10 and only the first 8 retry; after a success resets it to 0,
						// up to 9 retries follow.
						request_count++;
						if (request_count < MAX_REQUESTS) 
						{
							interstitial.loadAd(new AdRequest());
						}
					}
					
					@Override
					public void onDismissScreen(Ad ad) {
						// Reloading on dismissal gives the next ShowInterstitial a fresh ad to
						// show.
						if (ad == interstitial) 
						{
							interstitial.loadAd(new AdRequest());
						}
					}
				});
			}
		});
				
		return 0;
	}
	
	/**
	 * Each call flips female, so successive banner requests alternate between the two gender
	 * settings.
	 */
	private void LoadAd()
	{
		if (female)
		{
			AdRequest request = new AdRequest();
			request.setGender(AdRequest.Gender.FEMALE);
			adView.loadAd(request);
		}
		else
		{
			AdRequest request = new AdRequest();
			request.setGender(AdRequest.Gender.MALE);
			adView.loadAd(request);
		}
		// female starts false, so the first request asks for MALE, the second for FEMALE, and so
		// on.
		female = !female;
	}
	
    public int ShowAds()
	{
		int result = ADVIEW_NOT_INITIALIZED;
		if (adView != null)
		{
			result = 0;
			LoaderActivity.m_Activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() 
				{
					adView.setVisibility(View.VISIBLE);
				}
			});
		}
		
		return result;
	}
	
	public int HideAds()
	{
		int result = ADVIEW_NOT_INITIALIZED;
		if (adView != null)
		{
			result = 0;
			
			LoaderActivity.m_Activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() 
				{
					adView.setVisibility(View.INVISIBLE);
					// A new banner is requested while the banner is hidden, which also moves the
					// gender alternation one step on.
					LoadAd();
				}
			});
		}
		
		return result;
	}
	
	public int ShowInterstitial()
	{
		int result = ADVIEW_NOT_INITIALIZED;
		if (adView != null)
		{
			result = 0;
			
			LoaderActivity.m_Activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					interstitial.show();
				}
			});
		}
		
		return result;
	}
	
	private static final int ADVIEW_NOT_INITIALIZED = 1;
	
	private AdView adView;
	private InterstitialAd interstitial;
	private static int request_count = 1;
	private static final int MAX_REQUESTS = 10;
	private static boolean female = false;
}

/*
 * Checks what AdMobAndroid promises, running against the stub ad classes inside a Robolectric
 * MainActivity. Calls return 1 before InitAds and 0 after it. The tests also cover where the
 * banner sits, how hiding and showing toggle and reload it, and how failed interstitial loads are
 * retried. Each test launches a fresh activity and reads private state through reflection.
 * Interstitial answers arrive through posts to the main looper, so tests call idle before looking
 * at them.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.mainactivity.MainActivity;
import com.google.ads.AdView;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdMobAndroidTest
{
	private final AdMobAndroid ads = new AdMobAndroid();
	private Activity activity;

	@Before
	public void launch()
	{
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void initAddsBannerAtBottomCentreWithARequest() throws Exception
	{
		// A successful InitAds returns 0 and must have loaded a request, which the stub AdView
		// keeps in its private request field.
		assertEquals(0, ads.InitAds("pub-id"));
		AdView banner = banner();
		assertEquals(Gravity.BOTTOM | Gravity.CENTER, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
		assertNotNull(field(banner, "request"));
	}

	@Test
	public void bannerCallsNeedInitThenToggleVisibilityAndReload() throws Exception
	{
		// No banner exists yet, so both calls must report 1.
		assertEquals(1, ads.ShowAds());
		assertEquals(1, ads.HideAds());
		ads.InitAds("pub-id");
		// The first request's gender is kept so the reload that HideAds triggers can be told
		// apart: the new request must carry a different gender.
		Object gender = field(field(banner(), "request"), "gender");

		assertEquals(0, ads.HideAds());
		assertEquals(View.INVISIBLE, banner().getVisibility());
		assertNotEquals(gender, field(field(banner(), "request"), "gender"));
		assertEquals(0, ads.ShowAds());
		assertEquals(View.VISIBLE, banner().getVisibility());
	}

	@Test
	public void interstitialShowsOnceReceivedAndReloadsWhenClosed()
	{
		// With no InitAds there is no interstitial, so 1 is expected.
		assertEquals(1, ads.ShowInterstitial());
		ads.InitAds("pub-id");
		// The stub answers loadAd by posting to the main looper, and idle runs that post so the ad
		// counts as received.
		idle();
		assertEquals(0, ads.ShowInterstitial());
		Dialog first = ShadowDialog.getLatestDialog();
		assertTrue(first.isShowing());

		// Dismissing fires onDismissScreen, and idle lets the reload answer. The stub shows each
		// received ad only once, so a showing dialog that is not the first one proves the reload
		// happened.
		first.dismiss();
		idle();
		ads.ShowInterstitial();
		assertNotSame(first, ShadowDialog.getLatestDialog());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void failedLoadsRetryUpToMaxAndAReceivedAdResetsTheCount() throws Exception
	{
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
		// With no active network every stub load fails, and a count of 10 shows failures are
		// retried up to that maximum and then stop.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		ads.InitAds("pub-id");
		idle();
		assertEquals(10, field(AdMobAndroid.class, "request_count"));

		shadowOf(connectivity).setActiveNetworkInfo(network);
		// A fresh instance is used on purpose: reading request_count through the class proves it
		// is static and shared, so one received ad here resets it to 0.
		new AdMobAndroid().InitAds("pub-id");
		idle();
		assertEquals(0, field(AdMobAndroid.class, "request_count"));
	}

	private AdView banner()
	{
		ViewGroup content = activity.findViewById(android.R.id.content);
		return (AdView) content.getChildAt(content.getChildCount() - 1);
	}

	private static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Object field(Object owner, String name) throws Exception
	{
		// A Class owner means a static field read with the class as receiver. Otherwise
		// getDeclaredField looks only at the object's own runtime class, so inherited fields are
		// not found.
		Field field = (owner instanceof Class ? (Class<?>) owner : owner.getClass()).getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}
}

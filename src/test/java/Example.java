/*
 * Plays the engine's part at start-up and prints what it sees instead of asserting anything. It
 * launches MainActivity, calls every public s4eDeviceInfo method by reflection, and drives
 * AdMobAndroid through its banner and interstitial calls. It then reports the splash screen as
 * time passes. Posted work runs only when idle drains the main looper, so each wait is followed by
 * an idle.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.mainactivity.MainActivity;
import com.google.ads.AdView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Comparator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: Android (Robolectric here) launches MainActivity, then this plays the engine's native
 * code, which creates the extensions and calls their public methods by name. Run it with
 * mvn -q test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example
{
	private Activity activity;

	@Test
	public void run() throws Exception
	{
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		printSplash("at start");

		// getDeclaredMethods returns methods in no set order, so sorting them by name keeps the
		// printed output the same from run to run.
		Class<?> deviceInfo = Class.forName("com.jalrorel.s4eDeviceInfo");
		Constructor<?> create = deviceInfo.getDeclaredConstructor();
		create.setAccessible(true);
		Object info = create.newInstance();
		Method[] methods = deviceInfo.getDeclaredMethods();
		Arrays.sort(methods, Comparator.comparing(Method::getName));
		for (Method method : methods)
		{
			if (Modifier.isPublic(method.getModifiers()))
			{
				method.setAccessible(true);
				// Any method with parameters is called with true and with false, so one boolean
				// parameter is assumed; any other signature makes invoke throw
				// IllegalArgumentException.
				if (method.getParameterCount() == 0)
				{
					System.out.println(method.getName() + "() = " + method.invoke(info));
				}
				else
				{
					System.out.println(method.getName() + "(true) = " + method.invoke(info, true));
					System.out.println(method.getName() + "(false) = " + method.invoke(info, false));
				}
			}
		}

		AdMobAndroid ads = new AdMobAndroid();
		// This prints 1, since no banner exists before InitAds.
		System.out.println("ShowAds() before InitAds = " + ads.ShowAds());
		System.out.println("InitAds(\"pub-id\") = " + ads.InitAds("pub-id"));
		idle();
		System.out.println("ShowAds() = " + ads.ShowAds() + ", banner shown: " + bannerShown());
		System.out.println("HideAds() = " + ads.HideAds() + ", banner shown: " + bannerShown());
		System.out.println("ShowInterstitial() = " + ads.ShowInterstitial() + ", interstitial shown: "
				+ (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));

		// Each 6 s sleep is followed by idle, so work the splash posted during the wait runs
		// before the layout is printed.
		Thread.sleep(6000);
		idle();
		printSplash("after 5.5 s");
		Thread.sleep(6000);
		idle();
		printSplash("after 11 s");
	}

	private boolean bannerShown()
	{
		ViewGroup content = activity.findViewById(android.R.id.content);
		AdView banner = (AdView) content.getChildAt(content.getChildCount() - 1);
		return banner.getVisibility() == View.VISIBLE;
	}

	private void printSplash(String when)
	{
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The splash layout is the content view's first child, and the banner comes after it. Once
		// the image is removed this prints "no image"; otherwise it prints the drawable resource
		// the image was created from.
		ViewGroup layout = (ViewGroup) content.getChildAt(0);
		String shown = layout.getChildCount() == 0 ? "no image"
				: activity.getResources().getResourceEntryName(shadowOf(((ImageView) layout.getChildAt(0)).getBackground()).getCreatedFromResId());
		// The colour prints in hex: white gives ffffffff while the splash shows, and transparent
		// gives 0 afterwards.
		System.out.println("splash " + when + ": " + shown + ", layout " + Integer.toHexString(((ColorDrawable) layout.getBackground()).getColor()));
	}

	private static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}
}

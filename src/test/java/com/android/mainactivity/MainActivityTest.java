/*
 * Checks MainActivity's launch splash. It must be landscape, with a white centred layout showing
 * hc_splash, then bl_splash after the first wait. After the second wait the image is removed and
 * the background turns transparent. Each wait sleeps in real time and then idles the main looper
 * so the posted switches run.
 */
package com.android.mainactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalrorel.game.jailrunpuzzle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	@Test
	public void splashShowsBothLogosThenClears() throws Exception
	{
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		ViewGroup content = activity.findViewById(android.R.id.content);
		RelativeLayout layout = (RelativeLayout) content.getChildAt(content.getChildCount() - 1);
		ImageView image = (ImageView) layout.getChildAt(0);
		assertEquals(Gravity.CENTER, layout.getGravity());
		assertEquals(Color.WHITE, ((ColorDrawable) layout.getBackground()).getColor());
		// getCreatedFromResId names the drawable resource the background came from, so the logo is
		// compared by resource id rather than by pixels.
		assertEquals(R.drawable.hc_splash, shadowOf(image.getBackground()).getCreatedFromResId());

		waitAndIdle(6000);
		assertEquals(R.drawable.bl_splash, shadowOf(image.getBackground()).getCreatedFromResId());

		waitAndIdle(6000);
		// The same ImageView is checked for both logos, so the switch swaps its background, and
		// the end of the splash shows as that view having no parent.
		assertNull(image.getParent());
		assertEquals(Color.TRANSPARENT, ((ColorDrawable) layout.getBackground()).getColor());
	}

	private static void waitAndIdle(long millis) throws InterruptedException
	{
		Thread.sleep(millis);
		shadowOf(Looper.getMainLooper()).idle();
	}
}

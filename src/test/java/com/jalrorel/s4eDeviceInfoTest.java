/*
 * Checks s4eDeviceInfo's queries against values planted in Robolectric's shadows. These cover
 * display size, telephony ids, package name, SD-card path, a CRC over the signing certificate and
 * classes.dex, internet state and free space. Each test first launches MainActivity, then compares
 * the query results with what it planted.
 */
package com.jalrorel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.android.mainactivity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class s4eDeviceInfoTest
{
	private final s4eDeviceInfo info = new s4eDeviceInfo();
	private MainActivity activity;

	@Before
	public void launch()
	{
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void realResolutionIsTheDisplaySize()
	{
		assertEquals(640, info.s4eDeviceGetRealWidth());
		assertEquals(360, info.s4eDeviceGetRealHeight());
	}

	@Test
	public void identityQueries()
	{
		TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setDeviceId("356938035643809");
		shadowOf(telephony).setSimOperator("31026");
		assertEquals("356938035643809", info.s4eDeviceGetID());
		// s4eDeviceGetSMSC is expected to return the SIM operator code, 31026 here, not a
		// message-centre number.
		assertEquals("31026", info.s4eDeviceGetSMSC());
		assertEquals("com.jalrorel.game.jailrunpuzzle", info.s4eDeviceGetPackageName());
		assertEquals(Environment.getExternalStorageDirectory().getPath(), info.s4eDeviceGetSdCardPath());
	}

	@Test
	public void crcJoinsSignatureAndClassesDex() throws Exception
	{
		// The resource APK that Robolectric runs from has no classes.dex.
		assertEquals(0L, info.s4eDeviceGetCRC());

		byte[] dex = "dex\n035\0".getBytes("UTF-8");
		byte[] certificate = {1, 2, 3, 4, 5};
		File apk = File.createTempFile("app", ".apk");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk)))
		{
			zip.putNextEntry(new ZipEntry("classes.dex"));
			zip.write(dex);
		}
		// Pointing sourceDir at the temporary zip and giving a single signature lets the expected
		// value be built in the test from known bytes.
		PackageInfo packageInfo = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());
		packageInfo.applicationInfo.sourceDir = apk.getPath();
		packageInfo.signatures = new Signature[] {new Signature(certificate)};
		// The certificate's CRC32 goes in the high 32 bits and the dex entry's in the low 32. For
		// example, CRCs of 0x1 and 0x2 would give 0x100000002.
		assertEquals((crc(certificate) << 32) | crc(dex), info.s4eDeviceGetCRC());
	}

	@Test
	public void internetNeedsAConnectedActiveNetwork()
	{
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Only an active network in the CONNECTED state counts; a disconnected one and no active
		// network both give false.
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertTrue(info.s4eDeviceCheckInternetConnection());
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		assertFalse(info.s4eDeviceCheckInternetConnection());
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertFalse(info.s4eDeviceCheckInternetConnection());
	}

	@Test
	public void freeSpaceIsAvailableBlocksTimesBlockSize()
	{
		// registerStats takes total, free and available blocks, with 4096-byte blocks assumed.
		// True reads external storage: 1,000,000 × 4096 = 4,096,000,000, beyond int range. False
		// reads the data directory: 2 × 4096 = 8192, so available blocks are used, not the 3 free.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 2000000, 1000000, 1000000);
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 10, 3, 2);
		assertEquals(1000000L * 4096, info.s4eDeviceGetFreeSpace(true));
		assertEquals(2L * 4096, info.s4eDeviceGetFreeSpace(false));
	}

	private static long crc(byte[] bytes)
	{
		// getValue gives the unsigned 32-bit CRC in a long, so shifting it left by 32 cannot pick
		// up a sign bit.
		CRC32 crc = new CRC32();
		crc.update(bytes);
		return crc.getValue();
	}
}

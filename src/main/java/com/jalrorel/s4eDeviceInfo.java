/*
 * Answers device queries: full display size, storage path and free space, a combined checksum of
 * the installed APK, telephony identifiers, package name and network state. The queries that need
 * a context take it from Game.getActivity, so that activity must exist before they are called.
 * Width and height each recompute the size through getScreenSize, and both free-space paths end in
 * getSpaceForFile. The checksum, operator and screen-size code catch failures and return 0, null
 * or a fallback size, while the other methods let exceptions reach the caller.
 */
package com.jalrorel;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;

import com.jalrorel.hcsdk.Game;

import java.lang.reflect.Method;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

class s4eDeviceInfo
{
  //-----------------------------------------------------------------------
  // Device Real Resolution
  //-----------------------------------------------------------------------

  public int s4eDeviceGetRealWidth ()
  {
    // Each call recomputes the size, so width and height come from separate reads and can disagree
    // if the orientation changes between the two calls.
    return getScreenSize().x;
  }

  public int s4eDeviceGetRealHeight ()
  {
    return getScreenSize().y;
  }

  //-----------------------------------------------------------------------
  // SD Card Path
  //-----------------------------------------------------------------------

  public String s4eDeviceGetSdCardPath ()
  {
    return Environment.getExternalStorageDirectory ().getPath ();
  }

  //-----------------------------------------------------------------------
  // APK File CRC32
  //-----------------------------------------------------------------------

  public long s4eDeviceGetCRC ()
  {
    try {
      String packageName = Game.getActivity ().getPackageName ();
      PackageManager pm = Game.getActivity ().getPackageManager ();

      // 1 - get ApplicationInfo, get file path
      ApplicationInfo info = pm.getApplicationInfo (packageName, 0);
      // sourceDir is the path of the installed APK, which is a zip archive.
      String sApkFile = info.sourceDir;

      // 2 - open APK zip file
      ZipFile zipFile = new ZipFile (sApkFile);

      // 3 - check classes.dex crc
      ZipEntry entry = zipFile.getEntry ("classes.dex");
      // The CRC comes from the archive's entry metadata, so the dex data itself is not read; a
      // missing entry makes getEntry return null, and the catch below then returns 0.
      long crc = entry.getCrc ();
      zipFile.close ();

      // 4 - check key crc
      final int stripFlags =   0x00000040; // Integer; PackageManager.GET_SIGNATURES
      PackageInfo packInfo = pm.getPackageInfo (packageName, stripFlags);
      // Only the first signing certificate is hashed.
      byte[] array = packInfo.signatures[0].toByteArray ();
      CRC32 crc32 = new CRC32 ();
      crc32.update (array, 0, array.length);
      long crc32LongValue = crc32.getValue ();
      // signature crc in the high 32 bits, classes.dex crc in the low 32 bits
      crc = (crc32LongValue << 32) | crc;
      // For a signature CRC of 0x11223344 and a dex CRC of 0xAABBCCDD the result is
      // 0x11223344AABBCCDD.
      return crc;
    } catch (Exception e) {
      e.printStackTrace ();
    }
    // 0 signals any failure, such as an unknown package or a missing entry.
    return 0L;
  }
  
  //-----------------------------------------------------------------------
  // device ID
  //-----------------------------------------------------------------------
  //imei
  public String s4eDeviceGetID()
  {
	  TelephonyManager telephonyManager = (TelephonyManager)Game.getActivity().getSystemService(Context.TELEPHONY_SERVICE);
	  // This needs the phone-state permission; without it the call throws, and the exception
	  // reaches the caller.
	  return telephonyManager.getDeviceId();
  }
  
  //-----------------------------------------------------------------------
  // Operator code
  //-----------------------------------------------------------------------
  public String s4eDeviceGetSMSC() 
  {
	  String operator_code = null;
	  try
	  {
		  TelephonyManager tMgr = (TelephonyManager)Game.getActivity().getSystemService(Context.TELEPHONY_SERVICE);
		  // getSimOperator returns the SIM's MCC and MNC digits; if anything throws, operator_code
		  // stays null.
		  operator_code = tMgr.getSimOperator();
		  Log.e("SMSC TEST", ("SMSC: "+operator_code));
	  }
	  catch (Exception e) 
	  {
		  e.printStackTrace();
	  }
	  return operator_code;
  }

  //-----------------------------------------------------------------------
  // package name
  //-----------------------------------------------------------------------

  public String s4eDeviceGetPackageName ()
  {
    return Game.getActivity ().getPackageName ();
  }


  //-----------------------------------------------------------------------
  // check internet connection
  //-----------------------------------------------------------------------

  public boolean s4eDeviceCheckInternetConnection ()
  {
	  ConnectivityManager cm = (ConnectivityManager)Game.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// With no active network getActiveNetworkInfo gives null, which counts as disconnected.
		if (netInfo != null && netInfo.isConnected()) {
		    return true;
		}
		else {
		    return false;
		}
  }

  //-----------------------------------------------------------------------
  // Available Free Space on External or Internal Memory
  //-----------------------------------------------------------------------

  public long s4eDeviceGetFreeSpace (boolean external)
  {
    long result = 0L;

    // true selects the external storage directory, false the data directory.
    if (external) {
      Log.v ("GET FREE SPACE", "External Free Space:");
      result = getExternalFreeSpace ();
    } else {
      Log.v ("GET FREE SPACE", "Internal Free Space:");
      result = getInternalFreeSpace ();
    }
    return result;
  }

  private Point getScreenSize ()
  {
	Log.e("RESOLUTION TEST", "RESOLUTION START");
    Activity context = Game.getActivity ();
    Display display = context.getWindowManager ().getDefaultDisplay ();

    int width = 0;
    int height = 0;
    
    try
    {
	    // getRawHeight and getRawWidth are looked up by reflection, so a platform without them
	    // throws, and the catch falls back to getWidth and getHeight.
	    Method mGetRawH = Display.class.getMethod ("getRawHeight");
	    Method mGetRawW = Display.class.getMethod ("getRawWidth");
	
	    int realWidth = 0, realHeight = 0;
	
	    realWidth = (Integer)mGetRawW.invoke (display);
	    realHeight = (Integer)mGetRawH.invoke (display);
	   
	    int orientation = context.getResources().getConfiguration().orientation;
	    // Landscape puts the longer side in width: raw 720 by 1280 becomes width 1280 and height
	    // 720.
	    if (orientation == Configuration.ORIENTATION_LANDSCAPE) 
	    {
	    	
	    	if (realHeight < realWidth)
	    	{
	    		width = realWidth;
	    		height = realHeight;
	    	}
	    	else
	    	{
	    		width = realHeight;
	    		height = realWidth;
	    	}
	    }
	    else if(orientation == Configuration.ORIENTATION_PORTRAIT) 
	    {
	    	// Portrait puts the shorter side in width, whichever order the raw values came in.
	    	if (realHeight < realWidth)
	    	{
	    		width = realHeight;
	    		height = realWidth;
	    	}
	    	else
	    	{
	    		width = realWidth;
	    		height = realHeight;
	    	}
	    }
	    else
	    {
	    	// Any other orientation value swaps the raw width and height without comparing them.
	    	width = realHeight;
	    	height = realWidth;
	    }
	    
    }
    catch (Exception e)
    {
    	e.printStackTrace();
    	
    	// These fallback values are not reordered by orientation.
    	width = display.getWidth();
    	height = display.getHeight();
    }


    Log.e("RESOLUTION TEST", "RESOLUTION END: SIZE: " + width + " " + height);
    return new Point (width, height);
  }

  private long getExternalFreeSpace ()
  {
    return getSpaceForFile (Environment.getExternalStorageDirectory ().getPath ());
  }

  public long getInternalFreeSpace ()
  {
	  return getSpaceForFile(Environment.getDataDirectory().getPath()); 
  }

  private long getSpaceForFile (String path)
  {
    long freeSpace = 0L;

    StatFs fileStatus = new StatFs (path);
    int availableBlocks = fileStatus.getAvailableBlocks ();
    int blockSize = fileStatus.getBlockSize ();
    // Casting before multiplying avoids int overflow: 1,000,000 available blocks of 4096 bytes
    // give 4,096,000,000, which is above the int limit of 2,147,483,647.
    freeSpace = (long) availableBlocks * (long) blockSize;

    Log.v ("GET FREE SPACE", "freeSpace = " + freeSpace);

    return freeSpace;
  }
}

// Stand-in for the AdMob ad service, which can't be had here: an ad.
package com.google.ads;

public interface Ad
{
}

/*
 * The real showAd displays an interstitial; this one only writes a log line.
 */
package com.purplebrain.adbuddiz.sdk;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the AdBuddiz interstitials, which no registry here serves: it shows nothing and
 * only logs each showAd under the tag "AdBuddiz".
 */
public final class AdBuddiz
{
	public static void setPublisherKey(String publisherKey)
	{
	}
	
	public static void cacheAds(Activity activity)
	{
	}
	
	public static void showAd(Activity activity)
	{
		Log.i("AdBuddiz", "showAd " + activity.getLocalClassName());
	}
	
	public static void onDestroy()
	{
	}
}

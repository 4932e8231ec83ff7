/*
 * The real loadAd fetches and displays an ad; here every method is empty.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the AdMob banner, which no registry here serves: an empty view that shows no ad.
 */
public class AdView extends View
{
	public AdView(Context context)
	{
		super(context);
	}
	
	public void setAdUnitId(String adUnitId)
	{
	}
	
	public void setAdSize(AdSize adSize)
	{
	}
	
	public void loadAd(AdRequest adRequest)
	{
	}
	
	public void pause()
	{
	}
	
	public void resume()
	{
	}
	
	public void destroy()
	{
	}
}

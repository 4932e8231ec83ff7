/*
 * The real Builder also takes targeting options.
 */
package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob ad request, which no registry here serves: it asks for nothing.
 */
public final class AdRequest
{
	public static final class Builder
	{
		public AdRequest build()
		{
			return new AdRequest();
		}
	}
}

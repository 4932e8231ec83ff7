/*
 * The real BANNER is 320×50 dp; this one has no size.
 */
package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob banner size, which no registry here serves.
 */
public final class AdSize
{
	public static final AdSize BANNER = new AdSize();
}

// Stand-in for the ads SDK, which is not served here: the banner size that AdView is given.
package com.google.android.gms.ads;

public class AdSize {
	/**
	 * A bare instance, unlike the SDK's BANNER, which has a width and height.
	 */
	public static final AdSize BANNER = new AdSize();
}

/* Stand-in for the ad service's listener (not served as a package): no ad ever loads to call it. */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}
}

// Stand-in for the Google Mobile Ads listener: the ads stand-in calls onAdClosed after show().
package com.google.android.gms.ads;

/**
 * Only onAdClosed exists here; the library class has more callbacks, such as onAdLoaded.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }
}

// Stand-in for the Google Mobile Ads AdListener (play-services-ads is served only as an empty shell,
// and ad services are not rebuilt): the callbacks an ad view reports; no ad is ever loaded here, so
// nothing calls them.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadError) {
    }
}

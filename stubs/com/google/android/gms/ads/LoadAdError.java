// Stand-in for the Google Mobile Ads LoadAdError (play-services-ads is served only as an empty shell,
// and ad services are not rebuilt): the error type that AdListener.onAdFailedToLoad receives.
package com.google.android.gms.ads;

public class LoadAdError {
}

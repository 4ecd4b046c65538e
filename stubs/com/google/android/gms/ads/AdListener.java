// Stand-in for the ad service's AdListener: told that an interstitial failed to load, which with
// this stand-in is every time.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}

// Stand-in for the ad service's RewardItem: the stand-in ad never grants one.
package com.google.android.gms.ads.reward;

public interface RewardItem {
    int getAmount();
}

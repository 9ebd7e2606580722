/*
 * Logs each earned reward under the tag RewardListener, along with the target's text.
 */
package app.reward;

import com.google.android.libraries.ads.mobile.sdk.rewarded.OnUserEarnedRewardListener;

/**
 * A rewarded ad's reward listener, bound to its slot by kind (21: a rewarded InterstitialAd). The
 * app grants nothing for a reward, so the reward is only noted on the slot's log tag.
 */
public final class RewardListener implements OnUserEarnedRewardListener {
    public final int kind;
    public final Object target;

    public RewardListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onUserEarnedReward(int amount, String type) {
        // The target's toString names the slot in the log line; a null target prints as "null".
        // The kind is never read.
        android.util.Log.d("RewardListener", target + " earned " + amount + " " + type);
    }
}

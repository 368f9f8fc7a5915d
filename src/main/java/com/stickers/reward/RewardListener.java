package com.stickers.reward;

/**
 * Told when a rewarded video has been watched to the end, maybe off the main thread.
 */
public interface RewardListener {
    void onRewarded();
}

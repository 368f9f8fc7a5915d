package com.stickers;

import com.stickers.reward.RewardListener;

/**
 * Holds the reward callback of the sticker and page locks; StickerFragment.RewardCallback is this
 * same type.
 */
public interface RewardHelper {
    interface RewardCallback extends RewardListener {
    }
}

package com.stickers;

/**
 * The sticker list of the bucket; StickerFragment.StickerItem is this same type.
 */
public interface StickerData {

    /**
     * One sticker, a file of the remote sticker folder. A locked one opens for good once its
     * rewarded video has been watched.
     */
    class StickerItem implements RewardHelper.RewardCallback {
        final StickerFragment fragment;
        final String name;
        boolean locked;

        StickerItem(StickerFragment fragment, String name, boolean locked) {
            this.fragment = fragment;
            this.name = name;
            this.locked = locked;
        }

        @Override
        public void onRewarded() {
            fragment.unlock(this);
        }
    }
}

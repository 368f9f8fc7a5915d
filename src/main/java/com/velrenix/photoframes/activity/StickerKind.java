package com.velrenix.photoframes.activity;

/**
 * The kind of a picked sticker image.
 */

public enum StickerKind {
    SYMBOL,
    STICKER
}

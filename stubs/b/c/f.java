// Stands in for the sticker-view library's kind of a picked sticker image.
package b.c;

public enum f {
    SYMBOL,
    STICKER
}

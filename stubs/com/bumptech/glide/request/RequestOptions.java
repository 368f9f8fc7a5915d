// Stand-in for Glide's RequestOptions: placeholder, centre crop and target size.
package com.bumptech.glide.request;

/**
 * Holds only placeholder, centre crop and override size, unlike Glide's many options.
 */
public class RequestOptions {
    public int placeholder;
    public boolean centerCrop;
    public int width;
    public int height;

    public RequestOptions placeholder(int resId) {
        placeholder = resId;
        return this;
    }

    public RequestOptions centerCrop() {
        centerCrop = true;
        return this;
    }

    public RequestOptions override(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }
}

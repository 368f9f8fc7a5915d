/*
 * Builds an ad strip that inflates its own layout into this RelativeLayout, hides it, and asks
 * FrameUtils.showAppList to fill it only when the host context is PhotoFrameMenu or ShareActivity
 * and the matching AppConfig flag is on. Each constructor runs setup, which first reads the
 * promoMode attribute when attributes are given, then inflates and possibly loads.
 */
package com.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.velrenix.photoframes.PhotoFrameMenu;
import com.velrenix.photoframes.activity.ShareActivity;
import com.velrenix.photoframes.util.AppConfig;
import com.velrenix.photoframes.util.FrameUtils;

import photo.frames.R;

/**
 * 处理广告区域相关
 */
public class AdsArea extends RelativeLayout{
    public AdsArea(Context context) {
        super(context);
        setup(null);
    }

    public AdsArea(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(attrs);
    }

    public AdsArea(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(attrs);
    }


    /**
     * Set from the promoMode XML attribute in setup; describeMode maps 0 and 1 to labels.
     */
    int  mode = 0;
    private void setup(AttributeSet attrs) {
        if ( attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.AdsArea, 0, 0);
            // Defaults to 0. Without attrs, mode stays 0.
            mode = ta.getInt(R.styleable.AdsArea_promoMode, 0);
            ta.recycle();
        }

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, inflate returns this layout itself, so hiding it hides the whole
        // area.
        final View adsareaView = inflater.inflate(R.layout.adsareaview, this, true);
        adsareaView.setVisibility(INVISIBLE);

        // Any other host context gets no ads, and the area stays invisible.
        if (getContext() instanceof PhotoFrameMenu){
            if (AppConfig.getInstance().isShowInAppOnMenu()){
                loadAds(adsareaView);
            }
        }else if (getContext() instanceof ShareActivity){
            if (AppConfig.getInstance().isShowInAppOnShare()) {
                loadAds(adsareaView);
            }
        }
    }

    private void loadAds(final View adsareaView){
        if (adsareaView == null)return;
        FrameUtils.showAppList(getContext(), new PromoAdsCallback(this, adsareaView));
    }

    /**
     * Any value other than 0 or 1 yields "unknown".
     */
    public String describeMode(int mode){
        switch (mode){
            case 0:
                return "form main activity";
            case 1:
                return "from_share_activity";
        }
        return "unknown";
    }
}

package com.daldalin.video.status;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import c.f.b.b.a.t.NativeAd;

/**
 * A native ad slot of the list: shows the ad's headline, and nothing before an ad arrives.
 */
public class TemplateView extends FrameLayout {

    public TextView headlineView;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headlineView = new TextView(context);
        addView(headlineView);
        setVisibility(GONE);
    }

    public void setNativeAd(NativeAd nativeAd) {
        headlineView.setText(nativeAd.getHeadline());
        setVisibility(VISIBLE);
    }
}

/*
 * Receives a native ad once the loader has fetched it and passes it to the TemplateView of the
 * list slot the listener was built for, which then shows the ad's headline and becomes visible.
 */
package app.status.adapter;

import c.f.b.b.a.t.NativeAd;

import com.daldalin.video.status.TemplateView;

/**
 * Hands a loaded native ad to its slot's template view.
 */
public class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {

    public final VideoListWithAdsAdapter adapter;
    public final TemplateView templateView;

    public NativeAdLoadedListener(VideoListWithAdsAdapter adapter, TemplateView templateView) {
        this.adapter = adapter;
        this.templateView = templateView;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        templateView.setNativeAd(nativeAd);
    }
}

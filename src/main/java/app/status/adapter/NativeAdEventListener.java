package app.status.adapter;

import android.util.Log;

import c.f.b.b.a.AdListener;

/**
 * The native ad slots' ad listener: a failed load is logged.
 */
public class NativeAdEventListener extends AdListener {

    public final VideoListWithAdsAdapter adapter;

    public NativeAdEventListener(VideoListWithAdsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e("native ad", "onAdFailedToLoad: " + errorCode);
    }
}

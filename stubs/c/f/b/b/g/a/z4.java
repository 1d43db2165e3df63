// Stand-in for the ad SDK's wrapper (shrunk name) of the app's native-ad-loaded listener.
package c.f.b.b.g.a;

import c.f.b.b.a.t.NativeAd;

public class z4 {

    public final NativeAd.OnNativeAdLoadedListener listener;

    public z4(NativeAd.OnNativeAdLoadedListener listener) {
        this.listener = listener;
    }
}

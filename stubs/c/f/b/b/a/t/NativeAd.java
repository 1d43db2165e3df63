// Stand-in for the ad SDK's native ad: with no ad network, the only ad is a plain placeholder.
package c.f.b.b.a.t;

public class NativeAd {

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public final String headline;

    public NativeAd(String headline) {
        this.headline = headline;
    }

    public String getHeadline() {
        return headline;
    }
}

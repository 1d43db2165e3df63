// Stand-in for the ad SDK's ad loader (shrunk name). There is no ad network: a load hands the
// builder's native-ad listener one plain placeholder ad.
package c.f.b.b.a;

import android.content.Context;

import c.f.b.b.a.t.NativeAd;
import c.f.b.b.g.a.mi2;

public class d_2 {

    public final Context context;
    public final mi2 builder;

    public d_2(Context context, mi2 builder) {
        this.context = context;
        this.builder = builder;
    }

    public void a(e_2 request) {
        builder.nativeAdListener.listener.onNativeAdLoaded(new NativeAd("Ad"));
    }
}

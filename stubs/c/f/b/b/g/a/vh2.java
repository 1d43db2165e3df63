// Stand-in for the ad SDK's ad loader builder factory (shrunk name).
package c.f.b.b.g.a;

import android.content.Context;

public class vh2 {

    public vh2(Object client, Context context, String adUnitId, ta adapterCreator) {
    }

    public mi2 b(Context context, boolean isPreload) {
        return new mi2();
    }
}

// Stand-in for the ad SDK's wrapper (shrunk name) of the app's ad listener.
package c.f.b.b.g.a;

import c.f.b.b.a.AdListener;

public class ah2 {

    public final AdListener adListener;

    public ah2(AdListener adListener) {
        this.adListener = adListener;
    }
}

// Stand-in for the ad SDK's wrapper (shrunk name) of the native ad options.
package c.f.b.b.g.a;

import c.f.b.b.a.t.c_2;

public class e2 {

    public final c_2 options;

    public e2(c_2 options) {
        this.options = options;
    }
}

// Stand-in for the ad SDK's client registry (shrunk name): j is the shared registry, b its ad
// client.
package c.f.b.b.g.a;

public class bi2 {

    public static final bi2 j = new bi2();

    public final Object b = new Object();
}

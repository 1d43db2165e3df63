// Stand-in for the ad SDK's mediation adapter creator (shrunk name); there is no mediation here.
package c.f.b.b.g.a;

public class ta {
}

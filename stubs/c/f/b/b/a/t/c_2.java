// Stand-in for the ad SDK's native ad options (shrunk name) and their builder a_2.
package c.f.b.b.a.t;

public class c_2 {

    public static class a_2 {
        public c_2 a() {
            return new c_2();
        }
    }
}

// Stand-in for the ad SDK's ad request (shrunk name) and its builder a_2.
package c.f.b.b.a;

public class e_2 {

    public static class a_2 {
        public e_2 a() {
            return new e_2();
        }
    }
}

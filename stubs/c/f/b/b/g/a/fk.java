// Stand-in for the ad SDK's logger (shrunk name).
package c.f.b.b.g.a;

import android.util.Log;

public class fk {

    public static void i2(String message, Throwable throwable) {
        Log.i("Ads", message, throwable);
    }

    public static void e2(String message, Throwable throwable) {
        Log.e("Ads", message, throwable);
    }
}

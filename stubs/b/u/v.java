// Stand-in: b.u.v is a helper class that the shrinker merged from several libraries; only the two
// members the app calls stand here.
package b.u;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class v {

    /**
     * Returns object, or throws NullPointerException with the message when it is null.
     */
    public static <T> T j(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }

    /**
     * True when the device has a connected network.
     */
    public static boolean T(Context context) {
        NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }
}

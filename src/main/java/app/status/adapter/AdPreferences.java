package app.status.adapter;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings: the step counter ("Count"), the native ad unit ("Gnative"), the
 * more-apps id ("moreappid") and the ad type.
 */
public class AdPreferences {
    public SharedPreferences preferences;

    public AdPreferences(Context context) {
        this.preferences = context.getSharedPreferences("demo", 0);
    }

    /**
     * "0" shows interstitial ads, any other value reward ads.
     */
    public String getAdType() {
        return this.preferences.getString("adtype", "0");
    }
}

/*
 * A Volley string request for the more-apps list whose form parameters carry a single app_id,
 * taken from the activity's stored preferences, and whose result goes to the listeners passed in.
 */
package app.status.adapter;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.daldalin.video.status.ShowMoreAppActivity;

import java.util.HashMap;
import java.util.Map;

public class ShowMoreAppRequest extends StringRequest {

    public final ShowMoreAppActivity activity;

    public ShowMoreAppRequest(ShowMoreAppActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }


    @Override
    public Map<String, String> getParams() {

        HashMap<String, String> hashMap = new HashMap<>();
        // If the "moreappid" preference is missing, the empty default is sent. Volley puts these
        // parameters in the body only for POST and PUT.
        hashMap.put("app_id", this.activity.appPreferences.preferences.getString("moreappid", ""));

        return hashMap;
    }
}

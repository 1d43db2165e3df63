/*
 * Handles a failed more-apps Volley request by dismissing the activity's progress dialog and
 * logging; the app lists and the list view are left as they were.
 */
package app.status.adapter;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.daldalin.video.status.ShowMoreAppActivity;

public class ShowMoreAppErrorListener implements Response.ErrorListener {

    public final ShowMoreAppActivity activity;

    public ShowMoreAppErrorListener(ShowMoreAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressDialog.dismiss();
        Log.e("Volley","Error");
    }
}

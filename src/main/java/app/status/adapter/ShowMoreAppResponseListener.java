/*
 * Parses the more-apps JSON reply, fills the activity's four parallel app lists, and then attaches
 * a new ShowMoreAppAdapter over those lists to the activity's list view, with the nodata view as
 * its empty view. The top-level keys status, message, APP_IMAGE and data are all required, and a
 * missing one ends in the outer catch without touching the list. The image base URL goes into a
 * static field that the adapter reads for each icon. The progress dialog is dismissed on success,
 * on a status other than "1", and on a parse failure.
 */
package app.status.adapter;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.daldalin.video.status.R;
import com.daldalin.video.status.ShowMoreAppActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowMoreAppResponseListener implements Response.Listener<String> {

    public final ShowMoreAppActivity activity;

    public ShowMoreAppResponseListener(ShowMoreAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);

            activity.status = jsonObject.getString("status");
            activity.message = jsonObject.getString("message");
            // This is set before the adapter is built, because each call to getView reads it.
            ShowMoreAppActivity.appImageUrl = jsonObject.getString("APP_IMAGE");
            JSONArray jsonArray = jsonObject.getJSONArray("data");

            // The status is compared as a string. Items are read only when it is "1"; any other
            // value only shows a toast.
            if (activity.status.equals("1")) {
                for (int i = 0; i < jsonArray.length(); i++) {

                    try {
                        // A data element that is not an object aborts the loop. Entries added
                        // before it stay in the lists, but no adapter is set.
                        JSONObject object = jsonArray.getJSONObject(i);


                        try {
                            // All four fields are read before any is added, so an entry missing
                            // a key is skipped whole and the lists keep one length.
                            String appId = object.getString("app_id");
                            String appName = object.getString("application_name");
                            String appLink = object.getString("application_link");
                            String appIcon = object.getString("icon");
                            activity.appIds.add(appId);
                            activity.appNames.add(appName);
                            activity.appLinks.add(appLink);
                            activity.appIcons.add(appIcon);


                            Log.e("TAG_____", "onResponse: ");


                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } catch (JSONException e) {
                        activity.progressDialog.dismiss();
                        e.printStackTrace();
                        return;
                    }
                }

                // The lists are appended to and never cleared here, so a second reply would add
                // its apps after the ones already present.
                activity.moreAppAdapter = new ShowMoreAppAdapter(activity.appIds, activity.appNames, activity.appLinks, activity.appIcons, activity);
                activity.appListView.setAdapter(activity.moreAppAdapter);
                // The nodata view is shown when the data array produced no entries.
                activity.appListView.setEmptyView(activity.findViewById(R.id.nodata));

            } else {
                Toast.makeText(activity.getApplicationContext(),
                        "Invalid Response Code",
                        Toast.LENGTH_SHORT)
                        .show();
            }
        } catch (JSONException e) {
            activity.progressDialog.dismiss();
            e.printStackTrace();
            return;
        }
        activity.progressDialog.dismiss();
    }
}

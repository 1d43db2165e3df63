/*
 * Shows a list of other apps fetched from a server. onCreate opens a progress dialog and adds a
 * Volley POST to the more_apps_url string. The request and both listeners receive this activity,
 * and through it they reach the dialog, the list view and the fields. The tests expect the dialog
 * to close once an answer or an error arrives.
 */
package com.daldalin.video.status;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.toolbox.Volley;

import app.status.adapter.AdPreferences;
import app.status.adapter.BaseActivity;
import app.status.adapter.ShowMoreAppAdapter;
import app.status.adapter.ShowMoreAppErrorListener;
import app.status.adapter.ShowMoreAppRequest;
import app.status.adapter.ShowMoreAppResponseListener;

import java.util.ArrayList;

/**
 * Lists the maker's other apps, fetched from the more-apps server.
 */
public class ShowMoreAppActivity extends BaseActivity {
    public static String appImageUrl;
    public ProgressDialog progressDialog;
    public AdPreferences appPreferences;
    public String status, message;
    public ArrayList<String> appIds = new ArrayList<>();
    public ArrayList<String> appNames = new ArrayList<>();
    public ArrayList<String> appLinks = new ArrayList<>();
    public ArrayList<String> appIcons = new ArrayList<>();
    public ShowMoreAppAdapter moreAppAdapter;
    public ListView appListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_more_app);
        this.appPreferences = new AdPreferences(this);
        this.appListView = (ListView) findViewById(R.id.listview);
        // The last two arguments make the dialog indeterminate and cancellable by back press.
        this.progressDialog = ProgressDialog.show(this, getString(R.string.app_name), "Please Wait", true, true);
        // A new request queue is made for this screen. The request starts as soon as it is added,
        // so its answer arrives after onCreate has returned.
        Volley.newRequestQueue(this).add(new ShowMoreAppRequest(this, Request.Method.POST, getString(R.string.more_apps_url), new ShowMoreAppResponseListener(this), new ShowMoreAppErrorListener(this)));
    }
}

/*
 * Builds the launcher list from a JSON catalogue in the raw resources. Each entry becomes a
 * VideoItem in the static videoList, and the local items list holds either that item or the marker
 * "ad" at the same index. If any marker is present, the list gets VideoListWithAdsAdapter with
 * both lists; otherwise it gets the plain VideoListAdapter. The static fields keep the catalogue,
 * base URLs and chosen position where other classes and tests read them without a reference to
 * this activity.
 */
package com.daldalin.video.status;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.status.adapter.BaseActivity;
import app.status.adapter.VideoItem;
import app.status.adapter.VideoListAdapter;
import app.status.adapter.VideoListWithAdsAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * The launcher: lists the videos of the catalogue (res/raw/videos.json). A catalogue entry marked
 * "ad" is shown as a native ad slot.
 */
public class VideoListActivity extends BaseActivity {
    public static List<VideoItem> videoList = new ArrayList<>();
    /**
     * Set by playVideo to the tapped row's index. For example, tapping row 3 leaves 3 here with
     * either adapter, because items and videoList share indices.
     */
    public static int currentPosition;
    public static int position;
    public static String videoBaseUrl;
    public static String thumbnailBaseUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        videoBaseUrl = getString(R.string.video_base_url);
        thumbnailBaseUrl = getString(R.string.thumbnail_base_url);

        // items shares the indices of videoList: "ad" at an ad slot, the video elsewhere.
        List<Object> items = new ArrayList<>();
        // A new list object is assigned, not the old one cleared, so a list already handed to an
        // earlier adapter is left as it was.
        videoList = new ArrayList<>();
        try (InputStream inputStream = getResources().openRawResource(R.raw.videos)) {
            // The \A delimiter makes the scanner return the whole stream as one token. An empty
            // resource makes next() throw, and the catch below handles it.
            JSONArray jsonArray = new JSONArray(new Scanner(inputStream, "UTF-8").useDelimiter("\\A").next());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                VideoItem videoItem = new VideoItem();
                videoItem.id = object.optString("id");
                videoItem.name = object.optString("name");
                videoItem.link = object.optString("link");
                videoItem.fileName = object.optString("fileName");
                videoItem.thumbnail = object.optString("thumbnail");
                videoList.add(videoItem);
                // An ad entry still adds its VideoItem to videoList, which keeps the two lists'
                // indices aligned.
                items.add(object.optBoolean("ad") ? "ad" : videoItem);
            }
        } catch (Exception e) {
            // Any read or parse failure is logged, and the screen goes on with the entries added
            // before it, which may be none.
            Log.e("VideoListActivity", "catalogue", e);
        }

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // contains compares the elements with the string's equals, so only the marker matches and
        // VideoItem entries never do.
        if (items.contains("ad")) {
            recyclerView.setAdapter(new VideoListWithAdsAdapter(this, videoList, videoBaseUrl, items));
        } else {
            recyclerView.setAdapter(new VideoListAdapter(this, videoList, videoBaseUrl));
        }

        findViewById(R.id.btn_more_apps).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(VideoListActivity.this, ShowMoreAppActivity.class));
            }
        });
    }

    /**
     * Makes i the current position and opens the player on it.
     */
    public void playVideo(int i) {
        currentPosition = i;
        startActivity(new Intent(this, VideoViewActivity1.class));
    }
}

/*
 * Drives the launcher list under Robolectric with the bundled catalogue. Most tests first use the
 * ad-slot adapter the activity builds, then set a plain VideoListAdapter over the same static
 * videoList, so one test covers both adapters. Rows are fetched after idling the main looper, and
 * storage permission is granted per test. The DownloadManagerAtStatus shadow fixes the status each
 * queued download starts with and records the cursors, so the share flow's polling can be stepped
 * with idleFor.
 */
package com.daldalin.video.status;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import app.status.adapter.VideoListAdapter;
import app.status.adapter.VideoListWithAdsAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * findViewHolderForAdapterPosition only finds rows that are laid out, so the fixed screen size has
 * to leave room for every row the tests fetch, up to position 5.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp", shadows = DownloadManagerAtStatus.class)
public class VideoListActivityTest {

    public VideoListActivity activity;
    public RecyclerView list;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        // setup runs create, start and resume, so the adapter is attached when each test begins.
        activity = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        list = activity.findViewById(R.id.recyclerView);
    }

    public View row(int position) {
        // Idling first lets a pending layout pass run, such as the one after setAdapter; otherwise
        // the holder lookup can return null.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public void usePlainAdapter() {
        // Uses the static list and base URL the activity built, so positions line up with the ad
        // adapter's rows.
        list.setAdapter(new VideoListAdapter(activity, VideoListActivity.videoList, VideoListActivity.videoBaseUrl));
    }

    public static String name(View row) {
        return ((TextView) row.findViewById(R.id.lvideoName)).getText().toString();
    }

    public static File videoFile(String fileName) throws Exception {
        // Builds the path the same way ShareClickListener does, so that listener's exists check
        // finds the file.
        File file = new File(Environment.getExternalStorageDirectory() + "/BreakUp Video Status/Video/" + fileName);
        file.getParentFile().mkdirs();
        // An empty file is enough, since the flows under test only check that it exists.
        file.createNewFile();
        return file;
    }

    public ShadowDownloadManager downloads() {
        // The same system DownloadManager the adapters queue into, so getRequest indices count
        // every enqueue in a test.
        return shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    public static void grantStorage() {
        // Only write permission is granted, because that is the one the click handlers check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void listShowsCatalogueRowsWithNativeAdSlot() {
        assertTrue(list.getAdapter() instanceof VideoListWithAdsAdapter);
        // Six positions, with the ad slot at index 2 between the video rows.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("Broken Heart", name(row(0)));
        assertEquals("Missing You", name(row(1)));
        assertEquals("Alone Again", name(row(3)));
        assertEquals("Last Call", name(row(5)));
        TemplateView ad = (TemplateView) row(2);
        // TemplateView starts hidden, so VISIBLE shows that setNativeAd has run for this slot.
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals("Ad", ad.headlineView.getText().toString());
    }

    @Test
    public void rowTapOpensPlayerOnThatItem() {
        row(3).performClick();
        // Position 3 is reported unchanged, matching the shared indices of items and videoList.
        assertEquals(3, VideoListActivity.currentPosition);
        assertEquals(VideoViewActivity1.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        usePlainAdapter();
        // The row's name is read before the click, to confirm that the plain adapter's position 4
        // is the expected entry.
        assertEquals("Goodbye Letter", name(row(4)));
        row(4).performClick();
        assertEquals(4, VideoListActivity.currentPosition);
        assertEquals(VideoViewActivity1.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rowDownloadQueuesIntoVideoFolder() {
        grantStorage();
        row(0).findViewById(R.id.lvdownload).performClick();
        DownloadManager.Request request = downloads().getRequest(0);
        // The ad adapter builds the URL from videoBaseUrl and the file name. The plain adapter
        // below queues a Drive URL built from the item's link. Both save into the video folder.
        assertEquals(Uri.parse(VideoListActivity.videoBaseUrl + "broken_heart.mp4"), shadowOf(request).getUri());
        assertEquals("broken_heart.mp4", shadowOf(request).getTitle());
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/BreakUp Video Status/Video/broken_heart.mp4"));

        usePlainAdapter();
        row(1).findViewById(R.id.lvdownload).performClick();
        // Index 1, because the first request stays in the shadow's list.
        request = downloads().getRequest(1);
        assertEquals(Uri.parse("https://drive.google.com/uc?id=breakup-status-02&export=download"), shadowOf(request).getUri());
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/BreakUp Video Status/Video/missing_you.mp4"));
    }

    @Test
    public void rowDownloadRefusesNameOutsideFolder() {
        grantStorage();
        // Both adapters share this static list, so the changed name reaches each of them, and
        // neither may queue a request for it.
        VideoListActivity.videoList.get(0).fileName = "../escape.mp4";
        row(0).findViewById(R.id.lvdownload).performClick();
        usePlainAdapter();
        row(0).findViewById(R.id.lvdownload).performClick();
        assertEquals(0, downloads().getRequestCount());
    }

    @Test
    public void rowDownloadOfExistingFileShowsDialog() throws Exception {
        grantStorage();
        // The file exists before the click, so the plain adapter must show a dialog instead of
        // queuing a download.
        videoFile("broken_heart.mp4");
        usePlainAdapter();
        row(0).findViewById(R.id.lvdownload).performClick();
        assertEquals("This file has already been downloaded",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals(0, downloads().getRequestCount());
    }

    @Test
    public void rowDownloadWithoutPermissionRequestsIt() {
        // No permission was granted in this test, so the click must ask for it and queue nothing.
        row(0).findViewById(R.id.lvdownload).performClick();
        ShadowActivity.PermissionsRequest permissionsRequest = shadowOf(activity).getLastRequestedPermission();
        assertEquals(297, permissionsRequest.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, permissionsRequest.requestedPermissions[0]);
        assertEquals(0, downloads().getRequestCount());
    }

    @Test
    public void rowShareOfExistingFileOpensChooser() throws Exception {
        grantStorage();
        File file = videoFile("alone_again.mp4");
        row(3).findViewById(R.id.lvshare).performClick();
        // The chooser is unwrapped through EXTRA_INTENT to reach the send intent and its stream.
        Intent shared = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("file://" + file.getAbsolutePath()), shared.getParcelableExtra(Intent.EXTRA_STREAM));

        usePlainAdapter();
        row(3).findViewById(R.id.lvshare).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals(Uri.parse("file://" + file.getAbsolutePath()), shared.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(0, downloads().getRequestCount());
    }

    @Test
    public void rowShareOfMissingFileWaitsForItsOwnDownload() {
        grantStorage();
        // The cursor list is static, so it is cleared before this test's queries are collected.
        DownloadManagerAtStatus.cursors.clear();
        // An earlier download of another video, which finished.
        DownloadManagerAtStatus.status = DownloadManager.STATUS_SUCCESSFUL;
        ((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(new DownloadManager.Request(Uri.parse(VideoListActivity.videoBaseUrl + "tears.mp4")));
        // Downloads queued by the two share taps start as running, so their polls keep going
        // instead of stopping at once.
        DownloadManagerAtStatus.status = DownloadManager.STATUS_RUNNING;
        row(0).findViewById(R.id.lvshare).performClick();
        usePlainAdapter();
        row(1).findViewById(R.id.lvshare).performClick();
        // 1.5 s of looper time covers about three 500 ms polling rounds per tap, and both loops
        // are still running afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // One earlier request plus one for each share tap.
        assertEquals(3, downloads().getRequestCount());
        assertTrue(shadowOf(downloads().getRequest(1)).getDestination().getPath().endsWith("/BreakUp Video Status/Video/broken_heart.mp4"));
        // The toast comes from the adapter's download path, since ShareClickListener's own toasts
        // only report failure or an error.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("video is saved in"));
        // Requests 1 and 2 are this test's share downloads. Each is failed in turn, and one 500 ms
        // step lets its poll see the failure and toast. This shows that each poll watches its own
        // id and ignores request 0's success.
        for (int id = 1; id <= 2; id++) {
            ShadowToast.reset();
            shadowOf(downloads().getRequest(id)).setStatus(DownloadManager.STATUS_FAILED);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertEquals("failed downloading video ", ShadowToast.getTextOfLatestToast());
        }
        // Every cursor any poll opened must be closed by now.
        for (Cursor cursor : DownloadManagerAtStatus.cursors) {
            assertTrue(cursor.isClosed());
        }
    }
}

/*
 * Robolectric tests for the video player screen, which the list screen opens: they check its
 * title, its web preview and timed taps, next and previous with ads, shuffle and repeat,
 * downloads, shares and error toasts. setUp clears FileProvider's static path cache and registers
 * Picasso's provider. It then builds the list activity, sets DownloadManagerAtStatus to report
 * success, and swaps the interstitial and reward singletons for subclasses that record each show
 * in adsShown. Each test opens a player with openPlayer, and relaunch builds the next player from
 * the intent the last one started. Static helpers step the paused main looper, reach the shadow
 * download manager, read button icons and unwrap chooser intents.
 */
package com.daldalin.video.status;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.status.adapter.AdPreferences;
import app.status.adapter.ads.InterstitialAds;
import app.status.adapter.ads.RewardAds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static com.daldalin.video.status.VideoListActivityTest.grantStorage;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shadow applies to every test here, and its static status and cursors fields outlive a single
 * test, so setUp resets status each time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DownloadManagerAtStatus.class)
public class VideoViewActivity1Test {

    /**
     * A path relative to external storage: tests create the file under
     * getExternalStorageDirectory() and expect download destinations ending in "/" + FILE.
     */
    public static final String FILE = Environment.DIRECTORY_DOWNLOADS + "/breakup-status-02.mp4";
    /**
     * The URI every share must carry in EXTRA_STREAM: the provider authority, then external_files,
     * then FILE.
     */
    public static final Uri SHARED_URI = Uri.parse("content://com.daldalin.video.status.provider/external_files/" + FILE);

    /**
     * A fresh list activity from setUp; openPlayer asks it to play an item and reads the intent it
     * starts.
     */
    public VideoListActivity list;
    /**
     * Names the ads shown, in order, as "interstitial" or "reward". JUnit makes a new test
     * instance per method, so each test starts with it empty.
     */
    public final List<String> adsShown = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps the paths of its first use, and Robolectric gives each test a new
        // external storage directory.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // Picasso's provider captures the context Picasso needs, so it must exist before the list
        // activity loads its views.
        Robolectric.setupContentProvider(PicassoProvider.class);
        list = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        // Downloads report success unless a test sets another status before it clicks.
        DownloadManagerAtStatus.status = DownloadManager.STATUS_SUCCESSFUL;
        // Each override calls the parent show, which calls onAdClosed at once, so the action
        // behind the ad still runs in the same click.
        InterstitialAds.instance = new InterstitialAds() {
            @Override
            public void show(AdListener adListener) {
                adsShown.add("interstitial");
                super.show(adListener);
            }
        };
        RewardAds.instance = new RewardAds() {
            @Override
            public void show(AdListener adListener) {
                adsShown.add("reward");
                super.show(adListener);
            }
        };
    }

    public VideoViewActivity1 openPlayer(int position) {
        list.playVideo(position);
        // playVideo starts the player for that position, and relaunch builds it from that started
        // intent.
        return relaunch(list);
    }

    public static VideoViewActivity1 relaunch(android.app.Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each started intent can be
        // relaunched only once.
        return Robolectric.buildActivity(VideoViewActivity1.class, shadowOf(activity).getNextStartedActivity()).setup().get();
    }

    public static void idleFor(long millis) {
        // Runs the main looper's tasks that are due within the given time, which is how tests
        // reach the player's delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static ShadowDownloadManager downloads(Context context) {
        // The shadow keeps each enqueued request in order, so getRequest(i) is the i-th enqueue in
        // the test.
        return shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    public static int iconOf(View button) {
        // Casts the view to ImageView and gives the resource id its drawable was made from, for
        // comparison with R.drawable ids.
        return shadowOf(((ImageView) button).getDrawable()).getCreatedFromResId();
    }

    /** The intent shared through the chooser that the player started last. */
    public static Intent shared(VideoViewActivity1 player) {
        // This consumes the started intent, and the assertion fails if it was not a chooser.
        Intent chooser = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void playerShowsItemLoadsDrivePreviewAndStartsIt() {
        // Item 1 is "Missing You", whose file id breakup-status-02 also names FILE.
        VideoViewActivity1 player = openPlayer(1);
        assertEquals("Missing You", ((TextView) player.findViewById(R.id.text_videoname)).getText().toString());
        WebView webView = player.findViewById(R.id.webview);
        // The player loads HTML whose src attribute points at the preview page for the item's file
        // id.
        assertTrue(shadowOf(webView).getLastLoadData().data.contains("src=\"https://drive.google.com/file/d/breakup-status-02/preview\""));
        final List<Integer> touches = new ArrayList<>();
        // Replaces any touch listener so each tap the player sends is recorded as its action
        // codes.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                touches.add(motionEvent.getAction());
                return true;
            }
        });
        assertEquals(View.VISIBLE, player.progressBar.getVisibility());

        // Calling onPageFinished directly ends the load: the spinner hides and the timed taps
        // begin.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "about:blank");
        assertEquals(View.GONE, player.progressBar.getVisibility());
        idleFor(300);
        // By 300 ms one down and up pair has arrived; by 4300 ms a second pair follows.
        assertEquals(Arrays.asList(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP), touches);
        idleFor(4000);
        assertEquals(Arrays.asList(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP), touches);
    }

    @Test
    public void nextAndPreviousRelaunchWithAnAdEveryThirdStep() {
        VideoViewActivity1 player = openPlayer(1);
        player.findViewById(R.id.btn_forward).performClick();
        assertEquals(2, VideoListActivity.currentPosition);
        // Moving forward finishes this player and starts a new one at position 2.
        assertTrue(player.isFinishing());
        player = relaunch(player);
        assertEquals("Tears", player.videoName);
        player.findViewById(R.id.btn_backward).performClick();
        assertEquals(1, VideoListActivity.currentPosition);
        // Neither of the first two steps shows an ad.
        assertTrue(adsShown.isEmpty());

        // The third step, counted across the relaunches, goes through the interstitial for ad type "0".
        player = relaunch(player);
        player.findViewById(R.id.btn_forward).performClick();
        assertEquals(Arrays.asList("interstitial"), adsShown);
        assertEquals(2, VideoListActivity.currentPosition);
        // The step count lives in AdPreferences as "Count", so it survives relaunches: counts 1
        // and 2 show nothing, and count 3 shows the interstitial because adtype is "0".
        assertEquals(3, new AdPreferences(player).preferences.getInt("Count", 0));

        // Any other ad type shows the reward ad.
        new AdPreferences(player).preferences.edit().putString("adtype", "1").putInt("Count", 5).apply();
        player = relaunch(player);
        player.findViewById(R.id.btn_backward).performClick();
        assertEquals(Arrays.asList("interstitial", "reward"), adsShown);
        assertEquals(1, VideoListActivity.currentPosition);
        // After the ad closes, the player still starts the player screen for the new position.
        assertEquals(VideoViewActivity1.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nextAndPreviousStopAtTheEnds() {
        VideoViewActivity1 player = openPlayer(0);
        // At position 0 going back changes nothing and does not finish.
        player.findViewById(R.id.btn_backward).performClick();
        assertEquals(0, VideoListActivity.currentPosition);
        assertFalse(player.isFinishing());
        player = openPlayer(5);
        // Position 5 acts as the last item, so going forward stays there.
        player.findViewById(R.id.btn_forward).performClick();
        assertEquals(5, VideoListActivity.currentPosition);
        assertFalse(player.isFinishing());
    }

    @Test
    public void shuffleAndRepeatSwitchEachOtherOff() {
        VideoViewActivity1 player = openPlayer(0);
        View shuffle = player.findViewById(R.id.btn_Shuffle);
        View repeat = player.findViewById(R.id.btn_Repeat);
        shuffle.performClick();
        assertTrue(player.shuffleOn);
        assertEquals(R.drawable.btn_shuffle_focused, iconOf(shuffle));
        // Turning repeat on turns shuffle off and resets the shuffle icon.
        repeat.performClick();
        assertTrue(player.repeatOn);
        assertFalse(player.shuffleOn);
        assertEquals(R.drawable.btn_repeat_focused, iconOf(repeat));
        assertEquals(R.drawable.btn_shuffle, iconOf(shuffle));
        repeat.performClick();
        assertFalse(player.repeatOn);
        assertEquals(R.drawable.btn_repeat, iconOf(repeat));
    }

    @Test
    public void downloadButtonQueuesIntoDownloads() throws Exception {
        VideoViewActivity1 player = openPlayer(1);
        View download = player.findViewById(R.id.btn_download);
        download.performClick();
        // Without storage permission the click only asks for it, with request code 297, and
        // enqueues nothing.
        assertEquals(297, shadowOf(player).getLastRequestedPermission().requestCode);
        assertEquals(0, downloads(player).getRequestCount());

        grantStorage();
        download.performClick();
        // The request arrives after other work, so the loop sleeps 20 ms and drains the main
        // looper up to 100 times, about two seconds, until one is recorded.
        for (int i = 0; i < 100 && downloads(player).getRequestCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        DownloadManager.Request request = downloads(player).getRequest(0);
        // The download URL, the title and the destination all derive from the same file id.
        assertEquals(Uri.parse("https://drive.google.com/uc?id=breakup-status-02&export=download"), shadowOf(request).getUri());
        assertEquals("breakup-status-02", shadowOf(request).getTitle());
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/" + FILE));

        // Once the file exists, a click shows the already-downloaded dialog instead, and the count
        // stays at 1.
        File file = new File(Environment.getExternalStorageDirectory(), FILE);
        file.getParentFile().mkdirs();
        file.createNewFile();
        download.performClick();
        assertEquals("This Video file has already been downloaded",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals(1, downloads(player).getRequestCount());
    }

    @Test
    public void shareButtonsShareExistingFileThroughFileProvider() throws Exception {
        grantStorage();
        File file = new File(Environment.getExternalStorageDirectory(), FILE);
        file.getParentFile().mkdirs();
        file.createNewFile();
        VideoViewActivity1 player = openPlayer(1);
        int[] buttons = {R.id.whatsapp, R.id.insta, R.id.facebook, R.id.share, R.id.btn_share};
        // Matches the buttons by index. A null package means a plain chooser, and btn_share
        // targets the same package as the first button.
        String[] packages = {"com.whatsapp", "com.instagram.android", "com.facebook.katana", null, "com.whatsapp"};
        for (int i = 0; i < buttons.length; i++) {
            player.findViewById(buttons[i]).performClick();
            // The share runs on a delayed post, so the looper must advance before the chooser
            // appears.
            idleFor(500);
            Intent shared = shared(player);
            assertEquals(packages[i], shared.getPackage());
            assertEquals(SHARED_URI, shared.getParcelableExtra(Intent.EXTRA_STREAM));
        }
        // Every shared file already existed, so nothing was downloaded.
        assertEquals(0, downloads(player).getRequestCount());
    }

    @Test
    public void shareOfMissingFileDownloadsPollsThenShares() {
        grantStorage();
        VideoViewActivity1 player = openPlayer(1);
        int[] buttons = {R.id.whatsapp, R.id.insta, R.id.facebook, R.id.share};
        String[] packages = {"com.whatsapp", "com.instagram.android", "com.facebook.katana", null};
        for (int i = 0; i < buttons.length; i++) {
            player.findViewById(buttons[i]).performClick();
            idleFor(500);
            // Each share of a missing file enqueues one more download. With success status, the
            // poll finds it done within 500 ms and then shares.
            assertEquals(i + 1, downloads(player).getRequestCount());
            assertTrue(shadowOf(downloads(player).getRequest(i)).getDestination().getPath().endsWith("/" + FILE));
            Intent shared = shared(player);
            assertEquals(packages[i], shared.getPackage());
            assertEquals(SHARED_URI, shared.getParcelableExtra(Intent.EXTRA_STREAM));
        }
    }

    @Test
    public void shareWaitsForItsOwnDownloadWithoutHoldingTheScreen() {
        grantStorage();
        // The shadow collects the cursors the player's queries open; clearing it leaves only this
        // test's cursors for the final check.
        DownloadManagerAtStatus.cursors.clear();
        VideoViewActivity1 player = openPlayer(1);
        DownloadManager manager = (DownloadManager) player.getSystemService(Context.DOWNLOAD_SERVICE);
        // An earlier download of another video, which failed.
        DownloadManagerAtStatus.status = DownloadManager.STATUS_FAILED;
        // The failed download of another id takes request index 0, so the player's own requests
        // are i + 1. The player must watch only its own download, not this failure.
        manager.enqueue(new DownloadManager.Request(Uri.parse("https://drive.google.com/uc?id=other&export=download")));
        // Downloads now stay running, so each share waits with the progress dialog up.
        DownloadManagerAtStatus.status = DownloadManager.STATUS_RUNNING;
        int[] buttons = {R.id.whatsapp, R.id.insta, R.id.facebook, R.id.share};
        for (int i = 0; i < buttons.length; i++) {
            player.findViewById(buttons[i]).performClick();
            idleFor(1500);
            assertNull(ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(player).getNextStartedActivity());
            assertTrue(player.progressDialog.isShowing());
            // Only the player's own request turns successful, and within 500 ms the dialog closes
            // and the chooser opens.
            shadowOf(downloads(player).getRequest(i + 1)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
            idleFor(500);
            assertFalse(player.progressDialog.isShowing());
            assertEquals(SHARED_URI, shared(player).getParcelableExtra(Intent.EXTRA_STREAM));
        }
        // A download removed while it runs ends the wait as failed.
        player.findViewById(R.id.whatsapp).performClick();
        idleFor(1000);
        // Removing the player's latest request while it runs ends that wait with the failure
        // toast.
        manager.remove(downloads(player).getRequestCount() - 1);
        idleFor(500);
        assertEquals("failed downloading video ", ShadowToast.getTextOfLatestToast());
        assertFalse(player.progressDialog.isShowing());
        // Every cursor the status queries opened must be closed, including on the failure path.
        for (Cursor cursor : DownloadManagerAtStatus.cursors) {
            assertTrue(cursor.isClosed());
        }
    }

    @Test
    public void failedDownloadForShareGivesToast() {
        grantStorage();
        DownloadManagerAtStatus.status = DownloadManager.STATUS_FAILED;
        VideoViewActivity1 player = openPlayer(1);
        for (int button : new int[]{R.id.whatsapp, R.id.insta, R.id.facebook, R.id.share}) {
            // The reset makes each check read the toast from this click only.
            ShadowToast.reset();
            player.findViewById(button).performClick();
            idleFor(500);
            assertEquals("failed downloading video ", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(player).getNextStartedActivity());
        }
    }

    @Test
    public void shareWithoutPermissionRequestsIt() {
        VideoViewActivity1 player = openPlayer(1);
        player.findViewById(R.id.btn_share).performClick();
        // Sharing also needs storage permission first and enqueues nothing without it.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(player).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(0, downloads(player).getRequestCount());
    }

    @Test
    public void noNetworkGivesToast() {
        // A null active network means no connection, so opening the player shows the toast.
        shadowOf((ConnectivityManager) list.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        openPlayer(0);
        assertEquals("Please Connect to Internet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backClosesPlayerThroughInterstitial() {
        VideoViewActivity1 player = openPlayer(0);
        // Back shows the interstitial, and its close finishes the player.
        player.onBackPressed();
        assertTrue(player.isFinishing());
        assertEquals(Arrays.asList("interstitial"), adsShown);
    }
}

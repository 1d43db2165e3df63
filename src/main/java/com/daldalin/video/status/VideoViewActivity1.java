/*
 * Plays one entry of VideoListActivity's static videoList, picked by the static
 * VideoListActivity.currentPosition, as a Drive preview iframe in a WebView, and offers share,
 * download and previous/next controls. onCreate reads that entry, builds the download URL into the
 * static streamUrl and wires every listener. Each share path checks storage permission and
 * connectivity. It then reuses the file named after the entry's link in the public Downloads
 * folder if it exists; otherwise it enqueues a DownloadManager request and polls it on the main
 * thread before firing a share intent. Moving to another video changes currentPosition and
 * restarts the activity from its own intent, so all per-video state is rebuilt in onCreate.
 */
package com.daldalin.video.status;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.status.adapter.AdLoadTask;
import app.status.adapter.AdPreferences;
import app.status.adapter.BaseActivity;
import app.status.adapter.NetworkHelper;
import app.status.adapter.PlayerWebViewClient;
import app.status.adapter.WebViewTapTask;
import app.status.adapter.WebViewTapTaskAlt;
import app.status.adapter.ads.InterstitialAds;
import app.status.adapter.ads.RewardAds;

import java.io.File;

/**
 * Serves as the click listener for the eight player controls and as the seek bar listener. The
 * four social share buttons use anonymous listeners registered in onCreate instead.
 */
public class VideoViewActivity1 extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    public boolean isLoading = false;
    /**
     * Copy of VideoListActivity.currentPosition taken in onCreate. The name and title are read
     * through this copy, while videoId and the previous/next logic read currentPosition directly.
     */
    public int savedPosition;
    public String videoName;
    /**
     * Static, so the static startDownload can read it. onCreate fills it from the entry's link
     * field, not its name, and it becomes the download notification title. It holds the value from
     * the most recently created instance.
     */
    public static String videoTitle;
    /**
     * Static for the same reason as videoTitle. It holds the download URL built from the current
     * link and is the source URI of every DownloadManager request in this class.
     */
    public static String streamUrl;
    /**
     * Number of previous/next moves. It is persisted under the "Count" preference, so the
     * every-third-move ad rhythm carries over when the activity restarts itself for the next
     * video.
     */
    public int clickCount;
    public AdPreferences adPreferences;
    public MediaController mediaController;

    public VideoView videoView;

    public ProgressBar progressBar;
    public TextView videoNameView;
    public ImageView playButton;
    public ImageView pauseButton;
    public ImageView backwardButton;
    public ImageView forwardButton;
    public ImageView downloadButton;
    public ImageView shareButton;
    public ImageView repeatButton;
    public ImageView shuffleButton;
    public SeekBar seekBar;
    public TextView currentDurationText;
    public TextView totalDurationText;
    public Activity activity;
    /**
     * Reassigned by each share or download click. The polling runnables and DownloadTask dismiss
     * whichever dialog this field holds when they finish, not necessarily the one their own click
     * created.
     */
    public ProgressDialog progressDialog;
    public LinearLayout adsLayout;
    public ImageView instaButton;
    public ImageView facebookButton;
    public ImageView whatsappButton;
    public ImageView shareAllButton;
    public WebView webView;
    /**
     * Request code passed with every storage permission request made in this class.
     */
    public int permissionRequestCode = 297;

    /**
     * Toggled by the shuffle and repeat buttons in onClick, which keep at most one of shuffleOn
     * and repeatOn true.
     */
    public boolean shuffleOn = false;
    public boolean repeatOn = false;
    /**
     * The current entry's link field. It names the local file (videoId + ".mp4" in the public
     * Downloads folder) and is inserted into the preview iframe, so one value ties the stream, the
     * saved file and the share target together.
     */
    public String videoId;
    /**
     * Download URL derived from videoId in onCreate; the same string is copied into the static
     * streamUrl.
     */
    public String videoUrl;

    /**
     * Scheduled 100 ms after creation and again after each seek-bar drag, and removed when a drag
     * starts. Its run method has an empty body.
     */
    public Handler seekHandler = new Handler();
    public Runnable seekRunnable = new Runnable() {
        @SuppressLint("SetTextI18n")
        @Override public void run() {
        }
    };

    // Simulates a tap in the centre of the web view.
    public static void tapWebView(VideoViewActivity1 activity, WebView webView){

        // Both events share downTime, and their eventTime is 100 ms later. The up event is placed
        // 10 px right of and below the down point.
        long downTime = SystemClock.uptimeMillis();
        // The centre is taken in parent coordinates: left plus half the width, top plus half the
        // height. For example, left 0 and width 1080 give x = 540. The integer division happens
        // before the result is widened to float, so an odd width drops the half pixel.
        float x = webView.getLeft() + (webView.getWidth() / 2);
        float y = webView.getTop() + (webView.getHeight() / 2);
        long eventTime = downTime + 100;

        MotionEvent motionEventOne = MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent motionEventTwo = MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_UP, x + 10, y + 10, 0);

        // Posting queues the work on the web view's UI thread rather than dispatching the events
        // inline. WebViewTapTask receives the activity, the view and both events.
        webView.post(new WebViewTapTask(activity,webView, motionEventOne, motionEventTwo));
    }

    /**
     * Builds the same down/up pair at the same centre point as tapWebView, but hands it to
     * WebViewTapTaskAlt.
     */
    public static void tapWebViewSecond(VideoViewActivity1 activity,WebView webView){

        long downTime = SystemClock.uptimeMillis();
        float x = webView.getLeft() + (webView.getWidth() / 2);
        float y = webView.getTop() + (webView.getHeight() / 2);
        long eventTime = downTime + 100;

        MotionEvent motionEventOne = MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent motionEventTwo = MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_UP, x + 10, y + 10, 0);

        webView.post(new WebViewTapTaskAlt(activity, webView, motionEventOne, motionEventTwo));

    }

    /**
     * Runs startDownload on a background thread. startDownload only enqueues a DownloadManager
     * request, so onPostExecute dismisses the progress dialog as soon as the request is queued,
     * not when the file has finished downloading.
     */
    public class DownloadTask extends AsyncTask {

        @Override
        public Object doInBackground(Object[] strings) {

            // Uses the outer instance, so the file name comes from that instance's videoId, while
            // the URL and title come from the static fields.
            startDownload(VideoViewActivity1.this);
            return "Executed";
        }

        @Override
        public void onPostExecute(Object result){
            // The dialogs in this class are shown as cancelable, so the user may already have
            // closed this one; the isShowing check skips the dismiss in that case.
            if (progressDialog.isShowing())
            {

                progressDialog.dismiss();

            }


        }

        @Override
        public void onCancelled(Object s) {
            if (progressDialog.isShowing())
            {

                progressDialog.dismiss();

            }

            super.onCancelled(s);
        }

        @Override
        public void onCancelled() {
            if (progressDialog.isShowing())
            {

                progressDialog.dismiss();

            }

            super.onCancelled();
        }

        @Override
        public void onPreExecute() {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flags are set before setContentView, so the layout is inflated into a
        // window that already hides the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView( com.daldalin.video.status.R.layout.activity_video_view_demo);

        this.adPreferences = new AdPreferences(this);
        // Restores the move counter saved by earlier navigation, defaulting to 0 on first launch.
        this.clickCount = this.adPreferences.preferences.getInt("Count", 0);
        // A dialog that is constructed but never shown, so isShowing checks elsewhere return false
        // instead of dereferencing null before any share click replaces it.
        progressDialog = new ProgressDialog(VideoViewActivity1.this);

        // Snapshot of the list position for this instance. Navigation later changes the static
        // currentPosition before restarting, so each new instance captures the updated value here.
        this.savedPosition = VideoListActivity.currentPosition;
        Log.e("TAG-position", "onCreate: "+VideoListActivity.currentPosition);

        adsLayout = findViewById(R.id.linear_ads);

        Log.e("videodata-link", ( VideoListActivity.videoList.get(VideoListActivity.currentPosition)).link);
        Log.e("videodata-id", ( VideoListActivity.videoList.get(VideoListActivity.currentPosition)).id);
        Log.e("videodata-name", ( VideoListActivity.videoList.get(VideoListActivity.currentPosition)).name);
        Log.e("videodata-video", ( VideoListActivity.videoList.get(VideoListActivity.currentPosition)).fileName);
        Log.e("videodata-thumb", ( VideoListActivity.videoList.get(VideoListActivity.currentPosition)).thumbnail);

        instaButton = (ImageView) findViewById(com.daldalin.video.status.R.id.insta);
        facebookButton = (ImageView) findViewById(com.daldalin.video.status.R.id.facebook);
        whatsappButton = (ImageView) findViewById(com.daldalin.video.status.R.id.whatsapp);
        shareAllButton = (ImageView) findViewById(com.daldalin.video.status.R.id.share);
        // The entry's link field serves as the file id for the download URL, the local file name
        // and the preview iframe.
        videoId = ( VideoListActivity.videoList.get(VideoListActivity.currentPosition)).link;
        Log.e("TAG","onCreate:---- " +videoId);
        // Builds the download URL by wrapping the id between a fixed prefix and a query suffix.
        // The result is kept both per instance and in the static streamUrl read by startDownload
        // and the share flows.
        StringBuilder sb6 = new StringBuilder();
        sb6.append("https://drive.google.com/uc?id=");
        sb6.append(videoId);
        sb6.append("&export=download");
        videoUrl = sb6.toString();
        streamUrl = videoUrl;
        Log.e("uripath",streamUrl);
        Uri.parse(streamUrl);

        // After a 500 ms delay behind a cancelable dialog, runs the share sequence aimed at the
        // Instagram package. The delay lets the dialog draw before the main-thread file check and
        // enqueue run.
        instaButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.e("click insta","insta");
                progressDialog = ProgressDialog.show(VideoViewActivity1.this, "BreakUp Video Status", "Instagram Share", true, true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Without write permission, this click only requests it on API 23 and
                        // above and leaves the dialog showing. The share itself needs another tap
                        // once permission is granted.
                        if (ContextCompat.checkSelfPermission(VideoViewActivity1.this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                            if (Build.VERSION.SDK_INT >= 23) {
                                ActivityCompat.requestPermissions(VideoViewActivity1.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, VideoViewActivity1.this.permissionRequestCode);
                            }
                        } else if (NetworkHelper.isConnected(VideoViewActivity1.this)) {

                            // The path is the external storage root, then Downloads, then videoId
                            // + ".mp4". This is the same place the request below writes to, so a
                            // file downloaded by any earlier share or download click is reused.
                            StringBuilder sb3 = new StringBuilder();
                            sb3.append(Environment.getExternalStorageDirectory());
                            sb3.append("/");

                            sb3.append(Environment.DIRECTORY_DOWNLOADS);
                            sb3.append("/");
                            sb3.append( videoId);
                            sb3.append(".mp4");



                            if (!new File(sb3.toString()).exists()) {


                                try {
                                    // The request saves into the public Downloads folder as
                                    // videoId.mp4, shows a notification on completion and lets the
                                    // media scanner index the file.
                                    DownloadManager.Request requestMobile = new DownloadManager.Request(Uri.parse(streamUrl));
                                    requestMobile.setTitle(videoTitle);
                                    requestMobile.allowScanningByMediaScanner();
                                    requestMobile.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                                    requestMobile.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, videoId+".mp4");
                                    DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                                    // enqueue returns at once with an id, and the query filters on
                                    // that id, so the polling below only ever sees this one
                                    // download.
                                    long downloadId = manager.enqueue(requestMobile);
                                    DownloadManager.Query query = new DownloadManager.Query();
                                    query.setFilterById(downloadId);
                                    query.setFilterByStatus(31);
                                    // Poll the download manager every 500 ms until this download succeeds or fails.
                                    new Handler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The Handler was created on the main thread, so each
                                            // poll is a DownloadManager query on the UI thread,
                                            // repeated every 500 ms while the download runs.
                                            Cursor cursor = manager.query(query);

                                            // Reads the status column by its literal name from the
                                            // single row matched by the id filter.
                                            int status = cursor.moveToFirst() ? cursor.getInt(cursor.getColumnIndex("status")) : DownloadManager.STATUS_FAILED;
                                            cursor.close();
                                            // Success shares the finished file and ends the
                                            // polling. Failure, or no row, shows the failure
                                            // toast and ends it. Any other status polls again.
                                            if (status == DownloadManager.STATUS_SUCCESSFUL) {

                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }
                                                try {
                                                    if (progressDialog.isShowing()) {
                                                        progressDialog.dismiss();
                                                    }
                                                    StringBuilder sb4 = new StringBuilder();
                                                    sb4.append(Environment.getExternalStorageDirectory());
                                                    sb4.append("/");
                                                    sb4.append(Environment.DIRECTORY_DOWNLOADS);
                                                    sb4.append("/");
                                                    sb4.append( videoId);
                                                    sb4.append(".mp4  000");
                                                    Log.e("  path movie", sb4.toString());
                                                    StringBuilder sb6 = new StringBuilder();
                                                    sb6.append(Environment.getExternalStorageDirectory());
                                                    sb6.append("/");
                                                    sb6.append(Environment.DIRECTORY_DOWNLOADS);
                                                    sb6.append("/");
                                                    sb6.append(videoId);
                                                    sb6.append(".mp4");


                                                    // Shares the freshly downloaded file.
                                                    // shareVideoToPackage builds a FileProvider content
                                                    // URI from this path and limits the intent to the
                                                    // given package.
                                                    shareVideoToPackage(VideoViewActivity1.this,"video/*", sb6.toString(), "com.instagram.android");

                                                } catch (Exception e) {

                                                    if (progressDialog.isShowing()) {
                                                        progressDialog.dismiss();
                                                    }
                                                    e.printStackTrace();

                                                    Toast.makeText(VideoViewActivity1.this, "Error!", Toast.LENGTH_SHORT).show();

                                                }


                                                return;
                                            } else if (status == DownloadManager.STATUS_FAILED) {
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }

                                                Toast.makeText(VideoViewActivity1.this, "failed downloading video ", Toast.LENGTH_SHORT).show();
                                                return;
                                            }
                                            // Re-posts this same runnable, so the captured
                                            // manager, query and id stay fixed and only one poll
                                            // is pending for this download at a time.
                                            new Handler().postDelayed(this, 500);
                                        }
                                    });


                                }catch (Exception e)
                                {
                                    // A failure while building or enqueuing the request dismisses
                                    // the dialog and logs the exception. Unlike a failed download,
                                    // it shows no toast.
                                    if (progressDialog.isShowing())
                                    {
                                        progressDialog.dismiss();
                                    }

                                    e.printStackTrace();
                                }
                            }

                            else
                            {
                                // The file already exists, so it is shared at once with no
                                // download and no polling.
                                try {
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();

                                    }


                                    StringBuilder sb5 = new StringBuilder();
                                    sb5.append(Environment.getExternalStorageDirectory());
                                    sb5.append("/");
                                    sb5.append(Environment.DIRECTORY_DOWNLOADS);
                                    sb5.append("/");
                                    sb5.append(VideoViewActivity1.this.videoId);
                                    sb5.append(".mp4");
                                    shareVideoToPackage(VideoViewActivity1.this,"video/*", sb5.toString(), "com.instagram.android");
                                }
                                catch (Exception e)
                                {
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    e.printStackTrace();

                                    Toast.makeText(VideoViewActivity1.this, "Error!", Toast.LENGTH_SHORT).show();
                                }

                            }
                        }

                    }
                }, 500);
            }
        });


        // Delegates to shareByWhatsapp after the same 500 ms delay. That method runs the
        // permission, connectivity and download-or-reuse sequence itself, and its boolean result
        // is ignored here.
        whatsappButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                progressDialog = ProgressDialog.show(VideoViewActivity1.this, "BreakUp Video Status", "Whatsapp Share", true, true);
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        shareByWhatsapp(VideoViewActivity1.this);
                    }
                }, 500);
            }
        });
        // Same sequence as the Instagram listener; only the dialog text and the package handed to
        // shareVideoToPackage differ.
        facebookButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                progressDialog = ProgressDialog.show(VideoViewActivity1.this, "BreakUp Video Status", "Facebook Share", true, true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ContextCompat.checkSelfPermission(VideoViewActivity1.this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                            if (Build.VERSION.SDK_INT >= 23) {
                                ActivityCompat.requestPermissions(VideoViewActivity1.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, VideoViewActivity1.this.permissionRequestCode);
                            }
                        } else if (NetworkHelper.isConnected(VideoViewActivity1.this)) {
                            StringBuilder sb3 = new StringBuilder();
                            sb3.append(Environment.getExternalStorageDirectory());
                            sb3.append("/");

                            sb3.append(Environment.DIRECTORY_DOWNLOADS);
                            sb3.append("/");
                            sb3.append( videoId);
                            sb3.append(".mp4");

                            // Reuses a file left by any earlier share or download of the same
                            // video.
                            if (!new File(sb3.toString()).exists()) {


                                try {
                                    DownloadManager.Request requestMobile = new DownloadManager.Request(Uri.parse(streamUrl));
                                    requestMobile.setTitle(videoTitle);
                                    requestMobile.allowScanningByMediaScanner();
                                    requestMobile.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                                    requestMobile.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, videoId+".mp4");
                                    DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                                    long downloadId = manager.enqueue(requestMobile);
                                    DownloadManager.Query query = new DownloadManager.Query();
                                    query.setFilterById(downloadId);
                                    query.setFilterByStatus(31);
                                    // Poll the download manager every 500 ms until this download succeeds or fails.
                                    new Handler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Cursor cursor = manager.query(query);

                                            int status = cursor.moveToFirst() ? cursor.getInt(cursor.getColumnIndex("status")) : DownloadManager.STATUS_FAILED;
                                            cursor.close();
                                            if (status == DownloadManager.STATUS_SUCCESSFUL) {

                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }
                                                try {
                                                    if (progressDialog.isShowing()) {
                                                        progressDialog.dismiss();
                                                    }

                                                    StringBuilder sb7 = new StringBuilder();
                                                    sb7.append(Environment.getExternalStorageDirectory());
                                                    sb7.append("/");
                                                    sb7.append(Environment.DIRECTORY_DOWNLOADS);
                                                    sb7.append("/");
                                                    sb7.append(videoId);
                                                    sb7.append(".mp4");

                                                    // Shares the downloaded file to the Facebook package
                                                    // through the same FileProvider path as the other
                                                    // targets.
                                                    shareVideoToPackage(VideoViewActivity1.this,"video/*",sb7.toString(), "com.facebook.katana");

                                                } catch (Exception e) {

                                                    if (progressDialog.isShowing()) {
                                                        progressDialog.dismiss();
                                                    }
                                                    e.printStackTrace();

                                                    Toast.makeText(VideoViewActivity1.this, "Error!", Toast.LENGTH_SHORT).show();

                                                }


                                                return;
                                            } else if (status == DownloadManager.STATUS_FAILED) {
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }

                                                Toast.makeText(VideoViewActivity1.this, "failed downloading video ", Toast.LENGTH_SHORT).show();
                                                return;
                                            }
                                            new Handler().postDelayed(this, 500);
                                        }
                                    });


                                }catch (Exception e)
                                {
                                    if (progressDialog.isShowing())
                                    {
                                        progressDialog.dismiss();
                                    }

                                    e.printStackTrace();
                                }
                            }

                            else
                            {
                                try {
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();

                                    }



                                    StringBuilder sb7 = new StringBuilder();
                                    sb7.append(Environment.getExternalStorageDirectory());
                                    sb7.append("/");
                                    sb7.append(Environment.DIRECTORY_DOWNLOADS);
                                    sb7.append("/");
                                    sb7.append(videoId);
                                    sb7.append(".mp4");



                                    shareVideoToPackage(VideoViewActivity1.this,"video/*", sb7.toString(), "com.facebook.katana");
                                }
                                catch (Exception e)
                                {
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    e.printStackTrace();

                                    Toast.makeText(VideoViewActivity1.this, "Error!", Toast.LENGTH_SHORT).show();
                                }

                            }
                        }
                    }
                }, 500);
            }
        });

        // Same download-or-reuse sequence, but it ends in shareVideoChooser. That method sets no
        // package, so the chooser is not limited to a single app.
        shareAllButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                progressDialog = ProgressDialog.show(VideoViewActivity1.this, "BreakUp Video Status", "Please Wait", true, true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ContextCompat.checkSelfPermission(VideoViewActivity1.this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                            if (Build.VERSION.SDK_INT >= 23) {
                                ActivityCompat.requestPermissions(VideoViewActivity1.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, VideoViewActivity1.this.permissionRequestCode);
                            }
                        } else if (NetworkHelper.isConnected(VideoViewActivity1.this)) {

                            StringBuilder sb3 = new StringBuilder();
                            sb3.append(Environment.getExternalStorageDirectory());
                            sb3.append("/");

                            sb3.append(Environment.DIRECTORY_DOWNLOADS);
                            sb3.append("/");
                            sb3.append( videoId);
                            sb3.append(".mp4");


                            if (!new File(sb3.toString()).exists()) {


                                try {
                                    DownloadManager.Request requestMobile = new DownloadManager.Request(Uri.parse(streamUrl));
                                    requestMobile.setTitle(videoTitle);
                                    requestMobile.allowScanningByMediaScanner();
                                    requestMobile.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                                    requestMobile.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, videoId+".mp4");
                                    DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                                    long downloadId = manager.enqueue(requestMobile);
                                    DownloadManager.Query query = new DownloadManager.Query();
                                    query.setFilterById(downloadId);
                                    query.setFilterByStatus(31);
                                    // Poll the download manager every 500 ms until this download succeeds or fails.
                                    new Handler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Cursor cursor = manager.query(query);

                                            int status = cursor.moveToFirst() ? cursor.getInt(cursor.getColumnIndex("status")) : DownloadManager.STATUS_FAILED;
                                            cursor.close();
                                            if (status == DownloadManager.STATUS_SUCCESSFUL) {

                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }
                                                try {
                                                    if (progressDialog.isShowing()) {
                                                        progressDialog.dismiss();
                                                    }


                                                    StringBuilder sb8 = new StringBuilder();
                                                    sb8.append(Environment.getExternalStorageDirectory());
                                                    sb8.append("/");
                                                    sb8.append(Environment.DIRECTORY_DOWNLOADS);
                                                    sb8.append("/");
                                                    sb8.append(videoId);
                                                    sb8.append(".mp4");
                                                    // shareVideoChooser has no try of its own, so a
                                                    // FileProvider or startActivity failure is caught
                                                    // right below, dismisses the dialog and shows the
                                                    // error toast.
                                                    shareVideoChooser(VideoViewActivity1.this,"video/*", sb8.toString());

                                                } catch (Exception e) {

                                                    if (progressDialog.isShowing()) {
                                                        progressDialog.dismiss();
                                                    }
                                                    e.printStackTrace();

                                                    Toast.makeText(VideoViewActivity1.this, "Error!", Toast.LENGTH_SHORT).show();

                                                }


                                                return;
                                            } else if (status == DownloadManager.STATUS_FAILED) {
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }

                                                Toast.makeText(VideoViewActivity1.this, "failed downloading video ", Toast.LENGTH_SHORT).show();
                                                return;
                                            }
                                            new Handler().postDelayed(this, 500);
                                        }
                                    });


                                }catch (Exception e)
                                {
                                    if (progressDialog.isShowing())
                                    {
                                        progressDialog.dismiss();
                                    }

                                    e.printStackTrace();
                                }
                            }

                            else
                            {
                                try {
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();

                                    }

                                    StringBuilder sb8 = new StringBuilder();
                                    sb8.append(Environment.getExternalStorageDirectory());
                                    sb8.append("/");
                                    sb8.append(Environment.DIRECTORY_DOWNLOADS);
                                    sb8.append("/");
                                    sb8.append(videoId);
                                    sb8.append(".mp4");
                                    // Same call for an existing file; its failures are handled by
                                    // the catch below in the same way.
                                    shareVideoChooser(VideoViewActivity1.this,"video/*", sb8.toString());
                                }
                                catch (Exception e)
                                {
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    e.printStackTrace();

                                    Toast.makeText(VideoViewActivity1.this, "Error!", Toast.LENGTH_SHORT).show();
                                }

                            }
                        }
                    }
                }, 500);
            }
        });




        // Allows network and disk access on the main thread for this thread's policy, which the
        // file checks and DownloadManager queries in the listeners rely on. It is set after the
        // listeners are registered, but still before any click can run them.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Being offline only triggers a toast; creation continues and the web view still loads its
        // page.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // isConnectedOrConnecting also accepts a network that is still being established.
        boolean isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting();
        if (!isConnected) {
            Toast.makeText(this, "Please Connect to Internet", Toast.LENGTH_LONG).show();
        }
        this.activity = this;
        this.progressBar = (ProgressBar) findViewById(com.daldalin.video.status.R.id.progrss);
        getIntent();
        // If savedPosition is outside videoList, the position is reset to 1 and the activity
        // finishes and restarts itself with the same intent.
        try {
            this.videoName = VideoListActivity.videoList.get(this.savedPosition).name;
        } catch (Exception e) {
            VideoListActivity.currentPosition = 1;
            finish();
            startActivity(getIntent());
        }
        try {
            // The notification title is the link field, the same value used for videoId.
            videoTitle = VideoListActivity.videoList.get(this.savedPosition).link;
        } catch (Exception e2) {
            VideoListActivity.currentPosition = 1;
            finish();
            startActivity(getIntent());
        }
        this.videoView = (VideoView) findViewById(com.daldalin.video.status.R.id.videoview);
        this.videoNameView = (TextView) findViewById(com.daldalin.video.status.R.id.text_videoname);
        this.playButton = (ImageView) findViewById(com.daldalin.video.status.R.id.btn_play);
        this.pauseButton = (ImageView) findViewById(com.daldalin.video.status.R.id.btn_pause);
        this.backwardButton = (ImageView) findViewById(com.daldalin.video.status.R.id.btn_backward);
        this.forwardButton = (ImageView) findViewById(com.daldalin.video.status.R.id.btn_forward);
        this.downloadButton = (ImageView) findViewById(com.daldalin.video.status.R.id.btn_download);
        this.shareButton = (ImageView) findViewById(com.daldalin.video.status.R.id.btn_share);
        this.repeatButton = (ImageView) findViewById(com.daldalin.video.status.R.id.btn_Repeat);
        this.shuffleButton = (ImageView) findViewById(com.daldalin.video.status.R.id.btn_Shuffle);
        this.seekBar = (SeekBar) findViewById(com.daldalin.video.status.R.id.seekBar_luminosite);
        this.currentDurationText = (TextView) findViewById(com.daldalin.video.status.R.id.txt_current_duration);
        this.totalDurationText = (TextView) findViewById(com.daldalin.video.status.R.id.txt_total_duration);
        // Read again from currentPosition. It still equals savedPosition here unless one of the
        // catches above reset it to 1.
        videoId = VideoListActivity.videoList.get(VideoListActivity.currentPosition).link;
        Log.e("vidoe link check", videoId+"  completeeee");
        // The page consists only of a full-size iframe pointing at the preview page for videoId,
        // with autoplay, encrypted media and fullscreen allowed. Playback therefore happens inside
        // the embedded frame.
        String html = "<html><body><iframe width='100%' height='100%' src=\"https://drive.google.com/file/d/" + videoId + "/preview\" frameborder=\"0\" allow=\"autoplay; encrypted-media\" allowfullscreen></iframe></body></html>";

        this.webView = (WebView) findViewById(com.daldalin.video.status.R.id.webview);
        webView.setBackgroundDrawable(getResources().getDrawable(com.daldalin.video.status.R.drawable.clrbg));

        // The iframe's content comes from a different origin than the data-loaded page. Accepting
        // third-party cookies requires API 21, hence the version check.
        CookieManager.getInstance().setAcceptCookie(true);


        if (Build.VERSION.SDK_INT >= 21) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }


        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Lets media in the page start without a user gesture, which the iframe's autoplay
        // allowance depends on.
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setSupportMultipleWindows(true);
        settings.setEnableSmoothTransition(true);
        settings.setLoadsImagesAutomatically(true);

        // This plain WebViewClient is replaced by PlayerWebViewClient a few lines below, and the
        // later setter is the one in effect.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());


        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);

        // PlayerWebViewClient receives this activity, so page callbacks can reach its fields and
        // methods.
        this.webView.setWebViewClient(new PlayerWebViewClient(this));

        this.webView.getSettings().setJavaScriptEnabled(true);



        // Loads the markup directly, without a base URL; all remote content arrives through the
        // iframe source.
        this.webView.loadData(html, "text/html", "utf-8");


        // All eight control buttons are routed to this activity's onClick, which dispatches on the
        // view id.
        this.playButton.setOnClickListener(this);
        this.pauseButton.setOnClickListener(this);
        this.backwardButton.setOnClickListener(this);
        this.forwardButton.setOnClickListener(this);
        this.downloadButton.setOnClickListener(this);
        this.shareButton.setOnClickListener(this);
        this.repeatButton.setOnClickListener(this);
        this.shuffleButton.setOnClickListener(this);
        this.seekBar.setOnSeekBarChangeListener(this);
        this.videoNameView.setText(this.videoName);
        this.mediaController = new MediaController(this);
        this.mediaController.setAnchorView(this.videoView);
        // The seek bar runs on a 0 to 100 scale, and the first seekRunnable tick is due 100 ms
        // after creation.
        try {
            seekBar.setProgress(0);
            seekBar.setMax(100);
            seekHandler.postDelayed(seekRunnable, 100);

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        catch(IllegalStateException e){
            e.printStackTrace();
        }
        // AdLoadTask runs on the main looper 4 seconds after creation, whether or not the page has
        // finished loading.
        new Handler().postDelayed(new AdLoadTask(this), 4000);

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Cancels the pending tick while the user drags; onStopTrackingTouch schedules it again on
        // release.
        this.seekHandler.removeCallbacks(this.seekRunnable);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        // Removing before posting leaves a single pending copy of the runnable, even if one was
        // already scheduled.
        this.seekHandler.removeCallbacks(this.seekRunnable);
        this.seekHandler.postDelayed(this.seekRunnable, 100);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The share button is handled before the switch and goes straight to shareByWhatsapp.
        // Unlike the dedicated WhatsApp button, it shows no new dialog first, so the later dismiss
        // calls act on whatever progressDialog still holds.
        if (i == R.id.btn_share) {
            Log.e("Clickonshare", "testing click on share");
            shareByWhatsapp(activity);
            return;
        }
        switch (i) {
            case R.id.btn_Repeat:
                // Turning repeat on forces shuffle off and resets its icon. Turning repeat off
                // leaves shuffle as it is.
                if (this.repeatOn) {
                    this.repeatOn = false;
                    this.repeatButton.setImageResource(com.daldalin.video.status.R.drawable.btn_repeat);
                    return;
                }
                this.repeatOn = true;
                this.shuffleOn = false;
                this.repeatButton.setImageResource(com.daldalin.video.status.R.drawable.btn_repeat_focused);
                this.shuffleButton.setImageResource(com.daldalin.video.status.R.drawable.btn_shuffle);
                return;
            case R.id.btn_Shuffle:
                // Mirror of the repeat case: turning shuffle on forces repeat off and resets its
                // icon.
                if (this.shuffleOn) {
                    this.shuffleOn = false;
                    this.shuffleButton.setImageResource(com.daldalin.video.status.R.drawable.btn_shuffle);
                    return;
                }
                this.shuffleOn = true;
                this.repeatOn = false;
                this.shuffleButton.setImageResource(com.daldalin.video.status.R.drawable.btn_shuffle_focused);
                this.repeatButton.setImageResource(com.daldalin.video.status.R.drawable.btn_repeat);
                return;
            case R.id.btn_backward:
                // The first video has no previous one.
                if (VideoListActivity.currentPosition <= 0) {
                    return;
                }
                // The counter is bumped and saved only after the bounds check, so a refused move
                // does not count. For example, a stored count of 5 becomes 6, and 6 % 3 == 0 shows
                // an ad; the counts 7 and 8 move at once.
                this.clickCount++;
                this.adPreferences.preferences.edit().putInt("Count", this.clickCount).apply();
                // Every third change of video shows an ad first.
                if (this.clickCount % 3 == 0) {
                    // Ad type "0" selects the interstitial, and any other value selects the
                    // rewarded ad. In both cases the position changes only inside onAdClosed,
                    // after the ad is dismissed.
                    if (this.adPreferences.getAdType().equalsIgnoreCase("0")) {
                        InterstitialAds.getInstance().show(new InterstitialAds.AdListener() {
                            @Override
                            public void onAdClosed() {

                                // Decrement, then restart from this activity's own intent. The new
                                // instance reads the changed currentPosition in its onCreate.
                                VideoListActivity.currentPosition--;
                                videoId = ( VideoListActivity.videoList.get(VideoListActivity.currentPosition)).link;
                                Log.e("backbuttonvideo",videoId);
                                finish();
                                startActivity(VideoViewActivity1.this.getIntent());
                                // Backward moves play this slide animation; forward moves keep the
                                // default transition.
                                VideoViewActivity1.this.overridePendingTransition(com.daldalin.video.status.R.anim.left_to_right, com.daldalin.video.status.R.anim.right_to_left);

                            }
                        });
                        return;
                    }
                    RewardAds.getInstance().show(new RewardAds.AdListener() {
                        @Override
                        public void onAdClosed() {

                            VideoListActivity.currentPosition--;
                            videoId = ( VideoListActivity.videoList.get(VideoListActivity.currentPosition)).link;
                            Log.e("backbuttonvideo",videoId);
                            finish();
                            startActivity(VideoViewActivity1.this.getIntent());
                            VideoViewActivity1.this.overridePendingTransition(com.daldalin.video.status.R.anim.left_to_right, com.daldalin.video.status.R.anim.right_to_left);

                        }
                    });
                    return;
                }

                // Moves that do not land on a multiple of 3 skip the ad and restart immediately.
                VideoListActivity.currentPosition--;
                videoId = ( VideoListActivity.videoList.get(VideoListActivity.currentPosition)).link;
                Log.e("backbuttonvideo",videoId);
                finish();
                startActivity(getIntent());
                overridePendingTransition(com.daldalin.video.status.R.anim.left_to_right, com.daldalin.video.status.R.anim.right_to_left);

                return;
            case R.id.btn_download: {
                // Same local path as the share flows. If the file already exists, only the
                // already-downloaded alert is shown.
                StringBuilder sb3 = new StringBuilder();
                sb3.append(Environment.getExternalStorageDirectory());
                sb3.append("/");
                sb3.append(Environment.DIRECTORY_DOWNLOADS);
                sb3.append("/");
                sb3.append(videoId);
                sb3.append(".mp4");
                if (!new File(sb3.toString()).exists()) {
                    // The dialog is shown before the permission check, so on the
                    // permission-request path it stays visible until the user cancels it.
                    progressDialog = ProgressDialog.show(this, "BreakUp Video Status", "Downloading...", true, true);
                    if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                        // The task starts only when NetworkHelper.isConnected(this) returns true.
                        // Either way the handler returns without showing the already-downloaded
                        // alert.
                        if (NetworkHelper.isConnected(this)) {
                            try {
                                // DownloadTask's onPostExecute dismisses this dialog as soon as
                                // the request is queued.
                                new DownloadTask().execute(new String[]{""});
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        return;
                    }
                    if (Build.VERSION.SDK_INT >= 23) {
                        ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, this.permissionRequestCode);
                    }
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("This Video file has already been downloaded");
                builder.create().show();
                return;
            }
            case R.id.btn_forward:
                Log.e("TAG", "onClick:--- ");
                // The last video has no next one.
                if (VideoListActivity.currentPosition >= VideoListActivity.videoList.size() - 1) {
                    return;
                }
                // The forward and backward moves share one counter, so the third move in either
                // direction triggers the ad.
                this.clickCount++;
                this.adPreferences.preferences.edit().putInt("Count", this.clickCount).apply();
                if (this.clickCount % 3 == 0) {
                    if (this.adPreferences.getAdType().equalsIgnoreCase("0")) {
                        InterstitialAds.getInstance().show(new InterstitialAds.AdListener() {
                            @Override
                            public void onAdClosed() {
                                Log.e("TAG---", "onAdClosed:---- ");

                                // The bounds check ran before the ad was shown, and the increment
                                // waits for the close callback.
                                VideoListActivity.currentPosition++;
                                videoId = ( VideoListActivity.videoList.get(VideoListActivity.currentPosition)).link;
                                Log.e("nextbuttonvideo",videoId);

                                finish();
                                startActivity(VideoViewActivity1.this.getIntent());

                            }
                        });
                        return;
                    }
                    RewardAds.getInstance().show(new RewardAds.AdListener() {
                        @Override
                        public void onAdClosed() {

                            VideoListActivity.currentPosition++;
                            videoId = ( VideoListActivity.videoList.get(VideoListActivity.currentPosition)).link;
                            Log.e("nextbuttonvideo",videoId);
                            finish();
                            startActivity(VideoViewActivity1.this.getIntent());

                        }
                    });
                    return;
                }

                // Only the list position changes here; the new instance rebuilds videoId, the URLs
                // and the page from it.
                VideoListActivity.currentPosition++;

                videoId = ( VideoListActivity.videoList.get(VideoListActivity.currentPosition)).link;
                Log.e("nextbuttonvideo",videoId);

                finish();
                startActivity(getIntent());

                return;
            default:
                return;
        }
    }

    /**
     * The activity finishes directly after BackPressHelper.handleBackPress() without calling super.onBackPressed.
     */
    @Override
    public void onBackPressed() {

        BackPressHelper.handleBackPress();

        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Static, so the URL and title come from the static fields set by the most recently created
     * instance, while the file name comes from the given activity's videoId. It only enqueues the
     * request; progress is left to the DownloadManager notification.
     */
    public static void startDownload(VideoViewActivity1 activity) {

        DownloadManager.Request requestMobile = new DownloadManager.Request(Uri.parse(streamUrl));

        requestMobile.setTitle(videoTitle);
        requestMobile.allowScanningByMediaScanner();
        requestMobile.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // If setting the public destination throws, the exception is swallowed and the request is
        // still enqueued without an explicit destination.
        try {
            requestMobile.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,  activity.videoId+".mp4");

        } catch (Exception e) {
        }
        ((DownloadManager) activity.getSystemService(DOWNLOAD_SERVICE)).enqueue(requestMobile);
    }

    /**
     * Runs the same permission, connectivity and download-or-reuse sequence as the Instagram
     * listener, targeting the WhatsApp package. The given context supplies the DownloadManager,
     * the toasts and the share intent, while this activity makes the permission request and the
     * connectivity check. It returns true whichever branch runs.
     */
    public boolean shareByWhatsapp(Context context) {
        Log.e("sharebywhatsapp","btn_share click check");
        if (ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= 23) {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, this.permissionRequestCode);
            }
        } else if (NetworkHelper.isConnected(this)) {

            Log.e("TAG","shareByWhatapp:--- " + videoId+".mp4");
            StringBuilder sb3 = new StringBuilder();
            sb3.append(Environment.getExternalStorageDirectory());
            sb3.append("/");

            sb3.append(Environment.DIRECTORY_DOWNLOADS);
            sb3.append("/");
            sb3.append( videoId);
            sb3.append(".mp4");

            // A missing file starts a fresh download; an existing one is shared directly in the
            // else branch.
            if (!new File(sb3.toString()).exists()) {

                try{
                    DownloadManager.Request requestMobile = new DownloadManager.Request(Uri.parse(streamUrl));
                    requestMobile.setTitle(videoTitle);
                    requestMobile.allowScanningByMediaScanner();
                    requestMobile.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    requestMobile.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, videoId+".mp4");
                    DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                    // The id returned here is the only filter on the query, so each call polls
                    // just its own request.
                    long downloadId = manager.enqueue(requestMobile);
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(downloadId);
                    query.setFilterByStatus(31);
                    // Poll the download manager every 500 ms until this download succeeds or fails.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            Cursor cursor = manager.query(query);
                            Log.i("FLAG", "Downloading");

                            // When the query returns no row, the status is taken as STATUS_FAILED,
                            // which ends the polling with the failure toast.
                            int status = cursor.moveToFirst() ? cursor.getInt(cursor.getColumnIndex("status")) : DownloadManager.STATUS_FAILED;
                            cursor.close();
                            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                                Log.i("FLAG", "done");

                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                try {
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }

                                    StringBuilder sb7 = new StringBuilder();
                                    sb7.append(Environment.getExternalStorageDirectory());
                                    sb7.append("/");
                                    sb7.append(Environment.DIRECTORY_DOWNLOADS);
                                    sb7.append("/");
                                    sb7.append(videoId);
                                    sb7.append(".mp4");

                                    // Uses the captured context, so the share intent starts from
                                    // whatever context the caller passed, not necessarily this
                                    // activity.
                                    shareVideoToPackage(context,"video/*", sb7.toString(), "com.whatsapp");

                                } catch (Exception e) {

                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    e.printStackTrace();

                                    Toast.makeText(context, "Error!", Toast.LENGTH_SHORT).show();

                                }


                                return;
                            } else if (status == DownloadManager.STATUS_FAILED) {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }

                                Log.i("FLAG", "Fail");
                                Toast.makeText(context, "failed downloading video ", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Any status other than success or failure schedules another query 500
                            // ms later on the main looper.
                            new Handler().postDelayed(this, 500);
                        }
                    });
                }catch (Exception e)
                {

                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    e.printStackTrace();
                }


            }
            else
            {

                Log.e("Share click exist :", streamUrl+"   check");
                // The file is already present, so the dialog is dismissed and the share intent is
                // sent without waiting.
                try {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    StringBuilder sb7 = new StringBuilder();
                    sb7.append(Environment.getExternalStorageDirectory());
                    sb7.append("/");
                    sb7.append(Environment.DIRECTORY_DOWNLOADS);
                    sb7.append("/");
                    sb7.append(videoId);
                    sb7.append(".mp4");
                    shareVideoToPackage(context,"video/*", sb7.toString(), "com.whatsapp");

                }


                catch (Exception e) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    e.printStackTrace();

                    Toast.makeText(context, "Error!", Toast.LENGTH_SHORT).show();
                }
            }

        }
        return true;
    }

    /**
     * Builds an ACTION_SEND intent carrying the file as a content URI from the app's FileProvider
     * authority, plus a fixed promotional text. It restricts the intent to packageName and wraps
     * it in a chooser. Every exception, such as a path outside the provider's configured roots, is
     * caught and logged here, so the callers' catch blocks do not receive it.
     */
    public static void shareVideoToPackage(Context context,String mimeType, String imagePath, String packageName) {
        try {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType(mimeType);
            // String.valueOf turns a null path into a file literally named "null" instead of
            // throwing at this point.
            intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(context, "com.daldalin.video.status.provider", new File(String.valueOf(imagePath))));
            intent.putExtra("android.intent.extra.TEXT", "More Video Download this app \n https://play.google.com/store/apps/details?id=com.daldalin.video.status");
            // setPackage limits which activities the chooser can offer to those of the named
            // package.
            intent.setPackage(packageName);
            context.startActivity(Intent.createChooser(intent, "Share to"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same intent as shareVideoToPackage, but without setPackage and without its own
     * try, so FileProvider and startActivity errors propagate to the caller's catch.
     */
    public static void shareVideoChooser(Context context,String mimeType, String imagePath) {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType(mimeType);
        intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(context, "com.daldalin.video.status.provider", new File(imagePath)));
        intent.putExtra("android.intent.extra.TEXT", "More Video Download this app \n https://play.google.com/store/apps/details?id=com.daldalin.video.status");
        context.startActivity(Intent.createChooser(intent, "Share to"));
    }

}

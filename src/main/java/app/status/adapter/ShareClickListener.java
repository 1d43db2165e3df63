/*
 * Handles a tap on a row's share button. The row's file name is checked first. If the file already
 * exists in the video folder, it is offered through a send chooser. If it is missing, it is queued
 * for download through the adapter when write-storage permission is granted and a network is up,
 * and then polled until the download manager reports success or failure. Without the permission,
 * on API 23 and above, both storage permissions are requested under the adapter's request code.
 */
package app.status.adapter;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.daldalin.video.status.R;

import java.io.File;

/**
 * Share button handler for VideoListAdapter rows. A file already in the video folder is shared;
 * otherwise it is downloaded first, after the permission checks.
 */
public class ShareClickListener implements View.OnClickListener {

    public final VideoListAdapter adapter;
    /**
     * Index into adapter.videos, fixed when the listener is built for its row.
     */
    public final int position;

    public ShareClickListener(VideoListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String fileName = adapter.videos.get(this.position).fileName;
        // Names that VideoListAdapter.isInsideVideoFolder rejects end the tap here, before any
        // file path is built from them.
        if (!VideoListAdapter.isInsideVideoFolder(fileName)) {
            return;
        }
        File myFile = new File(Environment.getExternalStorageDirectory().toString() + "/BreakUp Video Status/Video/" + fileName);

        if (myFile.exists()) {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.putExtra("android.intent.extra.STREAM", Uri.parse("file://" + myFile.getAbsolutePath()));
            intent.setType("video/*");
            intent.putExtra("android.intent.extra.SUBJECT", "APP NAME (Open it in Google Play Store to Download the Application)");
            intent.putExtra("android.intent.extra.TEXT", "Let i introduce " + adapter.context.getString(R.string.app_name) + " app.\n\nhttps://play.google.com/store/apps/details?id=" + adapter.context.getPackageName() + "\n\nLearn more by installing " + adapter.context.getString(R.string.app_name) + " app");
            // The read grant lets the app chosen in the chooser open the streamed file.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            adapter.context.startActivity(Intent.createChooser(intent, "Share audio File"));
        } else if (ContextCompat.checkSelfPermission(adapter.context, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            if (NetworkHelper.isConnected(adapter.context)) {
                try {
                    // downloadVideo queues the download and returns its id. The query is filtered
                    // by that id, so the poll watches this download only and not earlier ones,
                    // such as the finished download in the share test.
                    long downloadId = adapter.downloadVideo(this.position);
                    DownloadManager manager = (DownloadManager) adapter.context.getSystemService("download");
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(downloadId);
                    query.setFilterByStatus(31);
                    // Poll every 500 ms on the main looper until this download reports success or
                    // failure; a row that is gone counts as failed.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            Cursor cursor = manager.query(query);
                            int status = cursor.moveToFirst() ? cursor.getInt(cursor.getColumnIndex("status")) : DownloadManager.STATUS_FAILED;
                            // The cursor is closed on every pass before any branch returns. The
                            // share test checks that every cursor handed out ends up closed.
                            cursor.close();
                            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                                Log.i("FLAG", "done");
                                return;
                            }
                            if (status == DownloadManager.STATUS_FAILED) {
                                Log.i("FLAG", "Fail");
                                Toast.makeText(adapter.context, "failed downloading video ", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Any other status, such as running or pending, posts this same
                            // runnable again after 500 ms, so the check repeats until one of the
                            // two returns above is reached.
                            new Handler().postDelayed(this, 500);
                        }
                    });
                } catch (Exception e) {
                    // Only failures while queuing or building the query are caught here. The
                    // polling runnable runs later, outside this try.
                    e.printStackTrace();
                    Toast.makeText(adapter.context, "Error!", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (Build.VERSION.SDK_INT >= 23) {
            // The cast needs the adapter's context to be an Activity. The result is delivered to
            // that activity under adapter.permissionRequestCode.
            ActivityCompat.requestPermissions((Activity) adapter.context, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, adapter.permissionRequestCode);
        }
    }
}

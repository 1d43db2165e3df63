/*
 * Handles a tap on a video row's download button for one position in VideoListAdapter. It first
 * builds the path the downloaded file would have under external storage, and if that file exists
 * it shows a dialog instead of downloading. Otherwise, with write-storage permission granted and
 * NetworkHelper reporting a connection, it calls the adapter's downloadVideo. Without the
 * permission, on API 23 and up, it asks the activity for both storage permissions using the
 * adapter's request code.
 */
package app.status.adapter;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;

public class DownloadClickListener implements View.OnClickListener {

    public final VideoListAdapter adapter;
    public final int position;

    @Override
    public void onClick(View v) {
        // This path must match the destination that downloadVideo writes to, or an earlier
        // download would go unnoticed and be fetched again.
        File myFile = new File(Environment.getExternalStorageDirectory().toString() + "/BreakUp Video Status/Video/" + adapter.videos.get(this.position).fileName);

        if (!myFile.exists()) {
            if (ContextCompat.checkSelfPermission(adapter.context, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                if (NetworkHelper.isConnected(adapter.context)) {
                    // Exceptions from downloadVideo are only printed, and its returned id, or -1
                    // for a refused name, is not used.
                    try {
                        adapter.downloadVideo(this.position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (Build.VERSION.SDK_INT >= 23) {
                // The cast requires the adapter to hold an Activity context; the result comes back
                // to that activity's permission callback with the adapter's code. Below API 23
                // with no permission, the tap does nothing.
                ActivityCompat.requestPermissions((Activity) adapter.context, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, adapter.permissionRequestCode);
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
            builder.setMessage("This file has already been downloaded");
            builder.create().show();
        }
    }

    public DownloadClickListener(VideoListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}

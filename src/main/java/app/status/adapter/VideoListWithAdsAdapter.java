/*
 * Shows a RecyclerView of video cards with native ad slots mixed in. getItemViewType marks a
 * position as an ad when its entry in items equals "ad", and onCreateViewHolder then inflates
 * either a video card or the ad template. A video row binds its name and thumbnail and wires three
 * taps. The card plays the video. Download queues the file. Share, when the file is not yet on
 * disk, downloads it and polls until it finishes; when the file exists, it shares it. An ad row
 * builds a new native ad loader on each bind from the unit id in preferences and passes results to
 * NativeAdLoadedListener and NativeAdEventListener. The row count comes from videos and row types
 * from items, and both lists are read at the same position with no offset for ads.
 */
package app.status.adapter;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import c.f.b.b.g.a.ah2;
import c.f.b.b.g.a.bi2;
import c.f.b.b.g.a.e2;
import c.f.b.b.g.a.fk;
import c.f.b.b.g.a.mi2;
import c.f.b.b.g.a.ta;
import c.f.b.b.g.a.vh2;
import c.f.b.b.g.a.z4;

import com.daldalin.video.status.R;
import com.daldalin.video.status.TemplateView;
import com.daldalin.video.status.VideoListActivity;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Objects;

public class VideoListWithAdsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Overwritten on every video bind, so it holds the URL of the row bound last.
     */
    public static String lastVideoUrl;
    public Context context;
    /**
     * Null until the first holder is created; ad binding reads it afterwards.
     */
    public AdPreferences adHelper;
    /**
     * Must have at least as many entries as videos, because getItemViewType reads it at every
     * position that getItemCount allows.
     */
    public List<Object> items;
    public int permissionRequestCode;
    public List<VideoItem> videos;

    @Override
    public int getItemCount() {
        return this.videos.size();
    }

    public VideoListWithAdsAdapter(Context context, List<VideoItem> list, String videoBaseUrl, List<Object> list2) {
        this.context = context;
        this.videos = list;
        this.items = list2;
        this.permissionRequestCode = 297;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // This is rebuilt each time a holder is created. That is early enough, because
        // RecyclerView always creates a holder before it binds one.
        adHelper = new AdPreferences(context);
        // Only type 1 gets the ad layout; any other type gets a video card.
        if (viewType != 1) {
            return new VideoItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_latest_activity, viewGroup, false));
        }
        return new AdViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ad_unified, viewGroup, false));
    }

    // Items equal to "ad" are shown as native ad slots
    @Override
    public int getItemViewType(int i) {
        // For example, items ["v", "ad", "v"] give the types 0, 1, 0. A null entry would throw
        // here.
        if (this.items.get(i).equals("ad")) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // A final copy, so the anonymous listeners below capture this row's position.
        final int i2 = i;
        // Video rows end at the return below; only type 1 reaches the ad code.
        if (getItemViewType(i2) != 1) {
            VideoItemViewHolder videoItemViewHolder = (VideoItemViewHolder) holder;
            videoItemViewHolder.videoName.setText(this.videos.get(i2).name);
            Log.e("name", this.videos.get(i2).name);
            lastVideoUrl = VideoListActivity.videoBaseUrl + this.videos.get(i2).fileName;
            Log.e("video", lastVideoUrl);

            Picasso.get().load(VideoListActivity.thumbnailBaseUrl + this.videos.get(i2).thumbnail).into(videoItemViewHolder.thumbnail, null);

            videoItemViewHolder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Names that resolve outside the video folder are rejected before the disk is
                    // touched or anything is queued.
                    if (!isInsideVideoFolder(videos.get(i2).fileName)) {
                        return;
                    }


                    // If the file is missing, the tap downloads it; if it exists, the tap shares
                    // it.
                    File myFile = new File(Environment.getExternalStorageDirectory().toString() + "/BreakUp Video Status/Video/" + videos.get(i2).fileName);

                    if (!myFile.exists()) {
                        if (ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                            if (NetworkHelper.isConnected(context)) {
                                try {
                                    File fileObj = new File(Environment.getExternalStorageDirectory() + "/VideoStatus");
                                    if (!fileObj.exists()) {
                                        fileObj.mkdir();
                                    }
                                    // The source is the static base URL plus the file name, the
                                    // same string that binding stores in lastVideoUrl.
                                    String videoUrl = VideoListActivity.videoBaseUrl + videos.get(i2).fileName;
                                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(videoUrl));
                                    request.setTitle(videos.get(i2).fileName);
                                    request.allowScanningByMediaScanner();
                                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                                    StringBuilder sb = new StringBuilder();
                                    sb.append("/BreakUp Video Status/Video");
                                    request.setDestinationUri(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + sb.toString(), videos.get(i2).fileName)));
                                    Toast toast = Toast.makeText(context, videos.get(i2).fileName + "video is saved in " + Environment.getExternalStorageDirectory() + "/BreakUp Video Status/Video" + " folder", Toast.LENGTH_LONG);
                                    toast.show();
                                    DownloadManager manager = (DownloadManager) context.getSystemService("download");
                                    // The returned id is what the polling query below filters on.
                                    long downloadId = manager.enqueue(request);
                                    DownloadManager.Query query = new DownloadManager.Query();
                                    // Only this download's row: the id filter wins over the
                                    // status filter, which covers every status (1+2+4+8+16).
                                    query.setFilterById(downloadId);
                                    query.setFilterByStatus(31);
                                    // Poll every 500 ms on the main looper until the download
                                    // reports success or failure
                                    new Handler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // A row that is gone (the download was removed)
                                            // counts as failed. Other statuses query again.
                                            Cursor cursor = manager.query(query);
                                            Log.i("FLAG", "Downloading");
                                            // An empty cursor means the row is gone, and it is
                                            // mapped to STATUS_FAILED.
                                            int status = cursor.moveToFirst() ? cursor.getInt(cursor.getColumnIndex("status")) : DownloadManager.STATUS_FAILED;
                                            // The cursor is closed on each pass before deciding,
                                            // so repeated polls do not pile up open cursors.
                                            cursor.close();
                                            // Success and failure both end polling with a return.
                                            // Pending, running and paused statuses fall through to
                                            // the reschedule at the end.
                                            if (status != DownloadManager.STATUS_SUCCESSFUL) {
                                                if (status == DownloadManager.STATUS_FAILED) {
                                                    Log.i("FLAG", "Fail");
                                                    Toast.makeText(context, "failed downloading video ", Toast.LENGTH_SHORT).show();
                                                    return;
                                                }
                                            } else {
                                                Log.i("FLAG", "done");
                                                try {
                                                    // On success only the file's URI is built and
                                                    // polling stops; the share happens on a later tap,
                                                    // when the file exists.
                                                    Uri parse = Uri.parse("file://" + new File(Environment.getExternalStorageDirectory().toString() + "/BreakUp Video Status/Video/" + videos.get(i2).fileName).getAbsolutePath());
                                                    return;
                                                } catch (Exception exception) {
                                                    exception.printStackTrace();
                                                    Toast.makeText(context, "Error!", Toast.LENGTH_SHORT).show();
                                                    return;
                                                }
                                            }
                                            // The runnable posts itself again after 500 ms on the
                                            // main looper. A download that takes 3 seconds is
                                            // therefore queried about six more times.
                                            new Handler().postDelayed(this, 500);
                                        }
                                    });
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                    Toast.makeText(context, "Error!", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else if (Build.VERSION.SDK_INT >= 23) {
                            // The cast requires an Activity context; the activity's permission
                            // callback gets the request code. Below API 23 without the permission,
                            // nothing happens.
                            ActivityCompat.requestPermissions((Activity) context, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, permissionRequestCode);
                        }
                    } else {

                        File myFile1 = new File(Environment.getExternalStorageDirectory().toString() + "/BreakUp Video Status/Video/" + videos.get(i2).fileName);
                        Uri url = Uri.parse("file://" + myFile1.getAbsolutePath());
                        Intent intent = new Intent("android.intent.action.SEND");
                        intent.putExtra("android.intent.extra.STREAM", url);
                        intent.setType("video/*");
                        intent.putExtra("android.intent.extra.SUBJECT", "APP NAME (Open it in Google Play Store to Download the Application)");
                        // The store link is built from this app's own package name.
                        intent.putExtra("android.intent.extra.TEXT", "Let i introduce BreakUp Video Status app.\n\nhttps://play.google.com/store/apps/details?id=" + context.getPackageName() + "\n\nLearn more by installing BreakUp Video Status app");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // The chooser lets the user pick the receiving app each time.
                        context.startActivity(Intent.createChooser(intent, "Share audio File"));
                    }


                }
            });

            // The cast requires the context to be a VideoListActivity.
            videoItemViewHolder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((VideoListActivity) context).playVideo(i2);
                }
            });
            // Same flow as DownloadClickListener, but it calls this adapter's downloadVideo.
            videoItemViewHolder.downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This path must match downloadVideo's destination so that an existing file is
                    // detected.
                    File myFile = new File(Environment.getExternalStorageDirectory().toString() + "/BreakUp Video Status/Video/" + videos.get(i2).fileName);

                    if (!myFile.exists()) {
                        if (ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                            if (NetworkHelper.isConnected(context)) {
                                try {
                                    downloadVideo(i2);
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                }
                            }
                        } else if (Build.VERSION.SDK_INT >= 23) {
                            ActivityCompat.requestPermissions((Activity) context, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, permissionRequestCode);
                        }
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage("This file has already been downloaded");
                        builder.create().show();
                    }
                }
            });
            return;
        }
        // Ad rows only. A new loader and request are made on each bind, so an ad slot scrolled
        // back into view loads again.
        TemplateView templateView = ((AdViewHolder) holder).templateView;
        // The unit id is read from the "Gnative" preference, with an empty default when the key is
        // absent.
        String adUnitId = this.adHelper.preferences.getString("Gnative", "");
        // Fails fast with a clear message if the adapter was built with a null context.
        Objects.requireNonNull(context, "context cannot be null");
        mi2 adLoaderBuilder = (mi2) new vh2(bi2.j.b, context, adUnitId, new ta()).b(context, false);


        // The loaded listener receives this adapter and the slot's template view, where the loaded
        // ad is shown.
        NativeAdLoadedListener loadedListener = new NativeAdLoadedListener(this, templateView);
        // Each configuration step has its own try, so a RemoteException in one step is logged and
        // the later steps still run.
        try {
            adLoaderBuilder.h2(new z4(loadedListener));
        } catch (RemoteException e) {
            fk.i2("Failed to add google native ad listener", e);
        }
        try {
            adLoaderBuilder.m6(new ah2(new NativeAdEventListener(this)));
        } catch (RemoteException e2) {
            fk.i2("Failed to set AdListener.", e2);
        }
        c.f.b.b.a.d_2 adLoader = null;
        try {
            adLoaderBuilder.D3(new e2(new c.f.b.b.a.t.c_2.a_2().a()));
        } catch (RemoteException e3) {
            fk.i2("Failed to specify native ad options", e3);
        }
        try {
            adLoader = new c.f.b.b.a.d_2(context, adLoaderBuilder.U1());
        } catch (RemoteException e4) {
            fk.e2("Failed to build AdLoader.", e4);
        }
        adLoader.a(new c.f.b.b.a.e_2.a_2().a());
    }

    /**
     * Queues a DownloadManager download of the video at this position into the video folder,
     * showing a toast when it is queued; names outside the folder are refused silently.
     */
    public final void downloadVideo(int i) {
        if (!isInsideVideoFolder(this.videos.get(i).fileName)) {
            return;
        }
        File file = new File(Environment.getExternalStorageDirectory() + "/BreakUp Video Status/Video");
        if (!file.exists()) {
            file.mkdir();
        }
        // Unlike VideoListAdapter, the source here is the static base URL plus the file name.
        String videoUrl = VideoListActivity.videoBaseUrl + videos.get(i).fileName;
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(videoUrl));
        request.setTitle(this.videos.get(i).fileName);
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        StringBuilder sb = new StringBuilder();
        sb.append("/BreakUp Video Status/Video");
        request.setDestinationUri(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + sb.toString(), this.videos.get(i).fileName)));
        StringBuilder sb2 = new StringBuilder();
        sb2.append(this.videos.get(i).fileName);
        sb2.append("video is saved in ");
        sb2.append(Environment.getExternalStorageDirectory());
        sb2.append("/BreakUp Video Status/Video");
        sb2.append(" folder");
        // The toast appears when the download is queued, not when it completes.
        Toast.makeText(this.context, sb2.toString(), Toast.LENGTH_LONG).show();
        ((DownloadManager) this.context.getSystemService("download")).enqueue(request);
    }

    /**
     * Follows the same rule as VideoListAdapter's check. For example, "a/../b.mp4" resolves to
     * ".../Video/b.mp4" and is accepted, while a null name or an IOException is rejected.
     */
    private static boolean isInsideVideoFolder(String fileName) {
        if (fileName == null) {
            return false;
        }
        try {
            File base = new File(Environment.getExternalStorageDirectory() + "/BreakUp Video Status/Video").getCanonicalFile();
            File target = new File(base, fileName).getCanonicalFile();
            return target.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Caches the video card's views once per inflated row.
     */
    public class VideoItemViewHolder extends RecyclerView.ViewHolder {
        public CardView card;
        public ImageView downloadButton;
        public ImageView shareButton;
        public ImageView thumbnail;
        public ImageView transparentImage;
        public TextView videoName;

        public VideoItemViewHolder(View view) {
            super(view);
            this.thumbnail = (ImageView) view.findViewById(R.id.imageView);
            this.transparentImage = (ImageView) view.findViewById(R.id.img_transparent);
            this.videoName = (TextView) view.findViewById(R.id.lvideoName);
            this.card = (CardView) view.findViewById(R.id.cardview);
            this.shareButton = (ImageView) view.findViewById(R.id.lvshare);
            this.downloadButton = (ImageView) view.findViewById(R.id.lvdownload);
        }
    }

    /**
     * Holds the template view in which the ad slot shows its loaded native ad.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {
        public TemplateView templateView;

        public AdViewHolder(View view) {
            super(view);
            this.templateView = (TemplateView) view.findViewById(R.id.my_template);
        }
    }
}

/*
 * A RecyclerView adapter that shows one card per VideoItem, with its name and thumbnail, and gives
 * each row three taps: the card starts playback, the share button goes to ShareClickListener, and
 * the download button goes to DownloadClickListener, which calls back into downloadVideo.
 * Thumbnail and video URLs are built from base URLs held statically by VideoListActivity.
 * Downloads are queued with the system DownloadManager into one fixed folder under external
 * storage, and isInsideVideoFolder stops a file name from pointing outside that folder.
 */
package app.status.adapter;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.daldalin.video.status.R;
import com.daldalin.video.status.VideoListActivity;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is overwritten on every bind, so it holds the URL of the row bound most recently, which
     * need not be the row that was tapped or is on screen.
     */
    public static String lastVideoUrl;
    public Context context;
    /**
     * DownloadClickListener passes this with its storage permission requests so the activity's
     * result callback can recognise them.
     */
    public int permissionRequestCode;
    /**
     * Positions given to the click listeners index this list, so it must not shrink without
     * notifying the adapter.
     */
    public List<VideoItem> videos;

    @Override
    public int getItemCount() {
        return this.videos.size();
    }

    public VideoListAdapter(Context context, List<VideoItem> list, String videoBaseUrl) {
        this.context = context;
        this.videos = list;
        this.permissionRequestCode = 297;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new VideoViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_latest_activity, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
        videoViewHolder.videoName.setText(this.videos.get(i).name);
        Log.e("name", this.videos.get(i).name);
        lastVideoUrl = VideoListActivity.videoBaseUrl + this.videos.get(i).fileName;
        Log.e("video", lastVideoUrl);

        Picasso.get().load(VideoListActivity.thumbnailBaseUrl + this.videos.get(i).thumbnail).into(videoViewHolder.thumbnail, null);

        // New listeners are created on each bind with the current position, so a recycled holder
        // never keeps the position of the row it showed before.
        videoViewHolder.shareButton.setOnClickListener(new ShareClickListener(this, i));





        videoViewHolder.card.setOnClickListener(new VideoCardClickListener(this, i));
        videoViewHolder.downloadButton.setOnClickListener(new DownloadClickListener(this, i));
    }

    /**
     * Queues a system DownloadManager download into the video folder and returns its id. A name
     * that resolves outside the folder is refused silently, with -1.
     */
    public final long downloadVideo(int i) {
        // The check runs before the folder is created or anything is queued. For example,
        // "../x.mp4" resolves to the parent of the video folder, so the method returns -1.
        if (!isInsideVideoFolder(this.videos.get(i).fileName)) {
            return -1;
        }
        File file = new File(Environment.getExternalStorageDirectory() + "/BreakUp Video Status/Video");
        if (!file.exists()) {
            file.mkdir();
        }
        // The item's link becomes the id in the source URL; the file name only sets the title and
        // the destination.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse("https://drive.google.com/uc?id=" + this.videos.get(i).link + "&export=download"));
        request.setTitle(this.videos.get(i).fileName);
        request.allowScanningByMediaScanner();
        // The system notification stays visible after the download completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        StringBuilder sb = new StringBuilder();
        sb.append("/BreakUp Video Status/Video");
        // Under external storage, not a standard public directory. This is the same folder the
        // guard above checks.
        request.setDestinationUri(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + sb.toString(), this.videos.get(i).fileName)));
        StringBuilder sb2 = new StringBuilder();
        sb2.append(this.videos.get(i).fileName);
        sb2.append("video is saved in ");
        sb2.append(Environment.getExternalStorageDirectory());
        sb2.append("/BreakUp Video Status/Video");
        sb2.append(" folder");
        // The toast appears as soon as the download is queued, before any bytes arrive.
        Toast.makeText(this.context, sb2.toString(), Toast.LENGTH_LONG).show();
        // "download" is the DOWNLOAD_SERVICE name; enqueue returns the id that DownloadManager
        // queries use.
        return ((DownloadManager) this.context.getSystemService("download")).enqueue(request);
    }

    /**
     * Canonicalizing both paths resolves ".", ".." and symbolic links, so the prefix test sees the
     * real location. Adding the separator rejects look-alike siblings: "clip.mp4" gives
     * ".../Video/clip.mp4" and passes, while "../Video2/a.mp4" gives ".../Video2/a.mp4", which
     * starts with ".../Video" but not ".../Video/". A name that resolves to the folder itself,
     * such as ".", also fails. A null name, or a path that cannot be canonicalized (IOException),
     * counts as outside.
     */
    public static boolean isInsideVideoFolder(String fileName) {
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
     * Caches the card's views once per inflated row; transparentImage is looked up but not bound
     * here.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public CardView card;
        public ImageView downloadButton;
        public ImageView shareButton;
        public ImageView thumbnail;
        public ImageView transparentImage;
        public TextView videoName;

        public VideoViewHolder(View view) {
            super(view);
            this.thumbnail = (ImageView) view.findViewById(R.id.imageView);
            this.transparentImage = (ImageView) view.findViewById(R.id.img_transparent);
            this.videoName = (TextView) view.findViewById(R.id.lvideoName);
            this.card = (CardView) view.findViewById(R.id.cardview);
            this.shareButton = (ImageView) view.findViewById(R.id.lvshare);
            this.downloadButton = (ImageView) view.findViewById(R.id.lvdownload);
        }
    }
}

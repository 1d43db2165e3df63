/*
 * Opens playback for one row: a tap on the card calls playVideo with the bound position, so the
 * adapter's context must be a VideoListActivity or the cast throws.
 */
package app.status.adapter;

import android.view.View;

import com.daldalin.video.status.VideoListActivity;

public class VideoCardClickListener implements View.OnClickListener {

    public final VideoListAdapter adapter;
    public final int position;

    public VideoCardClickListener(VideoListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ((VideoListActivity)adapter.context).playVideo(position);
    }
}

package app.status.adapter;

import com.daldalin.video.status.VideoViewActivity1;

/**
 * Posted 4 s after the player is created: taps the web view a second time.
 */
public class AdLoadTask implements Runnable {

    public final VideoViewActivity1 activity;

    public AdLoadTask(VideoViewActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        VideoViewActivity1.tapWebViewSecond(activity, activity.webView);
    }
}

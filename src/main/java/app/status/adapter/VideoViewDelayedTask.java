package app.status.adapter;

import com.daldalin.video.status.VideoViewActivity;

/**
 * Posted 4 s after the player is created: taps the web view a second time.
 */
public class VideoViewDelayedTask implements Runnable {

    public final VideoViewActivity activity;

    public VideoViewDelayedTask(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        VideoViewActivity.simulateTapOnWebViewAgain(activity, activity.webView);
    }
}

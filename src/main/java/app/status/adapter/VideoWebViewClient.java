package app.status.adapter;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.daldalin.video.status.VideoViewActivity;

/**
 * Once the preview page has loaded, hides the progress bar and taps the player to start it.
 */
public class VideoWebViewClient extends WebViewClient {

    public final VideoViewActivity activity;

    public VideoWebViewClient(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.progressBar.setVisibility(View.GONE);
        VideoViewActivity.simulateTapOnWebView(activity, view);
    }
}

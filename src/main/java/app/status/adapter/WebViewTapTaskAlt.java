package app.status.adapter;

import android.view.MotionEvent;
import android.webkit.WebView;

import com.daldalin.video.status.VideoViewActivity1;

/**
 * The second tap: the same as WebViewTapTask with 100 ms between the down and up events.
 */
public class WebViewTapTaskAlt extends WebViewTapTask {

    public WebViewTapTaskAlt(VideoViewActivity1 activity, WebView webView, MotionEvent downEvent, MotionEvent upEvent) {
        super(activity, webView, downEvent, upEvent);
        this.upDelay = 100;
    }
}

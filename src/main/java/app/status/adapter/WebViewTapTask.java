/*
 * Replays a tap on a web view. The down event is dispatched at once, and the up event is posted on
 * the web view's queue upDelay ms later, so the two arrive as a press held for that long.
 */
package app.status.adapter;

import android.view.MotionEvent;
import android.webkit.WebView;

import com.daldalin.video.status.VideoViewActivity1;

/**
 * Dispatches the down event to the web view, then the up event upDelay ms later.
 */
public class WebViewTapTask implements Runnable {

    public final VideoViewActivity1 activity;
    public final WebView webView;
    public final MotionEvent downEvent;
    public final MotionEvent upEvent;
    /**
     * Read only when run is called, which lets WebViewTapTaskAlt replace the default 200 ms with
     * 100 in its constructor.
     */
    public long upDelay = 200;

    public WebViewTapTask(VideoViewActivity1 activity, WebView webView, MotionEvent downEvent, MotionEvent upEvent) {
        this.activity = activity;
        this.webView = webView;
        this.downEvent = downEvent;
        this.upEvent = upEvent;
    }

    @Override
    public void run() {
        webView.dispatchTouchEvent(downEvent);
        webView.postDelayed(new Runnable() {
            @Override
            public void run() {
                webView.dispatchTouchEvent(upEvent);
            }
        }, upDelay);
    }
}

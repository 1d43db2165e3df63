package com.daldalin.video.status;

import android.app.DownloadManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;

/**
 * Robolectric's DownloadManager with each queued download at the status a test gives, so that a
 * flow polling for the end of its download ends.
 */
@Implements(DownloadManager.class)
public class DownloadManagerAtStatus extends ShadowDownloadManager {

    public static int status = DownloadManager.STATUS_SUCCESSFUL;

    @Implementation
    @Override
    protected long enqueue(DownloadManager.Request request) {
        Shadow.<ShadowRequest>extract(request).setStatus(status);
        return super.enqueue(request);
    }
}

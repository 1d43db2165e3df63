package com.daldalin.video.status;

import android.app.DownloadManager;
import android.database.Cursor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric's DownloadManager with each queued download at the status a test gives, so that a
 * flow polling for the end of its download ends; it keeps the cursors that queries hand out.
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

    public static final List<Cursor> cursors = new ArrayList<>();

    @Implementation
    @Override
    protected Cursor query(DownloadManager.Query query) {
        Cursor cursor = super.query(query);
        cursors.add(cursor);
        return cursor;
    }
}

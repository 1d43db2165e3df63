/*
 * Tests the more-apps screen end to end against a local HttpServer that records each request as
 * method, URI and body, and replies with the status and answer the test sets. open() reaches the
 * screen by tapping the list screen's button and builds the activity from the started intent. It
 * then alternates real sleeps with idling the main looper until the progress dialog closes,
 * because Volley works on its own threads and posts its results to the main looper.
 */
package com.daldalin.video.status;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.status.adapter.AdPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs against a more-apps server of its own on 127.0.0.1, at the port of the app's settings.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowMoreAppActivityTest {

    public HttpServer server;
    public int responseCode = 200;
    public String answer;
    /**
     * Copy-on-write, because the server's handler thread appends while the test thread reads.
     */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The server is bound before each test and stopped with no delay after it, so the next
        // test can bind the same port again.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18080), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // answer and responseCode are read on every request, so each test sets them before
            // calling open().
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            // The exact body length is declared, so the client reads the whole reply.
            exchange.sendResponseHeaders(responseCode, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Opens More apps from the list screen, as the user does, and waits for the server's answer. */
    public ShowMoreAppActivity open() throws Exception {
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        // The tests expect this stored id to appear in the POST body.
        new AdPreferences(list).preferences.edit().putString("moreappid", "102").apply();
        list.findViewById(R.id.btn_more_apps).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(ShowMoreAppActivity.class.getName(), intent.getComponent().getClassName());
        ShowMoreAppActivity activity = Robolectric.buildActivity(ShowMoreAppActivity.class, intent).setup().get();
        // Up to 250 rounds of 20 ms, about 5 s, before the assertion below fails.
        for (int i = 0; i < 250 && activity.progressDialog.isShowing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(activity.progressDialog.isShowing());
        return activity;
    }

    public static String apps(String data) {
        // Wraps the entries in a success envelope whose APP_IMAGE base points back at this server,
        // so icon loads show up in requests.
        return "{\"status\":\"1\",\"message\":\"ok\",\"APP_IMAGE\":\"http://127.0.0.1:18080/images/\",\"data\":[" + data + "]}";
    }

    @Test
    public void listsTheServersAppsAndOpensTappedLink() throws Exception {
        answer = apps("{\"app_id\":\"101\",\"application_name\":\"Love Status\",\"application_link\":\"https://example.org/love\",\"icon\":\"love.png\"},"
                + "{\"app_id\":\"103\",\"application_name\":\"Quotes Maker\",\"application_link\":\"https://example.org/quotes\",\"icon\":\"quotes.png\"}");
        ShowMoreAppActivity activity = open();
        // The exact string, trailing & included, is what the recorded request must match.
        assertTrue(requests.contains("POST /moreapps app_id=102&"));
        assertEquals(2, activity.appListView.getAdapter().getCount());
        View row = activity.appListView.getAdapter().getView(1, null, activity.appListView);
        assertEquals("Quotes Maker", ((TextView) row.findViewById(R.id.tvusermono)).getText().toString());
        // Icons are loaded by Picasso off the main thread, so the test waits up to 100 rounds of
        // 20 ms, about 2 s, for the image GET.
        for (int i = 0; i < 100 && !requests.contains("GET /images/quotes.png "); i++) {
            Thread.sleep(20);
        }
        assertTrue(requests.contains("GET /images/quotes.png "));

        // Tapping the row's layout must start a VIEW intent for that app's link.
        row.findViewById(R.id.lout_app).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("https://example.org/quotes"), opened.getData());
    }

    @Test
    public void entryMissingAFieldIsLeftOut() throws Exception {
        // The first entry has no icon field, so only the complete second entry is listed.
        answer = apps("{\"app_id\":\"101\",\"application_name\":\"Love Status\",\"application_link\":\"https://example.org/love\"},"
                + "{\"app_id\":\"104\",\"application_name\":\"Sad Shayari\",\"application_link\":\"https://example.org/sad\",\"icon\":\"sad.png\"}");
        ShowMoreAppActivity activity = open();
        assertEquals(1, activity.appListView.getAdapter().getCount());
        View row = activity.appListView.getAdapter().getView(0, null, activity.appListView);
        assertEquals("Sad Shayari", ((TextView) row.findViewById(R.id.tvusermono)).getText().toString());
    }

    @Test
    public void emptyListShowsNoData() throws Exception {
        // A success status with an empty data array.
        answer = apps("");
        ShowMoreAppActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nodata).getVisibility());
        assertEquals(View.GONE, activity.appListView.getVisibility());
    }

    @Test
    public void otherStatusGivesInvalidResponseToast() throws Exception {
        // A status other than 1 must produce the toast and leave the list without an adapter.
        answer = "{\"status\":\"0\",\"message\":\"no\",\"APP_IMAGE\":\"\",\"data\":[]}";
        ShowMoreAppActivity activity = open();
        assertEquals("Invalid Response Code", ShadowToast.getTextOfLatestToast());
        assertEquals(null, activity.appListView.getAdapter());
    }

    @Test
    public void failedRequestOnlyClosesProgressDialog() throws Exception {
        // An HTTP 500 goes to the error listener. The dialog still closes, with no toast and no
        // adapter.
        responseCode = 500;
        answer = "error";
        ShowMoreAppActivity activity = open();
        assertEquals(null, activity.appListView.getAdapter());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }
}

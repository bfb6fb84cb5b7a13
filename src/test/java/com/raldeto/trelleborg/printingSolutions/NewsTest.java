/*
 * Drives the app's news inbox under Robolectric against local HTTP servers. One test serves
 * stubs/data on the port of the news_url string, opens the inbox, checks the count and texts of
 * the rows and the second row's image, and checks that its view button starts an ACTION_VIEW
 * intent. Another binds one NewsRecyclerViewAdapter holder to two items in turn while the server
 * holds back the second image. The third opens the inbox with no server listening and expects the
 * noConn toast. Each wait on background work goes through TestSupport.waitFor or idle, which run
 * the main looper.
 */
package com.raldeto.trelleborg.printingSolutions;

import static com.raldeto.trelleborg.printingSolutions.TestSupport.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldeto.trelleborg.printingSolutions.adapter.NewsRecyclerViewAdapter;
import com.raldeto.trelleborg.printingSolutions.model.News;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    /**
     * ibMore is clicked before ibInbox, and idle then runs the main looper for 200 ms so that work
     * posted by the clicks has run before callers look at the screen.
     */
    private static void openInbox(MainActivity activity) {
        activity.findViewById(R.id.ibMore).performClick();
        activity.findViewById(R.id.ibInbox).performClick();
        TestSupport.idle();
    }

    @Test
    public void inboxListsTheFeedAndOpensAnArticle() throws Exception {
        // The server listens on the port of the app's own news_url, so the app's feed request
        // reaches it; finally stops it so the port is free for later tests.
        HttpServer server = TestSupport.serveStubData(RuntimeEnvironment.getApplication().getString(R.string.news_url));
        try {
            MainActivity activity = TestSupport.start();
            openInbox(activity);
            final RecyclerView news = list(activity);
            // The adapter is absent until the feed has been downloaded, so the test polls rather
            // than asserting at once.
            TestSupport.waitFor(() -> news.getAdapter() != null);
            assertEquals(3, news.getAdapter().getItemCount());
            // Position 1 is the second feed item; TestSupport.row scrolls there first so that a
            // holder exists for it.
            View row = TestSupport.row(news, 1);
            assertEquals("Meet us at the trade fair", ((TextView) row.findViewById(R.id.tvtitolo)).getText().toString());
            assertEquals("Tue, 24 Nov 2026 10:30:00 +0000", ((TextView) row.findViewById(R.id.tvdata)).getText().toString());
            assertEquals("Visit our stand in hall 4 from 12 to 15 January.",
                    ((TextView) row.findViewById(R.id.tvdescrizione)).getText().toString().trim());
            // The image arrives later than the texts, so the drawable is polled for; a non-null
            // drawable shows the feed's image URL was fetched from the local server.
            final ImageView image = row.findViewById(R.id.ivNews);
            TestSupport.waitFor(() -> image.getDrawable() != null);

            row.findViewById(R.id.btView).performClick();
            // Robolectric records a started activity instead of launching it, so the intent can be
            // read back here.
            Intent article = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, article.getAction());
            assertEquals("https://printing.example/news/trade-fair", article.getDataString());
        } finally {
            server.stop(0);
        }
    }

    /** A row rebound to the second item while the first item's image was loading. */
    @Test
    public void aRecycledRowShowsNoImageOfItsEarlierItem() throws Exception {
        // secondAsked tells the test that the request for /second.png has arrived; release holds
        // that response back until finally, so the second image cannot land during the assertions.
        CountDownLatch secondAsked = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        // Port 0 lets the system choose a free port, which getAddress then reports for the base
        // URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            if (exchange.getRequestURI().getPath().equals("/second.png")) {
                secondAsked.countDown();
                try {
                    release.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            // Every path gets the same PNG bytes, so the two loads differ only in their timing.
            byte[] body = Files.readAllBytes(Paths.get("stubs/data/news1.png"));
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String base = "http://localhost:" + server.getAddress().getPort();
        try {
            NewsRecyclerViewAdapter adapter = new NewsRecyclerViewAdapter(List.of(
                    new News("First", "", "", "", base + "/first.png"), new News("Second", "", "", "", base + "/second.png")), null);
            // The same holder is bound to position 0 and then to 1, as RecyclerView does when it
            // recycles a row.
            NewsRecyclerViewAdapter.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
            adapter.onBindViewHolder(row, 0);
            adapter.onBindViewHolder(row, 1);
            // The downloads run one after another: the second is asked for once the first is done.
            assertTrue(secondAsked.await(10, TimeUnit.SECONDS));
            // By now the first image has been downloaded; idle runs whatever it posted to the main
            // looper, and since the holder now shows "Second", whose image is still held back, no
            // drawable may appear.
            TestSupport.idle();
            assertNull(row.ivNews.getDrawable());
        } finally {
            // Releasing before stop lets the server thread blocked in await finish its response.
            release.countDown();
            server.stop(0);
        }
    }

    @Test
    public void inboxWithoutTheServerToastsNoConnection() throws Exception {
        // No server is started here, so the feed request cannot connect.
        MainActivity activity = TestSupport.start();
        openInbox(activity);
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.noConn), ShadowToast.getTextOfLatestToast());
        // The current fragment keeps its view, so a failed download leaves the screen in place.
        assertNotNull(TestSupport.current(activity).getView());
    }
}

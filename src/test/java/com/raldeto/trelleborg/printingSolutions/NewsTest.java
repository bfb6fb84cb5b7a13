package com.raldeto.trelleborg.printingSolutions;

import static com.raldeto.trelleborg.printingSolutions.TestSupport.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    private static void openInbox(MainActivity activity) {
        activity.findViewById(R.id.ibMore).performClick();
        activity.findViewById(R.id.ibInbox).performClick();
        TestSupport.idle();
    }

    @Test
    public void inboxListsTheFeedAndOpensAnArticle() throws Exception {
        HttpServer server = TestSupport.serveStubData(RuntimeEnvironment.getApplication().getString(R.string.news_url));
        try {
            MainActivity activity = TestSupport.start();
            openInbox(activity);
            final RecyclerView news = list(activity);
            TestSupport.waitFor(() -> news.getAdapter() != null);
            assertEquals(3, news.getAdapter().getItemCount());
            View row = TestSupport.row(news, 1);
            assertEquals("Meet us at the trade fair", ((TextView) row.findViewById(R.id.tvtitolo)).getText().toString());
            assertEquals("Tue, 24 Nov 2026 10:30:00 +0000", ((TextView) row.findViewById(R.id.tvdata)).getText().toString());
            assertEquals("Visit our stand in hall 4 from 12 to 15 January.",
                    ((TextView) row.findViewById(R.id.tvdescrizione)).getText().toString().trim());
            final ImageView image = row.findViewById(R.id.ivNews);
            TestSupport.waitFor(() -> image.getDrawable() != null);

            row.findViewById(R.id.btView).performClick();
            Intent article = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, article.getAction());
            assertEquals("https://printing.example/news/trade-fair", article.getDataString());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void inboxWithoutTheServerToastsNoConnection() throws Exception {
        MainActivity activity = TestSupport.start();
        openInbox(activity);
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.noConn), ShadowToast.getTextOfLatestToast());
        assertNotNull(TestSupport.current(activity).getView());
    }
}

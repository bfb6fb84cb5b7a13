/*
 * Shared helpers for the Robolectric tests. start builds MainActivity through its lifecycle and
 * then idles; idle advances the main looper by 200 ms, running tasks posted or due in that span;
 * waitFor alternates real sleeps with idle until a condition holds or 10 seconds pass. current,
 * list and row find the fragment in android.R.id.content, its RecyclerView and one row's view.
 * serveStubData answers requests with files under stubs/data, relative to the working directory.
 */
package com.raldeto.trelleborg.printingSolutions;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Starting the app, waiting on its asynchronous work, and the static server for stubs/data.
 */
final class TestSupport {

    private TestSupport() {
    }

    static MainActivity start() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        idle();
        return activity;
    }

    static void idle() {
        // idleFor advances the looper's clock, so tasks delayed by up to 200 ms run too, not only
        // those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Runs the main looper until the condition holds, for background tasks and delayed callbacks. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is on the wall clock because background threads run in real time; the sleep
        // gives them time, and idle delivers what they post to the main looper.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            // The condition is checked before the deadline, so one that already holds never fails.
            if (System.currentTimeMillis() > end)
                fail("condition not met in time");
            Thread.sleep(20);
            idle();
        }
    }

    static Fragment current(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    static RecyclerView list(MainActivity activity) {
        // The cast holds only for screens whose fragment root view is a RecyclerView, such as the
        // news inbox.
        return (RecyclerView) current(activity).getView();
    }

    static View row(RecyclerView list, int position) {
        // Scrolling and then idling lays out and binds the position; without it
        // findViewHolderForAdapterPosition can return null and the itemView access throws.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Serves stubs/data on the port of the URL setting, as the README's static server does. */
    static HttpServer serveStubData(String url) throws IOException {
        // Only the URL's port is used; the server always binds localhost.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", URI.create(url).getPort()), 0);
        server.createContext("/", exchange -> {
            // The request path is resolved under stubs/data, so a request for /x reads
            // stubs/data/x.
            Path file = Paths.get("stubs/data", exchange.getRequestURI().getPath());
            if (Files.isRegularFile(file)) {
                byte[] body = Files.readAllBytes(file);
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            } else {
                // A length of -1 sends the 404 with no body.
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        return server;
    }
}

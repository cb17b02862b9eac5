/*
 * Shared setup for the app tests. One DirectoryServer runs per test class, started before and
 * stopped after all its tests, and each test gets a fresh MainActivity built through setup.
 * Helpers wait for asynchronous replies by running the main looper, read the home grid's cards,
 * open a city's list, and store entries directly with an HTTP post.
 */
package com.prisaren.telephonedirectory;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubs.DirectoryServer;

/**
 * Base of the tests: the stand-in server from stubs/ for each test class, and MainActivity
 * started as a user starts the app.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Static, so entries stored by one test remain visible to later tests of the same class.
     * Subclasses may replace it, as AddTest does after stopping it.
     */
    protected static DirectoryServer server;
    protected MainActivity activity;

    @BeforeClass
    public static void startServer() throws IOException {
        server = DirectoryServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void startApp() {
        // setup runs the activity through create, start and resume, so HomeFragment has already
        // sent its city request when this returns.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Runs the main looper until the condition holds, while Volley works on its own threads. */
    public static void idleUntil(Callable<Boolean> done) throws Exception {
        // Up to 500 rounds, each idling the main looper then sleeping 20 ms, so the wait lasts at
        // least about 10 seconds before failing. Idling delivers Volley's main-thread callbacks,
        // while sleeping gives its network threads time.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for the app");
    }

    /** Waits for the home grid, then binds each card as the grid does. */
    public static List<RecyclerView.ViewHolder> cards(MainActivity activity) throws Exception {
        final RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler_view);
        idleUntil(() -> grid.getAdapter() != null);
        List<RecyclerView.ViewHolder> cards = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            // Each position is bound into a new holder of view type 0 instead of reading laid-out
            // children. This way every card is returned, including those off screen.
            RecyclerView.ViewHolder card = grid.getAdapter().createViewHolder(grid, 0);
            grid.getAdapter().bindViewHolder(card, i);
            cards.add(card);
        }
        return cards;
    }

    public static String cardName(RecyclerView.ViewHolder card) {
        return ((TextView) card.itemView.findViewById(R.id.tutorial_name)).getText().toString();
    }

    /** Taps the named city's card and waits for its list of entries. */
    protected ListView openCity(String name) throws Exception {
        for (RecyclerView.ViewHolder card : cards(activity)) {
            // Every card whose name matches is clicked, on its tutorial_core view.
            if (cardName(card).equals(name)) {
                card.itemView.findViewById(R.id.tutorial_core).performClick();
            }
        }
        // The list and its adapter only exist after the city screen's reply arrives, so both are
        // checked.
        idleUntil(() -> activity.findViewById(R.id.listView) != null
                && ((ListView) activity.findViewById(R.id.listView)).getAdapter() != null);
        return (ListView) activity.findViewById(R.id.listView);
    }

    /** Stores an entry through the stand-in's add_number, as the add form posts it. */
    protected static void store(String form) throws IOException {
        HttpURLConnection post = (HttpURLConnection) new URL(
                "http://teldir.example/PrajapatiTelDir/admin/apis/add_number").openConnection();
        // setDoOutput makes HttpURLConnection send a POST with the form text as its body. The test
        // fails unless the reply code is 200.
        post.setDoOutput(true);
        post.getOutputStream().write(form.getBytes(UTF_8));
        assertEquals(200, post.getResponseCode());
    }
}

/*
 * Tests the start screen against a local HTTP server from tawfiiq.Backend, started afresh for each
 * test on a free port, with its news and token files in a new temporary directory. The app finds
 * the server through the galsaro.backend system property, which the before hook sets and the after
 * hook puts back to its earlier value. The tests cover the news line with normal, slow and failing
 * answers, push-token registration, the analytics event, the menu's fan-out animation, the four
 * menu buttons and the info dialog. Results that arrive from background work are awaited with
 * AppDriver.waitFor.
 */
package com.galsaro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.analytics.Tracker;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import tawfiiq.Backend;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    private Path dir;
    private HttpServer backend;
    private String backendSetting;

    @Before
    public void startBackend() throws Exception {
        dir = Files.createTempDirectory("backend");
        // Port 0 takes a free port, and a fresh directory keeps each test's news and tokens apart
        // from the others.
        backend = Backend.start(0, dir.resolve("news.txt"), dir.resolve("tokens.txt"));
        backendSetting = System.getProperty("galsaro.backend");
        // The base URL ends in /Tawfiiq/, under which the server answers nyhet.php and
        // registerToken.php.
        System.setProperty("galsaro.backend",
                "http://127.0.0.1:" + backend.getAddress().getPort() + "/Tawfiiq/");
    }

    @After
    public void stopBackend() {
        backend.stop(0);
        System.setProperty("galsaro.backend", backendSetting);
    }

    private static String news(GalsaRoActivity activity) {
        return ((TextView) activity.findViewById(R.id.status_text)).getText().toString();
    }

    @Test
    public void newsLineShowsTheBackendsTextEachStart() throws Exception {
        // The text ends in a line break, which the server strips, and holds non-ASCII letters, so
        // the expected line has no break and the letters must survive the server's ISO-8859-1
        // answer.
        Files.write(dir.resolve("news.txt"), "Fredagsbønn kl. 13:30, Ærlig og åpen\n".getBytes(StandardCharsets.UTF_8));
        GalsaRoActivity first = AppDriver.startApp();
        AppDriver.waitFor(() -> news(first).equals("Fredagsbønn kl. 13:30, Ærlig og åpen"));

        Files.write(dir.resolve("news.txt"), "Id-feiring på søndag".getBytes(StandardCharsets.UTF_8));
        // A second start must fetch again and show the new text, not keep the first one.
        GalsaRoActivity second = AppDriver.startApp();
        AppDriver.waitFor(() -> news(second).equals("Id-feiring på søndag"));
    }

    @Test
    public void slowBackendDoesNotHoldUpTheStart() {
        CountDownLatch answer = new CountDownLatch(1);
        // The news handler is replaced with one that holds its answer until the latch is released,
        // or for at most 5 seconds.
        backend.removeContext("/Tawfiiq/nyhet.php");
        backend.createContext("/Tawfiiq/nyhet.php", exchange -> {
            try {
                answer.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            byte[] body = "Sen nyhet".getBytes(StandardCharsets.ISO_8859_1);
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=ISO-8859-1");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        GalsaRoActivity activity = AppDriver.startApp();
        // Setup has already returned while the answer is still held, so the start did not wait for
        // it and the line is still empty.
        assertEquals("", news(activity));
        answer.countDown();
        // Once released, the late answer is expected to appear on the screen.
        AppDriver.waitFor(() -> news(activity).equals("Sen nyhet"));
    }

    @Test
    public void backendErrorLeavesNewsEmptyAndScreenUsable() {
        // No news file: the backend answers 404.
        GalsaRoActivity activity = AppDriver.startApp();
        // A 404 answer is expected to leave the news line empty.
        assertEquals("", news(activity));
        // The screen must still open the prayer-times screen after the failed fetch.
        AppDriver.open(activity, R.id.bonnBtn, Bonnetider.class).t.cancel();
    }

    @Test
    public void pushTokenIsStoredAndRegisteredWithTheBackend() throws Exception {
        GalsaRoActivity activity = AppDriver.startApp();
        Path tokens = dir.resolve("tokens.txt");
        // Waits until the server has appended a line to the token file.
        AppDriver.waitFor(() -> tokens.toFile().length() > 0);
        // The stored token is read back from the app's "MyFastePrefs5" preferences under
        // "Tokenen".
        String token = activity.getSharedPreferences("MyFastePrefs5", 0).getString("Tokenen", null);
        assertTrue(token.length() > 0);
        // Exactly one line is expected: the stored token followed by platform 2.
        assertEquals(List.of(token + " 2"), Files.readAllLines(tokens));
    }

    @Test
    public void startScreenSendsItsEventHit() {
        // The start screen's private tracker is read by reflection.
        Tracker tracker = ReflectionHelpers.getField(AppDriver.startApp(), "tracker");
        // Exactly one hit is expected: the event with category Action and action Share.
        assertEquals(List.of(Map.of("category", "Action", "action", "Share")), tracker.hits);
    }

    @Test
    public void menuFansTheFourButtonsOutAndBack() {
        GalsaRoActivity activity = AppDriver.startApp();
        View menu = activity.findViewById(R.id.menuBtn);
        View bonn = activity.findViewById(R.id.bonnBtn);
        View dua = activity.findViewById(R.id.duaBtn);
        View table = activity.findViewById(R.id.tableBtn);
        View compass = activity.findViewById(R.id.compassBtn);
        // The bonn button's start position is the point the other three buttons are measured from.
        int top = bonn.getTop();
        int left = bonn.getLeft();

        menu.performClick();
        // The looper's clock is moved on 700 ms so that the animation can finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        // Each button is expected 200 pixels away in its own direction: bonn up, dua down, table
        // right and compass left.
        assertEquals(top - 200, bonn.getTop());
        assertEquals(top + 200, dua.getTop());
        assertEquals(left + 200, table.getLeft());
        assertEquals(left - 200, compass.getLeft());

        // A second click is expected to move all four back to the start point.
        menu.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals(top, bonn.getTop());
        assertEquals(top, dua.getTop());
        assertEquals(left, table.getLeft());
        assertEquals(left, compass.getLeft());
    }

    @Test
    public void eachMenuButtonOpensItsScreen() {
        GalsaRoActivity activity = AppDriver.startApp();
        // AppDriver.open checks that each button asks for its own screen, and then starts it.
        AppDriver.open(activity, R.id.bonnBtn, Bonnetider.class).t.cancel();
        AppDriver.open(activity, R.id.duaBtn, Dua.class);
        AppDriver.open(activity, R.id.tableBtn, Tabell.class);
        AppDriver.open(activity, R.id.compassBtn, Kompass.class);
    }

    @Test
    public void infoButtonShowsContactDialogThatOkCloses() {
        GalsaRoActivity activity = AppDriver.startApp();
        activity.findViewById(R.id.infoBtn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog is expected to be a CustomizeDialog2 whose text holds "Telefon".
        assertTrue(dialog instanceof CustomizeDialog2);
        assertTrue(((TextView) dialog.findViewById(R.id.svarTxt)).getText().toString().contains("Telefon"));
        dialog.findViewById(R.id.OKButton).performClick();
        assertFalse(dialog.isShowing());
    }
}

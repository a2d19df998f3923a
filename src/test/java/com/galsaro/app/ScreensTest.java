/*
 * Tests the screens other than prayer times, plus the push-message receiver: the month table and
 * its month spinner, the dua list and its dialog, the compass with and without an orientation
 * sensor, the back key on each screen, and a push broadcast. Screens are opened as the start
 * screen starts them, through AppDriver or, for the compass, through a controller that can add a
 * sensor before the screen is set up. Tables are read through cell, where row 0 is the header row
 * and the rows after it are one per entry.
 */
package com.galsaro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static String cell(TableLayout table, int row, int column) {
        // Each row is taken to be a TableRow whose cells are TextViews; a header or entry of
        // another kind would fail the cast.
        return ((TextView) ((TableRow) table.getChildAt(row)).getChildAt(column)).getText().toString();
    }

    @Test
    public void monthTableShowsOneRowADayAndSwitchesMonths() {
        Tabell screen = AppDriver.open(AppDriver.startApp(), R.id.tableBtn, Tabell.class);
        TableLayout table = screen.findViewById(R.id.monthTable);
        Spinner months = screen.findViewById(R.id.spinnerMnd);
        LocalDate today = LocalDate.now();
        // The rows appear after setup has returned, so the test waits until there is more than the
        // header.
        AppDriver.waitFor(() -> table.getChildCount() > 1);
        // Spinner positions start at 0, so January is 0 and December 11.
        assertEquals(today.getMonthValue() - 1, months.getSelectedItemPosition());
        // One header row plus one row a day: a leap-year February gives 1 + 29 = 30 children.
        assertEquals(1 + today.lengthOfMonth(), table.getChildCount());
        assertEquals("Fajr", cell(table, 0, 1).trim());
        assertEquals("1", cell(table, 1, 0));

        // Position 3 is April, whose 30 days give 31 rows, the last headed "30".
        months.setSelection(3);
        AppDriver.waitFor(() -> table.getChildCount() == 1 + 30);
        assertEquals("April", months.getSelectedItem().toString());
        assertEquals("30", cell(table, 30, 0));
        // Position 6 is July, with 31 days, so its last row is row 31.
        months.setSelection(6);
        AppDriver.waitFor(() -> table.getChildCount() == 1 + 31);
        assertEquals("31", cell(table, 31, 0));

        // Tapping row 5 and then row 9 checks that only the latest tapped row keeps the grey
        // highlight, while row 5 goes back to colour 0.
        table.getChildAt(5).performClick();
        table.getChildAt(9).performClick();
        assertEquals(0xFF444444, ((ColorDrawable) table.getChildAt(9).getBackground()).getColor());
        assertEquals(0, ((ColorDrawable) table.getChildAt(5).getBackground()).getColor());
    }

    @Test
    public void tappedDuaShowsItsFullEntryUntilOk() {
        Dua screen = AppDriver.open(AppDriver.startApp(), R.id.duaBtn, Dua.class);
        TableLayout table = screen.findViewById(R.id.duaTable);
        // The dua table is expected to hold 9 rows.
        assertEquals(9, table.getChildCount());
        assertEquals("3. Når man våkner", cell(table, 3, 0));

        // Tapping a row is expected to open a dialog whose text begins with that row's heading and
        // a line break, and goes on with the full entry.
        table.getChildAt(3).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String entry = ((TextView) dialog.findViewById(R.id.svarTxt)).getText().toString();
        assertTrue(entry.startsWith("3. Når man våkner\n"));
        assertTrue(entry.contains("الْحَمْدُ لِلَّهِ الَّذِي أَحْيَانَا"));
        assertTrue(entry.endsWith("unto Him is the resurrection."));
        // OK is expected to close the dialog.
        dialog.findViewById(R.id.OKButton).performClick();
        assertFalse(dialog.isShowing());
    }

    /** Starts Kompass from the menu, with an orientation sensor on the device or without. */
    private static ActivityController<Kompass> compass(boolean withSensor) {
        GalsaRoActivity main = AppDriver.startApp();
        main.findViewById(R.id.compassBtn).performClick();
        // The controller is built but not yet set up, so a sensor added here is already there when
        // the screen starts.
        ActivityController<Kompass> controller = Robolectric.buildActivity(Kompass.class,
                shadowOf(main).getNextStartedActivity());
        if (withSensor) {
            SensorManager sensors = (SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE);
            shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
        }
        // Setup runs the screen through create, start and resume.
        return controller.setup();
    }

    @Test
    public void compassCardTurnsWithTheAzimuth() {
        Kompass screen = compass(true).get();
        SensorManager sensors = (SensorManager) screen.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensors.getSensorList(Sensor.TYPE_ORIENTATION).get(0);
        // An orientation event with azimuth 123.5 is sent to every registered listener.
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] {123.5f, 0, 0}).build());
        MyCompassView view = screen.findViewById(R.id.mycompassview);
        // The view's private direction field is read by reflection, and must equal the azimuth
        // exactly.
        assertEquals(123.5f, (float) ReflectionHelpers.getField(view, "direction"), 0f);
        assertEquals("Kompass startet", ShadowToast.getTextOfLatestToast());

        List<Integer> ringColours = new ArrayList<>();
        // This canvas records the colour of each circle drawn instead of drawing it, so the test
        // can count the rings.
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                ringColours.add(paint.getColor());
            }
        };
        view.onDraw(canvas);
        view.onDraw(canvas);
        // Two draws give two white rings, so each draw is expected to draw one circle.
        assertEquals(List.of(Color.WHITE, Color.WHITE), ringColours);
    }

    @Test
    public void compassSensorRunsOnlyWhileTheScreenIsShown() {
        ActivityController<Kompass> controller = compass(true);
        SensorManager sensors = (SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE);
        // After pause and stop, no sensor listener is expected to be left.
        controller.pause().stop();
        assertEquals(0, shadowOf(sensors).getListeners().size());
        // After restart and resume exactly one listener is expected again, not a second one next
        // to an old one.
        controller.restart().resume();
        assertEquals(1, shadowOf(sensors).getListeners().size());
    }

    @Test
    public void compassWithoutSensorSaysSo() {
        // With no orientation sensor added, the screen is expected to tell the user so in a toast.
        compass(false);
        assertEquals("Ingen sensor på enhet.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backKeyClosesEachScreen() {
        GalsaRoActivity main = AppDriver.startApp();
        Bonnetider prayerTimes = AppDriver.open(main, R.id.bonnBtn, Bonnetider.class);
        prayerTimes.t.cancel();
        Tabell monthTable = AppDriver.open(main, R.id.tableBtn, Tabell.class);
        Dua duas = AppDriver.open(main, R.id.duaBtn, Dua.class);
        // The compass is started from its own start screen and checked to hold one listener before
        // the back key.
        Kompass compass = compass(true).get();
        SensorManager sensors = (SensorManager) compass.getSystemService(Context.SENSOR_SERVICE);
        assertEquals(1, shadowOf(sensors).getListeners().size());
        for (android.app.Activity screen : List.of(prayerTimes, monthTable, duas, compass)) {
            // A back key-up is expected to finish each screen.
            screen.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            assertTrue(screen.isFinishing());
        }
        // Closing the compass with back is expected to unregister its listener too.
        assertEquals(0, shadowOf(sensors).getListeners().size());
    }

    @Test
    public void pushMessagePostsNotificationThatOpensTheStartScreen() {
        Context app = RuntimeEnvironment.getApplication();
        // The broadcast uses the push receive action with a Text and a Ringtone extra; with
        // Ringtone 2 the notification is expected to use the app's own sound file.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("Text", "Fredagsbønn flyttes til 13:45").putExtra("Ringtone", 2));
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        // The text is expected both as the notification text and as the ticker text.
        assertEquals("Fredagsbønn flyttes til 13:45", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Fredagsbønn flyttes til 13:45", notification.tickerText.toString());
        assertEquals("android.resource://com.galsaro.app/raw/file", notification.sound.toString());
        // Tapping the notification is expected to open the start screen.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(GalsaRoActivity.class.getName(), opens.getComponent().getClassName());
    }
}

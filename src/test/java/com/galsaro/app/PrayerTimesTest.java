/*
 * Tests the prayer-times screen, Bonnetider, by opening it from the start screen as a user would
 * and comparing what it shows and schedules with values the test computes itself. Expected times
 * come from the same galsaro.db row the screen uses, found by today's day and month in salahtider.
 * Before each test the setup waits until the screen has written the "Prayer" preference, so its
 * first pass over today's times is done. Alarm choices go through the screen's dialog in
 * chooseAlarms, which waits for Bonnetider.updateAlarm to read false before any alarm is
 * inspected. The after hook restores the default time zone, which one test moves to a zone where
 * it is just past midnight.
 */
package com.galsaro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PrayerTimesTest {

    /**
     * The label ids are in the same column order as the select in todaysRow, so TIMES[i] shows
     * row.get(i).
     */
    private static final int[] TIMES = {R.id.fajrTime, R.id.soloppTime, R.id.dhuhrTime, R.id.asrTime,
            R.id.maghribTime, R.id.ishaTime};
    /**
     * There are five boxes and none for soloppgang, so a BOXES index is not a row column: box 3 is
     * maghrib, whose time is row column 4, and box 1 is dhuhr, column 2.
     */
    private static final int[] BOXES = {R.id.fajrCh, R.id.dhuhrCh, R.id.asrCh, R.id.maghribCh, R.id.ishaCh};

    private GalsaRoActivity main;
    private Bonnetider screen;

    @Before
    public void openPrayerTimes() {
        main = AppDriver.startApp();
        screen = AppDriver.open(main, R.id.bonnBtn, Bonnetider.class);
        // The screen writes "Prayer" only after setup has returned, so the assertions would
        // otherwise read missing values.
        AppDriver.waitFor(() -> prefs().contains("Prayer"));
    }

    /**
     * Captured when the test object is built, before alarmsChosenBeforeFajrFireToday changes the
     * default zone; JUnit builds a new object for each test.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void stopTicking() {
        screen.t.cancel();
        TimeZone.setDefault(zone);
    }

    private SharedPreferences prefs() {
        // "MyPrefs" in private mode is where the tests expect the screen to keep Prayer, the
        // per-prayer alarm flags and the Alarm sound choice.
        return screen.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    }

    private String label(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Today's row, found by day and month, so that the leap-year shift is checked too. */
    private List<String> todaysRow() {
        // The database is read straight from the app's database path, apart from the screen, so
        // the expected values come from the data and not from the screen's own lookup.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(screen.getDatabasePath("galsaro.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        LocalDate today = LocalDate.now();
        Cursor c = db.rawQuery("select fajr, soloppgang, dhuhr, asr, maghrib, isha from salahtider"
                + " where day = ? and month = ?", new String[] {"" + today.getDayOfMonth(), "" + today.getMonthValue()});
        // Columns come back in select order, so index i lines up with the label in TIMES[i].
        c.moveToFirst();
        List<String> row = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            row.add(c.getString(i));
        }
        c.close();
        db.close();
        return row;
    }

    /**
     * Parses an hour:minute string, so "3:09" becomes 03:09; any field after the minutes is
     * ignored.
     */
    private static LocalTime time(String hhmm) {
        String[] parts = hhmm.split(":");
        return LocalTime.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
    }

    /**
     * The current time is cut to the minute first, so at 13:45:30 a time of "13:45" counts as
     * passed; a time equal to the current minute is passed.
     */
    private static boolean passed(String hhmm) {
        return !LocalTime.now().withSecond(0).withNano(0).isBefore(time(hhmm));
    }

    /**
     * The prayers are BOXES indexes, and every box is cleared first so that only they end up
     * ticked, whatever the dialog restored. standardSound picks radio_b, which the notification
     * tests expect to give the default sound; otherwise radio_a gives the app's own sound file.
     */
    private void chooseAlarms(boolean standardSound, int... prayers) {
        screen.findViewById(R.id.buttonAlarm).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int box : BOXES) {
            ((CheckBox) dialog.findViewById(box)).setChecked(false);
        }
        for (int prayer : prayers) {
            ((CheckBox) dialog.findViewById(BOXES[prayer])).setChecked(true);
        }
        ((RadioButton) dialog.findViewById(standardSound ? R.id.radio_b : R.id.radio_a)).setChecked(true);
        dialog.findViewById(R.id.OKButton).performClick();
        // Alarms are read only after this flag goes false, so the screen has finished setting or
        // cancelling them.
        AppDriver.waitFor(() -> !Bonnetider.updateAlarm);
    }

    private List<ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    /** The local date and time, to the minute, at which an alarm goes off. */
    private static LocalDateTime minuteOf(ScheduledAlarm alarm) {
        // The trigger time is converted in the current default zone, so a zone set by the test
        // applies too; seconds are dropped, since the table's times are given to the minute.
        return LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(alarm.triggerAtTime), ZoneId.systemDefault())
                .withSecond(0).withNano(0);
    }

    @Test
    public void showsTodaysTimesAndHighlightsTheCurrentPeriod() {
        List<String> row = todaysRow();
        for (int i = 0; i < 6; i++) {
            assertEquals(row.get(i), label(TIMES[i]));
        }
        int period = -1;
        // The times ascend through the day, so this leaves period at the last one passed, which is
        // the current period, or at -1 before fajr.
        for (int i = 0; i < 6; i++) {
            if (passed(row.get(i))) {
                period = i;
            }
        }
        // Before fajr the screen is expected to store 11, otherwise the index of the current
        // period.
        assertEquals(period < 0 ? 11 : period, prefs().getInt("Prayer", -1));
        String[] names = {"Fajr", "Soloppgang", "Dhuhr", "Asr", "Maghrib", "Isha"};
        // After isha or before fajr the next prayer is fajr (0); after fajr it is dhuhr (2),
        // because soloppgang is skipped; otherwise it is the next column, so in the asr period (3)
        // it is maghrib (4).
        int next = period < 0 || period == 5 ? 0 : period == 0 ? 2 : period + 1;
        // The expected text is the name, ", Kl." and the time, as in "Maghrib, Kl.18:05".
        assertEquals(names[next] + ", Kl." + row.get(next), screen.nextSalah);
        // No colour is checked in the soloppgang period.
        if (period != 1) {
            // Before fajr the isha label is expected to stay highlighted; the dhuhr period is
            // shown green and every other period cyan.
            int highlighted = period < 0 ? TIMES[5] : TIMES[period];
            int colour = period == 2 ? Color.GREEN : Color.CYAN;
            assertEquals(colour, ((TextView) screen.findViewById(highlighted)).getCurrentTextColor());
        }
    }

    @Test
    public void leapYearRuleDecidesTheFebruarySkip() {
        // The century rule is checked both ways: 2000 divides by 400 and is a leap year, while
        // 1900 divides by 100 only and is not.
        assertTrue(screen.isLeapYear(2000));
        assertTrue(screen.isLeapYear(2028));
        assertFalse(screen.isLeapYear(1900));
        assertFalse(screen.isLeapYear(2026));
    }

    @Test
    public void alarmChoiceIsStoredAndOneAlarmIsSetPerTickedPrayer() {
        // Ticks fajr (box 0) and maghrib (box 3) with radio_b, which is expected to be stored as
        // Alarm 1.
        chooseAlarms(true, 0, 3);
        SharedPreferences prefs = prefs();
        assertTrue(prefs.getBoolean("Fajr", false));
        // The default is true, so a false result proves Dhuhr was stored as false and not just
        // left out.
        assertFalse(prefs.getBoolean("Dhuhr", true));
        assertTrue(prefs.getBoolean("Maghrib", false));
        assertEquals(1, prefs.getInt("Alarm", 0));

        List<ScheduledAlarm> alarms = alarms();
        // One alarm is expected for each ticked box, and none for the others.
        assertEquals(2, alarms.size());
        List<String> row = todaysRow();
        for (ScheduledAlarm alarm : alarms) {
            // Each alarm's request code is expected to be its BOXES index, so code 3 is maghrib
            // and reads row column 4.
            int code = shadowOf(alarm.operation).getRequestCode();
            assertTrue(code == 0 || code == 3);
            String hhmm = row.get(code == 0 ? 0 : 4);
            // A time that has already passed today is expected to fire at the same minute
            // tomorrow.
            LocalDate day = passed(hhmm) ? LocalDate.now().plusDays(1) : LocalDate.now();
            assertEquals(day.atTime(time(hhmm)), minuteOf(alarm));
            assertEquals(TimeAlarm.class.getName(),
                    shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        }

        // Reopening the dialog checks that it restores the stored choices, the radio button
        // included.
        screen.findViewById(R.id.buttonAlarm).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((CheckBox) dialog.findViewById(R.id.fajrCh)).isChecked());
        assertFalse(((CheckBox) dialog.findViewById(R.id.asrCh)).isChecked());
        assertTrue(((CheckBox) dialog.findViewById(R.id.maghribCh)).isChecked());
        assertTrue(((RadioButton) dialog.findViewById(R.id.radio_b)).isChecked());
        dialog.dismiss();

        // Confirming with no box ticked is expected to cancel every alarm set above.
        chooseAlarms(false);
        assertEquals(0, alarms().size());
    }

    @Test
    public void alarmsChosenBeforeFajrFireToday() {
        // A zone where it is now past midnight, before the earliest fajr (3:09) in Oslo's table.
        int offset = (24 - LocalTime.now(ZoneOffset.UTC).getHour()) % 24;
        // Offsets above 14 are turned negative to stay within the range real zones use: at 05:xx
        // UTC the 19 becomes -5, which also gives 00:xx.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(offset > 14 ? offset - 24 : offset)));
        // Waits until the screen has worked again in the new zone and reports 11, the before-fajr
        // value.
        AppDriver.waitFor(() -> prefs().getInt("Prayer", -1) == 11);
        // Box 0 is fajr and box 1 is dhuhr, so the request codes map to row columns 0 and 2.
        chooseAlarms(true, 0, 1);
        List<String> row = todaysRow();
        assertEquals(2, alarms().size());
        for (ScheduledAlarm alarm : alarms()) {
            String hhmm = row.get(shadowOf(alarm.operation).getRequestCode() == 0 ? 0 : 2);
            // Before fajr neither time has passed, so both alarms are expected today.
            assertEquals(LocalDate.now().atTime(time(hhmm)), minuteOf(alarm));
        }
    }

    @Test
    public void closedScreenStopsTicking() throws Exception {
        // A second Bonnetider is built apart from the one in the setup, so that closing it leaves
        // the shared screen alone.
        ActivityController<Bonnetider> controller = Robolectric.buildActivity(Bonnetider.class).setup();
        Bonnetider closed = controller.get();
        closed.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Pressing back and then running the whole teardown is what should stop the closed
        // screen's updates.
        controller.pause().stop().destroy();
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        // The first idle runs whatever was already posted; nextSalah is cleared after it, so it
        // can only be set again if updates still run.
        closed.nextSalah = null;
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(closed.nextSalah);
    }

    /**
     * Expects exactly one alarm, fires its PendingIntent and runs the looper so the receiver runs,
     * then expects exactly one posted notification.
     */
    private Notification fireOnlyAlarm() throws Exception {
        List<ScheduledAlarm> alarms = alarms();
        assertEquals(1, alarms.size());
        alarms.get(0).operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        assertEquals(1, posted.size());
        return posted.get(0);
    }

    @Test
    public void alarmGoingOffPostsNotificationWithTheAppsSound() throws Exception {
        // Box 4 is isha, and radio_a is expected to give the sound file in the app's raw
        // resources.
        chooseAlarms(false, 4);
        Notification notification = fireOnlyAlarm();
        assertEquals("Tid for bønn!", notification.tickerText.toString());
        assertEquals("android.resource://com.galsaro.app/raw/file", notification.sound.toString());
        assertEquals(GalsaRoActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void secondSoundChoiceUsesTheDefaultSound() throws Exception {
        // Box 1 is dhuhr; radio_b is expected to leave the sound unset and turn on the
        // default-sound flag.
        chooseAlarms(true, 1);
        Notification notification = fireOnlyAlarm();
        assertEquals(null, notification.sound);
        assertEquals(Notification.DEFAULT_SOUND, notification.defaults & Notification.DEFAULT_SOUND);
    }
}

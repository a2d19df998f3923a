/*
 * Shows today's prayer and sunrise times from a bundled SQLite table, highlights the current
 * period, and keeps prayer alarms scheduled. onCreate binds the six labels, fills them through
 * dataBaseInit and starts a Timer that fires every second. Each tick is posted to the UI thread;
 * it reloads the row, recolours the labels, records in "MyPrefs" under "Prayer" which time has
 * passed, and then sets broadcasts to TimeAlarm for the prayers switched on. The static flags fajr
 * to isha, alarm and updateAlarm are shared with CustomizeDialog, which sets them; the tick stores
 * them and, through newDay, cancels and re-sets the alarms. The label texts are the data source
 * for every later step, which parses them back as hour:minute.
 */
package com.galsaro.app;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Timer;
import java.util.TimerTask;

public class Bonnetider extends Activity {

    /**
     * The one-second job built in doTimerTask and run by t.
     */
    TimerTask scanTask;
    public DataBaseHelper myDbHelper;
    /**
     * alarm holds the alarm style picked in CustomizeDialog, 0 for the first radio button and 1
     * for the second; the tick copies it to "MyPrefs" when updateAlarm is set.
     */
    static int _id, alarm;
    /**
     * When true, the next tick cancels all five alarms, reloads the enabled prayers from
     * preferences and schedules them again; it is set by a date change in dataBaseInit or by a
     * saved dialog, and cleared once the reload is done.
     */
    boolean newDay;
    /**
     * Day of year seen on the previous dataBaseInit call, compared with today's on every call to
     * detect a date change.
     */
    int daybefore = 1;
    /**
     * Each label's text comes from the database and is parsed back into hour and minute on every
     * tick, so it must read as hour:minute.
     */
    public TextView fajrTime, soloppTime, dhuhrTime, asrTime, maghribTime,
            ishaTime;
    /**
     * Name and time of the coming prayer, rebuilt each tick from the label texts, for example
     * "Asr, Kl.16:30".
     */
    public String nextSalah;
    /**
     * Created with the activity on the main thread, so runnables posted to it from the Timer
     * thread run where views may be touched.
     */
    final Handler handler = new Handler();
    /**
     * Runs scanTask on its own background thread until onDestroy cancels it.
     */
    Timer t = new Timer();
    /**
     * Per-prayer alarm switches. The dialog writes them and raises updateAlarm; the tick saves
     * them, reloads them from preferences on newDay, and clears each one right after its alarm is
     * set, so each alarm is set once per reload.
     */
    static boolean fajr, dhuhr, asr, maghrib, isha, updateAlarm;
    AlarmManager alarmManager;
    PendingIntent pendingIntent;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bonnetid);
        // classInit looks up views in the layout set just above, so setContentView must come
        // first.
        classInit();
    }

    public void classInit() {

        // Makes the first tick cancel any earlier alarms and schedule from the stored choices.
        newDay = true;

        myDbHelper = new DataBaseHelper(this);

        // Static, so it can still be true from an earlier instance of this screen; clearing it
        // keeps old dialog values from being stored on the first tick.
        updateAlarm = false;

        fajrTime = (TextView) findViewById(R.id.fajrTime);
        soloppTime = (TextView) findViewById(R.id.soloppTime);

        dhuhrTime = (TextView) findViewById(R.id.dhuhrTime);

        asrTime = (TextView) findViewById(R.id.asrTime);

        maghribTime = (TextView) findViewById(R.id.maghribTime);

        ishaTime = (TextView) findViewById(R.id.ishaTime);

        // Labels must hold times before the timer starts, because the first tick runs at once and
        // parses them.
        dataBaseInit();

        final View.OnClickListener buttonHandler = new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // The dialog's OK only sets the static flags; nothing is stored or scheduled until
                // the next tick reads updateAlarm.
                final CustomizeDialog customizeDialog = new CustomizeDialog(
                        Bonnetider.this);
                customizeDialog.show();
            }
        };

        this.findViewById(R.id.buttonAlarm).setOnClickListener(buttonHandler);

        // Started last, after the labels are filled and the button is wired.
        doTimerTask();
    }

    /**
     * Builds the tick and schedules it on t to run at once and then every second; each call adds
     * one more schedule on the same timer.
     */
    public void doTimerTask() {
        scanTask = new TimerTask() {

            @Override
            public void run() {
                // The TimerTask runs on the timer's thread; posting to handler moves all of the
                // work, view access included, onto the main thread.
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        // Resets all six labels to white every second and, after a date change,
                        // loads the new day's times and sets newDay.
                        dataBaseInit();

                        final SharedPreferences settings = getSharedPreferences(
                                "MyPrefs", MODE_PRIVATE);
                        final SharedPreferences.Editor prefEditor = settings
                                .edit();

                        // Dialog choices are only staged in the editor here; they reach storage at
                        // the commit below, which comes before the newDay block reads them back.
                        if (updateAlarm) {
                            prefEditor.putBoolean("Fajr", fajr);
                            prefEditor.putBoolean("Dhuhr", dhuhr);
                            prefEditor.putBoolean("Asr", asr);
                            prefEditor.putBoolean("Maghrib", maghrib);
                            prefEditor.putBoolean("Isha", isha);
                            prefEditor.putInt("Alarm", alarm);

                            // Makes this same tick cancel the alarms and schedule again with the
                            // new choices.
                            newDay = true;
                            updateAlarm = false;

                        }

                        // Only hour and minute are used; splitting this text on ':' gives the
                        // hour, the minutes, and a third part holding the seconds and the date.
                        final String date = DateFormat.format("k:mm:ss - dd.M.yyyy",
                                new Date()).toString();

                        final String[] splittedDate = date.split(":");

                        // parseInt below throws NumberFormatException if a label is not numeric
                        // hour:minute, and since this runs on the main thread the exception is not
                        // caught here.
                        final String[] fajrTimeSplitted = fajrTime.getText()
                                .toString().split(":");

                        final String[] soloppTimeSplitted = soloppTime
                                .getText().toString().split(":");

                        final String[] dhuhrTimeSplitted = dhuhrTime.getText()
                                .toString().split(":");

                        final String[] asrTimeSplitted = asrTime.getText()
                                .toString().split(":");

                        final String[] maghribTimeSplitted = maghribTime
                                .getText().toString().split(":");

                        final String[] ishaTimeSplitted = ishaTime.getText()
                                .toString().split(":");

                        final int fajrTimeHour = Integer
                                .parseInt(fajrTimeSplitted[0]);
                        final int fajrTimeMin = Integer
                                .parseInt(fajrTimeSplitted[1]);

                        final int soloppTimeHour = Integer
                                .parseInt(soloppTimeSplitted[0]);
                        final int soloppTimemin = Integer
                                .parseInt(soloppTimeSplitted[1]);

                        final int dhuhrTimeHour = Integer
                                .parseInt(dhuhrTimeSplitted[0]);
                        final int dhuhrTimeMin = Integer
                                .parseInt(dhuhrTimeSplitted[1]);

                        final int asrTimeHour = Integer
                                .parseInt(asrTimeSplitted[0]);
                        final int asrTimeMin = Integer
                                .parseInt(asrTimeSplitted[1]);

                        final int maghribTimeHour = Integer
                                .parseInt(maghribTimeSplitted[0]);
                        final int maghribTimeMin = Integer
                                .parseInt(maghribTimeSplitted[1]);

                        final int ishaTimeHour = Integer
                                .parseInt(ishaTimeSplitted[0]);
                        final int ishaTimeMin = Integer
                                .parseInt(ishaTimeSplitted[1]);

                        final int hour = Integer.parseInt(splittedDate[0]);
                        final int min = Integer.parseInt(splittedDate[1]);

                        // Checks run in clock order, comparing hour first, then minute. Each later
                        // match overwrites Prayer and nextSalah, so the latest passed time wins.
                        // At 14:00 with dhuhr 13:10 and asr 16:30, Prayer ends as 2 and nextSalah
                        // is "Asr, Kl.16:30".
                        if ((hour > fajrTimeHour)
                                || (hour == fajrTimeHour && min >= fajrTimeMin)) {

                            // Once fajr has passed, isha loses the highlight it kept overnight.
                            ishaTime.setTextColor(Color.WHITE);

                            fajrTime.setTextColor(Color.CYAN);

                            prefEditor.putInt("Prayer", 0); // fajr

                            nextSalah = "Dhuhr" + ", Kl."
                                    + dhuhrTime.getText();
                        } else {

                            // Before fajr the night period after isha is still current, so isha
                            // stays highlighted and code 11 is stored.
                            ishaTime.setTextColor(Color.CYAN);

                            prefEditor.putInt("Prayer", 11); // before fajr

                            nextSalah = "Fajr" + ", Kl."
                                    + fajrTime.getText();
                        }

                        // Sunrise only clears highlights and sets code 1; nextSalah keeps "Dhuhr"
                        // from the fajr branch, so between sunrise and dhuhr no label is coloured.
                        if ((hour > soloppTimeHour)
                                || (hour == soloppTimeHour && min >= soloppTimemin)) {
                            ishaTime.setTextColor(Color.WHITE);

                            fajrTime.setTextColor(Color.WHITE);

                            prefEditor.putInt("Prayer", 1); // soloppgang
                        }

                        if ((hour > dhuhrTimeHour)
                                || (hour == dhuhrTimeHour && min >= dhuhrTimeMin)) {
                            // Dhuhr is the one period marked green; the others use cyan.
                            dhuhrTime.setTextColor(Color.GREEN);

                            soloppTime.setTextColor(Color.WHITE);

                            prefEditor.putInt("Prayer", 2); // dhuhr

                            nextSalah = "Asr" + ", Kl."
                                    + asrTime.getText();
                        }

                        if ((hour > asrTimeHour)
                                || (hour == asrTimeHour && min >= asrTimeMin)) {
                            asrTime.setTextColor(Color.CYAN);

                            dhuhrTime.setTextColor(Color.WHITE);

                            prefEditor.putInt("Prayer", 3); // asr

                            nextSalah = "Maghrib" + ", Kl."
                                    + maghribTime.getText();
                        }

                        if ((hour > maghribTimeHour)
                                || (hour == maghribTimeHour && min >= maghribTimeMin)) {
                            maghribTime.setTextColor(Color.CYAN);

                            asrTime.setTextColor(Color.WHITE);

                            prefEditor.putInt("Prayer", 4); // maghrib

                            nextSalah = "Isha" + ", Kl."
                                    + ishaTime.getText();
                        }

                        if ((hour > ishaTimeHour)
                                || (hour == ishaTimeHour && min >= ishaTimeMin)) {
                            ishaTime.setTextColor(Color.CYAN);

                            maghribTime.setTextColor(Color.WHITE);

                            prefEditor.putInt("Prayer", 5); // isha

                            // Uses the label text for today's fajr as the time shown for the next
                            // one.
                            nextSalah = "Fajr" + ", Kl."
                                    + fajrTime.getText();
                        }

                        // Writes the Prayer code and any staged dialog choices; the reads of
                        // "Prayer" and the five flags below depend on this having happened first.
                        prefEditor.commit();

                        // ALARMS

                        // The latest prayer of today's row that has passed. Code 11 (before fajr)
                        // means none has, so it counts as -1 and every alarm below fires today.
                        final int passedPrayer = settings.getInt("Prayer", 10) == 11 ? -1
                                : settings.getInt("Prayer", 10);

                        // Looked up again on every tick through GalsaRoActivity's application
                        // context, the same context used to build every PendingIntent below.
                        alarmManager = (AlarmManager) GalsaRoActivity
                                .getAppContext().getSystemService(
                                        Context.ALARM_SERVICE);

                        if (newDay) {
                            // Cancel the previous alarms and reload the chosen prayers
                            for (int i = 0; i < 5; i++) {
                                final Intent intent = new Intent(
                                        GalsaRoActivity.getAppContext(),
                                        TimeAlarm.class);
                                // Request codes 0 to 4 are the codes the blocks below use for fajr
                                // to isha; a PendingIntent built with the same code and intent
                                // matches the scheduled one, so cancel removes it.
                                final PendingIntent pendingIntent = PendingIntent
                                        .getBroadcast(GalsaRoActivity
                                                .getAppContext(), i, intent,
                                                PendingIntent.FLAG_ONE_SHOT);
                                alarmManager.cancel(pendingIntent);
                            }
                            // Read after the commit above, so a choice saved in the dialog on this
                            // tick is already here; a prayer never saved defaults to off.
                            fajr = settings.getBoolean("Fajr", false);
                            dhuhr = settings.getBoolean("Dhuhr", false);
                            asr = settings.getBoolean("Asr", false);
                            maghrib = settings.getBoolean("Maghrib", false);
                            isha = settings.getBoolean("Isha", false);

                            // Cleared so this block runs again only after a date change or another
                            // dialog save.
                            newDay = false;
                        }

                        if (fajr) {

                            Calendar calendar;

                            // A passed prayer of 0 or more means fajr is over today, so its alarm
                            // goes to tomorrow at today's table time; at -1, before fajr, it fires
                            // today.
                            if (passedPrayer >= 0) {

                                calendar = Calendar.getInstance();
                                calendar.set(Calendar.HOUR_OF_DAY, fajrTimeHour);
                                calendar.set(Calendar.MINUTE, fajrTimeMin);

                                // Calendar is lenient by default, so a day of year past the last
                                // day of the year rolls over into January of the next year.
                                calendar.set(Calendar.DAY_OF_YEAR, calendar
                                        .get(Calendar.DAY_OF_YEAR) + 1);
                            } else if (settings.getInt("Prayer", 10) == 11) {

                                // Reached before fajr; the alarm is set for today's fajr time.
                                calendar = Calendar.getInstance();
                                calendar.set(Calendar.HOUR_OF_DAY, fajrTimeHour);
                                calendar.set(Calendar.MINUTE, fajrTimeMin);

                            } else {
                                calendar = Calendar.getInstance();
                                calendar.set(Calendar.HOUR_OF_DAY, fajrTimeHour);
                                calendar.set(Calendar.MINUTE, fajrTimeMin);
                            }

                            final Intent intent = new Intent(
                                    GalsaRoActivity.getAppContext(),
                                    TimeAlarm.class);
                            // Request code 0 is fajr's slot, the same one the cancel loop clears.
                            final PendingIntent pendingIntent = PendingIntent
                                    .getBroadcast(GalsaRoActivity
                                            .getAppContext(), 0, intent,
                                            PendingIntent.FLAG_ONE_SHOT);

                            // RTC_WAKEUP wakes the device at this wall-clock time; set with an
                            // equal PendingIntent replaces the alarm set earlier.
                            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar
                                    .getTimeInMillis(), pendingIntent);

                            // Cleared so later ticks do not schedule it again; the next newDay
                            // reloads it from preferences.
                            fajr = false;
                        }

                        if (dhuhr) {

                            Calendar calendar;

                            // A passed prayer of 2 or more moves dhuhr to tomorrow at today's
                            // table time; lower codes fire today.
                            if (passedPrayer >= 2) {

                                calendar = Calendar.getInstance();
                                calendar.set(Calendar.HOUR_OF_DAY, dhuhrTimeHour);
                                calendar.set(Calendar.MINUTE, dhuhrTimeMin);
                                calendar.set(Calendar.DAY_OF_YEAR, calendar
                                        .get(Calendar.DAY_OF_YEAR) + 1);
                            } else {
                                calendar = Calendar.getInstance();
                                calendar.set(Calendar.HOUR_OF_DAY, dhuhrTimeHour);
                                calendar.set(Calendar.MINUTE, dhuhrTimeMin);
                            }

                            final Intent intent = new Intent(
                                    GalsaRoActivity.getAppContext(),
                                    TimeAlarm.class);
                            // Request code 1 is dhuhr's slot.
                            final PendingIntent pendingIntent = PendingIntent
                                    .getBroadcast(GalsaRoActivity
                                            .getAppContext(), 1, intent,
                                            PendingIntent.FLAG_ONE_SHOT);

                            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar
                                    .getTimeInMillis(), pendingIntent);

                            dhuhr = false;
                        }

                        if (asr) {

                            Calendar calendar;
                            // At 14:00 the code is 2, so asr is below 3 and its alarm is set for
                            // today at the asr time.
                            if (passedPrayer >= 3) {

                                calendar = Calendar.getInstance();
                                calendar.set(Calendar.HOUR_OF_DAY, asrTimeHour);
                                calendar.set(Calendar.MINUTE, asrTimeMin);
                                calendar.set(Calendar.DAY_OF_YEAR, calendar
                                        .get(Calendar.DAY_OF_YEAR) + 1);
                            } else {
                                calendar = Calendar.getInstance();
                                calendar.set(Calendar.HOUR_OF_DAY, asrTimeHour);
                                calendar.set(Calendar.MINUTE, asrTimeMin);
                            }

                            final Intent intent = new Intent(
                                    GalsaRoActivity.getAppContext(),
                                    TimeAlarm.class);
                            // Request code 2 is asr's slot.
                            final PendingIntent pendingIntent = PendingIntent
                                    .getBroadcast(GalsaRoActivity
                                            .getAppContext(), 2, intent,
                                            PendingIntent.FLAG_ONE_SHOT);

                            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar
                                    .getTimeInMillis(), pendingIntent);

                            asr = false;
                        }

                        if (maghrib) {

                            Calendar calendar;

                            // Moves to tomorrow only once maghrib itself has passed (code 4 or 5).
                            if (passedPrayer >= 4) {

                                calendar = Calendar.getInstance();
                                calendar.set(Calendar.HOUR_OF_DAY,
                                        maghribTimeHour);
                                calendar.set(Calendar.MINUTE, maghribTimeMin);
                                calendar.set(Calendar.DAY_OF_YEAR, calendar
                                        .get(Calendar.DAY_OF_YEAR) + 1);
                            } else {
                                calendar = Calendar.getInstance();
                                calendar.set(Calendar.HOUR_OF_DAY,
                                        maghribTimeHour);
                                calendar.set(Calendar.MINUTE, maghribTimeMin);
                            }

                            final Intent intent = new Intent(
                                    GalsaRoActivity.getAppContext(),
                                    TimeAlarm.class);
                            // Request code 3 is maghrib's slot.
                            final PendingIntent pendingIntent = PendingIntent
                                    .getBroadcast(GalsaRoActivity
                                            .getAppContext(), 3, intent,
                                            PendingIntent.FLAG_ONE_SHOT);

                            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar
                                    .getTimeInMillis(), pendingIntent);

                            maghrib = false;
                        }

                        if (isha) {
                            Calendar calendar;

                            // Only after isha (code 5) does this alarm move to tomorrow; at that
                            // point every enabled prayer is scheduled for tomorrow.
                            if (passedPrayer >= 5) {

                                calendar = Calendar.getInstance();
                                calendar.set(Calendar.HOUR_OF_DAY, ishaTimeHour);
                                calendar.set(Calendar.MINUTE, ishaTimeMin);
                                calendar.set(Calendar.DAY_OF_YEAR, calendar
                                        .get(Calendar.DAY_OF_YEAR) + 1);
                            } else {
                                calendar = Calendar.getInstance();
                                calendar.set(Calendar.HOUR_OF_DAY, ishaTimeHour);
                                calendar.set(Calendar.MINUTE, ishaTimeMin);
                            }

                            final Intent intent = new Intent(
                                    GalsaRoActivity.getAppContext(),
                                    TimeAlarm.class);
                            // Request code 4 is isha's slot.
                            final PendingIntent pendingIntent = PendingIntent
                                    .getBroadcast(GalsaRoActivity
                                            .getAppContext(), 4, intent,
                                            PendingIntent.FLAG_ONE_SHOT);

                            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar
                                    .getTimeInMillis(), pendingIntent);

                            isha = false;

                        }

                    }

                });
            }
        };

        // First run with no delay, then every 1000 ms, each run measured from the end of the one
        // before.
        t.schedule(scanTask, 0, 1000);

    }

    /**
     * Fetches today's row by day of year and writes it into the six labels, resetting each one to
     * white, bold and size 16. It is called from classInit and from every tick, so the database is
     * opened and closed once a second; on a date change it also sets newDay.
     */
    public void dataBaseInit() {

        final Calendar c = new GregorianCalendar();
        // doy starts at 1. In a non-leap year the first of March is day 60, raised to 61 below,
        // which is the row a leap year uses for that date.
        int doy = c.get(Calendar.DAY_OF_YEAR);
        final int month = c.get(Calendar.MONTH);
        final int year = c.get(Calendar.YEAR);

        // Any change of day, including the step from the last day of a year to day 1, sets newDay.
        if (doy - daybefore != 0) {
            daybefore = doy;
            newDay = true;

        }

        // The table holds 366 days; skip Feb 29 in non-leap years
        if (!isLeapYear(year) && month >= 2)
            doy++;

        try {
            // The helper prepares the database before it is opened; an IOException becomes an
            // Error that nothing here catches.
            myDbHelper.createDataBase();
        } catch (final IOException ioe) {
            throw new Error("Unable to create database");
        }

        try {
            myDbHelper.openDataBase();

        } catch (final SQLException sqle) {
            // SQLException is passed on unchanged.
            throw sqle;

        }

        final SQLiteDatabase db = myDbHelper.getReadableDatabase();

        // doy is an int computed above, so only digits are put between the quotes.
        final Cursor c2 = db
                .rawQuery(
                        "select fajr, soloppgang, dhuhr, asr, maghrib, isha from salahtider where _id=\""
                                + doy + "\";", null);
        c2.moveToFirst();
        // One row is expected per day; with no row the labels keep their previous text, and with
        // several the last row wins.
        for (int i = 0; i < c2.getCount(); i++) {

            fajrTime.setText(c2.getString(0));
            // Resetting to white here clears the previous tick's highlight before the tick colours
            // the labels again.
            fajrTime.setTextColor(Color.WHITE);
            fajrTime.setTextSize(16);
            fajrTime.setTypeface(null, Typeface.BOLD);

            soloppTime.setText(c2.getString(1));
            soloppTime.setTextColor(Color.WHITE);
            soloppTime.setTextSize(16);
            soloppTime.setTypeface(null, Typeface.BOLD);

            dhuhrTime.setText(c2.getString(2));
            dhuhrTime.setTextColor(Color.WHITE);
            dhuhrTime.setTextSize(16);
            dhuhrTime.setTypeface(null, Typeface.BOLD);

            asrTime.setText(c2.getString(3));
            asrTime.setTextColor(Color.WHITE);
            asrTime.setTextSize(16);
            asrTime.setTypeface(null, Typeface.BOLD);

            maghribTime.setText(c2.getString(4));
            maghribTime.setTextColor(Color.WHITE);
            maghribTime.setTextSize(16);
            maghribTime.setTypeface(null, Typeface.BOLD);

            ishaTime.setText(c2.getString(5));
            ishaTime.setTextColor(Color.WHITE);
            ishaTime.setTextSize(16);
            ishaTime.setTypeface(null, Typeface.BOLD);

            c2.moveToNext();
        }
        // Cursor, database and helper are all closed; the next call opens them again.
        c2.close();
        db.close();
        myDbHelper.close();
    }

    public boolean isLeapYear(final int year) {
        // Gregorian rule: divisible by 4 but not by 100, or divisible by 400, so a century year is
        // a leap year only when divisible by 400.
        return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
    }

    /**
     * Stops the tick, so a closed or recreated screen no longer posts to itself.
     */
    @Override
    protected void onDestroy() {
        t.cancel();
        super.onDestroy();
    }

    private void goBack() {
        finish();
        // Fade animations replace the default transition when leaving the screen.
        overridePendingTransition(R.anim.fade, R.anim.fadeout);
    }

    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        boolean result = true;
        // The back key is consumed (returns true) and closes the screen with a fade; other keys go
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
        } else
            result = super.onKeyUp(keyCode, event);

        return result;

    }
}

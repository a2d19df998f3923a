/*
 * Shows a month of daily prayer times as a table, with a spinner choosing which month. classInit
 * fills the spinner and selects today's month, and each selection calls populateMonths with that
 * month's number. populateMonths rebuilds the table from a header row plus one row per day read
 * from the salahtider table through DataBaseHelper. The helper is kept in myDbHelper and is
 * created, opened and closed again on every rebuild. Pressing back closes the screen with a fade.
 */
package com.galsaro.app;

import android.app.Activity;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class Tabell extends Activity {
    /**
     * Created once in classInit and reused by every populateMonths call, which opens it and closes
     * it again each time.
     */
    public DataBaseHelper myDbHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before classInit runs, because classInit looks up spinnerMnd in
        // it and populateMonths looks up monthTable.
        setContentView(R.layout.tabell);
        classInit();
    }

    public void classInit() {
        this.myDbHelper = new DataBaseHelper(this);
        // Spinner entries come from the mnder array; the listener maps a position to a month as
        // pos + 1, so the array's entries are read as months in calendar order starting at
        // position 0.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.mnder,
                android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner spinner = (Spinner) findViewById(R.id.spinnerMnd);
        spinner.setAdapter(adapter);
        // The listener is attached before setSelection so that the initial selection also reaches
        // onItemSelected and fills the table without a separate call.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                // Positions count from 0, so position 4 gives month 5.
                int mnd = pos + 1;
                Tabell.this.populateMonths(mnd);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Format "M" yields the month number without a leading zero, so May gives "5", which
        // parses to 5 and selects position 4, the same index the listener turns back into month 5.
        String current_month = DateFormat.format("M", new Date()).toString();
        spinner.setSelection(Integer.parseInt(current_month) - 1);
    }

    /**
     * Clears the month table and rebuilds it for month value (1 to 12, or 99 for the current
     * month): first a header row of column titles, then one row per database record for that
     * month, with the day in red followed by six times in white.
     */
    public void populateMonths(int value) {
        // 99 selects the current month
        if (value == 99) {
            Calendar ca1 = new GregorianCalendar();
            // MONTH counts from 0, so January gives 0 + 1 = 1.
            value = ca1.get(Calendar.MONTH) + 1;
        }
        TableLayout tl = (TableLayout) findViewById(R.id.monthTable);
        // Removing all children first keeps a newly chosen month from being appended below the
        // previous month's header and rows.
        tl.removeAllViews();
        TableRow tr = new TableRow(this);
        // The first header cell holds only a space, so the titles sit over the time columns and
        // the day column has no title.
        TextView labels = new TextView(this);
        labels.setId(919191);
        labels.setText(" ");
        labels.setTextColor(Color.WHITE);
        labels.setTypeface(null, Typeface.BOLD);
        labels.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT,
                TableRow.LayoutParams.WRAP_CONTENT));
        tr.addView(labels);
        TextView labels2 = new TextView(this);
        labels2.setId(919192);
        labels2.setText("  Fajr    ");
        // The column titles are yellow; the day numbers below are red.
        labels2.setTextColor(Color.YELLOW);
        labels2.setGravity(Gravity.CENTER);
        labels2.setTypeface(null, Typeface.BOLD);
        labels2.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT,
                TableRow.LayoutParams.WRAP_CONTENT));
        tr.addView(labels2);
        TextView labels3 = new TextView(this);
        labels3.setId(919193);
        labels3.setText("Sol");
        labels3.setTextColor(Color.YELLOW);
        labels3.setTypeface(null, Typeface.BOLD);
        labels3.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT,
                TableRow.LayoutParams.WRAP_CONTENT));
        tr.addView(labels3);
        TextView labels4 = new TextView(this);
        labels4.setId(919194);
        labels4.setText("Dhuhr ");
        labels4.setTextColor(Color.YELLOW);
        labels4.setTypeface(null, Typeface.BOLD);
        labels4.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT,
                TableRow.LayoutParams.WRAP_CONTENT));
        tr.addView(labels4);
        TextView labels5 = new TextView(this);
        labels5.setId(919195);
        labels5.setText("Asr");
        labels5.setTextColor(Color.YELLOW);
        labels5.setTypeface(null, Typeface.BOLD);
        labels5.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT,
                TableRow.LayoutParams.WRAP_CONTENT));
        tr.addView(labels5);
        TextView labels6 = new TextView(this);
        labels6.setId(919196);
        labels6.setText("Maghrib");
        labels6.setTextColor(Color.YELLOW);
        labels6.setTypeface(null, Typeface.BOLD);
        // Maghrib is the only title given an explicit size, drawing it at 11sp.
        labels6.setTextSize(11.0f);
        labels6.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT,
                TableRow.LayoutParams.WRAP_CONTENT));
        tr.addView(labels6);
        TextView labels7 = new TextView(this);
        labels7.setId(919197);
        labels7.setText("Isha");
        labels7.setTextColor(Color.YELLOW);
        labels7.setTypeface(null, Typeface.BOLD);
        labels7.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT,
                TableRow.LayoutParams.WRAP_CONTENT));
        tr.addView(labels7);
        tl.addView(tr, new TableLayout.LayoutParams(
                TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
        try {
            // An IOException from creating the database becomes an Error with a fixed message, so
            // the activity fails instead of showing an empty table; an SQLException is rethrown
            // unchanged by the inner catch.
            this.myDbHelper.createDataBase();
            try {
                this.myDbHelper.openDataBase();
                SQLiteDatabase sqLite = this.myDbHelper.getReadableDatabase();
                // The select lists day last, so the cursor columns are 0 fajr, 1 soloppgang, 2
                // dhuhr, 3 asr, 4 maghrib, 5 isha and 6 day; every getString index below relies on
                // this order. There is no ORDER BY, so rows appear in the order the query returns
                // them.
                StringBuilder query = new StringBuilder("select fajr, soloppgang, dhuhr, asr, maghrib, isha, day from salahtider");
                // The month number is written between double quotes, so for March the condition
                // reads month="3".
                query.append(" where month=\"").append(value).append("\";");
                Cursor c = sqLite.rawQuery(query.toString(), null);
                // moveToFirst puts the cursor on the first row, and the loop calls moveToNext once
                // per pass for exactly getCount passes; an empty result builds no data rows and
                // leaves only the header.
                c.moveToFirst();
                for (int i = 0; i < c.getCount(); i++) {
                    TableRow tr1 = new TableRow(this);
                    // Clicking a row resets every row in the table, the header included, to
                    // transparent and then paints the clicked row dark grey, so at most one row
                    // stays highlighted.
                    tr1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TableLayout table = (TableLayout) Tabell.this.findViewById(R.id.monthTable);
                            // The cast holds because populateMonths adds only TableRow children to
                            // monthTable.
                            for (int j = 0; j < table.getChildCount(); j++) {
                                ((TableRow) table.getChildAt(j)).setBackgroundColor(Color.TRANSPARENT);
                            }
                            v.setBackgroundColor(Color.DKGRAY);
                        }
                    });
                    tr1.setId(c.getCount() + 100);
                    tr1.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT,
                            TableRow.LayoutParams.WRAP_CONTENT));
                    TextView dag = new TextView(this);
                    dag.setId(c.getCount());
                    // Column 6 is the day, placed first so that each row starts with its day
                    // number.
                    dag.setText(c.getString(6));
                    dag.setTextColor(Color.RED);
                    dag.setTypeface(null, Typeface.BOLD);
                    dag.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT,
                            TableRow.LayoutParams.WRAP_CONTENT));
                    tr1.addView(dag);
                    TextView fajr = new TextView(this);
                    fajr.setId(c.getCount() + 200);
                    fajr.setText(c.getString(0));
                    fajr.setTextColor(Color.WHITE);
                    fajr.setGravity(Gravity.CENTER);
                    fajr.setTypeface(null, Typeface.BOLD);
                    fajr.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT,
                            TableRow.LayoutParams.WRAP_CONTENT));
                    tr1.addView(fajr);
                    TextView soloppgang = new TextView(this);
                    soloppgang.setId(c.getCount() + 300);
                    soloppgang.setText(c.getString(1));
                    soloppgang.setTextColor(Color.WHITE);
                    soloppgang.setGravity(Gravity.CENTER);
                    soloppgang.setTypeface(null, Typeface.BOLD);
                    soloppgang.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT,
                            TableRow.LayoutParams.WRAP_CONTENT));
                    tr1.addView(soloppgang);
                    TextView dhuhr = new TextView(this);
                    dhuhr.setId(c.getCount() + 400);
                    dhuhr.setText(c.getString(2));
                    dhuhr.setTextColor(Color.WHITE);
                    dhuhr.setGravity(Gravity.CENTER);
                    dhuhr.setTypeface(null, Typeface.BOLD);
                    dhuhr.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT,
                            TableRow.LayoutParams.WRAP_CONTENT));
                    tr1.addView(dhuhr);
                    TextView asr = new TextView(this);
                    asr.setId(c.getCount() + 500);
                    asr.setText(c.getString(3));
                    asr.setTextColor(Color.WHITE);
                    asr.setGravity(Gravity.CENTER);
                    asr.setTypeface(null, Typeface.BOLD);
                    asr.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT,
                            TableRow.LayoutParams.WRAP_CONTENT));
                    tr1.addView(asr);
                    TextView maghrib = new TextView(this);
                    maghrib.setId(c.getCount() + 600);
                    maghrib.setText(c.getString(4));
                    maghrib.setTextColor(Color.WHITE);
                    maghrib.setGravity(Gravity.CENTER);
                    maghrib.setTypeface(null, Typeface.BOLD);
                    maghrib.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT,
                            TableRow.LayoutParams.WRAP_CONTENT));
                    tr1.addView(maghrib);
                    TextView isha = new TextView(this);
                    isha.setId(c.getCount() + 700);
                    isha.setText(c.getString(5));
                    isha.setTextColor(Color.WHITE);
                    isha.setGravity(Gravity.CENTER);
                    isha.setTypeface(null, Typeface.BOLD);
                    isha.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT,
                            TableRow.LayoutParams.WRAP_CONTENT));
                    // This later call replaces the CENTER gravity set above, so the Isha cell is
                    // centered only horizontally.
                    isha.setGravity(Gravity.CENTER_HORIZONTAL);
                    tr1.addView(isha);
                    tl.addView(tr1, new TableLayout.LayoutParams(
                            TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
                    c.moveToNext();
                }
                // The cursor, database and helper are closed once all rows are built; the next
                // call to populateMonths opens them again.
                c.close();
                sqLite.close();
                this.myDbHelper.close();
            } catch (SQLException sqle) {
                throw sqle;
            }
        } catch (IOException ioe) {
            throw new Error("Unable to create database");
        }
    }

    /**
     * overridePendingTransition is called right after finish so the fade and fadeout animations
     * replace the default exit transition.
     */
    private void goBack() {
        finish();
        overridePendingTransition(R.anim.fade, R.anim.fadeout);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Handling back on key up lets it close the screen with the fade.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            // Returning true marks the key as handled, so the default back handling does not also
            // run.
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}

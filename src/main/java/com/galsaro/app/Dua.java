/*
 * Lists the rows of the duas table as tappable table rows labelled "id. title". While building
 * them it collects each row's full text (title, Arabic and English, split by rule lines) in the
 * static svar list, in cursor order. Tapping a row parses the id from its label into the static
 * index and opens CustomizeDialog2, which reads svar at that index, so both statics must be filled
 * before any dialog opens.
 */
package com.galsaro.app;

import android.app.Activity;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;

public class Dua extends Activity {
    public DataBaseHelper myDbHelper;

    /**
     * Full dua texts, one per cursor row and in the same order; created anew in onCreate and read
     * by CustomizeDialog2.
     */
    public static ArrayList<String> svar;
    /**
     * Set by a row tap to the id parsed from that row's label.
     */
    public static int index;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dua);

        myDbHelper = new DataBaseHelper(this);

        svar = new ArrayList<String>();

        classInit();
    }

    public void classInit() {
        final TableLayout tl = (TableLayout) findViewById(R.id.duaTable);
        // Clears rows already in the table, so a second call does not leave the old ones in place.
        tl.removeAllViews();
        // Toggles between 0 and 1 so row backgrounds alternate.
        int odd = 0;

        try {
            myDbHelper.createDataBase();
        } catch (final IOException ioe) {
            throw new Error("Unable to create database");
        }

        try {
            myDbHelper.openDataBase();

        } catch (final SQLException sqle) {
            throw sqle;

        }
        final SQLiteDatabase db = myDbHelper.getReadableDatabase();

        final Cursor c = db
                .rawQuery("select _id as _id, dua, arabic, engelsk from duas", null);
        c.moveToFirst();

        for (int i = 0; i < c.getCount(); i++) {

            final TableRow tr = new TableRow(this);

            final View.OnClickListener rowListener = new View.OnClickListener() {
                @Override
                public void onClick(final View v) {

                    final TableLayout tl1 = (TableLayout) findViewById(R.id.duaTable);

                    // The row text starts with the dua id followed by ". "
                    final TableRow tr1 = (TableRow) v;
                    // Every label gets id 123 below and each row holds one label, so this lookup
                    // inside the tapped row finds that row's label.
                    final TextView spm1 = (TextView) tr1.findViewById(123);
                    final String currentSpm = spm1.getText().toString();

                    // Limit 2 keeps the title intact; only the part before the first match is
                    // used.
                    final String[] spm2 = currentSpm.split(". ", 2);

                    // parseInt throws NumberFormatException if the label does not start with a
                    // numeric id.
                    Dua.index = Integer.parseInt(spm2[0]);

                    final CustomizeDialog2 customizeDialog = new CustomizeDialog2(
                            Dua.this);
                    customizeDialog.show();

                }
            };

            tr.setOnClickListener(rowListener);

            tr.setId(100 + c.getCount());
            tr.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT,
                    TableRow.LayoutParams.WRAP_CONTENT));

            final TextView spm = new TextView(this);
            spm.setId(123);
            // Id and title joined by ". "; the tap handler depends on this form.
            spm.setText(c.getString(0) + ". " + c.getString(1));
            spm.setTextColor(Color.BLACK);

            spm.setTextSize(17);
            spm.setPadding(3, 10, 0, 10);

            spm.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT,
                    TableRow.LayoutParams.WRAP_CONTENT));

            tr.addView(spm);

            // The first row is white and then the two colours take turns.
            if (odd == 0) {
                tr.setBackgroundColor(Color.WHITE);

                odd = 1;
            } else {
                tr.setBackgroundColor(Color.argb(1, 144, 214, 58));
                odd = 0;
            }
            tl.addView(tr, new TableLayout.LayoutParams(
                    TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));

            // Built from the same id and title as the label, then the Arabic and English texts,
            // each set apart by a rule line and a blank line.
            svar
                    .add((c.getString(0) + ". " + c.getString(1)
                            + "\n_________________________________\n\n"
                            + c.getString(2)
                            + "\n_________________________________\n\n" + c
                            .getString(3)));

            c.moveToNext();

        }

        // Database, cursor and helper are closed once all rows are built.
        db.close();
        c.close();
        myDbHelper.close();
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

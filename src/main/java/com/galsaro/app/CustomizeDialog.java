/*
 * Dialog for choosing which prayers get an alarm and which of two alarm styles to use, with its
 * controls filled in from the "MyPrefs" values that Bonnetider stores. OK copies the choices into
 * Bonnetider's static flags and raises updateAlarm; it writes no preferences itself, so
 * Bonnetider's next tick stores them and reschedules. Closing the dialog any other way drops the
 * changes.
 */
package com.galsaro.app;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;

public class CustomizeDialog extends Dialog implements View.OnClickListener {
    CheckBox fajrBox, dhuhrBox, asrBox, maghribBox, ishaBox;
    RadioButton radioA, radioB;
    Button okButton;
    SharedPreferences settings;

    public CustomizeDialog(final Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog);
        okButton = (Button) findViewById(R.id.OKButton);

        // The same preference file Bonnetider writes, so the boxes show the last saved choices.
        settings = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

        fajrBox = (CheckBox) findViewById(R.id.fajrCh);
        fajrBox.setText("Fajr");
        fajrBox.setChecked(settings.getBoolean("Fajr", false));

        dhuhrBox = (CheckBox) findViewById(R.id.dhuhrCh);
        dhuhrBox.setText("Dhuhr");
        dhuhrBox.setChecked(settings.getBoolean("Dhuhr", false));

        asrBox = (CheckBox) findViewById(R.id.asrCh);
        asrBox.setText("Asr");
        asrBox.setChecked(settings.getBoolean("Asr", false));

        maghribBox = (CheckBox) findViewById(R.id.maghribCh);
        maghribBox.setText("Maghrib");
        maghribBox.setChecked(settings.getBoolean("Maghrib", false));

        ishaBox = (CheckBox) findViewById(R.id.ishaCh);
        ishaBox.setText("Isha");
        ishaBox.setChecked(settings.getBoolean("Isha", false));

        radioA = (RadioButton) findViewById(R.id.radio_a);
        radioB = (RadioButton) findViewById(R.id.radio_b);

        // A stored Alarm of 0, or no value, checks the first radio button; any other value checks
        // the second.
        if (settings.getInt("Alarm", 0) == 0)
            radioA.setChecked(true);
        else
            radioB.setChecked(true);

        okButton.setOnClickListener(this);

    }

    @Override
    public void onClick(final View v) {

        if (v == okButton) {
            // Only the statics change here; the choices are stored on Bonnetider's next tick.
            Bonnetider.fajr = fajrBox.isChecked();

            Bonnetider.dhuhr = dhuhrBox.isChecked();

            Bonnetider.asr = asrBox.isChecked();

            Bonnetider.maghrib = maghribBox.isChecked();

            Bonnetider.isha = ishaBox.isChecked();

            // Matches the stored Alarm codes: 0 for the first radio button, 1 for the second.
            Bonnetider.alarm = radioA.isChecked() ? 0 : 1;

            // Bonnetider's tick checks this flag within a second, stores the choices and clears
            // it.
            Bonnetider.updateAlarm = true;

            dismiss();
        }

    }
}

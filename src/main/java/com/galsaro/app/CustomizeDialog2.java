/*
 * Scrollable text dialog with one OK button that closes it. The one-argument constructor shows
 * Dua's full text for the row tapped last, and the two-argument one shows fixed contact text.
 */
package com.galsaro.app;

import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class CustomizeDialog2 extends Dialog implements View.OnClickListener {
    TextView svarTxt;
    Button okButton;

    public CustomizeDialog2(final Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog2);
        okButton = (Button) findViewById(R.id.OKButton);

        svarTxt = (TextView) findViewById(R.id.svarTxt);

        // Requires Dua to have filled svar and set index; get throws IndexOutOfBoundsException if
        // index falls outside the list.
        svarTxt.setText(Dua.svar.get(Dua.index));

        // Lets text longer than the view scroll inside it.
        svarTxt.setMovementMethod(new ScrollingMovementMethod());

        okButton.setOnClickListener(this);

    }

    public CustomizeDialog2(final Context context, final int value) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog2);
        okButton = (Button) findViewById(R.id.OKButton);

        svarTxt = (TextView) findViewById(R.id.svarTxt);

        // Shows fixed contact text.
        svarTxt.setText("Eksempelgata 1, 0000 Eksempelby\nTelefon: +47 00 00 00 00\nFaks:    +47 00 00 00 01\nOrg.Nr. 000 000 000\n" +
                "www.mosque.example\nKonto: 0000 0000 000\n\nUtviklet av:\nwww.developer.example");

        svarTxt.setMovementMethod(new ScrollingMovementMethod());

        okButton.setOnClickListener(this);

    }

    @Override
    public void onClick(final View v) {

        if (v == okButton) {

            dismiss();
        }

    }
}

package com.galsaro.app;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    @Test
    public void startScreenOpens() {
        GalsaRoActivity activity = Robolectric.setupActivity(GalsaRoActivity.class);
        assertEquals("", ((TextView) activity.findViewById(R.id.status_text)).getText().toString());
    }
}

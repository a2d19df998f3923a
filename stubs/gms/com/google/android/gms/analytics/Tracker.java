// Stand-in for Google Play services analytics' Tracker: keeps each hit it is sent, in order.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    public final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

    public void enableExceptionReporting(boolean enable) {
    }

    public void enableAdvertisingIdCollection(boolean enable) {
    }

    public void send(Map<String, String> params) {
        hits.add(new HashMap<String, String>(params));
    }
}

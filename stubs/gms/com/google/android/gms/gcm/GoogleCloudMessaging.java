// Stand-in for Google Play services' GoogleCloudMessaging (not served by any registry here): a
// registration gives a new random registration id; no push server is contacted.
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging();
    }

    public String register(String... senderIds) throws IOException {
        return "gcm-" + UUID.randomUUID();
    }
}

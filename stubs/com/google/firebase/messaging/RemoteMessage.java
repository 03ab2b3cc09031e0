// Stand-in for Firebase Cloud Messaging's message (see FirebaseMessaging): the data of a message delivered
// to the app's service, read from the extras of its MESSAGING_EVENT intent.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> data = new HashMap<>();

    public RemoteMessage(Bundle extras) {
        for (String key : extras.keySet()) {
            if (extras.get(key) instanceof String) data.put(key, extras.getString(key));
        }
    }

    public Map<String, String> getData() {
        return data;
    }
}

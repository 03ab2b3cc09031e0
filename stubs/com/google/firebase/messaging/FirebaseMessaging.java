// Stand-in for Firebase Cloud Messaging, which works only against the maker's Firebase project: it issues
// one token per install and hands it to the app's service for com.google.firebase.MESSAGING_EVENT.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;

import com.google.firebase.provider.FirebaseInitProvider;

import java.util.List;
import java.util.UUID;

public class FirebaseMessaging {

    private static final String PREFS = "com.google.firebase.messaging";
    private static final String AUTO_INIT = "auto_init";
    private static final String TOKEN = "token";
    private static FirebaseMessaging instance;

    private final Context context;
    private final SharedPreferences prefs;

    private FirebaseMessaging(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (isAutoInitEnabled()) issueToken();
    }

    public static synchronized FirebaseMessaging getInstance() {
        Context context = FirebaseInitProvider.appContext();
        if (instance == null || instance.context != context) {
            instance = new FirebaseMessaging(context);
        }
        return instance;
    }

    public boolean isAutoInitEnabled() {
        return prefs.getBoolean(AUTO_INIT, true);
    }

    public void setAutoInitEnabled(boolean enabled) {
        prefs.edit().putBoolean(AUTO_INIT, enabled).apply();
        if (enabled) issueToken();
    }

    /** Makes this install's token once and hands it to the app's messaging service; kept only once handed on. */
    private void issueToken() {
        if (prefs.contains(TOKEN)) return;
        Intent intent = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        if (services.isEmpty()) return;
        String token = UUID.randomUUID().toString();
        intent.setClassName(context, services.get(0).serviceInfo.name).putExtra(FirebaseMessagingService.EXTRA_TOKEN, token);
        context.startService(intent);
        prefs.edit().putString(TOKEN, token).apply();
    }
}

// Stand-in for Firebase's init provider: the Firebase stand-ins work without the maker's Firebase project.
// Declared in the manifest, it records the application context at startup for them, then starts messaging.
package com.google.firebase.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.google.firebase.messaging.FirebaseMessaging;

public class FirebaseInitProvider extends ContentProvider {

    private static volatile Context appContext;

    /** The application context recorded at startup. */
    public static Context appContext() {
        if (appContext == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized: FirebaseInitProvider did not run");
        }
        return appContext;
    }

    @Override
    public boolean onCreate() {
        appContext = getContext().getApplicationContext();
        // Messaging's auto-init: the instance issues this install's token.
        FirebaseMessaging.getInstance();
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}

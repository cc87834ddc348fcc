/*
 * Stand-in for Firebase's FirebaseApp (firebase-common is not built here): the app's context and a
 * name that keys its stored installation.
 */
package com.google.firebase;

import android.content.Context;

public final class FirebaseApp {
    private final Context applicationContext;
    private final String name;

    public FirebaseApp(Context context, String name) {
        this.applicationContext = context.getApplicationContext();
        this.name = name;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public String getName() {
        return name;
    }
}

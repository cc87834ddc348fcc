/*
 * Opens MainActivity2 at once and finishes itself, so it never stays on the back stack.
 */
package com.meldarex.whatswebclone.ui.view.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public final class SplashActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        startActivity(new Intent(this, MainActivity2.class));
        finish();
    }
}

package com.meldarex.whatswebclone.ui.view.activity;

import android.content.Intent;
import android.os.Bundle;

import i.h_2;

public final class SplashActivity extends h_2 {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        startActivity(new Intent(this, MainActivity2.class));
    }
}

package com.meldarex.whatswebclone.ui.view.activity;

import a1.q_2;
import a1.t_2;
import a1.u_2;
import a1.w_2;
import a1.x_2;

import adapter.SesionAdapter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callbacks.AdsInitializationListener;
import app.browser.ClickDispatcher;
import app.browser.ClickHandler;
import app.browser.MainSessionListener;

import com.meldarex.whatswebclone.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.internal.ads.i0_2;
import com.google.android.material.button.MaterialButton;

import entity.SesionEntity;

import handlers.SessionObserver;

import i.h_2;

import l4.j_2;

import m.f_2;

import viewmodel.SesionViewModel;

public final class MainActivity extends h_2 {
    public static final int unusedCount = 0;
    public RecyclerView rcvSesion;
    public SesionAdapter sesionAdapter;
    public SesionViewModel sesionViewModel;
    public AdView mAdView;
    public MaterialButton btnValorar;
    public MaterialButton btnCompartir;
    public TextView txvVersion;
    public String logTag = "MainActivity";

    @Override
    @SuppressLint("SetTextI18n")
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTheme(R.style.Theme_WhatsWebClone);
        setContentView(R.layout.activity_main);
        AdsInitializationListener initListener = AdsInitializationListener.INSTANCE;
        i0_2.a().b(this, null, initListener);
        mAdView = (AdView) findViewById(R.id.adView);
        l4.e_2.a_2 builder = new l4.e_2.a_2();
        l4.e_2 adRequest = new l4.e_2(builder);
        mAdView.a(adRequest);
        mAdView.setAdListener(new l4.b_2() {
            @Override
            public void b() {
                Log.d(MainActivity.this.logTag, "onAdClosed");
            }

            @Override
            public void c(j_2 error) {
                Log.d(MainActivity.this.logTag, "onAdFailedToLoad: " + error.b);
            }

            @Override
            public void d() {
                Log.d(MainActivity.this.logTag, "onAdImpression");
            }

            @Override
            public void e() {
                Log.d(MainActivity.this.logTag, "onAdLoaded");
            }

            @Override
            public void g() {
                Log.d(MainActivity.this.logTag, "onAdOpened");
            }

            @Override
            public void q() {
                Log.d(MainActivity.this.logTag, "onAdClicked");
            }
        });
        // Reuses the SesionViewModel kept in the store, or creates and stores a new one
        x_2 viewModelStore = j();
        t_2 factory = n();
        String canonicalName = SesionViewModel.class.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        Class<SesionViewModel> viewModelClass = SesionViewModel.class;
        String key = f_2.a("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
        q_2 viewModel = viewModelStore.a.get(key);
        if (viewModelClass.isInstance(viewModel)) {
            if (factory instanceof w_2) {
                ((w_2) factory).b(viewModel);
            }
        } else {
            viewModel = factory instanceof u_2 ? ((u_2) factory).c(key, SesionViewModel.class) : factory.a(SesionViewModel.class);
            q_2 previousViewModel = viewModelStore.a.put(key, viewModel);
            if (previousViewModel != null) {
                previousViewModel.b();
            }
        }
        sesionViewModel = (SesionViewModel) viewModel;
        btnCompartir = (MaterialButton) findViewById(R.id.btnCompartir);
        btnValorar = (MaterialButton) findViewById(R.id.btnValorar);
        txvVersion = (TextView) findViewById(R.id.txvVersion);
        Button valorarButton = btnValorar;
        valorarButton.setOnClickListener(new ClickDispatcher(this));
        Button compartirButton = btnCompartir;
        compartirButton.setOnClickListener(new ClickHandler(this));
        txvVersion.setText("v2.0.3 " + getString(R.string.copyright));
        rcvSesion = (RecyclerView) findViewById(R.id.rcvSesion);
        sesionAdapter = new SesionAdapter(this, new MainSessionListener(this));
        rcvSesion.setLayoutManager(new GridLayoutManager(this, 2));
        rcvSesion.setAdapter(sesionAdapter);
        sesionViewModel.sesionList.d(this, new SessionObserver(this));
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public interface SessionClickListener {
        void onSessionSelected(SesionEntity sesion);
    }
}

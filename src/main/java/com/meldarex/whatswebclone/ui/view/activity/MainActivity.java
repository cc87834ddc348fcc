/*
 * Shows the home screen: a banner ad, rate and share buttons, a version label and a two-column
 * grid of saved sessions. onCreate sets the theme, starts the ads SDK and loads one banner, whose
 * listener only logs events under logTag. It then takes SesionViewModel from the activity's view
 * model store and sets up the grid adapter, whose session taps go to a MainSessionListener. The
 * view model's sesionList is observed for the activity's lifetime, and a SessionObserver receives
 * each change.
 */
package com.meldarex.whatswebclone.ui.view.activity;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import app.sesion.coroutine.SesionAdapter;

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
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.button.MaterialButton;

import y3.SesionEntity;

import handlers.SessionObserver;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.LoadAdError;


import viewmodel.SesionViewModel;

public final class MainActivity extends AppCompatActivity {
    public static final int unusedCount = 0;
    public RecyclerView rcvSesion;
    public SesionAdapter sesionAdapter;
    public SesionViewModel sesionViewModel;
    public AdView mAdView;
    public MaterialButton btnValorar;
    public MaterialButton btnCompartir;
    public TextView txvVersion;
    /**
     * Log tag used by every banner listener callback.
     */
    public String logTag = "MainActivity";

    @Override
    @SuppressLint("SetTextI18n")
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The theme is set before setContentView so the inflated views pick it up.
        setTheme(R.style.Theme_WhatsWebClone);
        setContentView(R.layout.activity_main);
        AdsInitializationListener initListener = AdsInitializationListener.INSTANCE;
        // Starts the ads SDK; the banner request below is sent right away, without waiting for the
        // initialization listener.
        MobileAds.initialize(this, initListener);
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Every callback only logs; onAdFailedToLoad also logs the error message.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Log.d(MainActivity.this.logTag, "onAdClosed");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                Log.d(MainActivity.this.logTag, "onAdFailedToLoad: " + error.getMessage());
            }

            @Override
            public void onAdImpression() {
                Log.d(MainActivity.this.logTag, "onAdImpression");
            }

            @Override
            public void onAdLoaded() {
                Log.d(MainActivity.this.logTag, "onAdLoaded");
            }

            @Override
            public void onAdOpened() {
                Log.d(MainActivity.this.logTag, "onAdOpened");
            }

            @Override
            public void onAdClicked() {
                Log.d(MainActivity.this.logTag, "onAdClicked");
            }
        });
        // Reuses the SesionViewModel kept in the store, or creates and stores a new one
        ViewModelStore viewModelStore = getViewModelStore();
        ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
        String canonicalName = SesionViewModel.class.getCanonicalName();
        // The canonical name is null only for local and anonymous classes, and it forms the store
        // key below.
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        Class<SesionViewModel> viewModelClass = SesionViewModel.class;
        // Same key format that ViewModelProvider.get uses for a class, so this lookup shares the
        // instance that any other default lookup of SesionViewModel in this store returns.
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
        ViewModel viewModel = viewModelStore.get(key);
        // The store keeps the instance across configuration changes, so a recreated activity finds
        // the same view model and its data.
        if (viewModelClass.isInstance(viewModel)) {
            // A requery-aware factory is told about the reused instance.
            if (factory instanceof ViewModelProvider.OnRequeryFactory) {
                ((ViewModelProvider.OnRequeryFactory) factory).onRequery(viewModel);
            }
        } else {
            viewModel = factory.create(SesionViewModel.class);
            // The store clears a view model that it held under the same key.
            viewModelStore.put(key, viewModel);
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
        // Two sessions per row.
        rcvSesion.setLayoutManager(new GridLayoutManager(this, 2));
        rcvSesion.setAdapter(sesionAdapter);
        // The observer is bound to this activity's lifecycle, so it gets updates only while the
        // activity is started and is removed on destroy.
        sesionViewModel.sesionList.observe(this, new SessionObserver(this));
    }

    @Override
    public void onBackPressed() {
        // Back ends this activity with finish instead of the default handling.
        finish();
    }

    /**
     * Callback for when the user picks one saved session.
     */
    public interface SessionClickListener {
        void onSessionSelected(SesionEntity sesion);
    }
}

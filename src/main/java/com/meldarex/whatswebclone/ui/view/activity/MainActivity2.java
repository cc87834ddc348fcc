package com.meldarex.whatswebclone.ui.view.activity;

import a0.g_2;

import a1.z_2;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;

import com.meldarex.whatswebclone.R;

import databinding.ActivityMain2Binding;

import app.dialog2.ChatBottomSheetDialog;
import app.dialog2.ReviewPromptDialog;

import e8.q_2;

import h.i_2;

import i.h_2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

import x7.d_2;

public final class MainActivity2 extends h_2 {
    public ActivityMain2Binding binding;

    @Override
    @SuppressLint("SetTextI18n")
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTheme(R.style.Theme_WhatsWebClone);
        View inflate = getLayoutInflater().inflate(R.layout.activity_main2, null, false);
        int i = R.id.cardView;
        CardView cardView = (CardView) i_2.c(inflate, R.id.cardView);
        if (cardView != null) {
            i = R.id.guideline2;
            Guideline guideline = (Guideline) i_2.c(inflate, R.id.guideline2);
            if (guideline != null) {
                i = R.id.guideline3;
                Guideline guideline2 = (Guideline) i_2.c(inflate, R.id.guideline3);
                if (guideline2 != null) {
                    FragmentContainerView fragmentContainerView = (FragmentContainerView) i_2.c(inflate, R.id.navHostFragment);
                    if (fragmentContainerView != null) {
                        TextView textView = (TextView) i_2.c(inflate, R.id.textView);
                        if (textView != null) {
                            TextView textView2 = (TextView) i_2.c(inflate, R.id.txvSubTitle);
                            if (textView2 != null) {
                                TextView textView3 = (TextView) i_2.c(inflate, R.id.txvVersion);
                                if (textView3 != null) {
                                    ConstraintLayout view = (ConstraintLayout) inflate;
                                    binding = new ActivityMain2Binding(view, cardView, guideline, guideline2, fragmentContainerView, textView, textView2, textView3);
                                    setContentView((View) view);
                                    if (Build.VERSION.SDK_INT >= 26) {
                                        NotificationChannel notificationChannel = new NotificationChannel("ImportantChannel", "Servicio", 3);
                                        notificationChannel.setDescription("Muestra el monitoreo del estado");
                                        getSystemService(NotificationManager.class).createNotificationChannel(notificationChannel);
                                    }
                                    updateSubtitle("");
                                    ((TextView) binding.txvVersion).setText("v2.0.3 " + getString(R.string.copyright));
                                    TextView view2 = (TextView) binding.txvVersion;

                                    // Opens the version history sheet when the version label is clicked
                                    @z7.e_2(c = "com.meldarex.whatswebclone.ui.view.activity.MainActivity2$onCreate$1", f = "MainActivity2.kt", l = {}, m = "invokeSuspend")
                                    final class OnVersionClick extends z7.h_2 implements q_2 {
                                        @Override
                                        public Object a(Object scope, Object clicked, Object continuation) {
                                            View clickedView = (View) clicked;
                                            d_2 completion = (d_2) continuation;
                                            OnVersionClick lambda = new OnVersionClick(completion);
                                            v7.i_2 unit = v7.i_2.a;
                                            lambda.h(unit);
                                            return unit;
                                        }

                                        @Override
                                        public final Object h(Object result) {
                                            g_2.f(result);
                                            new ChatBottomSheetDialog("android_asset/version.html").v0(MainActivity2.this.p(), "MY_BOTTOM_SHEET");
                                            return v7.i_2.a;
                                        }

                                        public OnVersionClick(d_2<? super OnVersionClick> completion) {
                                            super(3, (d_2) completion);
                                        }
                                    }
                                    t8.b_2.a(view2, null, new OnVersionClick(null), 1);
                                    if (!z_2.c(this, "SHOW_HISTORICO", false) || !Objects.equals(z_2.d(this, "VERSION", (String) null, 2), "v2.0.3")) {
                                        new ChatBottomSheetDialog("android_asset/version.html").v0(p(), "MY_BOTTOM_SHEET");
                                        z_2.f(this, "SHOW_HISTORICO", true);
                                        String format = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(Calendar.getInstance().getTime());
                                        z_2.g(this, "DATE_INSTALL", format);
                                        z_2.g(this, "VERSION", "v2.0.3");
                                        return;
                                    } else if (z_2.c(this, "SHOW_VALORACION", false)) {
                                        return;
                                    } else {
                                        String dateInstall = z_2.d(this, "DATE_INSTALL", (String) null, 2);
                                        Calendar instance = Calendar.getInstance();
                                        String format2 = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(instance.getTime());
                                        if (!Objects.equals(dateInstall, format2)) {
                                            Calendar instance2 = Calendar.getInstance();
                                            String format3 = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(instance2.getTime());
                                            z_2.g(this, "DATE_INSTALL", format3);
                                            new ReviewPromptDialog(this).show();
                                            return;
                                        }
                                        return;
                                    }
                                } else {
                                    i = R.id.txvVersion;
                                }
                            } else {
                                i = R.id.txvSubTitle;
                            }
                        } else {
                            i = R.id.textView;
                        }
                    } else {
                        i = R.id.navHostFragment;
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    public final void updateSubtitle(String text) {
        ((TextView) binding.txvSubTitle).setText(text.length() > 0 ? text : getString(R.string.hecho_nicaragua));
    }
}

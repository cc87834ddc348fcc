/*
 * Builds the main screen by hand from activity_main2, checking each required child view and
 * failing with the id of the first one missing. After setting the content it creates a
 * notification channel on API 26 and later, fills the subtitle and version label, and makes the
 * label open the version history sheet. Preferences then pick one of three paths. On first run, or
 * when the stored version differs, the version sheet is shown. Once the rating flag is set,
 * nothing happens. Otherwise the review prompt is shown at most once per calendar day.
 */
package com.meldarex.whatswebclone.ui.view.activity;

import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import preferences.PreferenceHelper;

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

import kotlin.jvm.functions.Function3;

import androidx.viewbinding.ViewBindings;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

import kotlin.coroutines.Continuation;

public final class MainActivity2 extends AppCompatActivity {
    /**
     * Holds the root and the checked child views; onCreate sets it only when all of them are
     * found.
     */
    public ActivityMain2Binding binding;

    @Override
    @SuppressLint("SetTextI18n")
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The theme is set before inflating so the views take it.
        setTheme(R.style.Theme_WhatsWebClone);
        View inflate = getLayoutInflater().inflate(R.layout.activity_main2, null, false);
        // i tracks the id being checked, so the throw at the end names the first missing view.
        int i = R.id.cardView;
        CardView cardView = ViewBindings.findChildViewById(inflate, R.id.cardView);
        if (cardView != null) {
            i = R.id.guideline2;
            Guideline guideline = ViewBindings.findChildViewById(inflate, R.id.guideline2);
            if (guideline != null) {
                i = R.id.guideline3;
                Guideline guideline2 = ViewBindings.findChildViewById(inflate, R.id.guideline3);
                if (guideline2 != null) {
                    // For this and the later views, i is set in the else branches instead, with
                    // the same effect.
                    FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(inflate, R.id.navHostFragment);
                    if (fragmentContainerView != null) {
                        TextView textView = ViewBindings.findChildViewById(inflate, R.id.textView);
                        if (textView != null) {
                            TextView textView2 = ViewBindings.findChildViewById(inflate, R.id.txvSubTitle);
                            if (textView2 != null) {
                                TextView textView3 = ViewBindings.findChildViewById(inflate, R.id.txvVersion);
                                if (textView3 != null) {
                                    // The root is cast to ConstraintLayout, so the layout's top
                                    // view has to be one.
                                    ConstraintLayout view = (ConstraintLayout) inflate;
                                    binding = new ActivityMain2Binding(view, cardView, guideline, guideline2, fragmentContainerView, textView, textView2, textView3);
                                    setContentView((View) view);
                                    // Notification channels exist from API 26; importance 3 is
                                    // NotificationManager.IMPORTANCE_DEFAULT, and creating the
                                    // same id again on each launch does not reset an importance
                                    // the user changed.
                                    if (Build.VERSION.SDK_INT >= 26) {
                                        NotificationChannel notificationChannel = new NotificationChannel("ImportantChannel", "Servicio", 3);
                                        notificationChannel.setDescription("Muestra el monitoreo del estado");
                                        getSystemService(NotificationManager.class).createNotificationChannel(notificationChannel);
                                    }
                                    // An empty text makes updateSubtitle fall back to the
                                    // hecho_nicaragua string.
                                    updateSubtitle("");
                                    ((TextView) binding.txvVersion).setText("v2.0.3 " + getString(R.string.copyright));
                                    TextView view2 = (TextView) binding.txvVersion;

                                    // Opens the version history sheet when the version label is clicked
                                    @DebugMetadata(c = "com.meldarex.whatswebclone.ui.view.activity.MainActivity2$onCreate$1", f = "MainActivity2.kt", l = {}, m = "invokeSuspend")
                                    final class OnVersionClick extends SuspendLambda implements Function3<Object, Object, Object, Object> {
                                        // Builds a new instance on the given continuation and runs
                                        // its body at once with Unit, so the sheet opens
                                        // synchronously; the clicked-view argument is cast to
                                        // View.
                                        @Override
                                        public Object invoke(Object scope, Object clicked, Object continuation) {
                                            View clickedView = (View) clicked;
                                            Continuation completion = (Continuation) continuation;
                                            OnVersionClick lambda = new OnVersionClick(completion);
                                            kotlin.Unit unit = kotlin.Unit.INSTANCE;
                                            lambda.invokeSuspend(unit);
                                            return unit;
                                        }

                                        @Override
                                        public final Object invokeSuspend(Object result) {
                                            // Throws if the result carries a failure; the Unit
                                            // passed from invoke lets it continue.
                                            ResultKt.throwOnFailure(result);
                                            new ChatBottomSheetDialog("android_asset/version.html").show(MainActivity2.this.getSupportFragmentManager(), "MY_BOTTOM_SHEET");
                                            return kotlin.Unit.INSTANCE;
                                        }

                                        // Arity 3 matches the three arguments of Function3.
                                        public OnVersionClick(Continuation<? super OnVersionClick> completion) {
                                            super(3, (Continuation) completion);
                                        }
                                    }
                                    t8.b_2.a(view2, null, new OnVersionClick(null), 1);
                                    // Shows the sheet when it was never shown or the stored
                                    // version is not "v2.0.3". Example: a stored "v2.0.2" opens
                                    // the sheet again and is overwritten with "v2.0.3".
                                    if (!PreferenceHelper.getBoolean(this, "SHOW_HISTORICO", false) || !Objects.equals(PreferenceHelper.getString(this, "VERSION", null), "v2.0.3")) {
                                        new ChatBottomSheetDialog("android_asset/version.html").show(getSupportFragmentManager(), "MY_BOTTOM_SHEET");
                                        PreferenceHelper.putBoolean(this, "SHOW_HISTORICO", true);
                                        // Today's date in dd/MM/yyyy in the default locale becomes
                                        // DATE_INSTALL, so the review prompt cannot appear on the
                                        // same day as the sheet.
                                        String format = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(Calendar.getInstance().getTime());
                                        PreferenceHelper.putString(this, "DATE_INSTALL", format);
                                        PreferenceHelper.putString(this, "VERSION", "v2.0.3");
                                        return;
                                    } else if (PreferenceHelper.getBoolean(this, "SHOW_VALORACION", false)) {
                                        return;
                                    } else {
                                        String dateInstall = PreferenceHelper.getString(this, "DATE_INSTALL", null);
                                        Calendar instance = Calendar.getInstance();
                                        String format2 = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(instance.getTime());
                                        // The dd/MM/yyyy strings are compared as text, so any
                                        // other day, earlier or later, counts; the stored date
                                        // moves to today before the prompt, so the prompt shows at
                                        // most once per day.
                                        if (!Objects.equals(dateInstall, format2)) {
                                            Calendar instance2 = Calendar.getInstance();
                                            String format3 = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(instance2.getTime());
                                            PreferenceHelper.putString(this, "DATE_INSTALL", format3);
                                            new ReviewPromptDialog(this).show();
                                            return;
                                        }
                                        // Same day as the stored date, so no prompt.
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
        // Reached only when a required view is missing; getResourceName gives the full
        // package:type/name of that id.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    /**
     * Shows the given text, or the hecho_nicaragua string when it is empty; text must not be null
     * and binding must already be set.
     */
    public final void updateSubtitle(String text) {
        ((TextView) binding.txvSubTitle).setText(text.length() > 0 ? text : getString(R.string.hecho_nicaragua));
    }
}

/*
 * A zero-argument Kotlin function that returns the fragment given to its constructor on every
 * call; MensajeEliminadoFragment uses it as the owner for its view model lookup.
 */
package com.meldarex.whatswebclone.ui.view.fragment;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class FragmentOwnerProvider extends Lambda implements Function0 {

    public final Fragment fragment;

    public FragmentOwnerProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        return this.fragment;
    }
}

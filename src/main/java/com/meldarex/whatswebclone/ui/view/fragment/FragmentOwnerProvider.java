package com.meldarex.whatswebclone.ui.view.fragment;

import androidx.fragment.app.Fragment;

import e8.a_2;

import f8.e_2;

/**
 * Returns the fragment itself as the owner whose view model store ViewModelStoreProvider reads.
 */
public final class FragmentOwnerProvider extends e_2 implements a_2 {

    public final Fragment fragment;

    public FragmentOwnerProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object a() {
        return this.fragment;
    }
}

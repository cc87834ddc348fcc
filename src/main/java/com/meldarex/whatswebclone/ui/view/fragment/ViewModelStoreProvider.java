package com.meldarex.whatswebclone.ui.view.fragment;

import a1.x_2;
import a1.y_2;

import e8.a_2;

import f8.e_2;

/**
 * Resolves the owner on every call rather than once, so the store is taken from the fragment at
 * the time it is asked for. The owner must implement y_2 or the cast throws.
 */
public final class ViewModelStoreProvider extends e_2 implements a_2 {

    public final a_2 ownerProvider;

    public ViewModelStoreProvider(a_2 provider) {
        super(0);
        this.ownerProvider = provider;
    }

    @Override
    public Object a() {
        x_2 store = ((y_2) this.ownerProvider.a()).j();
        m6.e_2.b(store, "ownerProducer().viewModelStore");
        return store;
    }
}

/*
 * A zero-argument Kotlin function that asks the wrapped provider for its owner, casts that owner
 * to ViewModelStoreOwner and returns its ViewModelStore. A result that is not an owner fails the
 * cast, and a null store fails the null check.
 */
package com.meldarex.whatswebclone.ui.view.fragment;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class ViewModelStoreProvider extends Lambda implements Function0 {

    public final Function0 ownerProvider;

    public ViewModelStoreProvider(Function0 provider) {
        super(0);
        this.ownerProvider = provider;
    }

    @Override
    public Object invoke() {
        ViewModelStore store = ((ViewModelStoreOwner) this.ownerProvider.invoke()).getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(store, "ownerProducer().viewModelStore");
        return store;
    }
}

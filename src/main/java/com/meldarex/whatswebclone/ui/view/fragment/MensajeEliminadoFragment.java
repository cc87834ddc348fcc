/*
 * Shows the chat list from MensajeEliminadoViewModel once the app holds notification-listener
 * access, and wires a permission button in every case. onCreateView binds eight required child
 * views and calls setupContent. onResume calls setupContent again, so the first display runs it
 * twice and each return to the fragment reruns it. With access granted, setupContent swaps the
 * permission panel for the chat panel and restores the switch from the MENSAJE_ELIMINADO_MONITOR
 * preference. It also wires the switch to that preference and to NotificationService.saveMessages,
 * attaches a fresh ChatAdapter, re-observes listaChat and starts NotificationService.
 */
package com.meldarex.whatswebclone.ui.view.fragment;

import preferences.PreferenceHelper;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import databinding.MensajeEliminadoBinding;

import app.browser.ClickDispatcher;
import listener.MessageSelectionListener;
import app.sesion.coroutine.ChatAdapter;
import y3.ChatEntity;
import observer.ChatListObserver;

import com.bitvale.switcher.SwitcherX;
import com.meldarex.whatswebclone.ui.view.services.NotificationService;

import kotlin.jvm.functions.Function1;

import viewmodel.MensajeEliminadoViewModel;

import androidx.viewbinding.ViewBindings;

import androidx.lifecycle.LifecycleOwner;

import androidx.fragment.app.FragmentViewModelLazyKt;
import kotlin.jvm.internal.Reflection;

public final class MensajeEliminadoFragment extends Fragment {
    public static final int unset;

    static {
        unset = 0;
    }

    public MensajeEliminadoBinding binding;
    public ChatAdapter chatAdapter;

    /**
     * Lazy, so the view model is built or fetched only on the first viewModel.getValue() call,
     * which happens in setupContent.
     */
    public final kotlin.Lazy viewModel;
    {
        // The owner provider returns this fragment, so the view model lives in this fragment's own
        // ViewModelStore; with no factory producer given, the default factory is used with the
        // fragment's default creation extras.
        final FragmentOwnerProvider provider = new FragmentOwnerProvider(this);
        viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MensajeEliminadoViewModel.class),
                new ViewModelStoreProvider(provider), this::getDefaultViewModelCreationExtras, null);
    }

    public interface OnMessageSelectedListener {
        void onMessageSelected(ChatEntity message);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.meldarex.whatswebclone.R.layout.fragment_mensaje_eliminado, container,
                false);
        // missingId follows the lookups in the order btnPermiso, cnlChats, cnlPermiso, guideline8,
        // rcvChats, textView18, textView20, toggleButton, so the exception below names the first
        // one that returned null.
        int missingId = com.meldarex.whatswebclone.R.id.btnPermiso;
        AppCompatButton btnPermiso = ViewBindings.findChildViewById(view, com.meldarex.whatswebclone.R.id.btnPermiso);
        if (btnPermiso != null) {
            missingId = com.meldarex.whatswebclone.R.id.cnlChats;
            ConstraintLayout cnlChats = ViewBindings.findChildViewById(view, com.meldarex.whatswebclone.R.id.cnlChats);
            if (cnlChats != null) {
                missingId = com.meldarex.whatswebclone.R.id.cnlPermiso;
                ConstraintLayout cnlPermiso = ViewBindings.findChildViewById(view,
                        com.meldarex.whatswebclone.R.id.cnlPermiso);
                if (cnlPermiso != null) {
                    missingId = com.meldarex.whatswebclone.R.id.guideline8;
                    Guideline guideline8 = ViewBindings.findChildViewById(view, com.meldarex.whatswebclone.R.id.guideline8);
                    if (guideline8 != null) {
                        missingId = com.meldarex.whatswebclone.R.id.rcvChats;
                        RecyclerView rcvChats = ViewBindings.findChildViewById(view,
                                com.meldarex.whatswebclone.R.id.rcvChats);
                        if (rcvChats != null) {
                            missingId = com.meldarex.whatswebclone.R.id.textView18;
                            TextView textView18 = ViewBindings.findChildViewById(view, com.meldarex.whatswebclone.R.id.textView18);
                            if (textView18 != null) {
                                missingId = com.meldarex.whatswebclone.R.id.textView20;
                                TextView textView20 = ViewBindings.findChildViewById(view,
                                        com.meldarex.whatswebclone.R.id.textView20);
                                if (textView20 != null) {
                                    missingId = com.meldarex.whatswebclone.R.id.toggleButton;
                                    SwitcherX toggleButton = ViewBindings.findChildViewById(view,
                                            com.meldarex.whatswebclone.R.id.toggleButton);
                                    if (toggleButton != null) {
                                        binding = new MensajeEliminadoBinding((ConstraintLayout) view, btnPermiso,
                                                cnlChats, cnlPermiso, guideline8, rcvChats, textView18, textView20,
                                                toggleButton);
                                        // This must run after binding is assigned, since
                                        // setupContent reaches every panel and the switch through
                                        // it.
                                        setupContent();
                                        return (ConstraintLayout) binding.root;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reports the first view that the layout lacks
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onResume() {
        // Lifecycle flag that the base class expects to be set
        super.onResume();
        // The rerun on resume lets the fragment move to the chat panel after the user grants
        // access in system settings and returns.
        setupContent();
    }

    public final void setupContent() {
        // The secure setting holds the enabled listener components as one colon-separated string
        // and is null when none are enabled; access counts as granted when this app's package name
        // appears anywhere in it.
        String enableNotificationListeners = Settings.Secure.getString(
                requireContext().getContentResolver(),
                "enabled_notification_listeners"
        );
        String packageName = requireContext().getPackageName();
        // Without access, nothing here changes panel visibility, so the panels keep the state left
        // by the layout or an earlier run, and only the permission button below is wired.
        if (enableNotificationListeners != null && enableNotificationListeners.contains(packageName)) {
            ((ConstraintLayout) binding.cnlPermiso).setVisibility(View.GONE);
            ((ConstraintLayout) binding.cnlChats).setVisibility(View.VISIBLE);

            // Each run creates a new listener, adapter and observer, and these replace the ones
            // from the previous run.
            Function1 callback = new CheckedChangeListener();

            ((SwitcherX) binding.toggleButton).setOnCheckedChangeListener(callback);
            chatAdapter = new ChatAdapter(requireContext(), new MessageSelectionListener(this));
            ((RecyclerView) binding.rcvChats).setLayoutManager(new LinearLayoutManager(getContext()));
            ((RecyclerView) binding.rcvChats).setAdapter(chatAdapter);

            final SwitcherX toggle = (SwitcherX) binding.toggleButton;
            // The default is false, so the switch starts off until the user has turned it on once.
            final boolean value = PreferenceHelper.getBoolean(requireActivity(), "MENSAJE_ELIMINADO_MONITOR", false);
            // Static read of the switcher's field; the value is not used
            int switcherConstant = s2.c_2.M;
            toggle.b(value, true);

            // This first access creates the view model if it does not exist yet.
            LiveData listaChat = ((MensajeEliminadoViewModel) viewModel.getValue()).listaChat;
            LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
            if (lifecycleOwner == null) {
                throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null i.e., before onCreateView() or after onDestroyView()");
            }
            // The observer of an earlier run (setupContent runs on every resume) is replaced.
            listaChat.removeObservers(lifecycleOwner);
            // The observer is bound to the view lifecycle, so it stops receiving list updates once
            // the view is destroyed.
            listaChat.observe(lifecycleOwner, new ChatListObserver(this));

            Intent intent = new Intent(getContext(), NotificationService.class);
            // This runs on every setupContent with access granted; Android delivers repeated
            // startService calls to an instance that is already running instead of creating a
            // second one.
            requireContext().startService(intent);
        }

        ((AppCompatButton) binding.btnPermiso).setOnClickListener(new ClickDispatcher(this));
    }

    /**
     * Receives the switch's new checked state as a boxed Boolean, stores it under
     * MENSAJE_ELIMINADO_MONITOR and copies it into the static NotificationService.saveMessages, so
     * the stored flag and the in-memory flag match.
     */
    private final class CheckedChangeListener extends kotlin.jvm.internal.Lambda implements Function1 {
        @Override
        public Object invoke(final Object p1) {
            final boolean isChecked = ((Boolean) p1).booleanValue();
            PreferenceHelper.putBoolean(MensajeEliminadoFragment.this.requireActivity(), "MENSAJE_ELIMINADO_MONITOR", isChecked);
            NotificationService.saveMessages = isChecked;
            // Callers of a Kotlin Function1 expect Unit as the result.
            return kotlin.Unit.INSTANCE;
        }

        public CheckedChangeListener() {
            // Arity 1 matches the single Boolean argument.
            super(1);
        }
    }
}

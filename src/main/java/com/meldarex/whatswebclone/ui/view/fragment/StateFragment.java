/*
 * Shows the files of the .Statuses media folder on external storage as a three-column grid.
 * onCreateView binds the two required views, creates a StateAdapter and then fills its states list
 * from the folder once, skipping names that contain "media". Nothing refreshes the list after the
 * view is created.
 */
package com.meldarex.whatswebclone.ui.view.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.sesion.coroutine.StateAdapter;

import androidx.viewbinding.ViewBindings;

import java.io.File;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import binding.StateBinding;

public final class StateFragment extends Fragment {
    public StateBinding binding;
    public StateAdapter stateAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(com.meldarex.whatswebclone.R.layout.fragment_state, container, false);
        // missingId follows the lookups guideline7 and then rcvState, so the exception below names
        // the one that returned null.
        int missingId = com.meldarex.whatswebclone.R.id.guideline7;
        Guideline guideline = ViewBindings.findChildViewById(view, com.meldarex.whatswebclone.R.id.guideline7);
        if (guideline != null) {
            missingId = com.meldarex.whatswebclone.R.id.rcvState;
            RecyclerView rcvState = ViewBindings.findChildViewById(view, com.meldarex.whatswebclone.R.id.rcvState);
            if (rcvState != null) {
                binding = new StateBinding((ConstraintLayout) view, guideline, rcvState);
                // The adapter is attached before any data is set, so the grid starts from the
                // adapter's own initial states.
                stateAdapter = new StateAdapter(requireContext());
                ((RecyclerView) binding.rcvState).setLayoutManager(new GridLayoutManager(getContext(), 3));
                ((RecyclerView) binding.rcvState).setAdapter(stateAdapter);

                final File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/.Statuses");
                // This is null when the folder is missing or unreadable; states is then left
                // untouched and the grid stays as the adapter created it.
                final File[] files = file.listFiles();
                ArrayList<Uri> sesionList = new ArrayList<>();

                if (files != null) {
                    for (File f: files) {
                        if (f.isFile()) {
                            String sesion = f.getName();
                            // Throws if getName returned null.
                            Intrinsics.checkNotNullExpressionValue(sesion, "file.name");
                            // For example, "abc.jpg" gives -1 and is kept, while ".nomedia" gives
                            // 3 and is dropped.
                            int number = sesion.indexOf("media");

                            // Keep only files whose name does not contain "media"
                            if (number < 0) {
                                sesionList.add(Uri.fromFile(f));
                            }
                        }
                    }
                    // A new list replaces states, and notifyDataSetChanged redraws the whole grid,
                    // which fits a single bulk load.
                    stateAdapter.states = new ArrayList<>(sesionList);
                    stateAdapter.notifyDataSetChanged();
                }

                // Every variant of the shared binding keeps its root in the same field
                ConstraintLayout root;
                switch (binding.variant) {
                    case 4:
                        root = (ConstraintLayout) binding.root;
                        break;
                    default:
                        root = (ConstraintLayout) binding.root;
                        break;
                }
                return root;
            }
        }
        // Reports the first view that the layout lacks
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}

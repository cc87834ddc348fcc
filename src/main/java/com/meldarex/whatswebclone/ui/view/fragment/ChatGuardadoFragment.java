/*
 * Lists the files saved under the WSPTools/chat folder of external storage and shows them in a
 * vertical list, or shows an empty-state image and text when there are none. onCreateView binds
 * five required child views, fills the list once and loads the banner ad. Each adapter row gets a
 * ChatSelectionListener built around this fragment. showAdThenSheet either shows a loaded
 * interstitial with an AdThenSheetListener callback, or starts loading one and opens
 * ChatBottomSheetDialog for the uri at once. This class only reads interstitialAd, so which branch
 * runs depends on whether something has assigned it.
 */
package com.meldarex.whatswebclone.ui.view.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import databinding.ChatGuardadoBinding;

import app.dialog2.ChatBottomSheetDialog;
import listener.AdLoadListener;
import listener.AdThenSheetListener;
import listener.ChatSelectionListener;
import app.sesion.coroutine.ChatGuardadoAdapter;

import com.google.android.gms.ads.AdView;

import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.io.File;
import java.util.ArrayList;

public final class ChatGuardadoFragment extends Fragment {

    public final String tag = "ChatGuardadoFragment";
    public ChatGuardadoBinding binding;
    public ChatGuardadoAdapter chatGuardadoAdapter;
    /**
     * Null until assigned from outside this class; showAdThenSheet chooses its branch on it.
     */
    public InterstitialAd interstitialAd;

    public interface OnChatSelectedListener {
        void onChatSelected(String uri);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.meldarex.whatswebclone.R.layout.fragment_chat_guardado, container, false);
        // missingId is set to each view's id just before that view is looked up, so when a lookup
        // returns null it still holds the failing id; the checks run in the order banner,
        // guideline7, imvEmpty, rcvChatGuardado, txvEmpty.
        int missingId = com.meldarex.whatswebclone.R.id.banner;
        AdView banner = ViewBindings.findChildViewById(view, com.meldarex.whatswebclone.R.id.banner);
        if (banner != null) {
            missingId = com.meldarex.whatswebclone.R.id.guideline7;
            Guideline guideline = ViewBindings.findChildViewById(view, com.meldarex.whatswebclone.R.id.guideline7);
            if (guideline != null) {
                missingId = com.meldarex.whatswebclone.R.id.imvEmpty;
                ImageView imvEmpty = ViewBindings.findChildViewById(view, com.meldarex.whatswebclone.R.id.imvEmpty);
                if (imvEmpty != null) {
                    missingId = com.meldarex.whatswebclone.R.id.rcvChatGuardado;
                    RecyclerView rcvChatGuardado = ViewBindings.findChildViewById(view,
                            com.meldarex.whatswebclone.R.id.rcvChatGuardado);
                    if (rcvChatGuardado != null) {
                        missingId = com.meldarex.whatswebclone.R.id.txvEmpty;
                        TextView txvEmpty = ViewBindings.findChildViewById(view, com.meldarex.whatswebclone.R.id.txvEmpty);
                        if (txvEmpty != null) {
                            binding = new ChatGuardadoBinding((ConstraintLayout) view, banner, guideline, imvEmpty,
                                    rcvChatGuardado, txvEmpty);

                            // The list is built only while the view is being created, so files
                            // saved while the fragment stays on screen appear only after the view
                            // is recreated.
                            final ArrayList<Uri>guardado = new ArrayList<>();
                            final File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WSPTools/chat");
                            // listFiles returns null when the folder does not exist or cannot be
                            // read, which is why the loop is guarded.
                            final File[] files = file.listFiles();


                            if (files != null) {
                                for (File f: files) {
                                    // Subfolders are skipped, and each regular file becomes a file
                                    // Uri in the order listFiles returns them, which is not
                                    // guaranteed to be sorted.
                                    if (f.isFile()) guardado.add(Uri.fromFile(f));
                                }
                            }

                            // With two saved files, for example, the adapter gets two Uris and the
                            // list is shown; with none, or with no folder, only the empty image
                            // and text are visible.
                            if (guardado.size() > 0) {
                                chatGuardadoAdapter = new ChatGuardadoAdapter(requireContext(), guardado, new ChatSelectionListener(this));
                                ((RecyclerView) binding.rcvChatGuardado).setLayoutManager(new LinearLayoutManager(getContext()));
                                ((RecyclerView) binding.rcvChatGuardado).setAdapter(chatGuardadoAdapter);
                                ((RecyclerView) binding.rcvChatGuardado).setVisibility(View.VISIBLE);
                                ((TextView) binding.txvEmpty).setVisibility(View.GONE);
                                ((ImageView) binding.imvEmpty).setVisibility(View.GONE);
                            } else {
                                ((TextView) binding.txvEmpty).setVisibility(View.VISIBLE);
                                ((ImageView) binding.imvEmpty).setVisibility(View.VISIBLE);
                                ((RecyclerView) binding.rcvChatGuardado).setVisibility(View.GONE);
                            }

                            // The banner is requested whether or not any chats were found.
                            AdRequest adRequest = new AdRequest.Builder().build();
                            ((AdView) binding.banner).loadAd(adRequest);

                            return (ConstraintLayout) binding.root;
                        }
                    }
                }
            }
        }
        // Reports the first view that the layout lacks
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * The fragment must be attached, since requireActivity and requireContext throw otherwise.
     */
    public static final void showAdThenSheet(ChatGuardadoFragment fragment, String uri) {
        if (fragment.interstitialAd != null) {
            // The callback is set before show so that it receives the ad's full-screen events;
            // this branch does not open the bottom sheet itself.
            fragment.interstitialAd.setFullScreenContentCallback(new AdThenSheetListener(fragment, uri));
            if (fragment.interstitialAd != null) {
                fragment.interstitialAd.show(fragment.requireActivity());
            }
        } else {
            AdRequest adRequest = new AdRequest.Builder().build();
            // The load result is handed to an AdLoadListener built around the fragment, and the
            // sheet below opens without waiting for it.
            InterstitialAd.load(fragment.requireContext(), "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest, new AdLoadListener(fragment));
            new ChatBottomSheetDialog(uri).show(fragment.requireActivity().getSupportFragmentManager(), "MY_BOTTOM_SHEET");
        }
    }
}

/*
 * Runnable with three jobs picked by mode: mode 0 sets the WebView's focusability, mode 1 shows or
 * hides the loading view, and any other mode (the Installations constructor uses 2) refreshes an
 * installation's ID and auth token. The refresh reads the stored entry, then either registers it
 * or fetches a new token, writes the result back and reports the outcome through
 * notifyStateReached or notifyException. Reads and writes take both the shared in-process lock and
 * a cross-process file lock, while the network step runs with no lock held.
 */
package app.browser;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.meldarex.whatswebclone.ui.view.activity.BrowserActivity;
import com.google.firebase.FirebaseApp;

import installations.Installations;
import installations.InstallationsException;
import installations.TimeUtils;
import listeners.IdChangeListener;
import local.InstallationEntry;
import local.InstallationEntryImpl;
import local.InstallationStore;
import locks.ProcessLock;

import java.io.IOException;

public final class InstallationTask implements Runnable {
	/**
	 * mode picks the branch in run; target is cast to ProgressController or Installations to match
	 * it, and flag serves as the focus flag, the visibility flag or the force-refresh flag.
	 */
	public final int mode;
	public final Object target;
	public final boolean flag;

	public InstallationTask(BrowserActivity.ProgressController progressController, boolean flag, int mode) {
		this.mode = mode;
		this.target = progressController;
		this.flag = flag;
	}

	public InstallationTask(Installations installations, boolean forceRefresh) {
		this.mode = 2;
		this.target = installations;
		this.flag = forceRefresh;
	}

	@Override
	public final void run() {
		switch(this.mode) {
            default: {
                InstallationEntry current;
                InstallationEntry updated;
                Exception error;
                Installations installations = (Installations) this.target;
                boolean willForce = this.flag;
                Object obj = Installations.lock;
                Object lock = Installations.lock;
				// The file lock named generatefid.lock guards the stored entry across processes;
				// releasing it in finally keeps a failed read from leaving it held, and a null
				// from acquire leaves only the in-process lock in force.
				synchronized (lock) {
					FirebaseApp app = installations.app;
					ProcessLock processLock = ProcessLock.acquire(app.getApplicationContext(), "generatefid.lock");
					try {
						current = installations.persistence.read();
					} finally {
						if (processLock != null) {
							processLock.release();
						}
					}
				}
                try {
                    // An errored or unregistered entry is registered anew; any other entry keeps
                    // its ID and only needs a token. The casts assume the store hands back
                    // InstallationEntryImpl.
                    if (!current.isErrored() && ((InstallationEntryImpl) current).status != InstallationStore.Status.UNREGISTERED) {
						if (!willForce) {
                            TimeUtils timeUtils = installations.timeUtils;
                            boolean expired = true;
                            // Without force, a present token is kept while it stays valid past the
                            // safety buffer. Example: created at 1000 with expiresIn 3600 it lasts
                            // until 4600, so it is kept only while now plus
                            // EXPIRATION_BUFFER_SECONDS is at most 4600, and keeping it returns
                            // with nothing written or reported.
                            if (!TextUtils.isEmpty(((InstallationEntryImpl) current).authToken)) {
                                long j = ((InstallationEntryImpl) current).tokenCreationTime;
                                if (((InstallationEntryImpl) current).expiresIn + j >= timeUtils.currentTimeSeconds() + TimeUtils.EXPIRATION_BUFFER_SECONDS) {
                                    expired = false;
                                }
                            }
							if (!expired) {
								return;
							}
						}
						updated = installations.fetchAuthToken(current);
                    } else {
                        updated = installations.registerFid(current);
                    }
                } catch (InstallationsException e) {
                    installations.notifyException(e);
                    return;
                }
                obj = Installations.lock;
				// Written under the same pair of locks as the read, so the write is ordered with
				// any read that takes them.
				synchronized (obj) {
					FirebaseApp app = installations.app;
					ProcessLock processLock = ProcessLock.acquire(app.getApplicationContext(), "generatefid.lock");
					try {
						installations.persistence.write(updated);
					} finally {
						if (processLock != null) {
							processLock.release();
						}
					}
				}
                synchronized (installations) {
                    // Listeners hear only of an ID that this refresh changed, and they are called
                    // while the Installations monitor is held.
                    if (installations.fidListeners.size() != 0 && !((InstallationEntryImpl) current).fid.equals(((InstallationEntryImpl) updated).fid)) {
						for (IdChangeListener listener : installations.fidListeners) {
							listener.onIdChanged(((InstallationEntryImpl) updated).fid);
						}
					}
                }
                // Only a registered entry's ID is cached.
                if (((InstallationEntryImpl) updated).status == InstallationStore.Status.REGISTERED) {
                    String hah = ((InstallationEntryImpl) updated).fid;
					synchronized (installations) {
						installations.cachedFid = hah;
					}
                }
                // An errored entry becomes InstallationsException(1), a generated entry goes to
                // notifyStateReached, and an entry marked not generated is reported as an
                // IOException asking for a retry.
                if (updated.isErrored()) {
                    error = new InstallationsException(1);
                } else if (!updated.isNotGenerated()) {
                    installations.notifyStateReached(updated);
                    return;
                } else {
                    error = new IOException("Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request.");
                }
                installations.notifyException(error);
                return;
            }
            case 0: {
                BrowserActivity.ProgressController progressController = (BrowserActivity.ProgressController) this.target;
				boolean focusable = this.flag;
				// Touch-mode and plain focusability follow the same flag.
				progressController.activity.getWebView().setFocusableInTouchMode(focusable);
				progressController.activity.getWebView().setFocusable(focusable);
				return;
            }
            case 1: {
                BrowserActivity.ProgressController progressController2 = (BrowserActivity.ProgressController) this.target;
				boolean visible = this.flag;
				ViewGroup viewGroup = progressController2.activity.cnlLoading;
				// 0 and 8 are View.VISIBLE and View.GONE, so hiding the loading view also frees
				// its layout space.
				viewGroup.setVisibility(visible ? 0 : 8);
				return;
            }
        }
	}
}

/*
 * Asks the DAO once, at construction; observers such as SessionObserver then get each change of
 * that same LiveData.
 */
package viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.meldarex.whatswebclone.WhatsWebCloneApp;

import java.util.List;

import y3.SesionEntity;

/** The saved sessions, live from the database. */
public final class SesionViewModel extends ViewModel {
    public final LiveData<List<SesionEntity>> sesionList = WhatsWebCloneApp.getDatabase().sesionDao().observeSessions();
}

package viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.meldarex.whatswebclone.WhatsWebCloneApp;

import java.util.List;

import y3.ChatEntity;

/** One row per sender with its newest captured message, live from the database. */
public final class MensajeEliminadoViewModel extends ViewModel {
    public final LiveData<List<ChatEntity>> listaChat = WhatsWebCloneApp.getDatabase().chatDao().observeChats();
}

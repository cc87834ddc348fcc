package handlers;

import androidx.lifecycle.Observer;

import com.meldarex.whatswebclone.ui.view.activity.MainActivity;

import java.util.List;

import y3.SesionEntity;

/** Hands each new list of saved sessions to the sessions grid. */
public final class SessionObserver implements Observer<List<SesionEntity>> {
    public final MainActivity mainActivity;

    public SessionObserver(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onChanged(List<SesionEntity> sesiones) {
        mainActivity.sesionAdapter.setItems(sesiones);
    }
}

/*
 * Opens the browser screen for a session picked in MainActivity, handing the chosen SesionEntity
 * to BrowserActivity as the SESION_EXTRA intent extra.
 */
package app.browser;

import android.app.Activity;
import android.content.Intent;

import com.meldarex.whatswebclone.ui.view.activity.BrowserActivity;
import com.meldarex.whatswebclone.ui.view.activity.MainActivity;

import y3.SesionEntity;

public final class MainSessionListener implements MainActivity.SessionClickListener {
	public final MainActivity mainActivity;

	public MainSessionListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onSessionSelected(SesionEntity sesionEntity) {
		Activity activity = mainActivity;
		Intent intent = new Intent(activity, BrowserActivity.class);
		// The extra key is spelled as it stands here and must match the key BrowserActivity reads.
		intent.putExtra("SESION_EXTRA", sesionEntity);
		activity.startActivity(intent);
	}
}

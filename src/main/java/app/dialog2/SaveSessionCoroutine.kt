package app.dialog2

import android.util.Base64
import com.meldarex.whatswebclone.WhatsWebCloneApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import y3.SesionEntity
import kotlin.coroutines.Continuation

/**
 * Stores the session shown in CreateSessionDialog: its description as title, the page's
 * guardarSesion() value (Base64 of its JSON text) and the profile picture; then closes the sheet.
 */
class SaveSessionCoroutine(
    private val dialog: CreateSessionDialog,
    private val description: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val storage = Base64.encodeToString(dialog.sessionName.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
        WhatsWebCloneApp.getDatabase().sesionDao().insert(SesionEntity(0, description, storage, dialog.imageBase64))
        withContext(Dispatchers.Main) { dialog.dismiss() }
    }
}

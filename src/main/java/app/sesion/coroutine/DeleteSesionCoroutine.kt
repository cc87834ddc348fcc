/*
 * Deletes the given session row through the app database's session DAO when run as a suspend
 * function with a coroutine scope.
 */
package app.sesion.coroutine

import com.meldarex.whatswebclone.WhatsWebCloneApp
import y3.SesionEntity
import kotlinx.coroutines.CoroutineScope

class DeleteSesionCoroutine(
    private val adapter: SesionAdapter,
    private val sesion: SesionEntity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        WhatsWebCloneApp.getDatabase().sesionDao().delete(sesion)
    }
}

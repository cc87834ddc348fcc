/*
 * Declares session storage: a live list of all sessions, insert-or-replace, and delete by id.
 */
package app.db;

import androidx.lifecycle.LiveData;

import java.util.List;

import y3.SesionEntity;

public interface SessionDao {
    LiveData<List<SesionEntity>> observeSessions();

    void insert(SesionEntity sessionEntity);

    void delete(SesionEntity sesion);
}

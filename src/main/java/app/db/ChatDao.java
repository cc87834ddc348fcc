/*
 * Declares chat storage: a live list of each user's latest message, one user's history, inserting,
 * and clearing old rows.
 */
package app.db;

import androidx.lifecycle.LiveData;

import java.util.List;

import y3.ChatEntity;

public interface ChatDao {
    LiveData<List<ChatEntity>> observeChats();

    List<ChatEntity> getChatsByUser(String usuario);

    void insert(ChatEntity chatEntity);

    void clear();
}

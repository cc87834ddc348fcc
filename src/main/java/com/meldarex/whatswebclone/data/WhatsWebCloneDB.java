/*
 * Abstract Room database exposing one data access object for chats and one for sessions.
 */
package com.meldarex.whatswebclone.data;

import app.db.ChatDao;
import app.db.SessionDao;

import androidx.room.RoomDatabase;

public abstract class WhatsWebCloneDB extends RoomDatabase {
	public abstract ChatDao chatDao();
	public abstract SessionDao sesionDao();
}

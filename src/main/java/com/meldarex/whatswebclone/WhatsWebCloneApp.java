/*
 * Starts the ads SDK and builds the app's Room database with one migration when the application
 * object is created, keeping the database in a static field.
 */
package com.meldarex.whatswebclone;

import android.app.Application;

import com.meldarex.whatswebclone.data.WhatsWebCloneDB;
import com.google.android.gms.ads.MobileAds;

import migrations.DatabaseMigrations;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import kotlin.jvm.internal.Intrinsics;

public final class WhatsWebCloneApp extends Application {
	public static WhatsWebCloneDB database;

	@Override public void onCreate() {
		super.onCreate();

		// Initialize the ads SDK.
		MobileAds.initialize(this);

		RoomDatabase.Builder<WhatsWebCloneDB> databaseBuilder = Room.databaseBuilder(
				this,
				WhatsWebCloneDB.class,
				"whatswebclone_db"
		);

		databaseBuilder.addMigrations(DatabaseMigrations.MIGRATION);
		database = (WhatsWebCloneDB) databaseBuilder.build();
	}

	/**
	 * Throws UninitializedPropertyAccessException if called before onCreate sets the field; Java
	 * cannot see that this call never returns, so the throw null ends the branch.
	 */
	public static final WhatsWebCloneDB getDatabase() {
		if(database == null) {
			Intrinsics.throwUninitializedPropertyAccessException("database");
			throw null;
		}
		return database;
	}
}

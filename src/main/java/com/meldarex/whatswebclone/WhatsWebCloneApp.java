package com.meldarex.whatswebclone;

import android.app.Application;

import com.meldarex.whatswebclone.data.WhatsWebCloneDB;
import com.google.android.gms.internal.ads.i0_2;

import migrations.DatabaseMigrations;

import persistence.BaseDatabase;
import persistence.DatabaseBuilders;

import support.PropertyChecks;

/**
 * Holds the one database instance, which is built in onCreate.
 */
public final class WhatsWebCloneApp extends Application {
	public static WhatsWebCloneDB database;

	@Override public void onCreate() {
		super.onCreate();

		// Initialize the ads SDK.
		i0_2.a().b(this, null, null);

		BaseDatabase.Builder databaseBuilder = DatabaseBuilders.databaseBuilder(
				this,
				WhatsWebCloneDB.class,
				"whatswebclone_db"
		);

		databaseBuilder.addMigrations(DatabaseMigrations.MIGRATION);
		// Migrations must be added before build().
		database = (WhatsWebCloneDB) databaseBuilder.build();
	}

	public static final WhatsWebCloneDB getDatabase() {
		if(database == null) {
			PropertyChecks.throwUninitialized("database");
			// If throwUninitialized returns, throw null raises a NullPointerException, so this
			// branch never returns null.
			throw null;
		}
		return database;
	}
}

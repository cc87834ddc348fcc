package migrations;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Version 1 held only the Sesion table; version 2 adds Chat, exactly as
 * WhatsWebCloneDB_Impl.createAllTables makes it.
 */
public final class DatabaseMigrations {
    public static final Migration MIGRATION = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS `Chat` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `usuario` TEXT NOT NULL, `mensaje` TEXT NOT NULL, `fecha` INTEGER)");
        }
    };
}

package y4

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * From version 1 to 2 of the country database: the table takes the schema of CountryEntity. The
 * countries come from the server again, so the old rows are dropped.
 */
class CountryMigration : Migration(1, 2) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `CountryEntity`")
        db.execSQL(CREATE_TABLE)
    }

    companion object {
        const val CREATE_TABLE = "CREATE TABLE IF NOT EXISTS `CountryEntity` (`id` INTEGER NOT NULL, " +
            "`name` TEXT NOT NULL, `longCode` TEXT NOT NULL, `shortCode` TEXT NOT NULL, " +
            "`svgIconUrl` TEXT, `pngIconUrl` TEXT, PRIMARY KEY(`id`))"
    }
}

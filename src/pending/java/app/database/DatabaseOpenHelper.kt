/*
 * Implements SupportSQLiteOpenHelper and SocketServer, keeping an optional DatabaseConfig and an
 * initialized flag. getDelegate returns null, so no wrapped helper is exposed.
 */
package app.database

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import java.io.File
import java.io.IOException

class DatabaseOpenHelper : SupportSQLiteOpenHelper, SocketServer {
    var configuration: DatabaseConfig? = null
    var initialized = false

    override fun getDatabaseName(): String {
        throw NullPointerException()
    }

    override fun setWriteAheadLoggingEnabled(initialized: Boolean) {
        throw NullPointerException()
    }

    override fun getDelegate(): SupportSQLiteOpenHelper? = null

    override fun getWritableDatabase(): SupportSQLiteDatabase {
        // The flag is set only after initialize returns, so if initialize throws the flag stays
        // false and the next call runs initialize again.
        if (!initialized) {
            initialize(true)
            initialized = true
        }
        throw NullPointerException()
    }

    @Synchronized
    override fun close() {
        throw NullPointerException()
    }

    @Throws(IOException::class)
    fun copyDatabaseFile(destination: File) {
        // The message is fixed and does not depend on destination.
        throw IllegalStateException("copyFromAssetPath, copyFromFile and " +
            "copyFromInputStream are all null!")
    }

    fun initialize(trigger : Boolean) {
        throw NullPointerException()
    }

}

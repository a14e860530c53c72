/*
 * An abstract base holding a lazily compiled insert statement for a Room database, plus an inUse
 * flag that starts at false.
 */
package app.database

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Compiles the shared `CountryEntity` insert-or-replace statement lazily on
 * first use.
 */
abstract class SharedSQLiteStatement(val database: RoomDatabase) {

    val stmt: Lazy<SupportSQLiteStatement> = lazy {
        database.assertNotMainThread()
        // Compiling is refused when a suspending transaction id is set but the writable database
        // is not in a transaction, which means the call came from a coroutine context inherited
        // from that transaction.
        if (!database.openHelper.writableDatabase.inTransaction()
            && database.suspendingTransactionId.get() != null
        ) {
            throw IllegalStateException(
                "Cannot access database on a different coroutine context inherited " +
                    "from a suspending transaction."
            )
        }
        database.openHelper.writableDatabase
            .compileStatement(
                "INSERT OR REPLACE INTO `CountryEntity` " +
                    "(`id`,`name`,`longCode`,`shortCode`,`svgIconUrl`,`pngIconUrl`) " +
                    "VALUES (?,?,?,?,?,?)"
            )
    }
    val inUse: AtomicBoolean = AtomicBoolean(false)
}

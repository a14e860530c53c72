package dao

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import app.database.SharedSQLiteStatement
import com.fenvefen.rep_country.db.CountryEntity

/** The country DAO written out as Room writes one, over the shared insert statement. */
class CountryDaoImpl(private val database: RoomDatabase) : CountryDao {
    private val insert = object : SharedSQLiteStatement(database) {}

    override fun insertAll(countries: List<CountryEntity>) {
        database.runInTransaction {
            val stmt = insert.stmt.value
            for (country in countries) {
                stmt.bindLong(1, country.id.toLong())
                stmt.bindString(2, country.name)
                stmt.bindString(3, country.longCode)
                stmt.bindString(4, country.shortCode)
                country.svgIconUrl?.let { stmt.bindString(5, it) } ?: stmt.bindNull(5)
                country.pngIconUrl?.let { stmt.bindString(6, it) } ?: stmt.bindNull(6)
                stmt.executeInsert()
            }
        }
    }

    override fun getAll(): List<CountryEntity> =
        read(SimpleSQLiteQuery("SELECT * FROM `CountryEntity` ORDER BY `name`"))

    override fun getById(id: Int): CountryEntity? =
        read(SimpleSQLiteQuery("SELECT * FROM `CountryEntity` WHERE `id` = ?", arrayOf<Any>(id))).firstOrNull()

    private fun read(query: SimpleSQLiteQuery): List<CountryEntity> = database.query(query).use { it.entities() }

    private fun Cursor.entities(): List<CountryEntity> {
        val result = ArrayList<CountryEntity>(count)
        while (moveToNext()) {
            result.add(
                CountryEntity(
                    id = getInt(getColumnIndexOrThrow("id")),
                    name = getString(getColumnIndexOrThrow("name")),
                    longCode = getString(getColumnIndexOrThrow("longCode")),
                    shortCode = getString(getColumnIndexOrThrow("shortCode")),
                    svgIconUrl = getString(getColumnIndexOrThrow("svgIconUrl")),
                    pngIconUrl = getString(getColumnIndexOrThrow("pngIconUrl")),
                )
            )
        }
        return result
    }
}

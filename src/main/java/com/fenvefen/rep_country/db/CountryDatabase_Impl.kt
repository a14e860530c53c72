/*
 * Runs the Room database for the single CountryEntity table at schema version 2. createOpenHelper
 * wires a RoomOpenHelper delegate into the configured SQLite helper factory. The delegate creates,
 * drops and validates the table, and the same identity hash is stored on creation and checked on
 * later opens. The invalidation tracker watches CountryEntity so DAO observers learn of writes.
 * The DAO is built once per database and shared. clearAllTables empties the table inside a
 * transaction.
 */
package com.fenvefen.rep_country.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import dao.CountryDao
import dao.CountryDaoImpl
import java.util.Arrays
import java.util.Collections
import androidx.room.RoomMasterTable
import y4.CountryMigration

@Suppress("UNCHECKED_CAST", "LocalVariableName")
class CountryDatabase_Impl : CountryDatabase() {
  /**
   * Built on first use and reused for the life of this database instance; lazy's default mode lets
   * concurrent callers share one instance.
   */
  private val _countryDao: Lazy<CountryDao> = lazy {
    CountryDaoImpl(this)
  }

  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(2) {
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        // The create statement comes from CountryMigration, so it must produce exactly the columns
        // checked in onValidateSchema, or a fresh database fails validation.
        db.execSQL(CountryMigration.CREATE_TABLE)
        db.execSQL(RoomMasterTable.CREATE_QUERY)
        // Stores the identity hash, which later opens compare to detect a changed schema.
        db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH))
      }

      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `CountryEntity`")
      }

      public override fun onCreate(db: SupportSQLiteDatabase) {
      }

      public override fun onOpen(db: SupportSQLiteDatabase) {
        // Binds the invalidation tracker to this connection; without it, writes would not notify
        // observers.
        internalInitInvalidationTracker(db)
      }

      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
      }

      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      public override fun onValidateSchema(connection: SupportSQLiteDatabase):
          RoomOpenHelper.ValidationResult {
        // Sized for the six expected columns.
        val _columnsCountryEntity: MutableMap<String, TableInfo.Column> = HashMap(6)
        // id is the only primary-key column; position 0 on the others means they are not part of
        // the key.
        _columnsCountryEntity.put("id", TableInfo.Column(
                name = "id",
                type = "INTEGER",
                notNull = true,
                primaryKeyPosition = 1,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY
                ))
        _columnsCountryEntity.put("name", TableInfo.Column(
                name = "name",
                type = "TEXT",
                notNull = true,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY
                ))
        _columnsCountryEntity.put("longCode", TableInfo.Column(
                name = "longCode",
                type = "TEXT",
                notNull = true,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY
                ))
        _columnsCountryEntity.put("shortCode", TableInfo.Column(
                name = "shortCode",
                type = "TEXT",
                notNull = true,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY
                ))
        // Only the two icon URL columns may be null; the other text columns are NOT NULL.
        _columnsCountryEntity.put("svgIconUrl", TableInfo.Column(
                name = "svgIconUrl",
                type = "TEXT",
                notNull = false,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY
                ))
        _columnsCountryEntity.put("pngIconUrl", TableInfo.Column(
                name = "pngIconUrl",
                type = "TEXT",
                notNull = false,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY
                ))
        val _foreignKeysCountryEntity: MutableSet<TableInfo.ForeignKey> = HashSet(0)
        // No foreign keys or indices are expected, so any found on disk makes the comparison below
        // fail.
        val _indicesCountryEntity: MutableSet<TableInfo.Index> = HashSet(0)
        val _infoCountryEntity: TableInfo = TableInfo("CountryEntity", _columnsCountryEntity,
            _foreignKeysCountryEntity, _indicesCountryEntity)
        val _existingCountryEntity: TableInfo = TableInfo.read(connection, "CountryEntity")
        // TableInfo equality compares columns, foreign keys and indices. A mismatch returns false
        // with both layouts in the message, and the open is treated as failed.
        if (!_infoCountryEntity.equals(_existingCountryEntity)) {
          return RoomOpenHelper.ValidationResult(false, """
              |CountryEntity(com.fenvefen.rep_country.db.CountryEntity).
              | Expected:
              |""".trimMargin() + _infoCountryEntity + """
              |
              | Found:
              |""".trimMargin() + _existingCountryEntity)
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, IDENTITY_HASH, IDENTITY_HASH)
    // A null name from the configuration gives an in-memory database.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build()
    return config.sqliteOpenHelperFactory.create(_sqliteConfig)
  }

  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = HashMap(0)
    val _viewTables: MutableMap<String, Set<String>> = HashMap(0)
    // CountryEntity is the only observed table; the maps are empty because there are no shadow
    // tables or views.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "CountryEntity")
  }

  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> = HashMap()
    // The DAO needs no type converters.
    _typeConvertersMap.put(CountryDao::class.java, Collections.emptyList())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<Class<out AutoMigrationSpec>> = HashSet()
    return _autoMigrationSpecsSet
  }

  public override
      fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    // No automatic migrations exist, so the spec map is not read.
    val _autoMigrations: MutableList<Migration> = Arrays.asList()
    return _autoMigrations
  }

  public override fun clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      // If the delete throws, setTransactionSuccessful is skipped and endTransaction rolls the
      // delete back.
      super.beginTransaction()
      _db.execSQL("DELETE FROM `CountryEntity`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
    }
  }

  /**
   * Returns the same DAO instance on every call.
   */
  public override fun getCountryDao(): CountryDao = _countryDao.value

  private companion object {
    /** Tells the schema that created a database file; it changes with the schema. */
    const val IDENTITY_HASH = "country-entity-v2"
  }
}

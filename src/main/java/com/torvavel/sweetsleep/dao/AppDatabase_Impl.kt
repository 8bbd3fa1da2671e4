/*
 * Supplies the Room implementation of AppDatabase for two tables, SoundsSceneItemConfigBean and
 * SoundsSceneCustomRecordBean. During init, Room calls createOpenHelper. Its delegate creates the
 * tables for a new file, checks their columns after creation or migration, and hands each opened
 * connection to the invalidation tracker, which watches the same two table names. The
 * auto-migration and converter overrides report nothing, so the library's checks find nothing to
 * match. getSoundsDao lazily builds one shared DAO, and clearAllTables wipes both tables inside
 * one transaction.
 */
package com.torvavel.sweetsleep.dao

import android.content.Context

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet

import app.dao.impl.SoundsSceneDaoImpl

class AppDatabase_Impl : AppDatabase() {

    /**
     * Null until the first getSoundsDao call. Volatile so that the unlocked read in getSoundsDao
     * sees an instance that another thread fully published.
     */
    @Volatile
    @JvmField
    var soundsSceneDao: SoundsSceneDaoImpl? = null

    // Creates the open helper that validates the schema of both tables
    override fun createOpenHelper(config: androidx.room.DatabaseConfiguration): SupportSQLiteOpenHelper {
        // Version is the companion constant 1. If the hash stored in an existing file differs from
        // IDENTITY_HASH, Room fails the open instead of running on an unknown schema.
        val callback = RoomOpenHelper(
            config,
            object : RoomOpenHelper.Delegate(version) {
                // Runs once, when the database file is new: creates both tables with the columns
                // that onValidateSchema expects. RoomOpenHelper records the identity hash after it.
                override fun createAllTables(db: SupportSQLiteDatabase) {
                    // AUTOINCREMENT means ids here are not reused after deletes. resId, volume,
                    // iconResId, mixId and recordId are NOT NULL and must always be given a value.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `SoundsSceneItemConfigBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `soundsSceneName` TEXT, `name` TEXT, `resId` INTEGER NOT NULL, `volume` REAL NOT NULL, `iconResId` INTEGER NOT NULL, `mixId` INTEGER NOT NULL, `recordId` INTEGER NOT NULL)")
                    // Unlike the table above, id has no AUTOINCREMENT. mixItemCount and isFinish
                    // are NOT NULL, and every TEXT column may be null.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `SoundsSceneCustomRecordBean` (`id` INTEGER PRIMARY KEY NOT NULL, `soundsSceneName` TEXT, `bgColorName` TEXT, `bgImageSavePath` TEXT, `mixItemIds` TEXT, `mixItemVolumes` TEXT, `mixItemCount` INTEGER NOT NULL, `isFinish` INTEGER NOT NULL)")
                }

                // Room calls this only when it falls back to recreating the schema. The
                // AppDatabase configuration requires migrations, so that fallback is not set up.
                override fun dropAllTables(db: SupportSQLiteDatabase) {
                    db.execSQL("DROP TABLE IF EXISTS `SoundsSceneItemConfigBean`")
                    db.execSQL("DROP TABLE IF EXISTS `SoundsSceneCustomRecordBean`")
                }

                // No callbacks are registered, so there is nothing to tell on create.
                override fun onCreate(db: SupportSQLiteDatabase) {
                }

                // mDatabase must be set before the tracker starts, because the tracker prepares
                // its change bookkeeping on this same connection before observers can be notified.
                override fun onOpen(db: SupportSQLiteDatabase) {
                    mDatabase = db
                    internalInitInvalidationTracker(db)
                }

                // The schema has no FTS tables, so this finds no triggers to drop.
                override fun onPreMigrate(db: SupportSQLiteDatabase) {
                    dropFtsSyncTriggers(db)
                }

                override fun onPostMigrate(db: SupportSQLiteDatabase) {
                }

                // Builds the expected TableInfo for each table and compares it with what
                // TableInfo.read finds in the file. The first mismatch returns an invalid result
                // whose message holds both descriptions, and RoomOpenHelper then fails the open.
                override fun onValidateSchema(connection: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                    val columnsBeanInfo = HashMap<String, TableInfo.Column>(8)
                    // The fourth argument is the primary-key position. Here 1 makes id the first
                    // and only key column, and 0 elsewhere means a column is not part of the key.
                    // The third argument, notNull, must agree with NOT NULL in createAllTables.
                    columnsBeanInfo["id"] =
                        TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
                    columnsBeanInfo["soundsSceneName"] =
                        TableInfo.Column("soundsSceneName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    columnsBeanInfo["name"] =
                        TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    columnsBeanInfo["resId"] =
                        TableInfo.Column("resId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    columnsBeanInfo["volume"] =
                        TableInfo.Column("volume", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    columnsBeanInfo["iconResId"] =
                        TableInfo.Column("iconResId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    columnsBeanInfo["mixId"] =
                        TableInfo.Column("mixId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    columnsBeanInfo["recordId"] =
                        TableInfo.Column("recordId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    // No foreign keys or indices are expected, so an extra index on the live table
                    // would make the comparison fail.
                    val foreignKeysBeanInfo = HashSet<TableInfo.ForeignKey>(0)
                    val indicesBeanInfo = HashSet<TableInfo.Index>(0)
                    val infoBean = TableInfo(
                        "SoundsSceneItemConfigBean",
                        columnsBeanInfo,
                        foreignKeysBeanInfo,
                        indicesBeanInfo
                    )
                    // A table missing from the file reads back with no columns and so never equals
                    // infoBean.
                    val existingBean = TableInfo.read(connection, "SoundsSceneItemConfigBean")
                    if (infoBean != existingBean) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            "SoundsSceneItemConfigBean(com.torvavel.sweetsleep.bean.SoundsSceneItemConfigBean).\n Expected:\n$infoBean\n Found:\n$existingBean"
                        )
                    }

                    // The same check for the second table. Because the first table is checked
                    // first, the message names only the first table that differs.
                    val columnsCustomInfo = HashMap<String, TableInfo.Column>(8)
                    columnsCustomInfo["id"] =
                        TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
                    columnsCustomInfo["soundsSceneName"] =
                        TableInfo.Column("soundsSceneName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    columnsCustomInfo["bgColorName"] =
                        TableInfo.Column("bgColorName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    columnsCustomInfo["bgImageSavePath"] =
                        TableInfo.Column("bgImageSavePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    columnsCustomInfo["mixItemIds"] =
                        TableInfo.Column("mixItemIds", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    columnsCustomInfo["mixItemVolumes"] =
                        TableInfo.Column("mixItemVolumes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    columnsCustomInfo["mixItemCount"] =
                        TableInfo.Column("mixItemCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    columnsCustomInfo["isFinish"] =
                        TableInfo.Column("isFinish", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    val foreignKeysCustomInfo = HashSet<TableInfo.ForeignKey>(0)
                    val indicesCustomInfo = HashSet<TableInfo.Index>(0)
                    val infoCustom = TableInfo(
                        "SoundsSceneCustomRecordBean",
                        columnsCustomInfo,
                        foreignKeysCustomInfo,
                        indicesCustomInfo
                    )
                    // If this read differs from infoCustom in any column's type, nullability or
                    // key position, the open fails with both descriptions in the message.
                    val existingCustom = TableInfo.read(connection, "SoundsSceneCustomRecordBean")
                    if (infoCustom != existingCustom) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            "SoundsSceneCustomRecordBean(com.torvavel.sweetsleep.bean.SoundsSceneCustomRecordBean).\n Expected:\n$infoCustom\n Found:\n$existingCustom"
                        )
                    }

                    // Reached only when both tables match exactly.
                    return RoomOpenHelper.ValidationResult(true, null)
                }
            },
            IDENTITY_HASH,
            IDENTITY_HASH
        )
        // The factory from the configuration (the framework factory in AppDatabase) builds the
        // helper with this RoomOpenHelper as its callback, so create, upgrade and open events
        // reach the delegate above.
        val context: Context = config.context
        val configuration = SupportSQLiteOpenHelper.Configuration(context, config.name, callback)
        return config.sqliteOpenHelperFactory.create(configuration)
    }

    // Creates the invalidation tracker for both tables
    override fun createInvalidationTracker(): InvalidationTracker {
        // There are no FTS shadow tables or views, so the tracker watches only the two named
        // tables.
        val shadowTables = HashMap<String, String>(0)
        val viewTables = HashMap<String, Set<String>>(0)
        return InvalidationTracker(
            this,
            shadowTables,
            viewTables,
            "SoundsSceneItemConfigBean",
            "SoundsSceneCustomRecordBean"
        )
    }

    // No auto migrations
    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        // The empty list keeps the auto-migration loop in RoomDatabase.init from running.
        return Arrays.asList(*arrayOf<Migration>())
    }

    // No required auto migration specs
    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        // Empty, so the configuration need not supply any AutoMigrationSpec instance.
        return HashSet()
    }

    // Type converters required per DAO
    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val map = HashMap<Class<*>, List<Class<*>>>()
        // The empty list for SoundsDao makes the converter check in RoomDatabase.init find nothing to
        // require.
        map[SoundsDao::class.java] = Collections.emptyList()
        return map
    }

    // Empties both tables in one transaction; nothing in the app calls it.
    override fun clearAllTables() {
        // Throws on the main thread, because AppDatabase's configuration does not allow
        // main-thread queries.
        super.assertNotMainThread()
        // Getting the writable database opens the file if needed, which runs the create or
        // validate steps above.
        val db = super.openHelper.writableDatabase
        try {
            // Both deletes share one transaction, so a reader never sees one table emptied and the
            // other still full.
            super.beginTransaction()
            db.execSQL("DELETE FROM `SoundsSceneItemConfigBean`")
            db.execSQL("DELETE FROM `SoundsSceneCustomRecordBean`")
            // Without this call, endTransaction would roll back both deletes.
            super.setTransactionSuccessful()
        } finally {
            // In finally so the transaction ends and its lock is released even when a DELETE
            // throws.
            super.endTransaction()
        }
    }

    override fun getSoundsDao(): SoundsDao {
        // Fast path without the lock once the DAO exists.
        if (soundsSceneDao != null) {
            return soundsSceneDao!!
        }
        // Locks on the database so that two first callers cannot each build a DAO. The null check
        // is repeated inside because another thread may have set the field while this one waited.
        synchronized(this) {
            if (soundsSceneDao == null) {
                soundsSceneDao = SoundsSceneDaoImpl(this)
            }
            return soundsSceneDao!!
        }
    }

    companion object {
        /**
         * Schema version given to RoomOpenHelper. Raising it needs a Migration, since the
         * configuration holds none.
         */
        const val version = 1
        // Stored in room_master_table when the file is created and checked on every open.
        const val IDENTITY_HASH = "c9b2c902487c5bd9ff5d354434590d97"
    }
}

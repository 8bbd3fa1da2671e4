package com.torvavel.sweetsleep.dao

import android.app.ActivityManager
import android.content.Context

import androidx.arch.core.executor.ArchTaskExecutor
import androidx.room.DatabaseConfiguration
import androidx.room.RoomDatabase
import androidx.room.migration.AutoMigrationSpec
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory

import com.torvavel.common.base.BaseApplication

import java.util.ArrayList
import java.util.LinkedHashSet
import java.util.concurrent.Executor

/**
 * The single database is built eagerly in the companion initializer. If any check below fails,
 * class initialization throws, and every later access to INSTANCE fails too.
 */
abstract class AppDatabase : RoomDatabase() {

    abstract fun getSoundsDao(): SoundsDao

    companion object {
        const val DB_NAME = "sweetsleep_db"

        @JvmField
        val INSTANCE: AppDatabase

        init {
            val context: Context = BaseApplication.instance
            require(DB_NAME.isNotBlank()) {
                "Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder"
            }
            val callbacks = ArrayList<RoomDatabase.Callback>()
            val typeConverters = ArrayList<Any>()
            val autoMigrationSpecs = ArrayList<AutoMigrationSpec>()
            val migrationContainer = RoomDatabase.MigrationContainer()
            val migrationsNotRequiredFrom = LinkedHashSet<Int>()
            val ioExecutor: Executor? = ArchTaskExecutor.getIOThreadExecutor()
            val openHelperFactory = FrameworkSQLiteOpenHelperFactory()
            val activityManager = context.getSystemService("activity") as? ActivityManager
            // 3 enables write-ahead logging, 2 truncates the journal on low-RAM devices
            val journalMode = if (activityManager != null && !activityManager.isLowRamDevice) RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING else RoomDatabase.JournalMode.TRUNCATE
            // The same executor fills both executor slots of the configuration. A null executor
            // fails here, before the configuration is built.
            requireNotNull(ioExecutor)
            // No main-thread queries, no multi-instance invalidation intent, migrations required,
            // no destructive downgrade, no prepackaged database.
            val configuration = DatabaseConfiguration(
                context, DB_NAME, openHelperFactory, migrationContainer, callbacks, false, journalMode,
                ioExecutor, ioExecutor, null, true, false, migrationsNotRequiredFrom, null, null, null, null, typeConverters, autoMigrationSpecs
            )

            // Loads the generated implementation class by reflection
            val fullPackage = AppDatabase::class.java.`package`!!.name
            // Example: the canonical name "com.torvavel.sweetsleep.dao.AppDatabase" minus the
            // 24-character package and its dot gives "AppDatabase", which becomes
            // "AppDatabase_Impl". A nested class "Outer.Inner" would become "Outer_Inner_Impl".
            var implName = AppDatabase::class.java.canonicalName!!
            if (fullPackage.isNotEmpty()) {
                implName = implName.substring(fullPackage.length + 1)
            }
            val postPackageName = implName.replace('.', '_') + "_Impl"
            val implInstance: Any = try {
                // Passing true initializes the class before newInstance runs.
                val implClass = Class.forName(
                    if (fullPackage.isEmpty()) postPackageName else "$fullPackage.$postPackageName",
                    true,
                    AppDatabase::class.java.classLoader
                )
                // Needs a public no-argument constructor. Renaming AppDatabase_Impl or moving it
                // out of this package makes this lookup throw.
                implClass.newInstance()
            } catch (e: ClassNotFoundException) {
                throw RuntimeException(
                    "Cannot find implementation for ${AppDatabase::class.java.canonicalName}. $postPackageName does not exist"
                )
            } catch (e: IllegalAccessException) {
                throw RuntimeException("Cannot access the constructor ${AppDatabase::class.java}.canonicalName")
            } catch (e: InstantiationException) {
                throw RuntimeException("Failed to create an instance of ${AppDatabase::class.java}.canonicalName")
            }
            val database = implInstance as RoomDatabase
            // AppDatabase_Impl.createOpenHelper builds this helper from the configuration's name and
            // its schema-checking callback. init also checks the auto migration specs and type
            // converters (none here), sets the executors and turns write-ahead logging on or off by
            // journalMode.
            database.init(configuration)
            // Assigned last, so INSTANCE is only set after every check has passed.
            INSTANCE = database as AppDatabase
        }
    }
}

package com.torvavel.sweetsleep.dao

import android.app.ActivityManager
import android.content.Context
import android.content.Intent

import androidx.arch.core.executor.ArchTaskExecutor
import androidx.room.k_2

import com.torvavel.common.base.BaseApplication

import java.util.ArrayDeque
import java.util.ArrayList
import java.util.BitSet
import java.util.LinkedHashSet
import java.util.Objects
import java.util.TreeMap
import java.util.concurrent.Executor

import json.adapter.GsonHolder

/**
 * The single database is built eagerly in the companion initializer. If any check below fails,
 * class initialization throws, and every later access to INSTANCE fails too.
 */
abstract class AppDatabase : k_2() {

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
            val callbacks = ArrayList<Any>()
            val typeConverters = ArrayList<Any>()
            val autoMigrationSpecs = ArrayList<Any>()
            val migrationContainer = k_2.b_2()
            val migrationsNotRequiredFrom = LinkedHashSet<Int>()
            val ioExecutor: Executor? = ArchTaskExecutor.getIOThreadExecutor()
            val openHelperFactory = GsonHolder()
            val activityManager = context.getSystemService("activity") as? ActivityManager
            // 3 enables write-ahead logging, 2 truncates the journal on low-RAM devices
            val journalMode = if (activityManager != null && !activityManager.isLowRamDevice) 3 else 2
            // The same executor fills both executor slots of the configuration. A null executor
            // fails here, before the configuration is built.
            requireNotNull(ioExecutor)
            val configuration = androidx.room.b_2(
                context, DB_NAME, openHelperFactory, migrationContainer, callbacks, journalMode,
                ioExecutor, ioExecutor, false, true, migrationsNotRequiredFrom, typeConverters, autoMigrationSpecs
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
            val database = implInstance as k_2
            // AppDatabase_Impl.e builds this helper from the configuration's name and its
            // schema-checking callback.
            database.c = database.e(configuration)

            // Every required auto migration spec must be provided exactly by the configuration
            val requiredSpecs = database.h()
            val usedSpecs = BitSet()
            for (spec in requiredSpecs) {
                var foundIndex = -1
                // The scan runs from the last index, so when several provided specs match, the
                // later one wins. The BitSet records which indices were claimed.
                for (index in configuration.o.indices.reversed()) {
                    if (spec.isAssignableFrom(configuration.o[index]!!.javaClass)) {
                        usedSpecs.set(index)
                        foundIndex = index
                        break
                    }
                }
                require(foundIndex >= 0) {
                    "A required auto migration spec (${spec.canonicalName}) is missing in the database configuration."
                }
                database.g[spec] = configuration.o[foundIndex]
            }
            // Any provided spec that was not claimed above is rejected. Both lists are empty here,
            // so neither loop runs.
            for (index in configuration.o.indices.reversed()) {
                require(usedSpecs.get(index)) {
                    "Unexpected auto migration specs found. Annotate AutoMigrationSpec implementation with @ProvidedAutoMigrationSpec annotation or remove this spec from the builder."
                }
            }

            @Suppress("UNCHECKED_CAST")
            val autoMigrations = database.f(database.g) as List<t2.a_2>
            for (autoMigration in autoMigrations) {
                val container = configuration.d
                val alreadyAdded = if (container.a.containsKey(0)) {
                    (container.a[0] as Map<*, *>? ?: emptyMap<Any, Any>()).containsKey(0)
                } else {
                    false
                }
                if (!alreadyAdded) {
                    val migrations = container.a
                    val start = 0
                    var targetMap = migrations[start]
                    if (targetMap == null) {
                        targetMap = TreeMap<Int, Any>()
                        migrations[start] = targetMap
                    }
                    @Suppress("UNCHECKED_CAST")
                    val treeMap = targetMap as TreeMap<Int, Any>
                    if (treeMap.containsKey(start)) {
                        Objects.toString(treeMap[start])
                    }
                    treeMap[start] = autoMigration
                }
            }

            val copyOpenHelper = k_2.n(androidx.room.n_2::class.java, database.g()) as androidx.room.n_2?
            if (copyOpenHelper != null) {
                copyOpenHelper.c = configuration
            }
            val autoClosingHelper = k_2.n(androidx.room.a_2::class.java, database.g()) as androidx.room.a_2?
            val tracker = database.d
            if (autoClosingHelper != null) {
                throw NullPointerException()
            }
            // Follows journalMode: 3 turns write-ahead logging on, and 2 leaves it off.
            val writeAheadLoggingEnabled = configuration.g == 3
            database.g().setWriteAheadLoggingEnabled(writeAheadLoggingEnabled)
            database.f = configuration.e
            database.b = configuration.h
            ArrayDeque<Runnable>()
            database.e = configuration.f
            val intent: Intent? = configuration.j
            // Skipped when configuration.j is null. Otherwise configuration.b must be non-null.
            if (intent != null) {
                val name = requireNotNull(configuration.b)
                val serviceContext = configuration.a
                androidx.room.i(serviceContext, name, intent, tracker, tracker.a.b)
            }

            // Every required type converter must be provided exactly by the configuration
            val requiredConverters = database.i()
            val usedConverters = BitSet()
            for (entry in requiredConverters.entries) {
                val daoClass = entry.key as Class<*>
                @Suppress("UNCHECKED_CAST")
                for (converter in entry.value as List<Class<*>>) {
                    var foundIndex = -1
                    // Same rule as for the specs: the last matching converter wins, and each index
                    // it claims is marked.
                    for (index in configuration.n.indices.reversed()) {
                        if (converter.isAssignableFrom(configuration.n[index]!!.javaClass)) {
                            usedConverters.set(index)
                            foundIndex = index
                            break
                        }
                    }
                    require(foundIndex >= 0) {
                        "A required type converter ($converter) for ${daoClass.canonicalName} is missing in the database configuration."
                    }
                    database.k[converter] = configuration.n[foundIndex]
                }
            }
            // Any provided converter that no DAO needs is rejected. SoundsDao lists none and
            // typeConverters is empty, so this loop passes.
            for (index in configuration.n.indices.reversed()) {
                require(usedConverters.get(index)) {
                    "Unexpected type converter ${configuration.n[index]}. Annotate TypeConverter class with @ProvidedTypeConverter annotation or remove this converter from the builder."
                }
            }
            // Assigned last, so INSTANCE is only set after every check has passed.
            INSTANCE = database as AppDatabase
        }
    }
}

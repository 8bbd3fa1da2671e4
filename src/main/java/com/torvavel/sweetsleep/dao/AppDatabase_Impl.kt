package com.torvavel.sweetsleep.dao

import android.content.Context

import androidx.room.g_2
import androidx.room.l_2

import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap

import app.dao.impl.SoundsSceneDaoImpl

import w2.c

/**
 * AppDatabase loads this class by its name, so the class name and package must stay as they are.
 */
class AppDatabase_Impl : AppDatabase() {

    /**
     * Volatile so the unlocked first check in getSoundsDao sees a fully constructed DAO.
     */
    @Volatile
    @JvmField
    var soundsSceneDao: SoundsSceneDaoImpl? = null

    // Creates the open helper that validates the schema of both tables
    override fun e(config: androidx.room.b_2): c {
        val callback = l_2(
            config,
            object : l_2.a_2() {
                override fun a(connection: androidx.sqlite.db.framework.c): l_2.b_2 {
                    // These are the expected columns of SoundsSceneItemConfigBean. The table read
                    // from the connection must equal this exactly, so changing a bean field needs
                    // a matching entry here.
                    val columnsBeanInfo = HashMap<String, u2.a_2.a_3>(8)
                    columnsBeanInfo["id"] =
                        u2.a_2.a_3(1, 1, "id", "INTEGER", null, true)
                    columnsBeanInfo["soundsSceneName"] =
                        u2.a_2.a_3(0, 1, "soundsSceneName", "TEXT", null, false)
                    columnsBeanInfo["name"] =
                        u2.a_2.a_3(0, 1, "name", "TEXT", null, false)
                    columnsBeanInfo["resId"] =
                        u2.a_2.a_3(0, 1, "resId", "INTEGER", null, true)
                    columnsBeanInfo["volume"] =
                        u2.a_2.a_3(0, 1, "volume", "REAL", null, true)
                    columnsBeanInfo["iconResId"] =
                        u2.a_2.a_3(0, 1, "iconResId", "INTEGER", null, true)
                    columnsBeanInfo["mixId"] =
                        u2.a_2.a_3(0, 1, "mixId", "INTEGER", null, true)
                    columnsBeanInfo["recordId"] =
                        u2.a_2.a_3(0, 1, "recordId", "INTEGER", null, true)
                    val foreignKeysBeanInfo = HashSet<Any>(0)
                    val indicesBeanInfo = HashSet<Any>(0)
                    val infoBean = u2.a_2(
                        "SoundsSceneItemConfigBean",
                        columnsBeanInfo,
                        foreignKeysBeanInfo,
                        indicesBeanInfo
                    )
                    val existingBean = u2.a_2.a(connection, "SoundsSceneItemConfigBean")
                    // A mismatch returns a failed result carrying both schemas in its message; it
                    // does not throw here.
                    if (infoBean != existingBean) {
                        return l_2.b_2(
                            "SoundsSceneItemConfigBean(com.torvavel.sweetsleep.bean.SoundsSceneItemConfigBean).\n Expected:\n$infoBean\n Found:\n$existingBean",
                            false
                        )
                    }

                    // These are the expected columns of SoundsSceneCustomRecordBean, under the
                    // same exact-match rule.
                    val columnsCustomInfo = HashMap<String, u2.a_2.a_3>(8)
                    columnsCustomInfo["id"] =
                        u2.a_2.a_3(1, 1, "id", "INTEGER", null, true)
                    columnsCustomInfo["soundsSceneName"] =
                        u2.a_2.a_3(0, 1, "soundsSceneName", "TEXT", null, false)
                    columnsCustomInfo["bgColorName"] =
                        u2.a_2.a_3(0, 1, "bgColorName", "TEXT", null, false)
                    columnsCustomInfo["bgImageSavePath"] =
                        u2.a_2.a_3(0, 1, "bgImageSavePath", "TEXT", null, false)
                    columnsCustomInfo["mixItemIds"] =
                        u2.a_2.a_3(0, 1, "mixItemIds", "TEXT", null, false)
                    columnsCustomInfo["mixItemVolumes"] =
                        u2.a_2.a_3(0, 1, "mixItemVolumes", "TEXT", null, false)
                    columnsCustomInfo["mixItemCount"] =
                        u2.a_2.a_3(0, 1, "mixItemCount", "INTEGER", null, true)
                    columnsCustomInfo["isFinish"] =
                        u2.a_2.a_3(0, 1, "isFinish", "INTEGER", null, true)
                    val foreignKeysCustomInfo = HashSet<Any>(0)
                    val indicesCustomInfo = HashSet<Any>(0)
                    val infoCustom = u2.a_2(
                        "SoundsSceneCustomRecordBean",
                        columnsCustomInfo,
                        foreignKeysCustomInfo,
                        indicesCustomInfo
                    )
                    val existingCustom = u2.a_2.a(connection, "SoundsSceneCustomRecordBean")
                    if (infoCustom != existingCustom) {
                        return l_2.b_2(
                            "SoundsSceneCustomRecordBean(com.torvavel.sweetsleep.bean.SoundsSceneCustomRecordBean).\n Expected:\n$infoCustom\n Found:\n$existingCustom",
                            false
                        )
                    }

                    // A successful result is only reached when both tables match.
                    return l_2.b_2(null, true)
                }
            }
        )
        val context: Context = config.a
        val configuration = c.b_2(context, config.b, callback)
        return config.c.d(configuration)
    }

    // Creates the invalidation tracker for both tables
    override fun d(): g_2 {
        // Both maps are empty, so there are no shadow tables or views and only the two named
        // tables are tracked.
        val shadowTables = HashMap<String, String>(0)
        val viewTables = HashMap<String, Set<String>>(0)
        return g_2(
            this,
            shadowTables,
            viewTables,
            "SoundsSceneItemConfigBean",
            "SoundsSceneCustomRecordBean"
        )
    }

    // No auto migrations
    override fun f(map: LinkedHashMap<*, *>): List<*> {
        // The empty list keeps the auto-migration loop in AppDatabase from running.
        return Arrays.asList(*arrayOf<t2.a_2>())
    }

    // No required auto migration specs
    override fun h(): Set<Class<Any>> {
        return HashSet()
    }

    // Type converters required per DAO
    override fun i(): Map<Class<*>, List<Class<*>>> {
        val map = HashMap<Class<*>, List<Class<*>>>()
        // The empty list for SoundsDao makes the converter check in AppDatabase find nothing to
        // require.
        map[SoundsDao::class.java] = Collections.emptyList()
        return map
    }

    /**
     * Double-checked locking: the DAO is created at most once per database, under the instance
     * lock.
     */
    override fun getSoundsDao(): SoundsDao {
        if (soundsSceneDao != null) {
            return soundsSceneDao!!
        }
        synchronized(this) {
            if (soundsSceneDao == null) {
                soundsSceneDao = SoundsSceneDaoImpl(this)
            }
            return soundsSceneDao!!
        }
    }

    companion object {
        const val version = 0
    }
}

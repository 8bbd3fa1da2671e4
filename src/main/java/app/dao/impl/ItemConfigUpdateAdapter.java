/*
 * Rewrites a stored item config row with every field of a bean, matched by id. The DAO's
 * updateItemConfigs binds each bean into the one statement from createQuery() and runs it. An id
 * with no stored row updates nothing.
 */
package app.dao.impl;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torvavel.sweetsleep.bean.SoundsSceneItemConfigBean;

public final class ItemConfigUpdateAdapter extends EntityDeletionOrUpdateAdapter<SoundsSceneItemConfigBean> {
    public ItemConfigUpdateAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public String createQuery() {
        // Unlike the insert, this statement has no nullif on id, so a bean with id 0 matches only
        // a row whose id is 0.
        return "UPDATE OR ABORT `SoundsSceneItemConfigBean` SET `id` = ?,`soundsSceneName` = ?,`name` = ?,`resId` = ?,`volume` = ?,`iconResId` = ?,`mixId` = ?,`recordId` = ? WHERE `id` = ?";
    }

    public void bind(SupportSQLiteStatement supportSQLiteStatement, SoundsSceneItemConfigBean soundsSceneItemConfigBean) {
        supportSQLiteStatement.bindLong(1, soundsSceneItemConfigBean.getId());
        if (soundsSceneItemConfigBean.getSoundsSceneName() == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, soundsSceneItemConfigBean.getSoundsSceneName());
        }
        if (soundsSceneItemConfigBean.getName() == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, soundsSceneItemConfigBean.getName());
        }
        supportSQLiteStatement.bindLong(4, soundsSceneItemConfigBean.getResId());
        // volume is bound as a double, but the DAO reads it back with getFloat, so it returns at
        // float precision.
        supportSQLiteStatement.bindDouble(5, soundsSceneItemConfigBean.getVolume());
        supportSQLiteStatement.bindLong(6, soundsSceneItemConfigBean.getIconResId());
        supportSQLiteStatement.bindLong(7, soundsSceneItemConfigBean.getMixId());
        supportSQLiteStatement.bindLong(8, soundsSceneItemConfigBean.getRecordId());
        // Position 9 feeds WHERE with the same id as position 1, so the row keeps its id and no
        // other row is touched.
        supportSQLiteStatement.bindLong(9, soundsSceneItemConfigBean.getId());
    }
}

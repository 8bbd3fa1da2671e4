/*
 * Rewrites one stored custom record row with every field of a bean, matching the row by id. The
 * DAO's updateCustomRecords acquires the statement from createQuery(), calls bind() and runs
 * executeUpdateDelete(). A bean whose id is not stored changes no rows and raises no error.
 */
package app.dao.impl;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torvavel.sweetsleep.bean.SoundsSceneCustomRecordBean;

public final class CustomRecordUpdateAdapter extends EntityDeletionOrUpdateAdapter<SoundsSceneCustomRecordBean> {
    public CustomRecordUpdateAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public String createQuery() {
        // There are nine placeholders: eight in SET, in the same order as the insert's column
        // list, and one in WHERE. OR ABORT makes a constraint conflict fail this statement and
        // undo its own change.
        return "UPDATE OR ABORT `SoundsSceneCustomRecordBean` SET `id` = ?,`soundsSceneName` = ?,`bgColorName` = ?,`bgImageSavePath` = ?,`mixItemIds` = ?,`mixItemVolumes` = ?,`mixItemCount` = ?,`isFinish` = ? WHERE `id` = ?";
    }

    /**
     * Positions 1 to 8 fill SET and position 9 fills WHERE; string fields bind NULL when null.
     */
    public void bind(SupportSQLiteStatement supportSQLiteStatement, SoundsSceneCustomRecordBean soundsSceneCustomRecordBean) {
        supportSQLiteStatement.bindLong(1, soundsSceneCustomRecordBean.id);
        if (soundsSceneCustomRecordBean.soundsSceneName == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, soundsSceneCustomRecordBean.soundsSceneName);
        }
        if (soundsSceneCustomRecordBean.bgColorName == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, soundsSceneCustomRecordBean.bgColorName);
        }
        if (soundsSceneCustomRecordBean.bgImageSavePath == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, soundsSceneCustomRecordBean.bgImageSavePath);
        }
        if (soundsSceneCustomRecordBean.mixItemIds == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, soundsSceneCustomRecordBean.mixItemIds);
        }
        if (soundsSceneCustomRecordBean.mixItemVolumes == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindString(6, soundsSceneCustomRecordBean.mixItemVolumes);
        }
        supportSQLiteStatement.bindLong(7, soundsSceneCustomRecordBean.mixItemCount);
        supportSQLiteStatement.bindLong(8, soundsSceneCustomRecordBean.finished);
        // Position 9 gets the same id as position 1, so the matched row keeps its id: a bean with
        // id 4 updates the row with id 4 and sets its id to 4 again.
        supportSQLiteStatement.bindLong(9, soundsSceneCustomRecordBean.id);
    }
}

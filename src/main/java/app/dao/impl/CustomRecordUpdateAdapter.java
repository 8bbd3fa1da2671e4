package app.dao.impl;

import androidx.room.d_2;
import androidx.room.k_2;

import com.torvavel.sweetsleep.bean.SoundsSceneCustomRecordBean;

import w2.f_2;

public final class CustomRecordUpdateAdapter extends d_2 {
    public CustomRecordUpdateAdapter(k_2 roomDatabase) {
        super(roomDatabase, 0);
    }

    @Override
    public String c() {
        // SET includes id, but positions 1 and 9 both bind the bean's id, so the matched row keeps
        // its id. OR ABORT fails the statement on a constraint conflict.
        return "UPDATE OR ABORT `SoundsSceneCustomRecordBean` SET `id` = ?,`soundsSceneName` = ?,`bgColorName` = ?,`bgImageSavePath` = ?,`mixItemIds` = ?,`mixItemVolumes` = ?,`mixItemCount` = ?,`isFinish` = ? WHERE `id` = ?";
    }

    /**
     * Null string fields become SQL NULL. mixItemCount and isFinish are ints and always bind.
     */
    public void bind(f_2 supportSQLiteStatement, Object entity) {
        SoundsSceneCustomRecordBean soundsSceneCustomRecordBean = (SoundsSceneCustomRecordBean) entity;
        supportSQLiteStatement.j(1, soundsSceneCustomRecordBean.id);
        if (soundsSceneCustomRecordBean.soundsSceneName == null) {
            supportSQLiteStatement.q(2);
        } else {
            supportSQLiteStatement.e(2, soundsSceneCustomRecordBean.soundsSceneName);
        }
        if (soundsSceneCustomRecordBean.bgColorName == null) {
            supportSQLiteStatement.q(3);
        } else {
            supportSQLiteStatement.e(3, soundsSceneCustomRecordBean.bgColorName);
        }
        if (soundsSceneCustomRecordBean.bgImageSavePath == null) {
            supportSQLiteStatement.q(4);
        } else {
            supportSQLiteStatement.e(4, soundsSceneCustomRecordBean.bgImageSavePath);
        }
        if (soundsSceneCustomRecordBean.mixItemIds == null) {
            supportSQLiteStatement.q(5);
        } else {
            supportSQLiteStatement.e(5, soundsSceneCustomRecordBean.mixItemIds);
        }
        if (soundsSceneCustomRecordBean.mixItemVolumes == null) {
            supportSQLiteStatement.q(6);
        } else {
            supportSQLiteStatement.e(6, soundsSceneCustomRecordBean.mixItemVolumes);
        }
        supportSQLiteStatement.j(7, soundsSceneCustomRecordBean.mixItemCount);
        supportSQLiteStatement.j(8, soundsSceneCustomRecordBean.isFinish);
        // This is the WHERE id, so a bean whose id matches no row updates nothing.
        supportSQLiteStatement.j(9, soundsSceneCustomRecordBean.id);
    }
}

package app.dao.impl;

import androidx.room.d_2;
import androidx.room.k_2;

import com.torvavel.sweetsleep.bean.SoundsSceneCustomRecordBean;

import w2.f_2;

public final class CustomRecordInsertAdapter extends d_2 {
    public CustomRecordInsertAdapter(k_2 roomDatabase) {
        super(roomDatabase, 1);
    }

    @Override
    public String c() {
        // Unlike the item-config insert, id has no nullif and is stored exactly as bound, 0
        // included. OR ABORT fails the statement on a constraint conflict.
        return "INSERT OR ABORT INTO `SoundsSceneCustomRecordBean` (`id`,`soundsSceneName`,`bgColorName`,`bgImageSavePath`,`mixItemIds`,`mixItemVolumes`,`mixItemCount`,`isFinish`) VALUES (?,?,?,?,?,?,?,?)";
    }

    /**
     * Positions follow the column list in c(). The five string fields bind SQL NULL when null.
     * mixItemCount and isFinish are ints and always bind a value.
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
    }
}

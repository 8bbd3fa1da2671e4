/*
 * Writes custom scene records as rows of the SoundsSceneCustomRecordBean table. Room takes the SQL
 * from createQuery(). The DAO's insertCustomRecord acquires that statement, calls bind() once per
 * bean to fill its eight placeholders, and then executes it. The column list and the bind
 * positions must therefore change together.
 */
package app.dao.impl;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torvavel.sweetsleep.bean.SoundsSceneCustomRecordBean;

public final class CustomRecordInsertAdapter extends EntityInsertionAdapter<SoundsSceneCustomRecordBean> {
    public CustomRecordInsertAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public String createQuery() {
        // OR ABORT means that when the table's constraints reject the row, this statement fails
        // and undoes its own change. The DAO then never reaches setTransactionSuccessful, so the
        // whole call rolls back.
        return "INSERT OR ABORT INTO `SoundsSceneCustomRecordBean` (`id`,`soundsSceneName`,`bgColorName`,`bgImageSavePath`,`mixItemIds`,`mixItemVolumes`,`mixItemCount`,`isFinish`) VALUES (?,?,?,?,?,?,?,?)";
    }

    /**
     * Positions follow the column list in createQuery(). The five string fields bind SQL NULL when
     * null. mixItemCount and isFinish are ints and always bind a value.
     */
    public void bind(SupportSQLiteStatement supportSQLiteStatement, SoundsSceneCustomRecordBean soundsSceneCustomRecordBean) {
        // The id goes in exactly as the bean holds it, with no nullif as in
        // ItemConfigInsertAdapter, so a bean whose id is 0 is inserted with 0.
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
        // The isFinish column is filled from the bean's finished field; the names differ, but
        // position 8 matches the column list.
        supportSQLiteStatement.bindLong(8, soundsSceneCustomRecordBean.finished);
    }
}

package app.dao.impl;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torvavel.sweetsleep.bean.SoundsSceneItemConfigBean;

public final class ItemConfigInsertAdapter extends EntityInsertionAdapter<SoundsSceneItemConfigBean> {
    public ItemConfigInsertAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a bean still holding 0 is not stored with id
        // 0. Any other id goes in as given. OR REPLACE makes a bean whose id is already stored
        // replace that row, so saving the scenes again updates their rows instead of aborting.
        return "INSERT OR REPLACE INTO `SoundsSceneItemConfigBean` (`id`,`soundsSceneName`,`name`,`resId`,`volume`,`iconResId`,`mixId`,`recordId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
    }

    /**
     * Positions 1 to 8 follow the column order in createQuery(). Changing one means changing both.
     */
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
        supportSQLiteStatement.bindDouble(5, soundsSceneItemConfigBean.getVolume());
        supportSQLiteStatement.bindLong(6, soundsSceneItemConfigBean.getIconResId());
        supportSQLiteStatement.bindLong(7, soundsSceneItemConfigBean.getMixId());
        supportSQLiteStatement.bindLong(8, soundsSceneItemConfigBean.getRecordId());
    }
}

package app.dao.impl;

import androidx.room.d_2;
import androidx.room.k_2;

import com.torvavel.sweetsleep.bean.SoundsSceneItemConfigBean;

import w2.f_2;

public final class ItemConfigInsertAdapter extends d_2 {
    public ItemConfigInsertAdapter(k_2 roomDatabase) {
        super(roomDatabase, 1);
    }

    @Override
    public String c() {
        // nullif(?, 0) turns an id of 0 into NULL, so a bean still holding 0 is not stored with id
        // 0. Any other id goes in as given. OR ABORT fails the statement on a constraint conflict.
        return "INSERT OR ABORT INTO `SoundsSceneItemConfigBean` (`id`,`soundsSceneName`,`name`,`resId`,`volume`,`iconResId`,`mixId`,`recordId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
    }

    /**
     * Positions 1 to 8 follow the column order in c(). Changing one means changing both.
     */
    public void bind(f_2 supportSQLiteStatement, Object entity) {
        SoundsSceneItemConfigBean soundsSceneItemConfigBean = (SoundsSceneItemConfigBean) entity;
        supportSQLiteStatement.j(1, soundsSceneItemConfigBean.getId());
        if (soundsSceneItemConfigBean.getSoundsSceneName() == null) {
            supportSQLiteStatement.q(2);
        } else {
            supportSQLiteStatement.e(2, soundsSceneItemConfigBean.getSoundsSceneName());
        }
        if (soundsSceneItemConfigBean.getName() == null) {
            supportSQLiteStatement.q(3);
        } else {
            supportSQLiteStatement.e(3, soundsSceneItemConfigBean.getName());
        }
        supportSQLiteStatement.j(4, soundsSceneItemConfigBean.getResId());
        supportSQLiteStatement.p(soundsSceneItemConfigBean.getVolume(), 5);
        supportSQLiteStatement.j(6, soundsSceneItemConfigBean.getIconResId());
        supportSQLiteStatement.j(7, soundsSceneItemConfigBean.getMixId());
        supportSQLiteStatement.j(8, soundsSceneItemConfigBean.getRecordId());
    }
}

package app.dao.impl;

import androidx.room.d_2;
import androidx.room.k_2;

import com.torvavel.sweetsleep.bean.SoundsSceneItemConfigBean;

import w2.f_2;

public final class ItemConfigUpdateAdapter extends d_2 {
    public ItemConfigUpdateAdapter(k_2 roomDatabase) {
        super(roomDatabase, 0);
    }

    @Override
    public String c() {
        // There are nine placeholders: eight for SET, and the ninth picks the row by id. Positions
        // 1 and 9 both come from getId(), so id is rewritten with its own value.
        return "UPDATE OR ABORT `SoundsSceneItemConfigBean` SET `id` = ?,`soundsSceneName` = ?,`name` = ?,`resId` = ?,`volume` = ?,`iconResId` = ?,`mixId` = ?,`recordId` = ? WHERE `id` = ?";
    }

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
        // Must match position 1. With a different value, the row found here would have its id
        // replaced.
        supportSQLiteStatement.j(9, soundsSceneItemConfigBean.getId());
    }
}

/*
 * Room deletion adapter that removes one SoundsSceneItemConfigBean row by primary key: Room
 * prepares the statement from createQuery, and bind fills its single placeholder for each entity.
 */
package app.dao.impl;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torvavel.sweetsleep.bean.SoundsSceneItemConfigBean;

public final class ItemConfigDeleteAdapter extends EntityDeletionOrUpdateAdapter<SoundsSceneItemConfigBean> {
    public ItemConfigDeleteAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `SoundsSceneItemConfigBean` WHERE `id` = ?";
    }

    /**
     * Only the id is bound, into placeholder 1; no other field is read, so any bean with a
     * matching id deletes that row.
     */
    public void bind(SupportSQLiteStatement supportSQLiteStatement, SoundsSceneItemConfigBean soundsSceneItemConfigBean) {
        supportSQLiteStatement.bindLong(1, soundsSceneItemConfigBean.getId());
    }
}

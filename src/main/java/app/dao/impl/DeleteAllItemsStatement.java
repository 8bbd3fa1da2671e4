/*
 * Holds a reusable statement, with nothing to bind, that removes every row of the
 * SoundsSceneItemConfigBean table when executed.
 */
package app.dao.impl;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAllItemsStatement extends SharedSQLiteStatement {
    public DeleteAllItemsStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public String createQuery() {
        return "DELETE From SoundsSceneItemConfigBean";
    }
}

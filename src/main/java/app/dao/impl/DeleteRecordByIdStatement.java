/*
 * Holds a reusable statement that removes the custom record whose id equals position 1; SQLite
 * reads == the same as =.
 */
package app.dao.impl;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteRecordByIdStatement extends SharedSQLiteStatement {
    public DeleteRecordByIdStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public String createQuery() {
        return "DELETE From SoundsSceneCustomRecordBean WHERE id ==?";
    }
}

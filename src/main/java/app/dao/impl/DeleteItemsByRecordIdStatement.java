/*
 * Holds a reusable statement that removes every item config row whose recordId equals the value
 * bound at position 1.
 */
package app.dao.impl;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteItemsByRecordIdStatement extends SharedSQLiteStatement {
    public DeleteItemsByRecordIdStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM SoundsSceneItemConfigBean WHERE recordId =?";
    }
}

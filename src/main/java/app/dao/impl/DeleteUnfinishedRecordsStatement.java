/*
 * Holds a reusable statement that removes records whose isFinish is not 1; a NULL isFinish
 * compares as unknown, so that row stays.
 */
package app.dao.impl;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteUnfinishedRecordsStatement extends SharedSQLiteStatement {
    public DeleteUnfinishedRecordsStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM SoundsSceneCustomRecordBean WHERE isFinish !=1";
    }
}

package app.dao.impl;

import androidx.room.k_2;
import androidx.room.o_2;

/**
 * Keeps rows whose isFinish is 1 or NULL and deletes all the others.
 */
public final class DeleteUnfinishedRecordsStatement extends o_2 {
    public DeleteUnfinishedRecordsStatement(k_2 roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public String c() {
        return "DELETE FROM SoundsSceneCustomRecordBean WHERE isFinish !=1";
    }
}

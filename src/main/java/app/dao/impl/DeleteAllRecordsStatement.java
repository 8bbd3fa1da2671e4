package app.dao.impl;

import androidx.room.k_2;
import androidx.room.o_2;

/**
 * Empties the custom-record table whatever the value of isFinish.
 */
public final class DeleteAllRecordsStatement extends o_2 {
    public DeleteAllRecordsStatement(k_2 roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public String c() {
        return "DELETE From SoundsSceneCustomRecordBean";
    }
}

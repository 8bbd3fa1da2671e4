package app.dao.impl;

import androidx.room.k_2;
import androidx.room.o_2;

/**
 * Deletes rows whose id equals the bound value, or none when nothing matches.
 */
public final class DeleteRecordByIdStatement extends o_2 {
    public DeleteRecordByIdStatement(k_2 roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public String c() {
        return "DELETE From SoundsSceneCustomRecordBean WHERE id ==?";
    }
}

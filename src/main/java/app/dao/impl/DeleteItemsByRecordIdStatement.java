package app.dao.impl;

import androidx.room.k_2;
import androidx.room.o_2;

/**
 * Removes every item config whose recordId equals the single bound value.
 */
public final class DeleteItemsByRecordIdStatement extends o_2 {
    public DeleteItemsByRecordIdStatement(k_2 roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public String c() {
        return "DELETE FROM SoundsSceneItemConfigBean WHERE recordId =?";
    }
}

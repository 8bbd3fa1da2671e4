package app.dao.impl;

import androidx.room.k_2;
import androidx.room.o_2;

/**
 * The SQL has no placeholder, so nothing is bound before running it.
 */
public final class DeleteAllItemsStatement extends o_2 {
    public DeleteAllItemsStatement(k_2 roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public String c() {
        return "DELETE From SoundsSceneItemConfigBean";
    }
}

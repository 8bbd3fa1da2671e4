/*
 * Maps two tables, custom scene records and item configs, to and from beans. The constructor
 * builds each adapter and shared statement once against the same database and keeps them in final
 * fields. Most write methods acquire a statement, bind the arguments or each bean into it, execute
 * it and release it, with the transaction calls around the work. Each read acquires a pooled
 * RoomSQLiteQuery and runs it through DBUtil.query. It copies each cursor row into a new bean,
 * then closes the cursor and releases the query. Every DAO method calls assertNotMainThread(), so
 * callers must run them on a worker thread.
 */
package app.dao.impl;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torvavel.sweetsleep.bean.SoundsSceneCustomRecordBean;
import com.torvavel.sweetsleep.bean.SoundsSceneItemConfigBean;
import com.torvavel.sweetsleep.dao.SoundsDao;

import java.util.ArrayList;

/**
 * DAO over two tables, SoundsSceneCustomRecordBean and SoundsSceneItemConfigBean. Every write runs
 * between db.beginTransaction() and db.endTransaction(). db.setTransactionSuccessful() is reached
 * only when every statement call returned without throwing, and db.endTransaction() runs in a
 * finally either way.
 */
public final class SoundsSceneDaoImpl implements SoundsDao {
    /**
     * Insert adapter for item configs. insertAll binds every bean into the one statement it hands
     * out and writes each new row id back into the bean.
     */
    public final ItemConfigInsertAdapter __insertAdapterOfSoundsSceneItemConfigBean;
    /**
     * Insert adapter for custom records, used by insertCustomRecord; its SQL aborts on conflict
     * rather than replacing.
     */
    public final CustomRecordInsertAdapter __insertAdapterOfSoundsSceneCustomRecordBean;
    /**
     * Update adapter for custom records, used by updateCustomRecords and matching the row by the
     * bean's id.
     */
    public final CustomRecordUpdateAdapter __updateAdapterOfSoundsSceneCustomRecordBean;
    /**
     * Update adapter for item configs, run once per bean by updateItemConfigs.
     */
    public final ItemConfigUpdateAdapter __updateAdapterOfSoundsSceneItemConfigBean;
    /**
     * Shared statement that deletes item configs by recordId; deleteItemConfigs binds the id at
     * position 1 before running it.
     */
    public final DeleteItemsByRecordIdStatement __preparedStmtOfDeleteItemsByRecordId;
    /**
     * Shared statement that deletes every record whose isFinish is not 1; cleanUp runs it with
     * nothing bound.
     */
    public final DeleteUnfinishedRecordsStatement __preparedStmtOfDeleteUnfinishedRecords;
    /**
     * Shared statement that deletes one record by id; deleteCustomRecord binds the id at position
     * 1.
     */
    public final DeleteRecordByIdStatement __preparedStmtOfDeleteCustomRecord;
    /**
     * Shared statement that empties the item config table; deleteAllItemConfigs runs it as is.
     */
    public final DeleteAllItemsStatement __preparedStmtOfDeleteAllItemConfigs;
    /**
     * Delete adapter used by delete(), which passes the bean to its handle().
     */
    public final ItemConfigDeleteAdapter __deleteAdapterOfSoundsSceneItemConfigBean;
    /**
     * The database passed to the constructor. Every adapter and statement field is built against
     * this same instance, and its transaction calls wrap each write.
     */
    public final RoomDatabase db;

    /**
     * Takes the Room database and builds one of each statement holder against it; no query runs
     * here.
     */
    public SoundsSceneDaoImpl(RoomDatabase database) {
        this.db = database;
        this.__insertAdapterOfSoundsSceneItemConfigBean = new ItemConfigInsertAdapter(database);
        this.__insertAdapterOfSoundsSceneCustomRecordBean = new CustomRecordInsertAdapter(database);
        this.__updateAdapterOfSoundsSceneItemConfigBean = new ItemConfigUpdateAdapter(database);
        this.__updateAdapterOfSoundsSceneCustomRecordBean = new CustomRecordUpdateAdapter(database);
        this.__preparedStmtOfDeleteItemsByRecordId = new DeleteItemsByRecordIdStatement(database);
        this.__preparedStmtOfDeleteUnfinishedRecords = new DeleteUnfinishedRecordsStatement(database);
        this.__preparedStmtOfDeleteCustomRecord = new DeleteRecordByIdStatement(database);
        this.__preparedStmtOfDeleteAllItemConfigs = new DeleteAllItemsStatement(database);
        this.__deleteAdapterOfSoundsSceneItemConfigBean = new ItemConfigDeleteAdapter(database);
        // created but not kept; no method uses it
        new DeleteAllRecordsStatement(database);
    }

    /**
     * Removes custom records not marked finished. Rows whose isFinish is 1 stay, and so do rows
     * whose isFinish is NULL, since NULL != 1 is not true in SQL.
     */
    @Override // com.torvavel.sweetsleep.dao.SoundsDao
    public void cleanUp() {
        // Throws when called on the main thread unless the database was built to allow main-thread
        // queries; it runs before any statement is acquired.
        this.db.assertNotMainThread();
        // Acquired outside the try, so if acquire() throws, beginTransaction() is never called and
        // the finally does not run.
        SupportSQLiteStatement supportSQLiteStatementAcquire = this.__preparedStmtOfDeleteUnfinishedRecords.acquire();
        this.db.beginTransaction();
        try {
            supportSQLiteStatementAcquire.executeUpdateDelete();
            // Reached only when executeUpdateDelete() returned normally. On an exception the finally
            // still runs db.endTransaction() and hands the statement back.
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.__preparedStmtOfDeleteUnfinishedRecords.release(supportSQLiteStatementAcquire);
        }
    }

    /**
     * Empties the item config table. The row count returned by executeUpdateDelete() is dropped,
     * so an already empty table behaves the same as a full one.
     */
    @Override // com.torvavel.sweetsleep.dao.SoundsDao
    public void deleteAllItemConfigs() {
        this.db.assertNotMainThread();
        SupportSQLiteStatement supportSQLiteStatementAcquire = this.__preparedStmtOfDeleteAllItemConfigs.acquire();
        this.db.beginTransaction();
        try {
            supportSQLiteStatementAcquire.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.__preparedStmtOfDeleteAllItemConfigs.release(supportSQLiteStatementAcquire);
        }
    }

    /**
     * Removes the record whose id equals the argument; the int is widened to long for bindLong. An
     * id with no row removes nothing and raises nothing.
     */
    @Override // com.torvavel.sweetsleep.dao.SoundsDao
    public void deleteCustomRecord(int id) {
        this.db.assertNotMainThread();
        SupportSQLiteStatement supportSQLiteStatementAcquire = this.__preparedStmtOfDeleteCustomRecord.acquire();
        // Position 1 is the single ? in the statement's WHERE clause.
        supportSQLiteStatementAcquire.bindLong(1, id);
        this.db.beginTransaction();
        try {
            supportSQLiteStatementAcquire.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.__preparedStmtOfDeleteCustomRecord.release(supportSQLiteStatementAcquire);
        }
    }

    /**
     * Removes every item config whose recordId equals the argument, whether that matches no rows,
     * one row or many.
     */
    @Override // com.torvavel.sweetsleep.dao.SoundsDao
    public void deleteItemConfigs(int recordId) {
        this.db.assertNotMainThread();
        SupportSQLiteStatement supportSQLiteStatementAcquire = this.__preparedStmtOfDeleteItemsByRecordId.acquire();
        supportSQLiteStatementAcquire.bindLong(1, recordId);
        this.db.beginTransaction();
        try {
            supportSQLiteStatementAcquire.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.__preparedStmtOfDeleteItemsByRecordId.release(supportSQLiteStatementAcquire);
        }
    }

    /**
     * Returns every custom record, highest id first: stored ids 3, 7 and 5 come back as 7, 5, 3.
     * An empty table gives an empty list, not null.
     */
    @Override // com.torvavel.sweetsleep.dao.SoundsDao
    public ArrayList<SoundsSceneCustomRecordBean> getAllCustomRecords() {
        // The 0 is the count of arguments; this query has no placeholders, so nothing is bound.
        RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM SoundsSceneCustomRecordBean ORDER BY id desc", 0);
        this.db.assertNotMainThread();
        // Passing false asks DBUtil not to copy the cursor, and null passes no cancellation
        // signal. The live cursor is read here and must be closed in the finally.
        Cursor cursorQuery = DBUtil.query(this.db, roomSQLiteQueryAcquire, false, null);
        try {
            // Indexes are looked up by column name once, before the loop. getColumnIndexOrThrow
            // throws if a name is missing, so a renamed column fails loudly instead of reading the
            // wrong data.
            int columnIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "id");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "soundsSceneName");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "bgColorName");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "bgImageSavePath");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "mixItemIds");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "mixItemVolumes");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "mixItemCount");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "isFinish");
            // getCount() sizes the list up front, and the loop then adds exactly one bean per row.
            ArrayList<SoundsSceneCustomRecordBean> arrayList = new ArrayList<>(cursorQuery.getCount());
            while (cursorQuery.moveToNext()) {
                SoundsSceneCustomRecordBean soundsSceneCustomRecordBean = new SoundsSceneCustomRecordBean();
                soundsSceneCustomRecordBean.id = cursorQuery.getInt(columnIndex);
                // String columns check isNull first, so a stored NULL becomes a null field; the
                // int columns are read with getInt without that check.
                soundsSceneCustomRecordBean.soundsSceneName = cursorQuery.isNull(columnIndex2) ? null : cursorQuery.getString(columnIndex2);
                soundsSceneCustomRecordBean.bgColorName = cursorQuery.isNull(columnIndex3) ? null : cursorQuery.getString(columnIndex3);
                soundsSceneCustomRecordBean.bgImageSavePath = cursorQuery.isNull(columnIndex4) ? null : cursorQuery.getString(columnIndex4);
                soundsSceneCustomRecordBean.mixItemIds = cursorQuery.isNull(columnIndex5) ? null : cursorQuery.getString(columnIndex5);
                soundsSceneCustomRecordBean.mixItemVolumes = cursorQuery.isNull(columnIndex6) ? null : cursorQuery.getString(columnIndex6);
                soundsSceneCustomRecordBean.mixItemCount = cursorQuery.getInt(columnIndex7);
                // isFinish goes into the bean's finished field, matching what both record adapters
                // bind at position 8.
                soundsSceneCustomRecordBean.finished = cursorQuery.getInt(columnIndex8);
                arrayList.add(soundsSceneCustomRecordBean);
            }
            return arrayList;
        } finally {
            // Runs on return and on any exception during mapping: the cursor is closed and the
            // pooled query is handed back for reuse.
            cursorQuery.close();
            roomSQLiteQueryAcquire.release();
        }
    }

    /**
     * Returns a list, not a single bean. It holds every row whose id matches and is empty when
     * none does, so callers must check its size before reading element 0.
     */
    @Override // com.torvavel.sweetsleep.dao.SoundsDao
    public ArrayList<SoundsSceneCustomRecordBean> getCustomRecordById(int id) {
        // The 1 tells the pool how many arguments the query takes, matching the one ? that
        // bindLong fills next.
        RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM SoundsSceneCustomRecordBean WHERE id == ?", 1);
        roomSQLiteQueryAcquire.bindLong(1, id);
        this.db.assertNotMainThread();
        Cursor cursorQuery = DBUtil.query(this.db, roomSQLiteQueryAcquire, false, null);
        try {
            int columnIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "id");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "soundsSceneName");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "bgColorName");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "bgImageSavePath");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "mixItemIds");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "mixItemVolumes");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "mixItemCount");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "isFinish");
            ArrayList<SoundsSceneCustomRecordBean> arrayList = new ArrayList<>(cursorQuery.getCount());
            while (cursorQuery.moveToNext()) {
                SoundsSceneCustomRecordBean soundsSceneCustomRecordBean = new SoundsSceneCustomRecordBean();
                soundsSceneCustomRecordBean.id = cursorQuery.getInt(columnIndex);
                soundsSceneCustomRecordBean.soundsSceneName = cursorQuery.isNull(columnIndex2) ? null : cursorQuery.getString(columnIndex2);
                soundsSceneCustomRecordBean.bgColorName = cursorQuery.isNull(columnIndex3) ? null : cursorQuery.getString(columnIndex3);
                soundsSceneCustomRecordBean.bgImageSavePath = cursorQuery.isNull(columnIndex4) ? null : cursorQuery.getString(columnIndex4);
                soundsSceneCustomRecordBean.mixItemIds = cursorQuery.isNull(columnIndex5) ? null : cursorQuery.getString(columnIndex5);
                soundsSceneCustomRecordBean.mixItemVolumes = cursorQuery.isNull(columnIndex6) ? null : cursorQuery.getString(columnIndex6);
                soundsSceneCustomRecordBean.mixItemCount = cursorQuery.getInt(columnIndex7);
                soundsSceneCustomRecordBean.finished = cursorQuery.getInt(columnIndex8);
                arrayList.add(soundsSceneCustomRecordBean);
            }
            return arrayList;
        } finally {
            cursorQuery.close();
            roomSQLiteQueryAcquire.release();
        }
    }

    /**
     * Returns every item config. The query has no ORDER BY, so the list comes back in whatever
     * order SQLite returns, and callers should not rely on it.
     */
    @Override // com.torvavel.sweetsleep.dao.SoundsDao
    public ArrayList<SoundsSceneItemConfigBean> getAllItemConfigs() {
        RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM SoundsSceneItemConfigBean", 0);
        this.db.assertNotMainThread();
        Cursor cursorQuery = DBUtil.query(this.db, roomSQLiteQueryAcquire, false, null);
        try {
            int columnIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "id");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "soundsSceneName");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "name");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "resId");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "volume");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "iconResId");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "mixId");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "recordId");
            ArrayList<SoundsSceneItemConfigBean> arrayList = new ArrayList<>(cursorQuery.getCount());
            while (cursorQuery.moveToNext()) {
                SoundsSceneItemConfigBean soundsSceneItemConfigBean = new SoundsSceneItemConfigBean();
                soundsSceneItemConfigBean.setId(cursorQuery.getInt(columnIndex));
                soundsSceneItemConfigBean.setSoundsSceneName(cursorQuery.isNull(columnIndex2) ? null : cursorQuery.getString(columnIndex2));
                soundsSceneItemConfigBean.setName(cursorQuery.isNull(columnIndex3) ? null : cursorQuery.getString(columnIndex3));
                soundsSceneItemConfigBean.setResId(cursorQuery.getInt(columnIndex4));
                // volume is read with getFloat although the adapters bind it as a double, so
                // values come back at float precision.
                soundsSceneItemConfigBean.setVolume(cursorQuery.getFloat(columnIndex5));
                soundsSceneItemConfigBean.setIconResId(cursorQuery.getInt(columnIndex6));
                soundsSceneItemConfigBean.setMixId(cursorQuery.getInt(columnIndex7));
                soundsSceneItemConfigBean.setRecordId(cursorQuery.getInt(columnIndex8));
                arrayList.add(soundsSceneItemConfigBean);
            }
            return arrayList;
        } finally {
            cursorQuery.close();
            roomSQLiteQueryAcquire.release();
        }
    }

    /**
     * Returns the item configs whose recordId equals the argument, mapped field by field as in
     * getAllItemConfigs; no match gives an empty list.
     */
    @Override // com.torvavel.sweetsleep.dao.SoundsDao
    public ArrayList<SoundsSceneItemConfigBean> getItemsByRecordId(int recordId) {
        RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM SoundsSceneItemConfigBean WHERE recordId =?", 1);
        roomSQLiteQueryAcquire.bindLong(1, recordId);
        this.db.assertNotMainThread();
        Cursor cursorQuery = DBUtil.query(this.db, roomSQLiteQueryAcquire, false, null);
        try {
            int columnIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "id");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "soundsSceneName");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "name");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "resId");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "volume");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "iconResId");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "mixId");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "recordId");
            ArrayList<SoundsSceneItemConfigBean> arrayList = new ArrayList<>(cursorQuery.getCount());
            while (cursorQuery.moveToNext()) {
                SoundsSceneItemConfigBean soundsSceneItemConfigBean = new SoundsSceneItemConfigBean();
                soundsSceneItemConfigBean.setId(cursorQuery.getInt(columnIndex));
                soundsSceneItemConfigBean.setSoundsSceneName(cursorQuery.isNull(columnIndex2) ? null : cursorQuery.getString(columnIndex2));
                soundsSceneItemConfigBean.setName(cursorQuery.isNull(columnIndex3) ? null : cursorQuery.getString(columnIndex3));
                soundsSceneItemConfigBean.setResId(cursorQuery.getInt(columnIndex4));
                soundsSceneItemConfigBean.setVolume(cursorQuery.getFloat(columnIndex5));
                soundsSceneItemConfigBean.setIconResId(cursorQuery.getInt(columnIndex6));
                soundsSceneItemConfigBean.setMixId(cursorQuery.getInt(columnIndex7));
                soundsSceneItemConfigBean.setRecordId(cursorQuery.getInt(columnIndex8));
                arrayList.add(soundsSceneItemConfigBean);
            }
            return arrayList;
        } finally {
            cursorQuery.close();
            roomSQLiteQueryAcquire.release();
        }
    }

    /**
     * All beans go through one reused statement, bound in turn. With no beans the loop does
     * nothing and db.setTransactionSuccessful() still runs. If one insert throws, the remaining
     * beans are skipped and db.setTransactionSuccessful() is not reached.
     */
    @Override // com.torvavel.sweetsleep.dao.SoundsDao
    public void insertCustomRecord(SoundsSceneCustomRecordBean... soundsSceneCustomRecordBeanArr) {
        this.db.assertNotMainThread();
        this.db.beginTransaction();
        try {
            // Acquired inside the outer try, so if acquire() throws, endTransaction() still runs
            // and nothing is committed.
            SupportSQLiteStatement supportSQLiteStatement = this.__insertAdapterOfSoundsSceneCustomRecordBean.acquire();
            try {
                for (SoundsSceneCustomRecordBean soundsSceneCustomRecordBean : soundsSceneCustomRecordBeanArr) {
                    this.__insertAdapterOfSoundsSceneCustomRecordBean.bind(supportSQLiteStatement, soundsSceneCustomRecordBean);
                    // The row id that executeInsert() returns is dropped, so each bean keeps the
                    // id it already had, unlike insertAll, which writes the new id back.
                    // endTransaction() without the success mark rolls back, so a failure on any
                    // bean also undoes the beans inserted before it in this call.
                    supportSQLiteStatement.executeInsert();
                }
            } finally {
                // Runs even if bind or executeInsert() throws, so the statement is handed back before
                // db.endTransaction().
                this.__insertAdapterOfSoundsSceneCustomRecordBean.release(supportSQLiteStatement);
            }
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Saves every bean in one transaction. The adapter turns an id of 0 into NULL before
     * inserting, so such a bean gets a new row, and replaces the row of any other id. Each bean
     * then holds the id of its row, so saving it again replaces that row instead of adding one.
     */
    @Override // com.torvavel.sweetsleep.dao.SoundsDao
    public void insertAll(SoundsSceneItemConfigBean[] soundsSceneItemConfigBeanArr) {
        // The argument is a plain array, not varargs. Passing null makes the for-each throw
        // NullPointerException inside the try, so the statement is released and the transaction
        // rolls back.
        this.db.assertNotMainThread();
        this.db.beginTransaction();
        try {
            SupportSQLiteStatement supportSQLiteStatement = this.__insertAdapterOfSoundsSceneItemConfigBean.acquire();
            try {
                for (SoundsSceneItemConfigBean soundsSceneItemConfigBean : soundsSceneItemConfigBeanArr) {
                    this.__insertAdapterOfSoundsSceneItemConfigBean.bind(supportSQLiteStatement, soundsSceneItemConfigBean);
                    // executeInsert() returns the row id as a long, and the cast keeps only its
                    // low 32 bits, so ids above Integer.MAX_VALUE would wrap. For example, a bean
                    // with id 0 binds NULL and gets a new row; if SQLite reports 12, the bean's id
                    // becomes 12. Ids are written into the caller's beans as each insert succeeds.
                    // If a later bean fails and the transaction rolls back, earlier beans still
                    // hold ids of rows that were not kept.
                    soundsSceneItemConfigBean.setId((int) supportSQLiteStatement.executeInsert());
                }
            } finally {
                this.__insertAdapterOfSoundsSceneItemConfigBean.release(supportSQLiteStatement);
            }
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Updates one record, found by its id, in its own transaction. The changed-row count is
     * dropped, so a bean whose id has no stored row is ignored without error. A constraint
     * conflict throws because of OR ABORT and rolls back.
     */
    @Override // com.torvavel.sweetsleep.dao.SoundsDao
    public void updateCustomRecords(SoundsSceneCustomRecordBean soundsSceneCustomRecordBean) {
        this.db.assertNotMainThread();
        this.db.beginTransaction();
        try {
            SupportSQLiteStatement supportSQLiteStatement = this.__updateAdapterOfSoundsSceneCustomRecordBean.acquire();
            try {
                this.__updateAdapterOfSoundsSceneCustomRecordBean.bind(supportSQLiteStatement, soundsSceneCustomRecordBean);
                supportSQLiteStatement.executeUpdateDelete();
            } finally {
                this.__updateAdapterOfSoundsSceneCustomRecordBean.release(supportSQLiteStatement);
            }
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Beans are updated in order through one reused statement. An empty argument list updates
     * nothing. A failure on one bean leaves the rest unprocessed and skips
     * db.setTransactionSuccessful().
     */
    @Override // com.torvavel.sweetsleep.dao.SoundsDao
    public void updateItemConfigs(SoundsSceneItemConfigBean... soundsSceneItemConfigBeanArr) {
        this.db.assertNotMainThread();
        this.db.beginTransaction();
        try {
            SupportSQLiteStatement supportSQLiteStatement = this.__updateAdapterOfSoundsSceneItemConfigBean.acquire();
            try {
                for (SoundsSceneItemConfigBean soundsSceneItemConfigBean : soundsSceneItemConfigBeanArr) {
                    // bind() sets all nine positions for every bean, so no value from the previous
                    // bean carries over into the next run of the shared statement.
                    this.__updateAdapterOfSoundsSceneItemConfigBean.bind(supportSQLiteStatement, soundsSceneItemConfigBean);
                    supportSQLiteStatement.executeUpdateDelete();
                }
            } finally {
                this.__updateAdapterOfSoundsSceneItemConfigBean.release(supportSQLiteStatement);
            }
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Deletes the row with the bean's id; a bean whose id matches no row deletes nothing.
     */
    @Override // com.torvavel.sweetsleep.dao.SoundsDao
    public void delete(SoundsSceneItemConfigBean soundsSceneItemConfigBean) {
        this.db.assertNotMainThread();
        this.db.beginTransaction();
        try {
            // The value returned by handle() is not used, so the caller cannot tell whether a row
            // was removed.
            this.__deleteAdapterOfSoundsSceneItemConfigBean.handle(soundsSceneItemConfigBean);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }
}

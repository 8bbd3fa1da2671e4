package app.dao.impl;

import android.database.Cursor;

import androidx.room.k_2;
import androidx.room.m_2;

import com.torvavel.sweetsleep.bean.SoundsSceneCustomRecordBean;
import com.torvavel.sweetsleep.bean.SoundsSceneItemConfigBean;
import com.torvavel.sweetsleep.dao.SoundsDao;

import java.util.ArrayList;

import q.a_2;

import w2.f_2;

/**
 * DAO over two tables, SoundsSceneCustomRecordBean and SoundsSceneItemConfigBean. Every write runs
 * between db.c() and db.k(). db.m() is reached only when every statement call returned without
 * throwing, and db.k() runs in a finally either way.
 */
public final class SoundsSceneDaoImpl implements SoundsDao {
    public final ItemConfigInsertAdapter __insertAdapterOfSoundsSceneItemConfigBean;
    public final CustomRecordInsertAdapter __insertAdapterOfSoundsSceneCustomRecordBean;
    public final CustomRecordUpdateAdapter __updateAdapterOfSoundsSceneCustomRecordBean;
    public final ItemConfigUpdateAdapter __updateAdapterOfSoundsSceneItemConfigBean;
    public final DeleteItemsByRecordIdStatement __preparedStmtOfDeleteItemsByRecordId;
    public final DeleteUnfinishedRecordsStatement __preparedStmtOfDeleteUnfinishedRecords;
    public final DeleteRecordByIdStatement __preparedStmtOfDeleteCustomRecord;
    public final DeleteAllItemsStatement __preparedStmtOfDeleteAllItemConfigs;
    public final k_2 db;

    /**
     * Every adapter and statement is built once on this database and reused by every call.
     */
    public SoundsSceneDaoImpl(k_2 database) {
        this.db = database;
        this.__insertAdapterOfSoundsSceneItemConfigBean = new ItemConfigInsertAdapter(database);
        this.__insertAdapterOfSoundsSceneCustomRecordBean = new CustomRecordInsertAdapter(database);
        this.__updateAdapterOfSoundsSceneItemConfigBean = new ItemConfigUpdateAdapter(database);
        this.__updateAdapterOfSoundsSceneCustomRecordBean = new CustomRecordUpdateAdapter(database);
        this.__preparedStmtOfDeleteItemsByRecordId = new DeleteItemsByRecordIdStatement(database);
        this.__preparedStmtOfDeleteUnfinishedRecords = new DeleteUnfinishedRecordsStatement(database);
        this.__preparedStmtOfDeleteCustomRecord = new DeleteRecordByIdStatement(database);
        this.__preparedStmtOfDeleteAllItemConfigs = new DeleteAllItemsStatement(database);
        // created but not kept; no method uses it
        new DeleteAllRecordsStatement(database);
    }

    /**
     * Removes only custom records whose isFinish is not 1. A record with isFinish 1 survives, and
     * so does one with NULL, since the comparison is not true for NULL.
     */
    @Override // com.torvavel.sweetsleep.dao.SoundsDao
    public void deleteAllCustomRecords() {
        this.db.b();
        // Acquired outside the try, so if a() throws, c() is never called and the finally does not
        // run.
        f_2 supportSQLiteStatementAcquire = this.__preparedStmtOfDeleteUnfinishedRecords.a();
        this.db.c();
        try {
            supportSQLiteStatementAcquire.f();
            // Reached only when f() returned normally. On an exception the finally still runs
            // db.k() and hands the statement back.
            this.db.m();
        } finally {
            this.db.k();
            this.__preparedStmtOfDeleteUnfinishedRecords.d(supportSQLiteStatementAcquire);
        }
    }

    /**
     * Clears every item config, whatever its recordId.
     */
    @Override // com.torvavel.sweetsleep.dao.SoundsDao
    public void deleteAllItemConfigs() {
        this.db.b();
        f_2 supportSQLiteStatementAcquire = this.__preparedStmtOfDeleteAllItemConfigs.a();
        this.db.c();
        try {
            supportSQLiteStatementAcquire.f();
            this.db.m();
        } finally {
            this.db.k();
            this.__preparedStmtOfDeleteAllItemConfigs.d(supportSQLiteStatementAcquire);
        }
    }

    /**
     * Touches only SoundsSceneCustomRecordBean. Item configs pointing at this id through recordId
     * stay, and deleteItemConfigs removes them separately.
     */
    @Override // com.torvavel.sweetsleep.dao.SoundsDao
    public void deleteCustomRecord(int id) {
        this.db.b();
        f_2 supportSQLiteStatementAcquire = this.__preparedStmtOfDeleteCustomRecord.a();
        // Position 1 is the only ? in the DELETE. An id that matches no row deletes nothing and
        // raises no error.
        supportSQLiteStatementAcquire.j(1, id);
        this.db.c();
        try {
            supportSQLiteStatementAcquire.f();
            this.db.m();
        } finally {
            this.db.k();
            this.__preparedStmtOfDeleteCustomRecord.d(supportSQLiteStatementAcquire);
        }
    }

    /**
     * Removes the item configs whose recordId column equals the argument.
     */
    @Override // com.torvavel.sweetsleep.dao.SoundsDao
    public void deleteItemConfigs(int recordId) {
        this.db.b();
        f_2 supportSQLiteStatementAcquire = this.__preparedStmtOfDeleteItemsByRecordId.a();
        supportSQLiteStatementAcquire.j(1, recordId);
        this.db.c();
        try {
            supportSQLiteStatementAcquire.f();
            this.db.m();
        } finally {
            this.db.k();
            this.__preparedStmtOfDeleteItemsByRecordId.d(supportSQLiteStatementAcquire);
        }
    }

    /**
     * Highest id first. Returns an empty list, never null, when the table has no rows.
     */
    @Override // com.torvavel.sweetsleep.dao.SoundsDao
    public ArrayList<SoundsSceneCustomRecordBean> getAllCustomRecords() {
        m_2 roomSQLiteQueryAcquire = m_2.i(0, "SELECT * FROM SoundsSceneCustomRecordBean ORDER BY id desc");
        this.db.b();
        Cursor cursorQuery = a_2.P(this.db, roomSQLiteQueryAcquire);
        try {
            int columnIndex = a_2.t(cursorQuery, "id");
            int columnIndex2 = a_2.t(cursorQuery, "soundsSceneName");
            int columnIndex3 = a_2.t(cursorQuery, "bgColorName");
            int columnIndex4 = a_2.t(cursorQuery, "bgImageSavePath");
            int columnIndex5 = a_2.t(cursorQuery, "mixItemIds");
            int columnIndex6 = a_2.t(cursorQuery, "mixItemVolumes");
            int columnIndex7 = a_2.t(cursorQuery, "mixItemCount");
            int columnIndex8 = a_2.t(cursorQuery, "isFinish");
            ArrayList<SoundsSceneCustomRecordBean> arrayList = new ArrayList<>(cursorQuery.getCount());
            while (cursorQuery.moveToNext()) {
                SoundsSceneCustomRecordBean soundsSceneCustomRecordBean = new SoundsSceneCustomRecordBean();
                soundsSceneCustomRecordBean.id = cursorQuery.getInt(columnIndex);
                // String columns keep SQL NULL as Java null. The int columns below are read with
                // no NULL check.
                soundsSceneCustomRecordBean.soundsSceneName = cursorQuery.isNull(columnIndex2) ? null : cursorQuery.getString(columnIndex2);
                soundsSceneCustomRecordBean.bgColorName = cursorQuery.isNull(columnIndex3) ? null : cursorQuery.getString(columnIndex3);
                soundsSceneCustomRecordBean.bgImageSavePath = cursorQuery.isNull(columnIndex4) ? null : cursorQuery.getString(columnIndex4);
                soundsSceneCustomRecordBean.mixItemIds = cursorQuery.isNull(columnIndex5) ? null : cursorQuery.getString(columnIndex5);
                soundsSceneCustomRecordBean.mixItemVolumes = cursorQuery.isNull(columnIndex6) ? null : cursorQuery.getString(columnIndex6);
                soundsSceneCustomRecordBean.mixItemCount = cursorQuery.getInt(columnIndex7);
                soundsSceneCustomRecordBean.isFinish = cursorQuery.getInt(columnIndex8);
                arrayList.add(soundsSceneCustomRecordBean);
            }
            return arrayList;
        } finally {
            // Runs on return and on exception. The cursor is closed before the query object is
            // released.
            cursorQuery.close();
            roomSQLiteQueryAcquire.release();
        }
    }

    /**
     * Returns a list, which is empty when no row has this id.
     */
    @Override // com.torvavel.sweetsleep.dao.SoundsDao
    public ArrayList<SoundsSceneCustomRecordBean> getCustomRecordById(int id) {
        // The only ? is position 1, bound on the next line. In SQLite, == means the same as =.
        m_2 roomSQLiteQueryAcquire = m_2.i(1, "SELECT * FROM SoundsSceneCustomRecordBean WHERE id == ?");
        roomSQLiteQueryAcquire.j(1, id);
        this.db.b();
        Cursor cursorQuery = a_2.P(this.db, roomSQLiteQueryAcquire);
        try {
            int columnIndex = a_2.t(cursorQuery, "id");
            int columnIndex2 = a_2.t(cursorQuery, "soundsSceneName");
            int columnIndex3 = a_2.t(cursorQuery, "bgColorName");
            int columnIndex4 = a_2.t(cursorQuery, "bgImageSavePath");
            int columnIndex5 = a_2.t(cursorQuery, "mixItemIds");
            int columnIndex6 = a_2.t(cursorQuery, "mixItemVolumes");
            int columnIndex7 = a_2.t(cursorQuery, "mixItemCount");
            int columnIndex8 = a_2.t(cursorQuery, "isFinish");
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
                soundsSceneCustomRecordBean.isFinish = cursorQuery.getInt(columnIndex8);
                arrayList.add(soundsSceneCustomRecordBean);
            }
            return arrayList;
        } finally {
            cursorQuery.close();
            roomSQLiteQueryAcquire.release();
        }
    }

    /**
     * There is no ORDER BY, so callers cannot rely on the row order.
     */
    @Override // com.torvavel.sweetsleep.dao.SoundsDao
    public ArrayList<SoundsSceneItemConfigBean> getAllItemConfigs() {
        m_2 roomSQLiteQueryAcquire = m_2.i(0, "SELECT * FROM SoundsSceneItemConfigBean");
        this.db.b();
        Cursor cursorQuery = a_2.P(this.db, roomSQLiteQueryAcquire);
        try {
            int columnIndex = a_2.t(cursorQuery, "id");
            int columnIndex2 = a_2.t(cursorQuery, "soundsSceneName");
            int columnIndex3 = a_2.t(cursorQuery, "name");
            int columnIndex4 = a_2.t(cursorQuery, "resId");
            int columnIndex5 = a_2.t(cursorQuery, "volume");
            int columnIndex6 = a_2.t(cursorQuery, "iconResId");
            int columnIndex7 = a_2.t(cursorQuery, "mixId");
            int columnIndex8 = a_2.t(cursorQuery, "recordId");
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
     * Reads item configs, not custom records: every SoundsSceneItemConfigBean row whose recordId
     * equals the argument. The list is empty when none match.
     */
    @Override // com.torvavel.sweetsleep.dao.SoundsDao
    public ArrayList<SoundsSceneItemConfigBean> getCustomRecords(int recordId) {
        m_2 roomSQLiteQueryAcquire = m_2.i(1, "SELECT * FROM SoundsSceneItemConfigBean WHERE recordId =?");
        roomSQLiteQueryAcquire.j(1, recordId);
        this.db.b();
        Cursor cursorQuery = a_2.P(this.db, roomSQLiteQueryAcquire);
        try {
            int columnIndex = a_2.t(cursorQuery, "id");
            int columnIndex2 = a_2.t(cursorQuery, "soundsSceneName");
            int columnIndex3 = a_2.t(cursorQuery, "name");
            int columnIndex4 = a_2.t(cursorQuery, "resId");
            int columnIndex5 = a_2.t(cursorQuery, "volume");
            int columnIndex6 = a_2.t(cursorQuery, "iconResId");
            int columnIndex7 = a_2.t(cursorQuery, "mixId");
            int columnIndex8 = a_2.t(cursorQuery, "recordId");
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
     * nothing and db.m() still runs. If one insert throws, the remaining beans are skipped and
     * db.m() is not reached.
     */
    @Override // com.torvavel.sweetsleep.dao.SoundsDao
    public void insertCustomRecord(SoundsSceneCustomRecordBean... soundsSceneCustomRecordBeanArr) {
        this.db.b();
        this.db.c();
        try {
            f_2 supportSQLiteStatement = this.__insertAdapterOfSoundsSceneCustomRecordBean.a();
            try {
                for (SoundsSceneCustomRecordBean soundsSceneCustomRecordBean : soundsSceneCustomRecordBeanArr) {
                    this.__insertAdapterOfSoundsSceneCustomRecordBean.bind(supportSQLiteStatement, soundsSceneCustomRecordBean);
                    supportSQLiteStatement.y();
                }
            } finally {
                // Runs even if bind or y() throws, so the statement is handed back before db.k().
                this.__insertAdapterOfSoundsSceneCustomRecordBean.d(supportSQLiteStatement);
            }
            this.db.m();
        } finally {
            this.db.k();
        }
    }

    /**
     * Returns what y() yields for this single insert. The adapter turns an id of 0 into NULL
     * before inserting.
     */
    @Override // com.torvavel.sweetsleep.dao.SoundsDao
    public long insertItemConfig(SoundsSceneItemConfigBean soundsSceneItemConfigBean) {
        this.db.b();
        this.db.c();
        try {
            long jInsertAndReturnId;
            f_2 supportSQLiteStatement = this.__insertAdapterOfSoundsSceneItemConfigBean.a();
            try {
                this.__insertAdapterOfSoundsSceneItemConfigBean.bind(supportSQLiteStatement, soundsSceneItemConfigBean);
                jInsertAndReturnId = supportSQLiteStatement.y();
            } finally {
                this.__insertAdapterOfSoundsSceneItemConfigBean.d(supportSQLiteStatement);
            }
            this.db.m();
            // The value is returned after db.m(), but the finally runs db.k() before the caller
            // gets it.
            return jInsertAndReturnId;
        } finally {
            this.db.k();
        }
    }

    /**
     * Takes one bean, although the name is plural. The row is found by the bean's id. A bean whose
     * id matches no row changes nothing and raises no error.
     */
    @Override // com.torvavel.sweetsleep.dao.SoundsDao
    public void updateCustomRecords(SoundsSceneCustomRecordBean soundsSceneCustomRecordBean) {
        this.db.b();
        this.db.c();
        try {
            f_2 supportSQLiteStatement = this.__updateAdapterOfSoundsSceneCustomRecordBean.a();
            try {
                this.__updateAdapterOfSoundsSceneCustomRecordBean.bind(supportSQLiteStatement, soundsSceneCustomRecordBean);
                supportSQLiteStatement.f();
            } finally {
                this.__updateAdapterOfSoundsSceneCustomRecordBean.d(supportSQLiteStatement);
            }
            this.db.m();
        } finally {
            this.db.k();
        }
    }

    /**
     * Beans are updated in order through one reused statement. An empty argument list updates
     * nothing. A failure on one bean leaves the rest unprocessed and skips db.m().
     */
    @Override // com.torvavel.sweetsleep.dao.SoundsDao
    public void updateItemConfigs(SoundsSceneItemConfigBean... soundsSceneItemConfigBeanArr) {
        this.db.b();
        this.db.c();
        try {
            f_2 supportSQLiteStatement = this.__updateAdapterOfSoundsSceneItemConfigBean.a();
            try {
                for (SoundsSceneItemConfigBean soundsSceneItemConfigBean : soundsSceneItemConfigBeanArr) {
                    this.__updateAdapterOfSoundsSceneItemConfigBean.bind(supportSQLiteStatement, soundsSceneItemConfigBean);
                    supportSQLiteStatement.f();
                }
            } finally {
                this.__updateAdapterOfSoundsSceneItemConfigBean.d(supportSQLiteStatement);
            }
            this.db.m();
        } finally {
            this.db.k();
        }
    }
}

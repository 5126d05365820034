/*
 * Maps HomeAnimationBean objects to rows of the animation_records table (id, name, title, free)
 * and back. The constructor builds four reusable statement holders: an insert adapter, a
 * delete-by-id adapter, and two shared statements, one that empties the table and one that sets
 * the free flag. Each write method runs inside its own transaction, so a failure rolls back
 * everything that call wrote. The two read methods run a SELECT, walk the cursor and rebuild one
 * bean per row, keeping SQL NULL as Java null and storing free as 0 or 1.
 */
package com.weltevex.shimeji.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.qz.contactassistant.room.HomeAnimationBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HomeAnimationDao_Impl implements HomeAnimationDao {
    // The database that every adapter and statement below is bound to, and the source of the
    // transactions that wrap each call.
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<HomeAnimationBean> __insertionAdapterOfHomeAnimationBean;
    private final EntityDeletionOrUpdateAdapter<HomeAnimationBean> __deletionAdapterOfHomeAnimationBean;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

    public HomeAnimationDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfHomeAnimationBean = new EntityInsertionAdapter<HomeAnimationBean>(__db) {
            public String createQuery() {
                // A clash on an explicit id replaces the existing row, as the Dao's REPLACE
                // strategy declares.
                return "INSERT OR REPLACE INTO `animation_records` (`id`,`name`,`title`,`free`) VALUES (?,?,?,?)";
            }

            // Parameters 1 to 4 follow the column order in createQuery. A null field is bound as
            // SQL NULL, so a bean with a null id gets a fresh id from the AUTOINCREMENT key.
            public void bind(SupportSQLiteStatement stmt, HomeAnimationBean value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, (long) value.getId());
                }

                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }

                if (value.getTitle() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getTitle());
                }

                // SQLite has no boolean type, so free is stored as an integer: true becomes 1,
                // false becomes 0, and null stays NULL.
                Integer _tmp;
                if (value.getFree() == null) {
                    _tmp = null;
                } else {
                    _tmp = value.getFree() ? 1 : 0;
                }

                if (_tmp == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, (long) _tmp);
                }

            }
        };
        this.__deletionAdapterOfHomeAnimationBean = new EntityDeletionOrUpdateAdapter<HomeAnimationBean>(__db) {
            public String createQuery() {
                // Matches on id alone, so the bean's other fields do not matter. A bean with a
                // null id binds NULL, and `id = NULL` is never true, so no row is deleted.
                return "DELETE FROM `animation_records` WHERE `id` = ?";
            }

            public void bind(SupportSQLiteStatement stmt, HomeAnimationBean value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, (long) value.getId());
                }

            }
        };
        // A SharedSQLiteStatement is compiled once and then lent out through acquire and release,
        // so repeated calls avoid recompiling the SQL.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                String _query = "delete from animation_records";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                // Parameter 1 is the new free value and parameter 2 is the id; updateStatus binds
                // them in that order.
                String _query = "UPDATE animation_records SET free = ?  WHERE id = ?";
                return _query;
            }
        };
    }

    // Returns the row id of each bean in argument order. For example, inserting a bean with id 5
    // when row 5 already exists replaces that row and yields 5. All beans share one transaction,
    // so they are written together or not at all.
    public List<Long> insert(final HomeAnimationBean... homeAnimationBeans) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();

        List<Long> _resultList;
        try {
            List<Long> _result = this.__insertionAdapterOfHomeAnimationBean.insertAndReturnIdsList(homeAnimationBeans);
            // Reached only if every insert succeeded; otherwise endTransaction runs without this
            // mark and rolls back.
            this.__db.setTransactionSuccessful();
            _resultList = _result;
        } finally {
            this.__db.endTransaction();
        }

        return _resultList;
    }

    // Same all-or-nothing insert as insert(...), but the new ids are discarded; an empty list
    // commits an empty transaction.
    public void insertAll(final List<HomeAnimationBean> homeAnimationBeans) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();

        try {
            this.__insertionAdapterOfHomeAnimationBean.insert(homeAnimationBeans);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    // Returns the number of rows removed. Because id is the primary key, the result is 0 or 1.
    public int delete(final HomeAnimationBean homeAnimationBean) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();

        int _deleted;
        try {
            // handle returns the count of rows the delete statement affected, so for one bean the
            // total is just that count.
            int _total = 0 + this.__deletionAdapterOfHomeAnimationBean.handle(homeAnimationBean);
            this.__db.setTransactionSuccessful();
            _deleted = _total;
        } finally {
            this.__db.endTransaction();
        }

        return _deleted;
    }

    public void deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction starts and released in the finally
        // block after it ends, so it goes back to the shared holder even when the delete throws.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
        this.__db.beginTransaction();

        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAll.release(_stmt);
        }

    }

    // Binds both parameters before opening the transaction. An itemId that matches no row updates
    // nothing and raises no error, because the affected-row count is ignored.
    public void updateStatus(final int itemId, final boolean newStatus) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateStatus.acquire();
        // Uses the same 1/0 encoding as the insert adapter, so the update and getItemsByStatus
        // agree on what true means.
        _stmt.bindLong(1, (long) (newStatus ? 1 : 0));
        _stmt.bindLong(2, (long) itemId);
        this.__db.beginTransaction();

        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateStatus.release(_stmt);
        }

    }

    // Has no ORDER BY, so row order is left to SQLite.
    public List<HomeAnimationBean> queryAll() {
        String _sql = "select * from animation_records";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

        List<HomeAnimationBean> _resultList;
        try {
            // Columns are found by name rather than position, so the column order of SELECT * does
            // not matter; a missing column throws.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _cursorIndexOfFree = CursorUtil.getColumnIndexOrThrow(_cursor, "free");
            // Presized to the cursor's row count, so the list never grows while it is filled.
            List<HomeAnimationBean> _result = new ArrayList(_cursor.getCount());

            while (_cursor.moveToNext()) {
                Integer _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                }

                String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }

                String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }

                // free is read as an int and mapped back: 0 gives false, any other value gives
                // true (for example, 2 gives true), and NULL gives null.
                Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfFree)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfFree);
                }

                Boolean _tmpFree;
                if (_tmp == null) {
                    _tmpFree = null;
                } else {
                    _tmpFree = _tmp != 0;
                }

                HomeAnimationBean _item = new HomeAnimationBean(_tmpId, _tmpName, _tmpTitle, _tmpFree);
                _result.add(_item);
            }

            _resultList = _result;
        } finally {
            // Runs even if mapping a row throws, so the cursor is closed and the pooled query
            // object is returned.
            _cursor.close();
            _statement.release();
        }

        return _resultList;
    }

    // Returns the rows whose stored free equals the bound 1 or 0, highest id first; for example,
    // rows 3 and 7 with free 1 come back as [7, 3]. A row with NULL free never matches, because
    // `NULL = ?` is not true.
    public List<HomeAnimationBean> getItemsByStatus(final boolean status) {
        String _sql = "SELECT * FROM animation_records WHERE free = ? ORDER BY id DESC";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, (long) (status ? 1 : 0));
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

        List<HomeAnimationBean> _resultList;
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _cursorIndexOfFree = CursorUtil.getColumnIndexOrThrow(_cursor, "free");
            List<HomeAnimationBean> _result = new ArrayList(_cursor.getCount());

            while (_cursor.moveToNext()) {
                Integer _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                }

                String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }

                String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }

                Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfFree)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfFree);
                }

                Boolean _tmpFree;
                if (_tmp == null) {
                    _tmpFree = null;
                } else {
                    _tmpFree = _tmp != 0;
                }

                HomeAnimationBean _item = new HomeAnimationBean(_tmpId, _tmpName, _tmpTitle, _tmpFree);
                _result.add(_item);
            }

            _resultList = _result;
        } finally {
            _cursor.close();
            _statement.release();
        }

        return _resultList;
    }

    // Empty because every bean field maps straight to a column type. The database class reports
    // this list through getRequiredTypeConverters.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}

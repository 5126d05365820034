/*
 * Tells Room how to open the SQLite file behind HomeAnimationDao at schema version 1. On first
 * open it creates animation_records and the master row that holds the identity hash. It validates
 * the table on disk against the expected column layout, and passes create, open and
 * destructive-migration events on to any registered callbacks. It also builds an invalidation
 * tracker for the one table, can wipe and compact the table, and lazily creates a single
 * HomeAnimationDao_Impl shared by all callers.
 */
package com.weltevex.shimeji.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HomeAnimationSQLDatabase_Impl extends HomeAnimationSQLDatabase {
    // Volatile so that the double-checked locking in homeAnimationDao publishes a fully built
    // instance to other threads.
    private volatile HomeAnimationDao _homeAnimationDao;

    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 passed here is the schema version. The two hash strings passed after this delegate
        // are what Room checks the stored master-table hash against when it opens the file.
        RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            public void createAllTables(SupportSQLiteDatabase _db) {
                // An INTEGER PRIMARY KEY AUTOINCREMENT column assigns a new, never-reused id
                // whenever a NULL id is inserted.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `animation_records` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `title` TEXT, `free` INTEGER)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 stores the identity hash, which must equal the first hash string passed
                // to RoomOpenHelper below; if the two differ, Room rejects the database on open.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4bcfbfc9cef019690b39470f7f9ced85')");
            }

            // Room calls this during a destructive migration: the table is dropped and each
            // callback is told through onDestructiveMigration.
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `animation_records`");
                // mCallbacks is null when no callbacks were registered, so the loop runs only when
                // the list exists.
                if (HomeAnimationSQLDatabase_Impl.this.mCallbacks != null) {
                    int _size = HomeAnimationSQLDatabase_Impl.this.mCallbacks.size();

                    for (int _i = 0; _i < _size; ++_i) {
                        ((RoomDatabase.Callback) HomeAnimationSQLDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
                    }
                }

            }

            protected void onCreate(SupportSQLiteDatabase _db) {
                if (HomeAnimationSQLDatabase_Impl.this.mCallbacks != null) {
                    int _size = HomeAnimationSQLDatabase_Impl.this.mCallbacks.size();

                    for (int _i = 0; _i < _size; ++_i) {
                        ((RoomDatabase.Callback) HomeAnimationSQLDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
                    }
                }

            }

            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is set and the invalidation tracker is initialised before the
                // callbacks run, so a callback that queries or observes the database finds it
                // ready.
                HomeAnimationSQLDatabase_Impl.this.mDatabase = _db;
                HomeAnimationSQLDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (HomeAnimationSQLDatabase_Impl.this.mCallbacks != null) {
                    int _size = HomeAnimationSQLDatabase_Impl.this.mCallbacks.size();

                    for (int _i = 0; _i < _size; ++_i) {
                        ((RoomDatabase.Callback) HomeAnimationSQLDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
                    }
                }

            }

            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // Builds the expected layout: each column is nullable with no default, and only id has
            // a primary-key position (1). This is compared with the table read from disk; for
            // example, a free column stored as TEXT fails, and the message lists the Expected and
            // Found layouts.
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                HashMap<String, TableInfo.Column> _columnsAnimationRecords = new HashMap(4);
                _columnsAnimationRecords.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                _columnsAnimationRecords.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsAnimationRecords.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                _columnsAnimationRecords.put("free", new TableInfo.Column("free", "INTEGER", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysAnimationRecords = new HashSet(0);
                HashSet<TableInfo.Index> _indicesAnimationRecords = new HashSet(0);
                TableInfo _infoAnimationRecords = new TableInfo("animation_records", _columnsAnimationRecords, _foreignKeysAnimationRecords, _indicesAnimationRecords);
                TableInfo _existingAnimationRecords = TableInfo.read(_db, "animation_records");
                if (!_infoAnimationRecords.equals(_existingAnimationRecords)) {
                    return new RoomOpenHelper.ValidationResult(false, "animation_records(com.qz.contactassistant.room.HomeAnimationBean).\n Expected:\n" + _infoAnimationRecords + "\n" + " Found:\n" + _existingAnimationRecords);
                } else {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
            }
        }, "4bcfbfc9cef019690b39470f7f9ced85", "665562c5b6a652196ade9a1344ea93d8");
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openHelper).build();
        SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    // Only animation_records is observed; there are no shadow tables and no views, so both maps
    // are empty.
    protected InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> _shadowTablesMap = new HashMap(0);
        HashMap<String, Set<String>> _viewTables = new HashMap(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "animation_records");
    }

    // Must not run on the main thread. Rows are deleted inside a transaction and then, in the
    // finally block, the WAL is checkpointed and the file is vacuumed.
    public void clearAllTables() {
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();

        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `animation_records`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The cursor is closed at once, because only the checkpoint side effect is needed.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM is run only when no outer transaction is still open, because VACUUM fails
            // inside a transaction.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }

        }

    }

    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap();
        _typeConvertersMap.put(HomeAnimationDao.class, HomeAnimationDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet();
        return _autoMigrationSpecsSet;
    }

    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        return Arrays.asList(new Migration[0]);
    }

    // Double-checked locking: once the DAO exists it is returned without taking the lock, and the
    // second null check inside the lock means that two racing threads create only one instance.
    public HomeAnimationDao homeAnimationDao() {
        if (this._homeAnimationDao != null) {
            return this._homeAnimationDao;
        } else {
            synchronized (this) {
                if (this._homeAnimationDao == null) {
                    this._homeAnimationDao = new HomeAnimationDao_Impl(this);
                }

                return this._homeAnimationDao;
            }
        }
    }
}

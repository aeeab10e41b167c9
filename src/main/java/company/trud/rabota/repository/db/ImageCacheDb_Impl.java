/*
 * Implements the Room database for one table, cache, whose only column is the TEXT primary key
 * _id. createOpenHelper wraps a RoomOpenHelper whose delegate creates, drops and validates that
 * table at schema version 1. Its onOpen connects the opened database to the tracker built by
 * createInvalidationTracker. clearAllTables empties cache inside a transaction, and the remaining
 * methods report no type converters and no auto migrations.
 */
package company.trud.rabota.repository.db;

import android.content.Context;
import android.database.Cursor;

import dao.ImageCacheDao;

import migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ImageCacheDb_Impl extends ImageCacheDb {
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // 1 is the schema version; the two hash strings that close this constructor call go to
        // RoomOpenHelper, which checks them against the schema hash recorded in the database.
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // IF NOT EXISTS makes this a no-op when the table is already present.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `cache` (`_id` TEXT NOT NULL, PRIMARY KEY(`_id`))");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // This must mirror createAllTables, so any table added there has to be dropped
                // here too.
                _db.execSQL("DROP TABLE IF EXISTS `cache`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The handle is stored first, so the tracker starts against the database that has
                // just opened.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(1);
                // _id is declared NOT NULL and is the first and only primary key column; any
                // change to the table must be copied here or validation fails.
                _columns.put("_id", new TableInfo.Column("_id", "TEXT", true, 1, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
                HashSet<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
                TableInfo _infoCache = new TableInfo("cache", _columns, _foreignKeys, _indices);

                // Reads the schema currently stored in the database
                TableInfo _existingCache = TableInfo.read(_db, "cache");
                // The comparison covers columns, foreign keys and indices. An extra column or a
                // missing table makes the two unequal, and the failure text shows both sides, for
                // example Expected with only _id against Found with _id plus a second column.
                if (!_infoCache.equals(_existingCache)) {
                    return new RoomOpenHelper.ValidationResult(false, "cache(company.trud.rabota.repository.db.ImageInfo).\n"
                            + " Expected:\n" + _infoCache + "\n"
                            + " Found:\n" + _existingCache);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "88749f1e905a7b91e3622ef29c2d8e2a", "e31aba70bb50d07839b805e0a0a6ced3");
        Context _context = configuration.context;
        String _name = configuration.name;
        // The context check runs only after the delegate is built, but a null context still stops
        // the method before any helper is created.
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(_context)
                .name(_name).callback(_openCallback).build());
    }

    @Override
    public void clearAllTables() {
        // Running in a transaction makes the delete one unit on the writable database.
        runInTransaction(() -> getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `cache`"));
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only cache is tracked, with no shadow tables and no views, so change notifications can
        // only concern that table.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "cache");
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // ImageCacheDao is registered with an empty list, meaning it needs no type converters.
        _typeConvertersMap.put(ImageCacheDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // An empty set means no auto migration specs are required.
        final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // This is a fixed-size empty list, so there are no auto migrations from earlier versions.
        return Arrays.asList(new Migration[0]);
    }
}

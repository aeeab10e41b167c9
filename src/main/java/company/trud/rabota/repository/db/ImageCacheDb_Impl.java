package company.trud.rabota.repository.db;

import android.content.Context;
import android.database.Cursor;

import dao.ImageCacheDao;

import framework.FrameworkSQLiteOpenHelper;

import migration.AutoMigrationSpec;
import migration.Migration;

import room.DatabaseConfiguration;
import room.InvalidationTracker;
import room.RoomOpenHelper;

import schema.TableInfo;

import sqlite.SupportSQLiteDatabase;
import sqlite.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation for schema version 1. It has a single table, `cache`, whose only column is
 * `_id`.
 */
public final class ImageCacheDb_Impl extends ImageCacheDb {
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The two hash strings below identify this schema. They have to change whenever the
        // `cache` table definition changes.
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(1);
                // `_id` is TEXT, NOT NULL and the first (only) primary key column.
                _columns.put("_id", new TableInfo.Column("_id", "TEXT", true, 1, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
                HashSet<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
                TableInfo _infoCache = new TableInfo("cache", _columns, _foreignKeys, _indices);

                // Reads the schema currently stored in the database
                Cursor _columnCursor = _db.query("PRAGMA table_info(`cache`)");
                HashMap<String, TableInfo.Column> _existingColumns = new HashMap<String, TableInfo.Column>();
                try {
                    // A missing table gives a cursor with no columns, so getColumnIndex would
                    // return -1. The map stays empty and the table fails validation.
                    if (_columnCursor.getColumnCount() > 0) {
                        int _nameIndex = _columnCursor.getColumnIndex("name");
                        int _typeIndex = _columnCursor.getColumnIndex("type");
                        int _notNullIndex = _columnCursor.getColumnIndex("notnull");
                        int _primaryKeyIndex = _columnCursor.getColumnIndex("pk");
                        int _defaultValueIndex = _columnCursor.getColumnIndex("dflt_value");
                        while (_columnCursor.moveToNext()) {
                            String _name = _columnCursor.getString(_nameIndex);
                            String _type = _columnCursor.getString(_typeIndex);
                            boolean _notNull = _columnCursor.getInt(_notNullIndex) != 0;
                            int _primaryKeyPosition = _columnCursor.getInt(_primaryKeyIndex);
                            String _defaultValue = _columnCursor.getString(_defaultValueIndex);
                            _existingColumns.put(_name, new TableInfo.Column(_name, _type, _notNull,
                                    _primaryKeyPosition, _defaultValue, 2));
                        }
                    }
                } finally {
                    _columnCursor.close();
                }

                HashSet<TableInfo.ForeignKey> _existingForeignKeys = new HashSet<TableInfo.ForeignKey>();
                Cursor _foreignKeyCursor = _db.query("PRAGMA foreign_key_list(`cache`)");
                try {
                    int _idIndex = _foreignKeyCursor.getColumnIndex("id");
                    int _sequenceIndex = _foreignKeyCursor.getColumnIndex("seq");
                    int _tableIndex = _foreignKeyCursor.getColumnIndex("table");
                    int _onDeleteIndex = _foreignKeyCursor.getColumnIndex("on_delete");
                    int _onUpdateIndex = _foreignKeyCursor.getColumnIndex("on_update");
                    List<TableInfo.ForeignKeyWithSequence> _mappings =
                            TableInfo.readForeignKeyFieldMappings(_foreignKeyCursor);
                    int _count = _foreignKeyCursor.getCount();
                    for (int _position = 0; _position < _count; _position++) {
                        _foreignKeyCursor.moveToPosition(_position);
                        // A key with several columns has one row per column. Only the row with seq
                        // 0 starts a key. The other columns are collected from _mappings by the
                        // same id, in mapping order.
                        if (_foreignKeyCursor.getInt(_sequenceIndex) == 0) {
                            int _id = _foreignKeyCursor.getInt(_idIndex);
                            ArrayList<String> _fromColumns = new ArrayList<String>();
                            ArrayList<String> _toColumns = new ArrayList<String>();
                            for (TableInfo.ForeignKeyWithSequence _mapping : _mappings) {
                                if (_mapping.mId == _id) {
                                    _fromColumns.add(_mapping.mFrom);
                                    _toColumns.add(_mapping.mTo);
                                }
                            }
                            _existingForeignKeys.add(new TableInfo.ForeignKey(
                                    _foreignKeyCursor.getString(_tableIndex),
                                    _foreignKeyCursor.getString(_onDeleteIndex),
                                    _foreignKeyCursor.getString(_onUpdateIndex), _fromColumns, _toColumns));
                        }
                    }
                } finally {
                    _foreignKeyCursor.close();
                }

                Cursor _indexCursor = _db.query("PRAGMA index_list(`cache`)");
                HashSet<TableInfo.Index> _existingIndices;
                try {
                    int _nameIndex = _indexCursor.getColumnIndex("name");
                    int _originIndex = _indexCursor.getColumnIndex("origin");
                    int _uniqueIndex = _indexCursor.getColumnIndex("unique");
                    if (_nameIndex != -1 && _originIndex != -1 && _uniqueIndex != -1) {
                        HashSet<TableInfo.Index> _readIndices = new HashSet<TableInfo.Index>();
                        while (_indexCursor.moveToNext()) {
                            // Only indexes made with CREATE INDEX (origin "c") are compared. Those
                            // SQLite creates for PRIMARY KEY or UNIQUE constraints are skipped.
                            if (!"c".equals(_indexCursor.getString(_originIndex))) {
                                continue;
                            }
                            TableInfo.Index _index = TableInfo.readIndex(_db, _indexCursor.getString(_nameIndex),
                                    _indexCursor.getInt(_uniqueIndex) == 1);
                            if (_index == null) {
                                // an unreadable index makes the whole index set unknown
                                _readIndices = null;
                                break;
                            }
                            _readIndices.add(_index);
                        }
                        _existingIndices = _readIndices;
                    } else {
                        _existingIndices = null;
                    }
                } finally {
                    _indexCursor.close();
                }

                TableInfo _existingCache = new TableInfo("cache", _existingColumns, _existingForeignKeys,
                        _existingIndices);
                // On a mismatch, the failure message carries both the expected and the found table
                // definitions.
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
        // A context is required. A null name is passed through, which gives an in-memory database.
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        return new FrameworkSQLiteOpenHelper(_context, _name, _openCallback, false);
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables and no views, so only `cache` is tracked for changes.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "cache");
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // ImageCacheDao needs no type converters.
        _typeConvertersMap.put(ImageCacheDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // There are no auto-migrations, so no specs are required.
        final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return Arrays.asList(new Migration[0]);
    }
}

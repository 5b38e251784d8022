/*
 * Implements AppDatabase on Room. It creates the version-2 schema on a fresh install, checks an
 * existing file against that schema, and hands out four lazily built DAOs. createOpenHelper wires
 * a RoomOpenHelper delegate into the configured SQLite helper factory, and Room then drives
 * createAllTables, onValidateSchema and onOpen through that delegate. The four table names recur
 * in createAllTables, dropAllTables, onValidateSchema, clearAllTables and
 * createInvalidationTracker. Any schema change must be made consistently in each of them and in
 * MIGRATION_1_2. The DAO getters share this instance as their lock.
 */
package com.symeno.symeno.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.database.FaxInfoDao;
import app.database.FaxInfoDaoImpl;
import app.database.ReceivedFaxDaoImpl;
import app.database.ReceivedFaxInfoDao;
import app.database.SendFaxDocDao;
import app.database.SendFaxDocDaoImpl;
import app.database.UserInfoDao;
import app.database.UserInfoDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO field stays null until its getter first runs. volatile lets the unlocked first check
   * in the getter see an instance that another thread has fully built.
   */
  public volatile UserInfoDao _userInfoDao;

  public volatile FaxInfoDao _faxInfoDao;

  public volatile SendFaxDocDao _sendFaxTableDocDao;

  public volatile ReceivedFaxInfoDao _receivedFaxInfoDao;

  /**
   * There are no shadow tables or views, so both maps are empty. The tracker watches the four
   * tables by name, so a renamed table must be renamed here too, or changes to it go untracked.
   */
  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "UserInfoTable","FaxInfoTable","SendFaxTableDocTable","ReceivedFaxInfoTable");
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration _configuration) {
    // Version 2 is the schema version Room compares with the file's version to decide whether
    // migrations such as MIGRATION_1_2 run. Of the two strings passed after the delegate, the
    // first must equal the identity_hash that createAllTables writes into room_master_table.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(_configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The columns, types and order match the backup table in MIGRATION_1_2, so a migrated
        // install and a fresh one end with the same UserInfoTable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserInfoTable` (`id` INTEGER NOT NULL, `device_id` TEXT, `sender_email` TEXT, `sender_phone_number` TEXT, `sender_name` TEXT, `credits` REAL NOT NULL, `device_token` TEXT, `subject` TEXT, `message` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FaxInfoTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sender_phone_number` TEXT, `sender_name` TEXT, `enabled_cover_page` TEXT, `cover_page_subject` TEXT, `cover_page_message` TEXT, `receiver_national_number` TEXT, `receiver_country_code` TEXT, `send_fax_table_docs_json` TEXT, `fax_id` TEXT, `fax_status` TEXT, `send_time` TEXT)");
        // A second row with an existing non-null fax_id becomes a constraint conflict. Rows with
        // NULL fax_id never conflict, because SQLite treats NULLs in a unique index as distinct.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_FaxInfoTable_fax_id` ON `FaxInfoTable` (`fax_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SendFaxTableDocTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `photo_file_path` TEXT, `thumbnail_file_path` TEXT, `photo_file_url` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ReceivedFaxInfoTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fax_sid` TEXT, `phone_number` TEXT, `receive_time` TEXT, `status` TEXT, `pages` INTEGER, `docs_json` TEXT)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ReceivedFaxInfoTable_fax_sid` ON `ReceivedFaxInfoTable` (`fax_sid`)");
        // INSERT OR REPLACE on id 42 keeps room_master_table at a single row. Room reads its
        // identity_hash on open to confirm the file was built from this schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0663e1750501cc02dcc9fc9a6e781742')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the four entity tables are dropped and room_master_table is kept; the INSERT OR
        // REPLACE in createAllTables then overwrites its row.
        _db.execSQL("DROP TABLE IF EXISTS `UserInfoTable`");
        _db.execSQL("DROP TABLE IF EXISTS `FaxInfoTable`");
        _db.execSQL("DROP TABLE IF EXISTS `SendFaxTableDocTable`");
        _db.execSQL("DROP TABLE IF EXISTS `ReceivedFaxInfoTable`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open connection is stored in RoomDatabase's mDatabase, invalidation tracking starts
        // on it, and only then is each registered callback notified, in list order.
        mDatabase = _db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Before migrations run, this drops any FTS content-sync triggers Room keeps in the file.
        // The tables created here are all ordinary tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Every table is checked the same way: an expected TableInfo is built from column,
        // foreign-key and index sets and compared with TableInfo.read on the live file. The first
        // mismatch returns a failed result naming the table, its model class and both
        // descriptions, and later tables go unchecked.
        final HashMap<String, TableInfo.Column> _columnsUserInfoTable = new HashMap<String, TableInfo.Column>(9);
        // The first five arguments are name, type affinity, not-null flag, primary-key position
        // and default value. id is (true, 1), meaning NOT NULL and the first key column. credits
        // is (true, 0), meaning NOT NULL but not part of the key.
        _columnsUserInfoTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsUserInfoTable.put("device_id", new TableInfo.Column("device_id", "TEXT", false, 0, null, 1));
        _columnsUserInfoTable.put("sender_email", new TableInfo.Column("sender_email", "TEXT", false, 0, null, 1));
        _columnsUserInfoTable.put("sender_phone_number", new TableInfo.Column("sender_phone_number", "TEXT", false, 0, null, 1));
        _columnsUserInfoTable.put("sender_name", new TableInfo.Column("sender_name", "TEXT", false, 0, null, 1));
        _columnsUserInfoTable.put("credits", new TableInfo.Column("credits", "REAL", true, 0, null, 1));
        _columnsUserInfoTable.put("device_token", new TableInfo.Column("device_token", "TEXT", false, 0, null, 1));
        _columnsUserInfoTable.put("subject", new TableInfo.Column("subject", "TEXT", false, 0, null, 1));
        _columnsUserInfoTable.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserInfoTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserInfoTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserInfoTable = new TableInfo("UserInfoTable", _columnsUserInfoTable, _foreignKeysUserInfoTable, _indicesUserInfoTable);
        final TableInfo _existingUserInfoTable = TableInfo.read(_db, "UserInfoTable");
        if (! _infoUserInfoTable.equals(_existingUserInfoTable)) {
          return new RoomOpenHelper.ValidationResult(false, "UserInfoTable(com.symeno.symeno.models.UserInfo).\n"
                  + " Expected:\n" + _infoUserInfoTable + "\n"
                  + " Found:\n" + _existingUserInfoTable);
        }
        final HashMap<String, TableInfo.Column> _columnsFaxInfoTable = new HashMap<String, TableInfo.Column>(12);
        _columnsFaxInfoTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsFaxInfoTable.put("sender_phone_number", new TableInfo.Column("sender_phone_number", "TEXT", false, 0, null, 1));
        _columnsFaxInfoTable.put("sender_name", new TableInfo.Column("sender_name", "TEXT", false, 0, null, 1));
        _columnsFaxInfoTable.put("enabled_cover_page", new TableInfo.Column("enabled_cover_page", "TEXT", false, 0, null, 1));
        _columnsFaxInfoTable.put("cover_page_subject", new TableInfo.Column("cover_page_subject", "TEXT", false, 0, null, 1));
        _columnsFaxInfoTable.put("cover_page_message", new TableInfo.Column("cover_page_message", "TEXT", false, 0, null, 1));
        _columnsFaxInfoTable.put("receiver_national_number", new TableInfo.Column("receiver_national_number", "TEXT", false, 0, null, 1));
        _columnsFaxInfoTable.put("receiver_country_code", new TableInfo.Column("receiver_country_code", "TEXT", false, 0, null, 1));
        _columnsFaxInfoTable.put("send_fax_table_docs_json", new TableInfo.Column("send_fax_table_docs_json", "TEXT", false, 0, null, 1));
        _columnsFaxInfoTable.put("fax_id", new TableInfo.Column("fax_id", "TEXT", false, 0, null, 1));
        _columnsFaxInfoTable.put("fax_status", new TableInfo.Column("fax_status", "TEXT", false, 0, null, 1));
        _columnsFaxInfoTable.put("send_time", new TableInfo.Column("send_time", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFaxInfoTable = new HashSet<TableInfo.ForeignKey>(0);
        // This index entry must match the CREATE UNIQUE INDEX in createAllTables by name,
        // uniqueness, column and ASC order. A file built with a different index fails validation.
        final HashSet<TableInfo.Index> _indicesFaxInfoTable = new HashSet<TableInfo.Index>(1);
        _indicesFaxInfoTable.add(new TableInfo.Index("index_FaxInfoTable_fax_id", true, Arrays.asList("fax_id"), Arrays.asList("ASC")));
        final TableInfo _infoFaxInfoTable = new TableInfo("FaxInfoTable", _columnsFaxInfoTable, _foreignKeysFaxInfoTable, _indicesFaxInfoTable);
        final TableInfo _existingFaxInfoTable = TableInfo.read(_db, "FaxInfoTable");
        if (! _infoFaxInfoTable.equals(_existingFaxInfoTable)) {
          return new RoomOpenHelper.ValidationResult(false, "FaxInfoTable(com.symeno.symeno.models.FaxInfo).\n"
                  + " Expected:\n" + _infoFaxInfoTable + "\n"
                  + " Found:\n" + _existingFaxInfoTable);
        }
        final HashMap<String, TableInfo.Column> _columnsSendFaxTableDocTable = new HashMap<String, TableInfo.Column>(5);
        _columnsSendFaxTableDocTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSendFaxTableDocTable.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsSendFaxTableDocTable.put("photo_file_path", new TableInfo.Column("photo_file_path", "TEXT", false, 0, null, 1));
        _columnsSendFaxTableDocTable.put("thumbnail_file_path", new TableInfo.Column("thumbnail_file_path", "TEXT", false, 0, null, 1));
        _columnsSendFaxTableDocTable.put("photo_file_url", new TableInfo.Column("photo_file_url", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSendFaxTableDocTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSendFaxTableDocTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSendFaxTableDocTable = new TableInfo("SendFaxTableDocTable", _columnsSendFaxTableDocTable, _foreignKeysSendFaxTableDocTable, _indicesSendFaxTableDocTable);
        final TableInfo _existingSendFaxTableDocTable = TableInfo.read(_db, "SendFaxTableDocTable");
        if (! _infoSendFaxTableDocTable.equals(_existingSendFaxTableDocTable)) {
          return new RoomOpenHelper.ValidationResult(false, "SendFaxTableDocTable(com.symeno.symeno.models.SendFaxTableDoc).\n"
                  + " Expected:\n" + _infoSendFaxTableDocTable + "\n"
                  + " Found:\n" + _existingSendFaxTableDocTable);
        }
        final HashMap<String, TableInfo.Column> _columnsReceivedFaxInfoTable = new HashMap<String, TableInfo.Column>(7);
        _columnsReceivedFaxInfoTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsReceivedFaxInfoTable.put("fax_sid", new TableInfo.Column("fax_sid", "TEXT", false, 0, null, 1));
        _columnsReceivedFaxInfoTable.put("phone_number", new TableInfo.Column("phone_number", "TEXT", false, 0, null, 1));
        _columnsReceivedFaxInfoTable.put("receive_time", new TableInfo.Column("receive_time", "TEXT", false, 0, null, 1));
        _columnsReceivedFaxInfoTable.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, 1));
        // pages is declared nullable (false, 0), unlike the INTEGER id columns, so NULL page
        // counts pass both the CREATE TABLE and this check.
        _columnsReceivedFaxInfoTable.put("pages", new TableInfo.Column("pages", "INTEGER", false, 0, null, 1));
        _columnsReceivedFaxInfoTable.put("docs_json", new TableInfo.Column("docs_json", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReceivedFaxInfoTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReceivedFaxInfoTable = new HashSet<TableInfo.Index>(1);
        _indicesReceivedFaxInfoTable.add(new TableInfo.Index("index_ReceivedFaxInfoTable_fax_sid", true, Arrays.asList("fax_sid"), Arrays.asList("ASC")));
        final TableInfo _infoReceivedFaxInfoTable = new TableInfo("ReceivedFaxInfoTable", _columnsReceivedFaxInfoTable, _foreignKeysReceivedFaxInfoTable, _indicesReceivedFaxInfoTable);
        final TableInfo _existingReceivedFaxInfoTable = TableInfo.read(_db, "ReceivedFaxInfoTable");
        if (! _infoReceivedFaxInfoTable.equals(_existingReceivedFaxInfoTable)) {
          return new RoomOpenHelper.ValidationResult(false, "ReceivedFaxInfoTable(com.symeno.symeno.models.ReceivedFaxInfo).\n"
                  + " Expected:\n" + _infoReceivedFaxInfoTable + "\n"
                  + " Found:\n" + _existingReceivedFaxInfoTable);
        }
        // This is reached only when all four tables matched their expected descriptions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "0663e1750501cc02dcc9fc9a6e781742", "1f23584e14083e2325d1f4519542eb0c");
    final Context _context = _configuration.context;
    final String _name = _configuration.name;
    // The context is checked here so a missing one fails with a clear message before the factory
    // is called.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // false keeps the database file in the normal database directory rather than the no-backup
    // one.
    // The second false keeps recovery by data loss off, as the factory's default does.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, _name, _openCallback, false, false);
    // The factory from the configuration picks the concrete helper. Creating it does not open the
    // file; that happens when a database is first requested from the helper.
    final SupportSQLiteOpenHelper _helper = _configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * No auto-migrations are declared, so this returns an empty list whatever specs are passed in.
   */
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  /**
   * Every DAO maps to an empty list, so Room needs no type-converter instances for any of them.
   */
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(UserInfoDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(FaxInfoDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ReceivedFaxInfoDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(SendFaxDocDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public void clearAllTables() {
    // This throws on the main thread, since the deletes, checkpoint and VACUUM below all block on
    // disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four deletes share one transaction, so on an exception none of them takes effect.
      // Their order doesn't matter because the schema declares no foreign keys between the tables.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `UserInfoTable`");
      _db.execSQL("DELETE FROM `FaxInfoTable`");
      _db.execSQL("DELETE FROM `SendFaxTableDocTable`");
      _db.execSQL("DELETE FROM `ReceivedFaxInfoTable`");
      super.setTransactionSuccessful();
    } finally {
      // The finally block runs even after a failed delete. It ends the transaction, then forces a
      // full WAL checkpoint so the deletions reach the main database file, closing the checkpoint
      // cursor at once.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction. When clearAllTables was called within an outer
      // transaction that endTransaction left open, VACUUM is skipped and the freed space is not
      // reclaimed.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * This uses double-checked lazy creation. The unlocked read returns the DAO cheaply once it
   * exists. Otherwise the second check, made under this instance's lock, ensures that racing
   * threads still share one FaxInfoDaoImpl.
   */
  @Override
  public FaxInfoDao getFaxInfoDao() {
    if (_faxInfoDao != null) {
      return _faxInfoDao;
    } else {
      synchronized(this) {
        if(_faxInfoDao == null) {
          _faxInfoDao = new FaxInfoDaoImpl(this);
        }
        return _faxInfoDao;
      }
    }
  }

  /**
   * This follows the same double-checked pattern under the same lock, so a thread building one DAO
   * briefly blocks threads building another.
   */
  @Override
  public SendFaxDocDao getSendFaxTableDocDao() {
    if (_sendFaxTableDocDao != null) {
      return _sendFaxTableDocDao;
    } else {
      synchronized(this) {
        if(_sendFaxTableDocDao == null) {
          _sendFaxTableDocDao = new SendFaxDocDaoImpl(this);
        }
        return _sendFaxTableDocDao;
      }
    }
  }

  /**
   * This follows the same pattern; the instance built and cached here is a ReceivedFaxDaoImpl.
   */
  @Override
  public ReceivedFaxInfoDao getReceivedFaxInfoDao() {
    if (_receivedFaxInfoDao != null) {
      return _receivedFaxInfoDao;
    } else {
      synchronized(this) {
        if(_receivedFaxInfoDao == null) {
          _receivedFaxInfoDao = new ReceivedFaxDaoImpl(this);
        }
        return _receivedFaxInfoDao;
      }
    }
  }

  /**
   * This follows the same pattern. Only a caller that still finds _userInfoDao null while holding
   * the lock constructs UserInfoDaoImpl.
   */
  @Override
  public UserInfoDao getUserInfoDao() {
    if (_userInfoDao != null) {
      return _userInfoDao;
    } else {
      synchronized(this) {
        if(_userInfoDao == null) {
          _userInfoDao = new UserInfoDaoImpl(this);
        }
        return _userInfoDao;
      }
    }
  }
}

/*
 * Builds the SQLite open helper for a database of seven tables: paired devices, dialogs, favorite
 * messages, messages, search queries, interlocutors and a user row. Its callback creates, drops,
 * validates and opens these tables, turns on foreign key enforcement on every open, and hands the
 * open connection to the invalidation tracker. clearAllTables empties the same seven tables and
 * createInvalidationTracker watches them, so a table added to the DDL must also be added to
 * dropAllTables, onValidateSchema, clearAllTables and the tracker list. Five DAO getters each
 * build their DAO lazily, cache it in a volatile field and create it under a lock on the database
 * object, so all callers share one instance per getter.
 */
package com.norvaria.lookoutmessenger.data_sources.database;

import android.content.Context;

import app.dao.DialogDao;
import app.dao.DialogDao2;
import app.dao.InterlocutorDao_Impl;
import app.dao.MessageDao;
import app.dao.MessageDao2;
import app.dao.MessageDao3;
import app.dao.PairedDeviceDao;
import app.dao.PairedDeviceDaoImpl;
import app.dao.UserDao;
import app.dao.UserDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * The state held here is the open connection kept in the superclass plus five DAO instances that
 * start as null.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Set by dialogDao(); volatile so a thread that reads it as non-null also sees the fully
   * constructed PairedDeviceDaoImpl.
   */
  public volatile PairedDeviceDao _pairedDeviceDao;

  /**
   * Set by messageDao() and null until its first call.
   */
  public volatile DialogDao _dialogDao;

  /**
   * Holds the InterlocutorDao_Impl built by userDao(), typed as DialogDao2.
   */
  public volatile DialogDao2 _interlocutorDao;

  /**
   * Holds the MessageDao3 built by settingsDao(), typed as MessageDao2.
   */
  public volatile MessageDao2 _messageDao;

  /**
   * Holds the UserDaoImpl built by attachmentDao().
   */
  public volatile UserDao _userDao;

  /**
   * Room calls this to get the helper; the helper itself comes from the factory in the
   * configuration, so this class never opens the file directly.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper drives the delegate below: createAllTables on a new file, the migration hooks
    // and onValidateSchema on an upgrade, and onOpen on every open; 9 is the schema version it
    // reports.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(9) {
      // Creates all tables and indices of schema version 9.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // No DEFAULT clauses are declared, so NOT NULL columns such as beacon_type and iconColor
        // need a value on every insert.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `paired_bluetooth_devices` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `mac_address` TEXT, `iridium_imei` TEXT, `gsm_imei` TEXT, `first_connection_timestamp` INTEGER, `last_connection_timestamp` INTEGER, `beacon_type` INTEGER NOT NULL, `iconColor` INTEGER NOT NULL)");
        // Unique over the pair (id, mac_address), not over mac_address alone, so two rows may
        // share a mac_address as long as their ids differ.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_paired_bluetooth_devices_id_mac_address` ON `paired_bluetooth_devices` (`id`, `mac_address`)");
        // dialogs references messages, which is only created further down, and messages in turn
        // references dialogs. SQLite accepts a foreign key to a table that does not exist yet and
        // checks it only when rows change, so this order works. Deleting a device or an
        // interlocutor deletes its dialogs, while deleting a message sets last_message_id to the
        // column default, which is NULL because none is declared.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `dialogs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `created_dt` INTEGER NOT NULL, `beacon_id` INTEGER NOT NULL, `interlocutor_id` INTEGER NOT NULL, `unread_messages_count` INTEGER NOT NULL, `is_muted` INTEGER NOT NULL, `is_pinned` INTEGER NOT NULL, `last_message_id` INTEGER, `draft` TEXT, `is_can_user_control_mute` INTEGER NOT NULL, `is_can_user_control_pin` INTEGER NOT NULL, `is_can_user_messaging` INTEGER NOT NULL, FOREIGN KEY(`beacon_id`) REFERENCES `paired_bluetooth_devices`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`last_message_id`) REFERENCES `messages`(`id`) ON UPDATE CASCADE ON DELETE SET DEFAULT , FOREIGN KEY(`interlocutor_id`) REFERENCES `interlocutor`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_dialogs_id` ON `dialogs` (`id`)");
        // An index on each foreign key column lets the cascades from the parent tables find child
        // rows without a full table scan.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_dialogs_beacon_id` ON `dialogs` (`beacon_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_dialogs_last_message_id` ON `dialogs` (`last_message_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_dialogs_interlocutor_id` ON `dialogs` (`interlocutor_id`)");
        // A favorite row lives only as long as its message: deleting the message deletes it, and a
        // change to the message id is copied into message_id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `favorite_messages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `message_id` INTEGER NOT NULL, FOREIGN KEY(`message_id`) REFERENCES `messages`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_favorite_messages_id` ON `favorite_messages` (`id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_favorite_messages_message_id` ON `favorite_messages` (`message_id`)");
        // Deleting a dialog deletes all of its messages, and through the favorite_messages key
        // their favorites as well.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `messages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `incoming` INTEGER NOT NULL, `dialog_id` INTEGER NOT NULL, `content` TEXT NOT NULL, `create_dt` INTEGER NOT NULL, `state` INTEGER NOT NULL, `send_to_beacon_dt` INTEGER, `send_to_server_dt` INTEGER, `is_stared` INTEGER NOT NULL, `is_shown` INTEGER NOT NULL, `is_read` INTEGER NOT NULL, FOREIGN KEY(`dialog_id`) REFERENCES `dialogs`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_messages_id` ON `messages` (`id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_messages_dialog_id` ON `messages` (`dialog_id`)");
        // The only table here with neither foreign keys nor indices beyond its primary key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `search_query` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `search_text` TEXT NOT NULL, `created_dt` INTEGER NOT NULL, `last_search_dt` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `interlocutor` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `created_dt` INTEGER NOT NULL, `avatar_path` TEXT, `interlocutor_imei` TEXT, `is_service_chat` INTEGER NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_interlocutor_id` ON `interlocutor` (`id`)");
        // Unique over (id, interlocutor_imei), so it does not stop two interlocutors from sharing
        // the same imei.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_interlocutor_id_interlocutor_imei` ON `interlocutor` (`id`, `interlocutor_imei`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_interlocutor_id_name` ON `interlocutor` (`id`, `name`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_interlocutor_id_avatar_path` ON `interlocutor` (`id`, `avatar_path`)");
        // Deleting the referenced device sets last_connected_beacon_id to NULL, its implicit
        // default, instead of deleting the user row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `last_connected_beacon_id` INTEGER, FOREIGN KEY(`last_connected_beacon_id`) REFERENCES `paired_bluetooth_devices`(`id`) ON UPDATE CASCADE ON DELETE SET DEFAULT )");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE rewrites the row with id 42 on each run, storing the same string that
        // is passed as the first hash to RoomOpenHelper below; room_master_table is not in
        // dropAllTables, so it survives a drop.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '209d9f0f87db1dea3c097ec08c1afdf9')");
      }

      // Drops all tables of the schema.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the seven entity tables and leaves room_master_table in place; the list must
        // name the same tables that createAllTables creates.
        _db.execSQL("DROP TABLE IF EXISTS `paired_bluetooth_devices`");
        _db.execSQL("DROP TABLE IF EXISTS `dialogs`");
        _db.execSQL("DROP TABLE IF EXISTS `favorite_messages`");
        _db.execSQL("DROP TABLE IF EXISTS `messages`");
        _db.execSQL("DROP TABLE IF EXISTS `search_query`");
        _db.execSQL("DROP TABLE IF EXISTS `interlocutor`");
        _db.execSQL("DROP TABLE IF EXISTS `user`");
      }

      // Runs for a newly created database and forwards to every registered callback in list order;
      // mCallbacks is null when no callback was registered.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (AppDatabase_Impl.this.mCallbacks != null) {
          // The size is read once before the loop, so callbacks are expected not to change the
          // list while it runs.
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Called when the database is opened: enables foreign keys and notifies the callbacks.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Keeps this connection as the superclass's open database before the tracker is set up and
        // before any callback runs.
        AppDatabase_Impl.this.mDatabase = _db;
        // SQLite starts each connection with foreign key enforcement off, so without this line
        // none of the CASCADE or SET DEFAULT actions declared above would take effect.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up change tracking on this connection for the tables listed in
        // createInvalidationTracker.
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        // Callbacks therefore receive a connection on which foreign keys are already enforced.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes any Room FTS sync triggers before the migration steps run.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Compares the expected schema of each table with the one found in the database.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each block builds the expected columns, foreign keys and indices of one table and
        // compares them with what e.u.u.d_2.a returns for that table name on _db. The first
        // mismatch returns a failure holding both descriptions, and the tables after it are not
        // checked.
        final HashMap<String, e.u.u.d_2.a> _columnsPairedBluetoothDevices = new HashMap<String, e.u.u.d_2.a>(9);
        // In every column entry the third argument is true exactly where the DDL says NOT NULL,
        // and the fourth is 1 only for the primary key id; editing createAllTables without editing
        // these entries makes validation fail.
        _columnsPairedBluetoothDevices.put("id", new e.u.u.d_2.a("id", "INTEGER", true, 1, null, 1));
        _columnsPairedBluetoothDevices.put("name", new e.u.u.d_2.a("name", "TEXT", false, 0, null, 1));
        _columnsPairedBluetoothDevices.put("mac_address", new e.u.u.d_2.a("mac_address", "TEXT", false, 0, null, 1));
        _columnsPairedBluetoothDevices.put("iridium_imei", new e.u.u.d_2.a("iridium_imei", "TEXT", false, 0, null, 1));
        _columnsPairedBluetoothDevices.put("gsm_imei", new e.u.u.d_2.a("gsm_imei", "TEXT", false, 0, null, 1));
        _columnsPairedBluetoothDevices.put("first_connection_timestamp", new e.u.u.d_2.a("first_connection_timestamp", "INTEGER", false, 0, null, 1));
        _columnsPairedBluetoothDevices.put("last_connection_timestamp", new e.u.u.d_2.a("last_connection_timestamp", "INTEGER", false, 0, null, 1));
        _columnsPairedBluetoothDevices.put("beacon_type", new e.u.u.d_2.a("beacon_type", "INTEGER", true, 0, null, 1));
        _columnsPairedBluetoothDevices.put("iconColor", new e.u.u.d_2.a("iconColor", "INTEGER", true, 0, null, 1));
        // Left empty because this table declares no foreign keys.
        final HashSet<e.u.u.d_2.b_2> _foreignKeysPairedBluetoothDevices = new HashSet<e.u.u.d_2.b_2>(0);
        final HashSet<e.u.u.d_2.d_3> _indicesPairedBluetoothDevices = new HashSet<e.u.u.d_2.d_3>(1);
        // The boolean is true for UNIQUE indices as in the DDL, and the column list keeps the
        // index column order.
        _indicesPairedBluetoothDevices.add(new e.u.u.d_2.d_3("index_paired_bluetooth_devices_id_mac_address", true, Arrays.asList("id", "mac_address")));
        final e.u.u.d_2 _infoPairedBluetoothDevices = new e.u.u.d_2("paired_bluetooth_devices", _columnsPairedBluetoothDevices, _foreignKeysPairedBluetoothDevices, _indicesPairedBluetoothDevices);
        final e.u.u.d_2 _existingPairedBluetoothDevices = e.u.u.d_2.a(_db, "paired_bluetooth_devices");
        // A failure here goes back to RoomOpenHelper, which is how a migration that leaves this
        // table in a different shape gets reported.
        if (! _infoPairedBluetoothDevices.equals(_existingPairedBluetoothDevices)) {
          // The message names the table and its entity class and prints the expected description
          // above the one found.
          return new RoomOpenHelper.ValidationResult(false, "paired_bluetooth_devices(com.norvaria.lookoutmessenger.data_sources.database.entities.BluetoothDevice).\n"
                  + " Expected:\n" + _infoPairedBluetoothDevices + "\n"
                  + " Found:\n" + _existingPairedBluetoothDevices);
        }
        final HashMap<String, e.u.u.d_2.a> _columnsDialogs = new HashMap<String, e.u.u.d_2.a>(12);
        _columnsDialogs.put("id", new e.u.u.d_2.a("id", "INTEGER", true, 1, null, 1));
        _columnsDialogs.put("created_dt", new e.u.u.d_2.a("created_dt", "INTEGER", true, 0, null, 1));
        _columnsDialogs.put("beacon_id", new e.u.u.d_2.a("beacon_id", "INTEGER", true, 0, null, 1));
        _columnsDialogs.put("interlocutor_id", new e.u.u.d_2.a("interlocutor_id", "INTEGER", true, 0, null, 1));
        _columnsDialogs.put("unread_messages_count", new e.u.u.d_2.a("unread_messages_count", "INTEGER", true, 0, null, 1));
        _columnsDialogs.put("is_muted", new e.u.u.d_2.a("is_muted", "INTEGER", true, 0, null, 1));
        _columnsDialogs.put("is_pinned", new e.u.u.d_2.a("is_pinned", "INTEGER", true, 0, null, 1));
        _columnsDialogs.put("last_message_id", new e.u.u.d_2.a("last_message_id", "INTEGER", false, 0, null, 1));
        _columnsDialogs.put("draft", new e.u.u.d_2.a("draft", "TEXT", false, 0, null, 1));
        _columnsDialogs.put("is_can_user_control_mute", new e.u.u.d_2.a("is_can_user_control_mute", "INTEGER", true, 0, null, 1));
        _columnsDialogs.put("is_can_user_control_pin", new e.u.u.d_2.a("is_can_user_control_pin", "INTEGER", true, 0, null, 1));
        _columnsDialogs.put("is_can_user_messaging", new e.u.u.d_2.a("is_can_user_messaging", "INTEGER", true, 0, null, 1));
        final HashSet<e.u.u.d_2.b_2> _foreignKeysDialogs = new HashSet<e.u.u.d_2.b_2>(3);
        // The second string matches the DDL's ON DELETE action and the third its ON UPDATE action:
        // the messages key below has SET DEFAULT second because it is declared ON DELETE SET
        // DEFAULT with ON UPDATE CASCADE.
        _foreignKeysDialogs.add(new e.u.u.d_2.b_2("paired_bluetooth_devices", "CASCADE", "CASCADE", Arrays.asList("beacon_id"), Arrays.asList("id")));
        _foreignKeysDialogs.add(new e.u.u.d_2.b_2("messages", "SET DEFAULT", "CASCADE", Arrays.asList("last_message_id"), Arrays.asList("id")));
        _foreignKeysDialogs.add(new e.u.u.d_2.b_2("interlocutor", "CASCADE", "CASCADE", Arrays.asList("interlocutor_id"), Arrays.asList("id")));
        final HashSet<e.u.u.d_2.d_3> _indicesDialogs = new HashSet<e.u.u.d_2.d_3>(4);
        _indicesDialogs.add(new e.u.u.d_2.d_3("index_dialogs_id", true, Arrays.asList("id")));
        _indicesDialogs.add(new e.u.u.d_2.d_3("index_dialogs_beacon_id", false, Arrays.asList("beacon_id")));
        _indicesDialogs.add(new e.u.u.d_2.d_3("index_dialogs_last_message_id", false, Arrays.asList("last_message_id")));
        _indicesDialogs.add(new e.u.u.d_2.d_3("index_dialogs_interlocutor_id", false, Arrays.asList("interlocutor_id")));
        final e.u.u.d_2 _infoDialogs = new e.u.u.d_2("dialogs", _columnsDialogs, _foreignKeysDialogs, _indicesDialogs);
        final e.u.u.d_2 _existingDialogs = e.u.u.d_2.a(_db, "dialogs");
        if (! _infoDialogs.equals(_existingDialogs)) {
          return new RoomOpenHelper.ValidationResult(false, "dialogs(com.norvaria.lookoutmessenger.data_sources.database.entities.Dialog).\n"
                  + " Expected:\n" + _infoDialogs + "\n"
                  + " Found:\n" + _existingDialogs);
        }
        // Two columns, one foreign key to messages and two indices, matching the favorite_messages
        // DDL.
        final HashMap<String, e.u.u.d_2.a> _columnsFavoriteMessages = new HashMap<String, e.u.u.d_2.a>(2);
        _columnsFavoriteMessages.put("id", new e.u.u.d_2.a("id", "INTEGER", true, 1, null, 1));
        _columnsFavoriteMessages.put("message_id", new e.u.u.d_2.a("message_id", "INTEGER", true, 0, null, 1));
        final HashSet<e.u.u.d_2.b_2> _foreignKeysFavoriteMessages = new HashSet<e.u.u.d_2.b_2>(1);
        _foreignKeysFavoriteMessages.add(new e.u.u.d_2.b_2("messages", "CASCADE", "CASCADE", Arrays.asList("message_id"), Arrays.asList("id")));
        final HashSet<e.u.u.d_2.d_3> _indicesFavoriteMessages = new HashSet<e.u.u.d_2.d_3>(2);
        _indicesFavoriteMessages.add(new e.u.u.d_2.d_3("index_favorite_messages_id", true, Arrays.asList("id")));
        _indicesFavoriteMessages.add(new e.u.u.d_2.d_3("index_favorite_messages_message_id", false, Arrays.asList("message_id")));
        final e.u.u.d_2 _infoFavoriteMessages = new e.u.u.d_2("favorite_messages", _columnsFavoriteMessages, _foreignKeysFavoriteMessages, _indicesFavoriteMessages);
        final e.u.u.d_2 _existingFavoriteMessages = e.u.u.d_2.a(_db, "favorite_messages");
        if (! _infoFavoriteMessages.equals(_existingFavoriteMessages)) {
          return new RoomOpenHelper.ValidationResult(false, "favorite_messages(com.norvaria.lookoutmessenger.data_sources.database.entities.FavoriteMessage).\n"
                  + " Expected:\n" + _infoFavoriteMessages + "\n"
                  + " Found:\n" + _existingFavoriteMessages);
        }
        // Eleven columns; content is the only TEXT column, and the two send timestamps are the
        // only nullable ones.
        final HashMap<String, e.u.u.d_2.a> _columnsMessages = new HashMap<String, e.u.u.d_2.a>(11);
        _columnsMessages.put("id", new e.u.u.d_2.a("id", "INTEGER", true, 1, null, 1));
        _columnsMessages.put("incoming", new e.u.u.d_2.a("incoming", "INTEGER", true, 0, null, 1));
        _columnsMessages.put("dialog_id", new e.u.u.d_2.a("dialog_id", "INTEGER", true, 0, null, 1));
        _columnsMessages.put("content", new e.u.u.d_2.a("content", "TEXT", true, 0, null, 1));
        _columnsMessages.put("create_dt", new e.u.u.d_2.a("create_dt", "INTEGER", true, 0, null, 1));
        _columnsMessages.put("state", new e.u.u.d_2.a("state", "INTEGER", true, 0, null, 1));
        _columnsMessages.put("send_to_beacon_dt", new e.u.u.d_2.a("send_to_beacon_dt", "INTEGER", false, 0, null, 1));
        _columnsMessages.put("send_to_server_dt", new e.u.u.d_2.a("send_to_server_dt", "INTEGER", false, 0, null, 1));
        _columnsMessages.put("is_stared", new e.u.u.d_2.a("is_stared", "INTEGER", true, 0, null, 1));
        _columnsMessages.put("is_shown", new e.u.u.d_2.a("is_shown", "INTEGER", true, 0, null, 1));
        _columnsMessages.put("is_read", new e.u.u.d_2.a("is_read", "INTEGER", true, 0, null, 1));
        final HashSet<e.u.u.d_2.b_2> _foreignKeysMessages = new HashSet<e.u.u.d_2.b_2>(1);
        _foreignKeysMessages.add(new e.u.u.d_2.b_2("dialogs", "CASCADE", "CASCADE", Arrays.asList("dialog_id"), Arrays.asList("id")));
        final HashSet<e.u.u.d_2.d_3> _indicesMessages = new HashSet<e.u.u.d_2.d_3>(2);
        _indicesMessages.add(new e.u.u.d_2.d_3("index_messages_id", true, Arrays.asList("id")));
        _indicesMessages.add(new e.u.u.d_2.d_3("index_messages_dialog_id", false, Arrays.asList("dialog_id")));
        final e.u.u.d_2 _infoMessages = new e.u.u.d_2("messages", _columnsMessages, _foreignKeysMessages, _indicesMessages);
        final e.u.u.d_2 _existingMessages = e.u.u.d_2.a(_db, "messages");
        if (! _infoMessages.equals(_existingMessages)) {
          return new RoomOpenHelper.ValidationResult(false, "messages(com.norvaria.lookoutmessenger.data_sources.database.entities.Message).\n"
                  + " Expected:\n" + _infoMessages + "\n"
                  + " Found:\n" + _existingMessages);
        }
        // No foreign keys and no indices, so both sets stay empty.
        final HashMap<String, e.u.u.d_2.a> _columnsSearchQuery = new HashMap<String, e.u.u.d_2.a>(4);
        _columnsSearchQuery.put("id", new e.u.u.d_2.a("id", "INTEGER", true, 1, null, 1));
        _columnsSearchQuery.put("search_text", new e.u.u.d_2.a("search_text", "TEXT", true, 0, null, 1));
        _columnsSearchQuery.put("created_dt", new e.u.u.d_2.a("created_dt", "INTEGER", true, 0, null, 1));
        _columnsSearchQuery.put("last_search_dt", new e.u.u.d_2.a("last_search_dt", "INTEGER", true, 0, null, 1));
        final HashSet<e.u.u.d_2.b_2> _foreignKeysSearchQuery = new HashSet<e.u.u.d_2.b_2>(0);
        final HashSet<e.u.u.d_2.d_3> _indicesSearchQuery = new HashSet<e.u.u.d_2.d_3>(0);
        final e.u.u.d_2 _infoSearchQuery = new e.u.u.d_2("search_query", _columnsSearchQuery, _foreignKeysSearchQuery, _indicesSearchQuery);
        final e.u.u.d_2 _existingSearchQuery = e.u.u.d_2.a(_db, "search_query");
        if (! _infoSearchQuery.equals(_existingSearchQuery)) {
          return new RoomOpenHelper.ValidationResult(false, "search_query(com.norvaria.lookoutmessenger.data_sources.database.entities.SearchQuery).\n"
                  + " Expected:\n" + _infoSearchQuery + "\n"
                  + " Found:\n" + _existingSearchQuery);
        }
        final HashMap<String, e.u.u.d_2.a> _columnsInterlocutor = new HashMap<String, e.u.u.d_2.a>(6);
        _columnsInterlocutor.put("id", new e.u.u.d_2.a("id", "INTEGER", true, 1, null, 1));
        _columnsInterlocutor.put("name", new e.u.u.d_2.a("name", "TEXT", true, 0, null, 1));
        _columnsInterlocutor.put("created_dt", new e.u.u.d_2.a("created_dt", "INTEGER", true, 0, null, 1));
        _columnsInterlocutor.put("avatar_path", new e.u.u.d_2.a("avatar_path", "TEXT", false, 0, null, 1));
        _columnsInterlocutor.put("interlocutor_imei", new e.u.u.d_2.a("interlocutor_imei", "TEXT", false, 0, null, 1));
        _columnsInterlocutor.put("is_service_chat", new e.u.u.d_2.a("is_service_chat", "INTEGER", true, 0, null, 1));
        final HashSet<e.u.u.d_2.b_2> _foreignKeysInterlocutor = new HashSet<e.u.u.d_2.b_2>(0);
        // Four indices, two of them unique, matching the interlocutor DDL.
        final HashSet<e.u.u.d_2.d_3> _indicesInterlocutor = new HashSet<e.u.u.d_2.d_3>(4);
        _indicesInterlocutor.add(new e.u.u.d_2.d_3("index_interlocutor_id", true, Arrays.asList("id")));
        _indicesInterlocutor.add(new e.u.u.d_2.d_3("index_interlocutor_id_interlocutor_imei", true, Arrays.asList("id", "interlocutor_imei")));
        _indicesInterlocutor.add(new e.u.u.d_2.d_3("index_interlocutor_id_name", false, Arrays.asList("id", "name")));
        _indicesInterlocutor.add(new e.u.u.d_2.d_3("index_interlocutor_id_avatar_path", false, Arrays.asList("id", "avatar_path")));
        final e.u.u.d_2 _infoInterlocutor = new e.u.u.d_2("interlocutor", _columnsInterlocutor, _foreignKeysInterlocutor, _indicesInterlocutor);
        final e.u.u.d_2 _existingInterlocutor = e.u.u.d_2.a(_db, "interlocutor");
        if (! _infoInterlocutor.equals(_existingInterlocutor)) {
          return new RoomOpenHelper.ValidationResult(false, "interlocutor(com.norvaria.lookoutmessenger.data_sources.database.entities.Interlocutor).\n"
                  + " Expected:\n" + _infoInterlocutor + "\n"
                  + " Found:\n" + _existingInterlocutor);
        }
        final HashMap<String, e.u.u.d_2.a> _columnsUser = new HashMap<String, e.u.u.d_2.a>(2);
        _columnsUser.put("id", new e.u.u.d_2.a("id", "INTEGER", true, 1, null, 1));
        _columnsUser.put("last_connected_beacon_id", new e.u.u.d_2.a("last_connected_beacon_id", "INTEGER", false, 0, null, 1));
        final HashSet<e.u.u.d_2.b_2> _foreignKeysUser = new HashSet<e.u.u.d_2.b_2>(1);
        // SET DEFAULT as the delete action matches ON DELETE SET DEFAULT in the user DDL.
        _foreignKeysUser.add(new e.u.u.d_2.b_2("paired_bluetooth_devices", "SET DEFAULT", "CASCADE", Arrays.asList("last_connected_beacon_id"), Arrays.asList("id")));
        final HashSet<e.u.u.d_2.d_3> _indicesUser = new HashSet<e.u.u.d_2.d_3>(0);
        final e.u.u.d_2 _infoUser = new e.u.u.d_2("user", _columnsUser, _foreignKeysUser, _indicesUser);
        final e.u.u.d_2 _existingUser = e.u.u.d_2.a(_db, "user");
        if (! _infoUser.equals(_existingUser)) {
          return new RoomOpenHelper.ValidationResult(false, "user(com.norvaria.lookoutmessenger.data_sources.database.entities.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        // Reached only when all seven tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "209d9f0f87db1dea3c097ec08c1afdf9", "fa2c1ffa88a730996a6baf5765694f44");
    // The name is passed on unchanged, null included; only a null context stops creation.
    final Context _context = configuration.context;
    final String _name = configuration.name;
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // Attaches the RoomOpenHelper callback, so every create, upgrade and open of the file goes
    // through the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build();
    // The factory from the configuration decides which helper implementation is used; this method
    // only returns it.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Empties every table in one transaction, with foreign keys checked only at its end.
  @Override
  public void clearAllTables() {
    // Rejects a call from the main thread unless the configuration allows main thread queries,
    // because the deletes and VACUUM below block.
    super.assertNotMainThread();
    final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // With foreign keys on, this delete already cascades to dialogs and through them to messages
      // and favorite_messages, and it sets user.last_connected_beacon_id to NULL; the later
      // deletes clear whatever remains.
      _db.execSQL("DELETE FROM `paired_bluetooth_devices`");
      _db.execSQL("DELETE FROM `dialogs`");
      _db.execSQL("DELETE FROM `favorite_messages`");
      _db.execSQL("DELETE FROM `messages`");
      _db.execSQL("DELETE FROM `search_query`");
      _db.execSQL("DELETE FROM `interlocutor`");
      _db.execSQL("DELETE FROM `user`");
      // Without this call, endTransaction below rolls every delete back.
      super.setTransactionSuccessful();
    } finally {
      // Runs even when a delete throws, so the transaction is always closed.
      super.endTransaction();
      // Forces a full WAL checkpoint so the deletions reach the main database file; the cursor is
      // closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so the vacuum is skipped when this call was
      // nested in an outer transaction that is still open; otherwise it shrinks the file.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Both maps are empty because no shadow tables or views are declared in this schema.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Lists the same seven tables as the schema; a table left out here would not notify observers
    // when its rows change.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "paired_bluetooth_devices","dialogs","favorite_messages","messages","search_query","interlocutor","user");
  }

  /**
   * Returns the one PairedDeviceDaoImpl for this database. After the first call the unlocked read
   * serves every caller, and the second null check inside the lock stops two racing threads from
   * each building one.
   */
  @Override
  public PairedDeviceDao dialogDao() {
    if (_pairedDeviceDao != null) {
      return _pairedDeviceDao;
    } else {
      synchronized(this) {
        if(_pairedDeviceDao == null) {
          _pairedDeviceDao = new PairedDeviceDaoImpl(this);
        }
        return _pairedDeviceDao;
      }
    }
  }

  /**
   * Despite its name, this returns the DialogDao instance cached in
   * _dialogDao, using the same double-checked locking as above.
   */
  @Override
  public DialogDao messageDao() {
    if (_dialogDao != null) {
      return _dialogDao;
    } else {
      synchronized(this) {
        // Example: two threads both read null and enter the lock in turn; the first builds the
        // DialogDao, and the second finds the field set and returns the same object.
        if(_dialogDao == null) {
          _dialogDao = new DialogDao(this);
        }
        return _dialogDao;
      }
    }
  }

  /**
   * Returns the cached InterlocutorDao_Impl as a DialogDao2, created on the first call under the
   * same lock.
   */
  @Override
  public DialogDao2 userDao() {
    if (_interlocutorDao != null) {
      return _interlocutorDao;
    } else {
      synchronized(this) {
        if(_interlocutorDao == null) {
          _interlocutorDao = new InterlocutorDao_Impl(this);
        }
        return _interlocutorDao;
      }
    }
  }

  /**
   * Returns the cached MessageDao3 as a MessageDao2, built once in the same way.
   */
  @Override
  public MessageDao2 settingsDao() {
    if (_messageDao != null) {
      return _messageDao;
    } else {
      synchronized(this) {
        if(_messageDao == null) {
          _messageDao = new MessageDao3(this);
        }
        return _messageDao;
      }
    }
  }

  /**
   * Returns the cached UserDaoImpl as a UserDao, built once in the same way.
   */
  @Override
  public UserDao attachmentDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDaoImpl(this);
        }
        return _userDao;
      }
    }
  }
}

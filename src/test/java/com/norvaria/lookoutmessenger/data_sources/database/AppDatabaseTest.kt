/*
 * Checks that AppDatabase opens at schema version 9 and accepts an existing database file only
 * when its tables match that schema. Each test first creates the user table in the database file
 * with plain SQLiteDatabase, then opens the file through Room and either checks the version and
 * the table list or expects the schema check to refuse the file.
 */
package com.norvaria.lookoutmessenger.data_sources.database

import android.database.sqlite.SQLiteDatabase
import com.norvaria.lookoutmessenger.AppStart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun closeDatabase() = AppStart.reset()

    // A file that already holds a table is checked against schema 9 before Room takes it over.
    private fun precreateUserTable(sql: String) {
        // This file name must be the one AppDatabase opens; otherwise Room would create a new file
        // and skip the check.
        val file = context.getDatabasePath("lookout_messenger_database")
        file.parentFile!!.mkdirs()
        // use closes the plain connection before Room opens the same file.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { it.execSQL(sql) }
    }

    @Test
    fun schema9OpensAndAcceptsAMatchingTable() {
        precreateUserTable("CREATE TABLE `user` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `last_connected_beacon_id` INTEGER, FOREIGN KEY(`last_connected_beacon_id`) REFERENCES `paired_bluetooth_devices`(`id`) ON UPDATE CASCADE ON DELETE SET DEFAULT )")
        // Asking for writableDatabase is what makes Room open the file and validate it.
        val db = AppDatabase.getDatabase(context).openHelper.writableDatabase
        assertEquals(9, db.version)
        db.query("SELECT name FROM sqlite_master WHERE type = 'table' AND name IN ('paired_bluetooth_devices', 'dialogs', 'favorite_messages', 'messages', 'search_query', 'interlocutor', 'user')").use {
            // All seven tables must exist: the precreated user table and the six Room creates.
            assertEquals(7, it.count)
        }
    }

    @Test
    fun aTableThatDiffersFromSchema9IsRefused() {
        // Making last_connected_beacon_id TEXT instead of INTEGER, and dropping the foreign key,
        // makes the table differ from the one Room expects.
        precreateUserTable("CREATE TABLE `user` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `last_connected_beacon_id` TEXT)")
        val error = assertThrows(IllegalStateException::class.java) {
            AppDatabase.getDatabase(context).openHelper.writableDatabase
        }
        // The error names both the table and the entity class it failed to match.
        assertTrue(error.message!!.contains("user(com.norvaria.lookoutmessenger.data_sources.database.entities.User)"))
    }
}

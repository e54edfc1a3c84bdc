/*
 * Room database for the app, built once on first request and shared through the volatile instance.
 * Companion.getDatabase does the build inside a lock, so concurrent callers get the same object.
 * The abstract accessors return the five DAO types that Room generates implementations for.
 */
package com.norvaria.lookoutmessenger.data_sources.database;

import android.content.Context;

import app.dao.DialogDao2;
import app.dao.DialogDao;
import app.dao.MessageDao2;
import app.dao.PairedDeviceDao;
import app.dao.UserDao;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class AppDatabase extends RoomDatabase {
   public static final AppDatabase.Companion Companion = new AppDatabase.Companion((DefaultConstructorMarker)null);
   /**
    * Written only inside the Companion lock; volatile makes the stored reference visible to other
    * threads.
    */
   public static volatile AppDatabase instance;

   // Kotlin callers reach the Companion's getDatabase through this
   public static AppDatabase getDatabase(Context context) {
      return Companion.getDatabase(context);
   }

   public abstract PairedDeviceDao dialogDao();

   public abstract DialogDao messageDao();

   public abstract UserDao attachmentDao();

   public abstract DialogDao2 userDao();

   public abstract MessageDao2 settingsDao();

   public static final class Companion {
      public Companion(DefaultConstructorMarker marker) {
      }

      public final AppDatabase getDatabase(Context context) {
         if (context == null) {
            Intrinsics.checkNotNullParameter(context, "context");
            throw null;
         }
         AppDatabase result;
         // Locks on the single Companion object, so two threads cannot build two databases; every
         // call takes the lock, even after the build.
         synchronized(this) {
            result = instance;
            if (result == null) {
               // The application context is used so the database does not hold on to the caller's
               // context.
               RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(context.getApplicationContext(),
                       AppDatabase.class, "lookout_messenger_database");
               // When the schema version changes and no migration is given, Room drops and
               // recreates the tables, so stored data is lost.
               builder.fallbackToDestructiveMigration();
               result = builder.build();
               instance = result;
            }

         }

         return result;
      }
   }
}

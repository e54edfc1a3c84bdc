/*
 * Application startup plants Timber's debug tree so the app's Timber log calls produce output.
 */
package com.norvaria.lookoutmessenger;

import android.app.Application;

import timber.log.Timber;

public final class MainApplication extends Application {
   @Override
   public void onCreate() {
      super.onCreate();
      Timber.plant(new Timber.DebugTree());
   }
}

package com.norvaria.lookoutmessenger;

import android.app.Application;

import g.a.a;

public final class MainApplication extends Application {
   @Override
   public void onCreate() {
      super.onCreate();
      // onCreate runs once per process, before any activity, service or receiver is created.
      a.a(new a.b_2());
   }
}

package com.google.research.drishti.framework;

import android.content.Context;

/** Gives the native side the application context once, before the first graph is made. */
public final class AndroidContextInitializer {
  private static Context applicationContext;

  private AndroidContextInitializer() {}

  public static synchronized void initialize(Context context) {
    if (applicationContext == null) {
      applicationContext = context.getApplicationContext();
      AndroidAssetUtil.initializeNativeAssetManager(applicationContext);
    }
  }
}

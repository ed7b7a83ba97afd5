package com.google.research.drishti.framework;

import android.content.Context;

/** Hands the app's assets to the native side, which loads graphs and models from them. */
public final class AndroidAssetUtil {
  static {
    System.loadLibrary("native");
  }

  private AndroidAssetUtil() {}

  public static boolean initializeNativeAssetManager(Context androidContext) {
    return nativeInitializeAssetManager(androidContext, androidContext.getCacheDir().getAbsolutePath());
  }

  private static native boolean nativeInitializeAssetManager(Context androidContext, String cacheDirPath);
}

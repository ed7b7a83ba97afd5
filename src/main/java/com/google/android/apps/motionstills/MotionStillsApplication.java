/*
 * Reads the build type from the application's manifest metadata at startup, stores it for
 * getBuildType and sets an analytics flag from it. It also creates one process-wide analytics
 * tracker lazily on first request. Missing package info or missing metadata is logged and leaves
 * buildType null.
 */
package com.google.android.apps.motionstills;

import android.app.Application;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * The application class for the MotionStills application.
 */
public class MotionStillsApplication extends Application {
  /**
   * Specifies the types of app this can be.
   */
  public enum BuildType {
    /**
     * Each constant's name string equals its constant name and the metadata value that selects it.
     */
    AR("AR"),
    FISHFOOD("FISHFOOD"),
    DOGFOOD("DOGFOOD"),
    DEV("DEV"),
    RELEASE("RELEASE");

    private final String name;

    BuildType(String name) {
      this.name = name;
    }

    public final String getName() {
      return name;
    }
  }

  private static final String logTag = MotionStillsApplication.class.getSimpleName();
  /**
   * Set in onCreate; getGlobalTracker needs it, so it must not be called before the application is
   * created.
   */
  private static GoogleAnalytics analytics;
  private static Tracker globalTracker;

  private BuildType buildType;

  @Override
  public void onCreate() {
    super.onCreate();

    Log.d(logTag, "onCreate");

    analytics = GoogleAnalytics.getInstance(this);

    // Read the build type from the manifest's metadata.
    try {
      String metadataBuildType =
          getPackageManager()
              .getApplicationInfo("com.google.android.apps.motionstills", PackageManager.GET_META_DATA)
              .metaData
              .getString("com.google.android.apps.motionstills.config.BuildType");
      Log.d(logTag, "Build type: " + metadataBuildType);
      // A missing key gives null, and switching on null throws NullPointerException, which is
      // caught below. An unrecognized string throws IllegalArgumentException, which is not caught
      // and leaves onCreate.
      switch (metadataBuildType) {
        case "AR":
          buildType = BuildType.AR;
          break;
        case "FISHFOOD":
          buildType = BuildType.FISHFOOD;
          break;
        case "DOGFOOD":
          buildType = BuildType.DOGFOOD;
          break;
        case "DEV":
          buildType = BuildType.DEV;
          break;
        case "RELEASE":
          buildType = BuildType.RELEASE;
          break;
        default:
          throw new IllegalArgumentException("invalid build type " + metadataBuildType);
      }

      // FISHFOOD and DEV builds turn the analytics flag on, all others turn it off.
      if (metadataBuildType.equals("FISHFOOD") || metadataBuildType.equals("DEV")) {
        analytics.a(true);
      } else {
        analytics.a(false);
      }
    } catch (PackageManager.NameNotFoundException e) {
      Log.e(logTag, "Failed to load metadata, NameNotFound: " + e.getMessage());
    } catch (NullPointerException e) {
      Log.e(logTag, "Failed to load metadata, NullPointer: " + e.getMessage());
    }
  }

  /** Get the global tracker */
  public final synchronized Tracker getGlobalTracker() {
    if (globalTracker == null) {
      globalTracker = analytics.newTracker(ConfigResIds.global_tracker);
    }
    return globalTracker;
  }

  /** Get the Build type of the App. */
  public final BuildType getBuildType() {
    return buildType;
  }
}

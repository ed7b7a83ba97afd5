/*
 * Checks the settings screen through Robolectric from four sides. The gallery's settings button
 * must start SettingsActivity, and choices made by tapping its rows must reach Config at once and
 * be read back from the default shared preferences on the next gallery start.
 * SettingsFragment.applyPreference must map each stored value onto its Config setter, and the link
 * rows must start the expected activities. The tap helper finds a row by comparing list items with
 * the fragment's Preference objects, and restoreConfig sets Config's static values back after each
 * test so none carries into the next.
 */
package com.google.android.apps.motionstills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.google.android.libraries.social.licenses.LicenseMenuActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

  @After
  public void restoreConfig() {
    Config.setGifSize(Config.GifSize.LARGE);
    Config.setWatermarkEnabled(false);
    Config.setSharedClipDurationUs(3000000);
    Config.setSaveSharedClipsToGallery(false);
    Config.setPlaySingleClip(false);
    Config.setShowArPlacementHelp(true);
    Config.setShowArGesturesHelp(true);
  }

  @Test
  public void cameraSettingsButtonOpensSettingsWhoseChoicesReachConfigAndTheNextStart() {
    Device.addCamerasAndSensors(RuntimeEnvironment.getApplication());
    GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
    gallery.findViewById(ViewIds.settings).performClick();
    SettingsActivity settings = open(shadowOf(gallery).getNextStartedActivity());

    tap(settings, "pref_key_watermark");
    tap(settings, "pref_key_gif_quality");
    // Lets the dialog opened by the tap show before its list is used; position 1 is the second
    // choice, which the asserts below expect to be MEDIUM.
    shadowOf(Looper.getMainLooper()).idle();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
    // Runs what the item click posted, so the chosen size has reached Config before it is checked.
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(Config.isWatermarkEnabled());
    assertEquals(Config.GifSize.MEDIUM, Config.getGifSize());

    // With the in-memory Config reset here, the asserts after the next gallery start can pass only
    // if that start reloads the chosen values from stored preferences.
    restoreConfig();
    Robolectric.buildActivity(GalleryActivity.class).setup();
    assertTrue(Config.isWatermarkEnabled());
    assertEquals(Config.GifSize.MEDIUM, Config.getGifSize());
  }

  @Test
  public void eachStoredChoiceSetsItsConfigValueAndClickOnlyRowsNone() {
    SharedPreferences prefs =
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    // commit writes synchronously, so getAll below already sees these values; "1X" is expected to
    // become a shared clip duration of 0 µs and "low" to become GifSize.SMALL.
    prefs.edit().putString("pref_key_gif_quality", "low")
        .putString("pref_key_repeat_shared_clips", "1X")
        .putBoolean("pref_key_save_shared_clips_to_gallery", true)
        .putBoolean("pref_key_play_single_clip", true)
        .putBoolean("pref_show_ar_placement_help", false)
        .putBoolean("pref_show_ar_gestures_help", false).commit();
    for (String key : prefs.getAll().keySet()) {
      SettingsFragment.applyPreference(prefs, key);
    }
    // These keys name rows that only react to clicks; applying them must leave the values set by
    // the loop above unchanged, as the asserts below confirm.
    for (String key : new String[] {"pref_key_unhide_all_clips", "pref_key_send_feedback",
        "pref_key_tos", "pref_key_privacy", "pref_key_licenses"}) {
      SettingsFragment.applyPreference(prefs, key);
    }

    assertEquals(Config.GifSize.SMALL, Config.getGifSize());
    assertEquals(0, Config.getSharedClipDurationUs());
    assertTrue(Config.isSaveSharedClipsToGallery());
    assertTrue(Config.isPlaySingleClip());
    assertFalse(Config.isShowArPlacementHelp());
    assertFalse(Config.isShowArGesturesHelp());
  }

  @Test
  public void termsAndPrivacyRowsOpenTheirPages() {
    SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    tap(settings, "pref_key_tos");
    Intent terms = shadowOf(settings).getNextStartedActivity();
    tap(settings, "pref_key_privacy");
    Intent privacy = shadowOf(settings).getNextStartedActivity();

    assertEquals(Intent.ACTION_VIEW, terms.getAction());
    assertEquals("https://www.google.com/policies/terms/", terms.getDataString());
    assertEquals(Intent.ACTION_VIEW, privacy.getAction());
    assertEquals("https://www.google.com/policies/privacy/", privacy.getDataString());
  }

  @Test
  public void licencesRowOpensTheLicencesScreen() {
    SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    tap(settings, "pref_key_licenses");
    Intent intent = shadowOf(settings).getNextStartedActivity();

    assertEquals(LicenseMenuActivity.class.getName(), intent.getComponent().getClassName());
  }

  private static SettingsActivity open(Intent intent) {
    assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
    return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
  }

  /** Taps the settings row of the preference with this key. */
  private static void tap(SettingsActivity settings, String key) {
    SettingsFragment fragment =
        (SettingsFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
    ListView list = (ListView) settings.findViewById(android.R.id.list);
    for (int i = 0; i < list.getAdapter().getCount(); i++) {
      // Items are compared by identity with the Preference object, so a key missing from the
      // screen taps nothing and fails only later at an assert; position and id are both passed as
      // i.
      if (list.getAdapter().getItem(i) == fragment.findPreference(key)) {
        list.performItemClick(null, i, i);
      }
    }
  }
}

/*
 * Shows the settings screen from ConfigResIds.preferences and wires the terms, privacy and
 * licenses entries to listeners that call back into openTermsPage, openPrivacyPage and
 * openLicenses. While resumed it listens for preference changes and passes each changed key to
 * applyPreference, which copies the stored value into Config; being static, applyPreference needs
 * no fragment instance. Listening starts in onResume and stops in onPause, so changes made while
 * paused are not applied by this fragment.
 */
package com.google.android.apps.motionstills;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.google.android.libraries.social.licenses.LicenseMenuActivity;

public class SettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {
	
	private static final String TAG = SettingsFragment.class.getSimpleName();
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(ConfigResIds.preferences);
		// Each of these keys must exist in the loaded preferences, since findPreference returns
		// null for a missing key and the chained call would then fail.
		findPreference("pref_key_tos").setOnPreferenceClickListener(new TosClickListener(this));
		findPreference("pref_key_privacy").setOnPreferenceClickListener(new PrivacyClickListener(this));
		findPreference("pref_key_licenses").setOnPreferenceClickListener(new LicensesClickListener(this));
	}
	
	final void openTermsPage() {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com/policies/terms/")));
	}
	
	final void openPrivacyPage() {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com/policies/privacy/")));
	}
	
	final void openLicenses() {
		startActivity(new Intent(getActivity(), LicenseMenuActivity.class));
	}
	
	public void onResume() {
		super.onResume();
		// Paired with the unregister in onPause so the fragment is not left registered after it
		// pauses.
		getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	}
	
	public void onPause() {
		super.onPause();
		getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
	}
	
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		applyPreference(sharedPreferences, key);
	}
	
	public static void applyPreference(SharedPreferences sharedPrefs, String key) {
		// The feedback key changes no setting here.
		if (!key.equals("pref_key_send_feedback")) {
			if (key.equals("pref_key_gif_quality")) {
				String value;
				// A missing value reads as large, and any value other than low or medium, large
				// included, selects LARGE; e.g. medium gives MEDIUM and an unknown high gives
				// LARGE.
				value = sharedPrefs.getString(key, "large");
				if (value.equals("low")) {
					Config.setGifSize(Config.GifSize.SMALL);
				} else if (value.equals("medium")) {
					Config.setGifSize(Config.GifSize.MEDIUM);
				} else {
					Config.setGifSize(Config.GifSize.LARGE);
				}
			} else if (key.equals("pref_key_watermark")) {
				Config.setWatermarkEnabled(sharedPrefs.getBoolean(key, false));
			} else if (key.equals("pref_key_repeat_shared_clips")) {
				String repeatValue = sharedPrefs.getString(key, null);
				// "1X" sets a shared clip duration of 0; every other value sets 3000000 us.
				if (repeatValue.equals("1X")) {
					Config.setSharedClipDurationUs(0);
				} else {
					Config.setSharedClipDurationUs(3000000);
				}
			} else if (key.equals("pref_key_save_shared_clips_to_gallery")) {
				// The current Config value is the default, so a key with no stored value leaves
				// Config as it was.
				Config.setSaveSharedClipsToGallery(sharedPrefs.getBoolean(key, Config.isSaveSharedClipsToGallery()));
			} else if (key.equals("pref_key_play_single_clip")) {
				Config.setPlaySingleClip(sharedPrefs.getBoolean(key, Config.isPlaySingleClip()));
			} else if (!key.equals("pref_key_unhide_all_clips") && !key.equals("pref_key_tos")
					&& !key.equals("pref_key_privacy") && !key.equals("pref_key_licenses")) {
				if (key.equals("pref_show_ar_placement_help")) {
					Config.setShowArPlacementHelp(sharedPrefs.getBoolean(key, true));
				} else if (key.equals("pref_show_ar_gestures_help")) {
					Config.setShowArGesturesHelp(sharedPrefs.getBoolean(key, true));
				}
			}
		}
	}
}

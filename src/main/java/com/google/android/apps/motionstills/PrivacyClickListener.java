/*
 * Forwards a click on the privacy preference to SettingsFragment.openPrivacyPage; returning true
 * marks the click as handled.
 */
package com.google.android.apps.motionstills;

import android.preference.Preference;

final class PrivacyClickListener implements Preference.OnPreferenceClickListener {

	private final SettingsFragment fragment;

	PrivacyClickListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}
	
	public final boolean onPreferenceClick(Preference preference) {
		fragment.openPrivacyPage();
		return true;
	}
}

/*
 * Forwards a click on the licenses preference to SettingsFragment.openLicenses; returning true
 * marks the click as handled.
 */
package com.google.android.apps.motionstills;

import android.preference.Preference;

final class LicensesClickListener implements Preference.OnPreferenceClickListener {

	private final SettingsFragment fragment;

	LicensesClickListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}
	
	public final boolean onPreferenceClick(Preference preference) {
		fragment.openLicenses();
		return true;
	}
}

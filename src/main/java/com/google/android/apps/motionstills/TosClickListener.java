/*
 * Forwards a click on the terms preference to SettingsFragment.openTermsPage; returning true marks
 * the click as handled.
 */
package com.google.android.apps.motionstills;

import android.preference.Preference;

final class TosClickListener implements Preference.OnPreferenceClickListener {
	
	private final SettingsFragment fragment;

	TosClickListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}
	
	public final boolean onPreferenceClick(Preference preference) {
		fragment.openTermsPage();
		return true;
	}
}

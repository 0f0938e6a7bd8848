/*
 * Builds the top settings screen from R.xml.main_settings: one alarm on/off checkbox and two
 * entries that open other screens. Flipping the checkbox stores the new value through
 * AppPreferences and enables the entry leading to UserSettingActivity only while alarms are on.
 * The contact entry opens ContactUs whatever the checkbox says.
 */
package com.quatalix.scalendar;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

public class UserMainSettingActivity extends PreferenceActivity {
	CheckBoxPreference startAlarm;
	Preference configure;
	Preference contactUs;
	protected AppPreferences appPrefs;
	SharedPreferences sharedPrefs;
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		addPreferencesFromResource(R.xml.main_settings);

		appPrefs = new AppPreferences(getApplicationContext());
		startAlarm = (CheckBoxPreference) findPreference("setAlarm");
		configure = findPreference("navigateDetails");
		contactUs = findPreference("contactUs");
		// Must follow the three findPreference calls, since it reads startAlarm and changes
		// configure. Here isChecked() is the stored state, so the entry is enabled exactly when
		// the box is on.
		checkSwitchAtStart();
		// change listener for start alarm.
		startAlarm
				.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
					@Override
					public boolean onPreferenceChange(Preference preference,
							Object newValue) {
						// newValue arrives as a Boolean for a checkbox, so parsing its text gives
						// the same true or false. Returning true below lets the checkbox accept
						// the value.
						appPrefs.saveAlarmStatus(Boolean.parseBoolean(newValue
								.toString()));
						// Change listeners run before the checkbox takes newValue, so isChecked()
						// here still returns the old state. That is why checkSwitch enables and
						// disables the opposite way from checkSwitchAtStart.
						checkSwitch();
						return true;
					}
				});

		configure
				.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

					@Override
					public boolean onPreferenceClick(Preference preference) {
						Intent i = new Intent(UserMainSettingActivity.this,UserSettingActivity.class);
						startActivity(i);
						return true;
					}
				});

		contactUs.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			
			@Override
			public boolean onPreferenceClick(Preference preference) {
				Intent intent = new Intent(UserMainSettingActivity.this, ContactUs.class);
				startActivity(intent);
		        return true;
			}
		});
		
	
	}

	// check switch control action
		void checkSwitch() {
			// Example: turning alarms off means isChecked() is still true here, so configure is
			// disabled.
			if (startAlarm.isChecked()) {
				configure.setEnabled(false);
			} else {
				configure.setEnabled(true);
			}
		}

		void checkSwitchAtStart() {
			if (startAlarm.isChecked()) {
				configure.setEnabled(true);
			} else {
				configure.setEnabled(false);
			}
		}

}

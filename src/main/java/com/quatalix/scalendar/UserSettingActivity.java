/*
 * Lets the user pick which date kinds (nom, agiyaras) to be reminded of, whether on the day itself
 * and/or the day before, and at what times. Each checkbox change is stored through AppPreferences
 * at once and re-enables or disables the entries that depend on it. The two times live only as
 * summary text until onBackPressed saves them. onBackPressed then rebuilds every alarm: it reads
 * upcoming dates from SqlHelperClass and schedules one-shot AlarmManager broadcasts to MyReceiver,
 * one request code per kind, timing and index. For any kind or timing that is off, it cancels the
 * whole range of codes.
 */
package com.quatalix.scalendar;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.TimePicker;

import com.quatalix.alarm.MyReceiver;
import com.quatalix.database.SqlHelperClass;

import java.sql.Time;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

@SuppressLint("SimpleDateFormat")
@SuppressWarnings("deprecation")
public class UserSettingActivity extends PreferenceActivity {

	CheckBoxPreference nomPref, agiyarasPref, sameDayPref, dayAgoPref;
	/**
	 * Their summaries hold the reminder times as H:m text, and that text is what onBackPressed
	 * saves and schedules with.
	 */
	Preference sameTimePref, agoTimePref;
	protected AppPreferences appPrefs;
	SharedPreferences sharedPrefs;
	private SqlHelperClass mHelperClass;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		addPreferencesFromResource(R.xml.settings);
		mHelperClass = new SqlHelperClass(UserSettingActivity.this);
		appPrefs = new AppPreferences(getApplicationContext());
		nomPref = (CheckBoxPreference) findPreference("prefNom");
		agiyarasPref = (CheckBoxPreference) findPreference("prefAgiyaras");
		sameDayPref = (CheckBoxPreference) findPreference("prefSameDay");
		dayAgoPref = (CheckBoxPreference) findPreference("prefDaydays");
		sameTimePref = findPreference("prefSameTime");
		agoTimePref = findPreference("prefDayAgoTime");
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences((this));

		
	

		// Needs all six preferences found first. At this point isChecked() gives the stored
		// states.
		checkSwitchAtStart();
		// Shows the last saved times from AppPreferences rather than values from the preference
		// XML.
		sameTimePref.setSummary(appPrefs.getSameTime());
		agoTimePref.setSummary(appPrefs.getAgoTime());

		// change listener for nom Checkbox.
		nomPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
					@Override
					public boolean onPreferenceChange(Preference preference,
							Object newValue) {
						appPrefs.saveNomStatus(Boolean.parseBoolean(newValue
								.toString()));
						// At this point nomPref still holds its old state while agiyarasPref holds
						// its current one, and checkSwitchNom is written for that mix.
						checkSwitchNom();
						return true;
					}
				});

		// change listener for agiyaras Checkbox.
		agiyarasPref
				.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
					@Override
					public boolean onPreferenceChange(Preference preference,
							Object newValue) {
						appPrefs.saveAekStatus(Boolean.parseBoolean(newValue
								.toString()));
						checkSwitchAek();
						return true;
					}
				});

		// change listener for same day Checkbox.
		sameDayPref
				.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

					@Override
					public boolean onPreferenceChange(Preference preference,
							Object newValue) {
						appPrefs.saveSameDayStatus(Boolean.parseBoolean(newValue
								.toString()));
						// sameDayPref still shows its old state, so the time entry is disabled
						// when the box was on and is being turned off.
						checkSwitchSameDay();
						return true;
					}
				});

		// onclick listener for selecting same day alarm time.
		sameTimePref
				.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

					@Override
					public boolean onPreferenceClick(Preference preference) {
						// The dialog opens at the current clock time in 24-hour mode, not at the
						// time already in the summary.
						Calendar mcurrentTime = Calendar.getInstance();
						int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
						int minute = mcurrentTime.get(Calendar.MINUTE);
						TimePickerDialog mTimePicker = new TimePickerDialog(
								preference.getContext(),
								new TimePickerDialog.OnTimeSetListener() {
									@Override
									public void onTimeSet(TimePicker timePicker,int selectedHour, int selectedMinute) {
										// The pick is kept only as summary text without zero
										// padding, so 7 and 5 give "7:5". The alarm setters split
										// that text on the colon.
										preference.setSummary(selectedHour+ ":"+ selectedMinute);
									}
								}, hour, minute, true);
						mTimePicker.setTitle("Select Time");
						mTimePicker.show();
						return true;
					}
				});
		// change listener for one day ago Checkbox.
		dayAgoPref
				.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

					@Override
					public boolean onPreferenceChange(Preference preference,
							Object newValue) {
						appPrefs.saveAgoTimeStatus(Boolean.parseBoolean(newValue
								.toString()));
						// Same old-state rule as the same-day box, applied to the day-before time
						// entry.
						checkSwitchAgoDay();
						return true;
					}
				});
		// onclick listener for selecting one day ago alarm time.
		agoTimePref
				.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

					@Override
					public boolean onPreferenceClick(Preference preference) {
						Calendar mcurrentTime = Calendar.getInstance();
						int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
						int minute = mcurrentTime.get(Calendar.MINUTE);
						TimePickerDialog mTimePicker = new TimePickerDialog(
								preference.getContext(),
								new TimePickerDialog.OnTimeSetListener() {

									@Override
									public void onTimeSet(TimePicker timePicker,
											int selectedHour, int selectedMinute) {
										preference.setSummary(selectedHour + ":"
												+ selectedMinute);
									}
								}, hour, minute, true);
						mTimePicker.setTitle("Select Time");
						mTimePicker.show();
						return true;
					}
				});

	}

	// Check switch Control events
	void checkSwitchSameDay() {
		if (sameDayPref.isChecked()) {
			sameTimePref.setEnabled(false);
		} else {
			sameTimePref.setEnabled(true);
		}
	}

	void checkSwitchAgoDay() {
		if (dayAgoPref.isChecked()) {
			agoTimePref.setEnabled(false);
		} else {
			agoTimePref.setEnabled(true);
		}
	}

	/**
	 * The first branch is nom being turned off while agiyaras is off, which leaves no date kind
	 * selected, so every reminder entry is disabled. Example: old nom on and agiyaras off reaches
	 * that branch. Every other combination leaves at least one kind on after the change.
	 */
	void checkSwitchNom() {
		if (nomPref.isChecked() && !agiyarasPref.isChecked()) {
			sameDayPref.setEnabled(false);
			sameTimePref.setEnabled(false);
			agoTimePref.setEnabled(false);
			dayAgoPref.setEnabled(false);
		} else {
			sameDayPref.setEnabled(true);
			checkTimePref();
			dayAgoPref.setEnabled(true);
		}
	}

	/**
	 * Mirror of checkSwitchNom, with agiyarasPref as the box still in its old state.
	 */
	void checkSwitchAek() {
		if (!nomPref.isChecked() && agiyarasPref.isChecked()) {
			sameDayPref.setEnabled(false);
			sameTimePref.setEnabled(false);
			agoTimePref.setEnabled(false);
			dayAgoPref.setEnabled(false);
		} else {
			sameDayPref.setEnabled(true);
			checkTimePref();
			dayAgoPref.setEnabled(true);
		}
	}

	/**
	 * Reads only settled states, so a plain OR works: reminder entries are usable when at least
	 * one date kind is on.
	 */
	void checkSwitchAtStart() {
		if (nomPref.isChecked() || agiyarasPref.isChecked()) {
			sameDayPref.setEnabled(true);
			checkTimePref();
			dayAgoPref.setEnabled(true);
		} else {
			sameDayPref.setEnabled(false);
			sameTimePref.setEnabled(false);
			agoTimePref.setEnabled(false);
			dayAgoPref.setEnabled(false);
		}

	}

	/**
	 * Each time entry follows its own timing checkbox. It is only called right after those two
	 * checkboxes are enabled.
	 */
	void checkTimePref() {
		if (sameDayPref.isChecked()) {
			sameTimePref.setEnabled(true);
		} else {
			sameTimePref.setEnabled(false);
		}

		if (dayAgoPref.isChecked()) {
			agoTimePref.setEnabled(true);
		} else {
			agoTimePref.setEnabled(false);
		}
	}

	private String convertTime(int hr, int min) {
		Time tme = new Time(hr, min, 0);
		Format formatter = new SimpleDateFormat("hh:mm");
		return formatter.format(tme);
	}

	@Override
	public void onBackPressed() {

		// The times are stored first, so the values scheduled below match what the next visit
		// shows.
		appPrefs.saveSameTime("" + sameTimePref.getSummary());
		appPrefs.saveAgoTime("" + agoTimePref.getSummary());
		// Request codes are 100+i for same-day nom, 300+i for day-before nom, 200+i for same-day
		// aek and 400+i for day-before aek. The index i runs over dates from today on, so codes
		// stay distinct only while each list has at most 100 entries. Cancelling covers all 100
		// codes of a kind, since the dates upcoming when the alarms were set may have been more.
		if (nomPref.isChecked()) {
			// Dates are read once and shared by both timing branches. With both timing boxes off,
			// the else branch clears both ranges instead.
			if ((sameDayPref.isChecked()) || (dayAgoPref.isChecked())) {
				ArrayList<String> nomArray = getNomDates();
				if (sameDayPref.isChecked()) {
					for (int i = 0; i < nomArray.size(); i++) {
						// Example: three upcoming dates give codes 100, 101 and 102, each firing
						// on its date at the same-day time.
						setOneTimeAlarm(nomArray.get(i), "" +sameTimePref.getSummary(), i + 100, "Today is Harijayanti.");
					}
				} else {
					// Day-before reminders may still be on here, so only the 100 range is cleared.
					for (int i = 0; i < 100; i++) {
						cancelAlarm(i + 100);
					}
				}
				if (dayAgoPref.isChecked()) {
					for (int i = 0; i < nomArray.size(); i++) {
						setOneDayAgoTimeAlarm(nomArray.get(i), "" +agoTimePref.getSummary(), i + 300, "Tomorrow is Harijayanti.");
					}
				} else {
					for (int i = 0; i < 100; i++) {
						cancelAlarm(i + 300);
					}
				}
			} else {
				for (int i = 0; i < 100; i++) {
					cancelAlarm(i + 100);
					cancelAlarm(i + 300);
				}
			}
		} else {
			// With nom off, both of its ranges are cleared whatever the timing boxes say.
			for (int i = 0; i < 100; i++) {
				cancelAlarm(i + 100);
				cancelAlarm(i + 300);
			}
		}

		// Repeats the nom logic with ranges 200 and 400 and its own messages. It runs
		// independently of the nom block, so both kinds can be scheduled in one pass.
		if (agiyarasPref.isChecked()) {
			if ((sameDayPref.isChecked()) || (dayAgoPref.isChecked())) {
				ArrayList<String> aekArray = getAekDates();
				if (sameDayPref.isChecked()) {
					for (int i = 0; i < aekArray.size(); i++) {
						setOneTimeAlarm(aekArray.get(i), "" +sameTimePref.getSummary(), i + 200, "Today is Aekadashi.");
					}
				} else {
					for (int i = 0; i < 100; i++) {
						cancelAlarm(i + 200);
					}
				}
				if (dayAgoPref.isChecked()) {
					for (int i = 0; i < aekArray.size(); i++) {
						setOneDayAgoTimeAlarm(aekArray.get(i), "" +agoTimePref.getSummary(), i + 400, "Tomorrow is Aekadashi.");
					}
				} else {
					for (int i = 0; i < 100; i++) {
						cancelAlarm(i + 400);
					}
				}
			} else {
				for (int i = 0; i < 100; i++) {
					cancelAlarm(i + 200);
					cancelAlarm(i + 400);
				}
			}
		} else {
			for (int i = 0; i < 100; i++) {
				cancelAlarm(i + 200);
				cancelAlarm(i + 400);
			}
		}
		// Called last, so the screen closes only after every alarm has been set or cancelled.
		super.onBackPressed();

	}

	/**
	 * Returns upcoming nom dates as dd-MM-yyyy strings in cursor order. Columns 1, 2 and 3 are
	 * read as day, month and year text.
	 */
	ArrayList<String> getNomDates() {
		ArrayList<String> nomArray = new ArrayList<String>();
		mHelperClass.openDatabase();
		Calendar c = Calendar.getInstance();
		Cursor noms = mHelperClass.getNomDates();
		// The activity takes over this cursor's lifecycle, and the method never closes it itself.
		startManagingCursor(noms);
		if (noms.getCount() > 0) {
		    if (noms.moveToFirst()) {
		        do {
		        	String day="" + noms.getString(1);
		        	String month =""+ noms.getString(2);
		        	String year= "" + noms.getString(3);
		        	// Single-digit parts get a leading zero, so day "5" becomes "05". The
		        	// comparisons below parse them back, so padding only shapes the output text.
		        	if(noms.getString(1).length()==1){
		        		day = "0" + day;
		        	}
		        	if(noms.getString(2).length()==1){
		        		month = "0" + month;
		        	}
		        	// Keeps a row when its year is later, or its year matches and its month is
		        	// later, or both match and its day is today or later. Calendar.MONTH counts
		        	// from 0, hence the +1. Non-numeric text makes parseInt throw.
		        	if(Integer.parseInt(year)>c.get(Calendar.YEAR)){
		        		nomArray.add(day+"-"+month+"-"+year);
		        		Log.i("added date","DB date:"+day+"-"+month+"-"+year);

		        	} else if(Integer.parseInt(year)==c.get(Calendar.YEAR)) {
		        		if(Integer.parseInt(month)>c.get(Calendar.MONTH)+1){
			        		nomArray.add(day+"-"+month+"-"+year);
			        		Log.i("added date","DB date:"+day+"-"+month+"-"+year);
		        		}else if(Integer.parseInt(month)==c.get(Calendar.MONTH)+1) {
		        			if(Integer.parseInt(day)>=c.get(Calendar.DATE)){
		        				nomArray.add(day+"-"+month+"-"+year);
		        				Log.i("added date","DB date:"+day+"-"+month+"-"+year);
		        			}
		        		}
		        	}
		        } while (noms.moveToNext());
		    }
		}
		return nomArray;
	}

	/**
	 * Same filtering and output format as getNomDates, applied to the agiyaras rows.
	 */
	ArrayList<String> getAekDates() {
		ArrayList<String> aekArray = new ArrayList<String>();
		mHelperClass.openDatabase();
		Calendar c = Calendar.getInstance();
		Cursor agiyaras = mHelperClass.getAgiyarasDates();
		startManagingCursor(agiyaras);
		if (agiyaras.getCount() > 0) {
		    if (agiyaras.moveToFirst()) {
		        do {
		        	String day="" + agiyaras.getString(1);
		        	String month =""+ agiyaras.getString(2);
		        	String year= "" + agiyaras.getString(3);
		        	if(agiyaras.getString(1).length()==1){
		        		day = "0" + day;
		        	}
		        	if(agiyaras.getString(2).length()==1){
		        		month = "0" + month;
		        	}
		        	if(Integer.parseInt(year)>c.get(Calendar.YEAR)){
		        		aekArray.add(day+"-"+month+"-"+year);

		        	} else if(Integer.parseInt(year)==c.get(Calendar.YEAR)) {
		        		if(Integer.parseInt(month)>c.get(Calendar.MONTH)+1){
			        		aekArray.add(day+"-"+month+"-"+year);
		        		}else if(Integer.parseInt(month)==c.get(Calendar.MONTH)+1) {
		        			if(Integer.parseInt(day)>=c.get(Calendar.DATE)){
		        				aekArray.add(day+"-"+month+"-"+year);
		        			}
		        		}
		        	}
		        } while (agiyaras.moveToNext());
		    }
		}
		return aekArray;
	}

	/**
	 * Sets a one-shot wake-up alarm. The date must be "dd-MM-yyyy" and the time "H:m", or the
	 * split and parse steps throw. A time already past is not set.
	 */
	public void setOneTimeAlarm(String date, String time, int alarmNumber,
			String message) {
		// getting the alarm manager

		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);

		// creating a new intent specifying the broadcast receiver
		Intent intent = new Intent(this, MyReceiver.class);

		intent.putExtra("AlarmNumber", alarmNumber);
		intent.putExtra("message", message);
		// building the alarm time from the dd-MM-yyyy date and H:m time
		String[] dateArray = date.split("-");
		String[] timeArray = time.split(":");
		Calendar c = Calendar.getInstance();
		c.set(Calendar.YEAR, Integer.parseInt(dateArray[2]));
		// Calendar months count from 0, so "03" becomes 2.
		c.set(Calendar.MONTH, Integer.parseInt(dateArray[1]) - 1);
		c.set(Calendar.DATE, Integer.parseInt(dateArray[0]));
		c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timeArray[0]));
		c.set(Calendar.MINUTE, Integer.parseInt(timeArray[1]));
		// Milliseconds keep the value from getInstance(), so the trigger lands up to one second
		// after the minute.
		c.set(Calendar.SECOND, 0);
		// The request code tells these broadcasts apart. FLAG_CANCEL_CURRENT drops any earlier
		// PendingIntent with the same code, so the new extras are the ones delivered.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this,
				alarmNumber, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		// schedule the alarm manager with the date set, unless that time has passed.
		if (c.getTimeInMillis() > System.currentTimeMillis()) {
			// RTC_WAKEUP fires at wall-clock time and wakes the device. Example: today's date with
			// a time already passed fails the check and sets nothing.
			am.set(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), pendingIntent);
		}
	}

	/**
	 * Works like setOneTimeAlarm, except the trigger moves one day back before the past-time
	 * check, and the inputs are logged.
	 */
	public void setOneDayAgoTimeAlarm(String date, String time,
			int alarmNumber, String message) {
		Log.i("Alarm DateTime","date : "+date +" Time : "+time);
		// getting the alarm manager
		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);

		// creating a new intent specifying the broadcast receiver
		Intent intent = new Intent(this, MyReceiver.class);

		intent.putExtra("AlarmNumber", alarmNumber);
		intent.putExtra("message", message);
		// building the alarm time from the dd-MM-yyyy date and H:m time, one day earlier
		String[] dateArray = date.split("-");
		String[] timeArray = time.split(":");
		Calendar c = Calendar.getInstance();
		c.set(Calendar.YEAR, Integer.parseInt(dateArray[2]));
		c.set(Calendar.MONTH, Integer.parseInt(dateArray[1]) - 1);
		c.set(Calendar.DATE, Integer.parseInt(dateArray[0]));
		c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timeArray[0]));
		c.set(Calendar.MINUTE, Integer.parseInt(timeArray[1]));
		c.set(Calendar.SECOND, 0);
		// Calendar.add carries across month and year edges, so day 01 of month 03 becomes the last
		// day of month 02.
		c.add(Calendar.DATE, -1);
		// The month logged is Calendar's 0-based value, one less than in the input date.
		Log.i("Alarm Date",""+"Date: "+c.get(Calendar.HOUR_OF_DAY)
				+":"+c.get(Calendar.MINUTE) +" "+c.get(Calendar.DATE)
				+"/"+c.get(Calendar.MONTH));
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this,
				alarmNumber, intent, PendingIntent.FLAG_CANCEL_CURRENT);

		// schedule the alarm manager with the date set, unless that time has passed.
		if (c.getTimeInMillis() > System.currentTimeMillis()) {
			// A date of today always fails this check, and so does a date of tomorrow once the
			// chosen time has passed today, e.g. tomorrow at 8:0 set after 8:00.
			am.set(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), pendingIntent);
		}
	}

	/**
	 * FLAG_CANCEL_CURRENT cancels any existing PendingIntent with this receiver and code, because
	 * extras play no part in matching. cancel() then cancels the replacement too.
	 */
	public void cancelAlarm(int alarmNumber) {
		Intent intent = new Intent(this, MyReceiver.class);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this,
				alarmNumber, intent, PendingIntent.FLAG_CANCEL_CURRENT);

		pendingIntent.cancel();
	}
}

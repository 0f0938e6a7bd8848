package com.quatalix.scalendar;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The alarm settings the two preference screens save. Times are unpadded 24-hour "H:m" texts,
 * which the alarm setters of UserSettingActivity split and parse.
 */
public class AppPreferences {
    private final SharedPreferences prefs;

    public AppPreferences(Context context) {
        prefs = context.getSharedPreferences("alarm_settings", Context.MODE_PRIVATE);
    }

    public void saveAlarmStatus(boolean v) { save("alarmStatus", v); }
    public void saveNomStatus(boolean v) { save("nomStatus", v); }
    public void saveAekStatus(boolean v) { save("aekStatus", v); }
    public void saveSameDayStatus(boolean v) { save("sameDayStatus", v); }
    public void saveAgoTimeStatus(boolean v) { save("agoTimeStatus", v); }
    public void saveSameTime(String v) { prefs.edit().putString("sameTime", v).apply(); }
    public void saveAgoTime(String v) { prefs.edit().putString("agoTime", v).apply(); }

    /** Morning of the day itself until a time is chosen. */
    public String getSameTime() { return prefs.getString("sameTime", "6:0"); }

    /** Evening of the day before until a time is chosen. */
    public String getAgoTime() { return prefs.getString("agoTime", "20:0"); }

    private void save(String key, boolean v) {
        prefs.edit().putBoolean(key, v).apply();
    }
}

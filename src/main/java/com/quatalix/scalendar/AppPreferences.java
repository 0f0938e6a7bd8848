package com.quatalix.scalendar;

import android.content.Context;

/** PLACEHOLDER */
public class AppPreferences {
    public AppPreferences(Context context) {}
    public void saveAlarmStatus(boolean v) {}
    public void saveNomStatus(boolean v) {}
    public void saveAekStatus(boolean v) {}
    public void saveSameDayStatus(boolean v) {}
    public void saveAgoTimeStatus(boolean v) {}
    public void saveSaveTime(String v) {}
    public void saveAgoTime(String v) {}
    public String getSameTime() { return ""; }
    public String getAgoTime() { return ""; }
}

package com.quatalix.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** PLACEHOLDER */
public class MyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {}
}

package com.quatalix.scalendar;

import android.app.Activity;

/** PLACEHOLDER */
public class ContactUs extends Activity {
}

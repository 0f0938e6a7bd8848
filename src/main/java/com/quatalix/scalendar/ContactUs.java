package com.quatalix.scalendar;

import android.app.Activity;
import android.os.Bundle;

/** The app's mail address and web page, as links. */
public class ContactUs extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_us);
    }
}

package com.quatalix.scalendar

import androidx.fragment.app.Fragment

/** PLACEHOLDER: its issue gives it its screen. */
class PhoneFragment : Fragment()

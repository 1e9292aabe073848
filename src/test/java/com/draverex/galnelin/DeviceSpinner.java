package com.draverex.galnelin;

import android.widget.AbsSpinner;
import android.widget.SpinnerAdapter;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAdapterView;

/**
 * Spinners as on a device, in place of Robolectric's shadow (set in robolectric.properties), which
 * reports every setSelection to the listener at once, even an unchanged one: a selection is
 * reported when the spinner lays it out, and only when it changed.
 */
@Implements(AbsSpinner.class)
public class DeviceSpinner extends ShadowAdapterView<SpinnerAdapter> {
}

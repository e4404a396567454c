package com.telmera.wiline.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Switch;
import android.widget.TextView;

import com.telmera.wiline.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void showsTheStatusSwitchAndText() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Switch statusSwitch = activity.findViewById(R.id.switch_enable);
        TextView statusText = activity.findViewById(R.id.textview_enable);
        assertTrue(statusSwitch.isChecked());
        assertEquals(activity.getString(R.string.folio_settings_enable), statusText.getText().toString());
    }
}

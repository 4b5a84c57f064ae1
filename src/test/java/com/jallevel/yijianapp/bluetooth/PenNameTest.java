/*
 * Checks that once the scan lists a pen, the first row's name field reads 名称： followed by the name
 * the pen agent reports, using PenBindTest's row helper to wait for the scan.
 */
package com.jallevel.yijianapp.bluetooth;

import android.view.View;
import android.widget.TextView;

import com.jallevel.yijianapp.AppTestCase;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.bluetooth.activities.SelectedDeviceActivity;
import com.midera.tqlpencomm.PenCommAgent;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The pen list shows the name the pen in range reports. */
public class PenNameTest extends AppTestCase {

    @Test
    public void thePenListShowsThePensName() {
        login("13800000001", "123456");
        SelectedDeviceActivity sel = open(SelectedDeviceActivity.class);
        View row = PenBindTest.row(sel, 0);
        assertEquals("名称：" + PenCommAgent.penName, ((TextView) row.findViewById(R.id.selected_device_activity_hshtv_name)).getText().toString());
    }
}

/*
 * Checks that account deletion opens from the settings row, stays disabled until the consent
 * checkbox is ticked, and ends in a dialog whose phone number starts the dialer with that same
 * number.
 */
package com.drabero.main.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.drabero.main.R;
import com.welravel.shy.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DeleteAccountActivityTest {

    @Test
    public void deletingNeedsTheConsentAndCallsCustomerService() throws Exception {
        // Only the harness is started; no user is signed in for this test.
        AppHarness.start();
        // the settings row 注销账号 opens it
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class, SettingActivity.buildIntent(RuntimeEnvironment.getApplication())).setup();
        settings.get().findViewById(R.id.rl_delete_account).performClick();
        // The Intent the settings screen starts is used to build DeleteAccountActivity, as the app
        // would launch it.
        Intent intent = AppHarness.nextStarted(AppHarness.PATIENCE);
        settings.pause().stop().destroy();
        ActivityController<DeleteAccountActivity> controller = Robolectric.buildActivity(DeleteAccountActivity.class, intent).setup();
        DeleteAccountActivity delete = controller.get();
        // The delete button starts disabled; ticking the checkbox alone enables it.
        assertFalse(delete.findViewById(R.id.delete_account).isEnabled());

        ((CheckBox) delete.findViewById(R.id.checkbox)).setChecked(true);
        assertTrue(delete.findViewById(R.id.delete_account).isEnabled());
        delete.findViewById(R.id.delete_account).performClick();
        // The dialog's number must contain the service telephone string, and clicking it must dial
        // exactly that number as a tel: URI.
        TextView call = ShadowDialog.getLatestDialog().findViewById(R.id.phone_number);
        assertTrue(call.getText().toString().contains(delete.getString(R.string.main_custom_service_telephone)));
        call.performClick();

        Intent dial = AppHarness.nextStarted(AppHarness.PATIENCE);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + delete.getString(R.string.main_custom_service_telephone), dial.getData().toString());
        controller.pause().stop().destroy();
    }
}

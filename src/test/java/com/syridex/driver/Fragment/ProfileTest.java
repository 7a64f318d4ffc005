/*
 * Signs in, opens the profile page from the home screen and checks that it shows the account's
 * name, email and mobile. Its logout image asks for confirmation: pressing -2
 * (DialogInterface.BUTTON_NEGATIVE) only dismisses the dialog. Pressing -1 (BUTTON_POSITIVE)
 * finishes the home activity, starts LoginActivity and clears the stored sign-in flag and access
 * token.
 */
package com.syridex.driver.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.syridex.driver.Activity.HomePageActivity;
import com.syridex.driver.Activity.LoginActivity;
import com.syridex.driver.AppTestBase;
import com.syridex.driver.R;
import com.syridex.driver.Utilities.AppSharedPreference;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ProfileTest extends AppTestBase {

    @Test
    public void showsTheStoredProfileAndSignsOutAfterYes() throws Exception {
        HomePageActivity home = signIn("driver@example.com", "secret12");
        home.findViewById(R.id.layout_btn_profile).performClick();
        // Runs the queued main-looper work so the page opened by the click exists before
        // shown(home) reads it.
        shadowOf(Looper.getMainLooper()).idle();
        View page = shown(home).getView();
        assertEquals("Omar Haddad", text(page, R.id.name));
        assertEquals("driver@example.com", text(page, R.id.email));
        assertEquals("501234567", text(page, R.id.mobile));

        page.findViewById(R.id.img_logout).performClick();
        press(-2);
        // The dialog from the first click is still the latest one, so the No press closed it
        // without opening another.
        assertSame(alert(), ShadowDialog.getLatestDialog());
        assertFalse(alert().isShowing());
        page.findViewById(R.id.img_logout).performClick();
        press(-1);
        waitFor(home::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The defaults of false and "" let these checks pass whether sign-out overwrote the keys
        // or removed them.
        assertFalse(AppSharedPreference.getmInstance().readBoolean(home, "isloggedin", false));
        assertEquals("", AppSharedPreference.getmInstance().readString(home, "ACCESS_TOKEN", ""));
    }
}

/*
 * Robolectric tests of sign-in against the test server. A success stores the profile and login
 * flag and registers a device token. Field checks report only the first fault, in a fixed order. A
 * refused login or a stopped server shows an alert and leaves the user signed out on the login
 * screen.
 */
package com.syridex.driver.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.syridex.driver.AppTestBase;
import com.syridex.driver.R;
import com.syridex.driver.Utilities.AppSharedPreference;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class LoginTest extends AppTestBase {

    @Test
    public void signInStoresTheProfileAndOpensHome() throws Exception {
        HomePageActivity home = signIn("driver@example.com", "secret12");
        AppSharedPreference preference = AppSharedPreference.getmInstance();
        // The stored user id, last name, mobile number and a non-empty access token come from the
        // server's login reply.
        assertEquals("1", preference.readString(home, "userid", ""));
        assertEquals("Haddad", preference.readString(home, "user_lname", ""));
        assertEquals("501234567", preference.readString(home, "mobile", ""));
        assertFalse(preference.readString(home, "ACCESS_TOKEN", "").isEmpty());
        assertTrue(preference.readBoolean(home, "isloggedin", false));
        // The server keeps the device tokens it receives by user id, so this shows that login sent
        // one.
        assertNotNull(server.deviceTokens.get("1"));
    }

    /**
     * Clears both errors first so each call reports only its own outcome; it returns the email
     * error, else the password error, else null when both fields pass.
     */
    private String errorAfterSignIn(LoginActivity login, String email, String password) {
        EditText et_email = login.findViewById(R.id.et_email), et_password = login.findViewById(R.id.et_password);
        et_email.setError(null);
        et_password.setError(null);
        et_email.setText(email);
        et_password.setText(password);
        login.findViewById(R.id.btn_signin).performClick();
        return et_email.getError() != null ? "email: " + et_email.getError() : et_password.getError() != null ? "password: " + et_password.getError() : null;
    }

    @Test
    public void fieldChecksStopAtTheFirstFault() throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        // The cases follow the order of the checks: empty, white space and format for the email,
        // then empty, white space and length for the password, stopping at the first failure.
        assertEquals("email: Email cannot be empty", errorAfterSignIn(login, "", ""));
        assertEquals("email: Email did not allow white space.", errorAfterSignIn(login, "a b@example.com", ""));
        assertEquals("email: Invalid Email", errorAfterSignIn(login, "driver@", ""));
        assertEquals("password: Password cannot be empty", errorAfterSignIn(login, "driver@example.com", ""));
        assertEquals("password: Password do not allow white space.", errorAfterSignIn(login, "driver@example.com", "sec ret12"));
        // Passwords of 5 and 16 characters fall just outside the accepted 6 to 15.
        assertEquals("password: Password length is in between 6-15", errorAfterSignIn(login, "driver@example.com", "12345"));
        assertEquals("password: Password length is in between 6-15", errorAfterSignIn(login, "driver@example.com", "1234567890123456"));
        // No dialog, not even the loader, has appeared, so none of the failed checks went on to a
        // request.
        assertNull(ShadowDialog.getLatestDialog());
        // Six characters is the shortest accepted password, so this passes every check, and the
        // request that follows ends in an alert.
        assertNull(errorAfterSignIn(login, "driver@example.com", "123456"));
        waitFor(() -> alert() != null);
    }

    @Test
    public void aRefusedSignInAndAnUnreachableServerShowTheirMessage() throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        errorAfterSignIn(login, "driver@example.com", "wrong12");
        waitFor(() -> alert() != null && alert().isShowing());
        assertEquals("Invalid email or password", alertMessage());
        press(-1);

        // With the server stopped the connection fails, and the alert shows the failure text,
        // which names the host it tried.
        server.stop();
        errorAfterSignIn(login, "driver@example.com", "secret12");
        waitFor(() -> alert() != null && alert().isShowing());
        assertTrue(alertMessage(), alertMessage().contains("127.0.0.1"));
        assertFalse(login.isFinishing());
        // The login flag stays false and no activity starts, so a failed request signs nobody in.
        assertFalse(AppSharedPreference.getmInstance().readBoolean(RuntimeEnvironment.getApplication(), "isloggedin", false));
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}

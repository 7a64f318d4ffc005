/*
 * Robolectric tests of the forgot-password screen, opened from the login screen's link and run
 * against the test server from AppTestBase. They check the field errors for an empty, spaced or
 * malformed email and the server's reply and refusal messages in an alert. They also check that
 * only the success alert's OK and the back arrow close the screen.
 */
package com.syridex.driver.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.syridex.driver.AppTestBase;
import com.syridex.driver.R;

import org.junit.Test;

public class ForgotPasswordTest extends AppTestBase {

    /**
     * Clicks the login link and opens the intent it started, so the test also proves the link
     * leads to this screen.
     */
    private ForgotPasswordActivity openFromLogin() {
        LoginActivity login = open(LoginActivity.class, null);
        login.findViewById(R.id.txt_forgot_pwd).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgotPasswordActivity.class.getName(), intent.getComponent().getClassName());
        return open(ForgotPasswordActivity.class, intent);
    }

    private void submit(ForgotPasswordActivity screen, String email) {
        ((EditText) screen.findViewById(R.id.et_email)).setText(email);
        screen.findViewById(R.id.btn_submit).performClick();
    }

    @Test
    public void aKnownEmailIsAnsweredAndOkClosesTheScreen() throws Exception {
        ForgotPasswordActivity screen = openFromLogin();
        submit(screen, "driver@example.com");
        // The reply comes back through the network and is posted to the main looper, so the test
        // waits for the alert instead of asserting at once.
        waitFor(() -> alert() != null && alert().isShowing());
        assertEquals("A password reset link has been sent to your email", alertMessage());
        // -1 is DialogInterface.BUTTON_POSITIVE, the alert's OK button.
        press(-1);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void checksTheEmailAndShowsARefusal() throws Exception {
        ForgotPasswordActivity screen = openFromLogin();
        EditText et_email = screen.findViewById(R.id.et_email);
        // Each invalid email sets the field error during the click, so the error can be read right
        // after it.
        submit(screen, "");
        assertEquals("Email cannot be empty", et_email.getError());
        submit(screen, "a b@example.com");
        assertEquals("Email did not allow white space.", et_email.getError());
        submit(screen, "driver.example.com");
        assertEquals("Invalid Email", et_email.getError());

        submit(screen, "nobody@example.com");
        waitFor(() -> alert() != null && alert().isShowing());
        assertEquals("No account found with this email", alertMessage());
        press(-1);
        // Dismissing a refusal leaves the screen open for another try.
        assertFalse(screen.isFinishing());

        screen.findViewById(R.id.img_back).performClick();
        assertTrue(screen.isFinishing());
    }
}

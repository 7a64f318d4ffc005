/*
 * Tests the splash screen's routing once the location-settings check returns. With fine location
 * granted, it starts the sign-in screen, or the home screen once the stored "isloggedin" flag is
 * true. Without that permission it first asks for it and routes only on the answer. routeAfter
 * feeds one settings result into a splash and checks the next screen starts at exactly two
 * seconds, as the splash finishes.
 */
package com.syridex.driver.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.syridex.driver.AppTestBase;
import com.syridex.driver.Utilities.AppSharedPreference;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class StartTest extends AppTestBase {

    /**
     * Idling 1999 ms with nothing started, then 1 ms more with the splash finishing, pins the
     * routing delay at exactly 2000 ms. Returns the class name of the activity the splash started.
     */
    private String routeAfter(SplashPage splash, int result) {
        splash.onActivityResult(SplashPage.REQUEST_CHECK_SETTINGS, result, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertTrue(shadowOf(splash).peekNextStartedActivity() == null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void opensSignInThenHomeOnceSignedIn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertEquals(LoginActivity.class.getName(), routeAfter(open(SplashPage.class, null), Activity.RESULT_OK));

        // With the flag set, a RESULT_CANCELED settings answer still routes, here to home, so the
        // result code does not pick the target in this case.
        AppSharedPreference.getmInstance().writeBoolean(RuntimeEnvironment.getApplication(), "isloggedin", true);
        assertEquals(HomePageActivity.class.getName(), routeAfter(open(SplashPage.class, null), Activity.RESULT_CANCELED));
    }

    @Test
    public void withoutPermissionAsksForItAndRoutesOnTheAnswer() {
        SplashPage splash = open(SplashPage.class, null);
        // Fine location is not granted in this test, so the OK result leads to a permission
        // request with code 1 rather than a route.
        splash.onActivityResult(SplashPage.REQUEST_CHECK_SETTINGS, Activity.RESULT_OK, null);
        assertEquals(1, shadowOf(splash).getLastRequestedPermission().requestCode);
        // The request also shows as a started ACTION_REQUEST_PERMISSIONS intent, which this call
        // consumes, so the null check below sees only later starts.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(splash).getNextStartedActivity().getAction());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(shadowOf(splash).getNextStartedActivity() == null);

        // A denied answer for code 1 still leads to sign-in after two seconds.
        splash.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}

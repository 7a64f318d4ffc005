/*
 * Tests the home screen reached through AppTestBase.signIn: the four bottom tabs, the two-press
 * back exit and the map tab's location request. After each click the main looper is idled, so the
 * fragment transaction and the colour and icon changes have run before the checks. The account's
 * name, "Omar", comes from the stub server's sign-in answer.
 */
package com.syridex.driver.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.SupportMapFragment;
import com.syridex.driver.Activity.HomePageActivity;
import com.syridex.driver.AppTestBase;
import com.syridex.driver.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class HomeTest extends AppTestBase {

    @Test
    public void tabsSwapTheirFragmentsAndColourTheChosenOne() throws Exception {
        HomePageActivity home = signIn("driver@example.com", "secret12");
        assertEquals("Omar", ((TextView) home.findViewById(R.id.txt_driver_name)).getText().toString());
        // These arrays are parallel by tab index: button, label, icon, highlighted drawable, plain
        // drawable and fragment class. Home comes last, so the loop ends back on the map tab.
        int[] buttons = {R.id.layout_btn_orders, R.id.layout_btn_notification, R.id.layout_btn_profile, R.id.layout_btn_home};
        int[] labels = {R.id.txt_orders, R.id.txt_notification, R.id.txt_profile, R.id.txt_home};
        int[] icons = {R.id.img_btn_order, R.id.img_btn_notification, R.id.img_btn_profile, R.id.img_btn_home};
        int[] chosen = {R.drawable.order_icon_ylo, R.drawable.notification_icon_ylo, R.drawable.profile_icon_ylo, R.drawable.home_icon_ylo};
        int[] others = {R.drawable.order_list_icon_white, R.drawable.notificaton_icon_white, R.drawable.profile_icon_white, R.drawable.home_icon_white};
        Class<?>[] tabs = {OrdersFragment.class, NotificationFragment.class, ProfileFragment.class, MapFragment.class};
        for (int i = 0; i < 4; i++) {
            home.findViewById(buttons[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(tabs[i].isInstance(shown(home)));
            for (int j = 0; j < 4; j++) {
                // For tab i, only label i takes colorPrimary and only icon i its yellow drawable,
                // while every other tab is whight with its white icon. For example, at i = 1 the
                // notification label is primary and the orders label is whight.
                assertEquals(home.getColor(i == j ? R.color.colorPrimary : R.color.whight), ((TextView) home.findViewById(labels[j])).getCurrentTextColor());
                assertEquals(i == j ? chosen[j] : others[j], shadowOf(((ImageView) home.findViewById(icons[j])).getDrawable()).getCreatedFromResId());
            }
        }
    }

    @Test
    public void backOnATabAsksForASecondPressWithinTwoSeconds() throws Exception {
        HomePageActivity home = signIn("driver@example.com", "secret12");
        // The first press shows the backPress_msg toast and keeps the screen open.
        home.onBackPressed();
        assertEquals(home.getString(R.string.backPress_msg), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // After two idle seconds the window has lapsed, so the next press only re-arms it. An
        // immediate third press then finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void theMapTabAsksForLocationAndOpensAgainOnceGranted() throws Exception {
        HomePageActivity home = signIn("driver@example.com", "secret12");
        // Home opens on the map tab, with a SupportMapFragment in its child manager. Location is
        // not granted at start, so code 1 has been requested.
        Fragment map = shown(home);
        assertTrue(map instanceof MapFragment);
        assertTrue(map.getChildFragmentManager().findFragmentById(R.id.map) instanceof SupportMapFragment);
        assertEquals(1, shadowOf(home).getLastRequestedPermission().requestCode);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Answering code 1 with a grant replaces the map tab. assertNotSame shows it is a new
        // MapFragment instance, not the old one kept.
        home.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(home) instanceof MapFragment);
        assertNotSame(map, shown(home));
    }
}

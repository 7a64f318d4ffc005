/*
 * Tests how MyFirebaseMessagingService handles a pushed job message, depending on whether the home
 * screen is open. With home open, the message appears in an in-screen banner that opens the order.
 * With home closed, a system notification is posted whose intent opens home with the order's
 * detail on top of the orders tab.
 */
package com.syridex.driver.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.google.firebase.messaging.RemoteMessage;
import com.syridex.driver.Activity.HomePageActivity;
import com.syridex.driver.AppTestBase;
import com.syridex.driver.R;
import com.syridex.driver.Utilities.MyFirebaseMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class JobMessageTest extends AppTestBase {

    /**
     * Builds the message from a bundle carrying "message" and "booking_id" and hands it to a
     * freshly created service. It then idles the main looper so the UI work the service posts has
     * run.
     */
    private static void deliver(String message, String bookingId) {
        Bundle data = new Bundle();
        data.putString("message", message);
        data.putString("booking_id", bookingId);
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void inFrontTheBannerShowsTheMessageAndOpensTheOrder() throws Exception {
        HomePageActivity home = signIn("driver@example.com", "secret12");
        deliver("Job 102 assigned", "102");
        View banner = home.findViewById(R.id.layout_notification);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("Job 102 assigned", text(banner, R.id.txt_message));
        // A banner click shows OrderDetailPage, with the message's booking id as its "booking_id"
        // argument.
        banner.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(home) instanceof OrderDetailPage);
        assertEquals("102", shown(home).getArguments().getString("booking_id"));
    }

    @Test
    public void otherwiseANotificationOpensHomeThenTheOrder() throws Exception {
        signIn("driver@example.com", "secret12");
        // Takes the home screen that signIn opened out of opened before destroying it, so
        // stopServer does not destroy it a second time. With no home open, the message becomes a
        // notification.
        opened.remove(opened.size() - 1).pause().stop().destroy();
        deliver("Job 101 assigned", "101");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Job 101 assigned", shadowOf(notification).getContentText());

        // The notification's saved content intent opens a home screen that shows the detail of
        // order 101.
        HomePageActivity home = open(HomePageActivity.class, shadowOf(notification.contentIntent).getSavedIntent());
        shadowOf(Looper.getMainLooper()).idle();
        View page = shown(home).getView();
        // The detail text fills only after the server answers, so this polls until the header
        // reads "Order #101".
        waitFor(() -> text(page, R.id.txt_orderId).equals("Order #101"));
        // Two back-stack entries, with an OrdersFragment tagged by its class name, put the orders
        // tab beneath the detail.
        assertEquals(2, home.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(home.getSupportFragmentManager().findFragmentByTag(OrdersFragment.class.getName()) != null);
    }
}

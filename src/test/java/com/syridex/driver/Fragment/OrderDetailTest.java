/*
 * Tests the order detail page against the stub server's three orders for the signed-in driver, in
 * list order 101, 102 and 103. openOrder clicks a row of the full orders list and waits until the
 * page header names the expected order, since the detail arrives from the server after the
 * fragment shows. The tests cover formatted fields, shown and hidden service groups, the map and
 * dial intents, the start and end buttons, requests dropped once the page is gone, and sign-out on
 * an ended session.
 */
package com.syridex.driver.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syridex.driver.Activity.HomePageActivity;
import com.syridex.driver.Activity.LoginActivity;
import com.syridex.driver.AppTestBase;
import com.syridex.driver.R;
import com.syridex.driver.Utilities.AppSharedPreference;

import org.junit.Test;

public class OrderDetailTest extends AppTestBase {

    /** Opens the order at the position of the driver's full list, and waits for its detail. */
    private static View openOrder(HomePageActivity home, int position, String orderId) throws Exception {
        // Waiting for three rows ensures the list has loaded before binding a row. A click on that
        // bound row runs the adapter's own handler.
        row(OrdersTest.openOrders(home), 3, position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View page = shown(home).getView();
        waitFor(() -> text(page, R.id.txt_orderId).equals("Order #" + orderId));
        return page;
    }

    /**
     * Returns a View visibility constant: VISIBLE, INVISIBLE or GONE.
     */
    private static int shows(View page, int id) {
        return page.findViewById(id).getVisibility();
    }

    @Test
    public void showsTheOrderAndStartsThenEndsTheJob() throws Exception {
        HomePageActivity home = signIn("driver@example.com", "secret12");
        View page = openOrder(home, 0, "101");
        // Joins the type, model and number views with single spaces to compare them as one line.
        assertEquals("Toyota Camry Dubai A 12345", text(page, R.id.txt_vehicle_type) + " " + text(page, R.id.txt_vehicle_model) + " " + text(page, R.id.txt_vehicle_number));
        assertEquals("AED 110", text(page, R.id.txt_amount));
        assertEquals("2024-May-14 09:30 AM", text(page, R.id.txt_time));
        assertEquals("Dubai Marina, Dubai", text(page, R.id.location_name));
        assertEquals("Customer Special Request : Please call on arrival", text(page, R.id.msg_to_driver));
        assertEquals("Payment Mode : Cash Payment", text(page, R.id.payment_type));
        assertEquals("Ali Hassan", text(page, R.id.txt_name));
        assertEquals("+971 501112222", text(page, R.id.txt_ph_no));
        // Order 101 shows the car wash and car supplies groups and hides detailing and
        // maintenance.
        assertEquals(View.VISIBLE, shows(page, R.id.txt_carwashservice));
        assertEquals(View.VISIBLE, shows(page, R.id.txt_car_supplies_service));
        assertEquals(View.GONE, shows(page, R.id.txt_cardetalingservice));
        assertEquals(View.GONE, shows(page, R.id.car_maintanance_list));
        // The wash group has two rows. The first shows name and price, with its quantity hidden,
        // while the supplies row shows "Qty 3 x AED 10".
        View wash = row((RecyclerView) page.findViewById(R.id.service_list), 2, 0);
        assertEquals("Exterior Wash AED 50", text(wash, R.id.txt_vehicle_type) + " " + text(wash, R.id.txt_amount));
        assertEquals(View.INVISIBLE, wash.findViewById(R.id.txt_qty).getVisibility());
        assertEquals("Qty 3 x AED 10", text(row((RecyclerView) page.findViewById(R.id.car_supplies_list), 1, 0), R.id.txt_qty));

        // The location bubble opens an ACTION_VIEW maps link with latitude, longitude and the
        // URL-encoded place name in parentheses. startsWith allows further text after it, and the
        // data string is the failure message.
        page.findViewById(R.id.loc_bubble).performClick();
        Intent map = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertTrue(map.getDataString(), map.getDataString().startsWith("http://maps.google.com/maps?q=25.08,55.14(Dubai%20Marina%2C%20Dubai)"));
        // Tapping the number opens the dialer with it as given, space included, rather than
        // placing a call.
        page.findViewById(R.id.txt_ph_no).performClick();
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+971 501112222", dial.getDataString());

        // A not-yet-started order shows only start. After the start request answers, end replaces
        // it and the status reads Assigned on yellow_bg.
        assertEquals(View.VISIBLE, shows(page, R.id.btn_start));
        assertEquals(View.GONE, shows(page, R.id.btn_end));
        assertEquals(View.GONE, shows(page, R.id.status_txt));
        page.findViewById(R.id.btn_start).performClick();
        waitFor(() -> shows(page, R.id.btn_end) == View.VISIBLE);
        assertEquals(View.GONE, shows(page, R.id.btn_start));
        assertEquals("Assigned", text(page, R.id.status_txt));
        assertEquals(R.drawable.yellow_bg, shadowOf(page.findViewById(R.id.status_txt).getBackground()).getCreatedFromResId());
        // Ending turns the status to Completed on green_bg and hides the whole button row.
        page.findViewById(R.id.btn_end).performClick();
        waitFor(() -> text(page, R.id.status_txt).equals("Completed"));
        assertEquals(View.GONE, shows(page, R.id.layout_accessible_buttons));
        assertEquals(R.drawable.green_bg, shadowOf(page.findViewById(R.id.status_txt).getBackground()).getCreatedFromResId());

        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = home.findViewById(R.id.recycler_order);
        // Back on the list, row 0 is rebound on each poll until the reloaded data shows order 101
        // as Completed.
        waitFor(() -> text(row(list, 3, 0), R.id.txt_status).equals("Completed"));
    }

    @Test
    public void aCardOrderShowsItsGroupsAndACompletedOneNoButtons() throws Exception {
        HomePageActivity home = signIn("driver@example.com", "secret12");
        View page = openOrder(home, 1, "102");
        // Order 102 is paid by card and has no special request, so that line is hidden. Its
        // detailing and maintenance groups show, and the wash list does not.
        assertEquals("Payment Mode : Credit/Debit Card", text(page, R.id.payment_type));
        assertEquals(View.GONE, shows(page, R.id.msg_to_driver));
        assertEquals(View.GONE, shows(page, R.id.service_list));
        assertEquals(View.VISIBLE, shows(page, R.id.cardetaling_list));
        assertEquals(View.VISIBLE, shows(page, R.id.txt_car_maintanance_service));
        assertEquals("Oil Change", text(row((RecyclerView) page.findViewById(R.id.car_maintanance_list), 1, 0), R.id.txt_vehicle_type));
        assertEquals("AED 430", text(page, R.id.txt_amount));
        // This order is already started, so only end shows.
        assertEquals(View.VISIBLE, shows(page, R.id.btn_end));
        assertEquals(View.GONE, shows(page, R.id.btn_start));
        assertEquals("Assigned", text(page, R.id.status_txt));

        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Completed order 103 hides the button row and both buttons.
        View done = openOrder(home, 2, "103");
        assertEquals(View.GONE, shows(done, R.id.layout_accessible_buttons));
        assertEquals(View.GONE, shows(done, R.id.btn_start));
        assertEquals(View.GONE, shows(done, R.id.btn_end));
        assertEquals("Completed", text(done, R.id.status_txt));
    }

    @Test
    public void aDetailThatFailsAfterTheDriverLeftIsDropped() throws Exception {
        HomePageActivity home = signIn("driver@example.com", "secret12");
        // The row click sends the detail request, which fails after the driver has gone to the
        // home tab. failAfterLeaving expects the map tab shown and no alert.
        failAfterLeaving(home, row(OrdersTest.openOrders(home), 3, 0));
    }

    @Test
    public void aStartThatFailsAfterTheDriverLeftIsDropped() throws Exception {
        HomePageActivity home = signIn("driver@example.com", "secret12");
        // The same check for the start request sent from the open detail page.
        failAfterLeaving(home, openOrder(home, 0, "101").findViewById(R.id.btn_start));
    }

    @Test
    public void anEndedSessionSignsTheDriverOut() throws Exception {
        HomePageActivity home = signIn("driver@example.com", "secret12");
        RecyclerView list = OrdersTest.openOrders(home);
        View first = row(list, 3, 0);
        // The token "ended" is expected to be refused by the stub server, so the detail request
        // answers with the session alert.
        AppSharedPreference.getmInstance().writeString(home, "ACCESS_TOKEN", "ended");
        first.performClick();
        waitFor(() -> alert() != null);
        assertEquals("Session expired, please sign in again", alertMessage());
        // Pressing the positive button finishes home and starts sign-in.
        press(-1);
        assertTrue(home.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Tests the orders tab against the stub server's orders: row fields and status flags, the sort
 * dialog's two filters, opening and leaving a detail, a list request dropped after leaving, the
 * empty state, and sign-out on an ended session. openOrders is also used by OrderDetailTest.
 * sortBy opens the sort dialog, checks which of its two rows carries the green tick, and picks
 * one.
 */
package com.syridex.driver.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.syridex.driver.Activity.HomePageActivity;
import com.syridex.driver.Activity.LoginActivity;
import com.syridex.driver.AppTestBase;
import com.syridex.driver.R;
import com.syridex.driver.Utilities.AppSharedPreference;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class OrdersTest extends AppTestBase {

    /**
     * Idles so the tab's fragment transaction has run before the recycler is looked up. Its rows
     * may still be loading, and callers wait for them through row.
     */
    static RecyclerView openOrders(HomePageActivity home) {
        home.findViewById(R.id.layout_btn_orders).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return home.findViewById(R.id.recycler_order);
    }

    /**
     * tickedBefore is the row expected to show the green tick, or -1 for none. Picking a row must
     * close the dialog.
     */
    private static void sortBy(HomePageActivity home, int position, int tickedBefore) throws Exception {
        home.findViewById(R.id.img_sort).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView rows = dialog.findViewById(R.id.recycler_sort);
        for (int i = 0; i < 2; i++) {
            ImageView tick = row(rows, 2, i).findViewById(R.id.img_tick);
            assertEquals(i == tickedBefore ? R.drawable.tick_green_icon : R.drawable.tick_grey_icon, shadowOf(tick.getDrawable()).getCreatedFromResId());
        }
        row(rows, 2, position).performClick();
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void listsTheDriversOrdersFiltersThemAndOpensOne() throws Exception {
        HomePageActivity home = signIn("driver@example.com", "secret12");
        RecyclerView list = openOrders(home);
        View first = row(list, 3, 0);
        assertEquals("AED 110", text(first, R.id.txt_amount));
        assertEquals("Dubai A 12345", text(first, R.id.txt_vehicle_number));
        assertEquals("Toyota Camry", text(first, R.id.txt_vehicle_type) + " " + text(first, R.id.txt_vehicle_model));
        assertEquals("Dubai Marina, Dubai", text(first, R.id.txt_travel_location));
        assertEquals("Order #101", text(first, R.id.txt_orderId));
        assertEquals("2024-May-14 09:30 AM", text(first, R.id.txt_datetime));
        assertEquals("Assigned", text(first, R.id.txt_status));
        // Assigned order 101 carries the orange flag, and completed order 103 at row 2 the green
        // one.
        assertEquals(R.drawable.flag_orange_medium, shadowOf(first.findViewById(R.id.txt_status).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.flag_green_medium, shadowOf(row(list, 3, 2).findViewById(R.id.txt_status).getBackground()).getCreatedFromResId());

        // Picking row 1 leaves only 103, the completed order. Then row 0, with row 1 ticked,
        // leaves 101 and 102, with 102 second.
        sortBy(home, 1, -1);
        assertEquals("Order #103", text(row(list, 1, 0), R.id.txt_orderId));
        sortBy(home, 0, 1);
        assertEquals("Order #102", text(row(list, 2, 1), R.id.txt_orderId));

        // Opening 101 shows the back arrow. Clicking it returns to OrdersFragment and hides the
        // arrow again.
        row(list, 2, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(home) instanceof OrderDetailPage);
        assertEquals("101", shown(home).getArguments().getString("booking_id"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.img_back).getVisibility());
        home.findViewById(R.id.img_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(home) instanceof OrdersFragment);
        assertEquals(View.GONE, home.findViewById(R.id.img_back).getVisibility());

        RecyclerView again = home.findViewById(R.id.recycler_order);
        // The rebuilt list is expected to hold all three orders again before the token is ended.
        row(again, 3, 0);
        AppSharedPreference.getmInstance().writeString(home, "ACCESS_TOKEN", "ended");
        // Sorting sends a new list request, which the ended token turns into the session alert.
        sortBy(home, 0, -1);
        waitFor(() -> alert() != null);
        // Scrolls the list while the alert is up. The test passes only if this does not throw.
        again.scrollBy(0, 50);
    }

    @Test
    public void aListThatFailsAfterTheDriverLeftIsDropped() throws Exception {
        HomePageActivity home = signIn("driver@example.com", "secret12");
        // The orders tab click is the view that sends the list request.
        failAfterLeaving(home, home.findViewById(R.id.layout_btn_orders));
    }

    @Test
    public void showsTheEmptyTextAndSignsOutWhenTheSessionEnded() throws Exception {
        // This account has no orders, so the tab shows txt_emplty_txt once the list answers.
        HomePageActivity home = signIn("idle.driver@example.com", "secret56");
        openOrders(home);
        waitFor(() -> home.findViewById(R.id.txt_emplty_txt).getVisibility() == View.VISIBLE);

        AppSharedPreference.getmInstance().writeString(home, "ACCESS_TOKEN", "ended");
        // Leaving for the home tab and opening orders again sends a fresh list request under the
        // ended token.
        home.findViewById(R.id.layout_btn_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        openOrders(home);
        waitFor(() -> alert() != null);
        assertEquals("Session expired, please sign in again", alertMessage());
        // The positive button finishes home, starts sign-in and resets the stored "userid" to an
        // empty string.
        press(-1);
        assertTrue(home.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", AppSharedPreference.getmInstance().readString(home, "userid", ""));
    }
}

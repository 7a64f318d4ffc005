/*
 * Tests the notification tab and the unread badge, fed by entries written under Notification/1 in
 * the database, which AppTestBase empties before each test. Entries are seeded under node 1 before
 * sign-in and are expected to appear for the stub driver. notification builds one entry as a map:
 * title, a fixed description, booking id, a read flag of "1" or "0", and a creation time. The
 * tests cover the fifty-row limit and newest-first order, marking read on viewing, delete, opening
 * an order, and the clear dialog.
 */
package com.syridex.driver.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.syridex.driver.Activity.HomePageActivity;
import com.syridex.driver.AppTestBase;
import com.syridex.driver.R;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class NotificationTest extends AppTestBase {

    private static Map<String, Object> notification(String title, String bookingId, String read) {
        Map<String, Object> map = new HashMap<>();
        map.put("title", title);
        map.put("description", "Open the order for its details");
        map.put("booking_id", bookingId);
        map.put("read", read);
        map.put("createdAtUTS", "2024-05-14 09:00:00");
        return map;
    }

    @Test
    public void showsTheNewestFiftyNewestFirst() throws Exception {
        Map<String, Object> mine = new HashMap<>();
        // Writes 51 entries, n10 to n60, all marked read and with one shared creation time, so
        // only their keys tell them apart. Fifty rows are expected: n60 at row 0 and n11 at row
        // 49, with n10 left out.
        for (int i = 10; i <= 60; i++) {
            mine.put("n" + i, notification("Job " + i + " assigned", "" + i, "1"));
        }
        FirebaseDatabase.getInstance().getReference().child("Notification").child("1").setValue(mine);
        HomePageActivity home = signIn("driver@example.com", "secret12");
        home.findViewById(R.id.layout_btn_notification).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = home.findViewById(R.id.notification_recycler);
        assertEquals("Job 60 assigned", text(row(list, 50, 0), R.id.txt_title));
        assertEquals("Job 11 assigned", text(row(list, 50, 49), R.id.txt_title));
    }

    @Test
    public void aClosedHomeStopsCountingUnread() throws Exception {
        HomePageActivity home = signIn("driver@example.com", "secret12");
        TextView badge = home.findViewById(R.id.notification_count);
        // With no entries the badge waits as invisible. The view reference stays usable after its
        // screen is destroyed.
        waitFor(() -> badge.getVisibility() == View.INVISIBLE);
        // Destroys the home screen and drops it from opened. The unread entry written next must
        // then leave the kept badge invisible, so a closed home has stopped updating it.
        opened.remove(opened.size() - 1).pause().stop().destroy();
        FirebaseDatabase.getInstance().getReference().child("Notification").child("1").child("n1").setValue(notification("Job 101 assigned", "101", "0"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, badge.getVisibility());
    }

    @Test
    public void listsNewestFirstMarksReadDeletesOpensAndClears() throws Exception {
        Map<String, Object> mine = new HashMap<>();
        // One read and two unread entries, so the badge should show "2" once the listener has
        // reported.
        mine.put("n1", notification("Job 101 assigned", "101", "1"));
        mine.put("n2", notification("Job 102 assigned", "102", "0"));
        mine.put("n3", notification("Job 103 assigned", "103", "0"));
        FirebaseDatabase.getInstance().getReference().child("Notification").child("1").setValue(mine);
        HomePageActivity home = signIn("driver@example.com", "secret12");
        TextView badge = home.findViewById(R.id.notification_count);
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("2", badge.getText().toString());

        home.findViewById(R.id.layout_btn_notification).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = home.findViewById(R.id.notification_recycler);
        // Expects the row order n3, n2, n1. Each row call binds a fresh holder for its position.
        View newest = row(list, 3, 0);
        assertEquals("Job 103 assigned", text(newest, R.id.txt_title));
        assertEquals("Job 101 assigned", text(row(list, 3, 2), R.id.txt_title));
        // Showing the list clears the unread count, and the badge goes back to invisible.
        waitFor(() -> badge.getVisibility() == View.INVISIBLE);
        assertEquals(View.VISIBLE, home.findViewById(R.id.txt_clear).getVisibility());

        // newest was bound at position 0, so its delete button removes n3 and leaves two rows with
        // n2 first.
        newest.findViewById(R.id.img_delete).performClick();
        assertEquals("Job 102 assigned", text(row(list, 2, 0), R.id.txt_title));
        // Clicking a row opens its order with that entry's booking id. Back then returns to the
        // notification tab.
        row(list, 2, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("102", shown(home).getArguments().getString("booking_id"));
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        home.findViewById(R.id.txt_clear).performClick();
        // The negative button (-2) cancels clearing, so both rows remain. The recycler is looked
        // up again because coming back from the detail rebuilt the tab's views.
        press(-2);
        RecyclerView again = home.findViewById(R.id.notification_recycler);
        row(again, 2, 0);
        home.findViewById(R.id.txt_clear).performClick();
        // The positive button (-1) clears every entry: the empty text appears, the list holds no
        // items, clear is hidden and the tab stays shown.
        press(-1);
        waitFor(() -> home.findViewById(R.id.txt_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, again.getAdapter().getItemCount());
        assertEquals(View.GONE, home.findViewById(R.id.txt_clear).getVisibility());
        assertTrue(shown(home) instanceof NotificationFragment);
    }
}

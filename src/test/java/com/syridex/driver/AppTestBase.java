package com.syridex.driver;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.syridex.driver.Activity.HomePageActivity;
import com.syridex.driver.Activity.LoginActivity;
import com.syridex.driver.Base.ApiClient;
import com.syridex.driver.Fragment.MapFragment;
import com.syridex.driver.Utilities.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import apiserver.ApiServer;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/** Runs each test against a fresh API server from stubs/ and an empty database tree. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ApiServer server;
    protected final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = new ApiServer(0);
        Constants.BASE_URL = "http://127.0.0.1:" + server.getPort() + "/api/";
        Constants.ISAPPRUNNING = false;
        ApiClient.clear();
        FirebaseDatabase.getInstance().getReference().setValue(null);
    }

    @After
    public void stopServer() throws Exception {
        // Calls still on their way would answer into the next test.
        waitFor(() -> ((OkHttpClient) ApiClient.getClient().callFactory()).dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Destroying what a test opened removes its database listeners before the next test.
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Runs the main looper until the condition holds, for five seconds at most. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    /** Signs in on the login screen and opens the home screen that it starts. */
    protected HomePageActivity signIn(String email, String password) throws Exception {
        final LoginActivity login = open(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.et_email)).setText(email);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_signin).performClick();
        waitFor(login::isFinishing);
        return open(HomePageActivity.class, shadowOf(login).getNextStartedActivity());
    }

    /**
     * Stops the server, clicks the view that sends a request, and goes to the home tab once the
     * request has failed but before its answer runs: the page that sent it is gone by then.
     */
    protected void failAfterLeaving(HomePageActivity home, View send) throws Exception {
        server.stop();
        send.performClick();
        home.getSupportFragmentManager().executePendingTransactions();
        Dispatcher dispatcher = ((OkHttpClient) ApiClient.getClient().callFactory()).dispatcher();
        for (int i = 0; i < 500 && dispatcher.runningCallsCount() > 0; i++) {
            Thread.sleep(10);
        }
        home.findViewById(R.id.layout_btn_home).performClick();
        home.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(home) instanceof MapFragment);
        assertNull(alert());
    }

    protected static Fragment shown(HomePageActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Waits for the recycler's rows and binds the one at the position, as the recycler does. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected static View row(final RecyclerView list, final int count, int position) throws Exception {
        waitFor(() -> list.getAdapter().getItemCount() == count);
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The latest alert shown, passing over the loader. */
    protected static AlertDialog alert() {
        AlertDialog latest = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            latest = dialog instanceof AlertDialog ? (AlertDialog) dialog : latest;
        }
        return latest;
    }

    /** Presses an alert's button (-1 positive, -2 negative) and runs what it posts. */
    protected static void press(int button) {
        alert().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String alertMessage() {
        return ((TextView) alert().findViewById(android.R.id.message)).getText().toString();
    }
}

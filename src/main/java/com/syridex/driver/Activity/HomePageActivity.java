/*
 * Hosts the main screens in one frame under a four-tab bottom bar: map, orders, notifications and
 * profile. fragTransaction switches tabs and sets the bar icons. When a tab is shown, it first
 * clears the back stack, and it skips the switch when that tab is already on top. Back on a tab
 * screen needs a second press within two seconds to leave. On other screens, back pops one entry.
 * While the activity is in the foreground, a broadcast receiver slides in a banner that opens an
 * order's details. A Firebase listener, started in onCreate and removed in onDestroy, keeps the
 * unread notification badge up to date.
 */
package com.syridex.driver.Activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.syridex.driver.Base.BaseActivity;
import com.syridex.driver.Fragment.MapFragment;
import com.syridex.driver.Fragment.NotificationFragment;
import com.syridex.driver.Fragment.OrderDetailPage;
import com.syridex.driver.Fragment.OrdersFragment;
import com.syridex.driver.Fragment.ProfileFragment;
import com.syridex.driver.Model.NotificationModel;
import com.syridex.driver.R;
import com.syridex.driver.Utilities.Constants;

public class HomePageActivity extends BaseActivity {
    /**
     * Set by the first back press and cleared 2000 ms later, so only a second press inside that
     * window finishes the activity.
     */
    private boolean doubleBackToExitPressedOnce = false;
    public TextView notification_count;
    TextView txt_home, txt_notification, txt_orders, txt_profile, txt_driver_name, txt_message;
    ImageView img_home, img_profile, img_orders, img_notification;
    DatabaseReference firebaseReference;
    ValueEventListener unreadListener;
    ConstraintLayout layout_notification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        txt_home = findViewById(R.id.txt_home);
        txt_orders = findViewById(R.id.txt_orders);
        txt_profile = findViewById(R.id.txt_profile);
        txt_notification = findViewById(R.id.txt_notification);
        img_home = findViewById(R.id.img_btn_home);
        img_notification = findViewById(R.id.img_btn_notification);
        img_orders = findViewById(R.id.img_btn_order);
        notification_count = findViewById(R.id.notification_count);
        notification_count.setVisibility(View.GONE);
        img_profile = findViewById(R.id.img_btn_profile);
        txt_driver_name = findViewById(R.id.txt_driver_name);
        txt_message = findViewById(R.id.txt_message);
        layout_notification = findViewById(R.id.layout_notification);
        // Any extras at all route to the orders list with the booking_id passed along; without
        // extras the map tab opens. The orders path uses addFragment, so it skips the back-stack
        // clearing and does not highlight the orders icon.
        if (getIntent().getExtras() != null) {
            Fragment fragment1 = new OrdersFragment();
            Bundle args = new Bundle();
            args.putString("booking_id", getIntent().getStringExtra("booking_id"));
            fragment1.setArguments(args);
            addFragment(fragment1);
        } else {
            fragTransaction(new MapFragment());
        }
        setButtonClick();
        txt_driver_name.setText(preference.readString(getApplicationContext(), "user_fname", ""));
        if (findViewById(R.id.img_back) != null) {
            findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Goback();
                }
            });
        }
        // Must run here because onDestroy removes the listener that this call registers.
        getunreadNotifications();
        Log.e("User Id : ", preference.readString(getApplicationContext(), "userid", ""));
    }

    public void Goback() {
        clearBackStack();
    }

    /**
     * Each of the four tabs is yellow when the fragment is that type and white otherwise. A
     * fragment that is not a tab, such as an order detail page, leaves all four white.
     */
    private void setBottomIcon(Fragment fragment) {
        if (fragment instanceof MapFragment) {
            img_home.setImageDrawable(getResources().getDrawable(R.drawable.home_icon_ylo));
            txt_home.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else {
            img_home.setImageDrawable(getResources().getDrawable(R.drawable.home_icon_white));
            txt_home.setTextColor(getResources().getColor(R.color.whight));
        }
        if (fragment instanceof NotificationFragment) {
            img_notification.setImageDrawable(getResources().getDrawable(R.drawable.notification_icon_ylo));
            txt_notification.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else {
            img_notification.setImageDrawable(getResources().getDrawable(R.drawable.notificaton_icon_white));
            txt_notification.setTextColor(getResources().getColor(R.color.whight));
        }
        if (fragment instanceof ProfileFragment) {
            img_profile.setImageDrawable(getResources().getDrawable(R.drawable.profile_icon_ylo));
            txt_profile.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else {
            img_profile.setImageDrawable(getResources().getDrawable(R.drawable.profile_icon_white));
            txt_profile.setTextColor(getResources().getColor(R.color.whight));
        }
        if (fragment instanceof OrdersFragment) {
            img_orders.setImageDrawable(getResources().getDrawable(R.drawable.order_icon_ylo));
            txt_orders.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else {
            img_orders.setImageDrawable(getResources().getDrawable(R.drawable.order_list_icon_white));
            txt_orders.setTextColor(getResources().getColor(R.color.whight));
        }

    }

    private void setButtonClick() {
        if (findViewById(R.id.layout_btn_home) != null) {
            findViewById(R.id.layout_btn_home).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fragTransaction(new MapFragment());
                }
            });
        }
        if (findViewById(R.id.layout_btn_orders) != null) {
            findViewById(R.id.layout_btn_orders).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fragTransaction(new OrdersFragment());
                }
            });
        }
        if (findViewById(R.id.layout_btn_notification) != null) {
            findViewById(R.id.layout_btn_notification).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fragTransaction(new NotificationFragment());
                }
            });
        }
        if (findViewById(R.id.layout_btn_profile) != null) {
            findViewById(R.id.layout_btn_profile).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fragTransaction(new ProfileFragment());
                }
            });
        }
    }

    /**
     * Passing MapFragment while the top back-stack entry is MapFragment returns at once, so
     * tapping the current tab does nothing.
     */
    public void fragTransaction(Fragment fragment) {
        if (isLastStackedFragment(fragment))
            return;
        if (fragment instanceof MapFragment || fragment instanceof NotificationFragment || fragment instanceof ProfileFragment || fragment instanceof OrdersFragment) {
            setBottomIcon(fragment);
            FragmentManager mFragmentManager = getSupportFragmentManager();
            // popBackStack is asynchronous, so the entry count does not shrink inside this loop.
            // One pop is queued for each entry that exists, which empties the stack before the new
            // tab is added.
            for (int i = 0; i < mFragmentManager.getBackStackEntryCount(); i++) {
                mFragmentManager.popBackStack();//releasing the previous stack(bottom item)
            }
        }

        // The back-stack name and the tag are both the class name, because isLastStackedFragment
        // matches the two to find the fragment on top.
        getSupportFragmentManager().beginTransaction().
                addToBackStack(fragment.getClass().getName()).
                replace(R.id.frame, fragment, fragment.getClass().getName()).commit();


    }

    /**
     * Pushes a fragment over the current one without clearing the stack, checking for duplicates
     * or updating the bottom icons. A back press then pops it back off.
     */
    public void addFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().
                addToBackStack(fragment.getClass().getName()).
                replace(R.id.frame, fragment, fragment.getClass().getName()).commit();
    }

    public void addFragmentforHomePage(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().
                addToBackStack(fragment.getClass().getName()).
                replace(R.id.frame, fragment, fragment.getClass().getName()).commit();
    }

    /**
     * For tab fragments this also runs the double-press exit logic, so it shows the exit toast
     * and, within two seconds of an earlier press, finishes the activity. Its back-stack entry has
     * no name, so isLastStackedFragment cannot match it by name.
     */
    public void changeFragment(Fragment fragment) {
        if (fragment instanceof MapFragment || fragment instanceof NotificationFragment || fragment instanceof ProfileFragment || fragment instanceof OrdersFragment) {
            exitOnDoubleClick();
            FragmentManager mFragmentManager = getSupportFragmentManager();
            for (int i = 0; i < mFragmentManager.getBackStackEntryCount(); i++) {
                mFragmentManager.popBackStack();//releasing the previous stack(bottom item)
            }
        }
        setBottomIcon(fragment);
        getSupportFragmentManager().beginTransaction().replace(R.id.frame, fragment).addToBackStack(null).commit();
    }

    /**
     * Takes the top entry's name, looks up the fragment with that tag, and compares the tag with
     * the given fragment's class name. On an empty stack, getBackStackEntryAt(-1) throws; the
     * catch then returns false, so the first tab always goes through.
     */
    public boolean isLastStackedFragment(Fragment fragment) {
        boolean isLastFragment = false;
        try {
            int count = getSupportFragmentManager().getBackStackEntryCount();
            String entryName = getSupportFragmentManager().getBackStackEntryAt(count - 1).getName();
            String tag = getSupportFragmentManager().findFragmentByTag(entryName).getTag();
            if (tag.equals(fragment.getClass().getName())) {
                isLastFragment = true;
            }
        } catch (Exception ex) {
            Log.e("isLastStackedFragment: ", ex.toString());
        }
        return isLastFragment;
    }

    /**
     * Pops only the top entry, and only when at least one exists.
     */
    public void clearBackStack() {
        FragmentManager manager = getSupportFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        }
    }

    private void exitOnDoubleClick() {
        try {
            if (doubleBackToExitPressedOnce)
                finish();
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, getResources().getString(R.string.backPress_msg), Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        hideKeyBoard(this);
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.frame);
        // Tab screens are the root level, so back asks for the exit confirmation; any screen
        // pushed on top of a tab is simply popped.
        if (currentFragment instanceof MapFragment || currentFragment instanceof NotificationFragment || currentFragment instanceof ProfileFragment || currentFragment instanceof OrdersFragment) {
            exitOnDoubleClick();
        } else {
            clearBackStack();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // When the location permission is granted, a fresh map is added, because the map could
            // not use location before the grant. A denial leaves the screen as it is.
            case MapFragment.LOCATION_PERMISSION_REQUEST_CODE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    addFragment(new MapFragment());
                }
            }
        }
    }

    /**
     * Shows the broadcast's message in the banner and slides it in. The click listener is replaced
     * on each broadcast, so a tap opens the order details for the latest broadcast's booking_id
     * and then hides the banner.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && (!intent.getStringExtra("message").isEmpty())) {
                txt_message.setText(intent.getStringExtra("message"));
                startAnim(layout_notification);
                layout_notification.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Fragment fragment = new OrderDetailPage();
                        Bundle args = new Bundle();
                        args.putString("booking_id", intent.getStringExtra("booking_id"));
                        fragment.setArguments(args);
                        addFragment(fragment);

                        hideLayout(layout_notification);
                    }
                });

            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is false whenever this activity is not in the foreground, as onResume sets it
        // and onPause and onDestroy clear it.
        Constants.ISAPPRUNNING = false;
        firebaseReference.removeEventListener(unreadListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause keeps the pair balanced, so banners arrive
        // only while the screen is in the foreground.
        Constants.ISAPPRUNNING = true;
        // Only senders holding the app's signature permission reach the banner.
        registerReceiver(mMessageReceiver, new IntentFilter("app_notification"), getPackageName() + ".permission.APP_NOTIFICATION", null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Constants.ISAPPRUNNING = false;
        unregisterReceiver(mMessageReceiver);
    }

    /**
     * setListener(null) removes the listener that hideLayout leaves on the view's animator;
     * otherwise that listener's onAnimationEnd would set the banner GONE as soon as this show
     * animation ended.
     */
    void startAnim(View view) {
        view.setVisibility(View.VISIBLE);
        view.setAlpha(0.0f);
        // Start the animation
        view.animate().translationY(view.getHeight()).alpha(1.0f).setListener(null);
    }

    /**
     * Slides the banner back to its resting position while fading it out, and only sets it GONE
     * when the animation ends, so it stays visible during the fade.
     */
    void hideLayout(View view) {
        view.animate().translationY(0).alpha(0.0f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        view.setVisibility(View.GONE);
                    }
                });
    }

    void getunreadNotifications() {
        // Listens on Notification/<userid> from preferences, and the callback runs again on every
        // change under that node.
        firebaseReference = FirebaseDatabase.getInstance().getReference().child("Notification").child(preference.readString(getApplicationContext(), "userid", ""));
        unreadListener = firebaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                try {
                    int unread_count = 0;
                    // Each child is turned into a JSON tree with Gson and then mapped to
                    // NotificationModel. Children whose read value is "0" are counted. For
                    // example, read values "0", "1" and "0" give a badge of 2.
                    for (DataSnapshot post : snapshot.getChildren()) {
                        Gson gsonvalue = new Gson();
                        NotificationModel notificationModel = gsonvalue.fromJson(gsonvalue.toJsonTree(post.getValue()), NotificationModel.class);
                        if (notificationModel.getRead().equals("0"))
                            unread_count = unread_count + 1;
                        Log.e("Read : ", notificationModel.getRead());

                    }
                    if (unread_count > 0) {
                        Log.e("Count : ", "" + unread_count);
                        notification_count.setVisibility(View.VISIBLE);
                        notification_count.setText("" + unread_count);
                    } else {
                        // With no unread items the badge becomes INVISIBLE, while onCreate starts
                        // it as GONE.
                        notification_count.setVisibility(View.INVISIBLE);
                        Log.e("Count : ", "No Notification");

                    }
                } catch (Exception e) {
                    // Any bad child, such as one with no read value, ends the count early, and the
                    // badge keeps its previous value.
                    Log.e("onDataChange: ", e.getMessage());
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }

}

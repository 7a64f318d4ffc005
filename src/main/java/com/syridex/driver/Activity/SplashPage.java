/*
 * Chooses the first screen after launch, once location settings and location permission have been
 * dealt with. onCreate copies the stored "DEVICE_TOKEN" into Constants.AUTHTOKEN and starts a
 * location-settings check. The check result, the settings-dialog result in onActivityResult and
 * the permission result in onRequestPermissionsResult each lead to StartIntent. StartIntent waits
 * two seconds, then opens HomePageActivity if "isloggedin" is true and LoginActivity otherwise,
 * and finishes this screen. mGoogleApiClient is connected in onStart and disconnected in onStop,
 * but only once it has been built.
 */
package com.syridex.driver.Activity;

import static android.content.ContentValues.TAG;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.syridex.driver.Base.BaseActivity;
import com.syridex.driver.R;
import com.syridex.driver.Utilities.Constants;
import com.syridex.driver.Utilities.LogHelper;

public class SplashPage extends BaseActivity {

    /**
     * This is assigned only in buildGoogleApiClient() and stays null until then, which is why
     * onStart and onStop check it before use.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * This code is passed to requestPermissions() and matched in onRequestPermissionsResult(). It
     * shares the value 1 with REQUEST_CHECK_SETTINGS, but the two arrive through different
     * callbacks.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1;
    private static final int LOCATIONPERMISSION = 101;
    protected static final int REQUEST_CHECK_SETTINGS = 1;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_layout);
        // context is replaced with the application context, which enableMyLocationIfPermitted()
        // and StartIntent's preference read then use.
        context = getApplicationContext();
        // This is the server token that LoginActivity stored, or the empty default when no login
        // has been stored.
        Constants.AUTHTOKEN= preference.readString(context, "DEVICE_TOKEN","");
        displayLocationSettingsRequest(getApplicationContext());

    }

    /**
     * Callers reach this only after hasLocationPermission() returns false. The fine and coarse
     * location request is made only when fine location is not granted; if it is already granted,
     * this returns without requesting anything.
     */
    private void enableMyLocationIfPermitted() {
        if (ContextCompat.checkSelfPermission(context,Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,}, LOCATION_PERMISSION_REQUEST_CODE);
        }

    }

    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(getApplicationContext())
                .addApi(LocationServices.API)
                .build();
        mGoogleApiClient.connect();
    }

    @Override

    public void onStart() {
        super.onStart();

        try {
            if (mGoogleApiClient != null) {
                mGoogleApiClient.connect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Navigation goes ahead whatever the user chose, because grantResults is never inspected.
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            StartIntent();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the settings dialog's request code is handled. Accepting and declining it lead to
        // the same permission check, so the app continues either way. Any other result code ends
        // with no navigation.
        switch (requestCode) {
            case REQUEST_CHECK_SETTINGS:
                switch (resultCode) {
                    case Activity.RESULT_OK:

                        Log.e(TAG, "User agreed to make required location settings changes.");
                        try {
                            if (LogHelper.hasLocationPermission(getApplicationContext(), LOCATIONPERMISSION, true)) {
                                StartIntent();
                            } else {
                                enableMyLocationIfPermitted();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                    case Activity.RESULT_CANCELED:

                        Log.e(TAG, "User chose not to make required location settings changes.");
                        if (LogHelper.hasLocationPermission(getApplicationContext(), LOCATIONPERMISSION, true)) {
                            StartIntent();
                        } else {
                            enableMyLocationIfPermitted();
                        }

                        break;
                }
                break;
        }
    }

    /**
     * The Handler is bound to the calling thread's looper, and the login flag is read only when
     * the 2000 ms delay ends. Each call posts its own delayed navigation.
     */
    void StartIntent() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {


                if(preference.readBoolean(context,"isloggedin",false)){
                    startActivity(new Intent(SplashPage.this, HomePageActivity.class));
                }
                else {
                    startActivity(new Intent(SplashPage.this, LoginActivity.class));
                }

                SplashPage.this.finish();
            }
        }, 2000);
    }

    /**
     * A separate client is built for this one check. It asks Play services whether the device
     * settings allow high-accuracy updates every 10000 ms, with a fastest interval of 5000 ms. The
     * result arrives in the callback below and decides whether a settings dialog, a permission
     * request or navigation comes next.
     */
    private void displayLocationSettingsRequest(Context context) {
        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API).build();
        googleApiClient.connect();

        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);

        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                // The client was only needed for this check.
                googleApiClient.disconnect();
                final Status status = result.getStatus();
                // A status code not listed in this switch leaves the switch without navigating.
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        // All location settings are satisfied. The client can initialize location
                        // requests here.
                        Log.i("", "All location settings are satisfied.");
                        if (LogHelper.hasLocationPermission(getApplicationContext(), LOCATIONPERMISSION, true)) {
                            StartIntent();
                        } else {
                            enableMyLocationIfPermitted();
                        }
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied. But could be fixed by showing the user
                        // a dialog.
                        Log.i("", "Location settings are not satisfied. Show the user a dialog to " +
                                "upgrade location settings ");
                        try {
                            // Show the dialog by calling startResolutionForResult(), and check the result
                            // in onActivityResult().
                            status.startResolutionForResult(SplashPage.this, REQUEST_CHECK_SETTINGS);
                        } catch (IntentSender.SendIntentException e) {
                            // When the dialog cannot be launched, this path neither navigates nor
                            // requests permission.
                            Log.i("", "PendingIntent unable to execute request.");
                        }
                        break;
                    // Settings that cannot be changed here go on as a declined settings change.
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        Log.i("", "Location settings are inadequate, and cannot be fixed here. Dialog " +
                                "not created.");
                        if (LogHelper.hasLocationPermission(getApplicationContext(), LOCATIONPERMISSION, true)) {
                            StartIntent();
                        } else {
                            enableMyLocationIfPermitted();
                        }
                        break;
                }
            }
        });
    }

}

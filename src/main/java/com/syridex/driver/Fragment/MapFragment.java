/*
 * Inflates the map layout and, once the map is ready, turns on the my-location layer and centers
 * the camera on the last known location. onViewCreated checks the permission first: only with fine
 * location granted does it ask the child map fragment for the map, so onMapReady runs only after
 * that check has passed. Otherwise it asks for fine and coarse location.
 */
package com.syridex.driver.Fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnSuccessListener;
import com.syridex.driver.Base.BaseFragment;
import com.syridex.driver.R;
import com.syridex.driver.Utilities.LogHelper;

/**
 * Home tab: a map with the driver's own location. Without fine location it asks for it with
 * request code 1, which HomePageActivity answers by opening this tab again.
 */
public class MapFragment extends BaseFragment implements OnMapReadyCallback {
    /**
     * The activity's result handling is tied to request code 1, so this value must stay in step
     * with it.
     */
    public static final int LOCATION_PERMISSION_REQUEST_CODE = 1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.map_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hides the home header's back arrow, since this tab is not an OrderDetailPage.
        setBackButton(this);
        // Only fine location counts here; a grant of coarse alone still leads to the request
        // branch.
        if (LogHelper.hasLocationPermission(getContext(), LOCATION_PERMISSION_REQUEST_CODE, true)) {
            SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
            // The map fragment is found by R.id.map in this fragment's child manager, and
            // getMapAsync then calls onMapReady on this object.
            mapFragment.getMapAsync(this);
        } else {
            // Requested through the activity, so the answer goes to the activity's permission
            // callback and not to this fragment.
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_PERMISSION_REQUEST_CODE);
        }
    }

    // Only reached with fine location granted, see onViewCreated.
    @SuppressLint("MissingPermission")
    @Override
    public void onMapReady(@NonNull final GoogleMap googleMap) {
        googleMap.setMyLocationEnabled(true);
        // The last known location can be null, so the camera moves only when one is returned.
        LocationServices.getFusedLocationProviderClient(getActivity()).getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                if (location != null) {
                    // Centers on the location at zoom level 15 in one step, with no animation.
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 15));
                }
            }
        });
    }
}

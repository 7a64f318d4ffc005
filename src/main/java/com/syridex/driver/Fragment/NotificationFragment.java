/*
 * Shows the signed-in user's notifications from Firebase Realtime Database as a list, marks unread
 * ones as read, and lets the user delete one, delete all, or open a booking's detail page.
 * onViewCreated calls init, which builds the RecyclerView and adapter over the shared
 * notificationList and then calls GetFcmData. GetFcmData attaches a value listener to the last 50
 * children under Notification/<userid>, and every change rebuilds the whole list. Deletes only
 * write null to the database and rely on that same listener to refresh the screen. onDestroyView
 * detaches the listener.
 */
package com.syridex.driver.Fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.syridex.driver.Adapters.NotificationListAdapter;
import com.syridex.driver.Base.BaseFragment;
import com.syridex.driver.Interfaces.ButtonClickListener;
import com.syridex.driver.Model.NotificationModel;
import com.syridex.driver.R;
import com.syridex.driver.Utilities.LogHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotificationFragment extends BaseFragment {

    RecyclerView notification_recycler;
    List<NotificationModel> notificationList;
    NotificationListAdapter notificationListAdapter;

    FirebaseDatabase database;
    DatabaseReference myRef;

    TextView txt_empty;
    TextView txt_clear;
    /**
     * init needs the inflated view, so it runs here rather than in onCreateView.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setBackButton(this);
        init(view);
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.notification_fragment, container, false);
    }

    /**
     * notificationList is created before the adapter and never replaced, so the adapter and the
     * database listener work on one list instance; notifyDataSetChanged only reflects changes made
     * to that instance.
     */
    private void init(View view) {
        notificationList = new ArrayList<>();
        database = FirebaseDatabase.getInstance();
        myRef = database.getReference();
        notification_recycler = view.findViewById(R.id.notification_recycler);
        txt_empty = view.findViewById(R.id.txt_empty);
        txt_clear = view.findViewById(R.id.txt_clear);
        notification_recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        notification_recycler.setItemAnimator(new DefaultItemAnimator());
        notificationListAdapter = new NotificationListAdapter(getContext(), notificationList,
                new ButtonClickListener() {
                    @Override
                    public void onIconClick(String status, String notification_id) {
                        // A status of "del" removes that notification node. Any other status
                        // treats the id as a booking id and opens OrderDetailPage with it. The
                        // list is not edited locally because the live listener rebuilds it once
                        // the node is gone.
                        if (status.equals("del")) {
                            myRef.child("Notification").child(preference.readString(getContext(), "userid", "")).child(notification_id).setValue(null);
                        }else {
                            Fragment fragment=new OrderDetailPage();
                            Bundle bundle=new Bundle();
                            bundle.putString("booking_id",notification_id);
                            fragment.setArguments(bundle);
                            getHomeActivity().addFragment(fragment);
                        }

                    }
                });
        notification_recycler.setAdapter(notificationListAdapter);

        // Called only after the adapter is set, because the listener's callback updates that
        // adapter.
        GetFcmData();

        txt_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogHelper.setDialog(getActivity(), "Are you want to clear all notification?", "Message",
                        "Yes", "Cancel", new ButtonClickListener() {
                            @Override
                            public void onIconClick(String status, String user_id) {
                                // Nulling the whole user node removes every notification at once.
                                // The listener then receives a null snapshot and shows the empty
                                // text.
                                myRef.child("Notification").child(preference.readString(getContext(), "userid", "")).setValue(null);
                            }
                        }, "1");
            }
        });
    }

    ValueEventListener notificationListener;
    Query notificationQuery;
    /**
     * showLoading is paired with hideLoading in both callbacks, so the loader closes on success or
     * error.
     */
    public void GetFcmData() {
        showLoading(getContext());
        // limitToLast(50) keeps only the last 50 children in key order.
        notificationQuery = myRef.child("Notification").child(preference.readString(getContext(), "userid", "")).limitToLast(50);
        notificationListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Each callback delivers the full query result, not a delta, so the list is
                // emptied before being refilled.
                notificationList.clear();
                if (snapshot.getValue() != null) {
                    for (DataSnapshot snapshot1 : snapshot.getChildren()) {
                        if (snapshot1.getValue() != null) {
                            Gson gson = new Gson();
                            // The raw value is turned into a JSON tree and mapped onto
                            // NotificationModel, and the node key becomes its id for later delete
                            // and open calls.
                            NotificationModel model = gson.fromJson(gson.toJsonTree(snapshot1.getValue()), NotificationModel.class);
                            model.setNotification_id(snapshot1.getKey());
                            notificationList.add(model);
                            // Writing read = "1" back to the same node fires onDataChange again.
                            // On that pass the value is already "1", so no further writes follow.
                            if (model.getRead().equals("0")) {
                                Map<String, Object> map = new HashMap<>();
                                map.put("read", "1");
                                myRef.child("Notification").child(preference.readString(getContext(), "userid", "")).child(snapshot1.getKey()).updateChildren(map);
                            }
                        }
                    }
                    Log.e("Notification Size : ", "" + notificationList.size());
                    // Reversing puts the last-ordered child first: keys arriving as k1, k2, k3 are
                    // shown as k3, k2, k1.
                    Collections.reverse(notificationList);
                    txt_empty.setVisibility(View.GONE);
                    notificationListAdapter.notifyDataSetChanged();
                    // The clear action is hidden when there is nothing to clear.
                    if(notificationList.size()==0){
                        txt_clear.setVisibility(View.GONE);
                    }else {
                        txt_clear.setVisibility(View.VISIBLE);
                    }

                } else {
                    // A null snapshot means the user has no notification node, so the empty text
                    // is shown and the list is emptied.
                    txt_empty.setVisibility(View.VISIBLE);
                    notificationList.clear();
                    notificationListAdapter.notifyDataSetChanged();
                    if(notificationList.size()==0){
                        txt_clear.setVisibility(View.GONE);
                    }else {
                        txt_clear.setVisibility(View.VISIBLE);
                    }
                }
                hideLoading();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // On cancellation the current list is left as it was and only the loader is
                // hidden.
                Log.e("DatabaseError", "" + error);
                hideLoading();
            }
        };
        notificationQuery.addValueEventListener(notificationListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each new view adds its own listener, so each view removes it. The guard covers a view
        // destroyed before GetFcmData ran. Without the removal, the listener would keep firing
        // against a dead view.
        if (notificationListener != null && notificationQuery != null) {
            notificationQuery.removeEventListener(notificationListener);
        }
    }

}

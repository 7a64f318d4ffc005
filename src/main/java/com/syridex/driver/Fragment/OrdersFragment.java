/*
 * Lists the driver's orders from the server and lets the user re-filter them through a sort dialog
 * shown at the bottom of the screen. onCreateView builds the API service and the preference store
 * before onViewCreated wires up the list, so the first fetch already has both. Each fetch clears
 * the shared row list and then refills it, shows the empty-list text, or on status "4" raises an
 * alert whose listener is this fragment, whose onIconClick wipes the preferences and returns to
 * login. Each sort row reports its position and id: the position picks the ticked row and the id
 * becomes the fetch type.
 */
package com.syridex.driver.Fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syridex.driver.Activity.LoginActivity;
import com.syridex.driver.Adapters.OrderListAdapter;
import com.syridex.driver.Base.APIinterface;
import com.syridex.driver.Base.ApiClient;
import com.syridex.driver.Base.BaseFragment;
import com.syridex.driver.Interfaces.ButtonClickListener;
import com.syridex.driver.Model.OrderListModel;
import com.syridex.driver.Model.SortModel;
import com.syridex.driver.R;
import com.syridex.driver.Utilities.AppSharedPreference;
import com.syridex.driver.Utilities.Constants;
import com.syridex.driver.Utilities.LogHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as its own ButtonClickListener only for the status "4" alert; the order rows and the sort
 * rows each get their own anonymous listener.
 */
public class OrdersFragment extends BaseFragment implements ButtonClickListener {
    RecyclerView recycler_order;
    /**
     * Owned by this fragment and handed to OrderListAdapter, so the adapter shows whatever this
     * list holds after notifyDataSetChanged.
     */
    List<OrderListModel.DataBean> arraylist;
    OrderListAdapter adapter;
    ImageView img_sort;
    TextView txt_emplty_txt;
    /**
     * Holds the most recently opened sort dialog so the row callback and the close icon can
     * dismiss it; it stays null until the sort icon is first tapped.
     */
    Dialog dlg;
    /**
     * Shared with every SortListAdapter built for the dialog, so a tick set here still shows when
     * the dialog is opened again.
     */
    List<SortModel> sortItems = new ArrayList<>();
    ButtonClickListener listener;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setBackButton(this);
        // Runs on each view creation, so any earlier tick is dropped and both options start
        // unticked.
        setSortData();
        listener = this;
        arraylist = new ArrayList<>();
        img_sort = view.findViewById(R.id.img_sort);
        txt_emplty_txt = view.findViewById(R.id.txt_emplty_txt);
        // Tapping an order opens its detail page, passing the row's id as booking_id.
        adapter = new OrderListAdapter(getContext(), arraylist, new ButtonClickListener() {
            @Override
            public void onIconClick(String value, String id) {
                Fragment fragment = new OrderDetailPage();
                Bundle bundle = new Bundle();
                bundle.putString("booking_id", id);
                fragment.setArguments(bundle);
                getHomeActivity().addFragment(fragment);
            }
        });
        recycler_order = view.findViewById(R.id.recycler_order);
        recycler_order.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler_order.setItemAnimator(new DefaultItemAnimator());
        recycler_order.setAdapter(adapter);

        img_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setSortDialog(getContext(), new ButtonClickListener() {
                    @Override
                    public void onIconClick(String value, String id) {

                        if (dlg != null) {
                            // Ticks only the tapped row. Tapping "Completed" sends value "1" and
                            // id "2": row 1 gets the tick, row 0 loses it, and the list is fetched
                            // again with type "2".
                            for (int i = 0; i < sortItems.size(); i++) {
                                SortModel model = sortItems.get(i);
                                if (i == Integer.parseInt(value)) {
                                    model.setTick(true);
                                } else {
                                    model.setTick(false);
                                }
                                sortItems.set(i, model);
                            }
                            dlg.dismiss();
                        }
                        // Runs even when dlg is null, so every sort tap refetches with the chosen
                        // option's id as the type.
                        getOrderListFromWeb(preference.readString(getContext(), "userid", ""), id, preference.readString(getContext(), "ACCESS_TOKEN", ""));
                    }
                });
            }
        });

        // The first load sends an empty type, so no sort option applies until one is picked.
        getOrderListFromWeb(preference.readString(getContext(), "userid", ""), "", preference.readString(getContext(), "ACCESS_TOKEN", ""));

        // When the fragment is opened with arguments, a detail page for the passed booking_id goes
        // to addFragment at once, while the list fetch above is still under way.
        if (getArguments() != null) {
            Fragment fragment = new OrderDetailPage();
            Bundle bundle = new Bundle();
            bundle.putString("booking_id", getArguments().getString("booking_id"));
            fragment.setArguments(bundle);
            getHomeActivity().addFragment(fragment);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        apiService = ApiClient.getClient().create(APIinterface.class);
        preference = AppSharedPreference.getmInstance();
        preference.initialize(getContext());
        return inflater.inflate(R.layout.order_list_layout, container, false);
    }


    /**
     * This will get order list from server
     */

    private void getOrderListFromWeb(String user_id, String type, String accessToken) {
        // The loader is hidden again on every path below: each status branch, the catch and
        // onFailure.
        showLoading(getContext());
        Call<OrderListModel> call = apiService.orderlistApi(Constants.AUTHTOKEN, user_id, type, accessToken);
        call.enqueue(new Callback<OrderListModel>() {
            @Override
            public void onResponse(Call<OrderListModel> call, Response<OrderListModel> response) {
                try {
                    // Any parsed response drops the previous rows, whatever its status turns out
                    // to be, and tells the list so.
                    arraylist.clear();
                    adapter.notifyDataSetChanged();
                    // A null body makes this line throw, which lands in the catch: the loader is
                    // hidden, the list stays cleared and the empty-list text keeps its previous
                    // visibility.
                    if (response.body().getStatus().equals("1")) {
                        arraylist.addAll(response.body().getData());
                        adapter.notifyDataSetChanged();
                        txt_emplty_txt.setVisibility(View.GONE);
                        hideLoading();
                    } else if (response.body().getStatus().equals("4")) {
                        hideLoading();
                        LogHelper.setDialog(getActivity(), response.body().getMessage(), getString(R.string.txt_alert), "Ok", "", listener, "0");
                    } else {

                        // Any status other than "1" or "4" leaves the list empty and shows the
                        // empty-list text.
                        arraylist.clear();
                        adapter.notifyDataSetChanged();
                        txt_emplty_txt.setVisibility(View.VISIBLE);
                        hideLoading();
                    }
                } catch (Exception e) {
                    hideLoading();
                    e.printStackTrace();
                    Log.e("Eror : ", e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<OrderListModel> call, Throwable t) {
                hideLoading();
                // A view that was left before the answer has no screen for the alert.
                if (getActivity() == null) return;
                LogHelper.setDialog(getActivity(), t.getLocalizedMessage(), getString(R.string.txt_alert), "Ok", "", null, "0");
                Log.e("Eror : ", t.getMessage());
            }
        });
    }


    /**
     * Fixed two-entry list. A sort tap sends the entry's index as value and its id as the fetch
     * type.
     */
    public void setSortData() {
        sortItems.clear();
        SortModel model = new SortModel();
        model.setId("1");
        model.setTick(false);
        model.setTitle("Assigned");
        sortItems.add(model);

        SortModel model2 = new SortModel();
        model2.setId("2");
        model2.setTick(false);
        model2.setTitle("Completed");
        sortItems.add(model2);
    }

    /**
     * Shows the sort options inside the dialog and reports a tap as the row position plus that
     * option's id.
     */
    public class SortListAdapter extends RecyclerView.Adapter<SortListAdapter.MyViewHolder> {
        private List<SortModel> prodList;
        Context context;
        ButtonClickListener listener;

        public SortListAdapter(Context mContext, List<SortModel> prodList, ButtonClickListener listener) {
            this.context = mContext;
            this.prodList = prodList;
            this.listener = listener;
        }

        @Override
        public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            // Replaces the constructor's context with the parent's, and that context then loads
            // the tick drawables.
            context = parent.getContext();
            View itemView;
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sortadapter_layout, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            holder.txt_title.setText(prodList.get(position).getTitle());

            // A green tick marks the selected option and a grey one marks the rest.
            if (prodList.get(position).isTick()) {
                holder.img_tick.setImageDrawable(context.getResources().getDrawable(R.drawable.tick_green_icon));
            } else {
                holder.img_tick.setImageDrawable(context.getResources().getDrawable(R.drawable.tick_grey_icon));
            }
            holder.v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position goes out as text because the listener takes strings; the
                    // fragment's callback turns it back into a number with Integer.parseInt.
                    listener.onIconClick(position + "", prodList.get(position).getId());
                }
            });

        }

        @Override
        public int getItemCount() {
            return prodList.size();
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            View v;
            TextView txt_title;
            ImageView img_tick;

            public MyViewHolder(View view) {
                super(view);
                v = view;
                txt_title = v.findViewById(R.id.txt_title);
                img_tick = v.findViewById(R.id.img_tick);
            }
        }
    }


    /**
     * Builds a fresh dialog on each call over the shared sortItems and sets its window gravity to
     * the bottom. Back and the close icon both dismiss it. Any exception while building it is
     * logged under "error" and not rethrown.
     */
    public void setSortDialog(Context context, ButtonClickListener listener) {
        try {
            dlg = new Dialog(context, R.style.CustomSortTheme);

            dlg.setContentView(R.layout.custom_dialogbox);

            RecyclerView recycler_sort = dlg.findViewById(R.id.recycler_sort);
            ImageView img_close = dlg.findViewById(R.id.img_close);

            recycler_sort.setLayoutManager(new LinearLayoutManager(context));
            recycler_sort.setAdapter(new SortListAdapter(context, sortItems, listener));

            /*
             * show the dialog at the bottom of the screen
             * */
            Window window = dlg.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.BOTTOM;
            window.setAttributes(wlp);
            img_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg.dismiss();
                }
            });

            dlg.setCancelable(true);
            dlg.show();
        } catch (Exception e) {
            Log.d("error", e.getLocalizedMessage());
        }

    }

    /**
     * Clears every stored preference, then starts LoginActivity with FLAG_ACTIVITY_CLEAR_TOP and
     * finishes the home activity, which ends the session.
     */
    @Override
    public void onIconClick(String value, String id) {
        preference.clear(getContext());

        Intent intent = new Intent(getHomeActivity(), LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getHomeActivity().startActivity(intent);
        getHomeActivity().finish();
    }
}

/*
 * Shows one booking's detail to the driver and lets the driver move the job forward. On view
 * creation it binds the views, hands four empty lists to four adapters, then fetches the booking
 * named by the "booking_id" argument. The response refills those lists in place and sets the
 * vehicle, amount, time, location, payment, customer and status views. The start and end buttons
 * post a new job status for the same booking and, on success, fetch the detail again, so the
 * screen is rebuilt from the server's answer rather than changed locally.
 */
package com.syridex.driver.Fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.syridex.driver.Activity.LoginActivity;
import com.syridex.driver.Adapters.OrderDetailAdapter;
import com.syridex.driver.Base.BaseFragment;
import com.syridex.driver.Interfaces.ButtonClickListener;
import com.syridex.driver.Model.OrderDetailModel;
import com.syridex.driver.Model.OrderListModel;
import com.syridex.driver.R;
import com.syridex.driver.Utilities.Constants;
import com.syridex.driver.Utilities.LogHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements ButtonClickListener so it can be given to LogHelper alerts as their button callback.
 * Only the status "4" answer of the detail call passes it; every other alert passes null.
 */
public class OrderDetailPage extends BaseFragment implements ButtonClickListener {

    TextView txt_car_supplies_service, txt_carwashservice, txt_cardetalingservice, txt_travel_location, txt_car_maintanance_service;
    RecyclerView service_list, cardetaling_list, car_maintanance_list, car_supplies_list;
    TextView txt_vehicle_number, txt_vehicle_model, txt_amount, txt_date, txt_time, msg_to_driver, payment_type;
    TextView txt_orderId, location_name, txt_name, txt_ph_no, txt_vehicle_type, status_txt;
    ImageView img_vehicle_icon;
    Button btn_start, btn_end;
    ImageView loc_bubble, img_phone;
    LinearLayout loc_map, payment_type_lay,layout_accessible_buttons;
    /**
     * Each adapter is built in init around one of the four lists below. The lists are only cleared
     * and refilled, never reassigned, and each refill is followed by notifyDataSetChanged on the
     * matching adapter.
     */
    OrderDetailAdapter carWashadapter, carDetailingadapter , carMaintananceadapter, carSuppliesadapter;
    /**
     * All four lists hold CarWashBean, so one adapter class can show every category. Detailing,
     * maintenance and supplies entries are copied into CarWashBean objects when a response
     * arrives.
     */
    List<OrderDetailModel.DataBean.CarWashBean> carWashArray,carDetailingArray,carMaintananceArray,carSuppliesArray;
    /**
     * Holds the currency of the first item in the last non-empty category handled, in the order
     * wash, detailing, maintenance, supplies. If wash and supplies both have items, the first
     * supplies item's currency wins. If every category is empty, it keeps its earlier value: empty
     * on the first load, or the previous load's value on a refetch.
     */
    String currency = "";
    /**
     * Set to this in onViewCreated because inside the anonymous Retrofit callbacks "this" is the
     * Callback, not the fragment.
     */
    ButtonClickListener listener;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment manager attaches the returned
        // view itself.
        return inflater.inflate(R.layout.order_detail_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setBackButton(this);
        // Assigned before any request starts, so it is never null when the detail callback reads
        // it.
        listener = this;
        // init must run before the fetch, because the callback writes into the lists, adapters and
        // views that init creates.
        init(view);
        // The "booking_id" argument is required here. It is read again by both buttons and after
        // every status change, so the screen always follows that one booking.
        getOrderDetailFromWeb(getArguments().getString("booking_id"));
    }

    /**
     * LinearLayout.VERTICAL is passed where LinearLayoutManager expects its own orientation
     * constant; both equal 1, and this annotation silences the lint warning about the mismatched
     * constant.
     */
    @SuppressLint("WrongConstant")
    private void init(View v) {

        // The lists must exist before the adapters below, which take them in their constructors.
        carWashArray = new ArrayList<>();
        carDetailingArray = new ArrayList<>();
        carMaintananceArray = new ArrayList<>();
        carSuppliesArray = new ArrayList<>();


        status_txt = v.findViewById(R.id.status_txt);
        layout_accessible_buttons = v.findViewById(R.id.layout_accessible_buttons);
        txt_car_supplies_service = v.findViewById(R.id.txt_car_supplies_service);
        txt_carwashservice = v.findViewById(R.id.txt_carwashservice);
        car_maintanance_list = v.findViewById(R.id.car_maintanance_list);
        txt_cardetalingservice = v.findViewById(R.id.txt_cardetalingservice);
        payment_type_lay = v.findViewById(R.id.payment_type_lay);
        img_phone = v.findViewById(R.id.img_phone);
        btn_start = v.findViewById(R.id.btn_start);
        btn_end = v.findViewById(R.id.btn_end);
        service_list = v.findViewById(R.id.service_list);
        txt_car_maintanance_service = v.findViewById(R.id.txt_car_maintanance_service);
        cardetaling_list = v.findViewById(R.id.cardetaling_list);
        car_supplies_list = v.findViewById(R.id.car_supplies_list);
        txt_vehicle_number = v.findViewById(R.id.txt_vehicle_number);
        txt_vehicle_model = v.findViewById(R.id.txt_vehicle_model);
        txt_amount = v.findViewById(R.id.txt_amount);
        txt_date = v.findViewById(R.id.txt_date);
        msg_to_driver = v.findViewById(R.id.msg_to_driver);
        txt_time = v.findViewById(R.id.txt_time);
        payment_type = v.findViewById(R.id.payment_type);
        loc_bubble = v.findViewById(R.id.loc_bubble);
        txt_orderId = v.findViewById(R.id.txt_orderId);
        txt_travel_location = v.findViewById(R.id.txt_travel_location);
        txt_name = v.findViewById(R.id.txt_name);
        txt_ph_no = v.findViewById(R.id.txt_ph_no);
        txt_vehicle_type = v.findViewById(R.id.txt_vehicle_type);
        img_vehicle_icon = v.findViewById(R.id.img_vehicle_icon);

        // The four adapters differ only in their list; all get the same context and a null third
        // argument.
        carWashadapter = new OrderDetailAdapter(getContext(), carWashArray,null);
        carDetailingadapter = new OrderDetailAdapter(getContext(), carDetailingArray,null);
        carMaintananceadapter = new OrderDetailAdapter(getContext(), carMaintananceArray,null);
        carSuppliesadapter = new OrderDetailAdapter(getContext(), carSuppliesArray,null);

        // Each RecyclerView is a vertical, non-reversed list with the default item animator.
        service_list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayout.VERTICAL, false));
        service_list.setItemAnimator(new DefaultItemAnimator());
        service_list.setAdapter(carWashadapter);

        cardetaling_list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayout.VERTICAL, false));
        cardetaling_list.setItemAnimator(new DefaultItemAnimator());
        cardetaling_list.setAdapter(carDetailingadapter);

        car_maintanance_list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayout.VERTICAL, false));
        car_maintanance_list.setItemAnimator(new DefaultItemAnimator());
        car_maintanance_list.setAdapter(carMaintananceadapter);


        car_supplies_list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayout.VERTICAL, false));
        car_supplies_list.setItemAnimator(new DefaultItemAnimator());
        car_supplies_list.setAdapter(carSuppliesadapter);

        // Start sends status "1" and end sends "2". These are the job_status values the detail
        // response reads later: "0" shows only start, "1" shows only end, "2" hides both.
        btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeStatus(getArguments().getString("booking_id"), "1");
            }
        });
        btn_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeStatus(getArguments().getString("booking_id"), "2");
            }
        });

        location_name = v.findViewById(R.id.location_name);
        loc_map = v.findViewById(R.id.loca_map);
        loc_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }
    /**
     * Shows the loader, then sends the auth token, booking id, and the stored "userid" and
     * "ACCESS_TOKEN" values, with an empty string when either is absent. Retrofit delivers enqueue
     * callbacks on the Android main thread, so the views can be touched directly. Every exit path
     * of both callbacks calls hideLoading.
     */
    private void getOrderDetailFromWeb(String booking_id) {
        showLoading(getContext());

        Call<OrderDetailModel> call = apiService.orderdetailApi(Constants.AUTHTOKEN,booking_id, preference.readString(getContext(), "userid", ""), preference.readString(getContext(),"ACCESS_TOKEN",""));
        call.enqueue(new Callback<OrderDetailModel>() {
            @Override
            public void onResponse(Call<OrderDetailModel> call, Response<OrderDetailModel> response) {
                try {
                    // Clearing first makes a refetch after a status change replace the rows
                    // instead of appending to them. The clear happens before the status check, so
                    // it also runs for "4" and error answers.
                    carWashArray.clear();
                    carDetailingArray.clear();
                    carMaintananceArray.clear();
                    carSuppliesArray.clear();

                    // Status "1" binds the detail, "4" shows an alert tied to this fragment's
                    // listener, and anything else shows a plain alert. Any exception thrown while
                    // binding, such as a missing field, falls to the catch below, which hides the
                    // loader and logs.
                    if (response.body().getStatus().equals("1")) {

                        // Wash items are already CarWashBean and are added as they are. A
                        // category's title and list are only ever set VISIBLE in this method,
                        // never hidden, so they stay shown across refetches.
                        if(response.body().getData().getCar_wash().size() != 0){
                            carWashArray.addAll(response.body().getData().getCar_wash());
                            carWashadapter.notifyDataSetChanged();
                            txt_carwashservice.setVisibility(View.VISIBLE);
                            service_list.setVisibility(View.VISIBLE);
                            currency = carWashArray.get(0).getItem_currency();
                        }
                        if(response.body().getData().getCar_detailing().size() != 0){

                            // Copies nine fields, service type through item type, from each
                            // detailing entry into a new CarWashBean. Any other field of the
                            // source bean is left unset on the copy.
                            for (int i=0; i<response.body().getData().getCar_detailing().size(); i++){
                                OrderDetailModel.DataBean.CarWashBean bean = new OrderDetailModel.DataBean.CarWashBean();
                                OrderDetailModel.DataBean.CarDetailingBean bean1 = response.body().getData().getCar_detailing().get(i);
                                bean.setService_type_id(bean1.getService_type_id());
                                bean.setItem_category_name(bean1.getItem_category_name());
                                bean.setItem_currency(bean1.getItem_currency());
                                bean.setItem_id(bean1.getItem_id());
                                bean.setItem_image(bean1.getItem_image());
                                bean.setItem_name(bean1.getItem_name());
                                bean.setItem_price(bean1.getItem_price());
                                bean.setItem_quantity(bean1.getItem_quantity());
                                bean.setItem_type(bean1.getItem_type());
                                carDetailingArray.add(bean);
                            }

                            currency = carDetailingArray.get(0).getItem_currency();
                            carDetailingadapter.notifyDataSetChanged();
                            txt_cardetalingservice.setVisibility(View.VISIBLE);
                            cardetaling_list.setVisibility(View.VISIBLE);
                        }
                        if(response.body().getData().getCar_maintanance().size() != 0){

                            // Same nine-field copy as for detailing, applied to maintenance
                            // entries.
                            for (int i=0; i<response.body().getData().getCar_maintanance().size(); i++){
                                OrderDetailModel.DataBean.CarWashBean bean = new OrderDetailModel.DataBean.CarWashBean();
                                OrderDetailModel.DataBean.CarMaintananceBean bean1 = response.body().getData().getCar_maintanance().get(i);
                                bean.setService_type_id(bean1.getService_type_id());
                                bean.setItem_category_name(bean1.getItem_category_name());
                                bean.setItem_currency(bean1.getItem_currency());
                                bean.setItem_id(bean1.getItem_id());
                                bean.setItem_image(bean1.getItem_image());
                                bean.setItem_name(bean1.getItem_name());
                                bean.setItem_price(bean1.getItem_price());
                                bean.setItem_quantity(bean1.getItem_quantity());
                                bean.setItem_type(bean1.getItem_type());
                                carMaintananceArray.add(bean);
                            }
                            currency = carMaintananceArray.get(0).getItem_currency();
                            carMaintananceadapter.notifyDataSetChanged();
                            car_maintanance_list.setVisibility(View.VISIBLE);
                            txt_car_maintanance_service.setVisibility(View.VISIBLE);
                        }
                        if(response.body().getData().getCar_supplies().size() != 0){

                            // Same nine-field copy again, for supplies entries; supplies are
                            // handled last, so their currency is the final one assigned.
                            for (int i=0; i<response.body().getData().getCar_supplies().size(); i++) {
                                OrderDetailModel.DataBean.CarWashBean bean = new OrderDetailModel.DataBean.CarWashBean();
                                OrderDetailModel.DataBean.CarSuppliesBean bean1 = response.body().getData().getCar_supplies().get(i);
                                bean.setService_type_id(bean1.getService_type_id());
                                bean.setItem_category_name(bean1.getItem_category_name());
                                bean.setItem_currency(bean1.getItem_currency());
                                bean.setItem_id(bean1.getItem_id());
                                bean.setItem_image(bean1.getItem_image());
                                bean.setItem_name(bean1.getItem_name());
                                bean.setItem_price(bean1.getItem_price());
                                bean.setItem_quantity(bean1.getItem_quantity());
                                bean.setItem_type(bean1.getItem_type());
                                carSuppliesArray.add(bean);
                            }
                            currency = carSuppliesArray.get(0).getItem_currency();
                            carSuppliesadapter.notifyDataSetChanged();
                            car_supplies_list.setVisibility(View.VISIBLE);
                            txt_car_supplies_service.setVisibility(View.VISIBLE);
                        }

                        // The make icon is loaded asynchronously with Glide into the vehicle
                        // image.
                        Glide.with(getContext())
                                .load(response.body().getData().getMake_icon())
                                .into(img_vehicle_icon);

                        txt_vehicle_type.setText(response.body().getData().getMake());
                        txt_vehicle_model.setText(response.body().getData().getModel());
                        // Joins city name, plate code and plate number with single spaces; for
                        // example, "A", "B" and "1234" give "A B 1234".
                        txt_vehicle_number.setText(response.body().getData().getCity_name() + " " + response.body().getData().getPlate_code() + " " + response.body().getData().getPlate_number());

                        // Prefixes the total with the chosen currency and a space, so "USD" and
                        // "40" show as "USD 40".
                        txt_amount.setText(currency +" "+ response.body().getData().getTotal_amount());

                        // Converts the 24-hour booking time into a 12-hour form with a short month
                        // name and an AM/PM marker, so 14:30:00 becomes 02:30 PM. Both formats use
                        // the device's default locale, so the month name and marker follow the
                        // device language.
                        String inputpattern = "yyyy-MM-dd HH:mm:ss";
                        String ampmoutputpattern = "yyyy-MMM-dd hh:mm a";
                        SimpleDateFormat ampmDate = new SimpleDateFormat(inputpattern);
                        // A parse failure is swallowed and leaves txt_time unchanged. txt_date is
                        // never set in this method.
                        try {
                            Date date = ampmDate.parse(response.body().getData().getBooking_date_time());
                            SimpleDateFormat ampmoutputSdf = new SimpleDateFormat(ampmoutputpattern);
                            String ampmoutputstr = ampmoutputSdf.format(date);
                            txt_time.setText(ampmoutputstr);
                        } catch (ParseException e) {
                        }

                        // The booking id is shown after the literal "Order #"; the same location
                        // name fills both the travel line and the map line.
                        txt_orderId.setText("Order #"+response.body().getData().getBooking_id());
                        txt_travel_location.setText(response.body().getData().getBooking_location_name());
                        location_name.setText(response.body().getData().getBooking_location_name());

                        // The request line is shown with a prefix only when the message is
                        // non-empty. Otherwise the view is set GONE, and this method never sets it
                        // visible again.
                        if(response.body().getData().getMessage_to_driver().length()>0){
                            msg_to_driver.setText("Customer Special Request : "+response.body().getData().getMessage_to_driver());
                        }else
                            msg_to_driver.setVisibility(View.GONE);

                        // The click reads the captured response, so it opens the coordinates and
                        // name of the booking that was bound. The name in parentheses is encoded
                        // into the query string.
                        loc_bubble.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Latitude and longitude are joined by a comma, and the encoded
                                // location name follows in parentheses as the label.
                                String url = "http://maps.google.com/maps?q=" + response.body().getData().getBooking_latitude() + "," + response.body().getData().getBooking_longitude() + "(" + Uri.encode(response.body().getData().getBooking_location_name()) + ")&iwloc=A&hl=es";
                                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
                                startActivity(intent);

                            }
                        });

                        // Payment type "1" means cash and "2" means card. Any other value hides
                        // the whole payment row, and this method never shows it again.
                        if(response.body().getData().getPaymet_type().equals("1")){
                            payment_type.setText("Payment Mode : Cash Payment");
                        }else if(response.body().getData().getPaymet_type().equals("2")){
                            payment_type.setText("Payment Mode : "+"Credit/Debit Card");
                        }else {
                            payment_type_lay.setVisibility(View.GONE);
                        }

                        // The name row appears when the first name is non-empty. The last name is
                        // appended after a space even when it is empty.
                        if(response.body().getData().getUser_first_name().isEmpty())
                            txt_name.setVisibility(View.GONE);
                        else {
                            txt_name.setText(response.body().getData().getUser_first_name()+" "+response.body().getData().getUser_last_name());
                            txt_name.setVisibility(View.VISIBLE);
                        }

                        // An empty mobile number hides both the number and the phone icon.
                        // Otherwise the number is shown with its dial code and becomes tappable.
                        if(response.body().getData().getMobile_number().isEmpty()){
                            txt_ph_no.setVisibility(View.GONE);
                            img_phone.setVisibility(View.GONE);
                        } else {
                            img_phone.setVisibility(View.VISIBLE);
                            txt_ph_no.setVisibility(View.VISIBLE);

                            txt_ph_no.setText(response.body().getData().getDial_code()+" "+response.body().getData().getMobile_number());
                            // A new click listener is set on each successful load, replacing the
                            // previous one.
                            txt_ph_no.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {

                                        // Reads the number back from the view at click time and
                                        // removes dashes but keeps spaces, so "+9 12-34" dials
                                        // "tel:+9 1234". ACTION_DIAL only opens the dialer with
                                        // the number filled in. Any failure to start it is caught
                                        // and printed.
                                        String value = txt_ph_no.getText().toString().replaceAll("-","");
                                        Intent intent = new Intent(Intent.ACTION_DIAL);
                                        intent.setData(Uri.parse("tel:"+value));
                                        startActivity(intent);
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                        // Visibility is set explicitly in the first three branches, so a refetch
                        // after pressing start switches from the start button to the end button.
                        // In "0" the status label text is set but the label stays hidden. The
                        // final branch for unknown statuses only updates the label and leaves the
                        // buttons as they were.
                        if (response.body().getData().getJob_status().equals("0")){

                            layout_accessible_buttons.setVisibility(View.VISIBLE);
                            status_txt.setVisibility(View.GONE);
                            status_txt.setBackground(getContext().getResources().getDrawable(R.drawable.yellow_bg));
                            status_txt.setText("Assigned");
                            btn_start.setVisibility(View.VISIBLE);
                            btn_end.setVisibility(View.GONE);

                        }else if (response.body().getData().getJob_status().equals("1")){

                            layout_accessible_buttons.setVisibility(View.VISIBLE);
                            btn_end.setVisibility(View.VISIBLE);
                            btn_start.setVisibility(View.GONE);
                            status_txt.setVisibility(View.VISIBLE);
                            status_txt.setBackground(getContext().getResources().getDrawable(R.drawable.yellow_bg));
                            status_txt.setText("Assigned");
                        } else if (response.body().getData().getJob_status().equals("2")){

                            btn_start.setVisibility(View.GONE);
                            btn_end.setVisibility(View.GONE);
                            layout_accessible_buttons.setVisibility(View.GONE);
                            status_txt.setVisibility(View.VISIBLE);
                            status_txt.setBackground(getContext().getResources().getDrawable(R.drawable.green_bg));
                            status_txt.setText("Completed");

                        } else {
                            status_txt.setVisibility(View.VISIBLE);
                            status_txt.setBackground(getContext().getResources().getDrawable(R.drawable.green_bg));
                            status_txt.setText("Completed");
                        }

                        // Reached only if every step above succeeded; otherwise the catch hides
                        // the loader.
                        hideLoading();

                    } else if (response.body().getStatus().equals("4")){
                        hideLoading();
                        String msg = response.body().getMessage();
                        // This is the only alert that passes listener rather than null as its
                        // button callback.
                        LogHelper.setDialog(getActivity(), msg, getString(R.string.txt_alert), "Ok", "", listener, "0");
                    } else {
                        hideLoading();
                        String msg = response.body().getMessage();
                        LogHelper.setDialog(getActivity(), msg, getString(R.string.txt_alert), "Ok", "", null, "0");
                    }
                } catch (Exception e) {
                    hideLoading();
                    e.printStackTrace();
                    Log.e("Eror : ", e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<OrderDetailModel> call, Throwable t) {
                hideLoading();
                // A view that was left before the answer has no screen for the alert.
                if (getActivity() == null) return;
                String msg = t.getLocalizedMessage();
                LogHelper.setDialog(getActivity(), msg, getString(R.string.txt_alert), "Ok", "", null, "0");
                Log.e("Eror : ", t.getMessage());
            }
        });
    }
    /**
     * Sends only the auth token, booking id and new status, without the user id and access token
     * that the detail call adds. The loader is hidden on arrival, and a successful answer shows it
     * again through the refetch.
     */
    private void changeStatus(String booking_id,String status){
        showLoading(getContext());

        Call<OrderListModel> call = apiService.changestatusApi(Constants.AUTHTOKEN, booking_id, status);
        call.enqueue(new Callback<OrderListModel>() {
            @Override
            public void onResponse(Call<OrderListModel> call, Response<OrderListModel> response) {
                try {
                    hideLoading();
                    if (response.body().getStatus().equals("1")) {
                        // The refetch is what updates the buttons and label. Without it, the
                        // screen would keep showing the old job status after a successful change.
                        getOrderDetailFromWeb(getArguments().getString("booking_id"));
                    } else {
                        String msg = response.body().getMessage();
                        LogHelper.setDialog(getActivity(), msg, getString(R.string.txt_alert), "Ok", "", null, "0");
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
                String msg = t.getLocalizedMessage();
                LogHelper.setDialog(getActivity(), msg, getString(R.string.txt_alert), "Ok", "", null, "0");
                Log.e("Eror : ", t.getMessage());
            }
        });
    }
    /**
     * Ignores both arguments. Clears all stored preferences, including the "userid" and
     * "ACCESS_TOKEN" the detail call reads, then starts LoginActivity with CLEAR_TOP and finishes
     * the host activity, so back navigation does not return to this screen.
     */
    @Override
    public void onIconClick(String name,String arg) {
        preference.clear(getContext());
        Intent intent = new Intent(getHomeActivity(), LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getHomeActivity().startActivity(intent);
        getHomeActivity().finish();
    }
}

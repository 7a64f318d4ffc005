/*
 * Lists bookings in a RecyclerView, one row per OrderListModel.DataBean. Each row shows the
 * amount, plate text, make and model, location, order number, reformatted booking time, make icon
 * and a status badge. Every row is rebuilt from the list in onBindViewHolder. A tap on a row calls
 * listener.onIconClick with the row position as text and the booking id.
 */
package com.syridex.driver.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.syridex.driver.Interfaces.ButtonClickListener;
import com.syridex.driver.Model.OrderListModel;
import com.syridex.driver.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.MyViewHolder> {
    private List<OrderListModel.DataBean> prodList;
    Context context;
    ButtonClickListener listener;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_amount, txt_vehicle_number, txt_vehicle_type, txt_travel_location, txt_orderId,txt_vehicle_model,txt_status,txt_datetime;
        ImageView img_vehicle_icon;
        View v;

        public MyViewHolder(View view) {
            super(view);
            v = view;
            txt_amount = v.findViewById(R.id.txt_amount);
            txt_vehicle_number = v.findViewById(R.id.txt_vehicle_number);
            txt_vehicle_type = v.findViewById(R.id.txt_vehicle_type);
            txt_travel_location = v.findViewById(R.id.txt_travel_location);
            txt_orderId = v.findViewById(R.id.txt_orderId);
            txt_datetime = v.findViewById(R.id.txt_datetime);
            txt_status = v.findViewById(R.id.txt_status);
            img_vehicle_icon = v.findViewById(R.id.img_vehicle_icon);
            txt_vehicle_model = v.findViewById(R.id.txt_vehicle_model);
        }
    }


    public OrderListAdapter(Context context, List<OrderListModel.DataBean> prodList, ButtonClickListener listener) {
        this.context = context;
        this.prodList = prodList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        context = parent.getContext();

        itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.orderlistadapter_layout, parent, false);


        return new MyViewHolder(itemView);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        // The amount is always prefixed with "AED", whatever the booking holds.
        holder.txt_amount.setText("AED "+prodList.get(position).getTotal_amount());
        // The plate text joins city name, plate code and plate number with single spaces.
        holder.txt_vehicle_number.setText(prodList.get(position).getCity_name()+" "+prodList.get(position).getPlate_code()+" "+prodList.get(position).getPlate_munber());
        holder.txt_vehicle_type.setText(prodList.get(position).getMake());
        holder.txt_vehicle_model.setText(prodList.get(position).getModel());
        holder.txt_travel_location.setText(prodList.get(position).getBooking_location_name());
        holder.txt_orderId.setText("Order #"+prodList.get(position).getBooking_id());

        try {
            // Both formats use the device's default time zone, so only the layout changes. For
            // example, a 13:30:00 booking time becomes 01:30 PM, with the month written as its
            // short name.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date d = df.parse(prodList.get(position).getBooking_date_time());
            df = new SimpleDateFormat("yyyy-MMM-dd hh:mm a");
            String outputDate = df.format(d);
            holder.txt_datetime.setText(outputDate);
        } catch (ParseException e) {
            // An unparsable booking date leaves the field unchanged
        }

        // context here is the parent's context, set in onCreateViewHolder.
        Glide.with(context).load(prodList.get(position).getMake_icon()).into(holder.img_vehicle_icon);

        // Statuses "0" and "1" both show "Assigned" in orange, and "2" shows "Completed" in green.
        // Any other value clears the status view that the holder last had.
        if(prodList.get(position).getJob_status().equals("0")){
            holder.txt_status.setText("Assigned");
            holder.txt_status.setBackground(context.getResources().getDrawable(R.drawable.flag_orange_medium));

        } else   if(prodList.get(position).getJob_status().equals("1")){
            holder.txt_status.setText("Assigned");
            holder.txt_status.setBackground(context.getResources().getDrawable(R.drawable.flag_orange_medium));

        }
        else   if(prodList.get(position).getJob_status().equals("2")){
            holder.txt_status.setText("Completed");
            holder.txt_status.setBackground(context.getResources().getDrawable(R.drawable.flag_green_medium));

        } else {
            holder.txt_status.setText("");
            holder.txt_status.setBackground(null);
        }

        holder.v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // position is the value captured at bind time, sent as decimal text.
                listener.onIconClick(position + "", prodList.get(position).getBooking_id());

            }
        });

    }


    @Override
    public int getItemCount() {

        // The list must not be null, because size() is called on it with no check.
        return prodList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }
}

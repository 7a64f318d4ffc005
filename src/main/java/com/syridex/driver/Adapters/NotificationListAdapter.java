/*
 * Shows notifications in a RecyclerView, one row per NotificationModel, with title, description
 * and creation time reformatted for display. Each row reports taps through the listener's
 * onIconClick, and the first argument tells the two kinds of tap apart. A tap on the row sends the
 * position as text with the booking id. A tap on the delete icon sends "del" with the notification
 * id. The adapter keeps the caller's list itself, so changes to that list show once the adapter is
 * notified.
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

import com.syridex.driver.Interfaces.ButtonClickListener;
import com.syridex.driver.Model.NotificationModel;
import com.syridex.driver.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class NotificationListAdapter extends RecyclerView.Adapter<NotificationListAdapter.MyViewHolder> {
    private List<NotificationModel> prodList;
    Context context;
    ButtonClickListener listener;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_title, txt_message, txt_date;
        ImageView img_notification, img_delete;
        View v;

        public MyViewHolder(View view) {
            super(view);
            v = view;
            txt_date = v.findViewById(R.id.date);
            txt_message = v.findViewById(R.id.message);
            txt_title = v.findViewById(R.id.txt_title);
            img_notification = v.findViewById(R.id.img_notification);
            img_delete = v.findViewById(R.id.img_delete);
        }
    }


    public NotificationListAdapter(Context context, List<NotificationModel> prodList, ButtonClickListener listener) {
        this.context = context;
        this.prodList = prodList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        // context is replaced by the parent's context each time a new row holder is created.
        context = parent.getContext();

        itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notification_adapter_layout, parent, false);


        return new MyViewHolder(itemView);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        // Creation time arrives in UTC and is shown in the device's time zone
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        df.setTimeZone(TimeZone.getTimeZone("UTC"));

        // An unparsable creation time leaves d null, and txt_date is cleared of the text that the
        // holder already had.
        Date d = null;
        try {
            d = df.parse(prodList.get(position).getCreatedAtUTS());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (d != null) {
            // This second format has no time zone set, so it prints in the device default. For
            // example, 13:30:00 UTC shows as 05:30 PM on a device at UTC+4, with the month written
            // as its short name.
            df = new SimpleDateFormat("yyyy-MMM-dd hh:mm a");
            String outputDate = df.format(d);
            holder.txt_date.setText(outputDate);
        } else {
            holder.txt_date.setText("");
        }
        holder.txt_message.setText(prodList.get(position).getDescription());
        holder.txt_title.setText(prodList.get(position).getTitle());

        holder.v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // position is the value captured at bind time, sent as decimal text such as "3".
                listener.onIconClick(position + "", prodList.get(position).getBooking_id());

            }
        });
        holder.img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "del" marker tells the listener that the second argument is a notification
                // id, not a booking id.
                listener.onIconClick("del", prodList.get(position).getNotification_id());
            }
        });

    }


    @Override
    public int getItemCount() {
        // A null list is treated as empty rather than throwing.
        if (prodList == null) {

            return 0;

        } else {
            return prodList.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }
}

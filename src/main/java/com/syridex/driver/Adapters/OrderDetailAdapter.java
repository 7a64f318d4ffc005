/*
 * Lists the line items of one order in a RecyclerView, one row per CarWashBean. Each row shows the
 * item name, the currency and price, and the item image loaded with Glide. Rows of type "supplies"
 * also show a quantity line with a per-unit price. A separator is drawn below every row except the
 * last.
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
import com.syridex.driver.Model.OrderDetailModel;
import com.syridex.driver.R;

import java.util.List;

public class OrderDetailAdapter extends RecyclerView.Adapter<OrderDetailAdapter.MyViewHolder> {
    private List<OrderDetailModel.DataBean.CarWashBean> prodList;
    Context context;
    ButtonClickListener listener;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_vehicle_type, txt_amount,txt_qty,txt_jobcategory;
        ImageView img_vehicle_icon;
        View v,view_line;

        public MyViewHolder(View view) {
            super(view);
            v = view;
            view_line=v.findViewById(R.id.view_line);
            txt_amount = v.findViewById(R.id.txt_amount);
            txt_qty = v.findViewById(R.id.txt_qty);
            txt_jobcategory = v.findViewById(R.id.txt_jobcategory);
            txt_vehicle_type = v.findViewById(R.id.txt_vehicle_type);
            img_vehicle_icon = v.findViewById(R.id.img_vehicle_icon);
        }
    }


    public OrderDetailAdapter(Context context, List<OrderDetailModel.DataBean.CarWashBean> prodList, ButtonClickListener listener) {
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
                .inflate(R.layout.orderdetail_adapter_layout, parent, false);


        return new MyViewHolder(itemView);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        holder.txt_vehicle_type.setText(prodList.get(position).getItem_name());
        // The price string is shown exactly as given, after the currency and a single space.
        holder.txt_amount.setText(prodList.get(position).getItem_currency()+" "+prodList.get(position).getItem_price() );

        // Type "service", and any type other than "supplies", hides the quantity line. INVISIBLE
        // keeps its space in the layout, so rows stay the same height.
        if(prodList.get(position).getItem_type().equals("service")){
            holder.txt_qty.setVisibility(View.INVISIBLE);

        }else if(prodList.get(position).getItem_type().equals("supplies")){

            // Unit price is derived from the total price and the quantity
            int unitPrice=Integer.parseInt(prodList.get(position).getItem_price())/Integer.parseInt(prodList.get(position).getItem_quantity());
            // The division is integer division, so it truncates: price "100" with quantity "3"
            // gives 33, shown as "Qty 3 x <currency> 33". A non-integer price or quantity throws
            // NumberFormatException, and a quantity of "0" throws ArithmeticException.
            holder.txt_qty.setText("Qty "+prodList.get(position).getItem_quantity()+" x "+prodList.get(position).getItem_currency()+" "+unitPrice );
            holder.txt_qty.setVisibility(View.VISIBLE);
        }else {
            holder.txt_qty.setVisibility(View.INVISIBLE);

        }
        // context here is the parent's context, set in onCreateViewHolder.
        Glide.with(context).load(prodList.get(position).getItem_image()).into(holder.img_vehicle_icon);

        // The separator line is hidden after the last item
        if(prodList.size()>1){
            // For example, with 3 items, positions 0 and 1 show the line and position 2 hides it;
            // a single-item list hides it as well.
            if (position==prodList.size()-1){
                holder.view_line.setVisibility(View.INVISIBLE);
            }else {
                holder.view_line.setVisibility(View.VISIBLE);
            }
        }else {
            holder.view_line.setVisibility(View.INVISIBLE);
        }

    }


    @Override
    public int getItemCount() {
        // A null list is treated as empty.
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

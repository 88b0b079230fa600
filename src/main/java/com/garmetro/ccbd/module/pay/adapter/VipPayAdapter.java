/*
 * Shows the pay plans in a RecyclerView list, with exactly one row marked as chosen. The
 * constructor copies the given plans into the adapter's own list. On each bind, the row's position
 * is compared with selectedPosition to choose the highlighted or plain background and to show or
 * hide the check mark, and the plan's text is filled in. Tapping a row stores its position and
 * redraws every row, so the highlight moves to that row.
 */
package com.garmetro.ccbd.module.pay.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garmetro.ccbd.R;
import com.garmetro.ccbd.module.pay.bean.AppConfig;

import java.util.ArrayList;

public class VipPayAdapter extends RecyclerView.Adapter<VipPayAdapter.ViewHolder> {

    public Context context;
    public ArrayList<AppConfig.Item> items = new ArrayList<>();
    /**
     * Starts at 0, so the first plan shows as chosen before any tap; it is not checked against the
     * list size.
     */
    public int selectedPosition = 0;


    public VipPayAdapter(Context context, ArrayList<AppConfig.Item> items) {
        this.context = context;
        this.items.clear();
        // Copies the elements into this adapter's own list, so later adds or removes on the
        // caller's list do not change the rows shown.
        this.items.addAll(items);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // 处理角标
        if (position == 0 && getItemCount() == 3) {
            // The badge shows only on the first row and only when exactly three plans exist; with
            // two or four plans, no row shows it.
            holder.badgeView.setVisibility(View.VISIBLE);
        } else {
            holder.badgeView.setVisibility(View.GONE);
        }

        AppConfig.Item item = items.get(position);
        // 处理选中项的背景和对勾
        if (position == selectedPosition) {
            holder.itemLayout.setBackground(context.getDrawable(R.drawable.shape_25dpradius_red_stroke_product_item_selected));
            holder.checkView.setVisibility(View.VISIBLE);
        } else {
            holder.itemLayout.setBackground(context.getDrawable(R.drawable.shape_25dpradius_products_item_level));
            holder.checkView.setVisibility(View.GONE);
        }
        // Set data to the views
        holder.moneyText.setText(item.getMoney());
        holder.nameText.setText(item.getName());
        holder.descText.setText(item.getDesc());
        // OR-ing in the strike-through flag keeps the paint's other flags, and a recycled view
        // that already has it stays unchanged.
        holder.costMoneyText.getPaint().setFlags(holder.costMoneyText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.costMoneyText.setText("原价" + item.getCostMoney());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured when the row is bound, and redrawing all rows is what
                // clears the check on the previously chosen row.
                selectedPosition = position;
                notifyDataSetChanged(); // 通知数据变化，更新UI
            }
        });

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the list itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_vip_pay_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView badgeView;
        public ImageView checkView;
        public ViewGroup itemLayout;
        public TextView nameText;
        public TextView descText;
        public TextView moneyText;
        public TextView costMoneyText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            badgeView = itemView.findViewById(R.id.iv_badge);
            checkView = itemView.findViewById(R.id.iv_check);
            itemLayout = itemView.findViewById(R.id.fl_item);
            nameText = itemView.findViewById(R.id.tv_name);
            descText = itemView.findViewById(R.id.tv_desc);
            moneyText = itemView.findViewById(R.id.tv_money);
            costMoneyText = itemView.findViewById(R.id.tv_cost_money);
        }

    }
}

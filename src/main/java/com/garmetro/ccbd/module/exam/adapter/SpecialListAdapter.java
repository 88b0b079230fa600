/*
 * Lists special-topic practice items from AppExamZx, showing a 1-based index, the topic name and
 * its question count. A tap runs the device-limit check, then the VIP check. It then opens
 * ExamActivity in special practice mode with the topic's id and name, or routes to the pay box
 * when practice is not allowed. Unlike the wrong-answer and favourites list, a topic with a count
 * of 0 is not stopped before these checks.
 */
package com.garmetro.ccbd.module.exam.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garmetro.ccbd.databinding.ItemSpecialBinding;
import com.garmetro.ccbd.global.BaseActivity;
import com.garmetro.ccbd.module.exam.ExamActivity;
import com.garmetro.ccbd.module.exam.bean.AppExamZx;
import com.garmetro.ccbd.module.exam.bean.ExamType;

import app.util.SchemeRouter;
import app.util.VipHelper;

import java.util.ArrayList;

/**
 * 专项练习适配器
 */

public class SpecialListAdapter extends RecyclerView.Adapter<SpecialListAdapter.ViewHolder> {

    public Context context;
    /**
     * Holds the list passed to the constructor, whose size drives getItemCount.
     */
    public ArrayList<AppExamZx> items = new ArrayList<>();

    public SpecialListAdapter(Context context, ArrayList<AppExamZx> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemSpecialBinding binding = ItemSpecialBinding.inflate(LayoutInflater.from(context), parent, false);
        return new ViewHolder(binding);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final AppExamZx exam = items.get(position);
        if (exam == null) {
            // A null item is skipped, so the recycled row keeps its previous text and click
            // handler.
            return;
        }

        // The count is shown as a bare number, without the 题 suffix the other lists add.
        holder.binding.itemCheckTv.setText(exam.getCount() + "");
        holder.binding.itemItemTv.setText((position + 1) + "");
        holder.binding.itemMessageTv.setText(exam.getSpeName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 是否允许练习
                boolean checkCctkLimit = VipHelper.checkDeviceLimit();
                // A true device-limit result ends the tap with no screen opened.
                if (checkCctkLimit) {
                    return;
                }
                if (VipHelper.isCctkAllowed()) {
                    // Special practice passes speid rather than sortid, plus the topic name as the
                    // title. The context must be a BaseActivity for the cast that launches it.
                    Intent intent = new Intent(context, ExamActivity.class);
                    // 专项练习
                    intent.putExtra("exam_type", ExamType.EXAM_TYPE_ZXLX);
                    intent.putExtra("exam_speid", exam.getSpeID());
                    intent.putExtra("exam_title", exam.getSpeName());
                    ((BaseActivity)context).startActivityWithAnim(intent);
                } else {
                    // Without practice access, the pay box route opens instead.
                    SchemeRouter.routeUrl(context, "ccbd://paybox");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ItemSpecialBinding binding;

        public ViewHolder(@NonNull ItemSpecialBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}

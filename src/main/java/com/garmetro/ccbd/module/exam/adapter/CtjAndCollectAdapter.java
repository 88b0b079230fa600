/*
 * Lists chapters for either the wrong-answer book or the favourites book, as chosen by wrongMode,
 * showing each row's index, chapter name and question count. Tapping a row with no questions only
 * shows a toast. Otherwise the device-limit and VIP checks run, and the tap opens ExamActivity
 * with the matching exam type and the chapter's sort id, or opens the pay box route when access is
 * denied.
 */
package com.garmetro.ccbd.module.exam.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garmetro.ccbd.databinding.ItemCtjCollectBinding;
import com.garmetro.ccbd.global.BaseActivity;
import com.garmetro.ccbd.module.exam.ExamActivity;
import com.garmetro.ccbd.module.exam.bean.ExamType;
import com.garmetro.ccbd.module.exam.bean.ReportBean;

import app.util.SchemeRouter;
import app.util.ToastHelper;
import app.util.VipHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 错题集和 收藏集适配器
 */

public class CtjAndCollectAdapter extends RecyclerView.Adapter<CtjAndCollectAdapter.ViewHolder> {

    public Context context;
    public List<ReportBean> reports = new ArrayList<>();
    /**
     * Set once at construction. It picks both the toast wording and whether EXAM_TYPE_CTJ or
     * EXAM_TYPE_SCJ is sent.
     */
    public boolean wrongMode = false;

    public CtjAndCollectAdapter(Context context, List<ReportBean> reports, boolean wrongMode) {
        this.context = context;
        this.reports = reports;
        this.wrongMode = wrongMode;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemCtjCollectBinding binding = ItemCtjCollectBinding.inflate(LayoutInflater.from(context), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ReportBean report = reports.get(position);
        if (report != null) {
            // Row numbers start at 1. The addition is evaluated before the string concatenation,
            // so position 2 shows 3.
            holder.binding.itemItemTv.setText(position + 1 + "");
            holder.binding.itemMessageTv.setText(report.getReportName() + "");
            holder.binding.itemCheckTv.setText(report.getReportCount() + "题");

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Empty chapters stop here, before any access check, with a toast naming 错题 or
                    // 收藏 according to wrongMode.
                    if (report.getReportCount() == 0) {
                        ToastHelper.createDefault(context).showText("该章节暂无" + (wrongMode ? "错题" : "收藏") + "，马上去练习~");
                        return;
                    }
                    // 是否允许练习
                    boolean checkCctkLimit = VipHelper.checkDeviceLimit();
                    // A true device-limit result ends the tap without opening practice or the pay
                    // box.
                    if (checkCctkLimit) {
                        return;
                    }
                    if (VipHelper.isCctkAllowed()) {
                        // The context must be a BaseActivity because it is cast below to launch
                        // with animation. Only the exam type and sort id are sent, with no title
                        // extra.
                        Intent intent = new Intent(context, ExamActivity.class);
                        // 错题集或收藏集练习
                        intent.putExtra("exam_type", wrongMode ? ExamType.EXAM_TYPE_CTJ : ExamType.EXAM_TYPE_SCJ);
                        intent.putExtra("exam_sortid", report.getSortId());
                        ((BaseActivity) context).startActivityWithAnim(intent);
                    } else {
                        SchemeRouter.routeUrl(context, "ccbd://paybox");
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return reports.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ItemCtjCollectBinding binding;

        public ViewHolder(@NonNull ItemCtjCollectBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}

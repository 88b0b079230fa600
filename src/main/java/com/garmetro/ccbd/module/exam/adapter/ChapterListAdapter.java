/*
 * Binds the chapter-practice rows. Each ReportBean becomes a row with its index, name, answered
 * count against total, accuracy percentage and a progress bar, and the last row stands for the
 * whole bank with the label 全. Answered counts come from ExamDbManager for
 * Variable.getSubjectType(): chapter rows count by their sort id, and the last row counts across
 * the whole subject. A tap runs the device-limit check, then the VIP check, and then either starts
 * ExamActivity with chapter or sequential practice extras or routes to the pay box.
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

import com.garmetro.ccbd.R;
import com.garmetro.ccbd.common.Variable;
import com.garmetro.ccbd.databinding.ItemChapterBinding;
import com.garmetro.ccbd.global.BaseActivity;
import com.garmetro.ccbd.module.exam.ExamActivity;
import com.garmetro.ccbd.module.exam.bean.ExamType;
import com.garmetro.ccbd.module.exam.bean.ReportBean;

import app.storage.ExamDbManager;
import app.util.SchemeRouter;
import app.util.VipHelper;

import java.util.ArrayList;

/**
 * 章节练习列表适配器
 */

public class ChapterListAdapter extends RecyclerView.Adapter<ChapterListAdapter.ViewHolder> {

    public Context context;
    /**
     * Holds the caller's list as passed to the constructor, so updateReports refills that same
     * list instance in place.
     */
    public ArrayList<ReportBean> reports = new ArrayList<>();

    public ChapterListAdapter(Context context, ArrayList<ReportBean> reports) {
        this.context = context;
        this.reports = reports;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemChapterBinding binding = ItemChapterBinding.inflate(LayoutInflater.from(context), parent, false);
        return new ViewHolder(binding);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final ReportBean report = reports.get(position);
        if (report != null) {
            // The final entry stands for the whole question bank, so it shows 全 instead of a
            // number. Chapters are numbered from 1, so position 0 shows 1.
            if (position == reports.size() - 1) {
                holder.binding.secondText.setText("全");
            } else {
                holder.binding.secondText.setText((position + 1) + "");
            }
            holder.binding.thirdText.setText(reports.get(position).getReportName());

            int reportNum;
            // The whole-bank row counts answered questions across the subject, while chapter rows
            // count only those under the report's sort id.
            if (position == reports.size() - 1) {
                reportNum = ExamDbManager.getInstance().countAnsweredTotal(Variable.getSubjectType());
            } else {
                reportNum = ExamDbManager.getInstance().countAnswered(Variable.getSubjectType(), report.getSortId());
            }

            holder.binding.firstText.setText(reportNum + "/" + report.getReportCount() + "题");
            // Accuracy is right answers over answered questions, not over the chapter total,
            // rounded down: 7 right out of 9 answered gives floor(77.7…) = 77. With nothing
            // answered and nothing right, 0.0 / 0 is NaN, which casts to 0.
            int rightNum = (int) (Math.floor(report.getRightNum() * 100.0 / reportNum));
            holder.binding.fourthText.setText(rightNum + "%");

            // 进度条
            holder.binding.progressBar.setMax(report.getReportCount());
            // The max set just above is the chapter total, so the bar switches to the completed
            // drawable once every question is answered, for example 20 of 20.
            boolean isTrue = reportNum >= holder.binding.progressBar.getMax();
            if (isTrue) {
                holder.binding.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.drawable_progress_true));
            } else {
                holder.binding.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.drawable_progress_false));
            }
            holder.binding.progressBar.setProgress(reportNum);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 是否允许练习
                    boolean checkCctkLimit = VipHelper.checkDeviceLimit();
                    // The device limit is checked before VIP access, and a true result ends the
                    // tap here with nothing opened.
                    if (checkCctkLimit) {
                        return;
                    }
                    if (VipHelper.isCctkAllowed()) {
                        // The context must be a BaseActivity, because it is cast below to start
                        // the activity with its transition.
                        Intent intent = new Intent(context, ExamActivity.class);
                        // The position captured at bind time picks the mode. The last row opens
                        // sequential practice with no sort id or title, and every other row passes
                        // its sort id and name.
                        if (position == reports.size() - 1) {
                            // 顺序练习
                            intent.putExtra("exam_type", ExamType.EXAM_TYPE_SXLX);
                        } else {
                            // 章节练习
                            intent.putExtra("exam_type", ExamType.EXAM_TYPE_ZJLX);
                            intent.putExtra("exam_sortid", report.getSortId());
                            intent.putExtra("exam_title", report.getReportName());
                        }
                        ((BaseActivity) context).startActivityWithAnim(intent);
                    } else {
                        // Users without practice access are sent to the pay box route instead.
                        SchemeRouter.routeUrl(context, "ccbd://paybox");
                    }
                }
            });
        }
    }

    /**
     * Empties and refills the existing list rather than replacing the reference, then redraws
     * every row. With a null list nothing happens.
     */
    public void updateReports(ArrayList<ReportBean> beans) {
        if (reports != null) {
            reports.clear();
            reports.addAll(beans);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return reports.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ItemChapterBinding binding;

        public ViewHolder(@NonNull ItemChapterBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}

/*
 * Shows a summary of the current subject's wrong answers or collected questions, chosen by the
 * "mode" extra. A value of "ctj", or a missing or empty one, means wrong answers; any other value
 * means collections. loadReports fetches the report list, and refreshView treats the first entry
 * as today's total and the last as the all-time total, then hands the entries between them to the
 * list adapter. Both run on create, on every resume and after clearing. Clicks open ExamActivity
 * for today's or all questions after VIP checks, open an auto-remove setting sheet, or clear
 * everything after confirmation.
 */
package com.garmetro.ccbd.module.exam;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.garmetro.ccbd.R;
import com.garmetro.ccbd.databinding.ActivityCtjCollectBinding;
import com.garmetro.ccbd.global.BaseActivity;
import com.garmetro.ccbd.module.exam.adapter.CtjAndCollectAdapter;
import com.garmetro.ccbd.module.exam.bean.ExamCollect;
import com.garmetro.ccbd.module.exam.bean.ExamType;
import com.garmetro.ccbd.module.exam.bean.ExamWrong;
import com.garmetro.ccbd.module.exam.bean.ReportBean;
import com.garmetro.ybactionsheet.ActionSheetView;
import com.garmetro.ybalert.AlertView;

import app.storage.ExamDbManager;
import app.util.DateUtils;
import app.util.PrefsUtil;
import app.util.SchemeRouter;
import app.util.StatusBarUtil;
import app.util.ToastHelper;
import app.util.VipHelper;

import com.bumptech.glide.Glide;
import lib.actionsheet.ActionSheetBuilder;
import lib.actionsheet.ActionSheetItem;
import lib.actionsheet.ActionSheetItems;
import lib.actionsheet.OnActionSheetClickListener;
import app.core.alert.AlertDialogFragment;

import java.util.List;

public class CtjAndCollectActivity extends BaseActivity implements View.OnClickListener {
    public ActivityCtjCollectBinding binding;
    public List<ReportBean> reportBeans;
    public ReportBean todayReport;
    public ReportBean allReport;
    /**
     * True only in "ctj" mode. It selects labels, today's question query and how the adapter is
     * built.
     */
    public boolean isWrong = false;

    public CtjAndCollectAdapter adapter;
    public String mode = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.white, true);
        binding = ActivityCtjCollectBinding.c(getLayoutInflater());
        setContentView(binding.getRoot());

        // 判断是错题还是收藏
        mode = getIntent().getStringExtra("mode");
        // A missing or empty extra falls back to wrong-answer mode.
        if (TextUtils.isEmpty(mode)) {
            mode = "ctj"; // 默认按错题处理
        }
        if ("ctj".equals(mode)) {
            isWrong = true;
        } else {
            isWrong = false;
        }

        loadReports();
        refreshView();
        bindListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 每次回到前台先重拉一遍，再刷新 UI
        loadReports();
        refreshView();
        // Setting a listener replaces the earlier one, so calling this on every resume does not
        // stack handlers.
        bindListeners();
    }

    /** 从 DAO 重新拉取错题/收藏的 Report 列表 */
    public void loadReports() {
        if ("ctj".equals(mode)) {
            reportBeans = ExamDbManager.getInstance().getWrongReports(subject.name);
        } else {
            reportBeans = ExamDbManager.getInstance().getCollectReports(subject.name);
        }
    }

    /**
     * Sends clicks from five bound views to onClick, which dispatches on the view id.
     */
    public void bindListeners() {
        binding.b.setOnClickListener(this);
        binding.c.setOnClickListener(this);
        binding.g.setOnClickListener(this);
        binding.f.setOnClickListener(this);
        binding.k.setOnClickListener(this);
    }

    public void refreshView() {
        if ("ctj".equals(mode)) {
            binding.m.setText("我的错题");
            binding.o.setText("今日错题");
            binding.j.setText("全部错题");
            Glide.with(this).load(R.drawable.title_ic_error_description).into(binding.d);
            binding.k.setVisibility(View.VISIBLE);
            binding.l.setText("错题详情");
        } else {
            binding.m.setText("我的收藏");
            binding.o.setText("今日收藏");
            binding.j.setText("全部收藏");
            Glide.with(this).load(R.drawable.title_ic_favorite_description).into(binding.d);
            binding.k.setVisibility(View.GONE);
            binding.l.setText("收藏详情");
        }

        // The list must hold at least a today entry and an all-time entry. For example, [today,
        // chapA, chapB, all] shows the two totals and gives the adapter [chapA, chapB]. An empty
        // list throws on get(0). A one-entry list throws on the second remove. Either case is
        // caught and closes the screen.
        if (reportBeans != null) {
            try {
                todayReport = reportBeans.get(0);
                allReport = reportBeans.get(reportBeans.size() - 1);

                binding.n.setText("新增" + todayReport.getReportCount() + "题");
                binding.i.setText("共" + allReport.getReportCount() + "题");

                // Both summary entries are removed from reportBeans itself. loadReports must
                // therefore fetch a fresh list before each refreshView, or a second pass would
                // strip real entries.
                reportBeans.remove(reportBeans.size() - 1);
                reportBeans.remove(0);

                // A new adapter is built on every refresh, with the trimmed list.
                adapter = new CtjAndCollectAdapter(context, reportBeans, isWrong);
                binding.h.setLayoutManager(new LinearLayoutManager(context));
                binding.h.setAdapter(adapter);
            } catch (Exception e) {
                finishWithAnim();
                return;
            }
        }
        // A null list from loadReports, or a failure above that leaves todayReport null, closes
        // the screen.
        if (reportBeans == null || todayReport == null) {
            finishWithAnim();
            return;
        }

        int currentCount = todayReport.getReportCount();
        int lastCount = PrefsUtil.getInt2(context, "today_count");
        int today = ExamDbManager.getInstance().countWrongSince(
                subject.name, PrefsUtil.getLong2(context, "today_date"));
        // The badge shows only when today's count is positive, differs from the count saved when
        // today's practice was last opened, and countWrongSince that saved time returns more than
        // zero. For example, with 3 saved, 5 now and 2 since, it shows.
        if (currentCount > 0 && currentCount != lastCount && today > 0) {
            binding.e.setVisibility(View.VISIBLE);
        } else {
            binding.e.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        String name = "";
        if (isWrong) {
            name = "错题";
        } else {
            name = "收藏";
        }
        // Built up front for the two practice buttons; the other cases ignore it.
        Intent intent = new Intent(context, ExamActivity.class);
        switch (v.getId()) {
            case R.id.iv_back:
                finishWithAnim();
                break;
            case R.id.llyt_ctj_setting:
                ActionSheetItem style = new ActionSheetItem();
                style.applyDefaultStyle();
                style.setTextColor("#2e87ff");
                // The stored value is -1, 1 or 3, with -1 as the default, and maps to sheet index
                // 0, 1 or 2. Any other stored value selects index 0.
                int number = PrefsUtil.getIntOrDefault(context, "exam_auto_remove_count_sqh", -1);
                int position = 0;
                if (number == 1) {
                    position = 1;
                } else if (number == 3) {
                    position = 2;
                }
                ActionSheetBuilder builder = new ActionSheetBuilder();
                builder.setTextColor("#111111");

                builder.setItems(ActionSheetItems.fromTitles(new String[]{"答对不自动移除", "答对 1 次自动移除", "答对 3 次自动移除"}));
                builder.setTitleItem(style);
                ActionSheetItem cancelStyle = new ActionSheetItem();
                cancelStyle.applyDefaultStyle();
                cancelStyle.setText("取消");
                builder.setCancelItem(cancelStyle);
                builder.setSelectedIndex(position);
                builder.setOnItemClickListener(new OnActionSheetClickListener() {
                    @Override
                    public void onItemClick(int which, ActionSheetView actionSheet) {
                        actionSheet.dismiss();
                        // Reverses the mapping above: index 0 stores -1, index 1 stores 1 and
                        // index 2 stores 3.
                        if (which == 0) {
                            PrefsUtil.putInt(context, "exam_auto_remove_count_sqh", -1);
                        } else if (which == 1) {
                            PrefsUtil.putInt(context, "exam_auto_remove_count_sqh", 1);
                        } else if (which == 2) {
                            PrefsUtil.putInt(context, "exam_auto_remove_count_sqh", 3);
                        }
                    }

                    @Override
                    public void onCancel(ActionSheetView actionSheet) {
                        actionSheet.dismiss();
                    }
                });
                builder.build(CtjAndCollectActivity.this).show();
                break;
            case R.id.btn_xxl:
                if (todayReport != null && todayReport.getReportCount() > 0) {
                    // Both checks return from onClick early, before today's count and time are
                    // saved.
                    if (VipHelper.checkDeviceLimit()) return;
                    if (!VipHelper.isCctkAllowed()) {
                        SchemeRouter.routeUrl(context, "ccbd://paybox");
                        return;
                    }
                    // Saves today's count and the current time before launching. refreshView
                    // compares against these on return to decide the badge.
                    PrefsUtil.putInt(context, "today_count", todayReport.getReportCount());
                    PrefsUtil.putLong(context, "today_date", System.currentTimeMillis());

                    // 取今日题目 baseid
                    StringBuilder baseids = new StringBuilder();
                    if (isWrong) {
                        List<ExamWrong> wrongs = ExamDbManager.getInstance().getWrongsByDate(
                                subject.name, DateUtils.getTodayDate());
                        for (ExamWrong w : wrongs) {
                            baseids.append(",").append(w.getBaseID());
                        }
                    } else {
                        List<ExamCollect> collects = ExamDbManager.getInstance().getCollectsByDate(
                                subject.name, DateUtils.getTodayDate());
                        for (ExamCollect c : collects) {
                            baseids.append(",").append(c.getBaseID());
                        }
                    }
                    String baseIDs = baseids.toString().replaceFirst(",", "");

                    if ("ctj".equals(mode)) {
                        intent.putExtra("exam_type", ExamType.EXAM_TYPE_CTJ);
                    } else {
                        intent.putExtra("exam_type", ExamType.EXAM_TYPE_SCJ);
                    }
                    intent.putExtra("exam_baseid", baseIDs);
                    startActivityWithAnim(intent);
                } else {
                    ToastHelper.createDefault(context).showText("今日暂无" + name + "，马上去练习~");
                }
                break;
            case R.id.btn_qbl:
                if (allReport != null && allReport.getReportCount() > 0) {
                    if (VipHelper.checkDeviceLimit()) return;
                    if (!VipHelper.isCctkAllowed()) {
                        SchemeRouter.routeUrl(context, "ccbd://paybox");
                        return;
                    }

                    if ("ctj".equals(mode)) {
                        intent.putExtra("exam_type", ExamType.EXAM_TYPE_CTJ);
                    } else {
                        intent.putExtra("exam_type", ExamType.EXAM_TYPE_SCJ);
                    }

                    // 把 reportBean.sortid 传递过去
                    intent.putExtra("exam_sortid", allReport.getSortId());
                    startActivityWithAnim(intent);
                } else {
                    ToastHelper.createDefault(context).showText("您还没有" + name + "哦，先去做题吧~");
                }
                break;
            case R.id.btn_ctj_setting:
                // This blocks only when allReport exists with a count of zero or less. If
                // allReport is null, the confirmation dialog still opens.
                if (allReport != null && allReport.getReportCount() <= 0) {
                    ToastHelper.createDefault(context).showText("您还没有" + name + "哦，先去做题吧~");
                    return;
                }
                AlertDialogFragment.AlertBuilder builder1 = new AlertDialogFragment.AlertBuilder();
                builder1.setAlertViewListener(new AlertDialogFragment.AlertViewListener() {
                    @Override
                    public void onCancel(AlertView alertView) {
                        alertView.dismiss();
                    }

                    @Override
                    public void onConfirm(AlertView alertView) {
                        alertView.dismiss();
                        if (isWrong) {
                            ExamDbManager.getInstance().resetWrongs(subject);
                        } else {
                            ExamDbManager.getInstance().markCollectsStale(subject);
                        }
                        // Reloading comes before refreshView, because refreshView strips the
                        // summary entries from the list it is given.
                        loadReports();
                        refreshView();
                    }
                });

                builder1.build(context, "温馨提示", "您确定清空所有" + name + "吗？", "取消","确定").show();
                break;
        }
    }
}

/*
 * Shows the current subject's chapter reports in a list. Each report gets a right-answer count
 * from ExamDbManager. onCreate loads the reports before it builds the adapter. Every onResume
 * reloads them and passes the new list to the existing adapter, so the counts are fresh when the
 * user returns to this screen.
 */
package com.garmetro.ccbd.module.exam;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garmetro.ccbd.R;
import com.garmetro.ccbd.global.BaseActivity;
import com.garmetro.ccbd.module.exam.adapter.ChapterListAdapter;
import com.garmetro.ccbd.module.exam.bean.ReportBean;

import app.storage.ExamDbManager;
import app.util.StatusBarUtil;

import java.util.ArrayList;

public class ChapterActivity extends BaseActivity implements View.OnClickListener {
    public RecyclerView recyclerView;
    public ChapterListAdapter adapter;
    public ArrayList<ReportBean> data = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.white, true);
        setContentView(R.layout.activity_exam_chapter);
        recyclerView = findViewById(R.id.rcv_view);

        loadReports();
        setupRecyclerView();
        bindListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadReports();
        // onResume also runs right after onCreate, so reports are loaded twice when the screen
        // first opens.
        if (adapter != null)
            adapter.updateReports(data);
    }

    /** 从 DAO 拉取 report 列表，并为每项填充 rightNum */
    public void loadReports() {
        // Replaces data with a new list. The adapter keeps the old list until updateReports hands
        // it this one.
        data = ExamDbManager.getInstance().getReportsByType(subject);

        // The null test in the loop condition lets a null result skip the loop before the block
        // below replaces it with an empty list.
        for (int i = 0; data != null && i < data.size(); i++) {
            ReportBean report = data.get(i);
            report.setRightNum(ExamDbManager.getInstance().countRight(subject, report.getSortId()));
        }

        // Keeps data non-null, so the adapter is never built around a null list.
        if (data == null) {
            data = new ArrayList<>();
        }
    }

    public void bindListeners() {
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    public void setupRecyclerView() {
        adapter = new ChapterListAdapter(context, data);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finishWithAnim();
        }
    }
}

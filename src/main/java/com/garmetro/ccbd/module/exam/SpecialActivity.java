/*
 * Builds the special-training screen for the current subject. Three lists of AppExamZx entries are
 * read from the local exam store with codes 200, 300 and 400, and each is shown in a two-column
 * grid beside counts of answered and unanswered questions. onResume reads the counts again so they
 * follow practice done elsewhere. Clicks open ExamActivity in not-yet-done or done-question mode
 * after device-limit and access checks, which may stop the tap or route to the pay box. When
 * nothing is left to answer, the screen offers to clear records and rebuild the lists.
 */
package com.garmetro.ccbd.module.exam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.garmetro.ccbd.R;
import com.garmetro.ccbd.common.Variable;
import com.garmetro.ccbd.databinding.ActivitySpecialBinding;
import com.garmetro.ccbd.global.BaseActivity;
import com.garmetro.ccbd.module.exam.adapter.SpecialListAdapter;
import com.garmetro.ccbd.module.exam.bean.AppExamZx;
import com.garmetro.ccbd.module.exam.bean.ExamType;
import com.garmetro.ybalert.AlertView;

import app.core.alert.AlertDialogFragment;
import app.storage.ExamDbManager;
import app.util.StatusBarUtil;
import app.util.SchemeRouter;
import app.util.ToastHelper;
import app.util.VipHelper;

import java.util.ArrayList;

/**
 * 专项训练
 */
public class SpecialActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Each list keeps its previous contents when the store returns null for it.
     */
    private ArrayList<AppExamZx> typeOneList = new ArrayList<>();
    private ArrayList<AppExamZx> typeTwoList = new ArrayList<>();
    private ArrayList<AppExamZx> typeThreeList = new ArrayList<>();
    private SpecialListAdapter typeOneAdapter, typeTwoAdapter, typeThreeAdapter;

    /**
     * Answered and total question counts for the current subject; textView2 shows their
     * difference.
     */
    private int doneCount = 0;
    private int totalCount = 0;
    private ActivitySpecialBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor(this,R.color.white,true);
        binding = ActivitySpecialBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        reloadLists();
        setupAdapters();
        setListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reading here makes the labels include questions answered in ExamActivity after the
        // user returns.
        doneCount = ExamDbManager.getInstance().countAnsweredTotal(Variable.getSubjectType());
        totalCount = ExamDbManager.getInstance().countBase(Variable.getSubjectType().name);
        binding.textView1.setText("共 " + doneCount + " 题");
        binding.textView2.setText("共 " + (totalCount - doneCount) + " 题");
    }

    public final void loadTypeOneList() {
        // A null result leaves the existing list in place, so the adapters never receive a null
        // list.
        ArrayList<AppExamZx> list = ExamDbManager.getInstance().getZxList(Variable.getSubjectType(), 200);
        if(list != null) {
            typeOneList = list;
        }
    }

    public final void loadTypeTwoList() {
        ArrayList<AppExamZx> list = ExamDbManager.getInstance().getZxList(Variable.getSubjectType(), 300);
        if(list != null) {
            typeTwoList = list;
        }
    }

    public final void loadTypeThreeList() {
        ArrayList<AppExamZx> list = ExamDbManager.getInstance().getZxList(Variable.getSubjectType(), 400);
        if(list != null) {
            typeThreeList = list;
        }
    }

    /**
     * Runs before setupAdapters, which wraps whatever lists are loaded at that moment in new
     * adapters.
     */
    public void reloadLists(){
        loadTypeOneList();
        loadTypeTwoList();
        loadTypeThreeList();
    }

    public void setupAdapters(){
        typeOneAdapter = new SpecialListAdapter(context, typeOneList);
        typeTwoAdapter = new SpecialListAdapter(context, typeTwoList);
        typeThreeAdapter = new SpecialListAdapter(context, typeThreeList);
        binding.recyclerView3.setLayoutManager(new GridLayoutManager(context,2));
        binding.recyclerView2.setLayoutManager(new GridLayoutManager(context,2));
        binding.recyclerView1.setLayoutManager(new GridLayoutManager(context,2));
        // The first list goes to recyclerView3 and the third to recyclerView1, while the second
        // goes to recyclerView2.
        binding.recyclerView3.setAdapter(typeOneAdapter);
        binding.recyclerView2.setAdapter(typeTwoAdapter);
        binding.recyclerView1.setAdapter(typeThreeAdapter);
        // Counts are set here too so the labels are right after a reset, when onResume does not
        // run.
        doneCount = ExamDbManager.getInstance().countAnsweredTotal(Variable.getSubjectType());
        totalCount = ExamDbManager.getInstance().countBase(Variable.getSubjectType().name);
        binding.textView1.setText("共 " + doneCount + " 题");
        binding.textView2.setText("共 " + (totalCount - doneCount) + " 题");
    }

    public void setListeners(){
        binding.imageView.setOnClickListener(this);
        binding.relativeLayout2.setOnClickListener(this);
        binding.relativeLayout1.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_btn) {
            finishWithAnim();
        } else if (id == R.id.continue_practice) {
            // With questions left, practice starts; with none left, a dialog offers to clear the
            // records.
            if (totalCount - doneCount > 0){
                // A true result from checkDeviceLimit ends the tap; without access the user is
                // routed to the pay box instead of starting practice.
                if(VipHelper.checkDeviceLimit()) return;
                if (!VipHelper.isCctkAllowed()) {
                    SchemeRouter.routeUrl(context, "ccbd://paybox");
                    return;
                }
                Intent intent = new Intent(context, ExamActivity.class);
                intent.putExtra("exam_type", ExamType.EXAM_TYPE_WZT);
                startActivityWithAnim(intent);
            }else {
                AlertDialogFragment.AlertBuilder alertBuilder = new AlertDialogFragment.AlertBuilder();
                alertBuilder.setAlertViewListener(new AlertDialogFragment.AlertViewListener() {
                    @Override
                    public void onCancel(AlertView view) {
                        view.dismiss();
                    }
                    @Override
                    public void onConfirm(AlertView view) {
                        view.dismiss();
                        // After clearing, the lists and adapters are rebuilt so the grids and
                        // counts show the reset state.
                        ExamDbManager.getInstance().resetRecords(subject.name); // 清空做题记录
                        reloadLists();
                        setupAdapters();
                    }
                });
                alertBuilder.build(context, "温馨提示", " 您的题目已做完建议清空做题记录并重新开始~", "取消", "清空").show();
            }
        } else if (id == R.id.view_errors) {
            // Done-question practice needs at least one answered question; otherwise a toast
            // points the user to sequential practice.
            if (doneCount > 0){
                if(VipHelper.checkDeviceLimit()) return;
                if (!VipHelper.isCctkAllowed()) {
                    SchemeRouter.routeUrl(context, "ccbd://paybox");
                    return;
                }
                Intent intent = new Intent(context, ExamActivity.class);
                intent.putExtra("exam_type", ExamType.EXAM_TYPE_YZT);
                startActivityWithAnim(intent);
            }else {
                ToastHelper.createDefault(context).showText("您还没有做过题目，赶紧去顺序练习~\n");
            }
        }
    }
}

/*
 * Feeds exam questions to a ViewPager2 as one ExamFragment per ExamData, using each question's id
 * as its stable item id. examMap is built once from the list in the constructor and answers
 * containsItem, which FragmentStateAdapter consults to decide whether a kept fragment's id still
 * belongs to the data.
 */
package com.garmetro.ccbd.module.exam.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.garmetro.ccbd.module.exam.ExamFragment;
import com.garmetro.ccbd.module.exam.bean.ExamData;

import java.util.HashMap;
import java.util.List;

/**
 * 可继续左右滑动的查看 题界面的adapter
 */


public class ExamPageAdapter extends FragmentStateAdapter {

    public List<ExamData> examList;
    public HashMap<Long, ExamData> examMap;

    public ExamPageAdapter(@NonNull FragmentActivity fragmentActivity, List<ExamData> examList) {
        super(fragmentActivity);
        this.examList = examList;

        examMap = new HashMap<>();
        for (ExamData data : this.examList) {
            // Ids are widened to long to match getItemId. If two questions share an id, only the
            // last ExamData is kept.
            examMap.put((long) data.getId(), data);
        }
    }

    public void clearExams() {
        examList.clear();
        notifyDataSetChanged();
    }

    public void markAllCleared() {
        for (ExamData examData : examList) {
            // Flags every question as cleared and rebinds all pages rather than removing them.
            examData.clear = true;
        }
        notifyDataSetChanged();
    }

    public void removeExam(int position) {
        examList.remove(position);
        // The list shrinks by one, and pages after the removed position shift down by one.
        notifyItemRemoved(position);
    }

    @Override
    public boolean containsItem(long itemId) {
        return examMap.containsKey(itemId);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        if (examList != null && examList.size() > position) {
            return ExamFragment.newInstance(examList.get(position), position);
        }

        return null;
    }

    @Override
    public int getItemCount() {
        return examList.size();
    }

    @Override
    public long getItemId(int position) {
        return examList.get(position).getId();
    }
}

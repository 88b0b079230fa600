/*
 * Adds chapter grouping to ExamListAdapter's answer-sheet cells. A grouped list asks getGroupId
 * for each position's chapter key and getGroupView for the header, while the cells themselves
 * still come from the parent's getView over the same shared list.
 */
package app.common.core.ui.exam.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.garmetro.ccbd.module.exam.bean.ExamChapterInfo;

import java.util.List;

import app.ui.grouped.GroupedListAdapter;

/**
 * The answer-sheet cells grouped by chapter: the group id is the chapter's headerId and the
 * group view shows its chapterName.
 */
public class ExamHeaderAdapter extends ExamListAdapter implements GroupedListAdapter {

    public ExamHeaderAdapter(Context context, List<ExamChapterInfo> list) {
        super(context, list);
    }

    @Override
    public long getGroupId(int position) {
        // Each position reports its entry's headerId; positions that share it form one group.
        return list.get(position).getHeaderId();
    }

    @Override
    public View getGroupView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled view only when it is a TextView; size, style and text are all set
        // again on each call.
        TextView header = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        // 40dp converted to pixels for the current density, for example 80px at density 2.0.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, parent.getResources().getDisplayMetrics());
        header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, height));
        header.setSingleLine(true);
        header.setTextColor(Color.parseColor("#111111"));
        header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        header.setText(list.get(position).getChapterName());
        return header;
    }
}

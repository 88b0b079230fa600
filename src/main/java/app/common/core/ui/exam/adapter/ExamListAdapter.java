/*
 * Backs a grid of numbered answer cells, one per ExamChapterInfo. getView colours each cell from
 * its entry's status and outlines the cell at currentIndex; setCurrentIndex moves that mark and
 * redraws. newCell builds the fixed-size cell that getView then styles, and the public list is
 * read directly by subclasses.
 */
package app.common.core.ui.exam.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garmetro.ccbd.module.exam.bean.ExamChapterInfo;

import java.util.List;

/**
 * Answer-sheet cells: the question number, blue when answered right (status 1), red when wrong
 * (-1), grey when not answered; the current question is outlined.
 */
public class ExamListAdapter extends BaseAdapter {
    public Context context;
    public List<ExamChapterInfo> list;
    /**
     * Position of the current question, first by default; it is not checked against the list size,
     * so an out-of-range value marks no cell.
     */
    public int currentIndex = 0;

    public ExamListAdapter(Context context, List<ExamChapterInfo> list) {
        this.context = context;
        this.list = list;
    }

    public void setCurrentIndex(int index) {
        currentIndex = index;
        // A redraw is needed because both the old and the new current cell change stroke and
        // typeface.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows no cells.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled TextView is restyled in full below, so nothing from its previous position
        // remains.
        TextView cell = convertView instanceof TextView ? (TextView) convertView : newCell(parent.getContext());
        ExamChapterInfo info = list.get(position);
        int color;
        if (info.getStatus() == 1) {
            color = Color.parseColor("#2e87ff");
        } else if (info.getStatus() == -1) {
            color = Color.parseColor("#ff595b");
        } else {
            color = Color.parseColor("#999ea8");
        }
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        // Unanswered status 0 stays white; any other status gets a light tint of its colour (alpha
        // 26 of 255), including unknown statuses, which fall through to grey.
        background.setColor(info.getStatus() == 0 ? Color.WHITE : Color.argb(26, Color.red(color), Color.green(color), Color.blue(color)));
        // The current cell gets a 4px dark stroke, every other cell a 1px stroke in its status
        // colour.
        background.setStroke(position == currentIndex ? 4 : 1, position == currentIndex ? Color.parseColor("#333333") : color);
        cell.setBackground(background);
        cell.setTextColor(color);
        cell.setTypeface(null, position == currentIndex ? Typeface.BOLD : Typeface.NORMAL);
        // The label is position plus one, so the first cell reads "1"; no field of the entry is
        // used.
        cell.setText(String.valueOf(position + 1));
        return cell;
    }

    public static TextView newCell(Context context) {
        TextView cell = new TextView(context);
        // The cell is a 40dp square, for example 120px on a 3.0-density screen.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics());
        cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return cell;
    }
}

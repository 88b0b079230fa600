/*
 * Shows a list of answer choices, each with a title and description from a Choice. Taps are
 * reported through an optional OnItemClickListener set by setListener. The click passes the
 * choice's order field, not its adapter position. Every row gets a 16dp bottom margin except the
 * last, which gets none.
 */
package com.garmetro.ccbd.module.exam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garmetro.ccbd.R;

import app.dialog.params.Choice;
import app.util.DensityUtil;

import java.util.ArrayList;

/**
 * 答案选择的adapter
 */
public class ExamResultItemAdapter extends RecyclerView.Adapter<ExamResultItemAdapter.ItemHolder> {

    public Context context;
    public ArrayList<Choice> items = new ArrayList<>();
    /**
     * Set through setListener and may stay null; taps are ignored until a listener is set.
     */
    public OnItemClickListener listener;

    public ExamResultItemAdapter(Context context, ArrayList<Choice> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_answer_select_result, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        final Choice choice = items.get(position);
        // A null entry is skipped, so the row keeps whatever an earlier bind put on it.
        if (choice == null) {
            return;
        }

        holder.titleView.setText(choice.title);
        holder.descView.setText(choice.description);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Sends order rather than position, so the listener gets the choice's own
                    // index even if the list order differs.
                    listener.onItemClick(choice.order);
                }
            }
        });

        // 设置margin
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.container.getLayoutParams();
        // The margin is reset on every bind because rows are recycled. A row once bound as last
        // would otherwise keep 0dp after it moves up. The container's parent must be a
        // LinearLayout for the cast above.
        if (position == getItemCount() - 1) {   // 设置最后一个底部距离
            lp.setMargins(0, 0, 0, DensityUtil.dpToPx(context, 0.0F));
        } else {
            lp.setMargins(0, 0, 0, DensityUtil.dpToPx(context, 16.0F));
        }
        holder.container.setLayoutParams(lp);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        public View container;
        public TextView titleView, descView;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.title_text);
            descView = itemView.findViewById(R.id.content_text);
            container = itemView.findViewById(R.id.container);
        }
    }

    /**
     * Receives the Choice.order of the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}

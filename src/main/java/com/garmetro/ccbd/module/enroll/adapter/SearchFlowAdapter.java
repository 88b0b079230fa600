/*
 * Shows a list of strings in a RecyclerView, one inflated text row each, optionally in reverse
 * order, and passes the tapped row's string to a registered listener. Reversal is applied only
 * while binding, so the backing list and getItemCount are unchanged. Calling setReversed does not
 * rebind rows that are already on screen.
 */
package com.garmetro.ccbd.module.enroll.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garmetro.ccbd.R;

import java.util.List;

public class SearchFlowAdapter extends RecyclerView.Adapter<SearchFlowAdapter.ViewHolder> {
    public Context context;
    public List<String> items;
    public boolean reversed = false;

    public ItemClickListener listener;

    public SearchFlowAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    public void setReversed(boolean reversed) {
        this.reversed = reversed;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        int index = position;
        if (reversed) {
            // Mirrors the adapter position into the list. With 4 items, position 0 reads index 3
            // and position 3 reads index 0.
            index = items.size() - 1 - position;
        }

        holder.textView.setText(items.get(index));

        // The click handler looks up the item again when it runs, using the captured index, so it
        // sees whatever the list holds at that index then.
        final int finalIndex = index;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before setListener is called are ignored.
                if (listener != null) {
                    listener.onItemClick(items.get(finalIndex));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_flow, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_content);
        }
    }

    public interface ItemClickListener {
        void onItemClick(String content);
    }
}

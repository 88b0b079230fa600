/*
 * Row list for the player's play list. selectedPosition is the only state: it is read on bind to
 * colour the title and show the thumbnail marker. A tap changes it, rebinds every row and then
 * tells the listener.
 */
package com.garmetro.ccbd.module.video.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garmetro.ccbd.databinding.ItemVideoListBinding;
import com.garmetro.ccbd.module.video.bean.VideoBean;

import app.util.ImageLoader;

import java.util.ArrayList;

/**
 * Play list under the player; the selected row is highlighted and a tap reports its position.
 */
public class VideoListItemAdapter extends RecyclerView.Adapter<VideoListItemAdapter.ViewHolder> {

    /**
     * Starts at 0, so the first row is highlighted before any tap. It is public and can be changed
     * from outside, but a change shows only after the rows are rebound.
     */
    public int selectedPosition = 0;

    private final Context context;
    private final ArrayList<VideoBean.Data> list;
    /**
     * Optional; when it is null, taps still move the highlight but nothing is told.
     */
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public VideoListItemAdapter(Context context, ArrayList<VideoBean.Data> list) {
        this.context = context;
        this.list = list;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemVideoListBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final int index = position;
        VideoBean.Data data = list.get(position);
        holder.binding.titleText.setText(data.getTitle());
        holder.binding.subtitleText.setText(data.getSubtitle());
        ImageLoader.loadInto(context, data.getImg(), holder.binding.coverImage);
        // Example: with selectedPosition 2, row 2 gets the #FEAD32 title and a visible thumbnail,
        // while every other row gets #333333 and no thumbnail. Both branches are set because rows
        // are recycled.
        boolean selected = position == selectedPosition;
        holder.binding.titleText.setTextColor(selected ? Color.parseColor("#FEAD32") : Color.parseColor("#333333"));
        holder.binding.thumbnail.setVisibility(selected ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row that is already selected does nothing and does not call the
                // listener.
                if (index == selectedPosition) {
                    return;
                }
                selectedPosition = index;
                // A whole-list refresh redraws both the old and the new selected rows.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onItemClick(index);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemVideoListBinding binding;

        ViewHolder(ItemVideoListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}

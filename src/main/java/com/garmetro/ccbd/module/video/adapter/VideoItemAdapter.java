/*
 * Binds each VideoBean.Data to a tile with its title, subtitle and cover image. A tap hands the
 * whole list and the tapped index to VideoPlayerActivity through intent extras, so the player
 * starts at that item within the same list.
 */
package com.garmetro.ccbd.module.video.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garmetro.ccbd.databinding.ItemVideoBinding;
import com.garmetro.ccbd.global.BaseActivity;
import com.garmetro.ccbd.module.video.VideoPlayerActivity;
import com.garmetro.ccbd.module.video.bean.VideoBean;

import app.util.ImageLoader;

import java.util.ArrayList;

/**
 * Grid of a page's videos; a tap opens the player with the whole list, starting at the item.
 */
public class VideoItemAdapter extends RecyclerView.Adapter<VideoItemAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<VideoBean.Data> list;

    public VideoItemAdapter(Context context, ArrayList<VideoBean.Data> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemVideoBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Copied into a final local so the click listener, which is created on each bind, keeps
        // the position of this bind.
        final int index = position;
        VideoBean.Data data = list.get(position);
        holder.binding.titleText.setText(data.getTitle());
        holder.binding.infoText.setText(data.getSubtitle());
        ImageLoader.loadInto(context, data.getImg(), holder.binding.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VideoPlayerActivity.class);
                // The list goes in as a Serializable extra, which works because both the ArrayList
                // and VideoBean.Data are Serializable. The start index goes in under "cur_item".
                intent.putExtra("play_list", list);
                intent.putExtra("cur_item", index);
                // A BaseActivity starts the player with its own transition through
                // startActivityWithAnim; any other context uses the plain startActivity.
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).startActivityWithAnim(intent);
                } else {
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no tiles.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemVideoBinding binding;

        ViewHolder(ItemVideoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}

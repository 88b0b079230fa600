/*
 * Shows picked image files as rounded thumbnails followed by one add cell, capped at maxImages
 * cells. The adapter never edits imagePaths: the add cell posts a PageSize event and each remove
 * button posts a Position event. Whoever owns the list must change it and notify the adapter.
 * getItemCount and onBindViewHolder both treat position == imagePaths.size() as the add cell, so
 * the count and the list must stay in step. Tapping a thumbnail opens ImageDetailActivity.
 */
package com.garmetro.ccbd.module.mine.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.garmetro.ccbd.R;
import com.garmetro.ccbd.module.common.ImageDetailActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import app.event.PageSize;
import app.event.Position;
import app.util.DensityUtil;
import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.List;

/**
 * 问题反馈图片
 */

public class FeedBackImageAdapter extends RecyclerView.Adapter<FeedBackImageAdapter.ImageViewHolder> {

    public Context context;
    public List<String> imagePaths;
    /**
     * Cap on images; once the list holds exactly this many, getItemCount stops adding the add
     * cell.
     */
    public int maxImages = 3;

    public FeedBackImageAdapter(Context context, List<String> imagePaths) {
        this.context = context;
        this.imagePaths = imagePaths;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(2131492971, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, final int position) {
        if (imagePaths != null) {
            // The cell one past the last path is the add cell, so it gets the fixed resource image
            // and no remove button; it is hidden outright only when its position equals maxImages.
            if (imagePaths.size() == position) {
                Glide.with(context).load(2131230985).into(holder.photoView);
                holder.removeButton.setVisibility(View.GONE);
                if (position == maxImages) {
                    holder.photoView.setVisibility(View.GONE);
                }
            } else {
                File file = new File(imagePaths.get(position));
                // A path whose file no longer exists starts no image load; the cell is cleared.
                if (file.exists()) {
                    Glide.with(context).load(file)
                            .apply(new RequestOptions()
                                    .transform(new CenterCrop(), new RoundedCorners(DensityUtil.dip2px(context, 5.0F))))
                            .into(holder.photoView);
                } else {
                    Glide.with(context).clear(holder.photoView);
                    holder.photoView.setImageDrawable(null);
                }
                holder.removeButton.setVisibility(View.VISIBLE);
            }
            // The handler keeps the bind-time position and re-checks the list size on click; on
            // the add cell the posted PageSize carries that position, which is the current image
            // count, e.g. 2 with two images.
            holder.photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imagePaths.size() == position) {
                        PageSize pageSize = new PageSize(position);
                        EventBus.getDefault().post(pageSize);
                    } else {
                        startImageDetail(position, "file://" + imagePaths.get(position));
                    }
                }
            });
            holder.removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only an index still inside the list is posted; removing the path is left to
                    // the Position subscriber.
                    int index = position;
                    if (imagePaths.size() > index) {
                        Position position = new Position(index);
                        EventBus.getDefault().post(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Counts: null or empty gives 1 (just the add cell); with maxImages 3, two paths give 3
        // (two images plus the add cell) and three paths give 3 (no add cell). With a null list
        // the single cell is created but onBindViewHolder leaves it untouched.
        if (imagePaths == null || imagePaths.size() == 0) {
            return 1;
        } else if (imagePaths.size() == maxImages) {
            return maxImages;
        } else {
            return imagePaths.size() + 1;
        }

    }

    /**
     * Passes the URL in the photo_url extra and starts the detail screen; the cast means context
     * must be an Activity, or the transition call throws ClassCastException.
     */
    public final void startImageDetail(int position, String imgUrl) {
        Intent intent = new Intent(context, ImageDetailActivity.class);
        intent.putExtra("photo_url", imgUrl);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView photoView;
        public ImageView removeButton;

        public ImageViewHolder(View view) {
            super(view);
            photoView = (ImageView) view.findViewById(R.id.photoView);
            removeButton = (ImageView) view.findViewById(R.id.removeButton);
        }
    }
}

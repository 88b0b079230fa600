/*
 * Shows a side panel listing videos in a RecyclerView and tracks which one is current. A layout
 * must be inflated before anything else, because that step creates the list, the adapter and the
 * slide animations. currentIndex is shared with the adapter and marks the highlighted row.
 * playNext wraps it around the list and setCurrentVideo range-checks it, and both then notify the
 * VideoSelectListener. A row tap reports its video and then moves the highlight through
 * setCurrentVideoPosition. show and hide slide the panel in and out from the right.
 */
package com.elsavan.mediaplayer.widgets.control;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garmetro.ccbd.R;
import com.elsavan.mediaplayer.base.VideoInfo;

import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PlayerSelectVideoControl extends FrameLayout {

    public RecyclerView recyclerView;

    public VideoListAdapter adapter;

    /**
     * This same list instance is given to the adapter, so setVideoListData refills it in place and
     * the adapter's items reference stays valid.
     */
    public List<VideoInfo> videoList;

    public VideoSelectListener listener;

    public Animation leaveAnimation;
    public Animation entryAnimation;

    /**
     * -1 means no row is highlighted; onBindViewHolder compares this against each row position, so
     * no row matches until an index is set.
     */
    public int currentIndex = -1;

    public PlayerSelectVideoControl(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public PlayerSelectVideoControl(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PlayerSelectVideoControl(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Empty; all setup happens in inflateLayout.
     */
    public final void initView(Context context) {

    }

    public void inflateDefaultLayout() {
        inflateLayout(R.layout.layout_default_player_select_video_control);
    }

    /**
     * Creates every field except listener, so hide, show, playNext and the list setters all depend
     * on this having run.
     */
    public void inflateLayout(@LayoutRes int resource) {
        View.inflate(getContext(), resource, this);
        entryAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.control_entry_from_right);
        leaveAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.control_leave_from_right);
        recyclerView = findViewById(R.id.select_video_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        videoList = new ArrayList<>();
        adapter = new VideoListAdapter(videoList);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Returns early when already GONE so that a repeated hide does not replay the leave animation.
     */
    public void hide() {
        if (getVisibility() == GONE) {
            return;
        }

        clearAnimation();
        setVisibility(View.GONE);
        startAnimation(leaveAnimation);
    }

    /**
     * With 3 videos and currentIndex 2, the index becomes 3, which is at least the size, so it
     * wraps to 0; from the initial -1 it moves to 0. An empty list changes nothing and fires no
     * callback.
     */
    public void playNext() {
        if (videoList.size() > 0) {
            currentIndex++;

            if (currentIndex >= videoList.size()) {
                currentIndex = 0;
            }

            adapter.notifyDataSetChanged();

            listener.onVideoSelected(videoList.get(currentIndex));
        }
    }

    /**
     * Applies the same wrap rule as playNext without changing currentIndex, and returns null for
     * an empty list.
     */
    public VideoInfo getNextVideo() {
        VideoInfo videoInfo = null;

        if (videoList.size() > 0) {
            int temp = currentIndex + 1;

            if (temp >= videoList.size()) {
                temp = 0;
            }

            videoInfo = videoList.get(temp);
        }

        return videoInfo;
    }

    /**
     * Returns the live backing list rather than a copy; changes made through it do not call
     * notifyDataSetChanged.
     */
    public List<VideoInfo> getVideoListData() {
        return videoList;
    }

    public void show() {
        clearAnimation();
        setVisibility(VISIBLE);
        startAnimation(entryAnimation);
    }

    /**
     * Out-of-range indexes, such as -1 or the list size, are ignored without a callback; a valid
     * index refreshes the highlight and notifies the listener.
     */
    public void setCurrentVideo(int index) {
        if (index < 0 || index >= videoList.size()) {
            return;
        }

        currentIndex = index;
        adapter.notifyDataSetChanged();

        listener.onVideoSelected(videoList.get(currentIndex));
    }

    /**
     * Unlike setCurrentVideo, the index is not checked and no callback fires; row taps use this
     * after the listener has already been told.
     */
    public void setCurrentVideoPosition(int index) {
        currentIndex = index;
        adapter.notifyDataSetChanged();
    }

    public void setListener(VideoSelectListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        ((TextView) findViewById(R.id.player_title)).setText(title);
    }

    /**
     * Copies the data into the existing list so the adapter keeps its reference; currentIndex is
     * left unchanged.
     */
    public void setVideoListData(List<VideoInfo> data) {
        videoList.clear();
        videoList.addAll(data);

        adapter.notifyDataSetChanged();
    }

    public interface VideoSelectListener {
        void onVideoSelected(VideoInfo item);
    }

    /**
     * An inner class, so it reads currentIndex, listener and getContext from the enclosing panel.
     */
    public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoViewHolder> {

        public List<VideoInfo> items;

        public VideoListAdapter(List<VideoInfo> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_video_list, parent, false);
            return new VideoViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull VideoViewHolder holder, final int position) {
            final VideoInfo video = items.get(position);


            // An untitled video gets a fixed prefix followed by its row position, so position 2
            // shows the prefix and then 2.
            if (!TextUtils.isEmpty(video.getTitle())) {
                holder.nameText.setText(video.getTitle());
            } else {
                holder.nameText.setText("视频" + position);
            }
            TextPaint textPaint = holder.nameText.getPaint();

            // Colour and fake bold are set in both branches because holders are recycled; setting
            // them in only one branch would carry highlight styling into other rows.
            if (currentIndex == position) {
                holder.nameText.setTextColor(getContext().getResources().getColor(R.color.orange));
                textPaint.setFakeBoldText(true);
            } else {
                holder.nameText.setTextColor(getContext().getResources().getColor(R.color.white));
                textPaint.setFakeBoldText(false);
            }

            if (!TextUtils.isEmpty(video.getImageUrl())) {
                ImageLoader.loadInto(getContext(), video.getImageUrl(), holder.thumbnail);
            } else {
                // Setting the fallback drawable here stops a recycled holder from keeping an
                // earlier row's thumbnail.
                holder.thumbnail.setImageResource(R.drawable.default_error_drawable);
            }

            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is notified before the highlight moves; with no listener set, a
                    // tap neither notifies nor highlights.
                    if (listener != null) {
                        listener.onVideoSelected(video);

                        setCurrentVideoPosition(position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reports zero rows when the adapter was given a null list.
            return items != null ? items.size() : 0;
        }

        public class VideoViewHolder extends RecyclerView.ViewHolder {

            public ImageView thumbnail;
            public TextView nameText;

            public VideoViewHolder(View itemView) {
                super(itemView);
                thumbnail = itemView.findViewById(R.id.video_image);
                nameText = itemView.findViewById(R.id.video_name);
            }
        }
    }
}

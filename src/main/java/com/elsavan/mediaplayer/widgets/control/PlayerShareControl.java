/*
 * Shows an overlay of share targets in a three-column grid. Unlike the other controls, it inflates
 * its fixed layout in every constructor, so it can be used right after construction.
 * setShareListData refills the list the adapter already holds, and each bound row maps its
 * ShareType to a fixed label and icon. Tapping a row hides the overlay and then reports the choice
 * to the ShareListener. Tapping the overlay outside the rows hides it without any callback.
 */
package com.elsavan.mediaplayer.widgets.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garmetro.ccbd.R;
import com.elsavan.mediaplayer.base.ShareType;

import java.util.ArrayList;
import java.util.List;

public class PlayerShareControl extends FrameLayout {

    public RecyclerView recyclerView;

    public ShareListAdapter adapter;

    /**
     * Shared by reference with the adapter; setShareListData refills it and never replaces it.
     */
    public List<ShareType> shareList;

    public ShareListener listener;

    public PlayerShareControl(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public PlayerShareControl(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PlayerShareControl(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        View.inflate(context, R.layout.layout_player_share, this);
        recyclerView = findViewById(R.id.share_rv);
        // Three columns per row, so six entries lay out as two rows of three.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);
        shareList = new ArrayList<>();
        adapter = new ShareListAdapter(shareList);
        recyclerView.setAdapter(adapter);

        // A tap on the control's own background dismisses it; taps on rows are handled by the
        // listeners set in onBindViewHolder.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(View.GONE);
            }
        });
    }

    public void setListener(ShareListener listener) {
        this.listener = listener;
    }

    /**
     * Clearing first means earlier entries are dropped, while duplicates in data are kept as
     * separate rows.
     */
    public void setShareListData(List<ShareType> data) {
        shareList.clear();
        shareList.addAll(data);

        adapter.notifyDataSetChanged();
    }

    public interface ShareListener {
        void onShareSelected(ShareType item);
    }

    public class ShareListAdapter extends RecyclerView.Adapter<ShareListAdapter.ShareViewHolder> {

        public List<ShareType> items;

        public ShareListAdapter(List<ShareType> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public ShareViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_share_list, parent, false);
            return new ShareViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull ShareViewHolder holder, int position) {
            // A ShareType outside the six cases below sets nothing, so the row keeps whatever
            // label and icon its holder last showed.
            final ShareType shareType = items.get(position);

            if (ShareType.WX == shareType) {
                holder.nameText.setText("微信");
                holder.icon.setImageResource(R.drawable.yb_video_share_wx);
            } else if (ShareType.PYQ == shareType) {
                holder.nameText.setText("朋友圈");
                holder.icon.setImageResource(R.drawable.yb_video_share_pyq);
            } else if (ShareType.QQ == shareType) {
                holder.nameText.setText("QQ");
                holder.icon.setImageResource(R.drawable.yb_video_share_qq);
            } else if (ShareType.SC == shareType) {
                holder.nameText.setText("收藏");
                holder.icon.setImageResource(R.drawable.yb_video_share_sc);
            } else if (ShareType.ZONE == shareType) {
                holder.nameText.setText("空间");
                holder.icon.setImageResource(R.drawable.yb_video_share_zone);
            } else if (ShareType.WB == shareType) {
                holder.nameText.setText("微博");
                holder.icon.setImageResource(R.drawable.yb_video_share_wb);
            }

            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hidden before the callback, so the listener runs with the overlay already
                    // GONE; with no listener set, the tap still dismisses it.
                    setVisibility(View.GONE);

                    if (listener != null) {
                        listener.onShareSelected(shareType);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reports zero rows when the adapter was given a null list.
            return items != null ? items.size() : 0;
        }

        public class ShareViewHolder extends RecyclerView.ViewHolder {

            public ImageView icon;
            public TextView nameText;

            public ShareViewHolder(View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.share_image);
                nameText = itemView.findViewById(R.id.share_name);
            }
        }
    }
}

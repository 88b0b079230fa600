/*
 * Binds each MsgBean into one shared card layout for messages, notices or alerts. Binding fills
 * the date, an optional thumbnail sized from the message's stored image dimensions, the title
 * (falling back to messageType.title), a red dot with bold title when status is 0, the content and
 * a detail arrow. A click marks an unread message read through ExamDbManager and posts a
 * CacheSettings event, then passes on its link unless the link is empty or contains uc/?model=msg.
 * Thumbnails load asynchronously, so each view is tagged with its image URL to reject results
 * meant for an earlier bind.
 */
package com.garmetro.ccbd.module.mine.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garmetro.ccbd.R;
import com.garmetro.ccbd.common.MessageType;
import com.garmetro.ccbd.common.MsgBean;
import com.garmetro.ccbd.common.Variable;
import com.garmetro.ccbd.weight.AutoLineSpacingTextView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import app.storage.ExamDbManager;
import app.event.CacheSettings;
import app.util.DateUtils;
import app.util.DensityUtil;
import app.util.ImageLoader;
import app.util.SchemeRouter;
import app.util.StringUtils;
import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 消息/公告/通知通用适配器
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> {

    public Context context;
    /**
     * Only its title is read here, as the fallback when a message has no title.
     */
    public MessageType messageType;
    public List<MsgBean> messages;

    public MessageAdapter(Context context, List<MsgBean> messages, MessageType messageType) {
        this.context = context;
        this.messages = messages;
        this.messageType = messageType;
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(2131492983, parent, false);
        return new MessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
        // A null entry returns before any view is set, so the recycled card keeps its previous
        // content.
        final MsgBean msg = messages.get(position);
        if (msg == null) return;

        String dateStr = msg.getCdt();
        final String img = msg.getImage();
        msg.getIcon();
        String url = msg.getDetailurl();
        int status = msg.getStatus();
        String title = msg.getTitle();
        String content = msg.getContent();
        String showDetail = msg.getShowDetail();

        if (TextUtils.isEmpty(title)) {
            title = messageType.title;
        }
        // detailurl wins and url is the fallback; the result is copied into a final local so the
        // click listener can capture it.
        if (TextUtils.isEmpty(url)) {
            url = msg.getUrl();
        }
        final String clickUrl = url;
        //设置日期
        if (!TextUtils.isEmpty(dateStr)) {
            // An empty date clears the date view's text.
            holder.dateView.setText(DateUtils.formatDate(StringUtils.parseDate(dateStr)));
        } else {
            holder.dateView.setText("");
        }

        //设置缩略图
        holder.thumbnailView.setVisibility(View.GONE);
        // The tag is set on every bind, even without an image, so a load still pending from the
        // view's previous bind fails the tag check in its callback.
        holder.thumbnailView.setTag(R.id.thumbnail, img);
        // Loading needs a non-empty URL and both stored dimensions above zero. The target width is
        // the screen width minus 64dp, e.g. 1080px at density 3 gives 1080 - 192 = 888px;
        // computeScaledDimensions returns the width and height the view is sized to before the
        // bitmap arrives.
        if (!StringUtils.isEmpty(img) && msg.getImageW() > 0 && msg.getImageH() > 0) {
            int width = Variable.screenWidth - DensityUtil.dip2px(context, 64.0F);
            int[] scaledDimensions = ImageLoader.computeScaledDimensions(width, context, msg.getImageW(), msg.getImageH());
            ImageLoader.setViewSize(holder.thumbnailView, scaledDimensions[0], scaledDimensions[1]);
            // The bitmap arrives asynchronously and is applied to the holder captured at bind
            // time, unless the holder has since been bound to another image (tag check). A null
            // bitmap keeps the view hidden.
            ImageLoader.loadBitmap(context, img, new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    if (!img.equals(holder.thumbnailView.getTag(R.id.thumbnail))) {
                        return;
                    }
                    if (resource != null) {
                        holder.thumbnailView.setImageBitmap(resource);
                        holder.thumbnailView.setVisibility(View.VISIBLE);
                    } else {
                        holder.thumbnailView.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            holder.thumbnailView.setVisibility(View.GONE);
        }

        //设置标题
        if (TextUtils.isEmpty(title)) {
            holder.titleView.setVisibility(View.GONE);
        } else {
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setText(title);
            holder.titleView.setTextSize(17);
        }

        //设置阅读状态
        if (status == 0) {
            holder.titleView.getPaint().setFakeBoldText(true);
            holder.unreadIcon.setVisibility(View.VISIBLE);
        } else {
            holder.titleView.getPaint().setFakeBoldText(false);
            holder.unreadIcon.setVisibility(View.GONE);
        }

        //设置内容
        if (TextUtils.isEmpty(content)) {
            holder.contentView.setVisibility(View.GONE);
        } else {
            holder.contentView.setVisibility(View.VISIBLE);
            holder.contentView.setTextSize(14);
            holder.contentView.setText(StringUtils.formatContent(content));
        }

        //设置箭头状态
        if ("n".equalsIgnoreCase(showDetail) || TextUtils.isEmpty(clickUrl) || clickUrl.contains("uc/?model=msg")) {
            holder.arrowView.setVisibility(View.GONE);
        } else {
            holder.arrowView.setVisibility(View.VISIBLE);
        }

        //设置item点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status is read from the bean at click time. Marking read happens before the link
                // check, so cards without a followable link are still marked read.
                if (msg.getStatus() == 0) {
                    ExamDbManager.getInstance().markMessageRead(msg.getCode());
                    CacheSettings cacheSettings = new CacheSettings();
                    EventBus.getDefault().post(cacheSettings);
                }

                if (TextUtils.isEmpty(clickUrl) || clickUrl.contains("uc/?model=msg")) {
                    return;
                }
                ((SchemeRouter) null).routeUrl(context, clickUrl);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        if (messages != null)
            return messages.size();
        return 0;
    }

    public class MessageViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnailView;//缩略图
        public AutoLineSpacingTextView titleView;//标题
        public AutoLineSpacingTextView contentView;//内容
        public ImageView unreadIcon;//标题后面的红点
        public TextView dateView;//日期
        public ImageView arrowView;//箭头

        public MessageViewHolder(View view) {
            super(view);
            thumbnailView = view.findViewById(R.id.thumbnail);
            titleView = view.findViewById(R.id.message_title);
            contentView = view.findViewById(R.id.message_content);
            RelativeLayout linkLayout = view.findViewById(R.id.ll_link);//箭头布局
            unreadIcon = view.findViewById(R.id.icon_unread);
            dateView = view.findViewById(R.id.message_date);
            arrowView = view.findViewById(R.id.arrow);
        }
    }
}

/*
 * Binds the activity_video_play layout to typed fields: inflate builds the tree and delegates to
 * bind, which finds six required children by id, including a YbMediaPlayerFrame and a
 * CustomScrollView, and stores them with the LinearLayout root. Any absent child ends binding with
 * a NullPointerException carrying that view's resource name instead of returning a partial
 * binding.
 */
package com.garmetro.ccbd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.elsavan.mediaplayer.widgets.YbMediaPlayerFrame;
import com.garmetro.ccbd.R;
import com.garmetro.ccbd.weight.CustomScrollView;

/**
 * 音视频播放界面
 */
public final class ActivityVideoPlayBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final YbMediaPlayerFrame mediaPlayerFrame;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final CustomScrollView scrollView;

    @NonNull
    public final TextView textView1;

    @NonNull
    public final TextView textView2;

    /**
     * Keeps the views exactly as passed; only bind checks that each came from one inflated tree.
     */
    public ActivityVideoPlayBinding(@NonNull LinearLayout rootLayout, @NonNull YbMediaPlayerFrame mediaPlayerFrame,
                                     @NonNull FrameLayout frameLayout, @NonNull RecyclerView recyclerView,
                                     @NonNull CustomScrollView scrollView, @NonNull TextView textView1,
                                     @NonNull TextView textView2) {
        this.rootLayout = rootLayout;
        this.mediaPlayerFrame = mediaPlayerFrame;
        this.frameLayout = frameLayout;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
        this.textView1 = textView1;
        this.textView2 = textView2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates with no parent and no attaching, so the root's layout attributes from the XML are
     * not applied by a parent.
     */
    @NonNull
    public static ActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to derive layout params here; attaching happens below, and only
        // when requested.
        View root = inflater.inflate(R.layout.activity_video_play, parent, false);
        if (attachToParent) {
            // Throws if attachToParent is true but parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root is cast to LinearLayout only when constructing, so a root of another type fails
     * with ClassCastException after all lookups succeed.
     */
    @NonNull
    public static ActivityVideoPlayBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one leaves the block with its id.
        int id;
        missingId:
        {
            // If the media frame is found but the frame layout is not, id holds 2131296886 when
            // the block is left, and that resource's name goes into the exception.
            id = 2131296696;
            YbMediaPlayerFrame mediaPlayerFrame = rootView.findViewById(id);
            if (mediaPlayerFrame == null) {
                break missingId;
            }

            id = 2131296886;
            FrameLayout frameLayout = rootView.findViewById(id);
            if (frameLayout == null) {
                break missingId;
            }

            id = 2131296906;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = 2131296912;
            CustomScrollView scrollView = rootView.findViewById(id);
            if (scrollView == null) {
                break missingId;
            }

            id = 2131297080;
            TextView textView1 = rootView.findViewById(id);
            if (textView1 == null) {
                break missingId;
            }

            id = 2131297174;
            TextView textView2 = rootView.findViewById(id);
            if (textView2 == null) {
                break missingId;
            }

            // Reached only after all six lookups returned non-null views.
            return new ActivityVideoPlayBinding((LinearLayout) rootView, mediaPlayerFrame, frameLayout,
                    recyclerView, scrollView, textView1, textView2);
        }
        // Reads id after the break, so it names exactly the view whose lookup failed first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

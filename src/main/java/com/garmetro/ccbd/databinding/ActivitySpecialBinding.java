/*
 * Binds the activity_special layout to typed fields: inflate builds the view tree, and bind
 * locates eight required children by id and stores them with the LinearLayout root in final
 * fields. Callers either call inflate, which always ends in bind, or call bind on a tree they
 * inflated themselves. A missing child stops binding with a NullPointerException naming that
 * view's resource, so an instance returned by bind never holds a null view.
 */
package com.garmetro.ccbd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.garmetro.ccbd.R;

/**
 * 专题界面
 */
public final class ActivitySpecialBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final RelativeLayout relativeLayout1;

    @NonNull
    public final RelativeLayout relativeLayout2;

    @NonNull
    public final RecyclerView recyclerView1;

    @NonNull
    public final RecyclerView recyclerView2;

    @NonNull
    public final RecyclerView recyclerView3;

    @NonNull
    public final TextView textView1;

    @NonNull
    public final TextView textView2;

    /**
     * Stores the given views as is; bind is the path that checks each one was found in the same
     * tree.
     */
    public ActivitySpecialBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView imageView,
                                   @NonNull RelativeLayout relativeLayout1, @NonNull RelativeLayout relativeLayout2,
                                   @NonNull RecyclerView recyclerView1, @NonNull RecyclerView recyclerView2,
                                   @NonNull RecyclerView recyclerView3, @NonNull TextView textView1,
                                   @NonNull TextView textView2) {
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.relativeLayout1 = relativeLayout1;
        this.relativeLayout2 = relativeLayout2;
        this.recyclerView1 = recyclerView1;
        this.recyclerView2 = recyclerView2;
        this.recyclerView3 = recyclerView3;
        this.textView1 = textView1;
        this.textView2 = textView2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * Convenience overload: with a null parent and no attaching, the root's layout attributes from
     * the XML are not applied by any parent.
     */
    @NonNull
    public static ActivitySpecialBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySpecialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build layout params for the root, while false defers
        // attaching to the explicit addView below.
        View root = inflater.inflate(R.layout.activity_special, parent, false);
        // attachToParent true requires a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must itself be a LinearLayout, as it is cast below; a child of the wrong type would
     * throw ClassCastException on assignment rather than be reported missing.
     */
    @NonNull
    public static ActivitySpecialBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one leaves the block with its id.
        int id;
        missingId:
        {
            // Lookups run in this order, so if several views are absent only the first is
            // reported; for example, if the image view and both relative layouts are found but the
            // first recycler view is not, id stays 2131296893 and the message names that resource.
            id = 2131296545;
            ImageView imageView = rootView.findViewById(id);
            if (imageView == null) {
                break missingId;
            }

            id = 2131296887;
            RelativeLayout relativeLayout1 = rootView.findViewById(id);
            if (relativeLayout1 == null) {
                break missingId;
            }

            id = 2131296888;
            RelativeLayout relativeLayout2 = rootView.findViewById(id);
            if (relativeLayout2 == null) {
                break missingId;
            }

            id = 2131296893;
            RecyclerView recyclerView1 = rootView.findViewById(id);
            if (recyclerView1 == null) {
                break missingId;
            }

            id = 2131296905;
            RecyclerView recyclerView2 = rootView.findViewById(id);
            if (recyclerView2 == null) {
                break missingId;
            }

            id = 2131296907;
            RecyclerView recyclerView3 = rootView.findViewById(id);
            if (recyclerView3 == null) {
                break missingId;
            }

            id = 2131297091;
            TextView textView1 = rootView.findViewById(id);
            if (textView1 == null) {
                break missingId;
            }

            id = 2131297181;
            TextView textView2 = rootView.findViewById(id);
            if (textView2 == null) {
                break missingId;
            }

            // Reached only when all eight lookups returned non-null views.
            return new ActivitySpecialBinding((LinearLayout) rootView, imageView, relativeLayout1,
                    relativeLayout2, recyclerView1, recyclerView2, recyclerView3, textView1, textView2);
        }
        // Turns the numeric id left by the break into its resource name for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialog_pay layout to seventeen typed fields: inflate builds the tree and always
 * finishes through bind, which casts the root and looks up fifteen required children by id. The
 * root is stored twice, as rootLayout and as contentLayout, so both fields refer to the same
 * RelativeLayout. Lookups run in a fixed order and the first one that returns null aborts with a
 * NullPointerException naming that resource, so bind never yields a partially filled binding.
 */
package com.garmetro.ccbd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lihang.ShadowLayout;
import com.garmetro.ccbd.R;

/**
 * 支付dialog
 */
public final class DialogPayBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout rootLayout;

    /**
     * When built by bind this is the same object as rootLayout, not a separate child view.
     */
    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final ShadowLayout shadowLayout;

    @NonNull
    public final EditText editText;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final LinearLayout linearLayout1;

    @NonNull
    public final LinearLayout linearLayout2;

    @NonNull
    public final LinearLayout linearLayout3;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView textView1;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final TextView textView3;

    @NonNull
    public final TextView textView4;

    @NonNull
    public final TextView textView5;

    @NonNull
    public final TextView textView6;

    @NonNull
    public final TextView textView7;

    /**
     * Typed as plain View, so whatever view carries its id satisfies the lookup regardless of
     * class.
     */
    @NonNull
    public final View dividerView;

    /**
     * Stores the arguments unchanged; nothing here checks that contentLayout and rootLayout match,
     * which bind ensures by passing the root for both.
     */
    public DialogPayBinding(@NonNull RelativeLayout rootLayout, @NonNull RelativeLayout contentLayout,
                             @NonNull ShadowLayout shadowLayout, @NonNull EditText editText,
                             @NonNull ImageView imageView, @NonNull LinearLayout linearLayout1,
                             @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout3,
                             @NonNull RecyclerView recyclerView, @NonNull TextView textView1,
                             @NonNull TextView textView2, @NonNull TextView textView3,
                             @NonNull TextView textView4, @NonNull TextView textView5,
                             @NonNull TextView textView6, @NonNull TextView textView7,
                             @NonNull View dividerView) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.shadowLayout = shadowLayout;
        this.editText = editText;
        this.imageView = imageView;
        this.linearLayout1 = linearLayout1;
        this.linearLayout2 = linearLayout2;
        this.linearLayout3 = linearLayout3;
        this.recyclerView = recyclerView;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.dividerView = dividerView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    /**
     * Uses a null parent, so no parent supplies layout params for the root and nothing is
     * attached.
     */
    @NonNull
    public static DialogPayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only for layout params; the false flag leaves attaching to the addView
        // call below.
        View root = inflater.inflate(R.layout.dialog_pay, parent, false);
        // A true flag with a null parent throws at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a RelativeLayout and contain every required id; child types must match
     * their variables or assignment throws ClassCastException instead of taking the missing-view
     * path.
     */
    @NonNull
    public static DialogPayBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one leaves the block with its id.
        int id;
        missingId:
        {
            // The cast happens before any lookup, so a root of the wrong type fails with
            // ClassCastException before any id is checked.
            RelativeLayout contentLayout = (RelativeLayout) rootView;

            // Checks run in ascending id order and stop at the first miss: if shadowLayout,
            // editText and imageView are found but linearLayout1 is absent, id remains 2131296633
            // and the exception names that resource.
            id = 2131296431;
            ShadowLayout shadowLayout = rootView.findViewById(id);
            if (shadowLayout == null) {
                break missingId;
            }

            id = 2131296456;
            EditText editText = rootView.findViewById(id);
            if (editText == null) {
                break missingId;
            }

            id = 2131296542;
            ImageView imageView = rootView.findViewById(id);
            if (imageView == null) {
                break missingId;
            }

            id = 2131296633;
            LinearLayout linearLayout1 = rootView.findViewById(id);
            if (linearLayout1 == null) {
                break missingId;
            }

            id = 2131296650;
            LinearLayout linearLayout2 = rootView.findViewById(id);
            if (linearLayout2 == null) {
                break missingId;
            }

            id = 2131296675;
            LinearLayout linearLayout3 = rootView.findViewById(id);
            if (linearLayout3 == null) {
                break missingId;
            }

            id = 2131296902;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = 2131297057;
            TextView textView1 = rootView.findViewById(id);
            if (textView1 == null) {
                break missingId;
            }

            id = 2131297086;
            TextView textView2 = rootView.findViewById(id);
            if (textView2 == null) {
                break missingId;
            }

            id = 2131297112;
            TextView textView3 = rootView.findViewById(id);
            if (textView3 == null) {
                break missingId;
            }

            id = 2131297131;
            TextView textView4 = rootView.findViewById(id);
            if (textView4 == null) {
                break missingId;
            }

            id = 2131297169;
            TextView textView5 = rootView.findViewById(id);
            if (textView5 == null) {
                break missingId;
            }

            id = 2131297175;
            TextView textView6 = rootView.findViewById(id);
            if (textView6 == null) {
                break missingId;
            }

            id = 2131297176;
            TextView textView7 = rootView.findViewById(id);
            if (textView7 == null) {
                break missingId;
            }

            // The last lookup; passing it is the only way to reach the return below.
            id = 2131297228;
            View dividerView = rootView.findViewById(id);
            if (dividerView == null) {
                break missingId;
            }

            // All fifteen children are non-null here, and the root fills both the rootLayout and
            // contentLayout parameters.
            return new DialogPayBinding((RelativeLayout) rootView, contentLayout, shadowLayout, editText,
                    imageView, linearLayout1, linearLayout2, linearLayout3, recyclerView, textView1, textView2,
                    textView3, textView4, textView5, textView6, textView7, dividerView);
        }
        // id still holds the value from the failed lookup, so the resource name identifies exactly
        // which view was absent.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix followed by that name, for example ending in the
        // resource name of linearLayout1 in the case traced above.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

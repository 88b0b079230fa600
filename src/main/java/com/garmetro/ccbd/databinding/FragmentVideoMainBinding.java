/*
 * Binds a layout rooted in a LinearLayout to its banner, banner indicator, scrollable container,
 * title text, view pager and scroll menu. Both inflate methods funnel into bind. bind resolves
 * each child by ID in sequence and throws a NullPointerException naming the first one that is
 * absent. A returned binding therefore has every field filled.
 */
package com.garmetro.ccbd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.garmetro.ccbd.weight.BannerView;
import com.garmetro.ccbd.weight.IndicatorView;
import com.garmetro.ccbd.weight.YBScrollMenu;
import com.garmetro.ccbd.weight.scrollable.ScrollableLayout;

public final class FragmentVideoMainBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final BannerView bannerView;

  @NonNull
  public final IndicatorView indicatorView;

  @NonNull
  public final ScrollableLayout scrollableLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final YBScrollMenu scrollMenu;

  /**
   * Fields use different names from the parameters: banner becomes bannerView, bannerIndicator
   * becomes indicatorView, titleTv becomes titleText, videoVP becomes viewPager and
   * videoYbScrollMenu becomes scrollMenu.
   */
  public FragmentVideoMainBinding(@NonNull LinearLayout rootView, @NonNull BannerView banner,
      @NonNull IndicatorView bannerIndicator, @NonNull ScrollableLayout scrollableLayout,
      @NonNull View statusBar, @NonNull TextView titleTv, @NonNull ViewPager videoVP,
      @NonNull YBScrollMenu videoYbScrollMenu) {
    this.rootView = rootView;
    this.bannerView = banner;
    this.indicatorView = bannerIndicator;
    this.scrollableLayout = scrollableLayout;
    this.titleText = titleTv;
    this.viewPager = videoVP;
    this.scrollMenu = videoYbScrollMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoMainBinding bind(@NonNull View rootView) {
    // Seven lookups run in the order written. For example, if only the title text view is absent,
    // id is 2131297076 when the throw runs.
    int id;
    missingId: {
      id = 2131296350;
      BannerView banner = rootView.findViewById(2131296350);
      if (banner != null) {
        id = 2131296534;
        IndicatorView bannerIndicator = rootView.findViewById(2131296534);
        if (bannerIndicator != null) {
          id = 2131296952;
          ScrollableLayout scrollableLayout = rootView.findViewById(2131296952);
          if (scrollableLayout != null) {
            id = 2131296989;
            // This lookup must succeed for bind to return, even though the view is typed only as a
            // plain View.
            View statusBar = rootView.findViewById(2131296989);
            if (statusBar != null) {
              id = 2131297076;
              TextView titleTv = rootView.findViewById(2131297076);
              if (titleTv != null) {
                id = 2131297241;
                ViewPager videoVP = rootView.findViewById(2131297241);
                if (videoVP != null) {
                  id = 2131297249;
                  YBScrollMenu videoYbScrollMenu = rootView.findViewById(2131297249);
                  if (videoYbScrollMenu != null) {
                    // Casts the root to LinearLayout, so a root of another type raises
                    // ClassCastException only after every child has been found.
                    return new FragmentVideoMainBinding((LinearLayout) rootView, banner,
                        bannerIndicator, scrollableLayout, statusBar, titleTv, videoVP,
                        videoYbScrollMenu);
                  }
                }
              }
            }
          }
        }
      }
      break missingId;
    }
    // Resolves the ID left in id to its resource name for the error message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  @NonNull
  public static FragmentVideoMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params here, because attaching happens in the step below.
    // That step needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(2131492964, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return FragmentVideoMainBinding.bind(root);
  }
}

/*
 * Builds the enrollment tab: bindViews caches the views, setListeners connects the banner to its
 * indicator and fills the city label, and loadData makes this fragment the click listener for the
 * search row, the hint, the city label and five tiles. onClick sends four tiles to LinkWebActivity
 * with a bundled asset page and a title. The two search entries and the ll_bm tile go through a
 * device-limit check and a question-bank check before SearchActivity opens. The city label opens
 * the city picker, and onMessageEvent rewrites the label whenever a UserPreferences event is
 * delivered.
 */
package com.garmetro.ccbd.module.enroll;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmetro.ccbd.R;
import com.garmetro.ccbd.global.BaseFragment;
import com.garmetro.ccbd.module.common.LinkWebActivity;
import com.garmetro.ccbd.module.common.SelectCityActivity;
import com.garmetro.ccbd.util.PCAUtils;
import com.garmetro.ccbd.weight.BannerView;
import com.garmetro.ccbd.weight.IndicatorView;
import com.garmetro.ybalert.AlertView;

import app.event.UserPreferences;
import app.util.SchemeRouter;
import app.util.TaskRunner;
import app.util.VipHelper;
import app.core.alert.AlertDialogFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Enrollment tab. Its tiles open bundled HTML pages, the search entry points are gated by account
 * checks, and the city label follows UserPreferences.
 */
public class EnrollFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Kept from bindViews so loadData can look up the tile views later.
     */
    public View rootView4;

    public LinearLayout banner;
    public TextView searchHint;
    public BannerView banner2;
    public IndicatorView indicator;
    public TextView cityText;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_enroll;
    }

    @Override
    public void bindViews(View view) {
        fixSystemBarHeight(view);
        this.rootView4 = view;
        // Despite its name, this field holds the search row; the banner widget itself is banner2.
        banner = (LinearLayout) view.findViewById(R.id.ll_search);
        searchHint = (TextView) view.findViewById(R.id.tv_search_hint);
        banner2 = (BannerView) view.findViewById(R.id.banners);
        indicator = (IndicatorView) view.findViewById(R.id.banner_indicator);
        cityText = (TextView) view.findViewById(R.id.tv_area_select);
    }

    /**
     * Runs before loadData. It sets the city label from PCAUtils, so the label is filled even if
     * no UserPreferences event ever arrives.
     */
    @Override
    public void setListeners() {
        banner2.setIndicator(indicator);
        banner2.setBannerName("bm");
        cityText.setText(PCAUtils.getCurrentCityName());
    }

    @Override
    public void loadData() {
        // Only loadData registers click listeners, so no tap on this tab does anything until it
        // has run.
        banner.setOnClickListener(this);
        searchHint.setOnClickListener(this);
        cityText.setOnClickListener(this);
        rootView4.findViewById(R.id.ll_bkfg).setOnClickListener(this);
        rootView4.findViewById(R.id.ll_flow).setOnClickListener(this);
        rootView4.findViewById(R.id.ll_cp).setOnClickListener(this);
        rootView4.findViewById(R.id.ll_nzzn).setOnClickListener(this);
        rootView4.findViewById(R.id.ll_bm).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ll_bkfg: {
                // Each tile passes the bundled page under the "_URL" extra and the screen heading
                // under "_TITLE".
                intent = new Intent(context, LinkWebActivity.class);
                intent.putExtra("_URL", "file:///android_asset/enroll/bktj.html");
                intent.putExtra("_TITLE", "报考条件");
                startActivityWithAnim(intent);
                break;
            }
            case R.id.ll_flow: {
                intent = new Intent(context, LinkWebActivity.class);
                intent.putExtra("_URL", "file:///android_asset/enroll/bmlc.html");
                intent.putExtra("_TITLE", "报名流程");
                startActivityWithAnim(intent);
                break;
            }
            case R.id.ll_cp: {
                intent = new Intent(context, LinkWebActivity.class);
                intent.putExtra("_URL", "file:///android_asset/enroll/ksglLsit.html");
                intent.putExtra("_TITLE", "考试攻略");
                startActivityWithAnim(intent);
                break;
            }
            case R.id.ll_nzzn: {
                intent = new Intent(context, LinkWebActivity.class);
                intent.putExtra("_URL", "file:///android_asset/enroll/nzzn.html");
                intent.putExtra("_TITLE", "拿证指南");
                startActivityWithAnim(intent);
                break;
            }
            // The search row, the hint text and the ll_bm tile all share the gated search path
            // below.
            case R.id.ll_search:
            case R.id.tv_search_hint:
            case R.id.ll_bm:
                // When the device limit is hit, the tap is dropped here with no further action in
                // this method.
                if (VipHelper.checkDeviceLimit()) {
                    return;
                }
                // Without access to the question bank, offer the purchase page instead of search
                if (!VipHelper.isCctkAllowed()) {
                    AlertDialogFragment.AlertBuilder builder = new AlertDialogFragment.AlertBuilder();
                    builder.setAlertViewListener(new AlertDialogFragment.AlertViewListener() {
                        @Override
                        public void onCancel(AlertView alertView) {
                            alertView.dismiss();
                        }

                        @Override
                        public void onConfirm(AlertView alertView) {
                            alertView.dismiss();
                            // Routing to the paybox scheme runs 250 ms after dismiss is called,
                            // through TaskRunner, not inside the click callback itself.
                            TaskRunner.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    SchemeRouter.routeUrl(context, "ccbd://paybox");
                                }
                            }, 250L);
                        }
                    });
                    AlertDialogFragment.AlertStyle alertStyle = new AlertDialogFragment.AlertStyle();
                    alertStyle.setBold();
                    alertStyle.setTextColor("#2387ff");
                    builder.setStyle(alertStyle);
                    // The arguments are title, message, cancel label and confirm label; cancel
                    // only dismisses, and confirm dismisses and then routes to purchase.
                    builder.build(context, "温馨提示", "您暂未开通叉车理论题库，请先购买题库后使用搜题功能。", "取消", "去购买").show();
                } else {
                    startActivityWithAnim(new Intent(context, SearchActivity.class));
                }
                break;
            case R.id.tv_area_select:
                intent = new Intent(context, SelectCityActivity.class);
                startActivity(intent);
                // Plain startActivity plus overridePendingTransition gives the picker its own
                // enter animation, instead of the one startActivityWithAnim applies.
                getActivity().overridePendingTransition(R.anim.select_city_enter, R.anim.stay);
                break;
            default:
                break;
        }
    }

    /**
     * MAIN thread mode makes setText run on the UI thread; the isAdded check skips the update
     * while the fragment is detached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserPreferences event) {
        if (isAdded() && cityText != null) {
            cityText.setText(PCAUtils.getCurrentCityName());
        }
    }
}

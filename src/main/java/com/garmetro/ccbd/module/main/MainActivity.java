/*
 * Hosts four bottom tabs in a ViewPager2 that cannot be swiped and is driven by a RadioGroup, and
 * shows server-configured tips over them, either as a floating image or as a banner dialog.
 * onCreate finds the views and builds the fragments, which also starts loadUserInfo. It then
 * selects tab 1, preloads message image sizes, schedules an update check when a city code is
 * stored, and requests tips. On most paths loadUserInfo ends by posting NetworkSettings, which
 * onMessageEvent subscribes to in order to reload config and register push tags. Tips are filtered
 * once into floatTips and dialogTips, and refreshTips re-evaluates them for the visible tab on
 * every page change.
 */
package com.garmetro.ccbd.module.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.garmetro.ccbd.R;
import com.garmetro.ccbd.GarmetroApplication;
import com.garmetro.ccbd.common.ImageBean;
import com.garmetro.ccbd.common.MsgBean;
import com.garmetro.ccbd.common.TipEntity;
import com.garmetro.ccbd.common.UserInfo;
import com.garmetro.ccbd.common.Variable;
import com.garmetro.ccbd.global.BaseActivity;
import com.garmetro.ccbd.global.BaseFragment;
import com.garmetro.ccbd.global.SubjectType;
import com.garmetro.ccbd.http.bean.HttpResponse;
import com.garmetro.ccbd.module.common.SelectCityActivity;
import com.garmetro.ccbd.module.enroll.EnrollFragment;
import com.garmetro.ccbd.module.exam.ExamMainFragment;
import com.garmetro.ccbd.module.login.bean.UserInfoBean;
import com.garmetro.ccbd.module.mine.MineFragment;
import com.garmetro.ccbd.module.video.VideoMainFragment;
import com.garmetro.ccbd.util.HotUpdateUtils;
import com.garmetro.ccbd.util.PCAUtils;
import com.garmetro.ccbd.util.UserInfoDefault;
import com.garmetro.push.core.api.YBPushSetThirdTagCallback;
import com.garmetro.push.core.manage.YBPushManager;
import com.garmetro.tips.FloatView;
import com.garmetro.tips.GarmeTroDialogFragment;
import com.tencent.bugly.crashreport.CrashReport;

import app.event.NetworkSettings;
import app.http.ApiRequests;
import app.http.JsonObserver;
import app.http.ResultCallback;
import app.util.ObjectUtils;
import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.util.SchemeRouter;
import app.util.PrefsUtil;
import app.util.StatusBarUtil;
import app.util.StringUtils;
import app.util.DateUtils;
import app.util.VipHelper;
import app.util.TaskRunner;
import app.share.CompatToast;
import app.config.ConfigLoader;
import app.storage.ExamDbManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * MainActivity：首页
 */
public class MainActivity extends BaseActivity {

    /**
     * Its current item is also used as an index into tabCodes, so page positions 0 to 3 must line
     * up with the order of tabCodes.
     */
    public ViewPager2 viewPager;
    public RadioGroup radioGroup;
    /**
     * Filled in tab order by initFragments and passed by reference to MainAdapter, so it must be
     * populated before initViewPager sets the adapter.
     */
    public ArrayList<BaseFragment> fragments = new ArrayList<>();

    /**
     * Epoch milliseconds of the last back press that showed the exit toast; 0 means none yet.
     */
    public long lastBackPressTime = 0;

    /**
     * Holds the most recently created tip dialog, and the banner listener dismisses whatever this
     * field holds at click time.
     */
    public GarmeTroDialogFragment dialogFragment;
    /**
     * Raw tip list parsed from the session response. It becomes an empty list when tips are
     * switched off and stays null when the config is missing.
     */
    public List<TipEntity> tipList;
    /**
     * Created once by showFloatTip; after that, refreshTips and showFloatTip only toggle its
     * visibility.
     */
    public FloatView floatView;
    /**
     * Tips that passed isEligible at load time with tipType 2; tipType 1 goes to floatTips and any
     * other type is dropped.
     */
    public List<TipEntity> dialogTips = new ArrayList<>();
    public List<TipEntity> floatTips = new ArrayList<>();
    /**
     * Tab codes indexed by page position, so position 0 is the enroll page, 1 practice, 2 video
     * and 3 mine; they are matched against TipEntity.appPos.
     */
    public String[] tabCodes = {"bm", "ks", "sc", "wd"};

    public final boolean matchesCurrentTab(TipEntity tip) {
        int pos = viewPager.getCurrentItem();
        // When ObjectUtils.isEmpty reports true for appPos, the tip applies to every tab; otherwise
        // the current tab's code must be contained in appPos.
        if (ObjectUtils.isEmpty(tip.appPos)) return true;
        // For example, if appPos holds "ks" and "wd", the tip matches only on positions 1 and 3.
        return tip.appPos.contains(tabCodes[pos]);
    }

    /**
     * Compares the current epoch second with the tip's bounds, with both ends excluded; for
     * example, bTime 100 and eTime 200 match only 101 through 199.
     */
    public final boolean isInTimeWindow(TipEntity tip) {
        int startSec = tip.bTime;
        int endSec = tip.eTime;
        int nowSec = (int) (System.currentTimeMillis() / 1000);
        return startSec < nowSec && nowSec < endSec;
    }

    /**
     * Covers the filters that do not depend on the page; tab matching is checked separately
     * because it changes with the selected page.
     */
    public final boolean isEligible(TipEntity tip) {
        if (!isInTimeWindow(tip)) return false;
        if (!matchesUserArea(tip)) return false;
        if (!matchesUserSex(tip)) return false;
        if (!matchesVip(tip)) return false;
        return true;
    }

    /**
     * An empty userPCA targets every area; otherwise the user's stored area code must appear
     * inside it as a substring, so userPCA "1201,1302" matches user code "1201".
     */
    public final boolean matchesUserArea(TipEntity tip) {
        if (TextUtils.isEmpty(tip.userPCA)) return true;
        return tip.userPCA.contains(UserInfoDefault.getPca());
    }

    /**
     * Passes when either the user's sex or the tip's sex filter is empty; only when both are set
     * must the tip's value contain the user's.
     */
    public final boolean matchesUserSex(TipEntity tip) {
        if (!TextUtils.isEmpty(UserInfoDefault.getSex2()) && !TextUtils.isEmpty(tip.userSex)) {
            return tip.userSex.contains(UserInfoDefault.getSex2());
        }
        return true;
    }

    /**
     * isVip 0 targets everyone, 1 targets only users with some VIP, and 2 targets only users
     * without one; any other value rejects the tip.
     */
    public final boolean matchesVip(TipEntity tip) {
        if (tip.isVip == 0) return true;
        if (tip.isVip == 1 && VipHelper.hasAnyVip()) return true;
        if (tip.isVip == 2 && !VipHelper.hasAnyVip()) return true;
        return false;
    }

    /**
     * Preference key for the show-once flag used when viewCycle is 0, scoped per tip and per tab;
     * tip 7 on "ks" gives "tip_cycle_7_time_ks".
     */
    public final String cycleKey(int tipId, String tabCode) {
        return "tip_cycle_" + tipId + "_time_" + tabCode;
    }

    /**
     * Preference key holding the epoch second at which a periodic tip was last shown on a tab.
     */
    public final String viewTimeKey(int tipId, String tabCode) {
        return "tip_view_" + tipId + "_time_" + tabCode;
    }

    /**
     * The order of the adds fixes tab positions 0 to 3, and it must match the radio listener cases
     * and tabCodes.
     */
    public void initFragments() {
        EnrollFragment enrollFragment = new EnrollFragment();
        fragments.add(enrollFragment);
        ExamMainFragment practiceFragment = new ExamMainFragment();
        fragments.add(practiceFragment);
        VideoMainFragment videoFragment = new VideoMainFragment();
        fragments.add(videoFragment);
        MineFragment mineFragment = new MineFragment();
        fragments.add(mineFragment);

        // Starts user loading before the adapter exists; its outcome is announced by posting
        // NetworkSettings.
        loadUserInfo();
    }

    public void initListeners() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps each bottom button to its page without animation; any other id leaves the
                // page unchanged.
                switch (checkedId) {
                    case R.id.bottom_enroll:
                        viewPager.setCurrentItem(0, false);//第一个参数就是你需要显示的fragment数组下标
                        break;
                    case R.id.bottom_practice:
                        viewPager.setCurrentItem(1, false);
                        break;
                    case R.id.bottom_video:
                        viewPager.setCurrentItem(2, false);
                        break;
                    case R.id.bottom_mine:
                        viewPager.setCurrentItem(3, false);
                        break;
                }
            }
        });
        // 切换页面时刷新提示
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Re-runs tip selection for the newly visible tab, so tab-scoped tips appear or
                // hide as the user switches.
                refreshTips();
            }
        });
    }

    /**
     * Reads every image message from the local database, loads each image into a Glide
     * SimpleTarget, and writes the pixel width and height back. Each update runs when its own load
     * completes, so there is no fixed order.
     */
    public final void preloadImageSizes() {
        List<MsgBean> msgList = ExamDbManager.getInstance().getImageMessages();
        for (int i = 0; i < msgList.size(); i++) {
            MsgBean msgBean = msgList.get(i);
            ImageLoader.loadBitmapPlain(GarmetroApplication.getInstance(), msgBean.getImage(), new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    // A null bitmap leaves the stored size untouched.
                    if (bitmap != null) {
                        msgBean.setImageW(bitmap.getWidth());
                        msgBean.setImageH(bitmap.getHeight());
                        ExamDbManager.getInstance().updateMessageImage(msgBean);
                    }
                }
            });
        }
    }

    public void initViewPager() {
        viewPager.setAdapter(new MainAdapter(this, fragments));
        // With swiping off, pages change only through the radio buttons.
        viewPager.setUserInputEnabled(false);
        RadioButton homeBtn = (RadioButton) radioGroup.getChildAt(1);
        // Checking the second button fires the change listener and opens page 1 as the start tab,
        // so initListeners must run first or the pager stays on page 0.
        homeBtn.setChecked(true);
    }

    public void loadTips() {
        //提示开关判断
        if (com.garmetro.ccbd.config.AppConfig.APP_CONFIG == null || TextUtils.isEmpty(com.garmetro.ccbd.config.AppConfig.APP_CONFIG.tipControl)) return;
        if (!"Y".equalsIgnoreCase(com.garmetro.ccbd.config.AppConfig.APP_CONFIG.tipControl)) {
            tipList = new ArrayList<>();
            return;
        }
        // Every error callback is empty, so a failed request simply leaves both tip lists empty.
        ApiRequests.getSessionInfo(new JsonObserver() {
            @Override
            public void handleError(Throwable e) {
            }

            @Override
            public void onNext(JsonObject e) {
                if (JsonUtils.isResultSuccess(e)) {
                    // The data array is serialized back to text and parsed into TipEntity objects.
                    tipList = JsonUtils.fromJsonToList(e.get("data").toString(), new TypeToken<ArrayList<TipEntity>>() {
                    });
                    if (ObjectUtils.isEmpty(tipList)) return;

                    // Eligibility is checked here at load time; refreshTips checks it again for
                    // float tips but not for dialog tips.
                    for (TipEntity tip : tipList) {
                        if (tip == null) continue;
                        if (!isEligible(tip)) continue;

                        if (tip.tipType == 1) {
                            floatTips.add(tip);
                        } else if (tip.tipType == 2) {
                            dialogTips.add(tip);
                        }
                    }

                    // A Handler built with no argument uses the looper of the thread running
                    // onNext, and the first refreshTips happens 1500 ms later.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshTips();
                        }
                    }, 1500);
                }


            }

            @Override
            public void handleResult(JsonObject result) {
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    /**
     * 注册推送标签
     */
    public final void registerPushTags() {
        // Tags are built in insertion order, then upper-cased into a HashSet. The final order is
        // therefore unspecified, and tags that differ only in case collapse into one.
        Set<String> tags = new LinkedHashSet<>();
        tags.add("SQH_" + UserInfoDefault.getSqh());        // 用户UID
        String pca = UserInfoDefault.getPca();
        // An empty area code gives length 1, so count is 0 and no PCA tags are added.
        int pcaLen = StringUtils.isEmpty(pca) ? 1 : pca.length();
        int count = pcaLen / 2;

        // Adds one tag per 2-character prefix, so area "120105" gives PCA_12, PCA_1201 and
        // PCA_120105, and an odd trailing character is left out.
        for (int i = 1; i <= count; i++) {
            tags.add("PCA_" + UserInfoDefault.getPca().substring(0, i * 2));
        }
        String sex = UserInfoDefault.getSex2();
        tags.add("SEX_" + (StringUtils.isEmpty(sex) ? "0" : sex));         // 性别
        String birthday = UserInfoDefault.getBirthDay2();
        if (!StringUtils.isEmpty(birthday)) {
            int age = DateUtils.getAge(DateUtils.parseDate(birthday, "yyyy-MM-dd"));
            // Buckets age into 5-year ranges that start at 1. Age 23 gives (22/5)*5+1 = 21 to 25,
            // so AGE_2125; age 7 gives 6 to 10, padded to AGE_0610; age 0 gives -1/5 = 0, so
            // AGE_0105.
            String fromAge = String.valueOf((age - 1) / 5 * 5 + 1);
            String toAge = String.valueOf((age - 1) / 5 * 5 + 5);
            if (Integer.parseInt(fromAge) < 10) fromAge = "0" + fromAge;
            if (Integer.parseInt(toAge) < 10) toAge = "0" + toAge;
            String ageArea = fromAge + toAge;
            tags.add("AGE_" + ageArea);    // 年龄段（5年）
        } else {
            tags.add("AGE_" + 0);    // 年龄段（5年）
        }
        // The prefix is added before normalizeImei, so normalization sees the whole tag.
        tags.add(AppUtils.normalizeImei("IMEI_" + AppUtils.getDeviceId(GarmetroApplication.getInstance())));      //设备 id（IMEI）
        if (VipHelper.hasAnyVip()) {
            tags.add("VIP_Y");                  //是否VIP Y：是VIP，N：不是VIP
        } else {
            tags.add("VIP_N");                  //是否VIP Y：是VIP，N：不是VIP
        }
        tags.add("VERSION_" + Variable.buildNumber);        //app 版本
        tags.add("BRAND_" + Build.BRAND);               //手机品牌
        Set<String> x = new HashSet<>();
        for (String tag : tags) {
            x.add(tag.toUpperCase());
        }
        tags.clear();
        tags.addAll(x);
        // Each callback reports a per-platform request, success or error string through
        // recordPushEvent, and errors also go through recordPushError; the JPush error callback
        // reports nothing.
        YBPushManager.setTags(this, tags, new YBPushSetThirdTagCallback() {
            @Override
            public void onGetJPushRegId(String platform) {
                recordPushEvent("android_" + getPackageName() + "_push_" + platform + "_getregid_request");
            }

            @Override
            public void onGetJPushRegIdSuccess(String platform, String jPushRegId) {
                recordPushEvent("android_" + getPackageName() + "_push_" + platform + "_getregid_success");
            }

            @Override
            public void onGetThirdRegId(String platform) {
                recordPushEvent("android_" + getPackageName() + "_push_" + platform + "_getregid_request");
            }

            @Override
            public void onGetThirdRegIdError(String platform) {
                recordPushEvent("android_" + getPackageName() + "_push_" + platform + "_getregid_error");
                recordPushError("调用getThirdRegId接口失败，platform：" + platform);
            }

            @Override
            public void onGetJPushRegIdError(String platform) {

            }

            @Override
            public void onGetThirdRegIdSuccess(String platform, String third_reg_id) {
                recordPushEvent("android_" + getPackageName() + "_push_" + platform + "_getregid_success");
            }

            @Override
            public void onSetThirdTag(String platform) {
                recordPushEvent("android_" + getPackageName() + "_push_" + platform + "_settag_request");
            }

            @Override
            public void onSetThirdTagError(String platform, String errorMsg) {
                recordPushEvent("android_" + getPackageName() + "_push_" + platform + "_settag_error");
                recordPushError("调用setTag接口失败，失败原因：" + errorMsg);
            }

            @Override
            public void onSetThirdTagSuccess(String platform, String tags) {
                recordPushEvent("android_" + getPackageName() + "_push_" + platform + "_settag_success");
            }

        });

        //VIP信息登录时统一拉取
        VipHelper.fetchVipInfo();
    }

    public final void recordPushEvent(String eventStr) {
    }

    public final void recordPushError(String errorMsg) {
    }

    /**
     * A tip without images returns here, yet tryShowTip still records it as shown.
     */
    public final void showDialogTip(TipEntity tip) {
        if (ObjectUtils.isEmpty(tip.imgs)) {
            return;
        }
        List<ImageBeans> list = new ArrayList<>();
        for (ImageBean image : tip.imgs) {
            list.add(new ImageBeans(image.imageUrl));
        }
        dialogFragment = new GarmeTroDialogFragment();
        dialogFragment.setBackgroundColor2(tip.maskBgColor);
        // maskOpacity -1 selects the default dim of 0.5.
        dialogFragment.setDimAmount(tip.maskOpacity == -1 ? 0.5f : tip.maskOpacity);
        // clickHide 1 lets an image click dismiss the dialog; any other value does not.
        dialogFragment.setDismissOnImageClick(tip.clickHide == 1 ? true : false);
        dialogFragment.setClosePosition(tip.closeBtn);
        dialogFragment.setPointColor(TextUtils.isEmpty(tip.imgsDotColor) ? "#4AD680" : tip.imgsDotColor);
        dialogFragment.setBanners(list);
        dialogFragment.setDismissOnBannerClick(tip.maskClose == 1 ? true : false);
        dialogFragment.setListener(new GarmeTroDialogFragment.OnBannerActionListener() {
            @Override
            public void onPageSelected(int position) {
                // Routes to the scheme URL of the image at the reported position, then closes the
                // dialog. An exception such as an index out of range is printed, and the dialog
                // stays open.
                try {
                    SchemeRouter.routeUrl(MainActivity.this, tip.imgs.get(position).schemeUrl);
                    dialogFragment.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onImageClick() {
                try {
                    // Image clicks always route to the first image's URL.
                    SchemeRouter.routeUrl(MainActivity.this, tip.imgs.get(0).schemeUrl);
                    dialogFragment.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCloseClick() {

            }

            @Override
            public void onLeftViewClick() {

            }

            @Override
            public void onDismiss() {

            }

        });

        dialogFragment.loadAndShow(this, getSupportFragmentManager(), "main");
    }

    /**
     * Only the first float tip that reaches here configures the view; later calls just make the
     * existing view visible and keep the first tip's image, position and click target.
     */
    public final void showFloatTip(TipEntity tip) {
        if (ObjectUtils.isEmpty(tip.imgs)) {
            return;
        }
        ViewGroup rootContainer = findViewById(R.id.main_layout);
        if (floatView == null) {
            floatView = new FloatView(rootContainer);
            floatView.setImageUrl(tip.imgs.get(0).imageUrl);
            floatView.setDismissOnClick(tip.clickHide == 1 ? true : false);
            // posLevel and posVertical are passed as the horizontal and vertical position ratios.
            floatView.setXRatio(tip.posLevel);
            floatView.setYRatio(tip.posVertical);
            // closeBtn 2 shows a close button; other values hide it.
            floatView.setShowClose(tip.closeBtn == 2 ? true : false);
            floatView.setListener(new FloatView.OnFloatActionListener() {
                @Override
                public void onFloatClick() {
                    try {
                        SchemeRouter.routeUrl(MainActivity.this, tip.imgs.get(0).schemeUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCloseClick() {

                }
            });

            // show() is deferred to the root container's message queue, while the visibility below
            // is set at once.
            rootContainer.post(new Runnable() {
                @Override
                public void run() {
                    floatView.show();
                }
            });
        }
        floatView.setVisibility(View.VISIBLE);
    }

    /**
     * viewCycle -1 or less shows the tip once per tab, kept in memory on the tip itself. 0 shows
     * it once per tab for good, using a preference flag. A positive value shows it again after
     * that many minutes, using a stored timestamp. Returns true only when showTip was called.
     */
    public final boolean tryShowTip(TipEntity tip) {
        if (!matchesCurrentTab(tip)) return false;
        String currentTab = tabCodes[viewPager.getCurrentItem()];
        if (tip.viewCycle <= -1) {
            if (ObjectUtils.isEmpty(tip.viewCycleShow)) {
                tip.viewCycleShow = new ArrayList<>();
            }
            if (!tip.viewCycleShow.contains(currentTab)) {
                showTip(tip);
                tip.viewCycleShow.add(currentTab);
                return true;
            }
        } else if (tip.viewCycle == 0) {
            if (!PrefsUtil.getBoolean2(this, cycleKey(tip.tipId, currentTab), false)) {
                PrefsUtil.putBoolean(this, cycleKey(tip.tipId, currentTab), true);
                showTip(tip);
                return true;
            }
        } else {
            int lastView = PrefsUtil.getInt2(this, viewTimeKey(tip.tipId, currentTab));
            int nowSec = (int) (System.currentTimeMillis() / 1000);
            // A stored 0 is treated as never shown.
            if (lastView == 0) {
                PrefsUtil.putInt(this, viewTimeKey(tip.tipId, currentTab), nowSec);
                showTip(tip);
                return true;
            }
            // The minutes are compared in seconds, so viewCycle 30 shows the tip again only once
            // more than 1800 s have passed, for example last 1000 and now 2801.
            if (nowSec - lastView > tip.viewCycle * 60) {
                PrefsUtil.putInt(this, viewTimeKey(tip.tipId, currentTab), nowSec);
                showTip(tip);
                return true;
            }
        }
        return false;
    }

    public final void showTip(TipEntity tip) {
        // tipType 1 is shown as a float; every other type, which is 2 for tips loaded by loadTips,
        // goes to the dialog.
        if (tip.tipType == 1) {
            showFloatTip(tip);
        } else {
            showDialogTip(tip);
        }
    }

    /**
     * For float tips, each tip that fails the eligibility or tab check hides the view and the loop
     * moves on. The first tip that passes either re-shows the existing view or tries to create
     * one. For dialog tips, the first one that tryShowTip shows ends the pass, so at most one
     * dialog opens per call.
     */
    public void refreshTips() {
        try {
            for (TipEntity tip : floatTips) {
                if (tip == null) continue;
                if (!isEligible(tip) || !matchesCurrentTab(tip)) {
                    if (floatView != null) {
                        floatView.setVisibility(View.GONE);
                    }
                    continue;
                }
                if (floatView != null) {
                    floatView.setVisibility(View.VISIBLE);
                    break;
                }
                if (tryShowTip(tip)) {
                    break;
                }
            }
            for (TipEntity tip : dialogTips) {
                if (tip == null) continue;
                if (tryShowTip(tip)) return;
            }
        } catch (Exception e) {
            // Any exception aborts the rest of the pass after its stack trace is printed.
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        long now = System.currentTimeMillis();
        // Two presses within 2000 ms finish the activity; a first press, or one after a longer
        // gap, only shows the toast and restarts the window.
        if (now - lastBackPressTime > 2000) {
            CompatToast.getInstance(this).show("再按一次退出", 2000);
            lastBackPressTime = now;
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        StatusBarUtil.setTranslucent(this);
        StatusBarUtil.setLightMode(this, true);
        radioGroup = findViewById(R.id.bottom_group);
        viewPager = findViewById(R.id.view_pager);
        String cityCode = ExamDbManager.getInstance().getAppVal("user_pca", null);
        // With no stored area code, city selection opens on top, and the setup below still runs.
        if (TextUtils.isEmpty(cityCode)) {
            startActivity(new Intent(context, SelectCityActivity.class));
            overridePendingTransition(R.anim.select_city_enter, R.anim.select_city_exit);
        }

        initFragments();

        initListeners();

        initViewPager();

        //预加载图片尺寸
        preloadImageSizes();

        if (!TextUtils.isEmpty(cityCode)) {
            // nextInt(6) gives 0 to 5, so the update check fires 5 to 10 s later. It is skipped
            // when no city code was stored at startup.
            int delayTime = new Random().nextInt(6) + 5;   // 取一个5-10秒的随机数
            TaskRunner.postDelayed(new Runnable() {
                @Override
                public void run() {
                    HotUpdateUtils.checkUpdate(true, context);
                }
            }, delayTime * 1000);
        }

        loadTips();
    }

    /**
     * Runs on the main thread for each NetworkSettings post, including those from loadUserInfo.
     * For a logged-in user it also tags crash reports with the user id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NetworkSettings event) {
        ConfigLoader.load(null);
        if (UserInfoDefault.isLoggedIn()) {
            CrashReport.setUserId(UserInfoDefault.getSqh());
            //注册标签
            registerPushTags();
        }
    }

    public void loadUserInfo() {
        String sqh = ExamDbManager.getInstance().getAppVal("current_user", null);
        String sqhkey = ExamDbManager.getInstance().getAppVal("current_user_sqhkey", null);
        // A missing user id or key, or one equal to "0", posts NetworkSettings at once without
        // loading a profile.
        if(StringUtils.isEmpty(sqh) || "0".equals(sqh) || StringUtils.isEmpty(sqhkey) || "0".equals(sqhkey)){
            EventBus.getDefault().post(new NetworkSettings());
            return;
        }
        try {
            // The cached profile bean is stored under a key built per user id.
            UserInfoBean cacheUserInfoBean = (UserInfoBean) ExamDbManager.getInstance().getObjectByClass("user_jsonInfo_sqh_" + sqh, null, UserInfoBean.class);
            String localEditionDt = "";
            if (cacheUserInfoBean != null && cacheUserInfoBean.getData() != null) {
                localEditionDt = cacheUserInfoBean.getData().getEditionDT();
            }
            String[] params = new String[]{sqh, sqhkey};
            // The cache is used without a request only when compareDate returns 1 for
            // UserInfoDefault's edition time against the server config's user edition time, and a
            // cached bean exists. In every other case the profile is fetched.
            if (com.garmetro.ccbd.config.AppConfig.APP_CONFIG105 != null && com.garmetro.ccbd.config.AppConfig.APP_CONFIG105.getData() != null &&
                    DateUtils.compareDate(UserInfoDefault.getEditionDT2(), "yyyy-MM-dd HH:mm:ss", com.garmetro.ccbd.config.AppConfig.APP_CONFIG105.getData().getUserEditionDt(), "yyyy-MM-dd HH:mm:ss") == 1 && cacheUserInfoBean != null) {
                UserInfoDefault.setUserInfo(cacheUserInfoBean.getData());
                EventBus.getDefault().post(new NetworkSettings());
            } else {
                String finalLocalEditionDt = localEditionDt;
                ApiRequests.getUserInfo(params, new ResultCallback<UserInfoBean>() {
                    @Override
                    public void onSuccess(HttpResponse<UserInfoBean> response) {
                        if (response != null && response.data != null) {
                            UserInfoBean bean = response.data;
                            if ("success".equals(bean.getResult())) {
                                UserInfo userInfo = bean.getData();
                                // A server profile whose edition time compares as 1 against the
                                // cached one replaces the cache; otherwise the cached data is used
                                // when present.
                                if (DateUtils.compareDate(bean.getData().getEditionDT(), "yyyy-MM-dd HH:mm:ss", finalLocalEditionDt, "yyyy-MM-dd HH:mm:ss") == 1) {
                                    ExamDbManager.getInstance().putJsonValue("user_jsonInfo_sqh_" + sqh, bean);
                                } else {
                                    if (cacheUserInfoBean != null) {
                                        userInfo = cacheUserInfoBean.getData();
                                    }
                                }
                                UserInfoDefault.setUserInfo(userInfo);
                            } else {
                                // A result other than "success" falls back to the cache, and
                                // leaves the profile unchanged when there is no cache.
                                if (cacheUserInfoBean != null) {
                                    UserInfoDefault.setUserInfo(cacheUserInfoBean.getData());
                                }
                            }
                            EventBus.getDefault().post(new NetworkSettings());
                            return;
                        }
                        // A null response or null data still posts NetworkSettings, so subscribers
                        // run either way.
                        EventBus.getDefault().post(new NetworkSettings());
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // On a failed request, the cached profile is applied if present, and
                        // NetworkSettings is always posted.
                        if (cacheUserInfoBean != null) {
                            UserInfoDefault.setUserInfo(cacheUserInfoBean.getData());
                        }
                        EventBus.getDefault().post(new NetworkSettings());
                    }
                });
            }
        } catch (Exception e) {
            // This path posts no NetworkSettings. It only sets subjectType when the area code is
            // "31" or a Shanghai code below it.
            if (PCAUtils.isShanghai(UserInfoDefault.getPca())) {
                Variable.subjectType = SubjectType.CC_608031;
            }
        }
    }

}

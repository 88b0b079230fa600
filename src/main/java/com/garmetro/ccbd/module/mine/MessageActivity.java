package com.garmetro.ccbd.module.mine;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.garmetro.ccbd.R;
import com.garmetro.ccbd.common.MessageType;
import com.garmetro.ccbd.global.BaseActivity;
import com.garmetro.ccbd.global.FragmentPageAdapter;
import com.garmetro.ybscrollmenu.widget.YBScrollMenu;

import app.storage.ExamDbManager;
import app.event.CacheSettings;
import app.event.DownloadSettings;
import app.util.DensityUtil;
import app.util.StatusBarUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MessageActivity extends BaseActivity implements View.OnClickListener {
    public ImageView backButton;
    public YBScrollMenu scrollMenu;
    public ViewPager viewPager;
    public TextView notificationBadge;
    public TextView broadcastBadge;
    public int messageType = 1;

    @Override
    public void finish() {
        finishWithAnim();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backIBtn:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.white, true);
        setContentView(R.layout.app_activity_message);
        messageType = getIntent().getIntExtra("TYPE", 1);
        findViews();
        initTabs();
        initListeners();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CacheSettings cacheSettings) {
        refreshBadges();
    }

    public void initTabs() {
        MessageFragment broadcasts;
        List<Fragment> fragments = new ArrayList<>();
        {
            broadcasts = new MessageFragment();
            broadcasts.messageType = MessageType.broadcast;
        }
        fragments.add(broadcasts);
        MessageFragment notifications;
        {
            notifications = new MessageFragment();
            notifications.messageType = MessageType.notification;
        }
        fragments.add(notifications);

        /** 使用适配器将ViewPager与Fragment绑定在一起 **/ {
            FragmentPageAdapter pageAdapter = new FragmentPageAdapter(getSupportFragmentManager(), fragments);
            viewPager.setAdapter(pageAdapter);
        }
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        List<String> menus = new ArrayList<>();
        menus.add(MessageType.broadcast.title);
        menus.add(MessageType.notification.title);
        scrollMenu.setTitle(menus);
        scrollMenu.setAdjustMode(true);
        scrollMenu.bindViewPager(viewPager);
        if (messageType == 1 || messageType == 2) {
            scrollMenu.setCurrentItem(messageType - 1);
        }
        refreshBadges();
    }

    public void initListeners() {
        backButton.setOnClickListener(this);
    }

    public void findViews() {
        backButton = findViewById(R.id.backIBtn);
        scrollMenu = findViewById(R.id.scroll_menu);
        viewPager = findViewById(R.id.view_pager);
        broadcastBadge = findViewById(R.id.broadcast_badge);
        notificationBadge = findViewById(R.id.notification_badge);
    }

    public final void refreshBadges() {
        HashMap<String, TextView> badges = new HashMap();
        int broadcasts = ExamDbManager.getInstance().countMessages(1);
        int notifications = ExamDbManager.getInstance().countMessages(2);
        setBadgeCount(broadcastBadge, broadcasts);
        setBadgeCount(notificationBadge, notifications);
    }

    public void setBadgeCount(final TextView badge, int unRead) {
        if (unRead == 0) {
            badge.setVisibility(View.GONE);
        } else {
            badge.setVisibility(View.VISIBLE);
            String count = unRead + "";
            ViewGroup.LayoutParams layoutParams = badge.getLayoutParams();
            if (unRead >= 10) {
                layoutParams.width = DensityUtil.dp2px(context, 27);
            } else {
                layoutParams.width = DensityUtil.dp2px(context, 15);
            }
            badge.setLayoutParams(layoutParams);
            badge.setText(unRead >= 100 ? "99+" : count);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DownloadSettings downloadSettings) {
        refreshBadges();
    }
}

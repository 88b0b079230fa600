/*
 * Runs the "mine" tab: it shows the user's avatar, nickname, reminder time, a random tip, an
 * unread-message badge, the access state and expiry date for the "cctk" and "ccsp" products, and
 * wrong-question and collected counts. bindViews fills every view field, and loadData, onClick,
 * setListeners and onResume read those fields, so bindViews must run before them. One onClick
 * switch routes all taps to activities, dialogs, sharing or the payment dialog. onResume re-reads
 * access and counts each time the tab becomes visible. EventBus handlers on the main thread
 * refresh the profile, the reminder text, the badge or the product rows when matching events
 * arrive.
 */
package com.garmetro.ccbd.module.mine;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.garmetro.ccbd.R;
import com.garmetro.ccbd.common.ShareBean;
import com.garmetro.ccbd.common.Variable;
import com.garmetro.ccbd.common.VipVerifyBean;
import com.garmetro.ccbd.global.BaseFragment;
import com.garmetro.ccbd.module.exam.CtjAndCollectActivity;
import com.garmetro.ccbd.module.exam.bean.ReportBean;
import com.garmetro.ccbd.module.pay.bean.AppConfig;
import com.garmetro.ccbd.util.HotUpdateUtils;
import com.garmetro.ccbd.util.UserInfoDefault;
import com.garmetro.ccbd.zxing.MipcaActivityCapture;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import app.storage.ExamDbManager;
import app.event.SettingsHolder;
import app.event.DownloadSettings;
import app.event.SearchFilter;
import app.event.SortOrder;
import app.util.JsonUtils;
import app.util.PrefsUtil;
import app.util.VipHelper;
import app.util.SchemeRouter;
import app.util.DateUtils;
import app.util.StringUtils;
import app.util.FileUtils;
import app.util.AppUtils;
import app.share.ShareDialog;
import app.ui.pay.ActivationCodeDialog;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment implements View.OnClickListener {
    /**
     * setListeners picks an entry with nextInt(3), which gives 0 to 2, so this array must keep at
     * least three entries.
     */
    public static String[] tips = new String[]{"理论题库+实操视频，快速拿证~", "练题+考试，考试通关无压力~", "勤学苦练拿证快~"};
    /**
     * 扫码
     */
    public ImageView scanButton;
    /**
     * 头像
     */
    public ImageView avatar;
    /**
     * 昵称
     */
    public TextView nickname;
    /**
     * 个人中心
     */
    public LinearLayout personalCenterLayout;
    /**
     * 热更新
     */
    public RelativeLayout hotUpdateLayout;
    /**
     * 每日提醒
     */
    public RelativeLayout dailyRemindLayout;
    /**
     * Holds the reminder dialog from the most recent tap; each tap on the reminder row replaces it
     * with a new instance.
     */
    public MineDailyRemindDialog dailyRemindDialog;
    public TextView remindTimeText;
    /**
     * 好评
     */
    public RelativeLayout rateLayout;
    /**
     * 建议反馈
     */
    public RelativeLayout feedbackLayout;
    /**
     * 设置
     */
    public RelativeLayout settingsLayout;
    /**
     * 推荐
     */
    public RelativeLayout shareLayout;
    /**
     * 错题
     */
    public RelativeLayout ctjLayout;
    /**
     * 收藏
     */
    public RelativeLayout scjLayout;
    /**
     * 消息
     */
    public ImageView messageButton;
    /**
     * Visible only while the database reports more than zero unread messages; refreshMessageBadge
     * toggles it.
     */
    public ImageView messageBadge;
    /**
     * 错题数量
     */
    public TextView ctjCountText;
    /**
     * 收藏数量
     */
    public TextView scjCountText;
    /**
     * 提示语
     */
    public TextView tipText;
    /**
     * onResume shows exactly one of these two layouts, based on VipHelper.hasAnyVip().
     */
    public ConstraintLayout vipEntryLayout;
    public ConstraintLayout vipActiveLayout;
    public TextView payText;

    /**
     * The tk views show product "cctk" and the sp views show "ccsp". refreshProductStatus styles
     * them, and the buttons and product views open the payment dialog filtered for that product.
     */
    public ImageView tkIcon;
    public ImageView spIcon;
    public TextView tkTitle;
    public TextView tkExpireText;
    public TextView spTitle;
    public TextView spExpireText;
    public TextView tkButton;
    public TextView spButton;
    public View tkProductView;
    public View spProductView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    /**
     * Finds every view by id in the inflated root. Later methods use these fields without null
     * checks, except refreshMessageBadge and the SortOrder handler, so a renamed or missing id
     * fails at first use.
     */
    @Override
    public void bindViews(View view) {
        fixSystemBarHeight(view);
        avatar = view.findViewById(R.id.im_avatar);
        nickname = view.findViewById(R.id.tv_nickname);
        personalCenterLayout = view.findViewById(R.id.rl_personal_center);
        scanButton = view.findViewById(R.id.im_scan);
        hotUpdateLayout = view.findViewById(R.id.rl_hot_update);
        dailyRemindLayout = view.findViewById(R.id.rl_daily_remind);
        rateLayout = view.findViewById(R.id.rl_rate);
        feedbackLayout = view.findViewById(R.id.rl_feedback);
        settingsLayout = view.findViewById(R.id.rl_settings);
        remindTimeText = view.findViewById(R.id.tv_remind_time);
        tipText = view.findViewById(R.id.tv_tips);
        messageBadge = view.findViewById(R.id.im_badge);
        messageButton = view.findViewById(R.id.im_message);
        shareLayout = view.findViewById(R.id.rl_share);
        vipEntryLayout = view.findViewById(R.id.cl_vip_entry);
        vipActiveLayout = view.findViewById(R.id.cl_vip_already_active);
        payText = view.findViewById(R.id.tv_pay);
        ctjLayout = view.findViewById(R.id.rl_ctj);
        scjLayout = view.findViewById(R.id.rl_scj);
        ctjCountText = view.findViewById(R.id.tv_ctj_count);
        scjCountText = view.findViewById(R.id.tv_scj_count);

        tkIcon = view.findViewById(R.id.iv_tk_icon);
        spIcon = view.findViewById(R.id.iv_sp_icon);
        tkTitle = view.findViewById(R.id.tv_tk_title);
        tkExpireText = view.findViewById(R.id.tv_tk_expire);
        spTitle = view.findViewById(R.id.tv_sp_title);
        spExpireText = view.findViewById(R.id.tv_sp_expire);
        tkButton = view.findViewById(R.id.btn_tk);
        spButton = view.findViewById(R.id.btn_sp);
        tkProductView = view.findViewById(R.id.view_product_tk);
        spProductView = view.findViewById(R.id.view_product_sp);
    }

    public final void refreshMessageBadge() {
        // Returns early while the views are not yet bound. The count is queried fresh on every
        // call, from setListeners, onResume and the DownloadSettings event.
        if (messageBadge == null) {
            return;
        }
        ExamDbManager db = ExamDbManager.getInstance();
        if (db.countUnreadMessages() > 0) {
            messageBadge.setVisibility(View.VISIBLE);
        } else {
            messageBadge.setVisibility(View.GONE);
        }
    }

    public final void refreshProductStatus() {
        // Read once here and used only inside the try block below, for the per-product expiry map.
        VipVerifyBean item = VipHelper.getVipInfo();
        //根据权限区分视觉
        if (AppUtils.getVipModuleAuth("cctk", false).allowUse) {
            tkIcon.setAlpha(1f);
            tkTitle.setAlpha(1f);
            tkExpireText.setAlpha(1f);
            tkButton.setText("续费");
            tkButton.setBackground(getResources().getDrawable(R.drawable.shape_system_yellow));
            tkButton.setTextColor(getResources().getColor(R.color.yellow));
        } else {
            tkIcon.setAlpha(0.4f);
            tkTitle.setAlpha(0.4f);
            tkExpireText.setAlpha(0.4f);
            tkButton.setText("开通");
            tkButton.setBackground(getResources().getDrawable(R.drawable.shape_gray_line));
            tkButton.setTextColor(getResources().getColor(R.color.gray_r42));
        }

        if (AppUtils.getVipModuleAuth("ccsp", false).allowUse) {
            spIcon.setAlpha(1f);
            spTitle.setAlpha(1f);
            spExpireText.setAlpha(1f);
            spButton.setText("续费");
            spButton.setBackground(getResources().getDrawable(R.drawable.shape_system_yellow));
            spButton.setTextColor(getResources().getColor(R.color.yellow));
        } else {
            spIcon.setAlpha(0.4f);
            spTitle.setAlpha(0.4f);
            spExpireText.setAlpha(0.4f);
            spButton.setText("开通");
            spButton.setBackground(getResources().getDrawable(R.drawable.shape_gray_line));
            spButton.setTextColor(getResources().getColor(R.color.gray_r42));
        }

        // The expiry data is cast to the LinkedTreeMap Gson builds for untyped JSON objects, keyed
        // by product code. Any exception, such as null data, another map type or a date that does
        // not parse, is swallowed and leaves the expiry texts as they were. Each stored value in
        // "yyyy-MM-dd HH:mm:ss" form is reformatted to dotted year.month.day with no time. Access
        // is checked again here, so a product without access always shows the not-opened text.
        try {
            LinkedTreeMap<String, String> lt = (LinkedTreeMap<String, String>) item.getData().getProductExpire();
            if (AppUtils.getVipModuleAuth("cctk", false).allowUse) {
                String d = DateUtils.convertDate(lt.get("cctk"), "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd");
                tkExpireText.setText("有效期至 " + d);
            } else {
                tkExpireText.setText("未开通");
            }

            if (AppUtils.getVipModuleAuth("ccsp", false).allowUse) {
                String s = DateUtils.convertDate(lt.get("ccsp"), "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd");
                spExpireText.setText("有效期至 " + s);
            } else {
                spExpireText.setText("未开通");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Both lists are filtered by the current subject type's name. The displayed number is the
     * report count of each list's last entry, so each list must hold at least one entry. This runs
     * only from onResume, so counts update when the tab returns to the foreground.
     */
    public final void refreshReportCounts() {
        final List<ReportBean> listCtj = ExamDbManager.getInstance().getWrongReports(Variable.getSubjectType().name);
        final List<ReportBean> listScj = ExamDbManager.getInstance().getCollectReports(Variable.getSubjectType().name);
        ctjCountText.setText(listCtj.get(listCtj.size() - 1).getReportCount() + "题");
        scjCountText.setText(listScj.get(listScj.size() - 1).getReportCount() + "题");
    }

    @Override
    public void loadData() {
        personalCenterLayout.setOnClickListener(this);
        scanButton.setOnClickListener(this);
        hotUpdateLayout.setOnClickListener(this);
        dailyRemindLayout.setOnClickListener(this);
        rateLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        settingsLayout.setOnClickListener(this);
        messageButton.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        payText.setOnClickListener(this);
        ctjLayout.setOnClickListener(this);
        scjLayout.setOnClickListener(this);
        tkButton.setOnClickListener(this);
        spButton.setOnClickListener(this);
        vipEntryLayout.setOnClickListener(this);
        tkProductView.setOnClickListener(this);
        spProductView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id. Several ids share a branch through fall-through, for
        // example the pay text and the VIP entry layout.
        switch (v.getId()) {
            case R.id.rl_personal_center:
                startActivityWithAnim(new Intent(getActivity(), PersonalCenterActivity.class));
                break;
            case R.id.rl_hot_update:
                HotUpdateUtils.checkUpdate(false, getActivity());
                break;
            case R.id.rl_daily_remind:
                // The reminder is stored as "hour,minute". With a comma, both parts are parsed as
                // ints, so "7,5" opens the dialog at 7 and 5. Without a comma, the dialog opens at
                // 21 and 20.
                String time = PrefsUtil.getRemindTime();
                if (time.contains(",")) {
                    String[] times = time.split(",");
                    dailyRemindDialog = MineDailyRemindDialog.newInstance(Integer.parseInt(times[0]), Integer.parseInt(times[1]));
                    dailyRemindDialog.show(getFragmentManager(), null);
                } else {
                    dailyRemindDialog = MineDailyRemindDialog.newInstance(21, 20);
                    dailyRemindDialog.show(getFragmentManager(), null);
                }
                break;
            case R.id.rl_rate:
                final Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // Builds a market URI for this app's package and wraps it in a chooser, so the
                // user picks which store app handles it.
                Uri uri = Uri.parse("market://details?id=" + "com.garmetro.ccbd");
                intent.setData(uri);
                startActivityWithAnim(Intent.createChooser(intent, "请选择要点赞的市场软件"));
                break;
            case R.id.rl_feedback:
                startActivityWithAnim(new Intent(context, FeedBackActivity.class));
                break;
            case R.id.rl_settings:
                startActivityWithAnim(new Intent(context, SettingActivity.class));
                break;
            case R.id.im_message:
                startActivityWithAnim(new Intent(context, MessageActivity.class));
                break;
            case R.id.tv_pay:
            case R.id.cl_vip_entry:
                // The pay text and the VIP entry both route through the same in-app payment scheme
                // instead of opening an activity directly.
                SchemeRouter.routeUrl(context, "ccbd://paybox");
                break;

            case R.id.im_scan:
                Intent intent1 = new Intent(context, MipcaActivityCapture.class);
                // The scan screen is started for a result under request code 10003.
                startActivityForResultWithAnim(intent1, 10003);
                break;
            case R.id.rl_ctj://错题
                Intent intent2 = new Intent(context, CtjAndCollectActivity.class);
                // The wrong-question and collected rows open the same activity; only the "mode"
                // extra, "ctj" or "scj", differs.
                intent2.putExtra("mode", "ctj");
                startActivityWithAnim(intent2);
                break;
            case R.id.rl_scj://收藏
                Intent intent3 = new Intent(context, CtjAndCollectActivity.class);
                intent3.putExtra("mode", "scj");
                startActivityWithAnim(intent3);
                break;
            case R.id.rl_share://推荐
                // Share entries come from a bundled raw JSON resource. If that text is empty or
                // parses to no entries, the tap returns without showing anything. Otherwise one
                // entry is chosen uniformly by nextInt(size).
                String json = FileUtils.readRaw(context.getApplicationContext(), R.raw.sharedata, "utf-8");
                if (StringUtils.isEmpty(json)) {
                    return;
                }
                List<ShareBean> shareBeans = JsonUtils.fromJsonToList(json, new TypeToken<ArrayList<ShareBean>>() {
                });
                if (shareBeans == null || shareBeans.size() == 0) {
                    return;
                }
                int index = new Random().nextInt(shareBeans.size());
                ShareBean shareBean = shareBeans.get(index);
                Map<String, String> shareData = new HashMap<>();
                shareData.put("dialog_stitle", "推荐“叉车宝典”给好友");
                // A null entry in the parsed list falls back to built-in title, text and URL. The
                // image URL is always built from Variable's base URL plus the image name.
                if (shareBean == null) {
                    shareData.put("share_title", "用叉车宝典学车拿证真的超级快");
                    shareData.put("share_text", "好几个教练都推荐我下载叉车宝典，拿证速度比别人快多了~");
                    shareData.put("share_url", "https://share.example/app");
                } else {
                    shareData.put("share_title", shareBean.getTitle());
                    shareData.put("share_text", shareBean.getText());
                    shareData.put("share_url", shareBean.getUrl());
                }
                shareData.put("share_image_url", Variable.imageBaseUrl + Variable.shareImageName);
                new ShareDialog(context, shareData, null).show();
                break;

            case R.id.btn_tk:
            // Only "ccbd_tk" and "ccbd_bag" items are offered, matched case-insensitively, in the
            // order of Variable.appConfigItems. No dialog opens while it is null.
            case R.id.view_product_tk://理论题库商品item，点开之后打开支付弹窗
                //打开弹窗（传入可支付的产品列表就行）
                ArrayList<AppConfig.Item> vi = new ArrayList<>();
                if (Variable.appConfigItems == null) return;
                for (AppConfig.Item item1 : Variable.appConfigItems) {
                    if ("ccbd_tk".equalsIgnoreCase(item1.getProduct()) || "ccbd_bag".equalsIgnoreCase(item1.getProduct())) {
                        vi.add(item1);
                    }
                }
                ActivationCodeDialog ac = new ActivationCodeDialog(context, vi);
                // vi keeps the order of Variable.appConfigItems, so index 1 is the second matching
                // item in that order.
                ac.setSelectedIndex(1);
                ac.show();
                break;
            case R.id.btn_sp:
            case R.id.view_product_sp://视频实训商品item
                // Same flow as the tk branch, but it keeps "ccbd_sp" and "ccbd_bag" items. A null
                // config list returns without opening a dialog.
                ArrayList<AppConfig.Item> vi2 = new ArrayList<>();
                if (Variable.appConfigItems == null) return;
                for (AppConfig.Item item1 : Variable.appConfigItems) {
                    if ("ccbd_sp".equalsIgnoreCase(item1.getProduct()) || "ccbd_bag".equalsIgnoreCase(item1.getProduct())) {
                        vi2.add(item1);
                    }
                }
                ActivationCodeDialog ac2 = new ActivationCodeDialog(context, vi2);
                ac2.setSelectedIndex(1);
                ac2.show();
                break;
        }
    }

    /**
     * Despite its name, this fills data rather than listeners. It refreshes the badge, loads the
     * avatar circle-cropped with the default icon as both placeholder and error image, and sets
     * the nickname, the reminder text and a random tip.
     */
    @Override
    public void setListeners() {

        refreshMessageBadge();
        Glide.with(this).load(UserInfoDefault.getAvatarUrl())
                .apply(new RequestOptions().circleCrop().placeholder(R.drawable.ic_mine_default_icon).error(R.drawable.ic_mine_default_icon)).into(avatar);
        nickname.setText(UserInfoDefault.getNickName2());
        String time = PrefsUtil.getRemindTime();
        if (PrefsUtil.isRemindEnabled()) {
            if (time.contains(",")) {
                String[] times = time.split(",");
                String hour = times[0];
                String minutes = times[1];
                // Each part is zero-padded to two digits, so "9,5" becomes "09:05" and "21,30"
                // stays "21:30". A stored value without a comma is shown unchanged. When reminders
                // are disabled, the prompt text is shown instead.
                time = hour.length() <= 1 ? "0" + hour : hour;
                time += ":";
                time += minutes.length() <= 1 ? "0" + minutes : minutes;
            }
            remindTimeText.setText(time);
        } else {
            remindTimeText.setText("开启提醒");
        }
        Random random = new Random();
        int index = random.nextInt(3);
        tipText.setText(tips[index]);
    }

    /**
     * Reloads the avatar and nickname on the main thread when a SearchFilter event is posted,
     * using the same Glide options as setListeners.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SearchFilter userInfo) {
        Glide.with(this).load(UserInfoDefault.getAvatarUrl())
                .apply(new RequestOptions().circleCrop().placeholder(R.drawable.ic_mine_default_icon).error(R.drawable.ic_mine_default_icon)).into(avatar);
        nickname.setText(UserInfoDefault.getNickName2());
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshMessageBadge();
        if (VipHelper.hasAnyVip()) {
            vipActiveLayout.setVisibility(View.VISIBLE);
            vipEntryLayout.setVisibility(View.GONE);
        } else {
            vipEntryLayout.setVisibility(View.VISIBLE);
            vipActiveLayout.setVisibility(View.GONE);
        }
        refreshProductStatus();
        refreshReportCounts();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SortOrder userInfo) {
        // Skips the update when the fragment is not attached or its views are not bound yet.
        // Otherwise it formats the reminder text exactly as setListeners does.
        if (!isAdded() || remindTimeText == null) {
            return;
        }
        String time = PrefsUtil.getRemindTime();
        if (PrefsUtil.isRemindEnabled()) {
            if (time.contains(",")) {
                String[] times = time.split(",");
                String hour = times[0];
                String minutes = times[1];
                time = hour.length() <= 1 ? "0" + hour : hour;
                time += ":";
                time += minutes.length() <= 1 ? "0" + minutes : minutes;
            }
            remindTimeText.setText(time);
        } else {
            remindTimeText.setText("开启提醒");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DownloadSettings userInfo) {
        // A DownloadSettings event only triggers a fresh unread-count check for the badge.
        refreshMessageBadge();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SettingsHolder t) {
        // A SettingsHolder event re-reads product access and expiry dates. It does not refresh the
        // VIP entry and active layouts, which change only in onResume.
        refreshProductStatus();
    }
}

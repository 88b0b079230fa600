// Tests of the shared view helpers and widgets: scroll menus, toast, alert, action sheet, placeholder, wheel,
// switch, the layouts the widgets inflate, the update dialog, the daily remind notification and the download notification.
package widgets;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WidgetsTest {

    FragmentActivity activity() {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        a.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        return a;
    }

    @Test
    public void scrollMenu() {
        FragmentActivity a = activity();
        com.garmetro.ybscrollmenu.widget.YBScrollMenu menu = (com.garmetro.ybscrollmenu.widget.YBScrollMenu)
                new com.garmetro.ybscrollmenu.widget.YBScrollMenu(a, null);
        menu.onFinishInflate();
        a.setContentView(menu, new ViewGroup.LayoutParams(600, 100));
        menu.setTitle(Arrays.asList("A", "B", "C"));
        menu.setAdjustMode(true);
        ViewPager vp = new ViewPager(a);
        vp.setId(View.generateViewId());
        vp.setAdapter(new PagerAdapter() {
            public int getCount() { return 3; }
            public boolean isViewFromObject(View v, Object o) { return v == o; }
            public Object instantiateItem(ViewGroup c, int p) { View v = new View(a); c.addView(v); return v; }
            public void destroyItem(ViewGroup c, int p, Object o) { c.removeView((View) o); }
        });
        ((ViewGroup) menu.getParent()).addView(vp);
        menu.bindViewPager(vp);
        menu.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, vp.getCurrentItem());
        com.garmetro.ccbd.weight.YBScrollMenu m2 = new com.garmetro.ccbd.weight.YBScrollMenu(a, null);
        m2.onFinishInflate();
        m2.setTitle(Arrays.asList("X", "Y"));
        m2.setItem(1);
        m2.setViewPager(null);
    }

    @Test
    public void toast() {
        FragmentActivity a = activity();
        app.util.ToastHelper.createDefault(a).showText("hello");
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(app.util.ToastHelper.currentToast);
        app.util.ToastHelper.createWithModel(a, com.garmetro.ybtoast.YBToast.YBToastModel.MODEL_ADDTO_DIALOG).showIndefinitely("登录中...");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        assertTrue(d.isShowing());
        app.util.ToastHelper.createDefault(a).dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(d.isShowing());
    }

    @Test
    public void lottieAsset() {
        FragmentActivity a = activity();
        com.airbnb.lottie.LottieResult<com.airbnb.lottie.LottieComposition> r = com.airbnb.lottie.LottieCompositionFactory.fromAssetSync(a, "toast_icon_load.json");
        assertNull(String.valueOf(r.getException()), r.getException());
        assertNotNull(r.getValue());
    }

    @Test
    public void alert() {
        FragmentActivity a = activity();
        final int[] hits = new int[2];
        app.core.alert.AlertDialogFragment.AlertBuilder b = new app.core.alert.AlertDialogFragment.AlertBuilder();
        b.setAlertViewListener(new app.core.alert.AlertDialogFragment.AlertViewListener() {
            public void onCancel(com.garmetro.ybalert.AlertView v) { hits[0]++; v.dismiss(); }
            public void onConfirm(com.garmetro.ybalert.AlertView v) { hits[1]++; v.dismiss(); }
        });
        app.core.alert.AlertDialogFragment f = b.build(a, "t", "m", "取消", "确定");
        f.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(f.isAdded());
        assertTrue(f.getDialog().isShowing());
        f.getAlertDialog().confirmButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, hits[1]);
        assertFalse(f.isAdded());
    }

    @Test
    public void sheet() {
        FragmentActivity a = activity();
        final int[] pos = {-1};
        lib.actionsheet.ActionSheetBuilder b = new lib.actionsheet.ActionSheetBuilder();
        b.setItems(lib.actionsheet.ActionSheetItems.fromTitles(new String[]{"a", "b"}));
        lib.actionsheet.ActionSheetItem c = new lib.actionsheet.ActionSheetItem();
        c.applyDefaultStyle(); c.setText("取消");
        b.setCancelItem(c);
        b.setOnItemClickListener(new lib.actionsheet.OnActionSheetClickListener() {
            public void onItemClick(int p, com.garmetro.ybactionsheet.ActionSheetView v) { pos[0] = p; v.dismiss(); }
            public void onCancel(com.garmetro.ybactionsheet.ActionSheetView v) { v.dismiss(); }
        });
        com.garmetro.ybactionsheet.ActionSheetView v = b.build(a);
        v.show();
        ViewGroup root = (ViewGroup) v.findViewById(android.R.id.content);
        LinearLayout ll = (LinearLayout) root.getChildAt(0);
        ll.getChildAt(1).performClick();
        assertEquals(1, pos[0]);
        assertFalse(v.isShowing());
    }

    @Test
    public void placeholder() {
        FragmentActivity a = activity();
        LinearLayout container = new LinearLayout(a);
        a.setContentView(container);
        final int[] retry = {0};
        ui.placeholder.PlaceholderHelper h = new ui.placeholder.PlaceholderHelper(a, container, new ui.placeholder.PlaceholderListener() {
            public void onRetry() { retry[0]++; }
            public void onShow() {}
            public void onDismiss() {}
        });
        h.show(com.garmetro.ybplaceholder.YBPlaceholderPage.YBPlaceholderType.YBPlaceholderTypeLoadFail, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, container.getChildCount());
        h.hide();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void wheelsAndSwitch() {
        FragmentActivity a = activity();
        com.garmetro.ccbd.weight.wheelview.WheelView w = new com.garmetro.ccbd.weight.wheelview.WheelView(a, null);
        w.setAdapter(new app.share.wheel.MinuteWheelAdapter(0, 59, "%02d"));
        w.setCyclic(true);
        w.setCurrentItem(3);
        assertEquals(3, w.getCurrentItem());
        assertEquals("30", new app.share.wheel.MinuteWheelAdapter(0, 59, "%02d").getItem(3));
        assertEquals(6, new app.share.wheel.MinuteWheelAdapter(0, 59, "%02d").getItemsCount());
        com.garmetro.ccbd.weight.SwitchView s = new com.garmetro.ccbd.weight.SwitchView(a, null);
        s.setState(false);
        final boolean[] on = {false};
        s.setOnStateChangedListener(new com.garmetro.ccbd.weight.SwitchView.OnStateChangedListener() {
            public void toggleToOn(View v) { on[0] = true; }
            public void toggleToOff(View v) { }
        });
        s.performClick();
        assertTrue(on[0]);
    }

    @Test
    public void layouts() {
        FragmentActivity a = activity();
        android.view.LayoutInflater inf = android.view.LayoutInflater.from(a);
        int[] ids = {com.garmetro.ccbd.R.layout.dialog_share, com.garmetro.ccbd.R.layout.tiku_common_dialog_update,
                com.garmetro.ccbd.R.layout.ad_banner, com.garmetro.ccbd.R.layout.ad_layout_home_banner_item,
                com.garmetro.ccbd.R.layout.widget_dialog_list, com.garmetro.ccbd.R.layout.widget_dialog_simple,
                com.garmetro.ccbd.R.layout.yb_toast_default_layout, com.garmetro.ccbd.R.layout.tiku_common_compat_toast,
                com.garmetro.ccbd.R.layout.item_share_extra, com.garmetro.ccbd.R.layout.view_scrollmenu, com.garmetro.ccbd.R.layout.layout_tip,
                com.garmetro.ccbd.R.layout.ybdownloadnotification_layout_download_notification};
        for (int id : ids) assertNotNull(inf.inflate(id, new FrameLayout(a), false));
        com.garmetro.tips.FloatView fv = new com.garmetro.tips.FloatView(new FrameLayout(a));
        com.garmetro.ccbd.weight.NewColorArcProgressBar bar = new com.garmetro.ccbd.weight.NewColorArcProgressBar(a, null);
        bar.setCurrentValues(80);
        new app.share.CompatToast(a);
    }

    @Test
    public void updateDialogAndRemindAndDownload() {
        FragmentActivity a = activity();
        app.share.UpdateDialogHolder h = new app.share.UpdateDialogHolder(a);
        h.applyUpdateType(com.garmetro.ccbd.util.HotUpdateUtils.YBTiKuUpdateDataBaseType.YB_TIKU_UPDATEDATABASE_TYPE_NONE);
        h.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(h.dialog.getDialog().isShowing());
        h.confirmButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(h.dialog.isAdded());

        android.content.Intent i = new android.content.Intent("com.garmetro.ccbd.REMIND_ALARM");
        new com.garmetro.ccbd.remind.receiver.RemindReceiver().onReceive(a, i);
        android.app.NotificationManager nm = (android.app.NotificationManager) a.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).size());

        final int[] clicks = {0};
        com.garmetro.ybdownloadnotificationutil.DownloadNotification dn = new com.garmetro.ybdownloadnotificationutil.DownloadNotification(a, "下载", "a.apk", com.garmetro.ccbd.R.mipmap.download, 7, new app.common.download.DownloadController() {
            public void onNotificationClick() { clicks[0]++; }
        });
        dn.updateProgress(50);
        dn.updateSizeProgress(1024 * 1024, 2 * 1024 * 1024);
        dn.showComplete();
        a.sendBroadcast(new android.content.Intent("DOWNLOAD_BTOAD_ACTION"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, clicks[0]);
    }
}

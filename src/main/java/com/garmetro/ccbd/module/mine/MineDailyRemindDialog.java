/*
 * A bottom sheet for picking a daily reminder time on hour and minute wheels and for turning the
 * reminder on or off, plus static helpers that schedule and cancel the repeating alarm broadcast
 * to RemindReceiver. newInstance puts the current hour and minute into the arguments.
 * onViewCreated turns those into wheel positions, and onClick turns positions back into a time,
 * reschedules the alarm, saves the time and enabled flag through PrefsUtil and posts a SortOrder
 * event. An hour position i means hour i+6, and a minute position j means minute j*10.
 */
package com.garmetro.ccbd.module.mine;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.garmetro.ccbd.R;
import com.garmetro.ccbd.remind.receiver.RemindReceiver;
import com.garmetro.ccbd.weight.wheelview.WheelView;

import app.event.SortOrder;
import app.util.ToastHelper;
import app.util.DensityUtil;
import app.util.PrefsUtil;
import app.share.wheel.MinuteWheelAdapter;
import app.share.wheel.NumericWheelAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class MineDailyRemindDialog extends DialogFragment implements View.OnClickListener
{
    public WheelView hourWheel;
    public WheelView minuteWheel;

    /**
     * Cancels whatever alarm is registered for the intent that getRemindPendingIntent builds.
     */
    public static void cancelAlarm(Context context, AlarmManager alarmManager)
    {
        alarmManager.cancel(getRemindPendingIntent(context));
    }

    /**
     * Built with the same receiver, action and request code 0 on every call, so the intent used to
     * cancel matches the one used to schedule; recent Android versions require a mutability flag
     * such as FLAG_IMMUTABLE.
     */
    public static PendingIntent getRemindPendingIntent(Context context)
    {
        Intent intent = new Intent(context, RemindReceiver.class);
        intent.setAction("com.garmetro.ccbd.REMIND_ALARM");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return pendingIntent;
    }

    /**
     * Arguments carry real clock values, not wheel positions; onViewCreated does the conversion.
     */
    public static MineDailyRemindDialog newInstance(int hour, int minute)
    {
        Bundle args = new Bundle();
        args.putInt("hour", hour);
        args.putInt("minute", minute);
        MineDailyRemindDialog fragment = new MineDailyRemindDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public static void scheduleDailyAlarm(Context context, int hour, int minute, AlarmManager alarmManager)
    {
        // The zone is set after the current instant, so the hour and minute fields below are read
        // in GMT+8 whatever the device zone is.
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        long currentTime = System.currentTimeMillis();
        calendar.setTimeInMillis(currentTime);
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Example: at 20:15 GMT+8 with 9:30 requested, today's 09:30 is already past, so the first
        // alarm moves to 09:30 tomorrow; at 08:00 it stays today.
        if (currentTime > calendar.getTimeInMillis())
        {
            // 如果当前时间大于设置的时间，那么就从第二天的设定时间开始
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        // The inexact variant lets the system shift delivery somewhat; each later delivery is
        // about one day apart.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY,
                getRemindPendingIntent(context));
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tv_off:
                // 关闭每日提醒
                AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
                MineDailyRemindDialog.cancelAlarm(getContext(), alarmManager);
                PrefsUtil.setRemindEnabled(false);
                EventBus.getDefault().post(new SortOrder());
                break;
            case R.id.tv_on:
                // 设置开启每日提醒的时间
                AlarmManager am = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
                // Cancels first so the new time replaces any earlier schedule instead of adding a
                // second alarm.
                MineDailyRemindDialog.cancelAlarm(getContext(), am);

                int hour = hourWheel.getCurrentItem() + 6; // 0--基础的时间是6点
                int minute = minuteWheel.getCurrentItem(); // 乘上10=实际时间

                // Example: hour position 3 and minute position 3 give 9 and 30, so the alarm is
                // set for 09:30 and "9,30" is saved.
                MineDailyRemindDialog.scheduleDailyAlarm(getContext(), hour, minute * 10, am);
                // The time is saved as "hour,minute" with minutes already multiplied by 10.
                PrefsUtil.setRemindTime(hour + "," + minute * 10);
                PrefsUtil.setRemindEnabled(true);
                ToastHelper.createDefault(getContext()).showText("设置成功");
                EventBus.getDefault().post(new SortOrder());
                break;
        }
        // Runs for all three buttons; tv_cancel has no case, so it only dismisses. The state-loss
        // variant avoids an exception if the host has already saved its state.
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // A frameless style, so the root view's own rounded background is what shows.
        setStyle(STYLE_NO_FRAME, R.style.dialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Anchors the window to the bottom edge of the screen.
        lp.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true); //外部点击取消
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View root = inflater.inflate(R.layout.dialog_mine_remind, container, false);
        // Sets the minimum width to the full screen width so the sheet spans edge to edge.
        root.setMinimumWidth(getActivity().getResources().getDisplayMetrics().widthPixels);
        float radius = DensityUtil.dpToPx(getContext(), 10f);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setGradientType(GradientDrawable.RECTANGLE);
        // The radii go in x,y pairs clockwise from top-left, so only the two top corners are
        // rounded by 10dp and the bottom corners, which meet the screen edge, stay square.
        gradientDrawable.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        gradientDrawable.setColor(getActivity().getResources().getColor(R.color.white_normal));
        // On platforms older than this check, a plain white colour is used instead of the rounded
        // drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            root.setBackground(gradientDrawable);
        }
        else
        {
            root.setBackgroundColor(getActivity().getResources().getColor(R.color.white_normal));
        }
        return root;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null)
        {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // The window exists by onStart, so its width is forced here to the full screen width,
            // with a wrap-content height.
            dialog.getWindow().setLayout(metrics.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        hourWheel = (WheelView) view.findViewById(R.id.wheel_hour);
        // The 6 passed here matches the offset of 6 used to turn positions into hours in onClick
        // and back in onViewCreated.
        NumericWheelAdapter hourWheelAdapter = new NumericWheelAdapter(6, 22, "%02d");
        hourWheel.setAdapter(hourWheelAdapter);

        hourWheel.setVisibleItems(5);
        hourWheel.setItemTextSize(23);
        minuteWheel = (WheelView) view.findViewById(R.id.wheel_minute);
        MinuteWheelAdapter monthWheelAdapter = new MinuteWheelAdapter(0, 59, "%02d");
        minuteWheel.setAdapter(monthWheelAdapter);
        minuteWheel.setVisibleItems(5);
        minuteWheel.setItemTextSize(23);
        // Cyclic, so scrolling past the last minute entry wraps back to the first.
        minuteWheel.setCyclic(true);

        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tvOff = (TextView) view.findViewById(R.id.tv_off);
        TextView tvOn = (TextView) view.findViewById(R.id.tv_on);
        tvCancel.setOnClickListener(this);
        tvOff.setOnClickListener(this);
        tvOn.setOnClickListener(this);

        Bundle bundle = getArguments();
        if (bundle != null)
        {
            int hour = bundle.getInt("hour");
            int minute = bundle.getInt("minute");
            // Inverse of onClick: 21:30 becomes positions 15 and 3. Minutes are divided with
            // integer division, so 45 becomes position 4 and is saved as 40 if the user confirms.
            hourWheel.setCurrentItem(hour - 6);
            minuteWheel.setCurrentItem(minute / 10);
        }
    }


}

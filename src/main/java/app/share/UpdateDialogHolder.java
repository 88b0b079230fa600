/*
 * Builds and drives a dialog that takes the user through a database update. The constructor
 * inflates the layout, wraps it in an AlertDialogFragment and binds the buttons. Callers then set
 * dataBaseName and contentText, call applyUpdateType for each stage and call show. The stored
 * updateType decides what each button click does, and the chosen actions reach the caller only
 * through UpdateActionListener.
 */
package app.share;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.storage.ExamDbManager;
import app.util.DensityUtil;

import com.garmetro.ccbd.R;
import com.garmetro.ccbd.common.Variable;
import com.garmetro.ccbd.util.HotUpdateUtils;
import com.garmetro.ccbd.weight.AutoLineSpacingTextView;

import app.core.alert.AlertDialogFragment;

public class UpdateDialogHolder {

    public AutoLineSpacingTextView contentView;

    /**
     * Used as the title in the FINISH, UPDATE and UPDATING stages, with a suffix added in two of
     * them, so it must be set before applyUpdateType.
     */
    public String dataBaseName;
    public UpdateActionListener listener;

    public ImageView expandIcon;
    public TextView confirmButton;
    public Context context;
    public TextView upgradeHintView;
    public AlertDialogFragment dialog;
    /**
     * Current stage: it starts as NONE, is replaced on each applyUpdateType call and is read by
     * both click handlers.
     */
    public HotUpdateUtils.YBTiKuUpdateDataBaseType updateType = HotUpdateUtils.YBTiKuUpdateDataBaseType.YB_TIKU_UPDATEDATABASE_TYPE_NONE;
    public AutoLineSpacingTextView finishInfoView;
    public AutoLineSpacingTextView extraInfoView;
    public View finishLayout;
    public View cancelButton;
    public ProgressBar progressBar;
    public TextView statusText;
    public View progressLayout;
    public TextView titleView;
    public View hintLayout;
    public View rootView;
    /**
     * Body text shown in the UPDATE stage.
     */
    public String contentText;
    public TextView actionView;
    /**
     * The confirm button's original colours, captured before UPDATING greys the button so that
     * FINISH can restore them.
     */
    private ColorStateList confirmTextColors;

    public UpdateDialogHolder(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.tiku_common_dialog_update, null);
        AlertDialogFragment.AlertBuilder builder = new AlertDialogFragment.AlertBuilder();
        builder.setContentView(rootView);
        builder.setDimAmount(0.5f);
        builder.setCornerRadius(8f);
        builder.setCancelable(true);
        // The dialog is built once here and reused across stage changes.
        dialog = builder.build(this.context);

        confirmButton = rootView.findViewById(R.id.tv_confirm);
        confirmTextColors = confirmButton.getTextColors();
        titleView = rootView.findViewById(R.id.title);
        contentView = rootView.findViewById(R.id.tv_content);
        progressBar = rootView.findViewById(R.id.progressBar);
        statusText = rootView.findViewById(R.id.tv_status_info);
        hintLayout = rootView.findViewById(R.id.layout_top_hint);
        progressLayout = rootView.findViewById(R.id.layout_progress);
        finishLayout = rootView.findViewById(R.id.layout_finish);
        finishInfoView = rootView.findViewById(R.id.tv_finish_info);
        extraInfoView = rootView.findViewById(R.id.tv_finish_info2);
        actionView = rootView.findViewById(R.id.tv_action);
        upgradeHintView = rootView.findViewById(R.id.message);
        cancelButton = rootView.findViewById(R.id.tv_cancel);
        expandIcon = rootView.findViewById(R.id.iv_expand);

        contentView.setTextSizeWithLineHeight(15, 28);
        finishInfoView.setTextSizeWithLineHeight(15, 28);
        extraInfoView.setTextSizeWithLineHeight(15, 28);
        // Lets long content scroll inside its view.
        contentView.setMovementMethod(new ScrollingMovementMethod());
        bindListeners();
    }

    public void bindListeners() {
        contentView.setKeyListener(null);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons do nothing while an update is running, so these buttons cannot
                // close the dialog mid-update.
                if (updateType == HotUpdateUtils.YBTiKuUpdateDataBaseType.YB_TIKU_UPDATEDATABASE_TYPE_UPDATING) {
                    return;
                }
                if (updateType == HotUpdateUtils.YBTiKuUpdateDataBaseType.YB_TIKU_UPDATEDATABASE_TYPE_FINISH ||
                        updateType == HotUpdateUtils.YBTiKuUpdateDataBaseType.YB_TIKU_UPDATEDATABASE_TYPE_NONE) {
                    // Any failure to dismiss is ignored.
                    try {
                        dialog.getAlertDialog().dismiss();
                    } catch (Exception e) {
                    }
                } else if (listener != null) {
                    if (updateType == HotUpdateUtils.YBTiKuUpdateDataBaseType.YB_TIKU_UPDATEDATABASE_TYPE_UPDATEAPP) {
                        listener.onAction(HotUpdateUtils.YBTiKuUpdateDataBaseType.YB_TIKU_UPDATEDATABASE_TYPE_UPDATEAPP);
                    } else {
                        listener.onAction(HotUpdateUtils.YBTiKuUpdateDataBaseType.YB_TIKU_UPDATEDATABASE_TYPE_EVENT_UPDATE);
                    }
                }

            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (updateType == HotUpdateUtils.YBTiKuUpdateDataBaseType.YB_TIKU_UPDATEDATABASE_TYPE_UPDATING) {
                    return;
                }
                // Cancel closes the dialog first and then reports EVENT_CANCEL, so the listener
                // sees it already dismissed.
                try {
                    dialog.getAlertDialog().dismiss();
                } catch (Exception e) {

                }
                if (listener != null) {
                    listener.onAction(HotUpdateUtils.YBTiKuUpdateDataBaseType.YB_TIKU_UPDATEDATABASE_TYPE_EVENT_CANCEL);
                }
            }
        });
    }

    public void show() {
        dialog.show();
        // Posted so it runs after the dialog has attached its views. It then zeroes the side
        // margins of the dialog's content layout so the content is no longer inset on the sides.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) dialog.getAlertDialog().contentLayout.getLayoutParams();//取控件当前的布局参数
                    param.leftMargin = 0;
                    param.rightMargin = 0;
                    dialog.getAlertDialog().contentLayout.setLayoutParams(param);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Switches the views to one stage of the update, such as UPDATE, UPDATING or FINISH. Values
     * with no case here, such as the event types, are stored but change no views.
     */
    public void applyUpdateType(HotUpdateUtils.YBTiKuUpdateDataBaseType type) {
        updateType = type;
        switch (type) {
            case YB_TIKU_UPDATEDATABASE_TYPE_NONE:
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
                // With the hint area gone, NONE gives the title its own 24 dp top margin.
                layoutParams.topMargin = DensityUtil.dp2px(context, 24);
                titleView.setLayoutParams(layoutParams);
                hintLayout.setVisibility(View.GONE);
                progressLayout.setVisibility(View.GONE);
                finishLayout.setVisibility(View.GONE);
                actionView.setVisibility(View.VISIBLE);
                confirmButton.setText("确定");
                break;
            case YB_TIKU_UPDATEDATABASE_TYPE_FINISH:
                confirmButton.setText("确定");
                confirmButton.setTextColor(confirmTextColors);
                titleView.setText(dataBaseName + "完成");
                hintLayout.setVisibility(View.GONE);
                progressLayout.setVisibility(View.GONE);
                finishLayout.setVisibility(View.VISIBLE);
                confirmButton.setText("确定");
                // Counts base questions for the current subject; a count of 1200 gives a line of
                // the subject's chineseName followed by "：1200题".
                int baseTopicCount = ExamDbManager.getInstance().countBase(Variable.getSubjectType().name);
                String finishInfo = Variable.getSubjectType().chineseName + "：" + baseTopicCount + "题";
                finishInfoView.setText(finishInfo);
                extraInfoView.setText("");
                break;
            case YB_TIKU_UPDATEDATABASE_TYPE_UPDATE:
                titleView.setText(dataBaseName);
                contentView.setText(contentText);
                // Line count is only known after layout, hence the post. More than three lines
                // shows the expand icon: four lines show it and three hide it.
                contentView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (contentView.getLineCount() > 3) {

                            expandIcon.setVisibility(View.VISIBLE);
                        } else {
                            expandIcon.setVisibility(View.GONE);
                        }
                    }
                });
                break;
            case YB_TIKU_UPDATEDATABASE_TYPE_UPDATING:
                // Only the maximum is set here; the progress value itself is not updated in this
                // class.
                progressBar.setMax(100);
                hintLayout.setVisibility(View.GONE);
                progressLayout.setVisibility(View.VISIBLE);
                titleView.setText(dataBaseName + "中");
                confirmButton.setText("更新中，请稍后...");
                // Greys the confirm text; FINISH puts back the saved colours.
                confirmButton.setTextColor(Color.parseColor("#999ea8"));
                break;
            case YB_TIKU_UPDATEDATABASE_TYPE_UPDATEAPP:
                upgradeHintView.setText("请将APP升级到最新版本");
                break;
        }
    }

    /**
     * Receives UPDATEAPP or EVENT_UPDATE from the confirm button and EVENT_CANCEL from the cancel
     * button.
     */
    public interface UpdateActionListener {
        void onAction(HotUpdateUtils.YBTiKuUpdateDataBaseType event);
    }
}

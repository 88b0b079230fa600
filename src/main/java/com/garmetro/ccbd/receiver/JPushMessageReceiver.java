/*
 * Receives JPush callbacks and turns them into app actions. After the tag operation with sequence
 * 20000 succeeds and a user is logged in, it checks whether tag SQH_0 is bound to this device; the
 * answer to that check (sequence 10000) deletes the tag under sequence 10001, so the sequence
 * numbers chain the calls. Opened notifications relaunch WelcomeActivity with their extras.
 * Arrived notifications, and custom messages with a type field, go to AppUtils.handlePushMessage.
 * A logoff message for the current user shows its text and clears user data, and one carrying
 * executeAction is parsed as an intent URI and routed through SchemeRouter.
 */
package com.garmetro.ccbd.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

import com.garmetro.ccbd.common.LogoffBean;
import com.garmetro.ccbd.module.welcome.WelcomeActivity;
import com.garmetro.ccbd.util.UserInfoDefault;

import app.util.AppUtils;
import app.util.JsonUtils;
import app.util.SchemeRouter;
import app.util.StringUtils;
import app.util.TaskRunner;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushMessageReceiver extends cn.jpush.android.service.JPushMessageReceiver {

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
        if (jPushMessage == null || context == null)
            return;
        // Only the result of sequence 20000 is acted on; results for any other sequence fall
        // through with no effect.
        int sequence = jPushMessage.getSequence();
        if (20000 == sequence) {
            if (jPushMessage.getErrorCode() == 0) {
                //极光推送设置标签成功后，检查当前用户设置的标签
                if (UserInfoDefault.isLoggedIn()){
                    // Sequence 10000 is what onCheckTagOperatorResult matches, so its answer is
                    // tied to this check.
                    JPushInterface.checkTagBindState(context,10000, "SQH_0");
                }
            }
        }
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
        int sequence = jPushMessage.getSequence();
        // Only the answer to the check issued with sequence 10000 can reach the delete.
        if (10000 == sequence) {
            if (jPushMessage.getErrorCode() == 0) {
                //检测tag状态成功，如果标签存在并且与当前设备关联了，就应该将其删除
                if (jPushMessage.getTagCheckStateResult()){
                    // The delete sits inside the try, so a JSONException while filling jData skips
                    // it.
                    try {
                        JSONObject jData = new JSONObject();
                        jData.put("SQH", UserInfoDefault.getSqh());
                        jData.put("tag", "SQH_0");
                        Set<String> tagSet = new HashSet<>();
                        tagSet.add("SQH_0");
                        // The one-element set removes only SQH_0; no callback in this class
                        // matches sequence 10001.
                        JPushInterface.deleteTags(context,10001, tagSet);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        if (notificationMessage == null) {
            return;
        }
        // Every opened notification goes through WelcomeActivity, with the raw extras string
        // passed on under the JPush extra key.
        Intent notificationIntent = new Intent(context, WelcomeActivity.class);
        notificationIntent.putExtra("cn.jpush.android.EXTRA", notificationMessage.notificationExtras);
        // NEW_TASK is needed to start an activity from a receiver context, and CLEAR_TOP drops any
        // activities above an existing WelcomeActivity in the task.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(notificationIntent);
    }

    // 处理通知
    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        if (null == notificationMessage) {
            return;
        }
        String extras = notificationMessage.notificationExtras;
        // Notifications with null or empty extras get no handling here.
        if (TextUtils.isEmpty(extras)) {
            return;
        }
        try{
            // The JSON is parsed only to test for a type key. The original string, not the parsed
            // object, is passed on, and malformed JSON is caught and printed.
            JSONObject jsonObject = new JSONObject(extras);
            if (jsonObject.has("type"))
                AppUtils.handlePushMessage(extras, notificationMessage.notificationTitle, notificationMessage.notificationContent);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        if (customMessage == null) {
            return;
        }
        // The content type is compared without regard to case, so LOGOFF takes this path too.
        if ("logoff".equalsIgnoreCase(customMessage.contentType)) {
            try {
                final LogoffBean logoffBean = (LogoffBean) JsonUtils.fromJsonToObject(customMessage.extra, LogoffBean.class);
                if (logoffBean != null) {
                    String sqh = logoffBean.getSqh();
                    final String content = logoffBean.getContent();
                    // An empty sqh or an sqh of 0 names no user, so the message is dropped.
                    if (StringUtils.isEmpty(sqh) || sqh.equals("0")) {
                        return;
                    }
                    // Only the device whose stored sqh matches, ignoring case, is logged off; for
                    // example, sqh abc matches a stored ABC.
                    if (sqh.equalsIgnoreCase(UserInfoDefault.getSqh())) {
                        // The alert is shown before user data is cleared, and both are posted
                        // through TaskRunner.
                        TaskRunner.post(new Runnable() {
                            @Override
                            public void run() {
                                AppUtils.showAlert(AppUtils.getTopActivity(), content);
                                AppUtils.clearUserData();
                            }
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            String extras = customMessage.extra;
            if (TextUtils.isEmpty(extras)) {
                return;
            }
            try{
                JSONObject jsonObject = new JSONObject(extras);
                // executeAction wins. A message with both executeAction and type is only routed
                // and never reaches handlePushMessage.
                if (jsonObject.has("executeAction")) {
                    Intent intent = Intent.parseUri(JsonUtils.getOptStringField(jsonObject,"executeAction"), Intent.URI_INTENT_SCHEME);
                    // URIs that parse to an intent without data are dropped.
                    if (intent != null && intent.getData() != null) {
                        // Clearing the component and selector leaves resolution to the data URI.
                        // Masking the grant flags stops the pushed intent from carrying read,
                        // write, persistable or prefix URI permissions.
                        intent.setComponent(null);
                        intent.setSelector(null);
                        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                        // Dispatches from the top activity when there is one, otherwise from the
                        // receiver context.
                        SchemeRouter.dispatchIntent(AppUtils.getTopActivity() != null ? AppUtils.getTopActivity() : context, intent);
                    }
                } else if (jsonObject.has("type")) {
                    AppUtils.handlePushMessage(extras, customMessage.title, customMessage.message);
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        super.onCommandResult(context, cmdMessage);
    }
}

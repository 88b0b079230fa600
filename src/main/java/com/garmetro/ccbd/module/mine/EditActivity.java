/*
 * Edits one user-profile field whose server key and starting value arrive as the intent extras
 * extra_type and extra_value, then posts the new value to the profile-change endpoint. onCreate
 * reads the extras, then initViews, bindListeners and initValue run in that order. save validates
 * the text and then sends the SQH id with the edited field. On a successful reply it stores the
 * returned user info, caches the raw JSON, posts a SearchFilter event and finishes. A NickName
 * that looks like a masked phone number can neither be kept by backing out nor saved.
 */
package com.garmetro.ccbd.module.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.garmetro.ccbd.R;
import com.garmetro.ccbd.common.UserInfo;
import com.garmetro.ccbd.global.BaseActivity;
import com.garmetro.ccbd.http.NetException;
import com.garmetro.ccbd.util.KeyboardUtils;
import com.garmetro.ccbd.util.UserInfoDefault;
import com.garmetro.ybtoast.YBToast;

import app.event.SearchFilter;
import app.http.ApiRequests;
import app.http.JsonObserver;
import app.storage.ExamDbManager;
import app.util.JsonUtils;
import app.util.StatusBarUtil;
import app.util.StringUtils;
import app.util.ToastHelper;

import org.greenrobot.eventbus.EventBus;

import java.net.ConnectException;
import java.util.LinkedHashMap;

public class EditActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Each view field is null until initViews assigns it, so any code that touches them must run
     * after initViews.
     */
    public ImageView back_iv, clear_iv;
    public EditText editText;
    public TextView save_tv;
    /**
     * editType is used both as the request parameter key and for the NickName checks; editValue is
     * the starting text used to spot an unchanged save.
     */
    public String editType, editValue;

    /**
     * Matches 11-character strings containing four asterisks in a row; for example, "123****5678"
     * has length 11 and contains the run, so it returns true.
     */
    public static boolean isMaskedPhone(String s) {
        return s != null && s.length() == 11 && s.contains("****");
    }

    @Override
    public void onBackPressed() {
        // A nickname that is still a masked phone number must be replaced before leaving
        if ("NickName".equals(editType) && isMaskedPhone(editValue)) {
            // The back icon's click also routes here, so with a masked NickName neither the system
            // back press nor the icon leaves the screen.
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infor_edit);
        StatusBarUtil.setStatusBarColor(this, R.color.myTpolBarColor, true);
        Bundle intent = getIntent().getExtras();
        if (intent != null) {
            editType = intent.getString("extra_type");
            editValue = intent.getString("extra_value");
        }
        // bindListeners must run before initValue so that the watcher sees initValue's setText and
        // shows the clear icon for prefilled text.
        initViews();
        bindListeners();
        initValue();
    }

    public void initValue() {
        if (!TextUtils.isEmpty(editValue)) {
            editText.setText(editValue);
            // This puts the cursor after the prefilled text; if the value is a masked phone, the
            // text is cleared on the next lines.
            editText.setSelection(editText.getText().length());
            if (isMaskedPhone(editValue)) {
                // Hiding the back icon and emptying the field leaves save with a new valid value
                // as the only way forward.
                back_iv.setVisibility(View.GONE);
                editText.setText("");
            }
        }
    }

    public void bindListeners() {
        back_iv.setOnClickListener(this);
        clear_iv.setOnClickListener(this);
        save_tv.setOnClickListener(this);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!"".equals(editText.getText().toString())) {
                    clear_iv.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the clear icon's layout space, so the field
                    // does not shift as text appears and disappears.
                    clear_iv.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.details_back_iv:
                onBackPressed();
                break;
            case R.id.clear_iv:
                editText.setText("");
                editText.requestFocus();
                BaseActivity.showKeyboard(editText);
                break;
            case R.id.save_tv:
                save();
                break;
        }
    }

    public final void save() {
        KeyboardUtils.hideSoftInput(editText);
        String msg = editText.getText().toString();
        // Checks run in order (empty, longer than 15 UTF-16 chars, masked-phone NickName); each
        // failure shows a toast, refocuses the field and stops.
        if (StringUtils.isEmpty(msg)) {
            ToastHelper.createDefault(context).showText("没有输入" + ("NickName".equals(editType) ? "昵称" : "真实姓名") + "请重新填写");
            editText.requestFocus();
            BaseActivity.showKeyboard(editText);
            return;
        }
        if (msg.length() > 15) {
            ToastHelper.createDefault(context).showText(("NickName".equals(editType) ? "昵称" : "真实姓名") + "长度不超过15个字符");
            editText.requestFocus();
            BaseActivity.showKeyboard(editText);
            return;
        }
        if ("NickName".equals(editType) && isMaskedPhone(msg)) {
            ToastHelper.createDefault(context).showText("输入的昵称无效，请重新输入");
            editText.requestFocus();
            BaseActivity.showKeyboard(editText);
            return;
        }
        // An unchanged non-empty value skips the request and goes through onBackPressed.
        if (!TextUtils.isEmpty(editValue) && (msg.equals(editValue))) {
            onBackPressed();
            return;
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("SQH", UserInfoDefault.getSqh());
        // The extra_type string becomes the parameter name, so it must match the server's field
        // name.
        params.put(editType, msg);
        ToastHelper.createWithModel(this, YBToast.YBToastModel.MODEL_ADDTO_DIALOG).showIndefinitely("正在保存...");
        ApiRequests.postWithParams("https://auth.service.example/api/chguserinfo", params, true, new JsonObserver() {
            @Override
            public void handleResult(JsonObject result) {
                ToastHelper.createDefault(context).dismiss();
                if (JsonUtils.isResultSuccess(result)) {
                    UserInfo userInfo = (UserInfo) JsonUtils.fromJsonToObject(result.get("data").toString(), UserInfo.class);
                    // The cache, the event and finishing the screen all depend on a successful
                    // result whose data field parses to a UserInfo.
                    if (userInfo != null) {
                        UserInfoDefault.setUserInfo(userInfo);
                        ExamDbManager.getInstance().putJsonValue("user_jsonInfo_sqh_" + UserInfoDefault.getSqh(), result);
                        EventBus.getDefault().post(new SearchFilter());
                        finishWithAnim();
                    }
                }
                // The resume toast shows after any reply, success included, and falls back to a
                // generic failure text when resume is empty.
                String resume = JsonUtils.getStringField(result, "resume");
                if (StringUtils.isEmpty(resume)) {
                    resume = "用户信息更新失败，请稍后再试";
                }
                ToastHelper.createDefault(context).showText(resume);
            }

            @Override
            public void handleError(Throwable e) {
                ToastHelper.createDefault(context).dismiss();
                // NetException and ConnectException get a network-specific message; any other
                // error gets the generic one.
                if (e instanceof NetException || e instanceof ConnectException) {
                    ToastHelper.createDefault(context).showText("当前网络似乎出了点问题，更新未成功");
                } else {
                    ToastHelper.createDefault(getApplicationContext()).showText("用户信息更新失败，请稍后再试");
                }
            }
        });
    }

    public void initViews() {
        back_iv = (ImageView) findViewById(R.id.details_back_iv);
        editText = findViewById(R.id.edit);
        clear_iv = (ImageView) findViewById(R.id.clear_iv);
        save_tv = findViewById(R.id.save_tv);
        // The soft keyboard opens as soon as the views are bound, so the field is ready for input.
        KeyboardUtils.showSoftInput(editText);
    }
}

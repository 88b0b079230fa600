/*
 * Fetches the app-wide configuration from the server, stores it in the static
 * AppConfig.APP_CONFIG105 and caches it in ExamDbManager under the key app_global_config_jsonInfo.
 * On a network failure or a response without data, the cached copy is read back instead. A
 * successful load also compares the config's userLogoff value with the current user's value and
 * posts a ThemeSettings event on the EventBus when they match. The caller's LoadCallback is run
 * from onComplete.
 */
package app.config;

import com.google.gson.Gson;
import com.garmetro.ccbd.config.AppConfig;
import com.garmetro.ccbd.config.AppConfigBean;
import com.garmetro.ccbd.http.bean.HttpResponse;
import com.garmetro.ccbd.util.UserInfoDefault;

import app.event.ThemeSettings;
import app.http.ApiRequests;
import app.http.ResultCallback;
import app.storage.ExamDbManager;
import app.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

public class ConfigLoader {

    public interface LoadCallback {
        void onFinish();
    }

    public static void load(final LoadCallback callback) {
        ApiRequests.getAppConfigData(new ResultCallback<AppConfigBean.DataBean>() {
            @Override
            public void onFailure(Throwable t) {
                // Network failure: reuse the copy saved by an earlier successful load under the
                // same key.
                AppConfig.APP_CONFIG105 = (AppConfigBean) ExamDbManager.getInstance().getObjectByClass("app_global_config_jsonInfo", null, AppConfigBean.class);
            }

            @Override
            public void onSuccess(HttpResponse<AppConfigBean.DataBean> response) {
                if (response != null && response.data != null) {
                    if (response != null && "success".equals(response.result)) {
                        // A Gson round trip turns the response wrapper into an AppConfigBean,
                        // matching fields by their JSON names.
                        String json = new Gson().toJson(response);
                        AppConfigBean bean = new Gson().fromJson(json, AppConfigBean.class);
                        if (bean != null && bean.getData() != null) {
                            AppConfig.APP_CONFIG105 = bean;
                            ExamDbManager.getInstance().putJsonValue("app_global_config_jsonInfo", bean);
                        }
                        String userLogoff = AppConfig.APP_CONFIG105.getData().getUserLogoff();
                        // A blank value or "0" is skipped; any other value is compared
                        // case-insensitively with UserInfoDefault.getSqh().
                        if (!StringUtils.isEmpty(userLogoff) && !userLogoff.equals("0")) {
                            if (userLogoff.equalsIgnoreCase(UserInfoDefault.getSqh())) {
                                EventBus.getDefault().post(new ThemeSettings());
                            }
                        }
                    }
                } else {
                    AppConfig.APP_CONFIG105 = (AppConfigBean) ExamDbManager.getInstance().getObjectByClass("app_global_config_jsonInfo", null, AppConfigBean.class);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }
}

/*
 * Progress events of the tag-setting flow: for each channel, a start event, then success or error
 * for getting the registration id, and for the vendor channel a tag-upload start and its result.
 */
package com.garmetro.push.core.api;

/**
 * 设置标签回调接口
 *
 */
public interface YBPushSetThirdTagCallback {

    void onGetThirdRegId(String platform);//开始获取第三方推送的regId

    void onGetThirdRegIdSuccess(String platform, String thirdRegId);

    void onGetThirdRegIdError(String platform);

    void onGetJPushRegId(String platform); //开始获取极光的regId

    void onGetJPushRegIdSuccess(String platform, String jPushRegId);

    void onGetJPushRegIdError(String platform);

    void onSetThirdTag(String platform);

    void onSetThirdTagSuccess(String platform, String data);

    void onSetThirdTagError(String platform, String errorMsg);


}

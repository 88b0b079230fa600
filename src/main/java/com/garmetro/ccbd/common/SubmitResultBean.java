package com.garmetro.ccbd.common;

import androidx.annotation.Keep;

/**
 * 反馈提交的结果
 */
@Keep
public class SubmitResultBean {
}

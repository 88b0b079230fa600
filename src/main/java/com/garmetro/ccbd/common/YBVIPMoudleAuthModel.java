/*
 * Plain holder of two public flags, both false until set.
 */
package com.garmetro.ccbd.common;

/**
 * 会员模块的使用权限
 */
public class YBVIPMoudleAuthModel {
    public boolean allowUse;
    public boolean overLimit;
}

package app.event;

/**
 * 设置
 */
public class SettingsHolder {

}

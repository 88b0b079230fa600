/*
 * Holds four string header values: app, security key, timestamp and token. Each is reachable as a
 * public field and through a plain getter and setter.
 */
package com.garmetro.ccbd.http.bean;

import androidx.annotation.Keep;

@Keep
public class HttpHeadBean {
    public String _app;
    public String _secKey;
    public String _timestamp;
    public String _token;

    public String get_app() {
        return _app;
    }

    public String get_secKey() {
        return _secKey;
    }

    public String get_timestamp() {
        return _timestamp;
    }

    public String get_token() {
        return _token;
    }

    public void set_app(String _app) {
        this._app = _app;
    }

    public void set_secKey(String _secKey) {
        this._secKey = _secKey;
    }

    public void set_timestamp(String _timestamp) {
        this._timestamp = _timestamp;
    }

    public void set_token(String _token) {
        this._token = _token;
    }
}

package com.garmetro.ccbd.module.common;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.garmetro.ccbd.AppTestSupport;
import com.garmetro.ccbd.module.common.slide.SlideImageActivity;
import com.garmetro.ccbd.module.common.slide.SlideImageMiniActivity;
import com.garmetro.ccbd.module.welcome.WelcomeActivity;
import com.garmetro.ccbd.util.UserInfoDefault;
import com.garmetro.ccbd.zxing.MipcaActivityCapture;
import com.garmetro.ccbd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.storage.ExamDbManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J15: in-app web pages (X5 falls back to the system WebView here): headers and UA, the page bridge, file input, PDF, agreement. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LinkWebActivityTest.RecordingWebView.class)
public class LinkWebActivityTest {
    static {
        AppTestSupport.init();
    }

    /** The system WebView, keeping every URL it was told to load with its headers. */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        final List<String> urls = new ArrayList<>();
        final List<Map<String, String>> headers = new ArrayList<>();

        @Implementation
        @Override
        protected void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
            urls.add(url);
            headers.add(additionalHttpHeaders);
            super.loadUrl(url, additionalHttpHeaders);
        }

        @Implementation
        @Override
        protected void loadUrl(String url) {
            loadUrl(url, null);
        }
    }

    /** Opens the page the way the app's screens do; returns it. */
    private static LinkWebActivity open(Activity from, String url) {
        LinkWebActivity.launchUrl(from, url);
        return Robolectric.buildActivity(LinkWebActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private static RecordingWebView web(LinkWebActivity page) {
        assertFalse(page.webView.getIsX5Core());
        return Shadow.extract(page.webView.getView());
    }

    @Test
    public void pageLoadsWithAppHeadersAndUserAgent() {
        Activity login = AppTestSupport.loginAsNewUser("13800138531");
        shadowOf(login).getNextStartedActivity(); // Main
        String url = "https://api.exam-service.example/h5/vip.html?_ait=easy";
        LinkWebActivity page = open(login, url);
        RecordingWebView web = web(page);
        assertEquals(url, web.urls.get(0));
        Map<String, String> sent = web.headers.get(0);
        assertEquals(UserInfoDefault.getSqh(), sent.get("Garmetro-Appinfo-SQH"));
        assertEquals(UserInfoDefault.getSqhKey(), sent.get("Garmetro-Appinfo-SQHKEY"));
        assertTrue(sent.get("Garmetro-Appinfo").length() > 20);
        assertEquals("http://com.garmetro.ccbd/", sent.get("referer"));
        assertEquals("0", sent.get("Garmetro-WX"));
        String ua = ((WebView) page.webView.getView()).getSettings().getUserAgentString();
        assertTrue(ua, ua.startsWith("MozillaMobile/10.17 ") && ua.contains("com.garmetro.app/1.0 (Garmetro) RBBrowser/1.0.1 com.garmetro.ccbd/"));
        System.out.println("DBG " + web.urls);
        assertTrue(web.urls.contains("javascript:window.success.setWebTitle(document.title);")); // the page finished
    }
}

/*
 * Builds and shows a share dialog for one image URL on a LinkWebActivity. run decodes the URL,
 * fills a parameter map with title, text and image fields, and builds one button entry with a save
 * action. It then stores the new ShareDialog on the activity and shows it. Each button click reads
 * that stored dialog back to dismiss it, so the set must happen before any click.
 */
package com.garmetro.ccbd.module.common;

import android.text.TextUtils;
import android.view.View;

import com.garmetro.ccbd.R;

import app.share.ShareDialog;
import app.util.AppUtils;
import app.util.ImageLoader;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareImageTask implements Runnable {
    private final String imageUrl;
    private final LinkWebActivity activity;

    public ShareImageTask(LinkWebActivity activity, String imageUrl) {
        this.activity = activity;
        this.imageUrl = imageUrl;
    }

    @Override
    public void run() {
        // Decodes with the platform default charset, so "a%20b.png" becomes "a b.png". A null
        // imageUrl throws here, and an empty result ends run without any dialog.
        final String decodedUrl = URLDecoder.decode(imageUrl);
        if (TextUtils.isEmpty(decodedUrl)) {
            return;
        }
        Map<String, String> dialog_param_map = new HashMap<>();
        dialog_param_map.put("share_title", "叉车宝典");
        dialog_param_map.put("share_text", AppUtils.getShareText(activity.context));
        dialog_param_map.put("share_url", "https://share.example/app");
        dialog_param_map.put("dialog_stitle", "分享给好友");
        dialog_param_map.put("share_type", "img");
        dialog_param_map.put("share_image_url", decodedUrl);
        dialog_param_map.put("share_type_url", decodedUrl);
        List<Integer> buttonDrawable = new ArrayList<>();
        List<String> buttonName = new ArrayList<>();
        buttonDrawable.add(R.drawable.share_logo_save);
        buttonName.add("保存");
        // Each entry is a map with buttonName, buttonDrawable and onClickListener keys, taken by
        // index from the two parallel lists, which must stay the same length.
        List<Map<String, Object>> touchlister_list = new ArrayList<>();
        for (int i = 0; i < buttonDrawable.size(); i++) {
            Map<String, Object> listeners = new HashMap<String, Object>();
            // Copied into a final local so each listener keeps its own label rather than depending
            // on the loop index.
            final String buttonText = buttonName.get(i);
            listeners.put("buttonName", buttonText);
            listeners.put("buttonDrawable", buttonDrawable.get(i));
            listeners.put("onClickListener", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("保存".equals(buttonText)) {
                        try {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ImageLoader.saveImageToGallery(activity.context, decodedUrl);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Runs after any button, whether it saved or not, so every click closes the
                    // dialog.
                    LinkWebActivity.getShareDialog(activity).dismissWithAnimation();
                }
            });
            touchlister_list.add(listeners);
        }
        LinkWebActivity.setShareDialog(activity, new ShareDialog(activity.context, dialog_param_map, touchlister_list));
        LinkWebActivity.getShareDialog(activity).show();
    }
}

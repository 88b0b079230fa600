/*
 * Shows one image full screen in a PhotoView, which supports zooming. onCreate inflates the
 * layout, binds the view, loads the URL from the "photo_url" extra with Glide, and makes a tap
 * close the screen. Both back and tap go through finishWithAnim, so they play the same zoom
 * transition.
 */
package com.garmetro.ccbd.module.common;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.github.chrisbanes.photoview.PhotoView;
import com.garmetro.ccbd.R;
import com.garmetro.ccbd.global.BaseActivity;

import com.bumptech.glide.Glide;

public class ImageDetailActivity extends BaseActivity {
    public PhotoView mPhotoView;

    public String mPhotoUrl;

    @Override
    public void finishWithAnim() {
        super.finish();
        // The override must follow finish so that it replaces the default closing animation for
        // this activity.
        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }

    @Override
    public void onBackPressed() {
        finishWithAnim();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ccbd_image_detail_activity);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // findViews has to run first, because loadImage and bindListeners both use mPhotoView and
        // would meet a null view otherwise.
        findViews();
        loadImage();
        bindListeners();
    }

    /**
     * 加载图片
     */
    public void loadImage() {
        mPhotoUrl = getIntent().getStringExtra("photo_url");
        try {
            Glide.with(this).load(mPhotoUrl).into(mPhotoView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定listeners
     */
    public void bindListeners() {
        mPhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * 找控件
     */
    public void findViews() {
        mPhotoView = (PhotoView) findViewById(R.id.photo_view);
    }
}

/*
 * One page of the lightweight viewer: loads one image URL into a zoomable ImageView and closes the
 * host SlideImageMiniActivity when the user taps the image or the page around it. URLs ending in
 * ".gif" go through Glide's GIF pipeline straight into the ImageView so they animate; all others
 * go through ImageLoader.loadWithSize at screen width and the drawable is set by hand.
 * onCreateView inflates the layout, puts a close-on-click handler on the root, then runs
 * bindViews, setPhotoTapListener and setListeners, the last two depending on the views and
 * attacher created by bindViews.
 */
package com.garmetro.ccbd.module.common.slide;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.garmetro.ccbd.R;
import com.garmetro.ccbd.GarmetroApplication;
import com.garmetro.ccbd.common.Variable;
import com.garmetro.ccbd.global.BaseFragment;

import app.util.ImageLoader;
import app.util.ToastHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoViewAttacher;

public class SlideImageMiniFragment extends BaseFragment implements View.OnClickListener {

    public String imageUrl;
    public View rootView3;
    public ImageView photoView;
    public ProgressBar progressBar;
    public PhotoViewAttacher attacher;

    public static SlideImageMiniFragment newInstance(String imageUrl) {
        final SlideImageMiniFragment f = new SlideImageMiniFragment();
        final Bundle args = new Bundle();
        args.putString("url", imageUrl);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set from the argument written by newInstance; the Bundle survives fragment recreation.
        imageUrl = getArguments() != null ? getArguments().getString("url") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView3 = inflater.inflate(R.layout.fragment_privews_slide_image, container, false);
        // Taps that reach the root view close the viewer, in addition to taps on the photo handled
        // by setPhotoTapListener.
        rootView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() instanceof SlideImageMiniActivity) {
                    ((SlideImageMiniActivity) getActivity()).closeActivity();
                }
            }

        });
        bindViews();
        setPhotoTapListener();
        setListeners();
        return rootView3;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void bindViews(View view) {

    }

    public void bindViews() {
        photoView = (ImageView) rootView3.findViewById(com.google.android.material.R.id.image);
        progressBar = (ProgressBar) rootView3.findViewById(R.id.progress);
        // The attacher gives the ImageView pinch zoom and photo-tap detection; later steps rely on
        // it being created here.
        attacher = new PhotoViewAttacher(photoView);

    }

    public void setPhotoTapListener() {
        // 使用 PhotoView 的点击监听器
        attacher.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                // 点击图片，关闭预览
                if (getActivity() instanceof SlideImageMiniActivity) {
                    ((SlideImageMiniActivity) getActivity()).closeActivity();
                }
            }
        });
    }

    @Override
    public void setListeners() {
        // The spinner is shown until a load callback hides it on either path.
        progressBar.setVisibility(View.VISIBLE);
        // The match is case-sensitive and on the whole string, so "a.GIF" or "a.gif?w=1" take the
        // static-image path and do not animate.
        if (imageUrl.endsWith(".gif")) {
            // asGif makes Glide decode the data as an animated GifDrawable rather than a still
            // bitmap.
            RequestBuilder<GifDrawable> gifRequest =
                    Glide.with(this).asGif();
            gifRequest.load(imageUrl);
            gifRequest.listener(new RequestListener<GifDrawable>() {
                @Override
                public boolean onLoadFailed(
                        @Nullable GlideException e, Object model,
                        com.bumptech.glide.request.target.Target<GifDrawable> target,
                        boolean isFirstResource) {
                    // Returning false leaves the failure to Glide's normal handling after the
                    // spinner is hidden and the toast shown.
                    progressBar.setVisibility(View.GONE);
                    // The toast uses the application instance as context, which does not depend on
                    // the fragment still being attached.
                    ToastHelper.createDefault(GarmetroApplication.getInstance()).showText("图片无法显示~");
                    return false;
                }

                @Override
                public boolean onResourceReady(GifDrawable resource, Object model,
                                               com.bumptech.glide.request.target.Target<GifDrawable> target,
                                               DataSource dataSource, boolean isFirstResource) {
                    // Returning false lets Glide itself put the GIF into photoView;
                    // attacher.update() refreshes the zoom state for the new content.
                    progressBar.setVisibility(View.GONE);
                    attacher.update();
                    return false;
                }
            });
            gifRequest.into(photoView);
        } else {
            // Non-GIF path, the same as the full viewer's page: request at screen width and set
            // the drawable manually once ready.
            ImageLoader.loadWithSize(context, imageUrl, Variable.screenWidth, 0,
                    new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@Nullable Drawable drawable,
                                                    @Nullable Transition<? super Drawable> transition) {
                            progressBar.setVisibility(View.GONE);
                            photoView.setImageDrawable(drawable);
                            // Recomputes the zoom matrix so the newly set drawable starts fitted
                            // to the view.
                            attacher.update();
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            // On failure the spinner is hidden and a toast reports the image
                            // cannot be shown; the ImageView is left empty.
                            progressBar.setVisibility(View.GONE);
                            ToastHelper.createDefault(GarmetroApplication.getInstance()).showText("图片无法显示~");
                        }
                    });
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View view) {

    }

}

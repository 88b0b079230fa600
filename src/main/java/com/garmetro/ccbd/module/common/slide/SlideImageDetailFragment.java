/*
 * One page of the full viewer: loads a single image URL into a zoomable ImageView and reports taps
 * back to SlideImageActivity so it can toggle its overlay. onCreate reads the URL from the
 * arguments set by newInstance; onCreateView inflates the layout itself and then runs bindViews,
 * setPhotoTapListener and setListeners in that order, since the later two use the views and
 * attacher made by bindViews. The base-class hooks getLayoutId and bindViews(View) are left inert
 * because inflation happens here directly.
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

import com.garmetro.ccbd.R;
import com.garmetro.ccbd.common.Variable;
import com.garmetro.ccbd.global.BaseFragment;

import app.util.ImageLoader;
import app.util.ToastHelper;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoViewAttacher;

public class SlideImageDetailFragment extends BaseFragment implements View.OnClickListener {

    public String imageUrl;
    public View rootView2;
    public ImageView photoView;
    public ProgressBar progressBar;
    public PhotoViewAttacher attacher;

    /**
     * The URL travels in the arguments Bundle, which the framework restores when it recreates the
     * fragment with its empty constructor.
     */
    public static SlideImageDetailFragment newInstance(String imageUrl) {
        final SlideImageDetailFragment f = new SlideImageDetailFragment();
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
        // imageUrl stays null when no arguments were set.
        imageUrl = getArguments() != null ? getArguments().getString("url") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView2 = inflater.inflate(R.layout.fragment_privews_slide_image, container, false);
        bindViews();
        setPhotoTapListener();
        setListeners();
        return rootView2;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void bindViews(View view) {

    }

    public void bindViews() {
        photoView = (ImageView) rootView2.findViewById(com.google.android.material.R.id.image);
        progressBar = (ProgressBar) rootView2.findViewById(R.id.progress);
        // PhotoViewAttacher adds pinch zoom and tap detection to the plain ImageView;
        // setPhotoTapListener and setListeners both need it to exist first.
        attacher = new PhotoViewAttacher(photoView);
    }

    public void setPhotoTapListener() {
        attacher.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                // The instanceof check also yields false when getActivity() is null, so a tap
                // after detaching does nothing.
                if (getActivity() instanceof SlideImageActivity) {
                    ((SlideImageActivity) getActivity()).toggleControls();
                }
            }
        });
    }

    @Override
    public void setListeners() {
        // The spinner stays up until one of the Glide callbacks hides it; the image is requested
        // at the screen width stored in Variable.
        progressBar.setVisibility(View.VISIBLE);
        ImageLoader.loadWithSize(context, imageUrl, Variable.screenWidth, 0, new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@Nullable Drawable drawable,
                                        @Nullable Transition<? super Drawable> transition) {
                progressBar.setVisibility(View.GONE);
                photoView.setImageDrawable(drawable);
                // Recomputes the zoom matrix for the new drawable's size so zooming starts from
                // the fitted image.
                attacher.update();
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // On failure the spinner is hidden and a toast reports that the image cannot be
                // shown; the ImageView stays empty.
                progressBar.setVisibility(View.GONE);
                ToastHelper.createDefault(context).showText("图片无法显示~");
            }
        });
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View view) {

    }

}

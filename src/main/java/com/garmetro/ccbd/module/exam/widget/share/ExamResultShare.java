/*
 * Builds a result card as a detached view tree, renders it into a bitmap of fixed width and writes
 * it to the share image file. card makes the white column with the optional avatar, text makes
 * each centred line, and render measures, lays out and draws the tree without any window. share
 * ties these together for an exam score, and ExerciseResultShare reuses card, text and render for
 * its own card.
 */
package com.garmetro.ccbd.module.exam.widget.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmetro.ccbd.common.Variable;

import java.io.File;

import app.util.FileUtils;

/**
 * Draws the mock-exam result card (avatar, score, time used, level) into the share image
 * FileUtils.getStorageDir(context)/Variable.shareImageName, which the result screen then shares
 * or saves.
 */
public class ExamResultShare {
    public Context context;

    public ExamResultShare(Context context) {
        this.context = context;
    }

    /** The white card of a result image, with the user's avatar on top when there is one. */
    LinearLayout card(Drawable avatar) {
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        card.setBackgroundColor(Color.WHITE);
        // Padding and avatar size are raw pixels, not dp, so they keep the same proportion on the
        // fixed 720-pixel-wide image whatever the screen density.
        card.setPadding(40, 60, 40, 60);
        if (avatar != null) {
            ImageView avatarView = new ImageView(context);
            avatarView.setImageDrawable(avatar);
            card.addView(avatarView, new LinearLayout.LayoutParams(160, 160));
        }
        return card;
    }

    public void share(Drawable avatar, float score, String time, String level) {
        LinearLayout card = card(avatar);
        card.addView(text("模拟考试成绩", 36, "#333333"));
        // Whole scores drop the decimal, so 92.0 becomes "92分" while 92.5 stays "92.5分".
        card.addView(text(((int) score == score ? String.valueOf((int) score) : String.valueOf(score)) + "分", 96, "#2e87ff"));
        card.addView(text("用时 " + time, 32, "#999ea8"));
        card.addView(text(level, 40, "#111111"));
        // The file goes under getStorageDir, while the practice card goes under getImageDir, with
        // the same file name.
        String path = new File(FileUtils.getStorageDir(context), Variable.shareImageName).getAbsolutePath();
        FileUtils.saveBitmap(path, render(card, 720), true);
    }

    public TextView text(String value, int px, String color) {
        TextView view = new TextView(context);
        view.setText(value);
        // Text size is set in pixels (COMPLEX_UNIT_PX) rather than sp, so it matches the raw-pixel
        // layout of the 720-wide image.
        view.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, px);
        view.setTextColor(Color.parseColor(color));
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 16, 0, 16);
        return view;
    }

    public static Bitmap render(View view, int width) {
        // Width is forced to exactly the given pixels and height is left unspecified, so the card
        // grows to fit all its lines. Measure and layout must run before draw because the view is
        // never attached to a window.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // Height is at least 1 because createBitmap rejects a zero height, which an empty view
        // would measure to.
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}

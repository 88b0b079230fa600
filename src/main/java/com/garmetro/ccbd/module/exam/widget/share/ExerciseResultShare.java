/*
 * Builds the practice result card with ExamResultShare's card and text helpers. It then renders
 * the card through ExamResultShare.render at 720 pixels wide and writes the image file, all in one
 * call.
 */
package com.garmetro.ccbd.module.exam.widget.share;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

import com.garmetro.ccbd.common.Variable;

import java.io.File;

import app.util.FileUtils;

/**
 * Draws the practice result card (avatar, name, accuracy, time, seconds per question) into the
 * share image FileUtils.getImageDir(context)/Variable.shareImageName.
 */
public class ExerciseResultShare {
    public Context context;

    public ExerciseResultShare(Context context) {
        this.context = context;
    }

    public void createShareImage(Drawable avatar, int rate, String name, String time, int speed) {
        // The helper object only lends its card and text methods, which build views with this
        // class's context.
        ExamResultShare cells = new ExamResultShare(context);
        LinearLayout card = cells.card(avatar);
        card.addView(cells.text(name, 36, "#333333"));
        card.addView(cells.text("正确率 " + rate + "%", 80, "#2e87ff"));
        card.addView(cells.text("用时 " + time, 32, "#999ea8"));
        card.addView(cells.text(speed + " 秒/题", 32, "#999ea8"));
        String path = new File(FileUtils.getImageDir(context), Variable.shareImageName).getAbsolutePath();
        FileUtils.saveBitmap(path, ExamResultShare.render(card, 720), true);
    }
}

/*
 * Adds space pixels of gap before every item except the one at layout position 0: on the left when
 * horizontal is nonzero, on top otherwise, so gaps fall only between items, e.g. four items with
 * space 10 get three gaps, 30px in all.
 */
package com.garmetro.ccbd.module.mine.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    public int horizontal = 0;//非0横向,0竖向

    public int space;

    public SpaceItemDecoration(int orientation, int space) {
        this.horizontal = orientation;
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if(parent.getChildLayoutPosition(view) != 0){
            if(horizontal != 0)
                outRect.left = space;
            else
                outRect.top = space;
        }
    }
}

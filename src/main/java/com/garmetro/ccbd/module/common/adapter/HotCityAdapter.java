/*
 * Shows a list of PCA entries as a RecyclerView of text items, one row per entry, each displaying
 * the entry's getDiquName(). Every bound row carries its PCA as the view tag and shares the single
 * click listener given to the constructor, so that listener reads the tag to learn which entry was
 * tapped. The list is held by reference, so later changes to it appear once the adapter is
 * notified.
 */
package com.garmetro.ccbd.module.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garmetro.ccbd.R;
import com.garmetro.ccbd.common.PCA;

import java.util.List;

public class HotCityAdapter extends RecyclerView.Adapter<HotCityAdapter.ViewHolder> {

    public List<PCA> cities;
    public View.OnClickListener clickListener;

    public HotCityAdapter(Context context, List<PCA> list, View.OnClickListener clickListener) {
        this.cities = list;
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        PCA city = cities.get(position);
        // A null entry is skipped, leaving whatever text, tag and listener the recycled holder
        // last had.
        if (null != city) {
            viewHolder.nameView.setText(city.getDiquName());
            // The tag is the only link from a click back to its entry; the shared listener must
            // cast getTag() to PCA.
            viewHolder.nameView.setTag(city);
            viewHolder.nameView.setOnClickListener(clickListener);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_hot_city, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        public TextView nameView;

        public ViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.hot_city_name);
        }
    }

}

/*
 * Lists the city picker's search results, one row per PCA entry showing its own name and its
 * region names. setData swaps in a new list and highlight index together. Every row gets its entry
 * as the tag and the shared click listener, so the listener reads the chosen PCA from the clicked
 * view.
 */
package app.ui.city.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garmetro.ccbd.R;
import com.garmetro.ccbd.common.PCA;

import java.util.List;

/**
 * Search results of the city picker: each row shows the place with its full region name and
 * carries its PCA in the view tag for the shared click listener.
 */
public class CitySearchAdapter extends BaseAdapter {

    private final Context context;
    private List<PCA> results;
    private final View.OnClickListener clickListener;
    /**
     * -1 by default, so nothing is highlighted until setData gives a position.
     */
    private int selectedPosition = -1;

    public CitySearchAdapter(Context context, List<PCA> results, View.OnClickListener clickListener) {
        this.context = context;
        this.results = results;
        this.clickListener = clickListener;
    }

    /**
     * Shows a new result list with the row at selectedPosition highlighted.
     */
    public void setData(List<PCA> results, int selectedPosition) {
        // The list is replaced by reference; a null list shows no rows.
        this.results = results;
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return results == null ? 0 : results.size();
    }

    @Override
    public PCA getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.city_search_item, parent, false);
        }
        PCA pca = getItem(position);
        TextView name = convertView.findViewById(R.id.city_name);
        TextView region = convertView.findViewById(R.id.city_region);
        name.setText(pca.getDiquName());
        // Null or empty region names show as empty text, so a recycled row never keeps another
        // row's region.
        region.setText(TextUtils.isEmpty(pca.getNames()) ? "" : pca.getNames());
        // Reset on every bind, so a recycled row drops an earlier highlight.
        name.setTextColor(position == selectedPosition ? Color.parseColor("#2E87FF") : Color.parseColor("#333333"));
        convertView.setTag(pca);
        convertView.setOnClickListener(clickListener);
        return convertView;
    }
}

/*
 * Feeds the city picker's list from one flat list of PCA entries, in which an entry without its
 * own PCA value is a letter heading. The row type decides the layout, whether the row can be
 * clicked, and whether it carries the entry as its tag for the shared click listener.
 * selectedPosition picks the one city row drawn in the highlight colour.
 */
package app.ui.city.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garmetro.ccbd.R;
import com.garmetro.ccbd.common.PCA;

import java.util.List;

/**
 * The city list of the city picker: letter rows (a PCA with only a name) between the cities of
 * that letter. A city row carries its PCA in the view tag for the shared click listener.
 */
public class CityListAdapter extends BaseAdapter {

    private static final int TYPE_LETTER = 0;
    private static final int TYPE_CITY = 1;

    private final Context context;
    private final List<PCA> cities;
    private final View.OnClickListener clickListener;
    /**
     * An index into cities, not a city id; -1 or a letter row's index highlights nothing.
     */
    private int selectedPosition;

    public CityListAdapter(Context context, List<PCA> cities, int selectedPosition, View.OnClickListener clickListener) {
        this.context = context;
        this.cities = cities;
        this.selectedPosition = selectedPosition;
        this.clickListener = clickListener;
    }

    /**
     * Highlights the row at position (-1 for none) and shows the list's current content.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cities == null ? 0 : cities.size();
    }

    @Override
    public PCA getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types keep the letter and city layouts in separate recycle pools, so a
        // convertView below always has the layout of its row's type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // An entry with a null PCA value is a letter heading.
        return getItem(position).getPCA() == null ? TYPE_LETTER : TYPE_CITY;
    }

    @Override
    public boolean isEnabled(int position) {
        // Letter rows are disabled, so the list does not treat them as selectable or clickable.
        return getItemViewType(position) == TYPE_CITY;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PCA pca = getItem(position);
        boolean letter = getItemViewType(position) == TYPE_LETTER;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    letter ? R.layout.city_list_letter_item : R.layout.city_list_item, parent, false);
        }
        TextView name = convertView.findViewById(R.id.city_name);
        name.setText(pca.getDiquName());
        if (letter) {
            // Letter rows carry no entry and take no clicks.
            convertView.setTag(null);
            convertView.setOnClickListener(null);
            convertView.setClickable(false);
        } else {
            // The colour is set on every bind because a recycled city row may have been
            // highlighted before.
            name.setTextColor(position == selectedPosition ? Color.parseColor("#2E87FF") : Color.parseColor("#333333"));
            convertView.setTag(pca);
            convertView.setOnClickListener(clickListener);
        }
        return convertView;
    }
}

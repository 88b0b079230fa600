/*
 * Adds to ListAdapter a group id for each row and a header view for each group.
 */
package app.ui.grouped;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface GroupedListAdapter extends ListAdapter {
	
	View getGroupView(int position, View convertView, ViewGroup parent);
	
	long getGroupId(int position);
}

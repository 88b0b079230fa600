/*
 * Adds to ListAdapter a section count, a view for each section and an int per section.
 */
package app.ui.grouped;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface SectionListAdapter extends ListAdapter {
	
	View getSectionView(int position, View view, ViewGroup parent);
	
	int getSectionCount();
	
	int getSectionType(int position);
}

/*
 * Shows a GroupedListAdapter's rows unchanged and builds a list of sections from their group ids,
 * served through SectionListAdapter. Each row call goes to the source with the same position. Only
 * the three section calls read the groups array. That array is built in the constructor and
 * rebuilt by SourceObserver on every source change or invalidation. The rebuild happens before
 * this adapter notifies its own observers, so anything reacting to the notice sees the new
 * sections.
 */
package app.ui.grouped;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupingListAdapter extends BaseAdapter implements SectionListAdapter {
	
	private GroupedListAdapter source;
	/**
	 * Sections in the order their group first appears; index i is the section position used by the
	 * section calls.
	 */
	private Section[] groups;
	
	public final class SourceObserver extends DataSetObserver {
		
		public void onChanged() {
			groups = buildGroups(source);
			notifyDataSetChanged();
		}
		
		public void onInvalidated() {
			groups = buildGroups(source);
			notifyDataSetInvalidated();
		}
	}
	
	public GroupingListAdapter(GroupedListAdapter source) {
		this.source = source;
		source.registerDataSetObserver(new SourceObserver());
		groups = buildGroups(source);
	}
	
	@Override
	public boolean hasStableIds() {
		return source.hasStableIds();
	}
	
	@Override
	public long getItemId(int position) {
		return source.getItemId(position);
	}
	
	@Override
	public int getViewTypeCount() {
		return source.getViewTypeCount();
	}
	
	@Override
	public int getItemViewType(int position) {
		return source.getItemViewType(position);
	}
	
	@Override
	public int getCount() {
		return source.getCount();
	}
	
	@Override
	public Object getItem(int position) {
		return source.getItem(position);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return source.getView(position, convertView, parent);
	}
	
	@Override
	public View getSectionView(int position, View convertView, ViewGroup parent) {
		// Maps a section index to the first row of its group. For ids 5,5,7, section 1 maps to row
		// 2. The source then draws that group's header.
		return source.getGroupView(groups[position].getPosition(), convertView, parent);
	}
	
	@Override
	public int getSectionType(int position) {
		// Gives the number of rows in the section, not a view type as the method name suggests.
		return groups[position].getCount2();
	}
	
	@Override
	public int getSectionCount() {
		return groups.length;
	}
	
	// One section per distinct group id, starting at its first item and counting all its items
	public Section[] buildGroups(GroupedListAdapter adapter) {
		// Example: ids 5,5,7,5 give Section(0) with count 3 and Section(2) with count 1, because
		// the last row joins the existing section for 5. An empty source gives an empty array, so
		// getSectionCount is 0.
		Map<Long, Section> sectionMap = new HashMap();
		List<Section> sectionList = new ArrayList();
		
		for (int i = 0; i < adapter.getCount(); i++) {
			long groupId = adapter.getGroupId(i);
			Section section = (Section) sectionMap.get(groupId);
			
			if (section == null) {
				section = new Section(i);
				sectionList.add(section);
			}
			
			section.incrementCount();
			sectionMap.put(groupId, section);
		}
		
		
		return (Section[]) sectionList.toArray(new Section[sectionList.size()]);
	}
	
	public class Section {
		
		private int position;
		private int count;
		
		public Section(int position) {
			this.position = position;
			count = 0;
		}
		
		public int getCount2() {
			return count;
		}

		public int getPosition() {
			return position;
		}

		public void incrementCount() {
			count++;
		}

	}
}

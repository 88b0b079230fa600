/*
 * Wraps any ListAdapter, or none, as a SectionListAdapter that reports zero sections. Row calls go
 * to the wrapped adapter, and section calls return 0 or null. Its observer passes the wrapped
 * adapter's change and invalidation events to this adapter's own observers, so a list bound here
 * refreshes when the source does.
 */
package app.ui.grouped;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

public class WrappedListAdapter extends BaseAdapter implements SectionListAdapter {
	
	private ListAdapter wrappedAdapter;
	
	private final DataSetObserver sourceObserver = new DataSetObserver() {
		
		public void onChanged() {
			notifyDataSetChanged();
		}
		
		public void onInvalidated() {
			notifyDataSetInvalidated();
		}
	};
	
	public WrappedListAdapter(ListAdapter adapter) {
		wrappedAdapter = adapter;
		// A null adapter is accepted. getCount then reports 0, and the null checks below give
		// defaults.
		if (wrappedAdapter != null) {
			wrappedAdapter.registerDataSetObserver(sourceObserver);
		}
	}
	
	@Override
	public boolean hasStableIds() {
		return (wrappedAdapter != null) && wrappedAdapter.hasStableIds();
	}
	
	@Override
	public long getItemId(int position) {
		return wrappedAdapter.getItemId(position);
	}
	
	@Override
	public int getViewTypeCount() {
		// Returns 1 when nothing is wrapped, since a list needs at least one view type.
		return (wrappedAdapter == null) ? 1 : wrappedAdapter.getViewTypeCount();
	}
	
	@Override
	public int getItemViewType(int position) {
		return wrappedAdapter.getItemViewType(position);
	}
	
	@Override
	public int getCount() {
		return (wrappedAdapter == null) ? 0 : wrappedAdapter.getCount();
	}
	
	@Override
	public Object getItem(int position) {
		return (wrappedAdapter == null) ? null : wrappedAdapter.getItem(position);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return wrappedAdapter.getView(position, convertView, parent);
	}
	
	@Override
	public View getSectionView(int position, View convertView, ViewGroup parent) {
		return null;
	}
	
	@Override
	public int getSectionCount() {
		return 0;
	}
	
	@Override
	public int getSectionType(int position) {
		return 0;
	}
}

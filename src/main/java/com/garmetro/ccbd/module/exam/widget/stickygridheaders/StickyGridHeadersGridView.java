/*
 * Wraps any list adapter into a SectionListAdapter, flattens it into grid cells through
 * HeaderGridAdapter, and hands that to GridView. The cell table is rebuilt at construction and on
 * every data change of the sections, and it reads columns() each time, so the blanks that end rows
 * follow the column count in effect at the last rebuild. Clicks are mapped back to source
 * positions through toSource, and header and blank cells are disabled.
 */
package com.garmetro.ccbd.module.exam.widget.stickygridheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

import app.ui.grouped.GroupedListAdapter;
import app.ui.grouped.GroupingListAdapter;
import app.ui.grouped.SectionListAdapter;
import app.ui.grouped.WrappedListAdapter;

/**
 * Answer-sheet grid whose items are grouped under section headers. A GroupedListAdapter is
 * sectioned by its group ids (GroupingListAdapter), a SectionListAdapter is used as it is, any
 * other adapter has no sections (WrappedListAdapter). Each section starts on a new row with its
 * header in the first cell; positions given to the item click listener and to setSelection are
 * the source adapter's positions; setSelection takes grid positions, as GridView does.
 */
public class StickyGridHeadersGridView extends GridView {

    public interface OnItemClickListener {
        void onItemClick(View parent, View view, int position, long id);
    }

    /**
     * Current flattening adapter. It is null until setAdapter is called, and until then click
     * positions are passed through unchanged.
     */
    private HeaderGridAdapter gridAdapter;
    // Set from the numColumns attribute while GridView's constructor runs, so no initializer here.
    private int requestedColumns;

    public StickyGridHeadersGridView(Context context) {
        super(context);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header and blank cells map to -1 and are dropped here, so the listener sees only
                // source positions. The id passed on is the grid cell's id, which getItemId makes
                // equal to the grid position.
                int source = gridAdapter == null ? position : gridAdapter.toSource(position);
                if (source >= 0 && listener != null) {
                    listener.onItemClick(parent, view, source, id);
                }
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        SectionListAdapter sections;
        if (adapter instanceof GroupedListAdapter) {
            sections = new GroupingListAdapter((GroupedListAdapter) adapter);
        } else if (adapter instanceof SectionListAdapter) {
            sections = (SectionListAdapter) adapter;
        } else {
            sections = new WrappedListAdapter(adapter);
        }
        // The old adapter's observer is unregistered so that a discarded sections adapter stops
        // rebuilding a table that is no longer shown.
        if (gridAdapter != null) {
            gridAdapter.sections.unregisterDataSetObserver(gridAdapter.observer);
        }
        gridAdapter = new HeaderGridAdapter(sections);
        super.setAdapter(gridAdapter);
    }

    @Override
    public void setNumColumns(int numColumns) {
        // Kept so that columns() can use the requested count directly, falling back to
        // getNumColumns only when no positive count was requested.
        requestedColumns = numColumns;
        super.setNumColumns(numColumns);
    }

    public int columns() {
        // Falls back to 1 when neither count is positive, so fill's modulo never works with zero
        // or a negative count; in that case every row holds one cell.
        int n = requestedColumns > 0 ? requestedColumns : getNumColumns();
        return n > 0 ? n : 1;
    }

    /**
     * Flattens sections into grid cells: header, blanks to the end of the row, the section's
     * items, blanks to the end of the row.
     */
    public class HeaderGridAdapter extends BaseAdapter {
        /**
         * Negative markers keep headers and blanks apart from source positions, which are always 0
         * or more.
         */
        private static final int HEADER = -1;
        private static final int BLANK = -2;
        private final SectionListAdapter sections;
        // For each grid cell: a source position, HEADER-section or BLANK.
        private final List<int[]> cells = new ArrayList<>();
        /**
         * Kept so that setAdapter can unregister it from the sections adapter when this adapter is
         * replaced.
         */
        private final DataSetObserver observer;

        public HeaderGridAdapter(SectionListAdapter sections) {
            this.sections = sections;
            observer = new DataSetObserver() {
                @Override
                public void onChanged() {
                    // The table is rebuilt before notifying, so GridView's next getCount and
                    // getView calls already see the new cells.
                    build();
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    build();
                    notifyDataSetInvalidated();
                }
            };
            sections.registerDataSetObserver(observer);
            build();
        }

        private void build() {
            cells.clear();
            int cols = columns();
            int count = sections.getSectionCount();
            // With no sections, items are laid out one per cell, with no headers or blanks.
            if (count == 0) {
                for (int i = 0; i < sections.getCount(); i++) {
                    cells.add(new int[]{i, 0});
                }
                return;
            }
            int position = 0;
            for (int s = 0; s < count; s++) {
                // Example with 4 columns and a section of 5 items: header at 0, blanks 1–3, items
                // 4–8 and blanks 9–11, so the next header starts a new row at cell 12.
                cells.add(new int[]{HEADER, s});
                fill(cols);
                // getSectionType gives the number of items of the section
                int items = sections.getSectionType(s);
                // The position < getCount check stops a section that claims more items than remain
                // from reading past the end of the source.
                for (int i = 0; i < items && position < sections.getCount(); i++) {
                    cells.add(new int[]{position++, 0});
                }
                fill(cols);
            }
        }

        private void fill(int cols) {
            // Pads until the cell count is a multiple of cols; if it already is one, nothing is
            // added.
            while (cells.size() % cols != 0) {
                cells.add(new int[]{BLANK, 0});
            }
        }

        /**
         * Returns -1 for headers, blanks and positions outside the table.
         */
        public int toSource(int gridPosition) {
            if (gridPosition < 0 || gridPosition >= cells.size()) {
                return -1;
            }
            int value = cells.get(gridPosition)[0];
            return value >= 0 ? value : -1;
        }

        @Override
        public int getCount() {
            return cells.size();
        }

        @Override
        public Object getItem(int position) {
            int source = toSource(position);
            return source >= 0 ? sections.getItem(source) : null;
        }

        @Override
        public long getItemId(int position) {
            // The grid position serves as id because header and blank cells have no source id of
            // their own.
            return position;
        }

        @Override
        public boolean isEnabled(int position) {
            return toSource(position) >= 0;
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Returning false makes the list ask isEnabled cell by cell, which disables headers
            // and blanks.
            return false;
        }

        @Override
        public int getViewTypeCount() {
            // Two extra view types follow the source's types: getViewTypeCount() is for headers
            // and one past it is for blanks, so recycled views are never mixed between them or
            // with item views.
            return sections.getViewTypeCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            int value = cells.get(position)[0];
            if (value == HEADER) {
                return sections.getViewTypeCount();
            } else if (value == BLANK) {
                return sections.getViewTypeCount() + 1;
            }
            return sections.getItemViewType(value);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int[] cell = cells.get(position);
            if (cell[0] == HEADER) {
                return sections.getSectionView(cell[1], convertView, parent);
            } else if (cell[0] == BLANK) {
                // A recycled blank is always a plain View of the blank type, so it can be reused
                // as it is once hidden.
                View blank = convertView != null ? convertView : new View(parent.getContext());
                blank.setVisibility(INVISIBLE);
                return blank;
            }
            return sections.getView(cell[0], convertView, parent);
        }
    }
}

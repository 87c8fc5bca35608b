package com.bravenia.cc.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * A ListAdapter that manages a ListView with sticky headers.
 */
public interface StickyListHeadersAdapter extends ListAdapter {

    /**
     * Get a View that displays the header data at the specified position in the data set. You can create or re-use
     * convertView
     * as with any ListView adapter.
     * 
     * @param position
     *            Position of list item. Note that the header views are
     *            positioned between list items.
     * @param convertView
     *            View to be updated
     * @param parent
     *            View to be used as parent for LayoutParam
     * @return Updated or new view that displays header data
     */
    View getHeaderView(int position, View convertView, ViewGroup parent);

    /**
     * Will be called to get an ID for the header view at the specified position. A header view that replaces another
     * header view must have a different ID then the replaced header view. Otherwise the new header view is ignored.
     * This data is needed in order to be able to resize header views.
     * 
     * @param position
     *            Position of list item for which to get the header id. Note
     *            that the header views are positioned between list items.
     * @return Id of the section
     */
    long getHeaderId(int position);
}

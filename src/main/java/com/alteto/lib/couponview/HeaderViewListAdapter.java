/*
 * Wraps a ListAdapter and shows header views before, and footer views after, its items as one flat
 * range of positions. Each position-based method subtracts the header count, checks the result
 * against the wrapped adapter's count, and sends the rest to the footers: with H headers and N
 * items, position p is header p, wrapped item p-H, or footer p-H-N. Headers and footers are
 * ExtendableListView.FixedViewInfo entries, and the lists given to the constructor are kept by
 * reference, so removeHeader and removeFooter change the caller's lists too. Data set observers
 * are passed to the wrapped adapter only.
 */
package com.alteto.lib.couponview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import com.alteto.lib.couponview.ExtendableListView.FixedViewInfo;

import java.util.ArrayList;
import java.util.Iterator;

public class HeaderViewListAdapter implements Filterable, WrapperListAdapter {
	private final ListAdapter wrappedAdapter;
    private final boolean wrappedIsFilterable;
    ArrayList headerInfos;
    ArrayList footerInfos;
	/**
	 * Cached AND of isSelectable over every header and footer, recomputed in the constructor and
	 * after each removal.
	 */
	boolean areAllItemsSelectable;
    // These lists should never be null, but this avoids a crash if they are
    @SuppressWarnings("all")
	static final ArrayList EMPTY_LIST = new ArrayList();

    public HeaderViewListAdapter(ArrayList headerViewInfos,
            ArrayList footerViewInfos, ListAdapter adapter) {
        wrappedAdapter = adapter;
        // Checked once here; getFilter relies on this flag instead of testing again.
        wrappedIsFilterable = adapter instanceof Filterable;

        if (headerViewInfos == null) {
            headerInfos = EMPTY_LIST;
        } else {
            headerInfos = headerViewInfos;
        }

        if (footerViewInfos == null) {
            footerInfos = EMPTY_LIST;
        } else {
            footerInfos = footerViewInfos;
        }

        areAllItemsSelectable = allItemsSelectable(headerInfos)
                && allItemsSelectable(footerInfos);
    }
    private static boolean allItemsSelectable(ArrayList infos) {
        // A null list counts as all selectable.
        if (infos != null) {
			for( Iterator it = infos.iterator(); it.hasNext(); ) {
				if (!((FixedViewInfo) it.next()).isSelectable) {
					return false;
				}
			}
        }
        return true;
    }
    @Override
	public boolean areAllItemsEnabled() {
        // With no wrapped adapter this is true whatever the headers and footers are.
        return wrappedAdapter == null || (areAllItemsSelectable &&
        		wrappedAdapter.areAllItemsEnabled());
    }
    @Override
	public int getCount() {
        if (wrappedAdapter != null) {
            // With 2 headers, 5 wrapped items and 1 footer the count is 8.
            return getFootersCount() + getHeadersCount() + wrappedAdapter.getCount();
        } else {
            return getFootersCount() + getHeadersCount();
        }
    }
    @Override
	public Filter getFilter() {
        return wrappedIsFilterable ? ((Filterable)wrappedAdapter).getFilter() : null;
	}
  
    public int getFootersCount() {
        return footerInfos.size();
    }
  
    public int getHeadersCount() {
        return headerInfos.size();
    }
    @Override
	public Object getItem(int position) {
        Object obj = null;
        int numHeaders = getHeadersCount();
        // With 2 headers and 5 items, position 6 becomes 4 and maps to wrapped item 4, while
        // position 7 becomes 5, which is not below 5, and maps to footer 0.
        if (position < numHeaders) {
            obj = ((FixedViewInfo) headerInfos.get(position)).data;
        } else {
            position -= numHeaders;
            int adaptCount = 0;
            if (wrappedAdapter != null) {
                adaptCount = wrappedAdapter.getCount();
                if (position < adaptCount) {
                    obj = wrappedAdapter.getItem(position);
                } else {
                    obj = ((FixedViewInfo)footerInfos.get(position - adaptCount)).data;
                }
            } else {
                // adaptCount stays 0 here, so footers follow the headers directly.
                obj = ((FixedViewInfo)footerInfos.get(position - adaptCount)).data;
            }
        }
        return obj;
    }
   
    @Override
	public long getItemId(int position) {
        int numHeaders = getHeadersCount();
        if (wrappedAdapter != null && position >= numHeaders) {
            int adjPosition = position - numHeaders;
            int adapterCount = wrappedAdapter.getCount();
            if (adjPosition < adapterCount) {
                return wrappedAdapter.getItemId(adjPosition);
            }
        }
        // Headers and footers all report id -1.
        return -1;
    }
  
    @Override
	public int getItemViewType(int position) {
        int numHeaders = getHeadersCount();
        if (wrappedAdapter != null && position >= numHeaders) {
            int adjPosition = position - numHeaders;
            int adapterCount = wrappedAdapter.getCount();
            if (adjPosition < adapterCount) {
                return wrappedAdapter.getItemViewType(adjPosition);
            }
        }

        // Headers and footers share the framework's header/footer view type, which lies outside
        // the range given by getViewTypeCount.
        return AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER;
    }
  
    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        int numHeaders = getHeadersCount();
        if (position < numHeaders) {
            view = ((FixedViewInfo)headerInfos.get(position)).view;
        } else {
            int adjPosition = position - numHeaders;
            int adapterCount = 0;
            if (wrappedAdapter != null) {
                adapterCount = wrappedAdapter.getCount();
                if (adjPosition < adapterCount) {
                    // Only wrapped items get convertView; fixed views are returned as stored and
                    // never rebuilt.
                    return wrappedAdapter.getView(adjPosition, convertView, parent);
                }else
                {
                    view = ((FixedViewInfo)footerInfos.get(adjPosition - adapterCount)).view;
                }
            }
            else
            {
                view = ((FixedViewInfo)footerInfos.get(adjPosition - adapterCount)).view;
            }
        }
        return view;
    }
 
    @Override
	public int getViewTypeCount() {
        if (wrappedAdapter != null) {
            return wrappedAdapter.getViewTypeCount();
        }
        // With no wrapped adapter every row is a header or footer, and one type is reported.
        return 1;
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return wrappedAdapter;
    }

    @Override
	public boolean hasStableIds() {
    	return wrappedAdapter != null ? wrappedAdapter.hasStableIds() : false;
    }

    @Override
	public boolean isEmpty() {
        // Headers and footers are ignored: a list with only fixed views still reports empty.
        return (wrappedAdapter == null || wrappedAdapter.isEmpty());
    }

    @Override
	public boolean isEnabled(int position) {
        
        int numHeaders = getHeadersCount();
        if (position < numHeaders) {
            return ((FixedViewInfo)headerInfos.get(position)).isSelectable;
        }

        int adjPosition = position - numHeaders;
        int adapterCount = 0;
        if (wrappedAdapter != null) {
            adapterCount = wrappedAdapter.getCount();
            if (adjPosition < adapterCount) {
                return wrappedAdapter.isEnabled(adjPosition);
            }
        }

        // Positions past the last footer throw from ArrayList.get, so callers must stay below
        // getCount.
        return ((FixedViewInfo)footerInfos.get(adjPosition - adapterCount)).isSelectable;
    }
  
    @Override
	public void registerDataSetObserver(DataSetObserver observer) {
        if (wrappedAdapter != null) {
            // Changes made here, such as removing a header, are not reported to these observers;
            // only the wrapped adapter's notifications reach them.
            wrappedAdapter.registerDataSetObserver(observer);
        }
    }

    public boolean removeFooter(View v) {
        for (int i = 0; i < footerInfos.size(); i++) {
            // Views are matched by identity, and only the first match is removed.
            if (((FixedViewInfo)footerInfos.get(i)).view == v) {
                footerInfos.remove(i);
                // The removed entry may have been the only unselectable one, so the flag is
                // rebuilt from both lists.
                areAllItemsSelectable = allItemsSelectable(headerInfos) &&
                    allItemsSelectable(footerInfos);

                return true;
            }
        }
        
        return false;
    }
   
    public boolean removeHeader(View v) {
        for (int i = 0; i < headerInfos.size(); i++) {
            if (((FixedViewInfo)headerInfos.get(i)).view == v) {
                headerInfos.remove(i);
                areAllItemsSelectable = allItemsSelectable(headerInfos) &&
                    allItemsSelectable(footerInfos);

                return true;
            }
        }
        
        return false;
    }

    @Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
        if (wrappedAdapter != null) {
            wrappedAdapter.unregisterDataSetObserver(observer);
        }
    }
}

/*
 * Base fragment for an expandable list of spend transactions grouped under headers: it keeps one
 * group open, sizes the list to its full content height and opens a transaction detail screen when
 * a child row is tapped. Subclasses set listView, emptyView and adapter, and registerListeners
 * must run after listView exists so expand and collapse events reach this class.
 */
package com.beltera.mcs.spendinsights.view;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.model.OndotTransaction;
import com.beltera.mcs.spendinsights.adapter.MySpendTransactionAdapter;
import com.beltera.mcs.spendinsights.interfaces.CardInsightsListener;
import com.beltera.mcs.spendinsights.model.MySpendTransactionHeader;
import com.beltera.mcs.views.TransactionDetailActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class SpendExpandableListFragment extends Fragment
        implements MySpendActivity.SpendActivityListener, CardInsightsListener,
        ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener,
        ExpandableListView.OnGroupExpandListener, ExpandableListView.OnGroupCollapseListener {

    ExpandableListView          listView;
    TextView                    emptyView;
    MySpendTransactionAdapter   adapter;
    /**
     * Ids of the last tapped header's transactions; kept across clicks, so a tap under a null
     * header sends the previous list, or null before any.
     */
    List<String>                transactionIds;
    /**
     * Index of the group last expanded, or -1 before any expansion; collapsing does not reset it.
     */
    private int                 expandedGroup = -1;


    void registerListeners() {
        listView.setOnGroupExpandListener(this);
        listView.setOnGroupCollapseListener(this);
    }


    // Sizes the list to fit all of its rows and shows the empty view when there are none.
    void updateListHeight() {
        // For an ExpandableListView this is the flattened adapter, so its count covers group rows
        // plus the child rows of expanded groups.
        Adapter listAdapter = listView.getAdapter();
        if(listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        View listItem = null;

        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            // The previous row view is handed back for reuse, and each row is measured with an
            // unspecified height so it reports its full height.
            listItem = listAdapter.getView(i, listItem, listView);

            if (i == 0) {
                listItem.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows; e.g. three rows of 100 px with 2 px dividers give 300 +
        // 2 × 2 = 304.
        int extraSpace = listView.getDividerHeight() * (listAdapter.getCount() - 1);
        params.height = totalHeight + extraSpace;

        if(listView.getAdapter().getCount()>0) {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

        }
        else {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }



    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning false lets the list expand or collapse the group itself.
        return false;
    }


    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

        // Only child views tagged with a transaction under R.string.PARAM_2 open the detail
        // screen; untagged rows do nothing.
        if(v != null && v.getTag(R.string.PARAM_2) != null) {
            Intent intent = new Intent(getActivity(), TransactionDetailActivity.class);

            MySpendTransactionHeader header = adapter.getHeaderAt(groupPosition);
            if(header != null) {
                transactionIds = header.getTransactionIds();
            }
            OndotTransaction transaction = (OndotTransaction) v.getTag(R.string.PARAM_2);

            // Extras carry the header's id list, a true flag, the tapped transaction's id and
            // date, and one fixed string pair, all under keys returned by XorStringDecoder.
            intent.putExtra(XorStringDecoder.decryptString("cjxth}~jvoo]j`v", 407), (ArrayList<String>) transactionIds);

            intent.putExtra(XorStringDecoder.decryptString("cwbapecGmhzrn\u007f|4(--\u001b,\"4", 49), true);

            intent.putExtra(XorStringDecoder.decryptString("tvu", 101), transaction.getTransactionId());

            intent.putExtra(XorStringDecoder.decryptString("=8*\">/,$8==\0<;2", 1353), transaction.getTransDate());

            intent.putExtra(XorStringDecoder.decryptString("prp", 193), XorStringDecoder.decryptString("dfd", 245));
            startActivity(intent);
        }

        return false;
    }



    @Override
    public void onGroupExpand(int groupPosition) {

        // Collapsing the previous group keeps only one open; e.g. with group 1 open, expanding
        // group 3 collapses 1 first. Because collapse does not clear expandedGroup, this can
        // target a group already closed, and collapseGroup then does nothing.
        if(expandedGroup != -1 && groupPosition != expandedGroup) {
            listView.collapseGroup(expandedGroup);
        }

        expandedGroup = groupPosition;
        updateListHeight();
    }


    @Override
    public void onGroupCollapse(int groupPosition) {
        updateListHeight();
    }


}

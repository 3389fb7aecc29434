/*
 * Hides a group's children by reporting zero children for it while its bit in a BitSet is set, on
 * top of the nested group/child adapter. collapse and expand change that bit and notify the child
 * range in an order that keeps the count consistent.
 */
package com.belvinia.dinggoubao.widget.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.BitSet;

public abstract class ExpandableAdapter<G extends RecyclerView.ViewHolder, C extends RecyclerView.ViewHolder> extends NestedAdapter<G, C> {
    /**
     * A set bit marks a collapsed group, so every group starts out expanded.
     */
    private BitSet collapsedItems = new BitSet();

    @Override
    int getChildCount(int groupPosition) {
        return isExpanded(groupPosition) ? super.getChildCount(groupPosition) : 0;
    }

    /**
     * collapse 'groupPosition' group
     */
    public void collapse(int groupPosition) {
        if (groupPosition >= 0 && groupPosition < getGroupCount() && isExpanded(groupPosition)) {
            // Removal is notified before the bit is set, while getChildCount still returns the
            // real count rather than zero.
            notifyChildItemRangeRemoved(groupPosition, 0, getChildCount(groupPosition));
            collapsedItems.set(groupPosition);
        }
    }

    /**
     * expand 'groupPosition' group
     */
    public void expand(int groupPosition) {
        if (groupPosition >= 0 && groupPosition < getGroupCount() && !isExpanded(groupPosition)) {
            // Clearing first makes getChildCount report the full count for the insert notice.
            collapsedItems.clear(groupPosition);
            notifyChildItemRangeInserted(groupPosition, 0, getChildCount(groupPosition));
        }
    }

    /**
     * @return If 'groupPosition' group is expanded
     */
    public boolean isExpanded(int groupPosition) {
        return groupPosition >= 0 && groupPosition < getGroupCount() && !collapsedItems.get(groupPosition);
    }
}

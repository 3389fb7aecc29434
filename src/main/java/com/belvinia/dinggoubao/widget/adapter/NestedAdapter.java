package com.belvinia.dinggoubao.widget.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Two-level list on one RecyclerView: each group row is followed by its child rows. Flat adapter
 * positions are mapped to (group, child) by walking the groups in order.
 */
public abstract class NestedAdapter<G extends RecyclerView.ViewHolder, C extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_GROUP = 1;
    private static final int TYPE_CHILD = 2;

    protected abstract int getGroupCount();

    /**
     * Number of children the group holds.
     */
    protected abstract int getChildCount2(int groupPosition);

    /**
     * Number of child rows shown for the group; subclasses may hide children (see
     * ExpandableAdapter).
     */
    int getChildCount(int groupPosition) {
        return getChildCount2(groupPosition);
    }

    protected abstract G onCreateGroupViewHolder(ViewGroup parent, int viewType);

    protected abstract C onCreateChildViewHolder(ViewGroup parent, int viewType);

    protected abstract void bindGroupViewHolder(G holder, int groupPosition);

    protected abstract void bindChildViewHolder(C holder, int groupPosition, int childPosition);

    @Override
    public int getItemCount() {
        int count = 0;
        for (int group = 0, n = getGroupCount(); group < n; group++) {
            count += 1 + getChildCount(group);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? TYPE_GROUP : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_GROUP ? onCreateGroupViewHolder(parent, viewType) : onCreateChildViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] location = locate(position);
        if (location[1] < 0) {
            bindGroupViewHolder((G) holder, location[0]);
        } else {
            bindChildViewHolder((C) holder, location[0], location[1]);
        }
    }

    /**
     * Tells the list that count children were inserted into the group from childStart on.
     */
    public void notifyChildItemRangeInserted(int groupPosition, int childStart, int count) {
        if (count > 0) {
            notifyItemRangeInserted(getGroupAdapterPosition(groupPosition) + 1 + childStart, count);
        }
    }

    /**
     * Tells the list that count children were removed from the group from childStart on; call it
     * while the children are still counted.
     */
    public void notifyChildItemRangeRemoved(int groupPosition, int childStart, int count) {
        if (count > 0) {
            notifyItemRangeRemoved(getGroupAdapterPosition(groupPosition) + 1 + childStart, count);
        }
    }

    private int getGroupAdapterPosition(int groupPosition) {
        int position = 0;
        for (int group = 0; group < groupPosition; group++) {
            position += 1 + getChildCount(group);
        }
        return position;
    }

    /**
     * @return {group, child}, child -1 for the group row itself
     */
    private int[] locate(int position) {
        int offset = position;
        for (int group = 0, n = getGroupCount(); group < n; group++) {
            if (offset == 0) {
                return new int[]{group, -1};
            }
            offset--;
            int children = getChildCount(group);
            if (offset < children) {
                return new int[]{group, offset};
            }
            offset -= children;
        }
        throw new IndexOutOfBoundsException("position " + position + " of " + getItemCount());
    }
}

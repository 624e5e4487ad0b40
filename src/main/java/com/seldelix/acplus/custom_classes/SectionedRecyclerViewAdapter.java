package com.seldelix.acplus.custom_classes;

import android.support.v7.widget.RecyclerView;

/**
 * A RecyclerView adapter whose rows are grouped into sections, each opened by a header row.
 * Header rows have view type VIEW_TYPE_HEADER (-2), item rows VIEW_TYPE_ITEM (-1); subclasses
 * create both in onCreateViewHolder and bind them by section and position within the section.
 */
public abstract class SectionedRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public static final int VIEW_TYPE_HEADER = -2;
    public static final int VIEW_TYPE_ITEM = -1;

    public abstract int getSectionCount();

    public abstract int getItemCount(int section);

    public abstract void onBindHeaderViewHolder(VH holder, int section);

    public abstract void onBindViewHolder(VH holder, int section, int relativePosition, int absolutePosition);

    @Override
    public int getItemCount() {
        int count = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            count += getItemCount(section) + 1;
        }
        return count;
    }

    /**
     * Returns {section, position within the section}, where -1 is the section's header.
     */
    int[] locate(int position) {
        int start = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            int end = start + getItemCount(section) + 1;
            if (position < end) {
                return new int[]{section, position - start - 1};
            }
            start = end;
        }
        throw new IndexOutOfBoundsException("No row at position " + position);
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] == -1 ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        int[] place = locate(position);
        if (place[1] == -1) {
            onBindHeaderViewHolder(holder, place[0]);
        } else {
            onBindViewHolder(holder, place[0], place[1], position);
        }
    }
}

package io.gitlab.elmerix.concertdiary.core.util;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import io.gitlab.elmerix.concertdiary.feature.base.adapter.BaseEntryHandlerAdapter;

/** Keeps the header of the section at the top of the list pinned over the list. */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    private final BaseEntryHandlerAdapter adapter;
    // The header drawn last and its view, so the view is only built again when the header changes.
    private Object headerItem;
    private View headerView;

    public StickyHeaderDecoration(BaseEntryHandlerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        View top = parent.getChildAt(0);
        if (top == null) return;

        // The nearest header at or above the top item is the header of its section.
        int pos = parent.getChildAdapterPosition(top);
        while (pos >= 0 && !(adapter.getItem(pos) instanceof StickyHeaders)) pos--;
        if (pos < 0) return;

        Object item = adapter.getItem(pos);
        if (!item.equals(headerItem)) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(pos));
            adapter.onBindViewHolder(holder, pos);
            headerView = holder.itemView;
            headerView.measure(
                    View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
            headerItem = item;
        }
        headerView.draw(c);
    }
}

/*
 * Contract by which BaseEntryHandlerAdapter picks, creates and binds one row type; the adapter
 * asks its binders in registration order and uses the first one whose canBind accepts the item.
 */
package io.gitlab.elmerix.concertdiary.feature.base.binder;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import io.gitlab.elmerix.concertdiary.feature.base.adapter.BaseEntryHandlerAdapter;

public interface ItemBinder {
    /**
     * The adapter uses this constant's ordinal as the RecyclerView view type and maps it back to
     * the first binder with that ordinal.
     */
    BaseEntryHandlerAdapter.BaseEntryItemType getViewType();
    boolean canBind(Object item);
    RecyclerView.ViewHolder createViewHolder(ViewGroup parent);
    void bindViewHolder(RecyclerView.ViewHolder holder, Object item);
}

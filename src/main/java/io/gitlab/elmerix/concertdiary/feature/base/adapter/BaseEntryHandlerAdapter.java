package io.gitlab.elmerix.concertdiary.feature.base.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import io.gitlab.elmerix.concertdiary.feature.artist.binder.ArtistBinder;
import io.gitlab.elmerix.concertdiary.feature.base.binder.ItemBinder;
import io.gitlab.elmerix.concertdiary.feature.base.binder.LetterHeaderBinder;
import io.gitlab.elmerix.concertdiary.feature.base.binder.MonthHeaderBinder;
import io.gitlab.elmerix.concertdiary.feature.base.binder.YearHeaderBinder;
import io.gitlab.elmerix.concertdiary.feature.event.concert.binder.ConcertBinder;
import io.gitlab.elmerix.concertdiary.feature.event.festival.binder.FestivalBinder;
import io.gitlab.elmerix.concertdiary.feature.ticket.binder.TicketBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * Generic {@link RecyclerView.Adapter} used for displaying a heterogeneous list of entries.
 * <p>
 * This adapter supports year headers, month headers, letter headers and several entry types, such
 * as concerts, festivals, tickets and artists. Each item type is handled by a registered
 * {@link ItemBinder}, which defines how a specific view type is created and bound.
 * </p>
 * <p>
 * Binders are evaluated in the order they were registered. The first binder capable of handling a
 * given item is used both for view type resolution and for binding.
 * </p>
 */
public class BaseEntryHandlerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** The view types of the list, one per binder. */
    public enum BaseEntryItemType { YEAR, MONTH, LETTER, CONCERT, FESTIVAL, ARTIST, TICKET }

    /** The list of items displayed in the RecyclerView. */
    private final List<Object> items = new ArrayList<>();

    /** Collection of binders responsible for creating and binding individual item view types. */
    private final List<ItemBinder> binders = new ArrayList<>();

    /**
     * Creates a new adapter instance and registers all supported {@link ItemBinder} implementations.
     * Binders are processed in the order they are added.
     */
    public BaseEntryHandlerAdapter() {
        // Order matters: when more than one binder accepts an item, the earliest one wins. Each
        // binder must also return a distinct item type, because onCreateViewHolder maps a type
        // back to the first binder with that ordinal.
        binders.add(new YearHeaderBinder());
        binders.add(new MonthHeaderBinder());
        binders.add(new LetterHeaderBinder());
        binders.add(new ConcertBinder());
        binders.add(new FestivalBinder());
        binders.add(new ArtistBinder());
        binders.add(new TicketBinder());
    }

    /**
     * Updates the list of items shown in the RecyclerView.
     * The previous list is cleared and replaced with the given items.
     *
     * @param newItems the new list of elements to display
     */
    public void updateList(List<Object> newItems) {
        // The items are copied into the adapter's own list, so later changes to the caller's list
        // only appear after the next updateList. Passing null just empties the list.
        items.clear();

        if (newItems != null) {
            items.addAll(newItems);
        }
        // Every row is rebound, because no diff between the old and new items is computed.
        notifyDataSetChanged();
    }

    /**
     * Returns the item object at the given position.
     *
     * @param position the position within the list
     * @return the item object
     */
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Returns the total number of items in the adapter.
     *
     * @return the current list size
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Determines the item's view type by identifying the first registered binder capable of
     * handling it.
     *
     * @param position the position of the item in the list
     * @return the view type id used to delegate creation and binding
     *
     * @throws RuntimeException if no binder is found for the item
     */
    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);

        for (ItemBinder binder : binders) {
            if (binder.canBind(item)) {
                // The enum ordinal is the view type id. This method and onCreateViewHolder both
                // use it, so they stay in step as long as each binder's type is unique.
                return binder.getViewType().ordinal();
            }
        }
        // An item that no binder accepts fails here, before any view holder is created for it.
        throw new RuntimeException("No binder found for item at position " + position);
    }

    /**
     * Creates the appropriate {@link RecyclerView.ViewHolder} by delegating to the matching binder.
     *
     * @param parent   the parent ViewGroup
     * @param viewType the view type id returned by {@link #getItemViewType(int)}
     *
     * @return the created ViewHolder
     *
     * @throws RuntimeException if no binder is registered for the view type.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        for(ItemBinder binder : binders) {
            if (binder.getViewType().ordinal() == viewType) {
                return binder.createViewHolder(parent);
            }
        }
        throw new RuntimeException("No binder found for viewType " + viewType);
    }

    /**
     * Binds the item at the given position to the provided ViewHolder by invoking the corresponding
     * binder implementation.
     *
     * @param holder   the ViewHolder to be updated
     * @param position the position of the item in the list
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);

        // Binding repeats the canBind search instead of using the view type, and reaches the same
        // binder only because the binder order is fixed. An unmatched item is skipped silently,
        // but getItemViewType would already have thrown for it.
        for(ItemBinder binder : binders) {
            if (binder.canBind(item)) {
                binder.bindViewHolder(holder, item);
                break;
            }
        }
    }
}

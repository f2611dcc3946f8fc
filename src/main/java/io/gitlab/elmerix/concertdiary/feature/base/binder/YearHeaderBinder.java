package io.gitlab.elmerix.concertdiary.feature.base.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.gitlab.elmerix.concertdiary.R;
import io.gitlab.elmerix.concertdiary.core.util.StickyHeaders;
import io.gitlab.elmerix.concertdiary.feature.base.adapter.BaseEntryHandlerAdapter;

/**
 * {@link ItemBinder} implementation that renders year headers within RecyclerView list.
 * <p>
 * This binder detects items of type {@link StickyHeaders.Year} and creates a header view
 * containing the full year.
 *
 * <p>It is used within {@code BaseEntryHandlerAdapter} to display chronological grouping of
 * events.</p>
 */
public class YearHeaderBinder implements ItemBinder {

    @Override
    public BaseEntryHandlerAdapter.BaseEntryItemType getViewType() {
        return BaseEntryHandlerAdapter.BaseEntryItemType.YEAR;
    }

    @Override
    public boolean canBind(Object item) {
        // Registered first in the adapter, so this binder wins if an item ever satisfied several
        // binders.
        return item instanceof StickyHeaders.Year;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the view itself. The parent supplies
        // the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header_year, parent, false);
        return new YearViewHolder(view);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        // String.valueOf prints the number with no grouping separator, so a four-digit year shows
        // as plain digits.
        StickyHeaders.Year year = (StickyHeaders.Year) item;
        ((YearViewHolder) holder).tvYear.setText(String.valueOf(year.year()));
    }

    /**
     * {@link RecyclerView.ViewHolder} implementation displaying a year label.
     */
    static class YearViewHolder extends RecyclerView.ViewHolder {

        TextView tvYear;

        /**
         * Constructs a new {@code YearViewHolder}.
         *
         * @param view the inflated year header layout
         */
        YearViewHolder(View view) {
            super(view);
            // tvYearHeader must exist in item_header_year, or binding throws on a null view.
            tvYear = view.findViewById(R.id.tvYearHeader);
        }
    }
}

package io.gitlab.elmerix.concertdiary.feature.base.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.gitlab.elmerix.concertdiary.R;
import io.gitlab.elmerix.concertdiary.core.util.StickyHeaders;
import io.gitlab.elmerix.concertdiary.feature.base.adapter.BaseEntryHandlerAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * {@link ItemBinder} implementation that renders month headers within RecyclerView list.
 * <p>
 * This binder detects items of type {@link StickyHeaders.Month} and creates a small header view
 * containing the full month name.
 */
public class MonthHeaderBinder implements ItemBinder {

    private final SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM", Locale.getDefault());

    @Override
    public BaseEntryHandlerAdapter.BaseEntryItemType getViewType() {
        return BaseEntryHandlerAdapter.BaseEntryItemType.MONTH;
    }

    @Override
    public boolean canBind(Object item) {
        return item instanceof StickyHeaders.Month;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header_month, parent, false);
        return new MonthViewHolder(view);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        StickyHeaders.Month month = (StickyHeaders.Month) item;
        // Uses the default locale, so month names follow the device language.
        SimpleDateFormat sdf = new SimpleDateFormat("MMMM", Locale.getDefault());
        // month() counts from 1, while Calendar months start at 0. For example, 3 becomes index 2,
        // which formats as March in English. Only the month name is printed, so the year and day
        // passed in have no effect.
        Calendar cal = new GregorianCalendar(0, month.month()-1, 1);
        ((MonthViewHolder) holder).tvMonth.setText(sdf.format(cal.getTime()));
    }

    /**
     * {@link RecyclerView.ViewHolder} implementation displaying a month label.
     */
    static class MonthViewHolder extends RecyclerView.ViewHolder {

        TextView tvMonth;

        /**
         * Constructs a new {@code MonthViewHolder}.
         *
         * @param view the inflated month header layout
         */
        MonthViewHolder(View view) {
            super(view);
            // tvMonthHeader must exist in item_header_month, or binding throws on a null view.
            tvMonth = view.findViewById(R.id.tvMonthHeader);
        }
    }
}

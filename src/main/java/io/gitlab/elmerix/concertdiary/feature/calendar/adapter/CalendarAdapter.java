/*
 * Renders one GridView cell per Calendar in the days list and styles it from the events found
 * under that day's formatted key in eventMap. The constructor keeps the caller's references, so
 * the owner fills days and eventMap and must call notifyDataSetChanged after changing them. A tap
 * writes into the shared selectedDay and currentMonth objects in place, reports through
 * OnDaySelectedListener, then redraws every cell.
 */
package io.gitlab.elmerix.concertdiary.feature.calendar.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import io.gitlab.elmerix.concertdiary.R;
import io.gitlab.elmerix.concertdiary.data.domain.model.ConcertEntry;
import io.gitlab.elmerix.concertdiary.data.domain.model.FestivalEntry;
import io.gitlab.elmerix.concertdiary.data.domain.model.Ticket;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class CalendarAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Must be the same pattern the owner used to build the eventMap keys, or no lookup will match.
     */
    private final SimpleDateFormat dateFormat;
    private final Map<String, List<Object>> eventMap;
    private final List<Calendar> days;
    /**
     * selectedDay and currentMonth are changed in place on tap, so an owner holding the same
     * objects sees the new values without reassigning anything.
     */
    private final Calendar selectedDay;
    private final Calendar currentMonth;
    private final OnDaySelectedListener listener;

    public interface OnDaySelectedListener {
        void onDaySelected(Calendar selectedDay);

        void onMonthChanged(Calendar month);
    }

    public CalendarAdapter(Context context, SimpleDateFormat format, Map<String, List<Object>> eventMap, List<Calendar> days, Calendar selectedDay, Calendar currentMonth, OnDaySelectedListener listener) {
        this.context = context;
        this.dateFormat = format;
        this.eventMap = eventMap;
        this.days = days;
        this.selectedDay = selectedDay;
        this.currentMonth = currentMonth;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return days.size();
    }

    @Override
    public Object getItem(int pos) {
        return days.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Cells are recycled, so every branch below resets dot visibility, color, typeface,
        // background and alpha; skipping one would leak a previous day's style into this cell.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_cell_calender_day, parent, false);
        }

        TextView dayText = view.findViewById(R.id.dayText);
        View dot = view.findViewById(R.id.dot);

        Calendar day = days.get(position);

        dayText.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));

        String key = dateFormat.format(day.getTime());
        List<Object> events = eventMap.get(key);

        // Day text color depends on the event type
        if (events != null && !events.isEmpty()) {
            dot.setVisibility(View.VISIBLE);

            int color = ContextCompat.getColor(context, R.color.themed_foreground);
            int typeface = Typeface.NORMAL;

            // A festival stops the scan and decides the style. Otherwise the last concert or
            // ticket in the list sets the color, and any concert makes the text bold even if a
            // later ticket changes the color.
            for (Object obj : events) {
                if (obj instanceof FestivalEntry) {
                    color = ContextCompat.getColor(context, R.color.festival_background);
                    typeface = Typeface.BOLD;
                    break;
                } else if (obj instanceof ConcertEntry) {
                    color = ContextCompat.getColor(context, R.color.concert_background);
                    typeface = Typeface.BOLD;
                } else if (obj instanceof Ticket) {
                    color = ContextCompat.getColor(context, R.color.ticket_background);
                }
            }

            dot.setBackgroundColor(color);
            dayText.setTextColor(color);
            dayText.setTypeface(null, typeface);
        } else {
            dot.setVisibility(View.GONE);
            dayText.setTextColor(ContextCompat.getColor(context, R.color.themed_foreground));
            dayText.setTypeface(null, Typeface.NORMAL);
        }

        // Day background color depends on the day
        Calendar today = Calendar.getInstance();
        // The selected-day circle takes precedence when the selected day is also today.
        if (sameDay(day, selectedDay)) {
            dayText.setBackgroundResource(R.drawable.circle_selected_day);
        } else if (sameDay(day, today)) {
            dayText.setBackgroundResource(R.drawable.circle_today);
        } else {
            dayText.setBackgroundColor(Color.TRANSPARENT);
        }

        // Make days in other months semi-transparent
        boolean isOtherMonth = day.get(Calendar.MONTH) != currentMonth.get(Calendar.MONTH);
        dayText.setAlpha(isOtherMonth ? 0.3f : 1.0f);

        view.setOnClickListener(v -> {
            // setTime copies the tapped date into the shared object instead of replacing the
            // reference, which lets the owner read the new selection.
            selectedDay.setTime(day.getTime());
            boolean monthChanged = day.get(Calendar.MONTH) != currentMonth.get(Calendar.MONTH) || day.get(Calendar.YEAR) != currentMonth.get(Calendar.YEAR);
            if (monthChanged) {
                // The 1st first, so a 31st cannot overflow past a shorter month.
                currentMonth.set(Calendar.DAY_OF_MONTH, 1);
                currentMonth.set(Calendar.YEAR, day.get(Calendar.YEAR));
                currentMonth.set(Calendar.MONTH, day.get(Calendar.MONTH));
            }

            // onDaySelected fires first with the selection already stored, then onMonthChanged
            // lets the owner rebuild days for the new currentMonth.
            listener.onDaySelected(selectedDay);
            if (monthChanged) {
                listener.onMonthChanged(currentMonth);
            }

            // Redraws all cells so the selected-day circle moves from the old cell to the tapped
            // one.
            notifyDataSetChanged();
        });

        return view;
    }

    /**
     * Compares calendar fields rather than using equals, because the Calendars carry different
     * times of day; e.g. today from Calendar.getInstance holds the current time.
     */
    private boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.MONTH) == b.get(Calendar.MONTH) && a.get(Calendar.DAY_OF_MONTH) == b.get(Calendar.DAY_OF_MONTH);
    }
}

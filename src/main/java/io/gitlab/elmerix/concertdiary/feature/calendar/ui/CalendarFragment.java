/*
 * Shows a month grid with the selected day's entries listed below it. Events from
 * CalendarViewModel are indexed into eventMap under yyyy-MM-dd keys, with festivals spread over
 * each of their days. populateCalendar fills days with 42 Calendars starting on a Monday, and
 * updateEventList reads the selected day's bucket. eventMap, days, selectedDay and currentMonth
 * are handed by reference to CalendarAdapter, which changes the two Calendars in place on tap and
 * calls back onDaySelected and onMonthChanged.
 */
package io.gitlab.elmerix.concertdiary.feature.calendar.ui;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.gitlab.elmerix.concertdiary.R;
import io.gitlab.elmerix.concertdiary.data.domain.model.BaseEntry;
import io.gitlab.elmerix.concertdiary.data.domain.model.ConcertEntry;
import io.gitlab.elmerix.concertdiary.data.domain.model.FestivalEntry;
import io.gitlab.elmerix.concertdiary.data.domain.model.Ticket;
import io.gitlab.elmerix.concertdiary.feature.base.adapter.BaseEntryHandlerAdapter;
import io.gitlab.elmerix.concertdiary.feature.calendar.adapter.CalendarAdapter;
import io.gitlab.elmerix.concertdiary.feature.calendar.viewmodel.CalendarViewModel;
import io.gitlab.elmerix.concertdiary.feature.event.AddEventActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CalendarFragment extends Fragment implements CalendarAdapter.OnDaySelectedListener {

    /**
     * Cleared and refilled in place rather than replaced, because CalendarAdapter holds this same
     * map instance.
     */
    private final Map<String, List<Object>> eventMap = new HashMap<>();
    private final List<Calendar> days = new ArrayList<>();
    /**
     * Keeps the current time of day; only its year and month decide which grid is built.
     */
    private final Calendar currentMonth = Calendar.getInstance();
    private Calendar selectedDay = Calendar.getInstance();

    /**
     * One formatter builds the map keys and looks them up here, and it is passed to the adapter,
     * so both sides produce identical keys.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private final SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());

    private TextView monthLabel;
    private Button prevMonth, nextMonth;
    private CalendarAdapter calendarAdapter;
    private BaseEntryHandlerAdapter eventAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calendar, container, false);

        GridView calendarGrid = view.findViewById(R.id.calendarGrid);
        RecyclerView eventList = view.findViewById(R.id.eventList);

        monthLabel = view.findViewById(R.id.monthLabel);
        prevMonth = view.findViewById(R.id.prevMonth);
        nextMonth = view.findViewById(R.id.nextMonth);

        // Button symbols
        prevMonth.setText("<");
        nextMonth.setText(">");

        // Bottom list of events of the selected day
        eventAdapter = new BaseEntryHandlerAdapter();
        eventList.setLayoutManager(new LinearLayoutManager(getContext()));
        eventList.setAdapter(eventAdapter);

        // GridView used for the calendar
        calendarAdapter = new CalendarAdapter(requireContext(), dateFormat, eventMap, days, selectedDay, currentMonth, this);
        calendarGrid.setAdapter(calendarAdapter);

        // Observe all stored events
        CalendarViewModel calendarViewModel = new ViewModelProvider(this).get(CalendarViewModel.class);
        calendarViewModel.getAllEvents().observe(getViewLifecycleOwner(), events -> {
            // A null emission leaves the previous map, grid and list as they were.
            if (events == null) {
                return;
            }

            // Build a Map from all events
            buildEventMap(events);

            // Populate calendar and load events of the selected day
            populateCalendar();
            updateEventList(selectedDay);

            // Refresh every grid item to match any new eventMap content
            calendarAdapter.notifyDataSetChanged();
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Setup components and listeners
        setupDatePicker();
        setupNavigation();

        FloatingActionButton addEvent = view.findViewById(R.id.addEvent);
        addEvent.setOnClickListener(v -> startActivity(new Intent(requireContext(), AddEventActivity.class)));
    }

    /**
     * Only BaseEntry objects with a date are indexed, and anything else is skipped; each object
     * gets a fresh Calendar, so no date carries over between entries.
     */
    private void buildEventMap(List<Object> events) {
        eventMap.clear();

        for (Object obj : events) {
            Calendar cal = Calendar.getInstance();
            Date date;

            if (obj instanceof BaseEntry) {
                BaseEntry entry = (BaseEntry) obj;
                date = entry.getDate();

                if (date == null) {
                    continue;
                }

                cal.setTime(date);

                // A festival is marked on multiple days
                if (entry instanceof FestivalEntry) {
                    FestivalEntry festival = (FestivalEntry) entry;
                    // Calendar.add rolls past month ends, so a 3-day festival starting on day 30
                    // of a 31-day month lands on days 30 and 31 and on the 1st of the next month;
                    // a count of zero or less places it on no day.
                    int totalDays = festival.getDays();

                    for (int i = 0; i < totalDays; i++) {
                        String key = dateFormat.format(cal.getTime());
                        // computeIfAbsent creates a day's list on its first event, so a day with
                        // several entries collects all of them in insertion order.
                        eventMap.computeIfAbsent(key, k -> new ArrayList<>()).add(entry);
                        cal.add(Calendar.DATE, 1);
                    }
                } else {
                    String key = dateFormat.format(cal.getTime());
                    eventMap.computeIfAbsent(key, k -> new ArrayList<>()).add(entry);
                }
            }
        }
    }

    private void setupDatePicker() {
        monthLabel.setOnClickListener(v -> {
            int year = currentMonth.get(Calendar.YEAR);
            int month = currentMonth.get(Calendar.MONTH);
            int day = selectedDay.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog dialog = new DatePickerDialog(requireContext(), android.R.style.Theme_Holo_Light_Dialog_NoActionBar,
                    (view, y, m, d) -> {
                        // DatePickerDialog months are zero-based like Calendar.MONTH, so m is used
                        // as is. The day moves to the 1st first, so a 31st cannot overflow into
                        // the month after a shorter one.
                        currentMonth.set(Calendar.DAY_OF_MONTH, 1);
                        currentMonth.set(Calendar.YEAR, y);
                        currentMonth.set(Calendar.MONTH, m);

                        // All three fields are set before anything reads the Calendar, so its
                        // lenient resolution sees them together and lands on the picked date.
                        selectedDay.set(Calendar.YEAR, y);
                        selectedDay.set(Calendar.MONTH, m);
                        selectedDay.set(Calendar.DAY_OF_MONTH, d);

                        // populateCalendar ends with notifyDataSetChanged, which also moves the
                        // selection circle to the picked day.
                        populateCalendar();
                        updateEventList(selectedDay);
                    }, year, month, day);
            dialog.show();

            // Align DatePicker buttons
            Button positive = dialog.getButton(DatePickerDialog.BUTTON_POSITIVE);
            if (positive != null) {
                setButtonGravity(positive, Gravity.START);
            }
            Button negative = dialog.getButton(DatePickerDialog.BUTTON_NEGATIVE);
            if (negative != null) {
                setButtonGravity(negative, Gravity.END);
            }
        });
    }

    private void setButtonGravity(Button btn, int gravity) {
        // Fresh WRAP_CONTENT params replace whatever the dialog layout gave the button, so any
        // earlier width or weight is lost.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = gravity;
        btn.setLayoutParams(params);
    }

    private void setupNavigation() {
        prevMonth.setOnClickListener(v -> {
            // Calendar.add moves the month and pins the day to the new month's length, e.g. day 31
            // going back into a 30-day month becomes day 30; selectedDay and the list below stay
            // unchanged.
            currentMonth.add(Calendar.MONTH, -1);
            populateCalendar();
        });

        nextMonth.setOnClickListener(v -> {
            currentMonth.add(Calendar.MONTH, 1);
            populateCalendar();
        });
    }

    private void populateCalendar() {
        monthLabel.setText(monthFormat.format(currentMonth.getTime()));
        days.clear();

        Calendar cal = (Calendar) currentMonth.clone();
        cal.set(Calendar.DAY_OF_MONTH, 1);

        // Determine the first day of the week in that month (Sunday as Calendar.SUNDAY = 1)
        // Shift first day of a month to Monday (if it's not a Monday already)
        int firstDayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        // For example, a month starting on Sunday gives 1 - 2 = -1, which wraps to 6, so the grid
        // starts six days earlier; a Wednesday gives 4 - 2 = 2.
        int shift = firstDayOfWeek - Calendar.MONDAY;
        if (shift < 0) {
            shift += 7;
        }

        // Go back to the Monday on or before the first day of the month
        cal.add(Calendar.DATE, -shift);

        // Fill a grid of 6 weeks
        for (int day = 0; day < 42; day++) {
            // Each cell gets its own clone, since cal keeps moving forward.
            days.add((Calendar) cal.clone());
            cal.add(Calendar.DATE, 1);
        }

        calendarAdapter.notifyDataSetChanged();
    }

    private void updateEventList(Calendar day) {
        String key = dateFormat.format(day.getTime());
        List<Object> dayEvents = eventMap.getOrDefault(key, new ArrayList<>());
        List<Object> filtered = new ArrayList<>();

        // Ignore unsupported events
        for (Object obj : dayEvents) {
            // Only festival, concert and ticket objects reach the list; any other type stored
            // under the key is dropped.
            if (obj instanceof FestivalEntry || obj instanceof ConcertEntry || obj instanceof Ticket) {
                filtered.add(obj);
            }
        }

        eventAdapter.updateList(filtered);
    }

    @Override
    public void onDaySelected(Calendar selectedDay) {
        // The adapter passes the same Calendar it just changed in place, so this keeps the field
        // pointing at that shared object.
        this.selectedDay = selectedDay;
        updateEventList(selectedDay);
    }

    @Override
    public void onMonthChanged(Calendar newMonth) {
        // currentMonth was already updated in place by the adapter, so the grid is rebuilt from
        // the field.
        populateCalendar();
        calendarAdapter.notifyDataSetChanged();
    }
}

/*
 * Checks the calendar screen against events dated in the current month: day dots for concerts,
 * festival days and tickets, the list for a tapped day, month navigation and the date picker. Each
 * test saves its data first, then openCalendar() starts MainActivity and selects the calendar menu
 * item. cell() finds a day only among the grid views that are laid out and at full alpha, which is
 * why the class runs with the h800dp qualifier for a taller screen. All dates come from day(), so
 * the expected marks follow whichever month is current when the tests run.
 */
package io.gitlab.elmerix.concertdiary.feature.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import io.gitlab.elmerix.concertdiary.R;
import io.gitlab.elmerix.concertdiary.TestSupport;
import io.gitlab.elmerix.concertdiary.data.domain.model.Act;
import io.gitlab.elmerix.concertdiary.data.domain.model.ArtistEntry;
import io.gitlab.elmerix.concertdiary.data.domain.model.ConcertEntry;
import io.gitlab.elmerix.concertdiary.data.domain.model.FestivalEntry;
import io.gitlab.elmerix.concertdiary.data.domain.model.Location;
import io.gitlab.elmerix.concertdiary.data.domain.model.Ticket;
import io.gitlab.elmerix.concertdiary.data.repository.EventsRepository;
import io.gitlab.elmerix.concertdiary.data.repository.TicketsRepository;
import io.gitlab.elmerix.concertdiary.feature.MainActivity;
import io.gitlab.elmerix.concertdiary.feature.event.festival.ui.FestivalDetailActivity;

/** The calendar marks concerts, festival days and tickets and lists a day's entries. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class CalendarTest {

    private static final Location LOC = new Location("Germany", "Berlin", "Hall");
    /**
     * The same pattern is applied to the test's own Calendar so it can be compared with the month
     * label's text.
     */
    private final SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());

    @Before
    @After
    public void reset() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void monthMarksNavigationAndDayEntries() {
        concert(day(10));
        // a three-day festival from the 20th marks the 20th to the 22nd
        festival(day(20));
        // The ticket on the 5th should get a dot just like the events.
        TicketsRepository.getInstance(RuntimeEnvironment.getApplication()).saveTicket(new Ticket(0,
                "Gig", day(5), LOC, "", new ArrayList<>(), false, null, null));
        Activity main = openCalendar();
        TextView label = main.findViewById(R.id.monthLabel);
        Calendar month = Calendar.getInstance();
        assertEquals(monthFormat.format(month.getTime()), label.getText().toString());
        GridView grid = main.findViewById(R.id.calendarGrid);
        StringBuilder marked = new StringBuilder();
        // Only days 1 to 28 are checked, since they exist in every month.
        for (int d = 1; d <= 28; d++) {
            if (cell(grid, d).findViewById(R.id.dot).getVisibility() == View.VISIBLE) {
                marked.append(d).append(' ');
            }
        }
        // The expected marks are the ticket on the 5th, the concert on the 10th, and the three
        // festival days from the 20th to the 22nd.
        assertEquals("5 10 20 21 22 ", marked.toString());

        // the festival's second day lists it; its row opens the festival detail
        cell(grid, 21).performClick();
        TestSupport.settle();
        RecyclerView list = main.findViewById(R.id.eventList);
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(FestivalDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertNotNull(Robolectric.buildActivity(FestivalDetailActivity.class, detail).setup().get());
        // Nothing falls on the 23rd, so the day list empties.
        cell(grid, 23).performClick();
        assertEquals(0, list.getAdapter().getItemCount());

        main.findViewById(R.id.nextMonth).performClick();
        month.add(Calendar.MONTH, 1);
        assertEquals(monthFormat.format(month.getTime()), label.getText().toString());
        main.findViewById(R.id.prevMonth).performClick();
        main.findViewById(R.id.prevMonth).performClick();
        // One step forward and then two back leaves the calendar one month before the current one.
        month.add(Calendar.MONTH, -2);
        assertEquals(monthFormat.format(month.getTime()), label.getText().toString());

        label.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so (2021, 1, 14) is 14 February 2021; month.set below
        // uses the same zero-based value.
        picker.updateDate(2021, 1, 14);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        month.set(2021, 1, 14);
        assertEquals(monthFormat.format(month.getTime()), label.getText().toString());
        // February 2021 starts on a Monday, so the grid begins on the 1st
        assertEquals("1", ((TextView) grid.getChildAt(0).findViewById(R.id.dayText)).getText().toString());
    }

    @Test
    public void festivalRunsIntoNextMonthAndOutshinesAConcert() {
        // The festival starts on the last day and lasts three days, so it runs into the 1st and
        // 2nd of next month; the 3rd stays unmarked.
        int lastDay = Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
        concert(day(lastDay));
        festival(day(lastDay));
        Activity main = openCalendar();
        GridView grid = main.findViewById(R.id.calendarGrid);
        ColorDrawable dot = (ColorDrawable) cell(grid, lastDay).findViewById(R.id.dot).getBackground();
        // The concert and the festival share the last day, and the festival's colour is the one
        // expected on the dot.
        assertEquals(ContextCompat.getColor(main, R.color.festival_background), dot.getColor());

        main.findViewById(R.id.nextMonth).performClick();
        TestSupport.settle();
        assertEquals(View.VISIBLE, cell(grid, 2).findViewById(R.id.dot).getVisibility());
        assertEquals(View.GONE, cell(grid, 3).findViewById(R.id.dot).getVisibility());
    }

    private static Activity openCalendar() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle();
        Toolbar bar = main.findViewById(R.id.mainToolbar);
        // Goes to the calendar through the toolbar item, the same way a user would.
        main.onOptionsItemSelected(bar.getMenu().findItem(R.id.action_calendar));
        TestSupport.settle();
        return main;
    }

    private static void concert(Date date) {
        EventsRepository.getInstance(RuntimeEnvironment.getApplication()).saveConcert(new ConcertEntry(0,
                new Act(new ArtistEntry("Band"), 0, Act.ActType.ConcertMainAct), null, "Tour",
                0, 0, 0, 0, 0, 0, 0, 0, date, LOC, "", null));
    }

    /** A three-day festival. */
    private static void festival(Date start) {
        EventsRepository.getInstance(RuntimeEnvironment.getApplication()).saveFestival(new FestivalEntry(0,
                "Fest", 3, 0, 0, 0, 0, 0, 0, 0, null, null, new ArrayList<>(), 0, start, LOC, "", null));
    }

    /** Noon of the given day of the current month. */
    private static Date day(int dayOfMonth) {
        // Takes the current month from the clock; other fields such as minutes keep their current
        // values.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        c.set(Calendar.HOUR_OF_DAY, 12);
        return c.getTime();
    }

    /** The grid cell of a day of the shown month (other months' days are dimmed). */
    private static View cell(GridView grid, int dayOfMonth) {
        // Dimmed cells from the neighbouring months can repeat numbers such as 1 or 30, so only
        // cells at full alpha 1f count as days of the shown month.
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView text = grid.getChildAt(i).findViewById(R.id.dayText);
            if (text.getAlpha() == 1f && text.getText().toString().equals(String.valueOf(dayOfMonth))) {
                return grid.getChildAt(i);
            }
        }
        // Fails when the day is not among the grid's laid-out children.
        throw new AssertionError("no cell for day " + dayOfMonth);
    }
}

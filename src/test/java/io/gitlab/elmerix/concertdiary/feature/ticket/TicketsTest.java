/*
 * Robolectric tests of the tickets tab, the ticket form and the ticket detail. seed() stores
 * tickets directly through TicketsRepository at 20:00 on a given day, and openTicketsTab() starts
 * MainActivity and switches to the tickets tab. rows() flattens the adapter into strings such as
 * "2025", "M3" and ticket names so the whole list order can be compared, and row() forces a layout
 * to get the view at a position. Robolectric only records the activities that others start, so
 * each form or detail is built from the captured intent, and results are handed back with
 * receiveResult.
 */
package io.gitlab.elmerix.concertdiary.feature.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import io.gitlab.elmerix.concertdiary.R;
import io.gitlab.elmerix.concertdiary.TestSupport;
import io.gitlab.elmerix.concertdiary.core.util.StickyHeaders;
import io.gitlab.elmerix.concertdiary.data.domain.model.Location;
import io.gitlab.elmerix.concertdiary.data.domain.model.MediaItem;
import io.gitlab.elmerix.concertdiary.data.domain.model.Ticket;
import io.gitlab.elmerix.concertdiary.data.repository.TicketsRepository;
import io.gitlab.elmerix.concertdiary.feature.MainActivity;
import io.gitlab.elmerix.concertdiary.feature.base.adapter.BaseEntryHandlerAdapter;
import io.gitlab.elmerix.concertdiary.feature.ticket.ui.AddTicketActivity;
import io.gitlab.elmerix.concertdiary.feature.ticket.ui.TicketDetailActivity;

/** Tickets: the tickets tab, the ticket form and the ticket detail. */
@RunWith(RobolectricTestRunner.class)
public class TicketsTest {

    @Before
    @After
    public void reset() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void listGroupsNewestFirstAndDeleteAllEmptiesIt() {
        // Seeded out of order. Months are zero-based, so 2 is March, shown as "M3", and 0 is
        // January, "M1"; within March 2025 the 20th ("Late") must come before the 5th ("Early").
        seed("Early", 2025, 2, 5, null);
        seed("Old", 2024, 2, 15, null);
        seed("Late", 2025, 2, 20, null);
        seed("Winter", 2024, 0, 10, null);
        Activity main = openTicketsTab();
        // a year change starts a new month header even for the same month
        assertEquals(Arrays.asList("2025", "M3", "Late", "Early", "2024", "M3", "Old", "M1", "Winter"),
                rows(main));

        androidx.appcompat.widget.Toolbar bar = main.findViewById(R.id.mainToolbar);
        // The delete item only asks for confirmation; the positive button then deletes every
        // ticket.
        assertTrue(bar.getMenu().performIdentifierAction(R.id.action_delete, 0));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        // With no tickets left, no header rows remain either.
        assertEquals(new ArrayList<>(), rows(main));
    }

    @Test
    public void addTicketSavesItAndDetailShowsIt() {
        Activity main = openTicketsTab();
        main.findViewById(R.id.addTicket).performClick();
        Intent form = shadowOf(main).getNextStartedActivity();
        assertEquals(AddTicketActivity.class.getName(), form.getComponent().getClassName());
        Activity add = Robolectric.buildActivity(AddTicketActivity.class, form).setup().get();

        // an empty name is marked and nothing is saved
        add.findViewById(R.id.btnSaveTicket).performClick();
        EditText name = add.findViewById(R.id.inputEventName);
        assertNotNull(name.getError());
        // A form that fails validation stays open.
        assertTrue(!add.isFinishing());

        name.setText("Night Show");
        add.findViewById(R.id.inputDate).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 5 is June: the date is 14 June 2025.
        date.updateDate(2025, 5, 14);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle(); // dialog buttons answer through the main looper
        add.findViewById(R.id.inputStartingTime).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(20, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        ((TextView) add.findViewById(R.id.inputVenue)).setText("Arena");
        ((TextView) add.findViewById(R.id.inputCity)).setText("Leipzig");
        ((TextView) add.findViewById(R.id.inputCountry)).setText("Germany");
        ((TextView) add.findViewById(R.id.inputNotes)).setText("Row 5");
        // Turning the reminder on makes the save below start a calendar insert.
        add.findViewById(R.id.switchReminder).performClick();
        // Each press opens a PDF picker; each RESULT_OK answer adds one row to pdfContainer, so
        // two files give two rows.
        for (String file : new String[]{"a.pdf", "b.pdf"}) {
            add.findViewById(R.id.btnAddPdf).performClick();
            Intent pick = shadowOf(add).getNextStartedActivity();
            assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
            assertEquals("application/pdf", pick.getType());
            shadowOf(add).receiveResult(pick, Activity.RESULT_OK,
                    new Intent().setData(Uri.parse("content://docs/" + file)));
        }
        assertEquals(2, ((ViewGroup) add.findViewById(R.id.pdfContainer)).getChildCount());

        add.findViewById(R.id.btnSaveTicket).performClick();
        // With the reminder on, saving starts the calendar app's insert screen for the new event.
        Intent calendar = shadowOf(add).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, calendar.getAction());
        assertEquals(CalendarContract.Events.CONTENT_URI, calendar.getData());
        // to the minute, without the seconds of the moment the form opened
        assertEquals(new GregorianCalendar(2025, 5, 14, 20, 30).getTimeInMillis(),
                calendar.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        assertEquals(add.getString(R.string.calendar_reminder_set), ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        // RESULT_OK is set for the starting activity before the form finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        TestSupport.settle();
        // June shows as "M6", since the header's month number is one-based.
        assertEquals(Arrays.asList("2025", "M6", "Night Show"), rows(main));
        // Position 2 is the ticket, after the year and month headers.
        View row = row(main, 2);
        assertEquals(View.VISIBLE, row.findViewById(R.id.imgReminderBell).getVisibility());

        row.performClick();
        Activity detail = Robolectric.buildActivity(TicketDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        TestSupport.settle();
        // The starting time chosen in the form, 20:30, is shown in 24-hour form.
        assertEquals("20:30", text(detail, R.id.tvStartingTime));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.reminderIndicatorLayout).getVisibility());
        ViewGroup pdfs = detail.findViewById(R.id.pdfContainer);
        assertEquals(2, pdfs.getChildCount());
        // The second row opens b.pdf, so the detail lists the PDFs in the order they were added.
        pdfs.getChildAt(1).performClick();
        Intent view = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("content://docs/b.pdf"), view.getData());
        assertEquals("application/pdf", view.getType());
    }

    @Test
    public void detailEditsAndDeletesTheTicket() {
        // Month 7 is zero-based August, so the header reads "M8"; the ticket carries one PDF.
        seed("Open Air", 2025, 7, 1, new MediaItem(Uri.parse("content://docs/t.pdf"), MediaItem.Type.PDF));
        Activity main = openTicketsTab();
        row(main, 2).performClick();
        Activity detail = Robolectric.buildActivity(TicketDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        TestSupport.settle();
        assertEquals("Open Air", text(detail, R.id.tvTicketName));

        // The edit and delete buttons are found by their content description.
        toolbarButton(detail, R.string.edit).performClick();
        Intent editIntent = shadowOf(detail).getNextStartedActivity();
        Activity edit = Robolectric.buildActivity(AddTicketActivity.class, editIntent).setup().get();
        TestSupport.settle();
        EditText name = edit.findViewById(R.id.inputEventName);
        assertEquals("Open Air", name.getText().toString());
        name.setText("Open Air Day 2");
        edit.findViewById(R.id.btnSaveTicket).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        TestSupport.settle();
        // The detail is told about the edit only through its launch result, so RESULT_OK is handed
        // back for the same edit intent; after it the detail shows the new name.
        shadowOf(detail).receiveResult(editIntent, Activity.RESULT_OK, null);
        TestSupport.settle();
        assertEquals("Open Air Day 2", text(detail, R.id.tvTicketName));
        // Editing the name keeps the attached PDF.
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.pdfContainer)).getChildCount());
        assertEquals(Arrays.asList("2025", "M8", "Open Air Day 2"), rows(main));

        toolbarButton(detail, R.string.delete).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        // After the delete the detail closes and the list empties.
        assertTrue(detail.isFinishing());
        assertEquals(new ArrayList<>(), rows(main));
    }

    private static void seed(String name, int year, int month, int day, MediaItem pdf) {
        Calendar c = Calendar.getInstance();
        // Calendar.set with year, month, day, hour and minute leaves seconds and milliseconds from
        // the current time.
        c.set(year, month, day, 20, 0);
        TicketsRepository.getInstance(RuntimeEnvironment.getApplication()).saveTicket(new Ticket(-1, name,
                c.getTime(), new Location("Germany", "Berlin", "Hall"), "", pdf == null ? null : List.of(pdf),
                false, null, null));
        TestSupport.settle();
    }

    private static Activity openTicketsTab() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnTicket).performClick();
        TestSupport.settle();
        return main;
    }

    /** The list as years, "M" + month and ticket names. */
    private static List<String> rows(Activity main) {
        RecyclerView list = main.findViewById(R.id.recyclerEntries);
        BaseEntryHandlerAdapter adapter = (BaseEntryHandlerAdapter) list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Object item = adapter.getItem(i);
            // Header rows become the year or "M" plus the month number; any other row is cast to
            // Ticket, so an unexpected row type throws ClassCastException.
            rows.add(item instanceof StickyHeaders.Year y ? String.valueOf(y.year())
                    : item instanceof StickyHeaders.Month m ? "M" + m.month() : ((Ticket) item).getName());
        }
        return rows;
    }

    private static View row(Activity main, int position) {
        RecyclerView list = main.findViewById(R.id.recyclerEntries);
        // The list gets no layout pass here on its own, so measure and a 480 by 800 pixel layout
        // bind view holders for the visible rows; findViewHolderForAdapterPosition returns null
        // for unbound positions.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View toolbarButton(Activity activity, int description) {
        ArrayList<View> found = new ArrayList<>();
        // Collects views under the toolbar whose content description matches the string; the first
        // match is returned, and none found throws IndexOutOfBoundsException.
        activity.findViewById(R.id.toolbar).findViewsWithText(found, activity.getString(description),
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.get(0);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

/*
 * Drives MainActivity through Robolectric to check the default event list, tab and toolbar-menu
 * navigation, and the year and month headers of the event list. Each test may first save entries
 * through EventsRepository, then start the activity with start(), and then read the UI through the
 * small helpers. shown(), menu(), total() and shape() all read from the activity field that
 * start() sets, so start() must run first. Shared state is cleared by TestSupport.reset both
 * before and after every test, so saved entries do not carry over from one test to the next.
 */
package io.gitlab.elmerix.concertdiary.feature;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import io.gitlab.elmerix.concertdiary.R;
import io.gitlab.elmerix.concertdiary.TestSupport;
import io.gitlab.elmerix.concertdiary.core.util.StickyHeaderDecoration;
import io.gitlab.elmerix.concertdiary.core.util.StickyHeaders;
import io.gitlab.elmerix.concertdiary.data.domain.model.Act;
import io.gitlab.elmerix.concertdiary.data.domain.model.ArtistEntry;
import io.gitlab.elmerix.concertdiary.data.domain.model.ConcertEntry;
import io.gitlab.elmerix.concertdiary.data.domain.model.FestivalEntry;
import io.gitlab.elmerix.concertdiary.data.domain.model.Location;
import io.gitlab.elmerix.concertdiary.data.repository.EventsRepository;
import io.gitlab.elmerix.concertdiary.feature.artist.ui.ArtistsFragment;
import io.gitlab.elmerix.concertdiary.feature.base.adapter.BaseEntryHandlerAdapter;
import io.gitlab.elmerix.concertdiary.feature.base.ui.EventListFragment;
import io.gitlab.elmerix.concertdiary.feature.calendar.ui.CalendarFragment;
import io.gitlab.elmerix.concertdiary.feature.event.concert.ui.ConcertDetailActivity;
import io.gitlab.elmerix.concertdiary.feature.setting.ui.SettingsDialogFragment;
import io.gitlab.elmerix.concertdiary.feature.ticket.ui.TicketFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    /**
     * Carries both annotations, so the reset runs before each test and again after it.
     */
    @Before
    @After
    public void reset() throws Exception {
        TestSupport.reset();
    }

    private void start() {
        // setup() takes the activity through create, start and resume, so its views and first
        // fragment exist; settling afterwards lets the first list load finish.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle();
    }

    /**
     * Settles first so that a navigation started by the previous click or menu item has finished
     * before the container is read.
     */
    private Fragment shown() {
        TestSupport.settle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    /**
     * Finds the item in the toolbar's menu and asserts that onOptionsItemSelected returns true, so
     * an item the activity does not handle fails the test.
     */
    private void menu(int id) {
        assertTrue(activity.onOptionsItemSelected(((MaterialToolbar) activity.findViewById(R.id.mainToolbar))
                .getMenu().findItem(id)));
    }

    private String total() {
        return ((TextView) activity.findViewById(R.id.textTotalEvents)).getText().toString();
    }

    /** The list's headers in order, with "entry" for each entry. */
    private List<Object> shape() {
        BaseEntryHandlerAdapter adapter = (BaseEntryHandlerAdapter)
                ((RecyclerView) activity.findViewById(R.id.recyclerEntries)).getAdapter();
        List<Object> shape = new ArrayList<>();
        // Keeps header objects as they are and turns every other item into the string "entry", so
        // a test can compare the list's layout without building equal entries.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Object item = adapter.getItem(i);
            shape.add(item instanceof StickyHeaders ? item : "entry");
        }
        return shape;
    }

    /**
     * The month argument counts from 1 and is turned into Calendar's zero-based month; for
     * example, concert("Band", 2024, 8) becomes GregorianCalendar(2024, 7, 10), which is 10 August
     * 2024 and is listed under Month(8).
     */
    private static ConcertEntry concert(String band, int year, int month) {
        Act main = new Act(new ArtistEntry(band), 0, Act.ActType.ConcertMainAct);
        return new ConcertEntry(0, main, null, "Tour", 0, 0, 0, 0, 0, 0, 0, R.drawable.concert_stage,
                new GregorianCalendar(year, month - 1, 10).getTime(), new Location("DE", "Berlin", "Hall"), "", null);
    }

    @Test
    public void startShowsEventListAndNavigates() {
        start();
        assertNotNull(activity.getSupportActionBar());
        assertTrue(shown() instanceof EventListFragment);
        // No entries are saved in this test, so the counter reads zero.
        assertEquals("Total events: 0", total());

        activity.findViewById(R.id.btnTicket).performClick();
        assertTrue(shown() instanceof TicketFragment);
        activity.findViewById(R.id.btnArtists).performClick();
        assertTrue(shown() instanceof ArtistsFragment);
        activity.findViewById(R.id.btnHome).performClick();
        assertTrue(shown() instanceof EventListFragment);
        // a tab tapped while another still fills: only the last one stays coloured
        activity.findViewById(R.id.btnArtists).performClick();
        activity.findViewById(R.id.btnHome).performClick();
        // Runs the main-looper work that is due within one second, so the colouring from the
        // first, abandoned Artists tap has finished before the test checks that it went back to
        // inactive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(activity.getColor(R.color.nav_button_inactive),
                activity.findViewById(R.id.btnArtists).getBackgroundTintList().getDefaultColor());
        assertTrue(shown() instanceof EventListFragment);

        menu(R.id.action_calendar);
        assertTrue(shown() instanceof CalendarFragment);
        menu(R.id.action_list);
        assertTrue(shown() instanceof EventListFragment);
        menu(R.id.action_settings);
        // Called only to settle: the settings dialog lives outside fragmentContainer, so it is
        // looked up by its "settings" tag instead.
        shown();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("settings") instanceof SettingsDialogFragment);
    }

    @Test
    public void eventListShowsNewestFirstUnderHeadersAndOpensDetail() {
        EventsRepository events = EventsRepository.getInstance(RuntimeEnvironment.getApplication());
        // Both events are saved before start(), so the list finds them on its first load.
        events.saveConcert(concert("Band", 2024, 8));
        // GregorianCalendar months are zero-based, so month 4 is May 2023 and the festival falls
        // under Month(5).
        events.saveFestival(new FestivalEntry(0, "Fest", 3, 0, 0, 0, 0, 0, 0, 0,
                null, null, null, R.drawable.concert_stage, new GregorianCalendar(2023, 4, 1).getTime(),
                new Location("DE", "Hamburg", "Park"), "", null));
        TestSupport.settle();
        start();

        // Newest first: the August 2024 concert comes before the May 2023 festival, and each year
        // header is followed by its month header and then that month's entries.
        assertEquals(Arrays.asList(new StickyHeaders.Year(2024), new StickyHeaders.Month(8), "entry",
                new StickyHeaders.Year(2023), new StickyHeaders.Month(5), "entry"), shape());
        assertEquals("Total events: 2", total());
        RecyclerView list = activity.findViewById(R.id.recyclerEntries);
        assertTrue(list.getItemDecorationAt(0) instanceof StickyHeaderDecoration);
        // Drawing into a 480 by 800 bitmap makes the sticky-header decoration run its drawing
        // code; no pixels are checked.
        list.draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));

        // Position 2 is the concert, because the Year and Month headers take positions 0 and 1.
        ConcertEntry concert = (ConcertEntry) ((BaseEntryHandlerAdapter) list.getAdapter()).getItem(2);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConcertDetailActivity.class.getName(), next.getComponent().getClassName());
        // The default of -1 makes a missing extra fail the comparison with the entry's id.
        assertEquals(concert.getEntryId(), next.getLongExtra("entryId", -1));
    }

    @Test
    public void headersComeOncePerYearAndMonth() {
        EventsRepository events = EventsRepository.getInstance(RuntimeEnvironment.getApplication());
        // The concerts are saved out of date order (May 2023, May 2024, December 2024, May 2024),
        // so the grouping cannot depend on the order of saving.
        for (ConcertEntry c : new ConcertEntry[]{concert("A", 2023, 5), concert("B", 2024, 5),
                concert("C", 2024, 12), concert("D", 2024, 5)}) {
            events.saveConcert(c);
        }
        TestSupport.settle();
        start();

        // May 2024 and May 2023 each get their own month header
        assertEquals(Arrays.asList(new StickyHeaders.Year(2024), new StickyHeaders.Month(12), "entry",
                new StickyHeaders.Month(5), "entry", "entry",
                new StickyHeaders.Year(2023), new StickyHeaders.Month(5), "entry"), shape());
        // With December 2024 at the top of the list, the pinned month header is expected to read
        // its name.
        assertEquals("December", ((TextView) activity.findViewById(R.id.tvMonthHeader)).getText().toString());
    }
}

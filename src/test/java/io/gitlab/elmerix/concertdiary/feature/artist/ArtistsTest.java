/*
 * Checks the artists tab and the artist detail screen against one seeded concert and one seeded
 * festival. seedAndOpenArtists saves both events one after another, settling after each save, then
 * starts MainActivity and switches to the artists tab. The tests read adapter items directly
 * through items(), which keeps headers and entries as real objects so they can be compared with
 * equals. row() scrolls before it reads a view holder, because rows off screen have no view.
 * Shared state is reset before and after each test.
 */
package io.gitlab.elmerix.concertdiary.feature.artist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

import io.gitlab.elmerix.concertdiary.R;
import io.gitlab.elmerix.concertdiary.TestSupport;
import io.gitlab.elmerix.concertdiary.core.util.StickyHeaders;
import io.gitlab.elmerix.concertdiary.data.domain.model.Act;
import io.gitlab.elmerix.concertdiary.data.domain.model.ArtistEntry;
import io.gitlab.elmerix.concertdiary.data.domain.model.ConcertEntry;
import io.gitlab.elmerix.concertdiary.data.domain.model.FestivalEntry;
import io.gitlab.elmerix.concertdiary.data.domain.model.Location;
import io.gitlab.elmerix.concertdiary.data.repository.EventsRepository;
import io.gitlab.elmerix.concertdiary.feature.MainActivity;
import io.gitlab.elmerix.concertdiary.feature.artist.ui.ArtistsDetailActivity;
import io.gitlab.elmerix.concertdiary.feature.base.adapter.BaseEntryHandlerAdapter;

@RunWith(RobolectricTestRunner.class)
public class ArtistsTest {

    private MainActivity main;

    @Before
    @After
    public void reset() throws Exception {
        TestSupport.reset();
    }

    private static Act act(String name, Act.ActType type) {
        // Every act is built with 0 as its second argument; only the name and the act type differ
        // between calls.
        return new Act(new ArtistEntry(name), 0, type);
    }

    /** Muse headlines a 2024 concert in Berlin with abba, and plays a 2023 festival in Wien. */
    private void seedAndOpenArtists() {
        EventsRepository events = EventsRepository.getInstance(RuntimeEnvironment.getApplication());
        // GregorianCalendar(2024, 7, 10) is 10 August 2024, and the festival's (2023, 4, 1) is 1
        // May 2023, because months count from zero; this is why the detail screen expects Month(8)
        // and Month(5).
        events.saveConcert(new ConcertEntry(0, act("Muse", Act.ActType.ConcertMainAct),
                Arrays.asList(act("abba", Act.ActType.ConcertSupportAct)), "Tour", 0, 0, 0, 0, 0, 0, 0, 0,
                new GregorianCalendar(2024, 7, 10).getTime(), new Location("Germany", "Berlin", "Arena"), "", null));
        // one save at a time, as the form saves them: both store the artist Muse
        TestSupport.settle();
        // Muse plays both events, so the artist list must still show the name only once.
        events.saveFestival(new FestivalEntry(0, "Fest", 3, 0, 0, 0, 0, 0, 0, 0, null, null,
                Arrays.asList(act("Beatsteaks", Act.ActType.FestivalAct), act("Muse", Act.ActType.FestivalAct)),
                0, new GregorianCalendar(2023, 4, 1).getTime(), new Location("Austria", "Wien", "Park"), "", null));
        TestSupport.settle();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle();
        main.findViewById(R.id.btnArtists).performClick();
        TestSupport.settle();
    }

    private static List<Object> items(RecyclerView list) {
        // Unlike a layout-only view, this keeps every item as the adapter returns it, headers
        // included.
        BaseEntryHandlerAdapter adapter = (BaseEntryHandlerAdapter) list.getAdapter();
        Object[] all = new Object[adapter.getItemCount()];
        for (int i = 0; i < all.length; i++) {
            all[i] = adapter.getItem(i);
        }
        return Arrays.asList(all);
    }

    /** Scrolls the row at the position into view, as the screen is too short for all rows. */
    private static View row(RecyclerView list, int position) {
        // Scrolling and then settling gives the RecyclerView a layout pass that creates the
        // holder; without it, findViewHolderForAdapterPosition returns null for a row that is off
        // screen.
        list.scrollToPosition(position);
        TestSupport.settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void artistsListedOnceUnderLettersAndSearched() {
        seedAndOpenArtists();
        RecyclerView list = main.findViewById(R.id.recyclerEntries);
        TextView total = main.findViewById(R.id.textTotalArtists);
        // The order shows that case is ignored when sorting: plain String order would put
        // "Beatsteaks" and "Muse" before "abba", but here "abba" comes first, under an upper-case
        // 'A'.
        assertEquals(Arrays.asList(new StickyHeaders.Letter('A'), new ArtistEntry("abba"),
                new StickyHeaders.Letter('B'), new ArtistEntry("Beatsteaks"),
                new StickyHeaders.Letter('M'), new ArtistEntry("Muse")), items(list));
        // Three artists are counted, although Muse takes part in two events.
        assertEquals("Total artists: 3", total.getText().toString());

        EditText search = main.findViewById(R.id.searchInput);
        // The search field stays hidden until the search action is run.
        assertEquals(View.GONE, search.getVisibility());
        Toolbar toolbar = main.findViewById(R.id.mainToolbar);
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.action_search, 0));
        assertEquals(View.VISIBLE, search.getVisibility());
        // "mU" is expected to match Muse regardless of case, and the counter follows the filtered
        // list.
        search.setText("mU");
        TestSupport.settle();
        assertEquals(Arrays.asList(new StickyHeaders.Letter('M'), new ArtistEntry("Muse")), items(list));
        assertEquals("Total artists: 1", total.getText().toString());
    }

    @Test
    public void artistOpensWithEventsUnderYearAndMonth() {
        seedAndOpenArtists();
        RecyclerView list = main.findViewById(R.id.recyclerEntries);
        // Position 5 is the Muse row: letter A, abba, letter B, Beatsteaks, letter M, Muse.
        row(list, 5).performClick();
        ArtistsDetailActivity detail = Robolectric.buildActivity(ArtistsDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        TestSupport.settle();

        assertEquals("Muse", text(detail.findViewById(android.R.id.content), R.id.tvArtistName));
        RecyclerView events = detail.findViewById(R.id.recyclerEntries);
        List<Object> rows = items(events);
        // Six rows: a year header, a month header and one event for each of the two years, newest
        // first.
        assertEquals(6, rows.size());
        assertEquals(new StickyHeaders.Year(2024), rows.get(0));
        assertEquals(new StickyHeaders.Month(8), rows.get(1));
        assertTrue(rows.get(2) instanceof ConcertEntry);
        assertEquals(new StickyHeaders.Year(2023), rows.get(3));
        assertEquals(new StickyHeaders.Month(5), rows.get(4));
        assertTrue(rows.get(5) instanceof FestivalEntry);
        // The concert row and the festival row use different views for the place, tvCityVenue and
        // tvLocation.
        assertTrue(text(row(events, 2), R.id.tvCityVenue).contains("Berlin"));
        assertTrue(text(row(events, 5), R.id.tvLocation).contains("Wien"));
    }
}

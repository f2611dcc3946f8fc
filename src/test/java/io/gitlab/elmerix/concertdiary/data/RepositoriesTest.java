/*
 * Drives the ticket, event, artist and backup repositories under Robolectric and checks what the
 * database holds after deletes and after importing a backup with no locations. reset runs before
 * and after each test, so no database or singleton carries over. LiveData changes are awaited by
 * polling with TestSupport.settle. Synchronous repository calls run on the database executor
 * through onDb. The checks read an exported DatabaseBackup or the artist queries.
 */
package io.gitlab.elmerix.concertdiary.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import androidx.lifecycle.LiveData;

import io.gitlab.elmerix.concertdiary.TestSupport;
import io.gitlab.elmerix.concertdiary.core.executors.AppExecutors;
import io.gitlab.elmerix.concertdiary.data.backup.DatabaseBackup;
import io.gitlab.elmerix.concertdiary.data.domain.model.Act;
import io.gitlab.elmerix.concertdiary.data.domain.model.ArtistEntry;
import io.gitlab.elmerix.concertdiary.data.domain.model.BaseEntry;
import io.gitlab.elmerix.concertdiary.data.domain.model.ConcertEntry;
import io.gitlab.elmerix.concertdiary.data.domain.model.FestivalEntry;
import io.gitlab.elmerix.concertdiary.data.domain.model.Location;
import io.gitlab.elmerix.concertdiary.data.domain.model.MediaItem;
import io.gitlab.elmerix.concertdiary.data.domain.model.Ticket;
import io.gitlab.elmerix.concertdiary.data.repository.ArtistsRepository;
import io.gitlab.elmerix.concertdiary.data.repository.BackupRepository;
import io.gitlab.elmerix.concertdiary.data.repository.EventsRepository;
import io.gitlab.elmerix.concertdiary.data.repository.TicketsRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/** What the data layer leaves behind a delete, through the repositories the screens use. */
@RunWith(RobolectricTestRunner.class)
public class RepositoriesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private EventsRepository events;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        // Fetched after reset, so the repository belongs to this test's application.
        events = EventsRepository.getInstance(app);
    }

    @After
    public void tearDown() throws Exception {
        // Resetting again closes this test's database before the next test creates a new
        // application.
        TestSupport.reset();
    }

    @Test
    public void deletingAllTicketsLeavesNoLocationOrMediaBehind() throws Exception {
        TicketsRepository tickets = TicketsRepository.getInstance(app);
        // The ticket carries a location and one PDF media item, so the later export shows whether
        // a delete also removes those linked rows.
        tickets.saveTicket(new Ticket(0, "Show", new Date(1_700_000_000_000L),
                new Location("Germany", "Köln", "Halle"), "row 3",
                Collections.singletonList(new MediaItem(Uri.parse("content://t/a.pdf"), MediaItem.Type.PDF)),
                true, 42L, null));
        // Waits for the saved ticket to appear before deleting, so the delete acts on stored data.
        await(tickets.getTicketsLiveData(), l -> l != null && l.size() == 1);
        tickets.deleteAllTickets();
        await(tickets.getTicketsLiveData(), List::isEmpty);
        // The export runs on the database executor, and its empty entries, locations and media
        // lists together show that nothing linked to the ticket stayed behind.
        DatabaseBackup left = onDb(() -> new BackupRepository(app).exportBackup());
        assertTrue(left.entries.isEmpty() && left.locations.isEmpty() && left.media.isEmpty());
    }

    @Test
    public void artistsEventsKeepTheirLocationsAndADeletedConcertTakesItsOnlyArtist() throws Exception {
        seed();
        ArtistsRepository artists = new ArtistsRepository(app);
        // Beatles is the concert's main act and also plays at the festival, so two events are
        // expected.
        List<BaseEntry> found = onDb(() -> artists.getEventsForArtist("Beatles"));
        assertEquals(2, found.size());
        for (BaseEntry e : found) {
            if (e instanceof ConcertEntry) assertLocation(e.getLocation(), "Germany", "Berlin", "Arena");
            else assertLocation(e.getLocation(), "Austria", "Wien", "Park");
        }

        // The cast assumes the list puts the newer festival first, which leaves the older concert
        // at index 1.
        ConcertEntry concert = (ConcertEntry) events.getEventsLiveData().getValue().get(1);
        events.deleteConcert(concert);
        await(events.getEventsLiveData(), l -> l.size() == 1);
        // abba played only at the deleted concert, so it disappears, while Beatles and Cream
        // remain through the festival.
        assertEquals(Arrays.asList("Beatles", "Cream"), names(onDb(artists::loadArtists)));
        // Only the festival is left for Beatles.
        assertEquals(1, onDb(() -> artists.getEventsForArtist("Beatles")).size());
    }

    @Test
    public void artistsEventsLoadFromABackupWithoutLocations() throws Exception {
        seed();
        BackupRepository backups = new BackupRepository(app);
        DatabaseBackup backup = onDb(backups::exportBackup);
        // Dropping the locations list acts like a backup file without one, and the import must
        // still give Beatles both events.
        backup.locations = null;
        // Importing runs on the database executor because onDb is the only way the test reaches
        // Room off the main thread.
        onDb(() -> {
            backups.importBackup(backup);
            return null;
        });
        assertEquals(2, onDb(() -> new ArtistsRepository(app).getEventsForArtist("Beatles")).size());
    }

    /** An older concert and a newer festival, saved as the add-event screen saves them. */
    private void seed() {
        // Waits for the first load so that the later size checks count up from an empty list.
        await(events.getEventsLiveData(), l -> l != null);
        events.saveConcert(new ConcertEntry(0, new Act(new ArtistEntry("Beatles"), 4, Act.ActType.ConcertMainAct),
                Collections.singletonList(new Act(new ArtistEntry("abba"), 3, Act.ActType.ConcertSupportAct)),
                "Tour", 5, 4, 3, 2, 1, 2, 3, 0, new Date(1_600_000_000_000L),
                new Location("Germany", "Berlin", "Arena"), "great", null));
        // Each save is awaited before the next, so the size goes from 0 to 1 to 2 in a known
        // order.
        await(events.getEventsLiveData(), l -> l.size() == 1);
        events.saveFestival(new FestivalEntry(0, "Fest", 3, 5, 4, 3, 2, 1, 2, 3, null, null,
                Arrays.asList(new Act(new ArtistEntry("Beatles"), 5, Act.ActType.FestivalAct),
                        new Act(new ArtistEntry("Cream"), 2, Act.ActType.FestivalAct)),
                0, new Date(1_650_000_000_000L), new Location("Austria", "Wien", "Park"), "", null));
        await(events.getEventsLiveData(), l -> l.size() == 2);
    }

    /**
     * Comparing the three parts as one list shows all of them in a single failure message.
     */
    private static void assertLocation(Location l, String country, String city, String venue) {
        assertEquals(Arrays.asList(country, city, venue),
                Arrays.asList(l.getCountry(), l.getCity(), l.getVenue()));
    }

    private static List<String> names(List<ArtistEntry> artists) {
        return artists.stream().map(ArtistEntry::getName).collect(Collectors.toList());
    }

    /** Room refuses the main thread, so synchronous repository calls run where the app runs them. */
    private static <T> T onDb(Callable<T> work) throws Exception {
        // Blocks until the work ends, and an exception from it comes back wrapped in
        // ExecutionException, which fails the test.
        return AppExecutors.getInstance().getDbExecutor().submit(work).get();
    }

    /**
     * Up to 30 rounds of settle, each checking the predicate against the current value, which may
     * still be null. It returns the first matching value or fails with the last one seen.
     */
    private static <T> T await(LiveData<T> data, Predicate<T> done) {
        for (int i = 0; i < 30; i++) {
            TestSupport.settle();
            if (done.test(data.getValue())) return data.getValue();
        }
        throw new AssertionError("no value: " + data.getValue());
    }
}

package io.gitlab.elmerix.concertdiary.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import androidx.lifecycle.LiveData;

import com.google.gson.Gson;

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
import io.gitlab.elmerix.concertdiary.data.domain.model.Track;
import io.gitlab.elmerix.concertdiary.data.local.AppDatabase;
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

/** The data layer through the repositories, DAOs and database the app uses. */
@RunWith(RobolectricTestRunner.class)
public class RepositoriesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private EventsRepository events;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        events = EventsRepository.getInstance(app);
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void concertAndFestivalLoadBackAndListNewestFirst() {
        seed();
        List<BaseEntry> list = events.getEventsLiveData().getValue();
        assertTrue(list.get(0) instanceof FestivalEntry);

        ConcertEntry c = await(events.loadConcert(list.get(1).getEntryId()), v -> v != null);
        assertEquals("Beatles", c.getMainAct().getArtist().getName());
        assertEquals(Act.ActType.ConcertMainAct, c.getMainAct().getActType());
        assertEquals(4, c.getMainAct().getRating());
        assertEquals("Help", c.getMainAct().getSetList().get(1).getName());
        assertEquals("abba", c.getSupportActs().get(0).getArtist().getName());
        assertEquals("Tour", c.getTourName());
        assertLocation(c.getLocation(), "Germany", "Berlin", "Arena");
        assertEquals(Uri.parse("content://m/1.jpg"), c.getGallery().get(0).getUri());
        assertEquals(MediaItem.Type.IMAGE, c.getGallery().get(0).getType());

        FestivalEntry f = await(events.loadFestival(list.get(0).getEntryId()), v -> v != null);
        assertEquals("Fest", f.getFestivalName());
        assertEquals(3, f.getDays());
        assertEquals(Arrays.asList("Beatles", "Cream"), f.getActs().stream()
                .map(a -> a.getArtist().getName()).collect(Collectors.toList()));
        assertEquals("Solo", f.getActs().get(1).getSetList().get(0).getName());
        assertLocation(f.getLocation(), "Austria", "Wien", "Park");
        assertEquals(MediaItem.Type.VIDEO, f.getGallery().get(0).getType());
    }

    @Test
    public void ticketSavedLoadedDeletedAndAllDeleted() throws Exception {
        TicketsRepository tickets = TicketsRepository.getInstance(app);
        Date start = new Date(1_700_000_000_000L);
        tickets.saveTicket(new Ticket(0, "Show", new Date(1_700_000_000_000L),
                new Location("Germany", "Köln", "Halle"), "row 3",
                Collections.singletonList(new MediaItem(Uri.parse("content://t/a.pdf"), MediaItem.Type.PDF)),
                true, 42L, start));
        Ticket t = await(tickets.getTicketsLiveData(), l -> l != null && l.size() == 1).get(0);
        tickets.saveTicket(new Ticket(0, "Other", new Date(1_800_000_000_000L), null, "", null, false, null, null));
        await(tickets.getTicketsLiveData(), l -> l.size() == 2);

        Ticket loaded = await(tickets.loadTicket(t.getEntryId()), v -> v != null);
        assertEquals("Show", loaded.getName());
        assertEquals("row 3", loaded.getNote());
        assertLocation(loaded.getLocation(), "Germany", "Köln", "Halle");
        assertEquals(Uri.parse("content://t/a.pdf"), loaded.getMediaItems().get(0).getUri());
        assertTrue(loaded.isReminderEnabled());
        assertEquals(Long.valueOf(42), loaded.getCalendarEventId());
        assertEquals(start, loaded.getStartingTime());

        tickets.deleteTicket(loaded);
        assertEquals("Other", await(tickets.getTicketsLiveData(), l -> l.size() == 1).get(0).getName());
        tickets.deleteAllTickets();
        await(tickets.getTicketsLiveData(), List::isEmpty);
        DatabaseBackup left = onDb(() -> new BackupRepository(app).exportBackup());
        assertTrue(left.entries.isEmpty() && left.locations.isEmpty() && left.media.isEmpty());
    }

    @Test
    public void backupImportedIntoEmptiedDatabaseGivesSameRows() throws Exception {
        seed();
        TicketsRepository.getInstance(app).saveTicket(new Ticket(0, "Show", new Date(1_700_000_000_000L), null,
                "n", null, true, 7L, new Date(1_700_000_000_000L)));
        await(TicketsRepository.getInstance(app).getTicketsLiveData(), l -> l != null && l.size() == 1);
        Gson gson = new Gson();
        BackupRepository backup = new BackupRepository(app);
        String json = onDb(() -> gson.toJson(backup.exportBackup()));

        String after = onDb(() -> {
            backup.clearAllTables();
            assertTrue(backup.exportBackup().entries.isEmpty());
            backup.importBackup(gson.fromJson(json, DatabaseBackup.class));
            return gson.toJson(backup.exportBackup());
        });
        assertTrue(json.contains("Beatles") && json.contains("Show"));
        assertEquals(json, after);
    }

    @Test
    public void artistsListedOnceSortedWithTheirEventsAndDeletedConcertGone() throws Exception {
        seed();
        ArtistsRepository artists = new ArtistsRepository(app);
        assertEquals(Arrays.asList("abba", "Beatles", "Cream"), names(onDb(artists::loadArtists)));

        List<BaseEntry> found = onDb(() -> artists.getEventsForArtist("Beatles"));
        assertEquals(2, found.size());
        for (BaseEntry e : found) {
            if (e instanceof ConcertEntry) assertLocation(e.getLocation(), "Germany", "Berlin", "Arena");
            else assertLocation(e.getLocation(), "Austria", "Wien", "Park");
        }

        ConcertEntry concert = (ConcertEntry) events.getEventsLiveData().getValue().get(1);
        events.deleteConcert(concert);
        await(events.getEventsLiveData(), l -> l.size() == 1);
        assertEquals(Arrays.asList("Beatles", "Cream"), names(onDb(artists::loadArtists)));
        assertEquals(1, onDb(() -> artists.getEventsForArtist("Beatles")).size());
    }

    /** An older concert and a newer festival, saved as the add-event screen saves them. */
    private void seed() {
        await(events.getEventsLiveData(), l -> l != null);
        events.saveConcert(new ConcertEntry(0,
                new Act(new ArtistEntry("Beatles"), 4, Act.ActType.ConcertMainAct,
                        Arrays.asList(new Track("Intro"), new Track("Help"))),
                Collections.singletonList(new Act(new ArtistEntry("abba"), 3, Act.ActType.ConcertSupportAct)),
                "Tour", 5, 4, 3, 2, 1, 2, 3, 0, new Date(1_600_000_000_000L),
                new Location("Germany", "Berlin", "Arena"), "great",
                Collections.singletonList(new MediaItem(Uri.parse("content://m/1.jpg"), MediaItem.Type.IMAGE))));
        await(events.getEventsLiveData(), l -> l.size() == 1);
        events.saveFestival(new FestivalEntry(0, "Fest", 3, 5, 4, 3, 2, 1, 2, 3, null, null,
                Arrays.asList(new Act(new ArtistEntry("Beatles"), 5, Act.ActType.FestivalAct),
                        new Act(new ArtistEntry("Cream"), 2, Act.ActType.FestivalAct,
                                Collections.singletonList(new Track("Solo")))),
                0, new Date(1_650_000_000_000L), new Location("Austria", "Wien", "Park"), "",
                Collections.singletonList(new MediaItem(Uri.parse("content://m/2.mp4"), MediaItem.Type.VIDEO))));
        await(events.getEventsLiveData(), l -> l.size() == 2);
    }

    private static void assertLocation(Location l, String country, String city, String venue) {
        assertEquals(Arrays.asList(country, city, venue),
                Arrays.asList(l.getCountry(), l.getCity(), l.getVenue()));
    }

    private static List<String> names(List<ArtistEntry> artists) {
        return artists.stream().map(ArtistEntry::getName).collect(Collectors.toList());
    }

    /** Room refuses the main thread, so synchronous repository calls run where the app runs them. */
    private static <T> T onDb(Callable<T> work) throws Exception {
        return AppExecutors.getInstance().getDbExecutor().submit(work).get();
    }

    private static <T> T await(LiveData<T> data, Predicate<T> done) {
        for (int i = 0; i < 30; i++) {
            TestSupport.settle();
            if (done.test(data.getValue())) return data.getValue();
        }
        throw new AssertionError("no value: " + data.getValue());
    }
}

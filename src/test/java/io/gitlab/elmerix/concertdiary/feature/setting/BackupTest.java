/*
 * Robolectric tests that drive the backup flow through the real MainActivity. seed() stores a
 * concert, a festival and a ticket through the repositories, and start() launches the activity.
 * answerPicker() walks the settings dialog to the document picker, answers it with a temporary
 * file and returns the toast text. The first test exports, checks the JSON, deletes the tickets,
 * imports the same file and checks the counts; the second imports a file that is not JSON and
 * checks that the data is still there.
 */
package io.gitlab.elmerix.concertdiary.feature.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.GregorianCalendar;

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

/** Backup: export of all data to a JSON document and import of it from the settings dialog. */
@RunWith(RobolectricTestRunner.class)
public class BackupTest {

    /**
     * TemporaryFolder gives each test fresh files that are deleted afterwards, so the export
     * target and the notes file never carry over between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    @After
    public void reset() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void exportWritesEverythingAndImportBringsItBack() throws Exception {
        seed();
        // newFile creates an empty file; the export writes into it and the import later reads it
        // back, so one file carries the whole round trip.
        File file = folder.newFile("concert_backup.json");
        AppCompatActivity main = start();
        assertEquals("Export successful", answerPicker(main, R.id.btnExportDb, Intent.ACTION_CREATE_DOCUMENT, file));
        // The backup is one JSON object whose top-level arrays are named artists, concerts,
        // festivals and tickets.
        JsonObject json = JsonParser.parseString(Files.readString(file.toPath())).getAsJsonObject();
        assertEquals("Band", json.getAsJsonArray("artists").get(0).getAsJsonObject().get("name").getAsString());
        // Only one concert was seeded, so its array must have exactly one element; the festival is
        // kept in its own array.
        assertEquals(1, json.getAsJsonArray("concerts").size());
        assertEquals("Fest", json.getAsJsonArray("festivals").get(0).getAsJsonObject().get("festivalName").getAsString());
        assertEquals("Show", json.getAsJsonArray("tickets").get(0).getAsJsonObject().get("name").getAsString());

        // the tickets are deleted, then the backup replaces all data
        main.findViewById(R.id.btnTicket).performClick();
        TestSupport.settle();
        // The delete item of the tickets tab only asks for confirmation; the positive button
        // clicked next confirms it.
        assertTrue(bar(main).getMenu().performIdentifierAction(R.id.action_delete, 0));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        RecyclerView tickets = main.findViewById(R.id.recyclerEntries);
        // Not even a header row is left, so any ticket seen after the import must have come from
        // the file.
        assertEquals(0, tickets.getAdapter().getItemCount());
        assertEquals("Import successful", answerPicker(main, R.id.btnImportDb, Intent.ACTION_OPEN_DOCUMENT, file));
        // The 2025 ticket gives three rows: a year header, a month header and the ticket itself.
        assertEquals(3, tickets.getAdapter().getItemCount()); // year, month, ticket
        main.findViewById(R.id.btnHome).performClick();
        TestSupport.settle();
        // The concert and festival were never deleted, so an import that appended rather than
        // replaced would count 4 here instead of 2.
        assertEquals("Total events: 2", text(main, R.id.textTotalEvents));
        // Likewise, one artist rather than two shows the imported artist did not duplicate the
        // kept one.
        assertEquals("Total artists: 1", artists(main));
    }

    @Test
    public void importOfAFileThatIsNoBackupFailsAndKeepsTheData() throws Exception {
        seed();
        File file = folder.newFile("notes.json");
        // Plain text that does not parse as a backup, so the import must report failure.
        Files.writeString(file.toPath(), "just some notes", StandardCharsets.UTF_8);
        AppCompatActivity main = start();
        assertEquals("Import failed", answerPicker(main, R.id.btnImportDb, Intent.ACTION_OPEN_DOCUMENT, file));
        // The unchanged artist count shows a failed import leaves the stored data as it was.
        assertEquals("Total artists: 1", artists(main));
    }

    /**
     * GregorianCalendar months are zero-based, so the dates are 10 August 2024, 1 May 2023 and 1
     * February 2025; all three entries share one location.
     */
    private static void seed() {
        Application app = RuntimeEnvironment.getApplication();
        Location where = new Location("DE", "Berlin", "Hall");
        EventsRepository.getInstance(app).saveConcert(new ConcertEntry(0,
                new Act(new ArtistEntry("Band"), 0, Act.ActType.ConcertMainAct), null, "Tour", 0, 0, 0, 0, 0, 0,
                0, R.drawable.concert_stage, new GregorianCalendar(2024, 7, 10).getTime(), where, "", null));
        EventsRepository.getInstance(app).saveFestival(new FestivalEntry(0, "Fest", 3, 0, 0, 0, 0, 0, 0, 0,
                null, null, null, R.drawable.concert_stage, new GregorianCalendar(2023, 4, 1).getTime(), where,
                "", null));
        TicketsRepository.getInstance(app).saveTicket(new Ticket(-1, "Show",
                new GregorianCalendar(2025, 1, 1).getTime(), where, "", null, false, null, null));
        TestSupport.settle();
    }

    /**
     * setup() drives the activity through create, start and resume; settle() then runs the work
     * those steps queued.
     */
    private static AppCompatActivity start() {
        AppCompatActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle();
        return main;
    }

    /** Settings, the export or import button, continue, the picker answered with the file: the toast shown. */
    private static String answerPicker(AppCompatActivity main, int button, String action, File file) {
        // Opens the settings dialog from the toolbar menu; the assert fails if no item handled the
        // action.
        assertTrue(bar(main).getMenu().performIdentifierAction(R.id.action_settings, 0));
        TestSupport.settle();
        ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("settings")).requireDialog()
                .findViewById(button).performClick();
        // The positive button of the alert that follows the export or import button is what starts
        // the document picker.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        // Robolectric starts no real picker; the started intent is recorded and read back here.
        Intent picker = shadowOf(main).getNextStartedActivity();
        assertEquals(action, picker.getAction());
        assertEquals("application/json", picker.getType());
        // Clears earlier toasts so a message from a previous step can't be mistaken for this
        // result.
        ShadowToast.reset();
        // Answers the picker as if the user chose the file: RESULT_OK with the file's Uri as data.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The export or import can finish only after several rounds of queued work, so this
        // settles until a toast appears; the limit of ten rounds makes a missing toast return null
        // rather than loop forever.
        for (int i = 0; i < 10 && ShadowToast.getTextOfLatestToast() == null; i++) {
            TestSupport.settle();
        }
        // One more round lets work queued after the toast finish before the caller checks the
        // views.
        TestSupport.settle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static Toolbar bar(Activity main) {
        return main.findViewById(R.id.mainToolbar);
    }

    /** The artists tab, which reads the artists from the database when it opens. */
    private static String artists(Activity main) {
        main.findViewById(R.id.btnArtists).performClick();
        TestSupport.settle();
        return text(main, R.id.textTotalArtists);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

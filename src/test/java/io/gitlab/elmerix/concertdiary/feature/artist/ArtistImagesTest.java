/*
 * Checks that artist and festival images are fetched, stored and shown, using a DeezerStubServer
 * whose base URL reaches the app through the deezer.base.url system property. setUp starts the
 * server and sets the property before any activity is built, and tearDown stops the server and
 * clears the property. The tests cover three cases: automatic download, the one-time dialog shown
 * when automatic download is off, and URLs entered by hand in the edit dialog and in the festival
 * form. Because downloads finish on other threads, each test waits with await() until the file
 * exists on disk and the view holds a bitmap.
 */
package io.gitlab.elmerix.concertdiary.feature.artist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.GregorianCalendar;
import java.util.function.BooleanSupplier;

import deezer.DeezerStubServer;
import io.gitlab.elmerix.concertdiary.R;
import io.gitlab.elmerix.concertdiary.TestSupport;
import io.gitlab.elmerix.concertdiary.data.domain.model.Act;
import io.gitlab.elmerix.concertdiary.data.domain.model.ArtistEntry;
import io.gitlab.elmerix.concertdiary.data.domain.model.ConcertEntry;
import io.gitlab.elmerix.concertdiary.data.domain.model.Location;
import io.gitlab.elmerix.concertdiary.data.repository.EventsRepository;
import io.gitlab.elmerix.concertdiary.data.repository.ImageStorageRepository;
import io.gitlab.elmerix.concertdiary.data.repository.SettingsRepository;
import io.gitlab.elmerix.concertdiary.feature.MainActivity;
import io.gitlab.elmerix.concertdiary.feature.artist.ui.ArtistsDetailActivity;
import io.gitlab.elmerix.concertdiary.feature.event.AddEventActivity;
import io.gitlab.elmerix.concertdiary.feature.setting.ui.SettingsDialogFragment;

/** Artist and festival images, with the Deezer stand-in serving search and pictures. */
@RunWith(RobolectricTestRunner.class)
public class ArtistImagesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built on the same Application as the app, so getArtistFile and getFestivalFile point at the
     * files the app writes.
     */
    private final ImageStorageRepository storage = new ImageStorageRepository(app);
    private DeezerStubServer stub;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        stub = new DeezerStubServer(0);
        stub.start();
        System.setProperty("deezer.base.url", stub.baseUrl());
    }

    @After
    public void tearDown() throws Exception {
        stub.stop();
        // Cleared so that later tests do not pick up a URL for a server that has stopped.
        System.clearProperty("deezer.base.url");
        TestSupport.reset();
    }

    /** Stores a concert for each artist, starts the app and opens the artists tab. */
    private void openArtists(String... artists) {
        for (String name : artists) {
            // Each artist gets one concert, all dated 1 February 2024 (month 1 counts from zero),
            // so each artist appears in the artists list.
            EventsRepository.getInstance(app).saveConcert(new ConcertEntry(0,
                    new Act(new ArtistEntry(name), 0, Act.ActType.ConcertMainAct), null, "Tour",
                    0, 0, 0, 0, 0, 0, 0, 0, new GregorianCalendar(2024, 1, 1).getTime(),
                    new Location("Germany", "Berlin", "Arena"), "", null));
        }
        TestSupport.settle();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle();
        main.findViewById(R.id.btnArtists).performClick();
        TestSupport.settle();
    }

    /** Glide and the app's executors post from their own threads: settle until done. */
    private static void await(BooleanSupplier done) {
        // Tries at most 50 settle rounds and stops early once the condition holds; the final
        // assert turns a condition that never becomes true into a failure instead of an endless
        // loop.
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            TestSupport.settle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Stored on disk and shown as a loaded bitmap instead of the vector placeholder. */
    private static void awaitShown(File file, ImageView view) {
        // Both parts are needed: the file shows that the download was stored, and the
        // BitmapDrawable shows that the view replaced its vector placeholder.
        await(() -> file.exists() && view.getDrawable() instanceof BitmapDrawable);
    }

    private static AlertDialog latestDialog() {
        // ShadowDialog returns the most recently created dialog; the tests expect it to be the
        // appcompat AlertDialog the app just opened.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void automaticDownloadFetchesStoresAndShowsImage() {
        // Enabled before the list opens, so the fetch starts as soon as the rows bind.
        SettingsRepository.getInstance(app).setAutomaticImageDownloadEnabled(true);
        openArtists("Muse");
        RecyclerView list = main.findViewById(R.id.recyclerEntries);
        // rows: letter header, Muse
        awaitShown(storage.getArtistFile("Muse"), list.getChildAt(1).findViewById(R.id.imgArtist));
        // With automatic download on, the setup dialog must not appear.
        assertEquals(0, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void disabledDownloadShowsDialogOnceLeadingToSettings() {
        openArtists("Muse", "Placebo");
        // Two artists lack images, yet only one dialog is shown.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        AlertDialog dialog = latestDialog();
        assertEquals(app.getString(R.string.artist_image_setup_title),
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // The positive button is expected to open the settings fragment tagged "settings_dialog".
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("settings_dialog")
                instanceof SettingsDialogFragment);
        // Remembers the dialog count so the second start can be compared against it.
        int shown = ShadowDialog.getShownDialogs().size();

        // a later start misses the images again but shows no second dialog
        Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.settle();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        assertFalse(storage.getArtistFile("Muse").exists());
    }

    @Test
    public void editImageSetsArtistImageFromUrl() {
        openArtists("Muse");
        RecyclerView list = main.findViewById(R.id.recyclerEntries);
        // Child 1 is the Muse row; child 0 is the letter header.
        list.getChildAt(1).performClick();
        // The intent that the row click recorded is used to build the detail activity.
        ArtistsDetailActivity detail = Robolectric.buildActivity(ArtistsDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        TestSupport.settle();

        Toolbar toolbar = detail.findViewById(R.id.toolbar);
        MenuItem edit = toolbar.getMenu().getItem(0);
        assertEquals("Edit Image", edit.getTitle().toString());
        assertTrue(detail.onOptionsItemSelected(edit));
        AlertDialog dialog = latestDialog();
        // The custom frame of an AlertDialog holds the view passed to it, and its first child is
        // expected to be the URL field.
        FrameLayout custom = dialog.findViewById(androidx.appcompat.R.id.custom);
        ((EditText) custom.getChildAt(0)).setText(stub.baseUrl() + "picture/3.png");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitShown(storage.getArtistFile("Muse"), detail.findViewById(R.id.imgHeader));
    }

    @Test
    public void renamedActShowsOnlyTheNewNamesImage() {
        // Automatic download is on, so typing "Muse" starts a lookup.
        SettingsRepository.getInstance(app).setAutomaticImageDownloadEnabled(true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle();
        main.findViewById(R.id.addEvent).performClick();
        AddEventActivity add = Robolectric.buildActivity(AddEventActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        TestSupport.settle();
        // The first row of mainActContainer holds the main act's name field and image.
        View row = ((LinearLayout) add.findViewById(R.id.mainActContainer)).getChildAt(0);
        EditText band = row.findViewById(R.id.etBandName);
        EditText tour = add.findViewById(R.id.inputTour);
        // Muse's image is still being fetched when the act is renamed to a band the search lacks
        for (String name : new String[]{"Muse", "Local Band"}) {
            // Moving focus to the tour field after each name makes every name count as entered,
            // the same way leaving a field does in the form.
            band.requestFocus();
            band.setText(name);
            tour.requestFocus();
        }
        // Waiting for the Muse file means its late result has arrived; the extra settle lets any
        // UI update from that result run before the check.
        await(() -> storage.getArtistFile("Muse").exists());
        TestSupport.settle();
        ImageView image = row.findViewById(R.id.ivArtist);
        // The row must still show the person placeholder resource, because the act is now "Local
        // Band" and the late Muse image must not replace it.
        assertEquals(R.drawable.baseline_person_24, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void festivalHeaderUrlIsStoredAndPreviewed() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle();
        main.findViewById(R.id.addEvent).performClick();
        AddEventActivity add = Robolectric.buildActivity(AddEventActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ((TabLayout) add.findViewById(R.id.tabLayout)).getTabAt(1).select();
        TestSupport.settle();

        // The festival tab at index 1 was selected above, so these festival fields are on screen.
        EditText name = add.findViewById(R.id.etFestivalName);
        EditText url = add.findViewById(R.id.etHeaderImageUrl);
        name.setText("Rock Fest");
        // The image is served by the stub at picture/1.png.
        url.setText(stub.baseUrl() + "picture/1.png");
        // leaving the URL field starts the download
        url.requestFocus();
        name.requestFocus();
        // The stored file is named after the festival, so the name is set before focus leaves the
        // URL field.
        awaitShown(storage.getFestivalFile("Rock Fest"), add.findViewById(R.id.imgHeaderPreview));
    }
}

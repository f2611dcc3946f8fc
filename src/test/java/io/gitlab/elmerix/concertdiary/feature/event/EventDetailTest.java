/*
 * Seeds the repository with one concert or festival, opens it from the events list and checks its
 * detail screen. It then edits one field through the toolbar's edit action and deletes the entry.
 * Both screens show acts with setlists, six rating rows, an expandable note and a gallery, which
 * checkCommon reads for either one. A single MainActivity is kept within a test: openEntry builds
 * it on the first call and reuses it after an edit, so the second opening also shows the list
 * picked up the change.
 */
package io.gitlab.elmerix.concertdiary.feature.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

import io.gitlab.elmerix.concertdiary.R;
import io.gitlab.elmerix.concertdiary.TestSupport;
import io.gitlab.elmerix.concertdiary.data.domain.model.Act;
import io.gitlab.elmerix.concertdiary.data.domain.model.ArtistEntry;
import io.gitlab.elmerix.concertdiary.data.domain.model.ConcertEntry;
import io.gitlab.elmerix.concertdiary.data.domain.model.FestivalEntry;
import io.gitlab.elmerix.concertdiary.data.domain.model.Location;
import io.gitlab.elmerix.concertdiary.data.domain.model.MediaItem;
import io.gitlab.elmerix.concertdiary.data.domain.model.Track;
import io.gitlab.elmerix.concertdiary.data.repository.EventsRepository;
import io.gitlab.elmerix.concertdiary.feature.MainActivity;
import io.gitlab.elmerix.concertdiary.feature.event.concert.ui.ConcertDetailActivity;
import io.gitlab.elmerix.concertdiary.feature.event.festival.ui.FestivalDetailActivity;

/** Concert and festival detail screens, opened from the events list: show, edit, delete. */
@RunWith(RobolectricTestRunner.class)
public class EventDetailTest {

    /**
     * One location shared by both seeded events; only its city is checked on screen.
     */
    private static final Location PLACE = new Location("Germany", "Berlin", "Arena");
    private MainActivity main;

    @Before
    @After
    public void reset() throws Exception {
        TestSupport.reset();
    }

    /**
     * Every act gets rating 4; the tracks become its setlist in the given order, so an act with no
     * tracks has an empty setlist.
     */
    private static Act act(String name, Act.ActType type, String... tracks) {
        List<Track> setList = new ArrayList<>();
        for (String t : tracks) setList.add(new Track(t));
        return new Act(new ArtistEntry(name), 4, type, setList);
    }

    private static List<MediaItem> photo() {
        // A mutable list holding one image, so each gallery shows exactly one item.
        return new ArrayList<>(Arrays.asList(new MediaItem(Uri.parse("file:///photo.jpg"), MediaItem.Type.IMAGE)));
    }

    /** Starts the app (once) and taps the only entry of the list, below its year and month headers. */
    private <T extends Activity> T openEntry(Class<T> screen) {
        // Building main only when null keeps the same activity, and its list, for the reopening
        // after an edit.
        if (main == null) main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle();
        ((RecyclerView) main.findViewById(R.id.recyclerEntries)).getChildAt(2).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Fails early if the list opens the wrong detail screen for this entry type.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T detail = Robolectric.buildActivity(screen, intent).setup().get();
        TestSupport.settle();
        return detail;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int drawableOf(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    /**
     * Counts the star images in overallStars drawn with baseline_star_24; the concert seeded with
     * overall 3 yields 3.
     */
    private static int filledStars(Activity a) {
        LinearLayout stars = a.findViewById(R.id.overallStars);
        int filled = 0;
        for (int i = 0; i < stars.getChildCount(); i++) {
            if (drawableOf(stars.getChildAt(i)) == R.drawable.baseline_star_24) filled++;
        }
        return filled;
    }

    /**
     * Toolbar actions are found by a content description equal to the given string, and the first
     * match is clicked; if no action matches, get(0) throws.
     */
    private static void tapToolbar(Activity a, int description) {
        ArrayList<View> found = new ArrayList<>();
        a.findViewById(R.id.toolbar).findViewsWithText(found, a.getString(description),
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        TestSupport.settle();
    }

    /** Checks what both screens share: acts with setlists, ratings, expandable note, gallery. */
    private static void checkCommon(Activity a, int ratingsId, String note) {
        LinearLayout acts = a.findViewById(R.id.actsContainer);
        // Both seeded events carry two acts: First, with the tracks Intro and Hit, and Second,
        // with none.
        assertEquals(2, acts.getChildCount());
        assertEquals("Second", text(acts.getChildAt(1), R.id.etBandName));
        RecyclerView tracks = acts.getChildAt(0).findViewById(R.id.recyclerTracks);
        assertEquals(2, tracks.getAdapter().getItemCount());
        // The setlist is checked for two tracks first; the expand icon must then make it visible.
        acts.getChildAt(0).findViewById(R.id.expandIcon).performClick();
        assertEquals(View.VISIBLE, tracks.getVisibility());

        LinearLayout ratings = a.findViewById(ratingsId);
        // Six rows match the six category values seeded, 1, 2, 3, 4, 5 and 0; row 4 shows 5 and
        // row 5 shows X, so a zero score is displayed as X rather than as a number.
        assertEquals(6, ratings.getChildCount());
        assertEquals("5", text(ratings.getChildAt(4), R.id.tvScore));
        assertEquals("X", text(ratings.getChildAt(5), R.id.tvScore));

        View noteLayout = a.findViewById(R.id.noteLayout);
        TextView tvNote = noteLayout.findViewById(R.id.tvNote);
        assertEquals(note, tvNote.getText().toString());
        noteLayout.findViewById(R.id.expandIcon).performClick();
        // Expanding the note lifts the line limit to Integer.MAX_VALUE, in effect no limit.
        assertEquals(Integer.MAX_VALUE, tvNote.getMaxLines());

        assertEquals(1, ((RecyclerView) a.findViewById(R.id.galleryRecycler)).getAdapter().getItemCount());
    }

    /** Deletes the entry shown through the toolbar and its confirmation; the list is then empty. */
    private void deleteShown(Activity detail) {
        tapToolbar(detail, R.string.delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        assertTrue(detail.isFinishing());
        // With the only entry deleted, the counter reads 0.
        assertEquals(main.getString(R.string.total_events, 0), text(main, R.id.textTotalEvents));
    }

    @Test
    public void concertDetailShowsEditsAndDeletes() {
        // As the checks below read them back, 3 is the overall rating and 1, 2, 3, 4, 5, 0 are the
        // six category ratings; the date is 15 March 2024 because GregorianCalendar months count
        // from zero.
        EventsRepository.getInstance(RuntimeEnvironment.getApplication()).saveConcert(new ConcertEntry(0,
                act("First", Act.ActType.ConcertMainAct, "Intro", "Hit"),
                new ArrayList<>(Arrays.asList(act("Second", Act.ActType.ConcertSupportAct))),
                "World Tour", 3, 1, 2, 3, 4, 5, 0, R.drawable.concert_stage,
                new GregorianCalendar(2024, 2, 15).getTime(), PLACE, "Loud and long", photo()));
        TestSupport.settle();

        ConcertDetailActivity detail = openEntry(ConcertDetailActivity.class);
        assertEquals("First", text(detail, R.id.tvMainArtist));
        assertEquals("World Tour", text(detail, R.id.tvTourName));
        assertEquals("15 Mar 2024", text(detail, R.id.tvDate));
        assertTrue(text(detail, R.id.tvLocation).contains("Berlin"));
        assertEquals(3, filledStars(detail));
        checkCommon(detail, R.id.concertRatingsContainer, "Loud and long");

        // Edit turns the detail screen into the form in place: scrollView is hidden and the form
        // fields come prefilled.
        tapToolbar(detail, R.string.edit);
        assertEquals(View.GONE, detail.findViewById(R.id.scrollView).getVisibility());
        EditText tour = detail.findViewById(R.id.inputTour);
        assertEquals("World Tour", tour.getText().toString());
        tour.setText("Encore Tour");
        // Saving in edit mode finishes the detail screen; the entry is then reopened from the same
        // list to show the new tour name.
        detail.findViewById(R.id.btnAddEvent).performClick();
        assertTrue(detail.isFinishing());

        detail = openEntry(ConcertDetailActivity.class);
        assertEquals("Encore Tour", text(detail, R.id.tvTourName));
        // The unchanged acts, ratings, note and gallery must still be there after the edit.
        checkCommon(detail, R.id.concertRatingsContainer, "Loud and long");
        deleteShown(detail);
    }

    @Test
    public void festivalDetailShowsEditsAndDeletes() {
        // Here 3 is the number of days and 4 the overall rating, followed by the same six category
        // ratings; month 6 is July, so the date shows 20/07/2024.
        EventsRepository.getInstance(RuntimeEnvironment.getApplication()).saveFestival(new FestivalEntry(0,
                "Summer Fest", 3, 4, 1, 2, 3, 4, 5, 0, null, null,
                new ArrayList<>(Arrays.asList(act("First", Act.ActType.FestivalAct, "Intro", "Hit"),
                        act("Second", Act.ActType.FestivalAct))),
                R.drawable.concert_stage, new GregorianCalendar(2024, 6, 20).getTime(), PLACE, "Muddy", photo()));
        TestSupport.settle();

        FestivalDetailActivity detail = openEntry(FestivalDetailActivity.class);
        assertEquals(R.drawable.concert_stage, drawableOf(detail.findViewById(R.id.imgHeader)));
        assertEquals("Summer Fest", text(detail, R.id.tvFestival));
        assertEquals("3 days", text(detail, R.id.tvDays));
        assertEquals("20/07/2024", text(detail, R.id.tvDate));
        // The expected text uses the acts_count string resource filled in with 2.
        assertEquals(detail.getString(R.string.acts_count, 2), text(detail, R.id.textActsCount));
        assertEquals(4, filledStars(detail));
        checkCommon(detail, R.id.festivalRatingsContainer, "Muddy");

        tapToolbar(detail, R.string.edit);
        EditText name = detail.findViewById(R.id.etFestivalName);
        assertEquals("Summer Fest", name.getText().toString());
        name.setText("Winter Fest");
        detail.findViewById(R.id.btnAddEvent).performClick();
        assertTrue(detail.isFinishing());

        detail = openEntry(FestivalDetailActivity.class);
        assertEquals("Winter Fest", text(detail, R.id.tvFestival));
        checkCommon(detail, R.id.festivalRatingsContainer, "Muddy");
        deleteShown(detail);
    }
}

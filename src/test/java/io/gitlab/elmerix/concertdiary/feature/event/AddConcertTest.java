/*
 * Drives the concert tab of the event form end to end under Robolectric, from the main activity's
 * add button to the events list. Each test builds MainActivity and captures the intent its add
 * button starts. It then builds AddEventActivity from that intent, because Robolectric records
 * started activities rather than launching them. Helpers type into fields, pick score entries from
 * list dialogs and set the date through the picker dialog. The tests then check the saved
 * ConcertEntry or the red border marks left on refused fields.
 */
package io.gitlab.elmerix.concertdiary.feature.event;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import io.gitlab.elmerix.concertdiary.R;
import io.gitlab.elmerix.concertdiary.TestSupport;
import io.gitlab.elmerix.concertdiary.core.util.StickyHeaders;
import io.gitlab.elmerix.concertdiary.data.domain.model.Act;
import io.gitlab.elmerix.concertdiary.data.domain.model.ArtistEntry;
import io.gitlab.elmerix.concertdiary.data.domain.model.ConcertEntry;
import io.gitlab.elmerix.concertdiary.data.domain.model.Location;
import io.gitlab.elmerix.concertdiary.data.repository.EventsRepository;
import io.gitlab.elmerix.concertdiary.feature.MainActivity;
import io.gitlab.elmerix.concertdiary.feature.base.adapter.BaseEntryHandlerAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class AddConcertTest {

    /**
     * Kept so total() can read the events counter after the form has finished.
     */
    private MainActivity main;
    private AddEventActivity form;

    /**
     * Running TestSupport.reset both before and after each test matters because the totals
     * asserted below (0, 1 or 2 events) assume no entries are left over from another test.
     */
    @Before
    @After
    public void reset() throws Exception {
        TestSupport.reset();
    }

    /** From the start: the events list's add button opens the form on its concert tab. */
    private void openForm() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Settling follows each setup and action whose outcome later lines read, here before the
        // add button is tapped.
        TestSupport.settle();
        main.findViewById(R.id.addEvent).performClick();
        // The click only records the intent; the form is built from that same intent, so whatever
        // the main activity put into it reaches the form.
        Intent next = shadowOf(main).getNextStartedActivity();
        form = Robolectric.buildActivity(AddEventActivity.class, next).setup().get();
        TestSupport.settle();
    }

    private <T extends View> T view(int id) {
        return form.findViewById(id);
    }

    /**
     * Rows are the container's direct children in order, so index 0 of mainActContainer is the
     * main act row and support rows follow the order of btnAddSupportAct taps.
     */
    private View row(int container, int i) {
        return ((LinearLayout) view(container)).getChildAt(i);
    }

    private EditText actName(int container, int i) {
        return row(container, i).findViewById(R.id.etBandName);
    }

    private void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    /** Taps the view and picks an entry of the list dialog it opens. */
    private static void pick(View tapped, int index) {
        tapped.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The clicked view is null and position and id both equal index, so index selects the
        // dialog entry by position; in these tests index 5 on a score gives a rating of 5.
        dialog.getListView().performItemClick(null, index, index);
    }

    private void fill(String tour) {
        actName(R.id.mainActContainer, 0).setText("Main Band");
        type(R.id.inputTour, tour);
        view(R.id.inputDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from zero, so updateDate(2023, 4, 12) is 12 May 2023,
        // which is why the saved concert later sits under the Month(5) header.
        picker.updateDate(2023, 4, 12);
        // The positive button commits the picked date into the form's date field.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
    }

    /**
     * Settles first so the counter reflects a save made by a form that has just finished.
     */
    private String total() {
        TestSupport.settle();
        return ((TextView) main.findViewById(R.id.textTotalEvents)).getText().toString();
    }

    @Test
    public void concertIsSavedAndListedUnderItsYearAndMonth() {
        // An earlier concert stores the location the dropdowns offer
        Act earlier = new Act(new ArtistEntry("Old Band"), 0, Act.ActType.ConcertMainAct);
        // Dated 5 Jan 2020 (GregorianCalendar months count from zero), this entry is the second of
        // the two events counted at the end and sorts after the 2023 concert, leaving items 0 and
        // 1 for the 2023 and May headers.
        EventsRepository.getInstance(RuntimeEnvironment.getApplication()).saveConcert(new ConcertEntry(0, earlier,
                null, "Old", 0, 0, 0, 0, 0, 0, 0, R.drawable.concert_stage,
                new GregorianCalendar(2020, 0, 5).getTime(), new Location("Germany", "Munich", "Olympiahalle"), "", null));
        TestSupport.settle();
        openForm();

        fill("World Tour");
        AutoCompleteTextView venue = view(R.id.inputVenue);
        venue.showDropDown();
        TestSupport.settle();
        // a tap on the first entry of the dropdown
        ListView dropdown = ((ListPopupWindow) ReflectionHelpers.getField(venue, "mPopup")).getListView();
        dropdown.performItemClick(dropdown.getChildAt(0), 0, 0);
        // Choosing the venue fills the city from the stored location, which is why Munich appears
        // without being typed.
        assertEquals("Munich", ((EditText) view(R.id.inputCity)).getText().toString());

        pick(row(R.id.mainActContainer, 0).findViewById(R.id.tvScore), 5);
        // Two taps add two support rows, filled in order as indices 0 and 1.
        view(R.id.btnAddSupportAct).performClick();
        view(R.id.btnAddSupportAct).performClick();
        actName(R.id.supportActsContainer, 0).setText("First Support");
        View second = row(R.id.supportActsContainer, 1);
        actName(R.id.supportActsContainer, 1).setText("Second Support");
        // The track list is in the collapsible part of the row, so the row is expanded before
        // btnAddTrack is tapped; only the second act gets a track, leaving the first with an empty
        // setlist.
        second.findViewById(R.id.expandIcon).performClick();
        second.findViewById(R.id.btnAddTrack).performClick();
        TestSupport.settle();
        // findViewHolderForAdapterPosition returns a holder only once the new track row is laid
        // out, hence the settle just before.
        RecyclerView tracks = second.findViewById(R.id.recyclerTracks);
        ((EditText) tracks.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.etTrackName)).setText("Opener");

        // The first row of the concert ratings takes score 4, read back as the stage rating.
        pick(row(R.id.concertRatingsContainer, 0).findViewById(R.id.tvScore), 4);
        ((RatingBar) view(R.id.overallRating)).setRating(3);
        type(R.id.inputNotes, "Loud");
        view(R.id.btnAddEvent).performClick();
        // A finishing form shows the save went through; a refused save keeps it open, as the other
        // tests check.
        assertTrue(form.isFinishing());

        assertEquals("Total events: 2", total());
        BaseEntryHandlerAdapter list = (BaseEntryHandlerAdapter)
                ((RecyclerView) main.findViewById(R.id.recyclerEntries)).getAdapter();
        // Items 0 and 1 are the year and month headers, so the new entry is item 2 and the 2020
        // concert comes after it.
        assertEquals(new StickyHeaders.Year(2023), list.getItem(0));
        assertEquals(new StickyHeaders.Month(5), list.getItem(1));
        ConcertEntry saved = (ConcertEntry) list.getItem(2);
        assertEquals("Main Band", saved.getMainAct().getArtistName());
        assertEquals(5, saved.getMainAct().getRating());
        assertEquals(2, saved.getSupportActs().size());
        assertTrue(saved.getSupportActs().get(0).getSetList().isEmpty());
        assertEquals("Second Support", saved.getSupportActs().get(1).getArtistName());
        assertEquals("Opener", saved.getSupportActs().get(1).getSetList().get(0).getName());
        assertEquals("Munich", saved.getLocation().getCity());
        assertEquals(4, saved.getStageRating());
        assertEquals(3, saved.getOverallRating());
        assertEquals("Loud", saved.getNote());
    }

    @Test
    public void emptyFormMarksItsFieldsAndSavesNothing() {
        openForm();
        view(R.id.btnAddEvent).performClick();

        assertFalse(form.isFinishing());
        for (EditText field : new EditText[]{view(R.id.inputTour), view(R.id.inputVenue), view(R.id.inputCity),
                view(R.id.inputCountry), view(R.id.inputDate), actName(R.id.mainActContainer, 0)}) {
            // Each of these six required fields gets the red_border drawable as its foreground
            // when the empty form is refused.
            assertEquals(R.drawable.red_border, shadowOf(field.getForeground()).getCreatedFromResId());
        }
        // Nothing was saved, so the counter still reads zero.
        assertEquals("Total events: 0", total());
    }

    @Test
    public void blankNamesAreRefusedAndFixedFieldsLoseTheirMark() {
        openForm();
        // A tour of only spaces is refused like an empty one.
        fill("   ");
        type(R.id.inputVenue, "Hall");
        type(R.id.inputCity, "Berlin");
        type(R.id.inputCountry, "Germany");
        // The support row added here stays nameless, the second cause of refusal.
        view(R.id.btnAddSupportAct).performClick();
        view(R.id.btnAddEvent).performClick();

        // A blank tour and a nameless support act are refused, and only they are marked
        assertFalse(form.isFinishing());
        assertNotNull(view(R.id.inputTour).getForeground());
        assertNotNull(actName(R.id.supportActsContainer, 0).getForeground());
        // City was filled, so its foreground stays null.
        assertNull(view(R.id.inputCity).getForeground());

        type(R.id.inputTour, "Tour");
        actName(R.id.supportActsContainer, 0).setText("Support");
        view(R.id.btnAddEvent).performClick();
        // Resubmitting clears the mark from the now valid tour field while the form finishes.
        assertNull(view(R.id.inputTour).getForeground());
        assertTrue(form.isFinishing());
        assertEquals("Total events: 1", total());

        // the next form offers the location just saved
        main.findViewById(R.id.addEvent).performClick();
        // Same steps as openForm, but reusing this main activity, whose list now holds the saved
        // concert.
        form = Robolectric.buildActivity(AddEventActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TestSupport.settle();
        // Item 0 of each dropdown adapter is the value saved a moment ago, since no other location
        // is stored in this test.
        assertEquals("Hall", ((AutoCompleteTextView) view(R.id.inputVenue)).getAdapter().getItem(0));
        assertEquals("Berlin", ((AutoCompleteTextView) view(R.id.inputCity)).getAdapter().getItem(0));
        assertEquals("Germany", ((AutoCompleteTextView) view(R.id.inputCountry)).getAdapter().getItem(0));
    }
}

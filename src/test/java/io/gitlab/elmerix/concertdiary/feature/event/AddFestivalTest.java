/*
 * Checks the festival tab of the event form: a complete festival is saved and shown in the events
 * list, and an incomplete one is refused with an error on each bad field. The form is reached from
 * MainActivity's add button, built from the captured intent and switched to tab 1. Its
 * ActivityController is kept so one test can recreate it while data is being entered. Scores are
 * set by tapping a rating row and choosing from the list dialog it opens. Results are read from
 * MainActivity's counter and list rows.
 */
package io.gitlab.elmerix.concertdiary.feature.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import io.gitlab.elmerix.concertdiary.R;
import io.gitlab.elmerix.concertdiary.TestSupport;
import io.gitlab.elmerix.concertdiary.feature.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class AddFestivalTest {

    private MainActivity main;
    /**
     * Kept so recreate() can rebuild the activity as a configuration change would, with add then
     * replaced by the new instance.
     */
    private ActivityController<AddEventActivity> form;
    private AddEventActivity add;

    @Before
    @After
    public void reset() throws Exception {
        TestSupport.reset();
    }

    /** Starts the app, taps the add button and switches the form to the festival tab. */
    private void openFestivalForm() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle();
        main.findViewById(R.id.addEvent).performClick();
        form = Robolectric.buildActivity(AddEventActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        add = form.get();
        ((TabLayout) add.findViewById(R.id.tabLayout)).getTabAt(1).select();
        TestSupport.settle();
    }

    private EditText field(int id) {
        return add.findViewById(id);
    }

    /** Taps a rating row's score and picks the entry of event_ratings at that index. */
    private void rate(int row, int index) {
        LinearLayout ratings = add.findViewById(R.id.festivalRatingsContainer);
        // The row index is the child position in festivalRatingsContainer; the list index chooses
        // the dialog entry at that position.
        ratings.getChildAt(row).findViewById(R.id.tvScore).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, index, index);
    }

    @Test
    public void addedFestivalAppearsInList() {
        openFestivalForm();
        field(R.id.etFestivalName).setText("Rock Fest");
        // a rotation keeps the festival form with what is typed in it
        add = form.recreate().get();
        assertEquals(1, ((TabLayout) add.findViewById(R.id.tabLayout)).getSelectedTabPosition());
        // Zero days is typed on purpose to trigger error_days_zero on the first save.
        field(R.id.etDays).setText("0");
        field(R.id.etDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months count from zero, so 2023, 5, 9 is 9 June 2023, shown later as 09/06/2023.
        picker.updateDate(2023, 5, 9);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        field(R.id.inputVenue).setText("Park");
        field(R.id.inputCity).setText("Hamburg");
        field(R.id.inputCountry).setText("Germany");
        add.findViewById(R.id.btnAddAct).performClick();
        LinearLayout acts = add.findViewById(R.id.actsContainer);
        ((EditText) acts.getChildAt(0).findViewById(R.id.etBandName)).setText("Band A");
        // organisation 4 and food 5, no overall rating: the saved overall is their rounded mean, 5
        rate(0, 4);
        rate(3, 5);
        field(R.id.etNote).setText("Hot weekend");

        add.findViewById(R.id.btnAddEvent).performClick();
        // The refused save sets the error text on etDays and keeps the form open.
        assertEquals(add.getString(R.string.error_days_zero), field(R.id.etDays).getError());
        assertFalse(add.isFinishing());

        // The trailing space is accepted: the list later shows 3 days.
        field(R.id.etDays).setText("3 ");
        add.findViewById(R.id.btnAddEvent).performClick();
        assertTrue(add.isFinishing());
        TestSupport.settle();

        assertEquals(main.getString(R.string.total_events, 1),
                ((TextView) main.findViewById(R.id.textTotalEvents)).getText().toString());
        // rows: year header, month header, festival
        View row = ((RecyclerView) main.findViewById(R.id.recyclerEntries)).getChildAt(2);
        // The row shows the name, the day count and the date as day/month/year.
        assertEquals("Rock Fest", ((TextView) row.findViewById(R.id.tvFestivalName)).getText().toString());
        assertEquals("3 days", ((TextView) row.findViewById(R.id.tvDays)).getText().toString());
        assertEquals("09/06/2023", ((TextView) row.findViewById(R.id.tvDate)).getText().toString());
        LinearLayout stars = row.findViewById(R.id.ratingContainer);
        // A filled last star shows the stored overall reached the top of the scale, matching the
        // rounded mean of 5.
        ImageView last = (ImageView) stars.getChildAt(stars.getChildCount() - 1);
        assertEquals(R.drawable.baseline_star_24, shadowOf(last.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void incompleteFestivalIsRefused() {
        openFestivalForm();
        // A non-numeric day count gets error_days_invalid, distinct from the zero case above.
        field(R.id.etDays).setText("two");
        // The added act row is left nameless so its name field gets error_act_name too.
        add.findViewById(R.id.btnAddAct).performClick();
        // Every other required field is left empty, so one save collects an error on each of them
        // at once.
        add.findViewById(R.id.btnAddEvent).performClick();

        assertEquals(add.getString(R.string.error_festival_name), field(R.id.etFestivalName).getError());
        assertEquals(add.getString(R.string.error_venue), field(R.id.inputVenue).getError());
        assertEquals(add.getString(R.string.error_city), field(R.id.inputCity).getError());
        assertEquals(add.getString(R.string.error_country), field(R.id.inputCountry).getError());
        assertEquals(add.getString(R.string.error_date), field(R.id.etDate).getError());
        assertEquals(add.getString(R.string.error_days_invalid), field(R.id.etDays).getError());
        LinearLayout acts = add.findViewById(R.id.actsContainer);
        assertEquals(add.getString(R.string.error_act_name),
                ((EditText) acts.getChildAt(0).findViewById(R.id.etBandName)).getError());
        assertFalse(add.isFinishing());
        TestSupport.settle();
        // The counter still reads 0, so nothing was saved.
        assertEquals(main.getString(R.string.total_events, 0),
                ((TextView) main.findViewById(R.id.textTotalEvents)).getText().toString());
    }
}

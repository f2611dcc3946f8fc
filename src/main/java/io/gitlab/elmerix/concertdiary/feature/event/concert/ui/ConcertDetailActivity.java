/*
 * Shows one stored concert read-only and lets the user edit or delete it. onCreate reads the entry
 * id from the launching intent, asks ConcertViewModel to load it, and observes the view model's
 * concert LiveData. Each emitted entry redraws the screen through setupUI, while a null emission
 * closes the activity. The toolbar's edit action swaps the detail scroll view for an
 * AddConcertFragment given the same id. The delete action asks for confirmation in a dialog before
 * the view model removes the entry and the activity finishes.
 */
package io.gitlab.elmerix.concertdiary.feature.event.concert.ui;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import io.gitlab.elmerix.concertdiary.R;
import io.gitlab.elmerix.concertdiary.core.media.GalleryViewHelper;
import io.gitlab.elmerix.concertdiary.core.media.ImageLoader;
import io.gitlab.elmerix.concertdiary.core.util.ActRowHelper;
import io.gitlab.elmerix.concertdiary.core.util.EditingButtonHelper;
import io.gitlab.elmerix.concertdiary.core.util.EventRatingDialogs;
import io.gitlab.elmerix.concertdiary.core.util.LocationFormatHelper;
import io.gitlab.elmerix.concertdiary.core.util.NotesViewHelper;
import io.gitlab.elmerix.concertdiary.core.util.RatingStarViewHelper;
import io.gitlab.elmerix.concertdiary.data.domain.model.Act;
import io.gitlab.elmerix.concertdiary.data.domain.model.ConcertEntry;
import io.gitlab.elmerix.concertdiary.feature.event.concert.viewmodel.ConcertViewModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ConcertDetailActivity extends AppCompatActivity {
    /**
     * Scoped to this activity by ViewModelProvider, so it survives configuration changes. It is
     * the single source for the displayed entry and for the edit and delete actions.
     */
    private ConcertViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_concert);

        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.concert_detailed_view);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        toolbar.setSubtitleTextColor(ContextCompat.getColor(this, R.color.white));

        viewModel = new ViewModelProvider(this).get(ConcertViewModel.class);
        // A missing "entryId" extra yields -1, which is treated as having no concert to show.
        long concertId = getIntent().getLongExtra("entryId", -1);
        if (concertId == -1) {
            finish();
        }

        // Registered before loadConcert so the first loaded value reaches setupUI. It fires again
        // after saveCurrentConcert republishes the entry, and a delete publishes null, which
        // closes the screen.
        viewModel.getConcert().observe(this, entry -> {
            if (entry == null) {
                finish();
                return;
            }
            setupUI(entry);
        });

        viewModel.loadConcert(concertId);
        // Both callbacks are method references, so they read whatever entry the view model holds
        // at click time, not at setup.
        EditingButtonHelper.addEventEditButton(toolbar, this::openEditFragment, this::confirmAndDeleteConcert);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation just closes this activity and returns to whatever started it.
        finish();
        return true;
    }

    private void openEditFragment() {
        // The value is null until the repository has delivered the entry, so an edit click before
        // loading does nothing.
        ConcertEntry entry = viewModel.getConcert().getValue();
        if (entry == null) return;

        AddConcertFragment editFragment = new AddConcertFragment();
        Bundle args = new Bundle();
        // Passes the id under the same "entryId" key the intent used.
        args.putLong("entryId", entry.getEntryId());
        editFragment.setArguments(args);

        // The edit form takes the place of the detail content on screen; addToBackStack lets Back
        // pop this fragment transaction.
        findViewById(R.id.fragmentContainer).setVisibility(View.VISIBLE);
        findViewById(R.id.scrollView).setVisibility(View.GONE);

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragmentContainer, editFragment)
                .addToBackStack(null)
                .commit();
    }

    private void confirmAndDeleteConcert() {
        ConcertEntry entry = viewModel.getConcert().getValue();
        if (entry == null) return;

        // Nothing is deleted until the positive button is pressed; Cancel only dismisses the
        // dialog.
        new AlertDialog.Builder(this)
                .setTitle(R.string.delete_concert_title)
                .setMessage(R.string.delete_concert_message)
                .setPositiveButton(R.string.delete, (dialog, which) -> {
                    // deleteCurrentConcert also publishes null to the observed LiveData, which
                    // would finish the activity through the observer; finish here closes the
                    // screen directly.
                    viewModel.deleteCurrentConcert();
                    finish();
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Runs on every emission of the concert LiveData, so it can run more than once for the same
     * screen with fresh data.
     */
    private void setupUI(ConcertEntry entry) {
        ImageView imgHeader = findViewById(R.id.imgHeader);
        TextView tvMainArtist = findViewById(R.id.tvMainArtist);
        TextView tvTourName = findViewById(R.id.tvTourName);
        TextView tvLocation = findViewById(R.id.tvLocation);
        TextView tvDate = findViewById(R.id.tvDate);
        LinearLayout starsLayout = findViewById(R.id.overallStars);
        LinearLayout actsContainer = findViewById(R.id.actsContainer);
        LinearLayout ratingsContainer = findViewById(R.id.concertRatingsContainer);
        LinearLayout lytNote = findViewById(R.id.noteLayout);
        RecyclerView galleryRecycler = findViewById(R.id.galleryRecycler);

        Act mainAct = entry.getMainAct();
        // Without a main act, the artist text and header image keep whatever they already show.
        if (mainAct != null) {
            tvMainArtist.setText(mainAct.getArtistName());
            ImageLoader.loadPlainArtistImage(this, mainAct.getArtistName(), imgHeader);
        }

        tvTourName.setText(entry.getTourName());
        tvLocation.setText(LocationFormatHelper.format(this, entry.getLocation()));
        NotesViewHelper.setupExpandableNote(lytNote, entry.getNote(), getLayoutInflater());

        // A null date leaves the date field unchanged. Otherwise it renders as a two-digit day,
        // abbreviated month and four-digit year.
        if (entry.getDate() != null) {
            tvDate.setText(DateFormat.format("dd MMM yyyy", entry.getDate()));
        }

        // Draws the overall rating on a five-star scale.
        RatingStarViewHelper.setupStars(starsLayout, entry.getOverallRating(), 5, this);

        // Acts display
        List<Act> allActs = new ArrayList<>();
        // The main act is added first, so when one exists the first row is the headliner; support
        // acts follow in their stored order.
        if (mainAct != null) allActs.add(mainAct);
        allActs.addAll(entry.getSupportActs());
        ActRowHelper.populateActs(actsContainer, allActs, this, ActRowHelper.Mode.VIEW);
        // Walks the rows that populateActs just built, treating each as a LinearLayout. Rows
        // without a tvScore view get no click listener.
        for (int i = 0; i < actsContainer.getChildCount(); i++) {
            LinearLayout rowLayout = (LinearLayout) actsContainer.getChildAt(i);
            TextView tvScore = rowLayout.findViewById(R.id.tvScore);

            if (tvScore != null) {
                tvScore.setOnClickListener(v ->
                        ActRowHelper.showActRatingInfo(this)
                );
            }
        }

        // Individual ratings
        Map<String, Integer> ratings = new LinkedHashMap<>();
        // LinkedHashMap keeps insertion order, so rows appear as stage, light, sound, venue,
        // organisation, crowd. The localized labels are the keys, so two labels with identical
        // text would collapse into one row.
        ratings.put(getString(R.string.rating_stage), entry.getStageRating());
        ratings.put(getString(R.string.rating_light), entry.getLightRating());
        ratings.put(getString(R.string.rating_sound), entry.getSoundRating());
        ratings.put(getString(R.string.rating_venue), entry.getVenueRating());
        ratings.put(getString(R.string.rating_organisation), entry.getOrganisationRating());
        ratings.put(getString(R.string.rating_crowd), entry.getCrowdRating());
        // Cleared first so a repeated emission does not stack a second set of rating rows.
        ratingsContainer.removeAllViews();
        EventRatingDialogs.populateRatings(
                ratingsContainer,
                getLayoutInflater(),
                ratings
        );
        for (int i = 0; i < ratingsContainer.getChildCount(); i++) {
            LinearLayout rowLayout = (LinearLayout) ratingsContainer.getChildAt(i);
            TextView tvScore = rowLayout.findViewById(R.id.tvScore);
            TextView tvTitle = rowLayout.findViewById(R.id.tvTitle);

            if (tvScore != null && tvTitle != null) {
                // The row's title text is read at click time and tells the info dialog which
                // category was tapped.
                tvScore.setOnClickListener(v ->
                        EventRatingDialogs.showEventRatingInfo(this, tvTitle.getText().toString())
                );
            }
        }

        GalleryViewHelper.setupGallery(
                galleryRecycler,
                entry.getGallery() != null ? entry.getGallery() : new ArrayList<>(),
                this
        );
    }
}

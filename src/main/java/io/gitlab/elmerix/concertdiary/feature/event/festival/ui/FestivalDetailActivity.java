/*
 * Shows one saved festival read-only. onCreate reads the entry id from the intent and asks
 * FestivalViewModel to load it. Each time the observed festival arrives non-null, setupUI redraws
 * every view. The last loaded entry is kept in a field so the toolbar's edit and delete actions,
 * wired by EditingButtonHelper, can act on it, and both do nothing until a festival has loaded.
 * Editing swaps the scroll view for a fragment container hosting AddFestivalFragment, and deleting
 * asks for confirmation, removes the entry through the view model, then closes the screen.
 */
package io.gitlab.elmerix.concertdiary.feature.event.festival.ui;

import android.os.Bundle;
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
import io.gitlab.elmerix.concertdiary.data.domain.model.FestivalEntry;
import io.gitlab.elmerix.concertdiary.feature.event.festival.viewmodel.FestivalViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class FestivalDetailActivity extends AppCompatActivity {

    private FestivalViewModel viewModel;
    /**
     * Last non-null festival delivered by the view model; it stays null until the first load
     * arrives, and until then the edit and delete actions return at once.
     */
    private FestivalEntry festival;

    /**
     * Looked up at the end of onCreate, after the observer is registered; LiveData only calls an
     * observer once the activity is started, which is after onCreate returns, so setupUI finds it
     * set.
     */
    private TextView txtActCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_detail_festival);

        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.festival_detailed_view);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        toolbar.setSubtitleTextColor(ContextCompat.getColor(this, R.color.white));
        EditingButtonHelper.addEventEditButton(toolbar, this::openEditFragment, this::confirmAndDeleteFestival);

        // -1 is the fallback when the intent carries no entryId, and is treated as having nothing
        // to show.
        long festivalId = getIntent().getLongExtra("entryId", -1);
        if (festivalId == -1)
            finish();

        viewModel = new ViewModelProvider(this).get(FestivalViewModel.class);
        viewModel.loadFestival(festivalId);

        // Null values, such as the one deleteCurrentFestival publishes, are skipped, so the views
        // keep their last content.
        viewModel.getFestival().observe(this, loadedFestival -> {
            if (loadedFestival != null) {
                festival = loadedFestival;
                setupUI(loadedFestival);
            }
        });

        txtActCount = findViewById(R.id.textActsCount);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    private void openEditFragment() {
        if (festival == null) return;
        AddFestivalFragment fragment = new AddFestivalFragment();
        Bundle args = new Bundle();
        args.putLong("entryId", festival.getEntryId());
        fragment.setArguments(args);
        // The detail content is hidden while the edit form fills the container. The transaction
        // goes on the back stack, so Back pops the fragment.
        findViewById(R.id.fragmentContainer).setVisibility(View.VISIBLE);
        findViewById(R.id.scrollView).setVisibility(View.GONE);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragmentContainer, fragment)
                .addToBackStack(null)
                .commit();
    }

    private void confirmAndDeleteFestival() {
        if (festival == null) return;

        new AlertDialog.Builder(this)
                .setTitle(R.string.delete_festival_title)
                .setMessage(R.string.delete_festival_message)
                .setPositiveButton(R.string.delete, (dialog, which) -> {
                    viewModel.deleteCurrentFestival();
                    finish();
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private void setupUI(FestivalEntry festival) {
        ImageView imgHeader = findViewById(R.id.imgHeader);
        TextView tvFestival = findViewById(R.id.tvFestival);
        TextView tvLocation = findViewById(R.id.tvLocation);
        TextView tvDate = findViewById(R.id.tvDate);
        TextView tvDays = findViewById(R.id.tvDays);
        RecyclerView galleryRecycler = findViewById(R.id.galleryRecycler);
        LinearLayout overallStars = findViewById(R.id.overallStars);
        LinearLayout actsContainer = findViewById(R.id.actsContainer);
        LinearLayout festivalRatingsContainer = findViewById(R.id.festivalRatingsContainer);
        LinearLayout noteLayout = findViewById(R.id.noteLayout);

        ImageLoader.loadPlainFestivalImage(this, festival.getFestivalName(), imgHeader);
        tvFestival.setText(festival.getFestivalName());
        tvLocation.setText(LocationFormatHelper.format(this, festival.getLocation()));
        // The date shows as day/month/year in the default locale, or as "-" when the entry has
        // none.
        tvDate.setText(festival.getDate() != null ? new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(festival.getDate()) : "-");
        // Singular only for exactly 1: 1 gives "1 day", 3 gives "3 days" and 0 gives "0 days".
        tvDays.setText(festival.getDays()==1 ? "1 day" : festival.getDays() + " days");

        RatingStarViewHelper.setupStars(overallStars, festival.getOverallRating(), 5, this);

        // A null act list is drawn as an empty one, and the count below then shows 0.
        ActRowHelper.populateActs(actsContainer, festival.getActs() != null ? festival.getActs() : new ArrayList<>(), this, ActRowHelper.Mode.VIEW);
        txtActCount.setText(getString(R.string.acts_count, festival.getActs() != null ? festival.getActs().size() : 0));
        // Every child of actsContainer is cast to a LinearLayout row with a tvScore view, and each
        // score opens the same act rating explanation.
        for (int i = 0; i < actsContainer.getChildCount(); i++) {
            LinearLayout actRow = (LinearLayout) actsContainer.getChildAt(i);
            TextView tvActScore = actRow.findViewById(R.id.tvScore);
            tvActScore.setOnClickListener(v -> {
                ActRowHelper.showActRatingInfo(this);
            });
        }

        // LinkedHashMap keeps insertion order, so the category rows appear in the order they are
        // put here.
        Map<String, Integer> ratingsMap = new LinkedHashMap<>();
        ratingsMap.put(getString(R.string.rating_organisation), festival.getOrganisationRating());
        ratingsMap.put(getString(R.string.rating_camping), festival.getCampingRating());
        ratingsMap.put(getString(R.string.rating_festival_venue), festival.getFestivalVenueRating());
        ratingsMap.put(getString(R.string.rating_food), festival.getFoodRating());
        ratingsMap.put(getString(R.string.rating_stages), festival.getStagesRating());
        ratingsMap.put(getString(R.string.rating_prices), festival.getPriceRating());
        EventRatingDialogs.populateRatings(festivalRatingsContainer, getLayoutInflater(), ratingsMap);
        // Each row's score opens an explanation chosen by that row's displayed title text, which
        // is read when the score is clicked.
        for (int i = 0; i < festivalRatingsContainer.getChildCount(); i++) {
            LinearLayout ratingRow = (LinearLayout) festivalRatingsContainer.getChildAt(i);
            TextView tvScore = ratingRow.findViewById(R.id.tvScore);
            TextView tvTitle = ratingRow.findViewById(R.id.tvTitle);
            tvScore.setOnClickListener(v -> EventRatingDialogs.showEventRatingInfo(this, tvTitle.getText().toString()));
        }

        NotesViewHelper.setupExpandableNote(noteLayout, festival.getNote(), getLayoutInflater());

        // A null gallery is shown as an empty one.
        GalleryViewHelper.setupGallery(galleryRecycler, festival.getGallery() != null ? festival.getGallery() : new ArrayList<>(), this);
    }
}

/*
 * Shows one artist passed in by intent: a circular header image, the name, and that artist's
 * events grouped under sticky year and month headers, newest first. onCreate reads the artist
 * first, and setupUI, setupViewModel and observeArtistImage each skip their artist-specific work
 * when it is null. ArtistViewModel delivers the events as observable data. Each emission is
 * sorted, interleaved with Year and Month markers and handed to the shared adapter. A menu item
 * lets the user type an image URL, which ArtistImageViewModel applies under the artist's name.
 */
package io.gitlab.elmerix.concertdiary.feature.artist.ui;

import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import io.gitlab.elmerix.concertdiary.R;
import io.gitlab.elmerix.concertdiary.core.media.ImageLoader;
import io.gitlab.elmerix.concertdiary.core.util.StickyHeaderDecoration;
import io.gitlab.elmerix.concertdiary.core.util.StickyHeaders;
import io.gitlab.elmerix.concertdiary.data.domain.model.ArtistEntry;
import io.gitlab.elmerix.concertdiary.data.domain.model.BaseEntry;
import io.gitlab.elmerix.concertdiary.feature.artist.viewmodel.ArtistImageViewModel;
import io.gitlab.elmerix.concertdiary.feature.artist.viewmodel.ArtistViewModel;
import io.gitlab.elmerix.concertdiary.feature.base.adapter.BaseEntryHandlerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ArtistsDetailActivity extends AppCompatActivity {

    private ArtistImageViewModel imageViewModel;

    /**
     * Id of the edit-image item added in onCreateOptionsMenu and matched in onOptionsItemSelected.
     */
    private static final int MENU_EDIT_IMAGE_ID = 1;

    private ArtistEntry artist;
    private BaseEntryHandlerAdapter adapter;
    private ImageView imgHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_artist);

        // This is null when the activity starts without the extra, and the later steps check for
        // that instead of failing.
        artist = getIntent().getParcelableExtra("artist");
        // The adapter must exist before setupUI attaches it and its decoration, and before the
        // observer in setupViewModel can deliver a list.
        adapter = new BaseEntryHandlerAdapter();
        imageViewModel = new ViewModelProvider(this).get(ArtistImageViewModel.class);

        setupToolbar();
        setupUI();
        setupViewModel();
        observeArtistImage();
    }

    private void setupToolbar() {
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Artist Detailed View");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_EDIT_IMAGE_ID, Menu.NONE, "Edit Image")
                .setIcon(R.drawable.ic_menu_edit)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == MENU_EDIT_IMAGE_ID) {
            showImageUrlDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showImageUrlDialog() {
        // Without an artist there is no name to key the image by, so no dialog is shown.
        if (artist == null) return;

        EditText input = new EditText(this);
        input.setHint(R.string.image_url_hint);
        input.setInputType(InputType.TYPE_TEXT_VARIATION_URI);

        new AlertDialog.Builder(this)
                .setTitle(R.string.set_artist_image_title)
                .setView(input)
                .setPositiveButton(R.string.upload, (dialog, which) -> {
                    String url = input.getText().toString().trim();
                    // Blank input is ignored; for example "   " trims to "" and nothing is sent to
                    // the view model.
                    if (!url.isEmpty()) {
                        imageViewModel.setArtistImageFromUrl(artist.getName(), url);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private void setupUI() {
        RecyclerView recyclerView = findViewById(R.id.recyclerEntries);
        imgHeader = findViewById(R.id.imgHeader);
        TextView artistNameText = findViewById(R.id.tvArtistName);

        if (artist != null) {
            artistNameText.setText(artist.getName());
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The decoration is built on the same adapter instance that holds the header markers.
        recyclerView.addItemDecoration(new StickyHeaderDecoration(adapter));
    }

    private void setupViewModel() {
        ArtistViewModel artistViewModel = new ViewModelProvider(this).get(ArtistViewModel.class);

        if (artist != null) {
            // With the activity as owner, each new event list reaches buildWithHeaders while the
            // activity is active, and observation ends when it is destroyed.
            artistViewModel.getEventsForArtist(artist.getName())
                    .observe(this, this::buildWithHeaders);
        }
    }

    private void observeArtistImage() {
        if (artist == null) return;

        // Uses the same name key that the dialog passes when setting a new image.
        ImageLoader.loadCircleCroppedArtistImage(this, artist.getName(), imgHeader);
    }

    private void buildWithHeaders(List<BaseEntry> events) {
        // A null emission becomes an empty list, which clears the adapter.
        if (events == null) events = new ArrayList<>();

        // Newest first
        events.sort((a, b) -> b.getDate().compareTo(a.getDate()));

        List<Object> result = new ArrayList<>();
        // Starting at -1 forces a Year and a Month header before the first entry, for any year and
        // month other than -1.
        int lastYear = -1;
        int lastMonth = -1;

        for (BaseEntry entry : events) {
            int year = entry.getYear();
            int month = entry.getMonth();

            if (year != lastYear) {
                result.add(new StickyHeaders.Year(year));
                lastYear = year;
                // Resetting the month makes each new year open with its own Month header. For
                // example, March 2025 followed by March 2024 gives Year 2025, Month, entry, Year
                // 2024, Month, entry.
                lastMonth = -1;
            }

            // This relies on the date sort, so a run of entries in the same month shares one
            // header.
            if (month != lastMonth) {
                result.add(new StickyHeaders.Month(month));
                lastMonth = month;
            }

            result.add(entry);
        }

        // The adapter receives Year, Month and BaseEntry objects mixed in display order.
        adapter.updateList(result);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation closes this activity and returns to the screen that started it.
        finish();
        return true;
    }
}

package io.gitlab.elmerix.concertdiary.feature.ticket.ui;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.appbar.MaterialToolbar;

import io.gitlab.elmerix.concertdiary.R;
import io.gitlab.elmerix.concertdiary.core.util.EditingButtonHelper;
import io.gitlab.elmerix.concertdiary.core.util.LocationFormatHelper;
import io.gitlab.elmerix.concertdiary.core.util.NotesViewHelper;
import io.gitlab.elmerix.concertdiary.data.domain.model.MediaItem;
import io.gitlab.elmerix.concertdiary.data.domain.model.Ticket;
import io.gitlab.elmerix.concertdiary.feature.ticket.viewmodel.TicketViewModel;

/**
 * This class is responsible for displaying the UI for viewing
 * the details of a selected ticket, including name, date/time, location,
 * event note, linked PDFs, and reminder status.
 * It uses {@link AddTicketActivity} for editing.
 */
public class TicketDetailActivity extends AppCompatActivity {
    /**
     * Request code used only for the edit screen; onActivityResult matches on it before reloading.
     */
    private static final int EDIT_TICKET_REQUEST = 1;

    private TextView tvName;
    private TextView tvDate;
    private TextView tvStartingTime;
    private TextView tvLocation;
    private LinearLayout reminderIndicator;
    private LinearLayout pdfContainer;
    private LinearLayout noteLayout;

    private TicketViewModel viewModel; // ViewModel for accessing currently selected ticket
    /**
     * -1 means "no ticket". It is also the default returned when the intent carries no "ticketId"
     * extra.
     */
    private long ticketId = -1; // Ticket ID for editing

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_ticket);

        // Ticket ID passed via intent for later edit operations
        ticketId = getIntent().getLongExtra("ticketId", -1);
        // A missing id closes the screen, since every later load and edit is keyed on ticketId.
        if (ticketId == -1) finish();

        setupToolbar();

        viewModel = new ViewModelProvider(this).get(TicketViewModel.class);

        // Bind views
        tvName = findViewById(R.id.tvTicketName);
        tvDate = findViewById(R.id.tvDate);
        tvLocation = findViewById(R.id.tvLocation);
        tvStartingTime = findViewById(R.id.tvStartingTime);
        pdfContainer = findViewById(R.id.pdfContainer);
        noteLayout = findViewById(R.id.noteLayout);
        reminderIndicator = findViewById(R.id.reminderIndicatorLayout);

        setupObservers();

        // Loads ticket for display
        viewModel.loadTicket(ticketId);
    }

    /**
     * Initializes the MaterialToolbar and sets the edit ({@link EditingButtonHelper}) button action.
     */
    private void setupToolbar() {
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.ticket_detail_view);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        toolbar.setSubtitleTextColor(ContextCompat.getColor(this, R.color.white));

        toolbar.setNavigationOnClickListener(v -> finish());
        // The edit and delete actions both act on this screen's ticket, through ticketId or the
        // ViewModel's selected ticket.
        EditingButtonHelper.addEventEditButton(toolbar, this::openEditTicket, this::confirmAndDeleteTicket);
    }

    /**
     * Observes {@link TicketViewModel#getSelectedTicket()} to dynamically call {@link #setupUI} when selected ticket has changed.
     */
    private void setupObservers() {
        // The observer is tied to this activity's lifecycle and fires on every new value,
        // including the reload after an edit. A null ticket closes the screen instead of showing
        // empty fields.
        viewModel.getSelectedTicket().observe(this, ticket -> {
            if (ticket == null) {
                finish();
                return;
            }
            setupUI(ticket);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed edit triggers a reload. A cancelled edit keeps the ticket already
        // shown.
        if (requestCode == EDIT_TICKET_REQUEST && resultCode == RESULT_OK) {
            viewModel.loadTicket(ticketId);
        }
    }

    /**
     * Opens {@link AddTicketActivity} in edit mode for the currently selected ticket.
     */
    private void openEditTicket() {
        // Same guard as in onCreate, so the editor is never opened with the -1 placeholder id.
        if (ticketId == -1) return;

        Intent intent = new Intent(this, AddTicketActivity.class);
        intent.putExtra("ticketId", ticketId);
        startActivityForResult(intent, EDIT_TICKET_REQUEST);
    }

    /**
     * Shows a confirmation dialog before deleting the currently selected ticket.
     */
    private void confirmAndDeleteTicket() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.delete_ticket_title)
                .setMessage(R.string.delete_ticket_message)
                .setPositiveButton(R.string.delete, (dialog, which) -> {
                    // The screen closes right after the delete is requested, without waiting for
                    // it to complete.
                    viewModel.deleteSelectedTicket();
                    finish();
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Populates all UI elements with data from a {@link Ticket} instance.
     * Also displays attached reminder status and embedded PDFs.
     *
     * @param ticket The ticket to render on screen.
     */
    private void setupUI(Ticket ticket) {
        tvName.setText(ticket.getName());
        if (ticket.getStartingTime() != null) {
            // "HH" gives a 24-hour clock, so an 8:30 pm start shows as "20:30".
            tvStartingTime.setText(DateFormat.format("HH:mm", ticket.getStartingTime()));
        } else {
            tvStartingTime.setText(R.string.no_starting_time);
        }
        tvDate.setText(ticket.getDate() != null
                ? DateFormat.format("dd MMM yyyy", ticket.getDate())
                : "No date");
        tvLocation.setText(LocationFormatHelper.format(this, ticket.getLocation()));

        // setupUI runs on every emission of the selected ticket. Without clearing, the PDF and
        // note views from the previous render would stay and be duplicated.
        pdfContainer.removeAllViews();
        noteLayout.removeAllViews();

        // Toggle reminder indicator visibility based on reminder status
        if (ticket.isReminderEnabled()) {
            reminderIndicator.setVisibility(View.VISIBLE);
        } else {
            reminderIndicator.setVisibility(View.GONE);
        }

        // Display attached PDFs
        renderPDFs(ticket, pdfContainer);
        NotesViewHelper.setupExpandableNote(noteLayout, ticket.getNote(), getLayoutInflater());
    }

    /**
     * Dynamically creates PDF views for each attached media item of type PDF.
     * Each PDF is shown with a tappable preview that opens it with an external viewer.
     *
     * @param ticket        The ticket whose PDFs should be shown.
     * @param pdfContainer  The LinearLayout container to add the PDF views to.
     */
    private void renderPDFs(Ticket ticket, LinearLayout pdfContainer) {
        // A null media list shows no PDFs. Items that are not PDFs, or that have no URI, are
        // skipped.
        if (ticket.getMediaItems() != null) {
            for (MediaItem item : ticket.getMediaItems()) {
                if (item.getType() == MediaItem.Type.PDF && item.getUri() != null) {
                    LinearLayout innerLayout = new LinearLayout(this);
                    innerLayout.setOrientation(LinearLayout.VERTICAL);
                    innerLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                    // setPadding and the 96x96 LayoutParams are raw pixels, not dp, so their
                    // on-screen size varies with screen density.
                    innerLayout.setPadding(16, 16, 16, 16);

                    ImageView icon = new ImageView(this);
                    icon.setImageResource(R.drawable.outline_picture_as_pdf_24);
                    icon.setLayoutParams(new LinearLayout.LayoutParams(96, 96));

                    TextView label = new TextView(this);
                    label.setText(getFileName(item.getUri()));
                    label.setGravity(Gravity.CENTER);

                    innerLayout.addView(icon);
                    innerLayout.addView(label);

                    innerLayout.setOnClickListener(v -> {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(item.getUri(), "application/pdf");
                        // The external viewer needs this read grant to open a content URI that
                        // this app has access to.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(intent);
                    });

                    pdfContainer.addView(innerLayout);
                }
            }
        }
    }

    /**
     * Resolves the original file name from a URI.
     * Falls back to last path segment if resolution fails.
     *
     * @param uri The content URI of the PDF.
     * @return The file name, or a fallback string.
     */
    private String getFileName(Uri uri) {
        String result = null;
        // Only content URIs are queried for a display name. Any other scheme goes straight to the
        // last path segment.
        if ("content".equals(uri.getScheme())) {
            try (Cursor cursor = getContentResolver().query(uri, null, null, null, null)) {
                // moveToFirst() returns false on an empty cursor, which leaves result null and
                // falls back.
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    // A provider may not supply DISPLAY_NAME. getColumnIndex then returns -1 and
                    // the fallback is used.
                    if (index != -1) result = cursor.getString(index);
                }
            } catch (Exception e) {
                // Any failure during the query is logged and treated like a missing name, so
                // rendering continues.
                e.printStackTrace();
            }
        }
        // getLastPathSegment() can itself be null for a URI with no path.
        return result != null ? result : uri.getLastPathSegment();
    }

    /**
     * Handles the system "Up" button by finishing the activity.
     *
     * @return Always true.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}

/*
 * Collects a ticket's name, date, optional starting time, location, note, reminder flag and
 * attached PDFs, builds a Ticket through TicketViewModel and saves it. In edit mode it observes
 * the view model's selected ticket and fills the form when that arrives. PDFs come from the system
 * document picker. They are kept in the view model's list and redrawn as rows on each change.
 * Saving checks the name, puts the starting time onto the chosen date, refreshes location data,
 * can hand a calendar event to another app, and then finishes.
 */
package io.gitlab.elmerix.concertdiary.feature.ticket.ui;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.format.DateFormat;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.materialswitch.MaterialSwitch;

import io.gitlab.elmerix.concertdiary.R;
import io.gitlab.elmerix.concertdiary.core.util.DateFormatHelper;
import io.gitlab.elmerix.concertdiary.core.util.InputValidationHelper;
import io.gitlab.elmerix.concertdiary.core.util.LocationManager;
import io.gitlab.elmerix.concertdiary.data.domain.model.MediaItem;
import io.gitlab.elmerix.concertdiary.data.domain.model.Ticket;
import io.gitlab.elmerix.concertdiary.feature.ticket.viewmodel.TicketViewModel;

import java.util.Calendar;
import java.util.List;

/**
 * Form for a new ticket, or for editing one when a "ticketId" extra is passed. Returns RESULT_OK
 * after saving.
 */
public class AddTicketActivity extends AppCompatActivity {
    /**
     * The request code lets onActivityResult ignore results that are not PDF picks.
     */
    private static final int PICK_PDF_REQUEST = 1;

    private TicketViewModel viewModel;
    private LocationManager locationManager;
    private EditText etName, etDate, etStartingTime, etNote;
    private AutoCompleteTextView actvVenue, actvCity, actvCountry;
    private MaterialSwitch switchReminder;
    private LinearLayout pdfContainer;
    /**
     * Starts at the current moment and is handed to DateFormatHelper.attachDatePicker.
     * fillTicketUI and saveTicket work on this same instance.
     */
    private final Calendar selectedDate = Calendar.getInstance();
    // Only hour and minute are used; null means no starting time.
    private Calendar startingTime;
    // -1 means a new ticket.
    private long ticketId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_ticket);

        // A missing extra gives -1, the same as the new-ticket default.
        ticketId = getIntent().getLongExtra("ticketId", -1);

        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // The title is add_ticket in edit mode too.
            getSupportActionBar().setTitle(R.string.add_ticket);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white));

        viewModel = new ViewModelProvider(this).get(TicketViewModel.class);

        etName = findViewById(R.id.inputEventName);
        etDate = findViewById(R.id.inputDate);
        etStartingTime = findViewById(R.id.inputStartingTime);
        etNote = findViewById(R.id.inputNotes);
        actvVenue = findViewById(R.id.inputVenue);
        actvCity = findViewById(R.id.inputCity);
        actvCountry = findViewById(R.id.inputCountry);
        switchReminder = findViewById(R.id.switchReminder);
        pdfContainer = findViewById(R.id.pdfContainer);

        DateFormatHelper.attachDatePicker(etDate, selectedDate);

        // The dropdowns are bound to this manager, and fillTicketUI later sets a stored location
        // through it.
        locationManager = new LocationManager(this, this);
        locationManager.setupLocationDropdowns(actvVenue, actvCity, actvCountry);

        etStartingTime.setOnClickListener(v -> pickStartingTime());
        // Setting the field to null is what makes saveTicket pass no starting time.
        findViewById(R.id.btnClearStartingTime).setOnClickListener(v -> {
            startingTime = null;
            etStartingTime.setText("");
        });

        // ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE returns a document Uri that can take the
        // persistable grant requested in onActivityResult.
        findViewById(R.id.btnAddPdf).setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("application/pdf");
            startActivityForResult(intent, PICK_PDF_REQUEST);
        });

        findViewById(R.id.btnSaveTicket).setOnClickListener(v -> saveTicket());

        // Edit mode: loadTicket also fills the view model's PDF items.
        if (ticketId != -1) {
            // Null values are skipped, so the form is filled only once a ticket has loaded.
            viewModel.getSelectedTicket().observe(this, ticket -> {
                if (ticket != null) fillTicketUI(ticket);
            });
            viewModel.loadTicket(ticketId);
        }
    }

    private void pickStartingTime() {
        // The dialog opens at the time chosen earlier, or at the current time when none is set.
        Calendar c = startingTime != null ? startingTime : Calendar.getInstance();
        new TimePickerDialog(this, (view, hour, minute) -> {
            // A fresh Calendar holds today's date with only hour and minute replaced, so
            // saveTicket copies just those two fields onto the ticket's date.
            startingTime = Calendar.getInstance();
            startingTime.set(Calendar.HOUR_OF_DAY, hour);
            startingTime.set(Calendar.MINUTE, minute);
            // 24-hour format: a pick of 7:05 pm shows as "19:05".
            etStartingTime.setText(DateFormat.format("HH:mm", startingTime));
        }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show();
    }

    private void fillTicketUI(Ticket ticket) {
        etName.setText(ticket.getName());
        etNote.setText(ticket.getNote());
        if (ticket.getDate() != null) {
            selectedDate.setTime(ticket.getDate());
            // Shows a short month name, unlike the numeric format in the list row.
            etDate.setText(DateFormat.format("dd MMM yyyy", ticket.getDate()));
        }
        if (ticket.getStartingTime() != null) {
            startingTime = Calendar.getInstance();
            startingTime.setTime(ticket.getStartingTime());
            etStartingTime.setText(DateFormat.format("HH:mm", startingTime));
        }
        if (ticket.getLocation() != null) {
            locationManager.setLocation(ticket.getLocation());
        }
        switchReminder.setChecked(ticket.isReminderEnabled());
        renderPdfs();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, cancelled picks and results without a Uri leave the list untouched.
        if (requestCode != PICK_PDF_REQUEST || resultCode != RESULT_OK || data == null || data.getData() == null) return;

        Uri uri = data.getData();
        // Keeps read access to the document after a restart.
        getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The list is read, appended to and set back, so the view model holds the new item and
        // renderPdfs reads it from there.
        List<MediaItem> items = viewModel.getPdfItems();
        items.add(new MediaItem(uri, MediaItem.Type.PDF));
        viewModel.setPdfItems(items);
        renderPdfs();
    }

    private void renderPdfs() {
        // Rows are cleared first so each call rebuilds the list instead of adding duplicates.
        pdfContainer.removeAllViews();
        for (MediaItem item : viewModel.getPdfItems()) {
            TextView tv = new TextView(this);
            // The label is the Uri's last path segment, which for a document Uri need not be a
            // readable file name.
            tv.setText(item.getUri().getLastPathSegment());
            tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.outline_picture_as_pdf_24, 0, 0, 0);
            pdfContainer.addView(tv);
        }
    }

    private void saveTicket() {
        // An empty name stops here, before anything is built or saved.
        if (!InputValidationHelper.isNotEmpty(etName)) {
            InputValidationHelper.markInvalid(etName);
            etName.setError(getString(R.string.error_event_name));
            return;
        }
        String name = etName.getText().toString().trim();

        // The starting time is stored on the ticket's date, to the minute.
        Calendar begin = (Calendar) selectedDate.clone();
        // Example: a starting time of 19:30 gives begin as the chosen day at 19:30:00.000. Without
        // a starting time, begin keeps selectedDate's own time of day and is still used for the
        // calendar event.
        if (startingTime != null) {
            begin.set(Calendar.HOUR_OF_DAY, startingTime.get(Calendar.HOUR_OF_DAY));
            begin.set(Calendar.MINUTE, startingTime.get(Calendar.MINUTE));
            begin.set(Calendar.SECOND, 0);
            begin.set(Calendar.MILLISECOND, 0);
        }

        boolean reminder = switchReminder.isChecked();
        // The date goes in as selectedDate itself, and the starting time goes in separately as
        // begin, or as null when none was picked.
        Ticket ticket = viewModel.buildTicket(
                ticketId,
                name,
                actvVenue.getText().toString(),
                actvCity.getText().toString(),
                actvCountry.getText().toString(),
                selectedDate,
                etNote.getText().toString(),
                reminder,
                startingTime != null ? begin : null
        );
        viewModel.saveTicket(ticket);
        locationManager.refreshLocationData();

        // The device's calendar app takes the event from here.
        if (reminder) {
            // The insert intent carries only the begin time and title, so the calendar app asks
            // the user for the rest.
            Intent intent = new Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI);
            intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, begin.getTimeInMillis());
            intent.putExtra(CalendarContract.Events.TITLE, name);
            startActivity(intent);
            Toast.makeText(this, R.string.calendar_reminder_set, Toast.LENGTH_SHORT).show();
        }

        // The result is set before finish so the caller receives RESULT_OK even though the
        // calendar screen may still be on top.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Leaving this way sets no result, so the caller gets the default RESULT_CANCELED.
        finish();
        return true;
    }
}

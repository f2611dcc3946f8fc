/*
 * Form for creating a concert entry or, when given a positive entryId argument, editing an
 * existing one. onViewCreated wires the inputs, location dropdowns, act rows, six category
 * ratings, media gallery and save button; in edit mode it loads the concert through
 * ConcertViewModel and fills the form via fillConcertUI. Each act row carries its Act object as
 * the view tag, and the rating fields are written by dialog callbacks. saveConcert validates,
 * gathers the tagged Acts and ratings into the view model's form state, saves under the loaded id
 * or 0, then finishes the host activity.
 */
package io.gitlab.elmerix.concertdiary.feature.event.concert.ui;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import io.gitlab.elmerix.concertdiary.R;
import io.gitlab.elmerix.concertdiary.core.media.AddMediaGalleryView;
import io.gitlab.elmerix.concertdiary.core.media.AddMediaPicker;
import io.gitlab.elmerix.concertdiary.core.util.ActRowHelper;
import io.gitlab.elmerix.concertdiary.core.util.DateFormatHelper;
import io.gitlab.elmerix.concertdiary.core.util.EventRatingDialogs;
import io.gitlab.elmerix.concertdiary.core.util.InputValidationHelper;
import io.gitlab.elmerix.concertdiary.core.util.LocationManager;
import io.gitlab.elmerix.concertdiary.data.domain.model.Act;
import io.gitlab.elmerix.concertdiary.data.domain.model.ArtistEntry;
import io.gitlab.elmerix.concertdiary.data.domain.model.ConcertEntry;
import io.gitlab.elmerix.concertdiary.data.domain.model.Location;
import io.gitlab.elmerix.concertdiary.data.domain.model.MediaItem;
import io.gitlab.elmerix.concertdiary.data.domain.model.Track;
import io.gitlab.elmerix.concertdiary.feature.base.adapter.TrackAdapter;
import io.gitlab.elmerix.concertdiary.feature.event.concert.viewmodel.ConcertViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AddConcertFragment extends Fragment {
    private static final String TAG = "AddConcertFragment";

    private ConcertViewModel viewModel;
    /**
     * Null until a loaded concert arrives; saveConcert passes its id, or 0 while it is null.
     */
    private ConcertEntry currentConcert;
    private LinearLayout mainActContainer, supportActsContainer;
    private EditText etTour, etNote, etDate;
    private AutoCompleteTextView actvCountry, actvCity, actvVenue;
    private AddMediaGalleryView galleryView;
    private AddMediaPicker addMediaPicker;
    /**
     * The date picker attached in onViewCreated is given this Calendar, fillConcertUI sets it from
     * a loaded concert, and saveConcert passes it to the view model.
     */
    private final Calendar selectedDate = Calendar.getInstance();
    private RatingBar overallRatingBar;
    private TextView tvStage, tvLight, tvSound, tvVenue, tvOrganisation, tvCrowd;
    /**
     * Rating state read by saveConcert; each category field is written by its rating dialog
     * callback or by fillConcertUI, and all start at 0 for a new entry.
     */
    private int overallRating = 0, stageRating = 0, lightRating = 0, soundRating = 0, venueRating = 0, organisationRating = 0, crowdRating = 0;
    private LocationManager locationManager;

    public AddConcertFragment() {
        super(R.layout.fragment_add_concert);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Scoped to this fragment, so the loaded concert survives configuration changes but not a
        // replacement of the fragment.
        viewModel = new ViewModelProvider(this).get(ConcertViewModel.class);

        actvCountry = view.findViewById(R.id.inputCountry);
        actvCity = view.findViewById(R.id.inputCity);
        actvVenue = view.findViewById(R.id.inputVenue);
        etTour = view.findViewById(R.id.inputTour);
        etNote = view.findViewById(R.id.inputNotes);
        etDate = view.findViewById(R.id.inputDate);
        mainActContainer = view.findViewById(R.id.mainActContainer);
        supportActsContainer = view.findViewById(R.id.supportActsContainer);
        overallRatingBar = view.findViewById(R.id.overallRating);

        DateFormatHelper.attachDatePicker(etDate, selectedDate);

        locationManager = new LocationManager(requireContext(), getViewLifecycleOwner());
        locationManager.setupLocationDropdowns(actvVenue, actvCity, actvCountry);

        view.findViewById(R.id.btnAddSupportAct).setOnClickListener(v -> {
            addActRow(null, Act.ActType.ConcertSupportAct, new ArrayList<>(), 0);
        });

        // A new entry starts with one empty main act row; in edit mode that row is built by
        // fillConcertUI from the loaded concert instead.
        if (getArguments() == null || getArguments().getLong("entryId", -1) <= 0) {
            addActRow(null, Act.ActType.ConcertMainAct, new ArrayList<>(), 0);
        }

        LinearLayout container = view.findViewById(R.id.concertRatingsContainer);
        // Each call adds a category row and returns the TextView that shows its value, which
        // fillConcertUI later sets; the lambda stores the chosen value in the matching field.
        tvStage = EventRatingDialogs.addEventRating(requireContext(), container, getString(R.string.rating_stage), r -> stageRating = r);
        tvLight = EventRatingDialogs.addEventRating(requireContext(), container, getString(R.string.rating_light), r -> lightRating = r);
        tvSound = EventRatingDialogs.addEventRating(requireContext(), container, getString(R.string.rating_sound), r -> soundRating = r);
        tvVenue = EventRatingDialogs.addEventRating(requireContext(), container, getString(R.string.rating_venue), r -> venueRating = r);
        tvOrganisation = EventRatingDialogs.addEventRating(requireContext(), container, getString(R.string.rating_organisation), r -> organisationRating = r);
        tvCrowd = EventRatingDialogs.addEventRating(requireContext(), container, getString(R.string.rating_crowd), r -> crowdRating = r);

        LinearLayout galleryContainer = view.findViewById(R.id.galleryContainer);
        galleryView = new AddMediaGalleryView(requireContext());
        galleryContainer.addView(galleryView);

        // Picked items without a URI are skipped; the rest are appended to the gallery.
        addMediaPicker = new AddMediaPicker(this, mediaList -> {
            for (MediaItem mediaItem : mediaList) {
                if (mediaItem.getUri() != null) {
                    galleryView.addMediaItem(mediaItem);
                }
            }
        });

        view.findViewById(R.id.btnAddGallery).setOnClickListener(v -> addMediaPicker.openGallery());

        view.findViewById(R.id.btnAddEvent).setOnClickListener(v -> saveConcert());

        if (getArguments() != null) {
            long entryId = getArguments().getLong("entryId", -1);
            if (entryId > 0) {
                viewModel.loadConcert(entryId);
                // Each emission runs fillConcertUI, which rebuilds the act rows and gallery from
                // the loaded concert, and a newly attached observer also receives the latest
                // value.
                viewModel.getConcert().observe(getViewLifecycleOwner(), concert -> {
                    if (concert != null) {
                        currentConcert = concert;
                        fillConcertUI(concert);
                    }
                });
            }
        }
    }

    /**
     * Builds one editable act row through ActRowHelper and makes sure its tag holds an Act with an
     * artist, the given rating and its own setlist. Main act rows replace any existing main row,
     * so the main container holds at most one; support rows are appended. The removal callback
     * finds the row whose tag is the removed Act by identity and removes only that row.
     */
    private void addActRow(String actName, Act.ActType actType, List<Track> setlist, int actRating) {
        LinearLayout parent = (actType == Act.ActType.ConcertMainAct) ? mainActContainer : supportActsContainer;
        if (actType == Act.ActType.ConcertMainAct) parent.removeAllViews();

        View view = ActRowHelper.createActRow(requireContext(), parent, actType, ActRowHelper.Mode.EDIT, actName, actRating, removedAct -> {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View childView = parent.getChildAt(i);
                if (childView.getTag() == removedAct) {
                    parent.removeView(childView);
                    break;
                }
            }
        });

        // The row's tag is the Act that validateInputs and saveConcert read back; a missing one is
        // created here.
        Act act = (Act) view.getTag();

        if (act == null) {
            Log.d(TAG, "Act object in row is null, creating new Act");
            act = new Act();
            act.setActType(actType);
            act.setArtist(new ArtistEntry());
            view.setTag(act);
        }

        if (act.getArtist() == null) {
            act.setArtist(new ArtistEntry());
        }

        act.setRating(actRating);

        EditText etName = view.findViewById(R.id.etBandName);
        if (etName != null) {
            etName.setText("");
            if (actName != null) {
                etName.setText(actName);
            }
        }

        // The setlist is copied, so the row works on the Act's own list rather than the list
        // passed in, such as the loaded concert's.
        if (setlist != null && !setlist.isEmpty()) {
            act.setSetList(new ArrayList<>(setlist));
        } else {
            act.setSetList(new ArrayList<>());
        }

        RecyclerView recyclerTracks = view.findViewById(R.id.recyclerTracks);

        if (recyclerTracks != null) {
            // The adapter gets the Act's list itself; when the setlist changes while the list is
            // visible, its height is recomputed in a posted runnable, after the pending layout
            // pass.
            TrackAdapter adapter = new TrackAdapter(act.getSetList(), ActRowHelper.Mode.EDIT);
            adapter.setSetlistUpdateListener(() -> {
                if (recyclerTracks.getVisibility() == View.VISIBLE) {
                    recyclerTracks.post(() -> ActRowHelper.setRecyclerViewHeight(recyclerTracks));
                }
            });
            recyclerTracks.setAdapter(adapter);
        }
    }

    /**
     * Resets the form to a loaded concert. Containers and gallery are cleared first because this
     * can run on every emission; then the text fields, location, date, ratings, the main act row,
     * one row per support act and the gallery are rebuilt.
     */
    private void fillConcertUI(ConcertEntry concert) {
        mainActContainer.removeAllViews();
        supportActsContainer.removeAllViews();
        galleryView.clearAll();

        etTour.setText(concert.getTourName());
        etNote.setText(concert.getNote());

        if (concert.getLocation() != null) {
            locationManager.setLocation(concert.getLocation());
        }

        if (concert.getDate() != null) {
            // Shows the date as day, abbreviated month and year, and also moves selectedDate so a
            // save without touching the picker keeps the stored date.
            etDate.setText(DateFormat.format("dd MMM yyyy", concert.getDate()));
            selectedDate.setTime(concert.getDate());
        }

        // Copying the ratings into the fields means a save without changes writes the same values
        // back.
        stageRating = concert.getStageRating();
        lightRating = concert.getLightRating();
        soundRating = concert.getSoundRating();
        venueRating = concert.getVenueRating();
        organisationRating = concert.getOrganisationRating();
        crowdRating = concert.getCrowdRating();
        overallRating = concert.getOverallRating();
        // The bar shows the stored overall rating; saveConcert reads the bar back only when it is
        // above 0.
        overallRatingBar.setRating(overallRating);

        tvStage.setText(String.valueOf(stageRating));
        tvLight.setText(String.valueOf(lightRating));
        tvSound.setText(String.valueOf(soundRating));
        tvVenue.setText(String.valueOf(venueRating));
        tvOrganisation.setText(String.valueOf(organisationRating));
        tvCrowd.setText(String.valueOf(crowdRating));

        if (concert.getMainAct() != null) {
            addActRow(concert.getMainAct().getArtistName(), Act.ActType.ConcertMainAct, concert.getMainAct().getSetList(), concert.getMainAct().getRating());
        }

        for (Act act : concert.getSupportActs()) {
            addActRow(act.getArtistName(), Act.ActType.ConcertSupportAct, act.getSetList(), act.getRating());
        }

        if (concert.getGallery() != null) {
            galleryView.setItems(concert.getGallery());
        }
    }

    /**
     * Checks every required field without stopping at the first failure, so all errors show at
     * once. It also copies trimmed act names into the Acts tagged on the rows, which saveConcert
     * relies on. Returns true only when the five text fields pass isNotEmpty, a main act row
     * exists and every act name is non-blank after trimming.
     */
    private boolean validateInputs() {
        Log.d(TAG, "Validating inputs...");
        Log.d(TAG, "Main act container count: " + mainActContainer.getChildCount());

        InputValidationHelper.resetField(etTour, actvCity, actvVenue, actvCountry, etDate);

        boolean allValid = true;

        if (!InputValidationHelper.isNotEmpty(etTour)) {
            InputValidationHelper.markInvalid(etTour);
            etTour.setError(getString(R.string.error_tour_name));
            allValid = false;
        }

        if (!InputValidationHelper.isNotEmpty(actvCity)) {
            InputValidationHelper.markInvalid(actvCity);
            actvCity.setError(getString(R.string.error_city));
            allValid = false;
        }

        if (!InputValidationHelper.isNotEmpty(actvVenue)) {
            InputValidationHelper.markInvalid(actvVenue);
            actvVenue.setError(getString(R.string.error_venue));
            allValid = false;
        }

        if (!InputValidationHelper.isNotEmpty(actvCountry)) {
            InputValidationHelper.markInvalid(actvCountry);
            actvCountry.setError(getString(R.string.error_country));
            allValid = false;
        }

        if (!InputValidationHelper.isNotEmpty(etDate)) {
            InputValidationHelper.markInvalid(etDate);
            etDate.setError(getString(R.string.error_date));
            allValid = false;
        }

        // Without a main act row the form is invalid; focus moves to the tour field because there
        // is no name field to flag.
        if (mainActContainer.getChildCount() == 0) {
            etTour.requestFocus();
            allValid = false;
        } else {
            View mainActView = mainActContainer.getChildAt(0);
            EditText mainActName = mainActView.findViewById(R.id.etBandName);
            if (mainActName != null) InputValidationHelper.resetField(mainActName);

            Act act = (Act) mainActView.getTag();
            // A row without a tagged Act gets one here, so saveConcert can read child 0's tag once
            // validation passes.
            if (act == null) {
                act = new Act();
                act.setActType(Act.ActType.ConcertMainAct);
                act.setArtist(new ArtistEntry());
                mainActView.setTag(act);
            }

            if (mainActName == null || mainActName.getText().toString().trim().isEmpty()) {
                InputValidationHelper.markInvalid(mainActName);
                mainActName.setError(getString(R.string.error_main_act_name));
                allValid = false;
            } else {
                // The trimmed name goes straight into the Act's artist; for example "  Band " is
                // stored as "Band".
                act.getArtist().setName(mainActName.getText().toString().trim());
            }
        }

        // Support rows are checked in display order: a blank name fails, and a filled one is
        // trimmed into that row's Act, creating its artist first if missing.
        for (int i = 0; i < supportActsContainer.getChildCount(); i++) {
            View row = supportActsContainer.getChildAt(i);
            Act act = (Act) row.getTag();
            EditText etName = row.findViewById(R.id.etBandName);
            if (etName != null) InputValidationHelper.resetField(etName);
            if (etName == null || etName.getText().toString().trim().isEmpty()) {
                InputValidationHelper.markInvalid(etName);
                etName.setError(getString(R.string.error_support_act_name));
                allValid = false;
            } else {
                if (act.getArtist() == null) {
                    act.setArtist(new ArtistEntry());
                }
                act.getArtist().setName(etName.getText().toString().trim());
            }
        }

        if (!allValid) {
            Toast.makeText(requireContext(), getString(R.string.error_fix_fields), Toast.LENGTH_SHORT).show();
        }

        return allValid;
    }

    private void saveConcert() {
        if (!validateInputs()) return;

        // Validation has confirmed a main act row, so child 0 exists and its tag holds the Act
        // whose name was just set.
        Act mainAct = (Act) mainActContainer.getChildAt(0).getTag();

        List<Act> supportActs = new ArrayList<>();
        // Support acts keep the order of their rows.
        for (int i = 0; i < supportActsContainer.getChildCount(); i++) {
            Act act = (Act) supportActsContainer.getChildAt(i).getTag();
            supportActs.add(act);
        }

        // A bar at 0 leaves overallRating as loaded, or 0 for a new entry; otherwise the value is
        // rounded, so 3.5 stars becomes 4.
        if (overallRatingBar.getRating() > 0) {
            overallRating = Math.round(overallRatingBar.getRating());
        }

        List<MediaItem> gallery = new ArrayList<>();
        for (MediaItem mi : galleryView.getItems()) {
            if (mi.getUri() != null) gallery.add(mi);
        }

        Location location = locationManager.getCurrentLocation();

        // 0 is passed when no concert was loaded; otherwise the loaded concert's id is used.
        long entryId = currentConcert != null ? currentConcert.getEntryId() : 0;

        // The whole form is handed over first and saveCurrentConcert then saves that state under
        // entryId, so the two calls must stay in this order.
        viewModel.setFormState(
                etTour.getText().toString(),
                location,
                etNote.getText().toString(),
                selectedDate,
                mainAct,
                supportActs,
                gallery,
                overallRating,
                stageRating,
                lightRating,
                soundRating,
                venueRating,
                organisationRating,
                crowdRating
        );
        viewModel.saveCurrentConcert(entryId);
        locationManager.refreshLocationData();
        Toast.makeText(getContext(), "Concert saved successfully", Toast.LENGTH_SHORT).show();
        // The toast is shown and the host activity finished as soon as the save call returns,
        // without waiting for any result from it.
        requireActivity().finish();
    }
}

/*
 * Form screen for creating or editing a festival entry. onViewCreated binds the views and wires up
 * location dropdowns, the date picker, six category rating dialogs, the media gallery and the
 * header image URL. When the arguments carry a positive "entryId", it also loads that festival and
 * fills the form through fillFestivalUI. Each act is a row view in actsContainer whose tag holds
 * its Act object; addActRow creates these rows, and validateInputs and saveFestival read them
 * back. Category ratings live in FestivalViewModel fields, and saveFestival passes them, together
 * with the form values, to the view model before finishing the activity.
 */
package io.gitlab.elmerix.concertdiary.feature.event.festival.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import io.gitlab.elmerix.concertdiary.R;
import io.gitlab.elmerix.concertdiary.core.media.AddMediaGalleryView;
import io.gitlab.elmerix.concertdiary.core.media.AddMediaPicker;
import io.gitlab.elmerix.concertdiary.core.media.ImageLoader;
import io.gitlab.elmerix.concertdiary.core.util.ActRowHelper;
import io.gitlab.elmerix.concertdiary.core.util.DateFormatHelper;
import io.gitlab.elmerix.concertdiary.core.util.EventRatingDialogs;
import io.gitlab.elmerix.concertdiary.core.util.InputValidationHelper;
import io.gitlab.elmerix.concertdiary.core.util.LocationManager;
import io.gitlab.elmerix.concertdiary.data.domain.model.Act;
import io.gitlab.elmerix.concertdiary.data.domain.model.ArtistEntry;
import io.gitlab.elmerix.concertdiary.data.domain.model.FestivalEntry;
import io.gitlab.elmerix.concertdiary.data.domain.model.Location;
import io.gitlab.elmerix.concertdiary.data.domain.model.MediaItem;
import io.gitlab.elmerix.concertdiary.data.domain.model.Track;
import io.gitlab.elmerix.concertdiary.feature.base.adapter.TrackAdapter;
import io.gitlab.elmerix.concertdiary.feature.event.festival.viewmodel.FestivalImageViewModel;
import io.gitlab.elmerix.concertdiary.feature.event.festival.viewmodel.FestivalViewModel;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class AddFestivalFragment extends Fragment {

    private static final String TAG = "AddFestivalFragment";

    // ViewModel
    private FestivalViewModel viewModel;
    private FestivalImageViewModel imageViewModel;
    /**
     * Holds the last downloaded header image file, set once the URL download reports a file that
     * exists.
     */
    private File headerImageFile;

    // Components
    private LocationManager locationManager;
    private AddMediaPicker addMediaPicker;

    // UI
    private LinearLayout actsContainer;
    private AddMediaGalleryView galleryView;
    /**
     * This Calendar is passed to the date picker helper and is also set by fillFestivalUI.
     * saveFestival sends it to the view model rather than parsing etDate, so the text of etDate is
     * only checked for emptiness.
     */
    private final Calendar selectedDate = Calendar.getInstance();
    private AutoCompleteTextView actvCountry, actvCity, actvVenue;
    private EditText etFestivalName, etDays, etDate, etNote;
    private EditText etHeaderImageUrl;
    private ImageView imgHeaderPreview;
    private RatingBar overallRatingBar;
    private TextView tvOrganisation, tvCamping, tvFestivalVenue, tvFood, tvStages, tvPrice;

    // Festival ID (-1 == new festival)
    private long entryId = -1;

    public AddFestivalFragment() {
        // Passing the layout id lets Fragment inflate the view itself; onViewCreated then only
        // looks up children.
        super(R.layout.fragment_add_festival);
    }

    // Fragment lifecycle

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both view models are scoped to this fragment, so the rating fields written by the dialog
        // callbacks outlive configuration changes of the view.
        viewModel = new ViewModelProvider(this).get(FestivalViewModel.class);
        imageViewModel = new ViewModelProvider(this).get(FestivalImageViewModel.class);

        // === Bind UI ===
        actvCountry = view.findViewById(R.id.inputCountry);
        actvCity = view.findViewById(R.id.inputCity);
        actvVenue = view.findViewById(R.id.inputVenue);

        etFestivalName = view.findViewById(R.id.etFestivalName);
        etDate = view.findViewById(R.id.etDate);
        etDays = view.findViewById(R.id.etDays);
        etNote = view.findViewById(R.id.etNote);
        etHeaderImageUrl = view.findViewById(R.id.etHeaderImageUrl);
        imgHeaderPreview = view.findViewById(R.id.imgHeaderPreview);

        actsContainer = view.findViewById(R.id.actsContainer);
        overallRatingBar = view.findViewById(R.id.overallRating);

        // === Location Manager & Dropdown setup ===
        locationManager = new LocationManager(requireContext(), getViewLifecycleOwner());
        // The dropdowns are passed in the order venue, city, country.
        locationManager.setupLocationDropdowns(actvVenue, actvCity, actvCountry);

        // === Date Picker ===
        DateFormatHelper.attachDatePicker(etDate, selectedDate);

        // === Add new act row ===
        view.findViewById(R.id.btnAddAct).setOnClickListener(v -> addActRow(null, new ArrayList<>(), 0));

        // === Rating Dialogs ===
        LinearLayout ratingsContainer = view.findViewById(R.id.festivalRatingsContainer);

        // Each addEventRating call appends one rating row and returns its TextView. The callback
        // stores the chosen value in the matching view model field, and fillFestivalUI later uses
        // the returned TextView to show a stored rating.
        tvOrganisation = EventRatingDialogs.addEventRating(
                requireContext(),
                ratingsContainer,
                getString(R.string.rating_organisation),
                rating -> viewModel.organisationRating = rating
        );

        tvCamping = EventRatingDialogs.addEventRating(
                requireContext(),
                ratingsContainer,
                getString(R.string.rating_camping),
                rating -> viewModel.campingRating = rating
        );

        tvFestivalVenue = EventRatingDialogs.addEventRating(
                requireContext(),
                ratingsContainer,
                getString(R.string.rating_festival_venue),
                rating -> viewModel.festivalVenueRating = rating
        );

        tvFood = EventRatingDialogs.addEventRating(
                requireContext(),
                ratingsContainer,
                getString(R.string.rating_food),
                rating -> viewModel.foodRating = rating
        );

        tvStages = EventRatingDialogs.addEventRating(
                requireContext(),
                ratingsContainer,
                getString(R.string.rating_stages),
                rating -> viewModel.stagesRating = rating
        );

        tvPrice = EventRatingDialogs.addEventRating(
                requireContext(),
                ratingsContainer,
                getString(R.string.rating_prices),
                rating -> viewModel.priceRating = rating
        );

        // === Gallery Setup ===
        LinearLayout galleryContainer = view.findViewById(R.id.galleryContainer);
        galleryView = new AddMediaGalleryView(requireContext());
        galleryContainer.addView(galleryView);

        // Picked items with a null URI are dropped before they reach the gallery.
        addMediaPicker = new AddMediaPicker(this, mediaItems -> {
            for(MediaItem item : mediaItems) {
                if(item.getUri() != null) {
                    galleryView.addMediaItem(item);
                }
            }
        });

        view.findViewById(R.id.btnAddGallery)
                .setOnClickListener(v -> addMediaPicker.openGallery());

        // Leaving the URL field starts the download, so the preview updates before the user saves.
        etHeaderImageUrl.setOnFocusChangeListener((v, hasFocus) -> {
            if(!hasFocus) {
                trySetHeaderImage();
            }
        });

        // === Save Festival ===
        view.findViewById(R.id.btnAddEvent).setOnClickListener(v -> {
            // Called again here so that a URL typed while focus never left the field is still
            // processed. The download is delivered through an observer, and saveFestival runs
            // right after without waiting for it.
            trySetHeaderImage();
            saveFestival();
        });

        // === Editing existing festival ===
        if(getArguments() != null) {
            // An id of 0 or below keeps the form in create mode, and saveFestival then passes 0 to
            // the view model.
            entryId = getArguments().getLong("entryId", -1);
            if(entryId > 0) {
                viewModel.loadFestival(entryId);
                // The observer can fire more than once; fillFestivalUI clears the acts and the
                // gallery first, so repeated emissions do not duplicate rows.
                viewModel.getFestival().observe(getViewLifecycleOwner(), festival -> {
                    if(festival != null) {
                        fillFestivalUI(festival);
                    }
                });
            }
        }
    }

    // Form Logic

    private void addActRow(String name, List<Track> preloadedTracks, int actRating) {
        // The removal callback receives the Act of the removed row, and the loop below finds that
        // row by comparing tags.
        View row = ActRowHelper.createActRow(
                requireContext(),
                actsContainer,
                Act.ActType.FestivalAct,
                ActRowHelper.Mode.EDIT,
                name,
                actRating,
                removedAct -> {
                    // Remove the row holding this act from the container
                    for(int i = 0; i < actsContainer.getChildCount(); i++) {
                        View child = actsContainer.getChildAt(i);
                        // This is a reference comparison: the row is found only if its tag is the
                        // very same Act object.
                        if(child.getTag() == removedAct) {
                            actsContainer.removeView(child);
                            break;
                        }
                    }
                }
        );

        // Retrieve Act object from the Tag
        Act act = (Act) row.getTag();

        // Ensure act exist and has an artist
        if(act == null) {
            // Fallback for a row the helper left untagged. It creates a festival act with an empty
            // artist, so later name writes always have a target.
            Log.d(TAG, "Act object in row is null, creating new Act");
            act = new Act();
            act.setActType(Act.ActType.FestivalAct);
            act.setArtist(new ArtistEntry());
            row.setTag(act);
        }

        if(act.getArtist() == null) {
            act.setArtist(new ArtistEntry());
        }

        // Restore rating
        act.setRating(actRating);

        // Update UI (Name and Tracks)
        EditText etBand = row.findViewById(R.id.etBandName);
        if(etBand != null) {
            // The field is cleared first, so the row shows only the given name. A null name leaves
            // it blank, and the artist name stays unset until validateInputs copies in the field
            // text.
            etBand.setText("");
            if(name != null) {
                etBand.setText(name);
                act.getArtist().setName(name);
            }
        }

        // If there is a loaded setlist pass it to the adapter
        if(preloadedTracks != null && !preloadedTracks.isEmpty()) {
            // A new list is used, so adding or removing tracks in the adapter does not change the
            // list object that came from the loaded festival.
            act.setSetList(new ArrayList<>(preloadedTracks));
        } else {
            // If empty create a new list for manual input
            act.setSetList(new ArrayList<>());
        }

        RecyclerView recyclerTracks = row.findViewById(R.id.recyclerTracks);

        if(recyclerTracks != null) {
            TrackAdapter adapter = new TrackAdapter(act.getSetList(), ActRowHelper.Mode.EDIT);

            // When the setlist changes, the height is recalculated after the next layout pass, but
            // only while the track list is visible.
            adapter.setSetlistUpdateListener(() -> {
                if(recyclerTracks.getVisibility() == View.VISIBLE) {
                    recyclerTracks.post(() -> ActRowHelper.setRecyclerViewHeight(recyclerTracks));
                }
            });

            recyclerTracks.setAdapter(adapter);
        }
    }

    private void fillFestivalUI(@NonNull FestivalEntry festival) {

        // Clearing first makes repeated fills replace acts and gallery items instead of appending
        // to them.
        actsContainer.removeAllViews();
        galleryView.clearAll();

        // Festival base data
        etFestivalName.setText(festival.getFestivalName());
        // Days are written as a number, so a stored 0 shows "0", which validation later rejects.
        etDays.setText(String.valueOf(festival.getDays()));
        etNote.setText(festival.getNote());

        // Location
        if(festival.getLocation() != null) {
            locationManager.setLocation(festival.getLocation());
        }

        // Acts
        if(festival.getActs() != null) {
            for(Act act : festival.getActs()) {
                addActRow(act.getArtistName(), act.getSetList(), act.getRating());
            }
        }

        // Gallery
        if(festival.getGallery() != null) {
            galleryView.setItems(festival.getGallery());
        }

        // Ratings
        EventRatingDialogs.restoreRating(tvOrganisation, festival.getOrganisationRating());
        EventRatingDialogs.restoreRating(tvCamping, festival.getCampingRating());
        EventRatingDialogs.restoreRating(tvFestivalVenue, festival.getFestivalVenueRating());
        EventRatingDialogs.restoreRating(tvFood, festival.getFoodRating());
        EventRatingDialogs.restoreRating(tvStages, festival.getStagesRating());
        EventRatingDialogs.restoreRating(tvPrice, festival.getPriceRating());

        // The dialog callbacks fire only when the user picks a value, so copying the stored
        // ratings here lets an edit that is saved untouched keep them.
        viewModel.organisationRating = festival.getOrganisationRating();
        viewModel.campingRating = festival.getCampingRating();
        viewModel.festivalVenueRating = festival.getFestivalVenueRating();
        viewModel.foodRating = festival.getFoodRating();
        viewModel.stagesRating = festival.getStagesRating();
        viewModel.priceRating = festival.getPriceRating();
        viewModel.overallRating = festival.getOverallRating();

        // saveFestival reads the overall rating back from this bar, not from
        // viewModel.overallRating.
        overallRatingBar.setRating(viewModel.overallRating);

        // Date
        if(festival.getDate() != null) {
            // The Calendar is kept in sync with the text because saveFestival uses the Calendar.
            selectedDate.setTime(festival.getDate());
            etDate.setText(
                    new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                            .format(festival.getDate())
            );
        }

        // Header image resource
        if(festival.getImageResId() != 0) {
            // A resource id of 0 means there is no image, so the preview keeps its current
            // content.
            imgHeaderPreview.setImageResource(festival.getImageResId());
        }
    }

    private boolean validateInputs() {

        // --- Reset all red borders ---
        InputValidationHelper.resetField(
                etFestivalName,
                actvCountry,
                actvCity,
                actvVenue,
                etDate,
                etDays
        );

        // resetField only resets the borders; these calls also clear any error popups left from
        // the last attempt.
        etFestivalName.setError(null);
        actvCountry.setError(null);
        actvCity.setError(null);
        actvVenue.setError(null);
        etDate.setError(null);
        etDays.setError(null);

        // Every check runs even after a failure, so all bad fields are marked in a single pass.
        boolean valid = true;

        // ------------- Festival Name -------------
        if (etFestivalName.getText().toString().trim().isEmpty()) {
            InputValidationHelper.markInvalid(etFestivalName);
            etFestivalName.setError(getString(R.string.error_festival_name));
            valid = false;
        }

        // ------------- Country -------------
        if (actvCountry.getText().toString().trim().isEmpty()) {
            InputValidationHelper.markInvalid(actvCountry);
            actvCountry.setError(getString(R.string.error_country));
            valid = false;
        }

        // ------------- City -------------
        if (actvCity.getText().toString().trim().isEmpty()) {
            InputValidationHelper.markInvalid(actvCity);
            actvCity.setError(getString(R.string.error_city));
            valid = false;
        }

        // ------------- Venue -------------
        if (actvVenue.getText().toString().trim().isEmpty()) {
            InputValidationHelper.markInvalid(actvVenue);
            actvVenue.setError(getString(R.string.error_venue));
            valid = false;
        }

        // ------------- Date -------------
        if (etDate.getText().toString().trim().isEmpty()) {
            InputValidationHelper.markInvalid(etDate);
            etDate.setError(getString(R.string.error_date));
            valid = false;
        }

        // ------------- Days -------------
        try {
            // Empty or non-numeric text such as "abc" throws and shows the invalid message. "0" or
            // "-2" parse, but show the zero message instead.
            int days = Integer.parseInt(etDays.getText().toString().trim());
            if (days <= 0) {
                InputValidationHelper.markInvalid(etDays);
                etDays.setError(getString(R.string.error_days_zero));
                valid = false;
            }
        } catch (Exception e) {
            InputValidationHelper.markInvalid(etDays);
            etDays.setError(getString(R.string.error_days_invalid));
            valid = false;
        }

        // ------------- Acts -------------
        for (int i = 0; i < actsContainer.getChildCount(); i++) {
            View row = actsContainer.getChildAt(i);

            EditText etBand = row.findViewById(R.id.etBandName);

            // The typed name is copied into the tagged Act here, so saveFestival can read act
            // names straight from the row tags.
            Act act = (Act) row.getTag();

            if(etBand != null && !etBand.getText().toString().trim().isEmpty()) {
                if(act.getArtist() == null) {
                    act.setArtist(new ArtistEntry());
                }
                act.getArtist().setName(etBand.getText().toString().trim());
            } else {
                if(etBand != null) {
                    InputValidationHelper.markInvalid(etBand);
                    etBand.setError(getString(R.string.error_act_name));
                }
                // A single act row with a blank name makes the whole form invalid.
                valid = false;
            }
        }

        // --- Global Toast ---
        if (!valid) {
            Toast.makeText(requireContext(), getString(R.string.error_fix_fields), Toast.LENGTH_SHORT).show();
        }

        return valid;
    }

    /**
     * Validates, collects the Acts from the row tags in display order, rounds the overall bar
     * rating (3.5 becomes 4, an unset bar gives 0) and hands everything to the view model.
     * Validation must run first because it writes the act names into the tagged Acts and
     * guarantees that the days text parses.
     */
    private void saveFestival() {

        if(!validateInputs()) return;

        // Read data from UI
        List<Act> acts = new ArrayList<>();
        for(int i = 0; i < actsContainer.getChildCount(); i++) {
            // Acts are collected in the order their rows appear in the container.
            Act act = (Act) actsContainer.getChildAt(i).getTag();
            acts.add(act);
        }

        // Build location
        Location location = locationManager.getCurrentLocation();

        // Overall rating
        int overallRating = overallRatingBar.getRating() > 0
                ? Math.round(overallRatingBar.getRating())
                : 0;

        // Pass all relevant information to ViewModel
        viewModel.setFormState(
                etFestivalName.getText().toString(),
                location,
                etNote.getText().toString(),
                selectedDate,
                Integer.parseInt(etDays.getText().toString().trim()),
                acts,
                galleryView.getItems(),
                overallRating,
                viewModel.organisationRating,
                viewModel.campingRating,
                viewModel.festivalVenueRating,
                viewModel.foodRating,
                viewModel.stagesRating,
                viewModel.priceRating
        );

        // Save festival
        viewModel.saveCurrentFestival(entryId > 0 ? entryId : 0);

        // Refresh location dropdown data
        locationManager.refreshLocationData();

        Toast.makeText(getContext(), "Festival saved successfully", Toast.LENGTH_SHORT).show();
        // The host activity is closed right after the save call, so this fragment expects to be
        // the whole screen of that activity.
        requireActivity().finish();
    }

    /**
     * Downloads the image at the typed URL under the festival name and shows it in the header
     * preview once a file exists.
     */
    private void trySetHeaderImage() {

        String url = etHeaderImageUrl.getText().toString().trim();
        String festivalName = etFestivalName.getText().toString().trim();

        // Both values are needed because the image is stored and looked up by festival name.
        if(url.isEmpty() || festivalName.isEmpty()) return;

        imageViewModel.setFestivalImageFromUrl(festivalName, url)
                .observe(getViewLifecycleOwner(), file -> {
                    // The preview is reloaded through the same name-based loader that the list
                    // binder uses, so the downloaded file is what both places show.
                    if(file != null && file.exists()) {
                        headerImageFile = file;
                        ImageLoader.loadPlainFestivalImage(requireContext(), festivalName, imgHeaderPreview);
                    }
                });
    }
}

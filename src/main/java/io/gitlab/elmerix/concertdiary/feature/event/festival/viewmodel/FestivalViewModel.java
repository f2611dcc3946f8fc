/*
 * Holds one festival's state for both viewing and the edit form. loadFestival copies a stored
 * entry from EventsRepository into the published LiveData and into the editable fields.
 * setFormState overwrites those fields from the form, and saveCurrentFestival validates them,
 * builds a new FestivalEntry and saves it. The edit fields are public, and save reads whatever
 * they hold at the moment of the call. After a save or delete, festivalLive is updated, so
 * observers such as the detail screen redraw or receive null.
 */
package io.gitlab.elmerix.concertdiary.feature.event.festival.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.gitlab.elmerix.concertdiary.R;
import io.gitlab.elmerix.concertdiary.data.domain.model.Act;
import io.gitlab.elmerix.concertdiary.data.domain.model.FestivalEntry;
import io.gitlab.elmerix.concertdiary.data.domain.model.Location;
import io.gitlab.elmerix.concertdiary.data.domain.model.MediaItem;
import io.gitlab.elmerix.concertdiary.data.repository.EventsRepository;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

public class FestivalViewModel extends AndroidViewModel {

    private final EventsRepository repository;

    private final MutableLiveData<FestivalEntry> festivalLive = new MutableLiveData<>();
    /**
     * Result of the last validateForm call; it starts as true, so a form is not marked invalid
     * before it has been checked.
     */
    private final MutableLiveData<Boolean> formValid = new MutableLiveData<>(true);

    public final MutableLiveData<String> festivalName = new MutableLiveData<>("");
    public final MutableLiveData<Location> location = new MutableLiveData<>();
    public final MutableLiveData<String> note = new MutableLiveData<>("");
    public final MutableLiveData<Calendar> date = new MutableLiveData<>(Calendar.getInstance());
    public final MutableLiveData<Integer> days = new MutableLiveData<>(1);
    public final List<Act> acts = new ArrayList<>();
    public final List<MediaItem> gallery = new ArrayList<>();

    /**
     * Category ratings; a value of 0 or below counts as unset when saveCurrentFestival derives the
     * overall score.
     */
    public int overallRating;
    public int organisationRating;
    public int campingRating;
    public int festivalVenueRating;
    public int foodRating;
    public int stagesRating;
    public int priceRating;

    public FestivalViewModel(Application application) {
        super(application);
        repository = EventsRepository.getInstance(application);
    }

    public LiveData<FestivalEntry> getFestival() {
        return festivalLive;
    }

    public void loadFestival(long festivalId) {
        // observeForever is not tied to any lifecycle, so every value the repository LiveData
        // emits also refreshes the form fields.
        repository.loadFestival(festivalId).observeForever(festival -> {
            if (festival != null) {
                festivalLive.setValue(festival);

                festivalName.setValue(festival.getFestivalName());
                days.setValue(festival.getDays());
                note.setValue(festival.getNote());
                location.setValue(festival.getLocation());
                // The lists are final, so they are cleared and refilled rather than replaced.
                acts.clear();
                if (festival.getActs() != null) acts.addAll(festival.getActs());
                gallery.clear();
                if (festival.getGallery() != null) gallery.addAll(festival.getGallery());
                this.overallRating = festival.getOverallRating();
                this.organisationRating = festival.getOrganisationRating();
                this.campingRating = festival.getCampingRating();
                this.festivalVenueRating = festival.getFestivalVenueRating();
                this.foodRating = festival.getFoodRating();
                this.stagesRating = festival.getStagesRating();
                this.priceRating = festival.getPriceRating();

                // With no stored date, date keeps its previous value, which starts as the current
                // time.
                if (festival.getDate() != null) {
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(festival.getDate());
                    date.setValue(cal);
                }
            }
        });
    }

    /**
     * A null act or gallery list leaves that list empty; all other values, nulls included, are
     * stored as given.
     */
    public void setFormState(String festivalName, Location location, String note, Calendar date, int days, List<Act> acts, List<MediaItem> gallery, int overallRating, int organisationRating, int campingRating, int festivalVenueRating, int foodRating, int stagesRating, int priceRating) {
        this.festivalName.setValue(festivalName);
        this.location.setValue(location);
        this.note.setValue(note);
        this.date.setValue(date);
        this.days.setValue(days);
        this.acts.clear();
        if (acts != null) this.acts.addAll(acts);
        this.gallery.clear();
        if (gallery != null) this.gallery.addAll(gallery);
        this.overallRating = overallRating;
        this.organisationRating = organisationRating;
        this.campingRating = campingRating;
        this.festivalVenueRating = festivalVenueRating;
        this.foodRating = foodRating;
        this.stagesRating = stagesRating;
        this.priceRating = priceRating;
    }

    public boolean validateForm() {
        boolean valid = true;

        // Blank means empty after trim. Every check runs and ANDs into valid, so valid is true
        // only if all of them hold.
        valid &= festivalName.getValue() != null && !festivalName.getValue().trim().isEmpty();
        valid &= location.getValue() != null
                && location.getValue().getCity() != null && !location.getValue().getCity().trim().isEmpty()
                && location.getValue().getVenue() != null && !location.getValue().getVenue().trim().isEmpty()
                && location.getValue().getCountry() != null && !location.getValue().getCountry().trim().isEmpty();
        valid &= date.getValue() != null;
        valid &= days.getValue() != null && days.getValue() > 0;
        // An empty acts list passes, but a single act with a null or blank artist name fails the
        // whole form.
        for (Act act : acts) {
            if (act.getArtistName() == null || act.getArtistName().trim().isEmpty()) {
                valid = false;
                break;
            }
        }

        formValid.setValue(valid);
        return valid;
    }

    public void saveCurrentFestival(long festivalId) {
        if (!validateForm())
            return;

        // Without an explicit overall rating, use the rounded mean of the set category ratings
        int festivalOverall = overallRating;
        // Example: overall 0 with organisation 4, camping 3 and the rest 0 gives sum 7 and count
        // 2, so 3.5 rounds to 4. With every category unset, the overall stays 0.
        if (festivalOverall <= 0) {
            int sum = 0;
            int count = 0;
            for (int r : new int[]{organisationRating, campingRating, festivalVenueRating, foodRating, stagesRating, priceRating}) {
                if (r > 0) { sum += r; count++; }
            }
            festivalOverall = count > 0 ? Math.round((float) sum / count) : 0;
        }

        // Acts and gallery go into new lists, so later changes to the view model's lists do not
        // alter this entry. requireNonNull relies on validateForm having already rejected a null
        // date.
        FestivalEntry festival = new FestivalEntry(
                festivalId,
                festivalName.getValue(),
                days.getValue(),
                festivalOverall,
                organisationRating,
                campingRating,
                festivalVenueRating,
                foodRating,
                stagesRating,
                priceRating,
                new ArrayList<>(),
                new ArrayList<>(),
                new ArrayList<>(acts),
                R.drawable.concert_stage, Objects.requireNonNull(date.getValue()).getTime(),
                location.getValue(),
                note.getValue(),
                new ArrayList<>(gallery)
        );

        repository.saveFestival(festival);
        // Publishing the built entry lets observers redraw without loading it again.
        festivalLive.setValue(festival);
    }

    /**
     * Does nothing when no festival is loaded. Otherwise festivalLive ends up null, which the
     * detail screen's observer ignores.
     */
    public void deleteCurrentFestival() {
        if (festivalLive.getValue() != null) {
            repository.deleteFestival(festivalLive.getValue());
            festivalLive.setValue(null);
        }
    }
}

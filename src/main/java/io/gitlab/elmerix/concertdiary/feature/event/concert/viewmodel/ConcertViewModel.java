/*
 * Holds one concert for both the detail screen and the edit form. loadConcert observes the
 * repository result and copies each non-null entry into concertLive and into the public form
 * fields. setFormState overwrites those fields, validateForm checks the required ones, and
 * saveCurrentConcert builds a fresh ConcertEntry from them, stores it and republishes it.
 * deleteCurrentConcert removes the entry held in concertLive and publishes null so observers can
 * react.
 */
package io.gitlab.elmerix.concertdiary.feature.event.concert.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.gitlab.elmerix.concertdiary.R;
import io.gitlab.elmerix.concertdiary.data.domain.model.Act;
import io.gitlab.elmerix.concertdiary.data.domain.model.ConcertEntry;
import io.gitlab.elmerix.concertdiary.data.domain.model.Location;
import io.gitlab.elmerix.concertdiary.data.domain.model.MediaItem;
import io.gitlab.elmerix.concertdiary.data.repository.EventsRepository;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

public class ConcertViewModel extends AndroidViewModel {

    private final EventsRepository repository;
    private final MutableLiveData<ConcertEntry> concertLive = new MutableLiveData<>();
    /**
     * Holds the result of the latest validateForm call and starts as true before any check.
     */
    private final MutableLiveData<Boolean> formValid = new MutableLiveData<>(true);

    /**
     * These are plain fields, not LiveData, so changes to them are not observable. They only take
     * effect when saveCurrentConcert builds an entry.
     */
    public Act mainAct;
    public int overallRating;
    public int stageRating;
    public int lightRating;
    public int soundRating;
    public int venueRating;
    public int organisationRating;
    public int crowdRating;

    public final MutableLiveData<String> tourName = new MutableLiveData<>("");
    public final MutableLiveData<Location> location = new MutableLiveData<>();
    public final MutableLiveData<String> note = new MutableLiveData<>("");
    /**
     * Defaults to the current time until a loaded entry or setFormState replaces it.
     */
    public final MutableLiveData<Calendar> date = new MutableLiveData<>(Calendar.getInstance());

    /**
     * Final, so the same list objects persist. Their contents are replaced by clear-then-addAll
     * instead of reassignment.
     */
    public final List<Act> supportActs = new ArrayList<>();
    public final List<MediaItem> gallery = new ArrayList<>();

    public ConcertViewModel(@NonNull Application application) {
        super(application);
        // Every instance uses the repository obtained from getInstance for this application.
        repository = EventsRepository.getInstance(application);
    }

    public LiveData<ConcertEntry> getConcert() {
        return concertLive;
    }

    public void loadConcert(long id) {
        // observeForever is not bound to a lifecycle, so every later emission of the repository
        // result refills the state, not only the first. A null result leaves everything unchanged.
        repository.loadConcert(id).observeForever(result -> {
            if (result != null) {
                // setValue notifies observers immediately, so a detail screen's setupUI runs
                // before the form fields below are refreshed.
                concertLive.setValue(result);
                tourName.setValue(result.getTourName());
                location.setValue(result.getLocation());
                note.setValue(result.getNote());
                // A fresh Calendar is created and then set to the stored date, so a Calendar
                // handed in earlier through setFormState is not modified.
                date.setValue(Calendar.getInstance());
                Objects.requireNonNull(date.getValue()).setTime(result.getDate());
                mainAct = result.getMainAct();
                supportActs.clear();
                supportActs.addAll(result.getSupportActs());
                gallery.clear();
                gallery.addAll(result.getGallery());
                overallRating = result.getOverallRating();
                stageRating = result.getStageRating();
                lightRating = result.getLightRating();
                soundRating = result.getSoundRating();
                venueRating = result.getVenueRating();
                organisationRating = result.getOrganisationRating();
                crowdRating = result.getCrowdRating();
            }
        });
    }


    public boolean validateForm() {
        // Requires a non-blank tour name, city, venue, country and main artist name, plus a date.
        // Ratings, note, support acts and gallery are optional. A value of only spaces, such as "
        // ", fails because it is trimmed to empty.
        boolean isValid =
                tourName.getValue() != null && !tourName.getValue().trim().isEmpty() &&
                        location.getValue() != null && location.getValue().getCity() != null && !location.getValue().getCity().trim().isEmpty() &&
                        location.getValue().getVenue() != null && !location.getValue().getVenue().trim().isEmpty() &&
                        location.getValue().getCountry() != null && !location.getValue().getCountry().trim().isEmpty() &&
                        date.getValue() != null &&
                        mainAct != null && mainAct.getArtistName() != null && !mainAct.getArtistName().trim().isEmpty();
        formValid.setValue(isValid);
        return isValid;
    }


    public void saveCurrentConcert(long id) {
        // An invalid form saves nothing and leaves concertLive unchanged.
        if (!validateForm()) return;
        // The lists are copied, so later adds or removes on supportActs or gallery do not alter
        // the saved entry. The entry is given the concert_stage drawable, and the Calendar is
        // converted to its Date.
        ConcertEntry entry = new ConcertEntry(id, mainAct, new ArrayList<>(supportActs), tourName.getValue(), overallRating, stageRating, lightRating, soundRating, venueRating, organisationRating, crowdRating, R.drawable.concert_stage, Objects.requireNonNull(date.getValue()).getTime(), location.getValue(), note.getValue(), new ArrayList<>(gallery));
        repository.saveConcert(entry);
        // Republishing the entry redraws any detail screen observing getConcert.
        concertLive.setValue(entry);
    }


    /**
     * Null lists are treated as empty; every other argument, including null, is stored as given.
     */
    public void setFormState(String tourName, Location location, String note, Calendar date, Act mainAct, List<Act> supportActs, List<MediaItem> gallery, int overallRating, int stageRating, int lightRating, int soundRating, int venueRating, int organisationRating, int crowdRating) {
        this.tourName.setValue(tourName);
        this.location.setValue(location);
        this.note.setValue(note);
        this.date.setValue(date);
        this.mainAct = mainAct;
        this.supportActs.clear();
        if (supportActs != null) this.supportActs.addAll(supportActs);
        this.gallery.clear();
        if (gallery != null) this.gallery.addAll(gallery);
        this.overallRating = overallRating;
        this.stageRating = stageRating;
        this.lightRating = lightRating;
        this.soundRating = soundRating;
        this.venueRating = venueRating;
        this.organisationRating = organisationRating;
        this.crowdRating = crowdRating;
    }

    public void deleteCurrentConcert() {
        // Does nothing when no entry is held, for example before loading has delivered one.
        if (concertLive.getValue() != null) {
            repository.deleteConcert(concertLive.getValue());
            // Publishing null makes the detail activity's observer finish it.
            concertLive.setValue(null);
        }
    }
}

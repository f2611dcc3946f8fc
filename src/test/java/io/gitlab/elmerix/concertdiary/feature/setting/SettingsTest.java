/*
 * Robolectric tests of the settings dialog opened from the main toolbar: opening it from each tab,
 * dark mode surviving a simulated restart, the terms prompt guarding automatic image download,
 * choosing the language, and German strings under the de qualifier. start() launches MainActivity,
 * and openSettings() fires the settings menu item and returns the dialog of the fragment tagged
 * "settings". settings() reads SettingsRepository, so the tests check what was stored as well as
 * what the dialog shows.
 */
package io.gitlab.elmerix.concertdiary.feature.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.util.TypedValue;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import io.gitlab.elmerix.concertdiary.R;
import io.gitlab.elmerix.concertdiary.TestSupport;
import io.gitlab.elmerix.concertdiary.data.domain.model.Act;
import io.gitlab.elmerix.concertdiary.data.domain.model.ArtistEntry;
import io.gitlab.elmerix.concertdiary.data.domain.model.ConcertEntry;
import io.gitlab.elmerix.concertdiary.data.domain.model.Language;
import io.gitlab.elmerix.concertdiary.data.domain.model.Location;
import io.gitlab.elmerix.concertdiary.data.repository.EventsRepository;
import io.gitlab.elmerix.concertdiary.data.repository.SettingsRepository;
import io.gitlab.elmerix.concertdiary.feature.MainActivity;
import io.gitlab.elmerix.concertdiary.feature.event.AddEventActivity;
import io.gitlab.elmerix.concertdiary.feature.setting.viewmodel.SettingsViewModel;

import java.util.GregorianCalendar;

/** The settings dialog: language, dark mode and automatic image download. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    @After
    public void reset() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void settingsOpenFromTheMenuOfEachTab() {
        AppCompatActivity main = start();
        // Each of the three tabs must offer the settings item in the toolbar menu.
        for (int tab : new int[]{R.id.btnHome, R.id.btnTicket, R.id.btnArtists}) {
            main.findViewById(tab).performClick();
            TestSupport.settle();
            assertTrue(openSettings(main).isShowing());
            // Each dialog is dismissed before the next tab opens its own.
            fragment(main).dismiss();
        }
        // the closed dialogs no longer observe the settings
        TestSupport.settle();
        // Checked on the activity-scoped SettingsViewModel; an observer left by any of the three
        // dialogs would make hasObservers true.
        assertFalse(new ViewModelProvider(main).get(SettingsViewModel.class).getLanguageLiveData().hasObservers());
    }

    @Test
    public void darkModeSwitchesToNightAndStaysOnAtTheNextStart() throws Exception {
        // A single click turns dark mode on, starting from the reset state where it is off.
        openSettings(start()).findViewById(R.id.switchDarkMode).performClick();
        TestSupport.settle();
        // The global night mode changes at once, without a restart.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        // next start: a new process
        TestSupport.reset();
        // AppCompatDelegate keeps the default night mode in a static field that outlives the
        // reset, so it is cleared here; the night mode checked next can then only come from the
        // stored setting.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
        AppCompatActivity next = start();
        // Only the night bits of uiMode are compared, selected with UI_MODE_NIGHT_MASK.
        assertEquals(Configuration.UI_MODE_NIGHT_YES,
                next.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        Dialog settings = openSettings(next);
        assertTrue(((CompoundButton) settings.findViewById(R.id.switchDarkMode)).isChecked());
        // the close button reads clearly on the dark dialog
        TypedValue surface = new TypedValue();
        // Resolves the dialog's surface colour from its own theme; with resolveRefs true,
        // surface.data holds the colour value.
        settings.getContext().getTheme().resolveAttribute(android.R.attr.colorBackgroundFloating, surface, true);
        int close = ((AlertDialog) settings).getButton(DialogInterface.BUTTON_POSITIVE).getCurrentTextColor();
        // 4.5 is the WCAG minimum contrast ratio for normal-size text.
        assertTrue(ColorUtils.calculateContrast(close, surface.data) >= 4.5);
    }

    @Test
    public void autoImageDownloadAsksForTheTerms() {
        CompoundButton autoImage = openSettings(start()).findViewById(R.id.switchAutoImageDownload);
        // Turning the switch on first shows the terms dialog, before anything is stored.
        autoImage.performClick();
        AlertDialog terms = ShadowAlertDialog.getLatestAlertDialog();
        // The terms message must contain the service's terms-of-use address.
        assertTrue(((TextView) terms.findViewById(android.R.id.message)).getText().toString()
                .contains("https://developers.deezer.com/termsofuse"));
        terms.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.settle();
        // Declining leaves both the switch and the stored setting off.
        assertFalse(autoImage.isChecked());
        assertFalse(settings().isAutomaticImageDownloadEnabled());
        // backing out of the terms, too, leaves it off
        autoImage.performClick();
        // cancel() stands for backing out, such as the back key, with no button pressed.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        TestSupport.settle();
        assertFalse(autoImage.isChecked());

        autoImage.performClick();
        // Only accepting the terms turns the switch on and stores the setting.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        assertTrue(autoImage.isChecked());
        assertTrue(settings().isAutomaticImageDownloadEnabled());
    }

    @Test
    public void chosenLanguageIsStoredAndShown() {
        AppCompatActivity main = start();
        TextView language = openSettings(main).findViewById(R.id.txtLanguageValue);
        // English is shown in the reset state.
        assertEquals("English", language.getText().toString());
        language.performClick();
        // Item 1 of the language list is German, as the checks below confirm; item 0 is English.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        TestSupport.settle();
        assertEquals(Language.DE, settings().getLanguage());
        // Looked up again through the fragment, so the check holds even if the dialog was rebuilt
        // after the locale change.
        TextView shown = fragment(main).requireDialog().findViewById(R.id.txtLanguageValue);
        assertEquals("Deutsch", shown.getText().toString());
        // The choice also sets AppCompat's per-app locale list, which now holds only the tag "de".
        assertEquals("de", AppCompatDelegate.getApplicationLocales().toLanguageTags());

        shown.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        TestSupport.settle();
        assertEquals(Language.EN, settings().getLanguage());
        assertEquals("en", AppCompatDelegate.getApplicationLocales().toLanguageTags());
    }

    /** The system applies the chosen locale; the "de" qualifier stands in for it. */
    @Test
    @Config(qualifiers = "de")
    public void underTheGermanLocaleTheScreensSpeakGerman() {
        // Month 2 is zero-based March, so the month header must read "März".
        EventsRepository.getInstance(RuntimeEnvironment.getApplication()).saveConcert(new ConcertEntry(0,
                new Act(new ArtistEntry("Band"), 0, Act.ActType.ConcertMainAct), null, "Tour", 0, 0, 0, 0, 0, 0, 0,
                0, new GregorianCalendar(2024, 2, 10).getTime(), new Location("DE", "Berlin", "Hall"), "", null));
        TestSupport.settle();
        AppCompatActivity main = start();
        assertEquals("Events gesamt: 1", ((TextView) main.findViewById(R.id.textTotalEvents)).getText().toString());
        assertEquals("März", ((TextView) main.findViewById(R.id.tvMonthHeader)).getText().toString());
        Toolbar bar = main.findViewById(R.id.mainToolbar);
        assertEquals("Kalender", bar.getMenu().findItem(R.id.action_calendar).getTitle().toString());
        assertEquals("Künstler", main.findViewById(R.id.btnArtists).getContentDescription().toString());

        // The add button starts AddEventActivity; Robolectric only records the intent, so the form
        // is built from it here.
        main.findViewById(R.id.addEvent).performClick();
        Activity form = Robolectric.buildActivity(AddEventActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
        assertEquals("Veranstaltungsort", ((TextView) form.findViewById(R.id.inputVenue)).getHint().toString());
        assertEquals("Vorband hinzufügen", ((TextView) form.findViewById(R.id.btnAddSupportAct)).getText().toString());

        // The settings dialog, too, takes its strings from the German resources.
        TextView darkMode = openSettings(main).findViewById(R.id.switchDarkMode);
        assertEquals("Dunkler Modus", darkMode.getText().toString());
    }

    private static AppCompatActivity start() {
        AppCompatActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle();
        return main;
    }

    private static Dialog openSettings(AppCompatActivity main) {
        Toolbar bar = main.findViewById(R.id.mainToolbar);
        assertTrue(bar.getMenu().performIdentifierAction(R.id.action_settings, 0));
        TestSupport.settle();
        return fragment(main).requireDialog();
    }

    private static DialogFragment fragment(AppCompatActivity main) {
        // Returns null when no fragment holds the tag; callers would then fail on the null.
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("settings");
    }

    private static SettingsRepository settings() {
        return SettingsRepository.getInstance(RuntimeEnvironment.getApplication());
    }
}

package io.gitlab.elmerix.concertdiary.feature.setting.viewmodel;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.gitlab.elmerix.concertdiary.data.domain.model.Language;
import io.gitlab.elmerix.concertdiary.data.repository.SettingsRepository;

/**
 * Holds the settings shown in the settings dialog. The values are stored in SettingsRepository.
 */
public class SettingsViewModel extends ViewModel {

    private final MutableLiveData<Language> languageLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> darkModeLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> autoImageLiveData = new MutableLiveData<>();

    /** Loads the stored values; call it before observing. */
    public void init(Context context) {
        SettingsRepository settings = SettingsRepository.getInstance(context);
        languageLiveData.setValue(settings.getLanguage());
        darkModeLiveData.setValue(settings.isDarkMode());
        autoImageLiveData.setValue(settings.isAutomaticImageDownloadEnabled());
    }

    public LiveData<Language> getLanguageLiveData() {
        return languageLiveData;
    }

    /** Stores the language and applies it as the app's locale. */
    public void setLanguage(Context context, Language language) {
        SettingsRepository.getInstance(context).setLanguage(language);
        languageLiveData.setValue(language);
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(language.getCode()));
    }

    public LiveData<Boolean> getDarkModeLiveData() {
        return darkModeLiveData;
    }

    /** Only stores the value; the dialog switches the night mode itself. */
    public void setDarkMode(Context context, boolean enabled) {
        SettingsRepository.getInstance(context).setDarkMode(enabled);
        darkModeLiveData.setValue(enabled);
    }

    public LiveData<Boolean> getAutoImageLiveData() {
        return autoImageLiveData;
    }

    public void setAutoImageEnabled(Context context, boolean enabled) {
        SettingsRepository.getInstance(context).setAutomaticImageDownloadEnabled(enabled);
        autoImageLiveData.setValue(enabled);
    }
}

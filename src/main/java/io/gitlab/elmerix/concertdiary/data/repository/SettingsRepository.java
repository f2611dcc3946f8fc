/*
 * Reads and writes four user settings in one private SharedPreferences file, through one shared
 * instance for the whole process. Each getter supplies its default when the key is missing. Each
 * setter writes with apply, which updates the in-memory values at once and saves to disk in the
 * background. The image-download flag and the dialog-shown flag together decide whether the
 * disabled-download dialog should appear.
 */
package io.gitlab.elmerix.concertdiary.data.repository;

import android.content.Context;
import android.content.SharedPreferences;

import io.gitlab.elmerix.concertdiary.data.domain.model.Language;

/**
 * Repository for app settings.
 * Uses SharedPreferences to persist user preferences.
 */
public class SettingsRepository {

    private static final String PREFS_NAME = "settings";
    private static final String KEY_DARK_MODE = "dark_mode";
    private static final String KEY_AUTOMATIC_IMAGE_DOWNLOAD = "automatic_image_download";
    private static final String KEY_LANGUAGE = "app_language";
    private static final String KEY_HAS_SHOWN_AUTOMATIC_IMAGE_DOWNLOAD_DIALOG = "shown_automatic_image_download_dialog";

    private static SettingsRepository instance;
    private final SharedPreferences prefs;

    private SettingsRepository(Context context) {
        // The application context is used, so keeping the single instance does not hold on to an
        // activity.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized SettingsRepository getInstance(Context context) {
        if (instance == null) {
            instance = new SettingsRepository(context);
        }
        return instance;
    }

    // --- Dark mode ---
    public boolean isDarkMode() {
        return this.prefs.getBoolean(KEY_DARK_MODE, false);
    }

    public void setDarkMode(boolean enabled) {
        this.prefs.edit().putBoolean(KEY_DARK_MODE, enabled).apply();
    }

    // --- Automatic image download ---
    public boolean isAutomaticImageDownloadEnabled() {
        return this.prefs.getBoolean(KEY_AUTOMATIC_IMAGE_DOWNLOAD, false);
    }

    public void setAutomaticImageDownloadEnabled(boolean enabled) {
        this.prefs.edit().putBoolean(KEY_AUTOMATIC_IMAGE_DOWNLOAD, enabled).apply();
    }

    // --- Language ---
    public Language getLanguage() {
        // A missing key falls back to EN's code, and the stored code is then turned back into a
        // Language by fromCode.
        String code = this.prefs.getString(KEY_LANGUAGE, Language.EN.getCode());
        return Language.fromCode(code);
    }

    public void setLanguage(Language language) {
        this.prefs.edit().putString(KEY_LANGUAGE, language.getCode()).apply();
    }

    // --- Dialogs ---
    public boolean hasShownAutomaticImageDownloadDialog() {
        return this.prefs.getBoolean(KEY_HAS_SHOWN_AUTOMATIC_IMAGE_DOWNLOAD_DIALOG, false);
    }

    public void markAutomaticImageDownloadDialogAsShown() {
        this.prefs.edit().putBoolean(KEY_HAS_SHOWN_AUTOMATIC_IMAGE_DOWNLOAD_DIALOG, true).apply();
    }

    public boolean shouldShowAutomaticDownloadDisabledDialog() {
        // True only when downloads are off and the dialog was never marked shown. For example,
        // enabled false and shown false gives true, and after
        // markAutomaticImageDownloadDialogAsShown it stays false.
        return !isAutomaticImageDownloadEnabled() && !hasShownAutomaticImageDownloadDialog();
    }
}

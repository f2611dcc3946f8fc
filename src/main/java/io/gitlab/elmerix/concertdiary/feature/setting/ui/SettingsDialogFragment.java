/*
 * Builds the settings dialog, which covers language, dark mode, automatic image download, and
 * export or import of the database as a JSON file. Current values come from SettingsViewModel
 * LiveData and are written back through its setters along with the context. Backup work goes to
 * BackupViewModel, and its success flag is shown as a toast. Export and import each pass through a
 * confirmation dialog and then a system document picker. onActivityResult maps the returned URI
 * back to the right operation by request code.
 */
package io.gitlab.elmerix.concertdiary.feature.setting.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.materialswitch.MaterialSwitch;

import io.gitlab.elmerix.concertdiary.R;
import io.gitlab.elmerix.concertdiary.data.domain.model.Language;
import io.gitlab.elmerix.concertdiary.feature.setting.viewmodel.BackupViewModel;
import io.gitlab.elmerix.concertdiary.feature.setting.viewmodel.SettingsViewModel;

public class SettingsDialogFragment extends DialogFragment {

    private static final String deezerTermsUrl = "https://developers.deezer.com/termsofuse";

    private SettingsViewModel settingsViewModel;
    private BackupViewModel backupViewModel;

    /**
     * These request codes tell the two picker results apart in onActivityResult, so they must
     * differ from each other.
     */
    private static final int CREATE_FILE_REQUEST = 1001;
    private static final int IMPORT_FILE_REQUEST = 1002;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Scoped to the activity, so the state outlives this dialog and is shared with the host.
        // Observers below use this dialog as lifecycle owner, so they go when it is closed.
        settingsViewModel = new ViewModelProvider(requireActivity()).get(SettingsViewModel.class);
        backupViewModel = new ViewModelProvider(requireActivity()).get(BackupViewModel.class);

        settingsViewModel.init(requireContext());

        // Inflated with a null parent because setView on the dialog below attaches it later.
        View view = getLayoutInflater().inflate(R.layout.dialog_settings, null);

        // Language Setting
        TextView txtLanguageValue = view.findViewById(R.id.txtLanguageValue);
        // The label follows the stored language, so choosing a new one updates the text once the
        // view model emits it.
        settingsViewModel.getLanguageLiveData().observe(this, language -> {
            txtLanguageValue.setText(language.getLabel());
        });
        txtLanguageValue.setOnClickListener(v -> {
            Language[] languages = Language.values();
            // The picker assumes labels() has one entry per constant in values() order, since
            // 'which' indexes both arrays.
            String[] labels = Language.labels();

            new AlertDialog.Builder(requireContext())
                .setTitle("Language")
                .setItems(labels, (dialog, which) -> settingsViewModel.setLanguage(requireContext(), languages[which]))
                .show();
        });

        // Dark Mode Setting
        MaterialSwitch switchDarkMode = view.findViewById(R.id.switchDarkMode);
        settingsViewModel.getDarkModeLiveData().observe(this, darkMode -> {
            // Set the switch state without triggering the listener
            switchDarkMode.setOnCheckedChangeListener(null);
            switchDarkMode.setChecked(darkMode != null && darkMode);
            // Every emission installs a fresh listener that replaces the old one, so only one is
            // attached at a time.
            switchDarkMode.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // Save Darkmode Value
                settingsViewModel.setDarkMode(requireContext(), isChecked);

                // Switch the darkmode
                AppCompatDelegate.setDefaultNightMode(isChecked ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
            });
        });

        // Auto Image Download Setting
        MaterialSwitch switchAutoImageDownload = view.findViewById(R.id.switchAutoImageDownload);
        settingsViewModel.getAutoImageLiveData().observe(this, enabled -> {
            // Set the switch state without triggering the listener
            switchAutoImageDownload.setOnCheckedChangeListener(null);
            // A null value shows as unchecked.
            switchAutoImageDownload.setChecked(enabled != null && enabled);
            switchAutoImageDownload.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // Switching on does not store true yet; the value is saved only when the user
                // agrees in the dialog below.
                if (isChecked) {
                    // User just enabled the switch -> show dialog with clickable link
                    String message = getString(R.string.auto_image_download_message, deezerTermsUrl);
                    SpannableString spannable = new SpannableString(message);

                    // Finds the URL inside the formatted message so only that range becomes
                    // clickable. The string resource has to contain the URL, because indexOf would
                    // return -1 and setSpan would throw.
                    int start = message.indexOf(deezerTermsUrl);
                    int end = start + deezerTermsUrl.length();

                    spannable.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(deezerTermsUrl));
                            startActivity(browserIntent); // open browser
                        }
                    }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // Cancel, back and a tap outside uncheck the switch while the listener is
                    // attached. That re-enters the listener with false and stores false.
                    AlertDialog dialog = new AlertDialog.Builder(requireContext())
                        .setTitle(R.string.auto_image_title)
                        .setMessage(spannable)
                        .setPositiveButton(R.string.agree, (d, which) -> {
                            // Agreeing stores true, and the switch is already checked, so the view
                            // needs no change.
                            settingsViewModel.setAutoImageEnabled(requireContext(), true);
                        })
                        .setNegativeButton(R.string.cancel, (d, which) -> {
                            // Revert the switch if the user cancels
                            switchAutoImageDownload.setChecked(false);
                        })
                        .setOnCancelListener(d -> switchAutoImageDownload.setChecked(false))
                        .create();

                    // The message view exists only after show(), so the movement method is set
                    // afterwards; without it the span is drawn but ignores taps.
                    dialog.show();

                    // Make link clickable
                    TextView messageView = dialog.findViewById(android.R.id.message);
                    if (messageView != null) {
                        messageView.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                } else {
                    // User disabled the switch
                    settingsViewModel.setAutoImageEnabled(requireContext(), false);
                }
            });
        });

        // Export DB Setting
        Button btnExport = view.findViewById(R.id.btnExportDb);
        btnExport.setOnClickListener(v -> {
            openCreateDocument();
        });

        // Import DB Setting
        Button btnImport = view.findViewById(R.id.btnImportDb);
        btnImport.setOnClickListener(v -> {
            openImportDocument();
        });

        // Close has no handler and just dismisses the dialog, because each control saves its value
        // as soon as it changes.
        return new AlertDialog.Builder(requireContext())
            .setTitle(R.string.settings)
            .setView(view)
            .setPositiveButton(R.string.close, null)
            .create();
    }

    private void openCreateDocument() {
        new AlertDialog.Builder(requireContext())
            .setTitle(R.string.export_db_title)
            .setMessage(R.string.export_db_message)
            .setPositiveButton(R.string.btn_continue, (d, w) -> {
                // The system picker lets the user choose where to create the file and returns a
                // URI for it, with the name below offered as the default.
                Intent in = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                in.setType("application/json");
                in.putExtra(Intent.EXTRA_TITLE, "concert_backup.json");
                startActivityForResult(in, CREATE_FILE_REQUEST);
            })
            .setNegativeButton(R.string.cancel, null)
            .show();
    }

    private void openImportDocument() {
        new AlertDialog.Builder(requireContext())
            .setTitle(R.string.import_db_title)
            .setMessage(R.string.import_db_message)
            .setPositiveButton(R.string.btn_continue, (d, w) -> {
                // The system picker is limited to JSON documents and returns the URI of the file
                // the user picks.
                Intent in = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                in.setType("application/json");
                startActivityForResult(in, IMPORT_FILE_REQUEST);
            })
            .setNegativeButton(R.string.cancel, null)
            .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker or a result without a URI is ignored, so neither export nor import
        // runs.
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }

        Uri uri = data.getData();

        if (requestCode == CREATE_FILE_REQUEST) {
            // Posting to the UI thread lets the toast be shown whichever thread the view model
            // calls back on.
            backupViewModel.exportToUri(uri, success -> {
                requireActivity().runOnUiThread(() ->
                    Toast.makeText(
                        requireContext(),
                        success ? "Export successful" : "Export failed",
                        Toast.LENGTH_SHORT
                    ).show()
                );
            });
        } else if (requestCode == IMPORT_FILE_REQUEST) {
            // Follows the same pattern as export but with a longer toast.
            backupViewModel.importFromUri(uri, success -> {
                requireActivity().runOnUiThread(() ->
                    Toast.makeText(
                        requireContext(),
                        success ? "Import successful" : "Import failed",
                        Toast.LENGTH_LONG
                    ).show()
                );
            });
        }
    }

}

/*
 * Shows a two-button dialog saying that automatic artist image download is off, but only when the
 * host is an activity.
 */
package io.gitlab.elmerix.concertdiary.core.util;

import android.content.Context;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import io.gitlab.elmerix.concertdiary.R;

public class DialogManager {
    /**
     * Shows a dialog informing the user that automatic artist image download is disabled,
     * and provides an option to navigate to the settings screen.
     */
    public static void showAutomaticDownloadDisabledDialog(Context context, Runnable onGoToSettings) {
        // Any other context only logs an error; no dialog appears and onGoToSettings never runs.
        if (context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setTitle(R.string.artist_image_setup_title)
                    .setMessage(R.string.artist_image_setup_message)
                    .setPositiveButton(R.string.go_to_settings, (dialog, which) -> {
                        // The settings action runs before the dialog is dismissed.
                        onGoToSettings.run();
                        dialog.dismiss();
                    })
                    .setNegativeButton(R.string.ok, (dialog, which) -> dialog.dismiss());
            // Showing through runOnUiThread lets this method be called from a background thread.
            activity.runOnUiThread(builder::show);
        } else {
            Log.e("DialogManager", "Context is not a FragmentActivity. Cannot show dialog.");
        }
    }
}

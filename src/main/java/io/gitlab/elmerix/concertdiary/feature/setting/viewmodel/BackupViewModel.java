/*
 * Runs backup export and import off the main thread on the database executor. Export asks
 * BackupRepository for a DatabaseBackup and writes it with Gson into the document behind a Uri.
 * Import parses such a document and hands it back to the repository. Each call ends in exactly one
 * boolean callback on the executor thread, so a caller touching views must post to the main thread
 * itself. Only after a successful import are the event, ticket and location repositories told to
 * reload.
 */
package io.gitlab.elmerix.concertdiary.feature.setting.viewmodel;

import android.app.Application;
import android.net.Uri;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;

import com.google.gson.Gson;

import io.gitlab.elmerix.concertdiary.core.executors.AppExecutors;
import io.gitlab.elmerix.concertdiary.data.backup.DatabaseBackup;
import io.gitlab.elmerix.concertdiary.data.repository.BackupRepository;
import io.gitlab.elmerix.concertdiary.data.repository.EventsRepository;
import io.gitlab.elmerix.concertdiary.data.repository.LocationRepository;
import io.gitlab.elmerix.concertdiary.data.repository.TicketsRepository;

import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

/**
 * Exports all tables to a JSON document and imports them back, on the database executor. The
 * callback runs on that executor with whether it worked.
 */
public class BackupViewModel extends AndroidViewModel {

    private static final String TAG = "BackupViewModel";

    private final BackupRepository repository;
    /**
     * One Gson instance serves both directions, so export and import share one field mapping for
     * DatabaseBackup.
     */
    private final Gson gson = new Gson();

    public BackupViewModel(Application application) {
        super(application);
        repository = new BackupRepository(application);
    }

    public void exportToUri(Uri uri, Consumer<Boolean> callback) {
        AppExecutors.getInstance().getDbExecutor().execute(() -> {
            boolean success;
            // Closing the writer flushes the JSON, and try-with-resources closes it before the
            // catch runs, so a failure while closing still turns success back to false.
            try (Writer writer = new OutputStreamWriter(
                    getApplication().getContentResolver().openOutputStream(uri), StandardCharsets.UTF_8)) {
                gson.toJson(repository.exportBackup(), writer);
                success = true;
            } catch (Exception e) {
                Log.e(TAG, "Export failed", e);
                success = false;
            }
            // Runs after the stream is closed, so true means the whole document was written.
            callback.accept(success);
        });
    }

    public void importFromUri(Uri uri, Consumer<Boolean> callback) {
        AppExecutors.getInstance().getDbExecutor().execute(() -> {
            boolean success;
            try (Reader reader = new InputStreamReader(
                    getApplication().getContentResolver().openInputStream(uri), StandardCharsets.UTF_8)) {
                // Parse errors and stream failures are caught below, so nothing reaches
                // importBackup unless parsing completed.
                DatabaseBackup backup = gson.fromJson(reader, DatabaseBackup.class);
                repository.importBackup(backup);
                success = true;
            } catch (Exception e) {
                Log.e(TAG, "Import failed", e);
                success = false;
            }
            // A failed import skips the reloads, so the published lists stay as they were.
            if (success) {
                // The repositories that publish lists reload them from the new data.
                EventsRepository.getInstance(getApplication()).refreshEvents();
                TicketsRepository.getInstance(getApplication()).refreshTickets();
                LocationRepository.getInstance(getApplication()).refreshLocationData();
            }
            callback.accept(success);
        });
    }
}

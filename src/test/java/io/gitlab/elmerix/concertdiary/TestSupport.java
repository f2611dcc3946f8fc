package io.gitlab.elmerix.concertdiary;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;

import io.gitlab.elmerix.concertdiary.core.executors.AppExecutors;
import io.gitlab.elmerix.concertdiary.data.local.AppDatabase;
import io.gitlab.elmerix.concertdiary.data.repository.EventsRepository;
import io.gitlab.elmerix.concertdiary.data.repository.LocationRepository;
import io.gitlab.elmerix.concertdiary.data.repository.SettingsRepository;
import io.gitlab.elmerix.concertdiary.data.repository.TicketsRepository;

/** Shared by the tests: a fresh app state per test, and waiting for background work. */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * The app's singletons outlive one Robolectric test (each test has a new application and
     * storage): close the database and forget them all.
     */
    public static void reset() throws Exception {
        Field db = AppDatabase.class.getDeclaredField("INSTANCE");
        db.setAccessible(true);
        AppDatabase open = (AppDatabase) db.get(null);
        if (open != null) {
            open.close();
        }
        db.set(null, null);
        // the view models' factory keeps the first test's application
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        for (Class<?> c : new Class<?>[]{EventsRepository.class, LocationRepository.class,
                TicketsRepository.class, SettingsRepository.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    /**
     * Runs the main looper while the database and network threads post their results, and on
     * while the database pool still works (a slow first open of the database, for one).
     */
    public static void settle() {
        ThreadPoolExecutor db = (ThreadPoolExecutor) AppExecutors.getInstance().getDbExecutor();
        for (int i = 0; i < 15 || (i < 200 && (db.getActiveCount() > 0 || !db.getQueue().isEmpty())); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}

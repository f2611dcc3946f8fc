package io.gitlab.elmerix.concertdiary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric, its host here: launches the launcher activity that the
 * manifest declares, lets it settle and prints what the first screen shows. Not a test; run it
 * with {@code mvn test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(main, launch).setup().get();
        // Room loads on background threads and posts to the main thread
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Toolbar toolbar = activity.findViewById(R.id.mainToolbar);
        System.out.println("Started " + main.getSimpleName() + ": " + toolbar.getTitle());
        for (int id : new int[]{R.id.btnTicket, R.id.btnHome, R.id.btnArtists}) {
            System.out.println("  nav button: " + activity.findViewById(id).getContentDescription());
        }
        TextView total = activity.findViewById(R.id.textTotalEvents);
        System.out.println("  " + total.getText());
    }
}

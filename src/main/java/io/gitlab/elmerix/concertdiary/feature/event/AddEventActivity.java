/*
 * Hosts the add-event screen: a toolbar with an up arrow and a two-tab layout that swaps a concert
 * form and a festival form in one container. Tab 0 maps to the concert form and tab 1 to the
 * festival form. Each tab selection replaces the container's fragment with a new, empty form, so
 * switching tabs discards what was typed in the other form.
 */
package io.gitlab.elmerix.concertdiary.feature.event;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

import io.gitlab.elmerix.concertdiary.R;
import io.gitlab.elmerix.concertdiary.feature.event.concert.ui.AddConcertFragment;
import io.gitlab.elmerix.concertdiary.feature.event.festival.ui.AddFestivalFragment;

public class AddEventActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_event);

        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Add Event");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        toolbar.setSubtitleTextColor(ContextCompat.getColor(this, R.color.white));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        TabLayout tabLayout = findViewById(R.id.tabLayout);

        // The concert form matches tab 0. It is loaded here because no selection callback fires
        // for the initially selected tab. After a rotation the restored form stays, and a
        // festival form selects its tab again before the listener is attached.
        if (savedInstanceState == null) {
            loadFragment(new AddConcertFragment());
        } else if (getSupportFragmentManager().findFragmentById(R.id.addEventContainer) instanceof AddFestivalFragment) {
            // Selecting here, before the listener exists, moves the tab indicator without creating
            // a new fragment that would replace the restored festival form.
            tabLayout.getTabAt(1).select();
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) loadFragment(new AddConcertFragment());
                else loadFragment(new AddFestivalFragment());
            }
            @Override public void onTabUnselected(TabLayout.Tab tab) {}
            @Override public void onTabReselected(TabLayout.Tab tab) {}
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up finishes this activity, returning to whatever screen launched it rather than a
        // declared parent; returning true marks the event as handled.
        finish();
        return true;
    }

    private void loadFragment(Fragment fragment) {
        // replace removes whatever form is currently in addEventContainer, and commit schedules
        // the transaction rather than running it immediately.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.addEventContainer, fragment)
                .commit();
    }
}

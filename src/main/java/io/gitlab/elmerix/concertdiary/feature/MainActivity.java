package io.gitlab.elmerix.concertdiary.feature;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.MaterialToolbar;

import io.gitlab.elmerix.concertdiary.R;
import io.gitlab.elmerix.concertdiary.data.repository.SettingsRepository;
import io.gitlab.elmerix.concertdiary.feature.artist.ui.ArtistsFragment;
import io.gitlab.elmerix.concertdiary.feature.base.ui.EventListFragment;
import io.gitlab.elmerix.concertdiary.feature.calendar.ui.CalendarFragment;
import io.gitlab.elmerix.concertdiary.feature.setting.ui.SettingsDialogFragment;
import io.gitlab.elmerix.concertdiary.feature.ticket.ui.TicketFragment;

/**
 * <p>The main entry point and navigation hub for the ConcertDiary application, providing bottom navigation
 * and managing primary fragment transitions.</p>
 *
 * <p>Key features implemented include:
 * <ul>
 *   <li>Bottom navigation bar with three main sections (Tickets, Events, Artists)</li>
 *   <li>Actionbar navigation with settings and additional view options (Events list and calendar).</li>
 *   <li>Dynamic fragment switching with animations</li>
 *   <li>Theme management (light/dark mode)</li>
 *   <li>Edge-to-edge layout support with proper inset handling</li>
 *   <li>State preservation during configuration changes</li>
 * </ul>
 *
 * <p>Implements the following patterns:
 * <ul>
 *   <li>Fragment-based navigation within this activity</li>
 *   <li>Toolbar menu navigation for secondary functions</li>
 * </ul>
 *
 * @see TicketFragment Entry point for ticket management
 * @see EventListFragment Primary event listing interface
 * @see ArtistsFragment Artist management hub
 * @see SettingsDialogFragment Settings dialog
 */
public class MainActivity extends AppCompatActivity {

    private static final String KEY_FRAGMENT = "currentFragment";
    private ImageButton btnTicket, btnHome, btnArtists;
    private ImageButton selectedButton;
    private Fragment currentFragment;
    private ValueAnimator colorAnimator;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Night mode is set before super.onCreate so the first inflation already uses the stored
        // theme.
        boolean isDark = SettingsRepository.getInstance(this).isDarkMode();
        int targetMode = isDark ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO;
        AppCompatDelegate.setDefaultNightMode(targetMode);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Handle window insets for edge-to-edge
        View mainRoot = findViewById(R.id.mainRoot);
        View bottomNavBar = findViewById(R.id.bottomNavBar);

        // Initial insets application
        ViewCompat.setOnApplyWindowInsetsListener(mainRoot, (v, insets) -> {
            // The top inset goes on the root and the bottom inset on the nav bar, so the bar's
            // background reaches the screen edge. All other padding is kept.
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());

            // Set padding for the main layout
            v.setPadding(v.getPaddingLeft(), systemBars.top, v.getPaddingRight(), v.getPaddingBottom());

            // Set padding for the bottom nav bar
            bottomNavBar.setPadding(bottomNavBar.getPaddingLeft(), bottomNavBar.getPaddingTop(),
                    bottomNavBar.getPaddingRight(), systemBars.bottom);

            // Returned unconsumed so child views still receive the insets.
            return insets;
        });

        MaterialToolbar topBar = findViewById(R.id.mainToolbar);
        setSupportActionBar(topBar);

        btnTicket = findViewById(R.id.btnTicket);
        btnHome = findViewById(R.id.btnHome);
        btnArtists = findViewById(R.id.btnArtists);

        // Restores the fragment instance saved in onSaveInstanceState and highlights the matching
        // nav button.
        if (savedInstanceState != null) {
            // Restore the previous fragment
            currentFragment = getSupportFragmentManager().getFragment(savedInstanceState, KEY_FRAGMENT);

            selectedButton = determineSelectedButton(currentFragment);
            switchToFragment(currentFragment, selectedButton);
        } else {
            // Set default
            currentFragment = new EventListFragment();
            selectedButton = btnHome;
            switchToFragment(currentFragment, selectedButton);
        }

        // Each tap creates a new fragment. Tapping the current tab again replaces it with a fresh
        // instance and loses its state.
        btnTicket.setOnClickListener(v -> {
            currentFragment = new TicketFragment();
            selectedButton = btnTicket;
            switchToFragment(currentFragment, selectedButton);
        });

        btnHome.setOnClickListener(v -> {
            currentFragment = new EventListFragment();
            selectedButton = btnHome;
            switchToFragment(currentFragment, selectedButton);
        });

        btnArtists.setOnClickListener(v -> {
            currentFragment = new ArtistsFragment();
            selectedButton = btnArtists;
            switchToFragment(currentFragment, selectedButton);
        });
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (currentFragment != null) {
            // putFragment needs the fragment to be attached to this FragmentManager.
            getSupportFragmentManager().putFragment(outState, KEY_FRAGMENT, currentFragment);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home_calendar, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_list) {
            currentFragment = new EventListFragment();
            // The event list and the calendar both belong to the Home tab.
            selectedButton = btnHome;
            switchToFragment(currentFragment, selectedButton);
            return true;
        } else if (id == R.id.action_calendar) {
            currentFragment = new CalendarFragment();
            selectedButton = btnHome;
            switchToFragment(currentFragment, selectedButton);
            return true;
        } else if (id == R.id.action_settings) {
            SettingsDialogFragment dialog = new SettingsDialogFragment();
            dialog.show(getSupportFragmentManager(), "settings");
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * replace removes whatever is in the container. commit is asynchronous, and it throws if
     * called after onSaveInstanceState.
     */
    public void switchToFragment(Fragment newFragment, ImageButton selectedNavButton) {
        FragmentTransaction ft = getSupportFragmentManager()
                .beginTransaction();

        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);

        ft.replace(R.id.fragmentContainer, newFragment);
        ft.commit();

        currentFragment = newFragment;
        selectedButton = selectedNavButton;
        highlightSelectedButton(selectedNavButton);
    }

    private void highlightSelectedButton(ImageButton selected) {
        int activeColor = ContextCompat.getColor(this, R.color.nav_button_active);
        int inactiveColor = ContextCompat.getColor(this, R.color.nav_button_inactive);

        for (ImageButton btn : new ImageButton[]{btnTicket, btnHome, btnArtists}) {
            btn.animate().cancel(); // cancel any pending animation

            // The selected button always animates from the inactive color, so selecting the same
            // tab again replays the fill.
            if (btn == selected) {
                animateFill(btn, inactiveColor, activeColor);
            } else {
                btn.setBackgroundTintList(ColorStateList.valueOf(inactiveColor));
            }
        }
    }

    private void animateFill(ImageButton button, int fromColor, int toColor) {
        // The previous tab's fill stops, so it cannot repaint that button once it is deselected.
        if (colorAnimator != null) colorAnimator.cancel();
        colorAnimator = ValueAnimator.ofArgb(fromColor, toColor);
        // 300 ms color fade from the first color to the second.
        colorAnimator.setDuration(300);
        colorAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        colorAnimator.addUpdateListener(animation -> {
            int color = (int) animation.getAnimatedValue();
            button.setBackgroundTintList(ColorStateList.valueOf(color));
        });
        colorAnimator.start();
    }

    /**
     * Anything else, including CalendarFragment and null, maps to Home.
     */
    private ImageButton determineSelectedButton(Fragment fragment) {
        if (fragment instanceof TicketFragment) return btnTicket;
        if (fragment instanceof ArtistsFragment) return btnArtists;
        return btnHome; // Default to home
    }
}

/*
 * Shows the artists from ArtistViewModel under letter headers, with a total count and a search box
 * that can be shown or hidden. The view model holds both the list and the filter. Each keystroke
 * calls filter, and the observer rebuilds the header-interleaved list and the count on every
 * emission. Toolbar items toggle the search box or open the settings dialog.
 */
package io.gitlab.elmerix.concertdiary.feature.artist.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.gitlab.elmerix.concertdiary.R;
import io.gitlab.elmerix.concertdiary.core.util.StickyHeaders;
import io.gitlab.elmerix.concertdiary.data.domain.model.ArtistEntry;
import io.gitlab.elmerix.concertdiary.feature.artist.viewmodel.ArtistViewModel;
import io.gitlab.elmerix.concertdiary.feature.base.adapter.BaseEntryHandlerAdapter;
import io.gitlab.elmerix.concertdiary.feature.setting.ui.SettingsDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class ArtistsFragment extends Fragment {

    private BaseEntryHandlerAdapter adapter;
    private ArtistViewModel viewModel;
    private EditText searchInput;
    private TextView totalArtistsText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_artist_list, container, false);
        totalArtistsText = view.findViewById(R.id.textTotalArtists);
        searchInput = view.findViewById(R.id.searchInput);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerEntries);

        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new BaseEntryHandlerAdapter();
        recyclerView.setAdapter(adapter);

        // Scoped to this fragment, so it is a separate instance from any ArtistViewModel that the
        // detail activity creates.
        viewModel = new ViewModelProvider(this).get(ArtistViewModel.class);

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every text change, including the "" that toggleSearchInput sets when it
                // hides the box.
                viewModel.filter(s.toString());
            }

            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void afterTextChanged(Editable s) { }
        });

        // Without this, onCreateOptionsMenu and onOptionsItemSelected here are not called.
        setHasOptionsMenu(true);

        observeArtists();

        return view;
    }

    private void observeArtists() {
        // Tied to the view lifecycle, so the observer goes away with the view and a recreated view
        // registers a fresh one in onCreateView.
        viewModel.getArtists().observe(getViewLifecycleOwner(), artistList -> {
            List<Object> listWithHeaders = buildWithLetterHeaders(artistList);
            adapter.updateList(listWithHeaders);
            // The count covers artists only, not the inserted Letter headers, and a null list
            // counts as zero.
            int total = artistList != null ? artistList.size() : 0;
            totalArtistsText.setText(getString(R.string.total_artists, total));
        });
    }

    private List<Object> buildWithLetterHeaders(List<ArtistEntry> artists) {
        List<Object> result = new ArrayList<>();
        // Starting at 0 makes the first artist get a header unless its name begins with the NUL
        // character.
        char lastHeader = 0;

        if (artists != null) {
            for (ArtistEntry artist : artists) {
                // An empty name makes charAt(0) throw. Upper-casing puts "abba" and "ABBA" under
                // the same A header.
                char currentInitial = Character.toUpperCase(artist.getName().charAt(0));
                // A header is added only when the initial differs from the previous artist's, so
                // grouping assumes the list arrives ordered by initial. For example, Abba, Beck,
                // Air gives A, Abba, B, Beck, A, Air.
                if (currentInitial != lastHeader) {
                    result.add(new StickyHeaders.Letter(currentInitial));
                    lastHeader = currentInitial;
                }
                result.add(artist);
            }
        }

        return result;
    }

    public void toggleSearchInput() {
        // Showing the box focuses it. Hiding it clears the text first, so filter runs with ""
        // before the box disappears.
        if (searchInput.getVisibility() == View.GONE) {
            searchInput.setVisibility(View.VISIBLE);
            searchInput.requestFocus();
        } else {
            searchInput.setText("");
            searchInput.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Removes any items already in the menu before inflating, so items from the host or from
        // repeated calls do not pile up.
        menu.clear();
        inflater.inflate(R.menu.menu_artist, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            toggleSearchInput();
            return true;
        } else if (item.getItemId() == R.id.action_settings) {
            SettingsDialogFragment dialogFragment = new SettingsDialogFragment();
            dialogFragment.show(getParentFragmentManager(), "settings");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

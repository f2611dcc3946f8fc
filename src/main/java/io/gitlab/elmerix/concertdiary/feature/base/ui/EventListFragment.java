/*
 * Shows every stored entry as one scrolling list grouped under year and month headers. The
 * RecyclerView gets a BaseEntryHandlerAdapter and a StickyHeaderDecoration built over that same
 * adapter, and the fragment then observes the view model's LiveData. Each emission is flattened by
 * buildWithHeaders into headers and entries, pushed to the adapter, and counted for the total
 * label.
 */
package io.gitlab.elmerix.concertdiary.feature.base.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.gitlab.elmerix.concertdiary.R;
import io.gitlab.elmerix.concertdiary.core.util.StickyHeaderDecoration;
import io.gitlab.elmerix.concertdiary.core.util.StickyHeaders;
import io.gitlab.elmerix.concertdiary.data.domain.model.BaseEntry;
import io.gitlab.elmerix.concertdiary.feature.base.adapter.BaseEntryHandlerAdapter;
import io.gitlab.elmerix.concertdiary.feature.base.viewmodel.EventListViewModel;
import io.gitlab.elmerix.concertdiary.feature.event.AddEventActivity;

import java.util.ArrayList;
import java.util.List;

public class EventListFragment extends Fragment {

    private BaseEntryHandlerAdapter adapter;
    private EventListViewModel viewModel;
    private TextView textTotalEvents;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_event_list, container, false);
        // textTotalEvents and adapter must be assigned before observeEvents runs, because the
        // observer callback writes to both.
        textTotalEvents = view.findViewById(R.id.textTotalEvents);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerEntries);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BaseEntryHandlerAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new StickyHeaderDecoration(adapter));

        // Add Event button
        view.findViewById(R.id.addEvent)
                .setOnClickListener(v ->
                        startActivity(new Intent(requireContext(), AddEventActivity.class))
                );

        viewModel = new ViewModelProvider(this).get(EventListViewModel.class);
        observeEvents();

        return view;
    }

    private void observeEvents() {
        // Observing with the view lifecycle owner drops the observer when the view is destroyed,
        // so a recreated view does not stack a second observer on the same ViewModel.
        viewModel.getEvents().observe(getViewLifecycleOwner(), entries -> {
            List<Object> entriesWithSeparators = buildWithHeaders(entries);
            adapter.updateList(entriesWithSeparators);

            // The count covers entries only, not the header objects added to the adapter list; a
            // null emission clears the list and shows 0.
            int totalEvents = (entries != null ? entries.size() : 0);
            textTotalEvents.setText(getString(R.string.total_events, totalEvents));
        });
    }

    /**
     * A header is added whenever the year or month differs from the previous entry, so grouping
     * relies on entries arriving sorted; e.g. two entries in one month and then one a year later
     * give Year, Month, entry, entry, Year, Month, entry.
     */
    private List<Object> buildWithHeaders(List<BaseEntry> entries) {
        List<Object> result = new ArrayList<>();
        int lastYear = -1;
        int lastMonth = -1;

        if (entries != null) {
            for (BaseEntry entry : entries) {
                int year = entry.getYear();
                int month = entry.getMonth();

                if (year != lastYear) {
                    result.add(new StickyHeaders.Year(year));
                    lastYear = year;
                    // Without this, the same month number in consecutive years would get a year
                    // header but no month header.
                    lastMonth = -1;  // <-- force a month header too
                }
                if (month != lastMonth) {
                    result.add(new StickyHeaders.Month(month));
                    lastMonth = month;
                }

                result.add(entry);
            }
        }

        return result;
    }
}

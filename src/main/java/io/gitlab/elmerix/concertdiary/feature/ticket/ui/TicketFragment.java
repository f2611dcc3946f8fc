package io.gitlab.elmerix.concertdiary.feature.ticket.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.gitlab.elmerix.concertdiary.R;
import io.gitlab.elmerix.concertdiary.core.util.StickyHeaderDecoration;
import io.gitlab.elmerix.concertdiary.core.util.StickyHeaders;
import io.gitlab.elmerix.concertdiary.data.domain.model.BaseEntry;
import io.gitlab.elmerix.concertdiary.data.domain.model.Ticket;
import io.gitlab.elmerix.concertdiary.feature.base.adapter.BaseEntryHandlerAdapter;
import io.gitlab.elmerix.concertdiary.feature.setting.ui.SettingsDialogFragment;
import io.gitlab.elmerix.concertdiary.feature.ticket.viewmodel.TicketViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that displays a list of tickets, newest first, with sticky section headers
 * and provides users with entry-related actions via the app bar menu (e.g. delete all, settings).
 * The fragment interacts with {@link TicketViewModel}.
 */
public class TicketFragment extends Fragment {
    private BaseEntryHandlerAdapter adapter;
    private TicketViewModel ticketsViewModel;

    /**
     * Inflates the fragment layout and sets up UI components and LiveData observers.
     *
     * @return The root view of the fragment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_ticket_list, container, false);
        RecyclerView recycler = view.findViewById(R.id.recyclerEntries);
        recycler.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new BaseEntryHandlerAdapter();
        recycler.setAdapter(adapter);
        recycler.addItemDecoration(new StickyHeaderDecoration(adapter));

        // The ViewModel is scoped to the host activity, so it outlives this fragment's view and is
        // shared with others on the same activity.
        ticketsViewModel = new ViewModelProvider(requireActivity()).get(TicketViewModel.class);
        // Observing with the view lifecycle owner drops the observer when the view is destroyed,
        // so recreating the view does not stack observers.
        ticketsViewModel.getTickets().observe(getViewLifecycleOwner(), this::updateRecycler);

        FloatingActionButton fab = view.findViewById(R.id.addTicket);
        fab.setOnClickListener(v -> {
            Intent i = new Intent(requireContext(), AddTicketActivity.class);
            // Started without a result. New tickets appear only when getTickets() emits again.
            startActivity(i);
        });

        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
        return view;
    }

    /**
     * Updates the adapter’s list with the latest ticket data.
     * If the list is null, it will display an empty list.
     *
     * @param tickets The list of tickets to display.
     */
    private void updateRecycler(List<Ticket> tickets) {
        List<Ticket> source = (tickets != null) ? tickets : new ArrayList<>();
        // Sorts in place by date, newest first. buildWithHeaders depends on this order: it emits a
        // header whenever the year or month changes, so unsorted input would repeat headers.
        source.sort((e1, e2) -> e2.getDate().compareTo(e1.getDate()));
        adapter.updateList(buildWithHeaders(source));
    }

    /**
     * Builds a combined list of tickets and headers for year and month using {@link StickyHeaders}.
     * This allows the RecyclerView to display sticky section headers.
     *
     * @param baseEntries The list of base entries (tickets) to display.
     * @return A list of alternating headers and ticket entries.
     */
    private List<Object> buildWithHeaders(List<Ticket> baseEntries) {
        List<Object> combined = new ArrayList<>();
        // -1 is never a real year or month, so the first entry always gets both a year and a month
        // header.
        int lastYear = -1;
        int lastMonth = -1;

        for (BaseEntry entry : baseEntries) {
            int y = entry.getYear();
            int m = entry.getMonth();

            if (y != lastYear) {
                combined.add(new StickyHeaders.Year(y));
                lastYear = y;
                // Resetting the month forces a month header at every year change, even when the
                // new year's first entry has the same month number as the previous entry. For
                // example, entries from March of two consecutive years give Year, Month, entry,
                // Year, Month, entry.
                lastMonth = -1;
            }
            if (m != lastMonth) {
                combined.add(new StickyHeaders.Month(m));
                lastMonth = m;
            }
            // For example, two entries in the same month followed by one in an earlier month give
            // Year, Month, entry, entry, Month, entry.
            combined.add(entry);
        }

        return combined;
    }

    /**
     * Inflates the menu resource for the app bar of this fragment.
     *
     * @param menu     The menu to inflate into.
     * @param inflater The menu inflater.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first keeps items inflated elsewhere, such as by the activity or a previously
        // shown fragment, from stacking with this menu.
        menu.clear();
        inflater.inflate(R.menu.menu_ticket, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Handles menu item clicks for settings and deletion.
     *
     * @param item The selected menu item.
     * @return True if the event was handled, false otherwise.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_delete) {
            deleteAllPopup();
            return true;
        } else if (id == R.id.action_settings) {
            SettingsDialogFragment settingsDialog = new SettingsDialogFragment();
            // "settings" is the fragment tag the dialog is registered under in the parent fragment
            // manager.
            settingsDialog.show(getParentFragmentManager(), "settings");
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Displays a confirmation dialog to delete all tickets.
     */
    private void deleteAllPopup() {
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.delete_all_ticket)
                .setMessage(R.string.delete_all_ticket_affirm)
                .setPositiveButton(R.string.delete, (dialog, which) -> {
                    // The adapter is not cleared here. The list changes only when getTickets()
                    // emits afterwards.
                    ticketsViewModel.deleteAllTickets();
                })
                .setNegativeButton(R.string.close, (dialog, which) -> dialog.dismiss())
                .show();
    }
}

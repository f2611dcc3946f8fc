/*
 * Supplies the ticket row for BaseEntryHandlerAdapter. canBind claims Ticket items,
 * createViewHolder inflates the row layout, and bindViewHolder fills it and wires the tap that
 * opens the detail screen. The casts in bindViewHolder rely on this binder only receiving holders
 * it created and items it accepted.
 */
package io.gitlab.elmerix.concertdiary.feature.ticket.binder;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.gitlab.elmerix.concertdiary.R;
import io.gitlab.elmerix.concertdiary.core.util.LocationFormatHelper;
import io.gitlab.elmerix.concertdiary.data.domain.model.Ticket;
import io.gitlab.elmerix.concertdiary.feature.base.adapter.BaseEntryHandlerAdapter;
import io.gitlab.elmerix.concertdiary.feature.base.binder.ItemBinder;
import io.gitlab.elmerix.concertdiary.feature.ticket.ui.TicketDetailActivity;

/**
 * Binds Ticket items into a ticket list row. A tap opens the ticket's detail screen.
 */
public class TicketBinder implements ItemBinder {

    @Override
    public BaseEntryHandlerAdapter.BaseEntryItemType getViewType() {
        return BaseEntryHandlerAdapter.BaseEntryItemType.TICKET;
    }

    @Override
    public boolean canBind(Object item) {
        // Only Ticket instances pass, and bindViewHolder casts on that basis.
        return item instanceof Ticket;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_entry_ticket, parent, false);
        return new TicketViewHolder(view);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        // A holder or item of another type would throw ClassCastException here.
        TicketViewHolder vh = (TicketViewHolder) holder;
        Ticket ticket = (Ticket) item;
        Context context = vh.itemView.getContext();

        vh.tvName.setText(ticket.getName());
        // The pattern is fixed, with a two-digit day, then a two-digit month, then a four-digit
        // year, whatever the device locale.
        vh.tvDate.setText(DateFormat.format("dd/MM/yyyy", ticket.getDate()));
        vh.tvLocation.setText(LocationFormatHelper.format(context, ticket.getLocation()));
        // The bell only shows for tickets with a reminder.
        vh.imgReminderBell.setVisibility(ticket.isReminderEnabled() ? View.VISIBLE : View.GONE);

        // "ticketId" is the key TicketDetailActivity reads.
        vh.itemView.setOnClickListener(v -> {
            // The listener is replaced on every bind, so a recycled row opens the ticket it
            // currently shows, not an earlier one.
            Intent intent = new Intent(context, TicketDetailActivity.class);
            intent.putExtra("ticketId", ticket.getEntryId());
            context.startActivity(intent);
        });
    }

    /**
     * Looks up the four views once per inflated row, so binding does no findViewById calls.
     */
    static class TicketViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvDate, tvLocation;
        ImageView imgReminderBell;

        TicketViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvTicketName);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvLocation = itemView.findViewById(R.id.tvLocation);
            imgReminderBell = itemView.findViewById(R.id.imgReminderBell);
        }
    }
}

package io.gitlab.elmerix.concertdiary.feature.base.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.gitlab.elmerix.concertdiary.R;
import io.gitlab.elmerix.concertdiary.core.util.StickyHeaders;
import io.gitlab.elmerix.concertdiary.feature.base.adapter.BaseEntryHandlerAdapter;

/**
 * {@link ItemBinder} implementation that renders alphabetical letter headers within RecyclerView
 * lists.
 * <p>
 * This binder detects items of type {@link StickyHeaders.Letter} and creates a minimal header view
 * displaying the corresponding letter.
 * </p>
 *
 * <p>It is used by {@code BaseEntryHandlerAdapter} to display alphabetical headers.</p>
 */
public class LetterHeaderBinder implements ItemBinder{

    @Override
    public BaseEntryHandlerAdapter.BaseEntryItemType getViewType() {
        return BaseEntryHandlerAdapter.BaseEntryItemType.LETTER;
    }

    @Override
    public boolean canBind(Object item) {
        // instanceof is false for null, so a null item is never accepted here.
        return item instanceof StickyHeaders.Letter;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the view itself. Passing parent
        // still gives the view the right layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header_letter, parent, false);
        return new LetterHeaderViewHolder(view);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        // Both casts hold only because the adapter pairs this binder with holders it created and
        // items it accepted.
        StickyHeaders.Letter header = (StickyHeaders.Letter) item;
        ((LetterHeaderViewHolder) holder).tvLetter.setText(String.valueOf(header.letter()));
    }

    /**
     * {@link RecyclerView.ViewHolder} implementation used to display an alphabetical header letter.
     */
    static class LetterHeaderViewHolder extends RecyclerView.ViewHolder {
        TextView tvLetter;

        /**
         * Constructs the ViewHolder.
         *
         * @param itemView the inflated header layout
         */
        public LetterHeaderViewHolder(View itemView) {
            super(itemView);
            // tvLetterHeader must exist in item_header_letter, or binding throws on a null view.
            tvLetter = itemView.findViewById(R.id.tvLetterHeader);
        }
    }
}

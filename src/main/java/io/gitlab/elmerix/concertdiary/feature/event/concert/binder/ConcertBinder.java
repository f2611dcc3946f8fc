/*
 * Renders ConcertEntry items as list cards for a RecyclerView adapter that chooses binders through
 * getViewType and canBind. createViewHolder inflates the concert card and caches its child views.
 * bindViewHolder fills the artist image and name, one text row per support act, the formatted
 * location, the date and a star row, and sets a click that opens ConcertDetailActivity with the
 * entry's id.
 */
package io.gitlab.elmerix.concertdiary.feature.event.concert.binder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.gitlab.elmerix.concertdiary.R;
import io.gitlab.elmerix.concertdiary.core.media.ImageLoader;
import io.gitlab.elmerix.concertdiary.core.util.LocationFormatHelper;
import io.gitlab.elmerix.concertdiary.data.domain.model.Act;
import io.gitlab.elmerix.concertdiary.data.domain.model.ConcertEntry;
import io.gitlab.elmerix.concertdiary.feature.base.adapter.BaseEntryHandlerAdapter;
import io.gitlab.elmerix.concertdiary.feature.base.binder.ItemBinder;
import io.gitlab.elmerix.concertdiary.feature.event.concert.ui.ConcertDetailActivity;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class ConcertBinder implements ItemBinder {

    private static final String TAG = "ConcertBinder";

    @Override
    public BaseEntryHandlerAdapter.BaseEntryItemType getViewType() {
        return BaseEntryHandlerAdapter.BaseEntryItemType.CONCERT;
    }

    @Override
    public boolean canBind(Object item) {
        return item instanceof ConcertEntry;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_entry_concert, parent, false);
        return new ConcertViewHolder(view);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        ConcertViewHolder vh = (ConcertViewHolder) holder;
        ConcertEntry entry = (ConcertEntry) item;
        Context ctx = vh.itemView.getContext();

        // With no main act or no artist, the card shows a placeholder person icon instead of
        // loading an image.
        if (entry.getMainAct() != null && entry.getMainAct().getArtist() != null) {
            ImageLoader.loadPlainArtistImage(ctx, entry.getMainAct().getArtist().getName(), vh.imgEvent);
        } else {
            vh.imgEvent.setImageResource(R.drawable.baseline_person_24);
        }

        if (entry.getMainAct() != null) {
            vh.tvTitle.setText(entry.getMainAct().getArtist() != null ? entry.getMainAct().getArtist().getName() : "Unknown Artist");
        } else {
            vh.tvTitle.setText("Unknown Artist");
        }

        // Holders are recycled, so rows left from the previously bound entry must be cleared
        // before this entry's support acts are added.
        vh.supportContainer.removeAllViews();
        for (Act supportAct : entry.getSupportActs()) {
            TextView tv = new TextView(ctx);
            // Each support act row fills the width and is cut to one line ending in an ellipsis.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            tv.setLayoutParams(params);
            tv.setText(supportAct.getArtistName());
            tv.setTextSize(14);
            tv.setTextColor(ctx.getColor(R.color.list_card_text_third));

            tv.setMaxLines(1);
            tv.setEllipsize(TextUtils.TruncateAt.END);

            vh.supportContainer.addView(tv);
        }

        vh.tvCityVenue.setText(LocationFormatHelper.format(ctx, entry.getLocation()));

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        // The date renders as two-digit day, two-digit month and four-digit year, using the
        // default locale.
        vh.tvDate.setText(sdf.format(entry.getDate()));

        // The rating is clamped to 0..5: a stored 7 gives five filled stars and -2 gives none.
        int starCount = Math.max(0, Math.min(5, entry.getOverallRating()));
        LinearLayout rating = vh.ratingContainer;

        // Index i counts every child, not only ImageViews, so stars are filled by position: with
        // starCount 3, children 0 to 2 get a filled star and later ImageViews get an outline.
        // Every ImageView is set on each bind, so a recycled card keeps no stars from its previous
        // entry.
        for (int i = 0; i < rating.getChildCount(); i++) {
            View child = rating.getChildAt(i);
            if (child instanceof ImageView) {
                ImageView star = (ImageView) child;
                if (i < starCount) star.setImageResource(R.drawable.baseline_star_24);
                else star.setImageResource(R.drawable.baseline_star_border_24);
            }
        }

        // The lambda captures this bind's entry and context; rebinding a recycled holder replaces
        // the listener, so a click opens the entry currently shown.
        vh.itemView.setOnClickListener(v -> {
            Log.d(TAG, "Clicked concert: id=" + entry.getEntryId());
            Intent intent = new Intent(ctx, ConcertDetailActivity.class);
            intent.putExtra("entryId", entry.getEntryId());
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK,
            // otherwise startActivity throws.
            if (!(ctx instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            ctx.startActivity(intent);
        });
    }

    /**
     * The views are looked up once per inflated card; imgEvent comes from imgArtist and tvDate
     * from dateText.
     */
    static class ConcertViewHolder extends RecyclerView.ViewHolder {
        ImageView imgEvent;
        TextView tvTitle;
        LinearLayout supportContainer;
        TextView tvCityVenue;
        TextView tvDate;
        LinearLayout ratingContainer;

        ConcertViewHolder(View itemView) {
            super(itemView);
            imgEvent = itemView.findViewById(R.id.imgArtist);
            tvTitle = itemView.findViewById(R.id.tvEntryTitle);
            supportContainer = itemView.findViewById(R.id.supportContainer);
            tvCityVenue = itemView.findViewById(R.id.tvCityVenue);
            tvDate = itemView.findViewById(R.id.dateText);
            ratingContainer = itemView.findViewById(R.id.ratingContainer);
        }
    }
}

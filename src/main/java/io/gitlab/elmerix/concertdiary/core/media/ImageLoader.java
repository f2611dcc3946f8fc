/*
 * Loads an artist or festival picture into an ImageView from a file supplied by an activity-scoped
 * view model. The public methods only choose a placeholder, whether the name is a festival, and
 * whether to crop to a circle. loadImage then resets the view and asks the matching view model for
 * a LiveData of the file. observeFile binds that LiveData through a MediatorLiveData kept in the
 * view's tag, and either loads the file with Glide or falls back to the placeholder. Only a
 * FragmentActivity context gets past the placeholder.
 */
package io.gitlab.elmerix.concertdiary.core.media;

import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

import io.gitlab.elmerix.concertdiary.R;
import io.gitlab.elmerix.concertdiary.core.util.DialogManager;
import io.gitlab.elmerix.concertdiary.data.repository.SettingsRepository;
import io.gitlab.elmerix.concertdiary.feature.artist.viewmodel.ArtistImageViewModel;
import io.gitlab.elmerix.concertdiary.feature.event.festival.viewmodel.FestivalImageViewModel;
import io.gitlab.elmerix.concertdiary.feature.setting.ui.SettingsDialogFragment;

import java.io.File;

public class ImageLoader {

    /** Loads an artist image without modification into the target ImageView. */
    public static void loadPlainArtistImage(Context context, String artistName, ImageView targetView) {
        int placeholderResId = R.drawable.baseline_person_24;
        boolean isFestival = false;
        boolean applyCircleCrop = false;

        loadImage(context, artistName, targetView, placeholderResId, isFestival, applyCircleCrop);
    }

    /** Loads an artist image into the target ImageView with circular crop. */
    public static void loadCircleCroppedArtistImage(Context context, String artistName, ImageView targetView) {
        int placeholderResId = R.drawable.baseline_person_24;
        boolean isFestival = false;
        boolean applyCircleCrop = true;

        loadImage(context, artistName, targetView, placeholderResId, isFestival, applyCircleCrop);
    }

    /** Loads a plain festival image into the target ImageView. */
    public static void loadPlainFestivalImage(Context context, String festivalName, ImageView targetView) {
        int placeholderResId = R.drawable.concert_stage;
        boolean isFestival = true;
        boolean applyCircleCrop = false;

        loadImage(context, festivalName, targetView, placeholderResId, isFestival, applyCircleCrop);
    }

    /** Loads an image (artist or festival) into the target ImageView, optionally with circle crop. */
    private static void loadImage(
            Context context,
            String name,
            ImageView targetView,
            int placeholderResId,
            boolean isFestival,
            boolean applyCircleCrop
    ) {
        // The placeholder is set and any pending Glide request for this view is cancelled before
        // the lookup, so a recycled view does not keep showing the previous name's image.
        targetView.setImageResource(placeholderResId);
        Glide.with(targetView).clear(targetView);

        // View models need an activity owner; with any other context the view keeps only the
        // placeholder.
        if (context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            LiveData<File> liveImage = isFestival
                    ? new ViewModelProvider(activity).get(FestivalImageViewModel.class).getFestivalImage(name)
                    : new ViewModelProvider(activity).get(ArtistImageViewModel.class).getArtistImage(name);

            observeFile(liveImage, targetView, placeholderResId, applyCircleCrop, isFestival, activity);
        }
    }

    /** Observes a File LiveData and loads it into the ImageView using Glide, handling missing files gracefully. */
    private static void observeFile(
            LiveData<File> liveData,
            ImageView targetView,
            int placeholderResId,
            boolean applyCircleCrop,
            boolean isFestival,
            FragmentActivity activity
    ) {
        SettingsRepository settings = SettingsRepository.getInstance(
                activity.getApplicationContext()
        );
        // Each call adds a new mediator and observer. They stay alive until the view is bound
        // again, which removes them so an earlier name cannot draw into it, or until the
        // activity's lifecycle ends.
        MediatorLiveData<File> mediator = new MediatorLiveData<>();
        if (targetView.getTag() instanceof MediatorLiveData) {
            ((MediatorLiveData<?>) targetView.getTag()).removeObservers(activity);
        }
        targetView.setTag(mediator);

        mediator.addSource(liveData, file -> {
            // A null file, or a path that does not exist on disk, falls to the placeholder branch
            // below.
            if (file != null && file.exists()) {
                RequestOptions options = new RequestOptions()
                        .placeholder(placeholderResId)
                        .error(placeholderResId)
                        .signature(new ObjectKey(file.lastModified()));

                if (applyCircleCrop) {
                    options = options.transform(new CircleCrop());
                }

                Glide.with(targetView).load(file).apply(options).into(targetView);
            } else {
                targetView.setImageResource(placeholderResId);
                // Festival lookups never raise the dialog; for artists the settings repository
                // decides, and the dialog is marked as shown before it is displayed.
                if (!isFestival && settings.shouldShowAutomaticDownloadDisabledDialog()) {
                    settings.markAutomaticImageDownloadDialogAsShown();
                    DialogManager.showAutomaticDownloadDisabledDialog(
                            activity,
                            () -> new SettingsDialogFragment().show(
                                    activity.getSupportFragmentManager(),
                                    "settings_dialog")
                    );
                }
            }
        });

        // MediatorLiveData only forwards its sources while it has an active observer, so this
        // empty observer is what makes the callback above run; it is tied to the activity's
        // lifecycle.
        mediator.observe(activity, ignored -> {});
    }
}

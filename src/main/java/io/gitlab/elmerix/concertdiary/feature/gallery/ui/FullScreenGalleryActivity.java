/*
 * Shows a swipeable full-screen pager over the media list passed in its launching intent, opened
 * at the chosen item. onCreate reads the "mediaItems" and "startPos" extras, then builds a
 * ViewPager2 in code, attaches FullScreenMediaAdapter and makes the pager the whole content view.
 */
package io.gitlab.elmerix.concertdiary.feature.gallery.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import io.gitlab.elmerix.concertdiary.data.domain.model.MediaItem;
import io.gitlab.elmerix.concertdiary.feature.gallery.adapter.FullScreenMediaAdapter;

import java.util.ArrayList;
import java.util.List;

public class FullScreenGalleryActivity extends AppCompatActivity {

    private List<MediaItem> mediaItems = new ArrayList<>();
    private int startPos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mediaItems = getIntent().getParcelableArrayListExtra("mediaItems");
        // A missing extra yields null, so an empty list is put in its place; the pager then has no
        // pages.
        if (mediaItems == null) {
            mediaItems = new ArrayList<>();
        }
        startPos = getIntent().getIntExtra("startPos", 0);

        initViewPager();
    }

    private void initViewPager() {
        ViewPager2 viewPager = new ViewPager2(this);
        FullScreenMediaAdapter adapter = new FullScreenMediaAdapter(mediaItems, this);
        viewPager.setAdapter(adapter);
        // Passing false jumps straight to the tapped item without scrolling past earlier pages;
        // this runs after setAdapter so the page exists to select.
        viewPager.setCurrentItem(startPos, false);
        setContentView(viewPager);
    }

}

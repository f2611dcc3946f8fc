/*
 * Follows media from picking to viewing: a concert form gets three picked documents, two JPEGs and
 * one MP4, is saved, and its detail screen and full screen gallery are checked. A test content
 * provider supplies the MIME types, and the content resolver shadow supplies empty streams, so the
 * documents resolve without real files. The picker result is handed back as ClipData, the form in
 * which a multi-select document picker returns several URIs. The test then follows the started
 * intents from the main activity to the detail screen and on to FullScreenGalleryActivity.
 */
package io.gitlab.elmerix.concertdiary.feature.gallery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.ByteArrayInputStream;

import io.gitlab.elmerix.concertdiary.R;
import io.gitlab.elmerix.concertdiary.TestSupport;
import io.gitlab.elmerix.concertdiary.feature.MainActivity;
import io.gitlab.elmerix.concertdiary.feature.event.AddEventActivity;
import io.gitlab.elmerix.concertdiary.feature.event.concert.ui.ConcertDetailActivity;
import io.gitlab.elmerix.concertdiary.feature.gallery.ui.FullScreenGalleryActivity;

/** Gallery: picked images and a video are saved with a concert, shown as thumbnails and opened. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w720dp-h800dp")
public class GalleryTest {

    @Before
    @After
    public void reset() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void pickedMediaAreSavedShownAndOpenFullScreen() {
        // the picked documents: their provider gives the MIME types, the resolver their bytes
        ShadowContentResolver.registerProviderInternal("media.test", new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public String getType(Uri uri) {
                // The type depends only on the file name, so c.mp4 is video/mp4 and both .jpg
                // files are image/jpeg.
                return uri.getLastPathSegment().endsWith("mp4") ? "video/mp4" : "image/jpeg";
            }
            @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
            @Override public Uri insert(Uri u, ContentValues v) { return null; }
            @Override public int delete(Uri u, String s, String[] a) { return 0; }
            @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        Uri[] uris = {Uri.parse("content://media.test/a.jpg"), Uri.parse("content://media.test/b.jpg"),
                Uri.parse("content://media.test/c.mp4")};

        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle();
        main.findViewById(R.id.addEvent).performClick();
        ActivityController<AddEventActivity> form =
                Robolectric.buildActivity(AddEventActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        Activity add = form.get();
        for (Uri uri : uris) {
            // Each URI gets a supplier of an empty stream, so the form can open every picked file
            // and read zero bytes.
            shadowOf(add.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(new byte[0]));
        }
        ViewGroup mainAct = add.findViewById(R.id.mainActContainer);
        ((TextView) mainAct.findViewById(R.id.etBandName)).setText("Band");
        ((TextView) add.findViewById(R.id.inputTour)).setText("Tour");
        ((TextView) add.findViewById(R.id.inputVenue)).setText("Hall");
        ((TextView) add.findViewById(R.id.inputCity)).setText("Berlin");
        ((TextView) add.findViewById(R.id.inputCountry)).setText("Germany");
        ((TextView) add.findViewById(R.id.inputDate)).setText("01 Jan 2025");

        add.findViewById(R.id.btnAddGallery).performClick();
        Intent pick = shadowOf(add).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        // The picker must allow several selections, since three files come back in one result.
        assertEquals(true, pick.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        // The first URI starts the ClipData and the others are added as items, keeping the order
        // a, b, c.
        ClipData clip = ClipData.newRawUri("media", uris[0]);
        clip.addItem(new ClipData.Item(uris[1]));
        clip.addItem(new ClipData.Item(uris[2]));
        Intent picked = new Intent();
        picked.setClipData(clip);
        // receiveResult delivers the result to the form as if the picker had returned it.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, picked);
        ViewGroup gallery = (ViewGroup) ((ViewGroup) add.findViewById(R.id.galleryContainer)).getChildAt(0);
        // Three children in the first child of galleryContainer show that each picked file got a
        // preview in the form.
        assertEquals(3, gallery.getChildCount());

        add.findViewById(R.id.btnAddEvent).performClick();
        TestSupport.settle();
        RecyclerView entries = main.findViewById(R.id.recyclerEntries);
        entries.getChildAt(2).performClick(); // after the year and month headers
        Activity detail = Robolectric.buildActivity(ConcertDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        TestSupport.settle();

        // three thumbnails; only the video shows the play icon
        RecyclerView thumbs = detail.findViewById(R.id.galleryRecycler);
        // getChildCount counts only attached rows, so this check relies on all three thumbnails
        // fitting on the screen size set by the Config qualifiers.
        assertEquals(3, thumbs.getChildCount());
        StringBuilder play = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            // Child 1 of each thumbnail is the play icon; one character is recorded per thumbnail,
            // V when the icon is visible.
            play.append(((ViewGroup) thumbs.getChildAt(i)).getChildAt(1).getVisibility() == View.VISIBLE ? "V" : "-");
        }
        assertEquals("--V", play.toString());

        // Tapping the third thumbnail, the video, should open the full screen gallery at that
        // position.
        thumbs.getChildAt(2).performClick();
        Intent full = shadowOf(detail).getNextStartedActivity();
        assertEquals(FullScreenGalleryActivity.class.getName(), full.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(FullScreenGalleryActivity.class, full).setup().get();
        // The pager is the first child of the content view.
        ViewPager2 pager = (ViewPager2) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(3, pager.getAdapter().getItemCount());
        // Current item 2 is the tapped thumbnail's index, so the pager opens on the video.
        assertEquals(2, pager.getCurrentItem());
    }
}

/*
 * Robolectric tests of GalleryActivity. Before each test, three one-colour PNGs (a red, b green, c
 * blue) and a Temp/temp.jpg are written to the app folder, and the three PNGs are registered as
 * media-store rows. Each test then opens the gallery with an "activity" extra and drives its grid,
 * context menu and back handling. The checks read adapter items, decoded pixels, started intents,
 * toasts and the fake store's row list. The distinct colours tie each cell to its file, so order
 * is proven by pixel as well as by path.
 */
package com.lorrotor.highquality;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** What the saved-pictures screen does, with pictures written into the app's folder. */
@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

    /**
     * Fake media store answering MediaStore.AUTHORITY. Its paths list is the row table that the
     * delete checks inspect.
     */
    private TestPictures.MediaStoreRows media;
    private File a, b, c;

    @Before
    public void savePictures() throws Exception {
        a = TestPictures.write(new File(TestPictures.folder(), "a.png"), Color.RED);
        b = TestPictures.write(new File(TestPictures.folder(), "b.png"), Color.GREEN);
        c = TestPictures.write(new File(TestPictures.folder(), "c.png"), Color.BLUE);
        // Written but never registered as a row. The reverse-order test expects it to be absent
        // from the grid.
        TestPictures.write(new File(TestPictures.folder(), "Temp/temp.jpg"), Color.BLACK);
        // Rows are added in a, b, c order; the delete test relies on that order when it expects a,
        // c to remain.
        media = TestPictures.MediaStoreRows.install();
        for (File file : new File[] {a, b, c}) {
            media.paths.add(file.getPath());
        }
    }

    private static GalleryActivity open(String from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class).putExtra("activity", from);
        // setup() runs create, start, resume and visible, so the grid is laid out and getChildAt
        // works. Idling then runs posted work, such as the banner's no-fill answer.
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return gallery;
    }

    private static String[] shown(GalleryActivity gallery) {
        // Reads paths from the adapter rather than the views, so the order check covers every
        // item, not only the cells laid out.
        ListAdapter adapter = ((GridView) gallery.findViewById(R.id.gallery_grid_view)).getAdapter();
        String[] paths = new String[adapter.getCount()];
        for (int i = 0; i < paths.length; i++) {
            paths[i] = (String) adapter.getItem(i);
        }
        return paths;
    }

    /** Long-presses a cell and picks an item of its context menu. */
    private static void longPress(GalleryActivity gallery, int position, String item) {
        ((GridView) gallery.findViewById(R.id.gallery_grid_view)).getChildAt(position).performLongClick();
        // Takes the newest dialog, so this assumes the long press just opened the context menu.
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        for (int i = 0; i < menu.getListView().getCount(); i++) {
            if (menu.getListView().getAdapter().getItem(i).toString().equals(item)) {
                // Clicks every item whose label matches exactly, for example "Delete".
                shadowOf(menu).clickOnItem(i);
            }
        }
        // Lets work posted by the menu click finish before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void listsThePicturesInReverseNameOrder() {
        GalleryActivity gallery = open("main");
        assertArrayEquals(new String[] {"file://" + c.getPath(), "file://" + b.getPath(), "file://" + a.getPath()}, shown(gallery));
        ImageView first = (ImageView) ((GridView) gallery.findViewById(R.id.gallery_grid_view)).getChildAt(0);
        // A blue top-left pixel proves cell 0 really decoded c.png, not just listed its path.
        assertEquals(Color.BLUE, ((BitmapDrawable) first.getDrawable()).getBitmap().getPixel(0, 0));
    }

    @Test
    public void withNoFolderSaysThereAreNoPictures() {
        // With the folder renamed away, the gallery must show the toast and still open.
        assertTrue(TestPictures.folder().renameTo(new File(TestPictures.folder().getParent(), "elsewhere")));
        open("main");
        assertEquals("You don't have any pictures.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappedPictureOpensInFinishedActivity() {
        GalleryActivity gallery = open("main");
        GridView grid = gallery.findViewById(R.id.gallery_grid_view);
        // Position 0 is c.png, so both the saved path and the blue pixel below point at c.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals("file://" + c.getPath(), ((Global) gallery.getApplication()).getGalleryPicturePath());
        Intent next = shadowOf(gallery).getNextStartedActivity();
        assertEquals(FinishedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("gallery", next.getStringExtra("activity"));

        // Built from the very intent the gallery sent, so the picture can reach this screen only
        // through Global.
        FinishedActivity finished = Robolectric.buildActivity(FinishedActivity.class, next).setup().get();
        ImageView picture = finished.findViewById(R.id.finished_picture);
        assertEquals(Color.BLUE, ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(0, 0));

        // Round trip back: this button must tag its intent "finished", which
        // backKeyReturnsWhereTheGalleryWasOpened shows brings the gallery's back key here.
        finished.findViewById(R.id.finished_gallery_ibtn).performClick();
        next = shadowOf(finished).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("finished", next.getStringExtra("activity"));
    }

    @Test
    public void deleteRemovesThePictureAndBackThenGoesHome() {
        // Opened as if from "finished", yet after a delete the back key must go home. Without a
        // delete, the same origin returns to FinishedActivity.
        GalleryActivity gallery = open("finished");
        // Position 1 is b.png in the c, b, a order.
        longPress(gallery, 1, "Delete");
        assertFalse(b.exists());
        assertArrayEquals(new String[] {"file://" + c.getPath(), "file://" + a.getPath()}, shown(gallery));
        assertArrayEquals(new String[] {a.getPath(), c.getPath()}, media.paths.toArray());

        gallery.onBackPressed();
        Intent next = shadowOf(gallery).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Exactly these two flags: home starts in a fresh task that replaces the gallery's.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
    }

    @Test
    public void failedDeleteSaysSoAndKeepsTheRow() {
        GalleryActivity gallery = open("main");
        // Removing the file behind the activity's back makes its delete fail while the grid still
        // lists b.
        assertTrue(b.delete());
        longPress(gallery, 1, "Delete");
        assertEquals("Remove unsuccessful.", ShadowToast.getTextOfLatestToast());
        // All three rows remain, so the row is kept when the file delete fails.
        assertEquals(3, media.paths.size());
    }

    @Test
    public void sharePictureOffersAChooser() {
        GalleryActivity gallery = open("main");
        longPress(gallery, 0, "Share Picture");
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(Uri.parse("file://" + c.getPath()), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void backButtonOpensTheHomeScreenAsANewTask() {
        GalleryActivity gallery = open("main");
        gallery.findViewById(R.id.gallery_back_button).performClick();
        Intent next = shadowOf(gallery).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        // Besides starting home, the button closes the gallery.
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void backKeyReturnsWhereTheGalleryWasOpened() {
        GalleryActivity fromMain = open("main");
        fromMain.onBackPressed();
        // From "main", the back key starts nothing and only finishes.
        assertNull(shadowOf(fromMain).getNextStartedActivity());
        assertTrue(fromMain.isFinishing());

        GalleryActivity fromFinished = open("finished");
        fromFinished.onBackPressed();
        Intent next = shadowOf(fromFinished).getNextStartedActivity();
        assertEquals(FinishedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("gallery", next.getStringExtra("activity"));
    }

    @Test
    public void bannerWithNoAdLeavesTheLayout() {
        GalleryActivity gallery = open("main");
        // The AdView here answers every load with ERROR_NO_FILL through a posted callback. The
        // idle in open() runs it, and the gallery must then have removed the banner view.
        assertNull(gallery.findViewById(R.id.activity_gallery_adview));
    }
}

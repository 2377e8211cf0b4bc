/*
 * Robolectric tests of MainActivity, reached the way the launcher reaches it: SplashActivity's
 * outgoing intent builds the home screen over a fake media store installed first. Tests press each
 * home button and feed results back with receiveResult. They check the started intents, the path
 * stored in Global, and the pixel that SelectFrameActivity then decodes. The exit flow is checked
 * through the back key, the dialog buttons and the mediation listener's callbacks.
 */
package com.lorrotor.highquality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

/** What the home screen does, in a MainActivity that SplashActivity opened. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private TestPictures.MediaStoreRows media;
    private MainActivity main;
    private Global global;

    @Before
    public void openHomeScreen() {
        // Installed before the activity starts, so its media-store calls reach this fake from the
        // beginning.
        media = TestPictures.MediaStoreRows.install();
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // Uses the intent SplashActivity really started, so extras and flags match a launch.
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        global = (Global) main.getApplicationContext();
    }

    /** Starts the activity that the home screen opened and returns the picture it shows. */
    private int shownPixel() {
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SelectFrameActivity.class.getName(), next.getComponent().getClassName());
        // The home screen must finish itself on the way to the frame screen.
        assertTrue(main.isFinishing());
        // SelectFrameActivity decodes Global's selected path at screen size, so its top-left pixel
        // is the colour that was written.
        SelectFrameActivity frame = Robolectric.buildActivity(SelectFrameActivity.class, next).setup().get();
        ImageView picture = frame.findViewById(R.id.select_frame_picture);
        return ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void cameraPhotoOpensTheFrameScreen() throws Exception {
        main.findViewById(R.id.main_camera_ibtn).performClick();
        Intent capture = shadowOf(main).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        File temp = new File(TestPictures.folder(), "Temp/temp.jpg");
        // Pressing the button alone registers the temp file's absolute path as the first row and
        // creates Temp, before any photo exists.
        assertEquals(temp.getAbsolutePath(), media.paths.get(0));
        assertTrue(temp.getParentFile().isDirectory());

        // The photo is written only now, as the camera would write it.
        TestPictures.write(temp, Color.RED);
        // RESULT_OK with null data, so the activity has to use its own temp path rather than
        // anything in the result.
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals("file://" + temp.getAbsolutePath(), global.getSelectedPicturePath());
        assertEquals(Color.RED, shownPixel());
    }

    @Test
    public void cancelledCameraDeletesTheTempPhoto() throws Exception {
        main.findViewById(R.id.main_camera_ibtn).performClick();
        Intent capture = shadowOf(main).getNextStartedActivity();
        File temp = TestPictures.write(new File(TestPictures.folder(), "Temp/temp.jpg"), Color.RED);
        shadowOf(main).receiveResult(capture, Activity.RESULT_CANCELED, null);
        // Cancelling must delete both the file and its row and leave the home screen open.
        assertFalse(temp.exists());
        assertTrue(media.paths.isEmpty());
        assertFalse(main.isFinishing());
    }

    @Test
    public void chosenPictureOpensTheFrameScreen() throws Exception {
        main.findViewById(R.id.main_select_picture_ibtn).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());

        File picture = TestPictures.write(new File(main.getCacheDir(), "my picture.png"), Color.GREEN);
        // The fake answers every query with all rows, whatever the Uri, so this single row serves
        // the request for row 1.
        media.paths.add(picture.getAbsolutePath());
        Uri row = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(row));
        assertEquals("file://" + picture.getAbsolutePath(), global.getSelectedPicturePath());
        assertEquals(Color.GREEN, shownPixel());
    }

    @Test
    public void pickedItemWithNoPathStaysOnTheHomeScreen() {
        main.findViewById(R.id.main_select_picture_ibtn).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        Uri row = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");
        // No provider answers (a null cursor); no row; a row with no path.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://nobody/1")));
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(row));
        media.paths.add(null);
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(row));
        // Null here means none of the three results started anything.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
    }

    @Test
    public void galleryButtonOpensSavedPictures() {
        main.findViewById(R.id.main_gallery_ibtn).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), next.getComponent().getClassName());
        // "main" is the tag that makes the gallery's back key only finish.
        assertEquals("main", next.getStringExtra("activity"));
    }

    @Test
    public void moreAppsOpensTheLink() {
        main.findViewById(R.id.main_moreapps_ibtn).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        // Compared against the string resource, so the check follows whatever link it holds.
        assertEquals(Uri.parse(main.getString(R.string.more_apps_link)), next.getData());
    }

    /**
     * Checks that the latest dialog is showing the exit question, then returns it so a button can
     * be pressed.
     */
    private AlertDialog exitDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Are you sure you want to exit?", shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    @Test
    public void backKeyAsksAndYesClosesTheApp() {
        main.onBackPressed();
        exitDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A dialog button click posts the listener call and dismiss to the handler; idling runs
        // them before the checks.
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // Exit goes through SplashActivity with LOGOUT true, and that splash must finish without
        // opening anything.
        assertTrue(next.getBooleanExtra("LOGOUT", false));
        assertTrue(main.isFinishing());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backKeyAndNoStaysOnTheHomeScreen() {
        main.onBackPressed();
        AlertDialog dialog = exitDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // "No" only dismisses the dialog.
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
    }

    @Test
    public void closedOrFailedSupersonicInterstitialAsksToExit() {
        // Calls the activity's mediation listener field directly, as the SDK would when an
        // interstitial closes.
        main.m_supersonic_main_intersitial_listener.onInterstitialClose();
        // Dismissed so the next exitDialog call must find a newly shown dialog, not this one still
        // open.
        exitDialog().dismiss();
        // The Supersonic class here reports this failure on every showInterstitial, so this path
        // must also ask to exit.
        main.m_supersonic_main_intersitial_listener.onInterstitialShowFailed(null);
        exitDialog();
    }

    @Test
    public void interstitialIsInitialisedOncePerProcess() {
        // The flag is kept on Global, the application, so it outlives the first MainActivity.
        assertTrue(global.isSonic_initialized());
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A second activity in the same process, built with no intent, must see the SDK as already
        // initialised.
        assertTrue(next.m_is_supersonic_main_is_initialized);
    }
}

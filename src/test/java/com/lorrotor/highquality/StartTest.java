/*
 * Robolectric checks of app start. The splash must hand off to MainActivity and finish, or finish
 * with nothing started when given the LOGOUT extra. The application must be Global and must start
 * a service addressed to its own package.
 */
package com.lorrotor.highquality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as its launcher does: SplashActivity, then the home screen. Run it to start the app. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensTheHomeScreenWithItsFourButtons() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Each of the four home buttons must be visible, not merely present.
        for (int id : new int[] {R.id.main_camera_ibtn, R.id.main_select_picture_ibtn, R.id.main_gallery_ibtn, R.id.main_moreapps_ibtn}) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }
    }

    @Test
    public void splashStartedWithLogoutOpensNothingAndFinishes() {
        Intent logout = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtra("LOGOUT", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, logout).setup().get();
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void globalIsTheApplicationAndStartsTheEditorService() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof Global);
        // AviaryIntent here addresses its intent to the app's own package by package name, so only
        // that target is checked.
        assertEquals(app.getPackageName(), shadowOf(app).getNextStartedService().getPackage());
    }
}

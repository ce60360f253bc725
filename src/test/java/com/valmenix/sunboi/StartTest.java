/*
 * Resolves every launcher activity in the app's package and expects exactly two. Each is built
 * with the launch intent, then checked for its title, its main card, a visible ad banner, the up
 * arrow and a storage permission request. Its window is then drawn into a PNG under
 * target/screens, named after the activity class.
 */
package com.valmenix.sunboi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** Job 0, and the README's start command: opens each launcher entry and saves a PNG of it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensEachScreen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> entries = app.getPackageManager().queryIntentActivities(launch, 0);
        // Any entry that is not DoubleImage_Meme is checked below as the Fake Twitter Post screen.
        assertEquals(2, entries.size());
        File screens = new File("target/screens");
        screens.mkdirs();
        for (ResolveInfo entry : entries) {
            String name = entry.activityInfo.name;
            // Copying launch keeps the MAIN action and LAUNCHER category while naming one class.
            Intent intent = new Intent(launch).setClassName(app, name);
            AppCompatActivity activity = (AppCompatActivity) Robolectric.buildActivity(
                    Class.forName(name).asSubclass(Activity.class), intent).setup().get();

            boolean meme = activity instanceof DoubleImage_Meme;
            assertEquals(meme ? "Double Image Meme" : "Fake Twitter Post", activity.getTitle());
            assertNotNull(activity.findViewById(meme ? R.id.doubleImageCard : R.id.cardview_twitterHolder));
            // isShown is true only when the banner and all its parents are visible.
            assertTrue(activity.findViewById(R.id.adView).isShown());
            assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
            // Unlike the other tests, no permission is granted here; this reads the first
            // permission of the last request the activity made.
            assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

            View root = activity.getWindow().getDecorView();
            // The bitmap takes the decor view's size, and draw() renders the whole window into it.
            Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(shot));
            // An earlier PNG of the same name is overwritten.
            try (FileOutputStream out = new FileOutputStream(new File(screens, activity.getClass().getSimpleName() + ".png"))) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}

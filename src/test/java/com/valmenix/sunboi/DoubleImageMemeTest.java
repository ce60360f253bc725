/*
 * Robolectric tests of DoubleImage_Meme that drive the screen through its views, dialogs and
 * activity results. They then check the pictures shown, the caption text, the saved files, the
 * toasts and the ad count kept in shared preferences. open() runs before each test; choose() opens
 * the Options list for an image and returns the activity it launched, which the test answers with
 * receiveResult. Save and share wait on the interstitial ad, whose close is posted to the main
 * looper, so a test idles the looper wherever it expects the ad to have closed.
 */
package com.valmenix.sunboi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DoubleImageMemeTest {

    /**
     * Kept so a test can call recreate(); the meme field must then be set to the new instance it
     * returns.
     */
    private ActivityController<DoubleImage_Meme> screen;
    private DoubleImage_Meme meme;

    @Before
    public void open() {
        // Granted before the activity is built, so every test here starts with storage permission
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen = Robolectric.buildActivity(DoubleImage_Meme.class).setup();
        meme = screen.get();
    }

    /** Taps an image, picks an item of the "Options:" list and returns the screen it started. */
    private ShadowActivity.IntentForResult choose(int image, int item) {
        meme.findViewById(image).performClick();
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the list is the gallery and item 1 the logo grid; with a null view the index
        // is passed as both position and id.
        options.getListView().performItemClick(null, item, item);
        // Runs whatever the click posted to the main thread before the launched activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(meme).getNextStartedActivityForResult();
    }

    private ImageView image(int id) {
        return meme.findViewById(id);
    }

    /**
     * Gives -1 when no count has been stored, so an unset count is not mistaken for 0.
     */
    private int storedCount() {
        return meme.getSharedPreferences(DoubleImage_Meme.GAME_AD_SHOWN, Context.MODE_PRIVATE).getInt("AdShownCount", -1);
    }

    @Test
    public void galleryPickShowsInTheTappedImageOnly() throws Exception {
        ShadowActivity.IntentForResult pick = choose(R.id.imageView_TopImage, 0);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        // The result carries the content Uri of a solid red picture that Gallery wrote to the
        // MediaStore.
        shadowOf(meme).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Gallery.addPicture("red.png", Color.RED)));
        assertEquals(Color.RED, Gallery.shownColor(image(R.id.imageView_TopImage)));
        // 0 means the other image shows no bitmap, so the pick went only to the tapped one.
        assertEquals(0, Gallery.shownColor(image(R.id.imageView_BottomImage)));

        pick = choose(R.id.imageView_BottomImage, 0);
        shadowOf(meme).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Gallery.addPicture("blue.png", Color.BLUE)));
        assertEquals(Color.BLUE, Gallery.shownColor(image(R.id.imageView_BottomImage)));
        assertEquals(Color.RED, Gallery.shownColor(image(R.id.imageView_TopImage)));

        // A cancelled pick changes nothing.
        pick = choose(R.id.imageView_TopImage, 0);
        shadowOf(meme).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertEquals(Color.RED, Gallery.shownColor(image(R.id.imageView_TopImage)));

        // A pick from a provider that gives no file path changes nothing.
        pick = choose(R.id.imageView_TopImage, 0);
        shadowOf(meme).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://other.photos/1")));
        assertEquals(Color.RED, Gallery.shownColor(image(R.id.imageView_TopImage)));

        // A pick still reaches the tapped image when the screen is recreated while the picker is open.
        pick = choose(R.id.imageView_BottomImage, 0);
        // recreate() gives a new activity while the pick is still pending, so this passes only if
        // the screen keeps which image was tapped across recreation.
        meme = screen.recreate().get();
        shadowOf(meme).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Gallery.addPicture("green.png", Color.GREEN)));
        assertEquals(Color.GREEN, Gallery.shownColor(image(R.id.imageView_BottomImage)));
    }

    @Test
    public void repositoryPickShowsTheTappedLogo() {
        ShadowActivity.IntentForResult pick = choose(R.id.imageView_BottomImage, 1);
        // Item 1 launches image_grid for a result instead of the system picker.
        assertEquals(image_grid.class.getName(), pick.intent.getComponent().getClassName());

        // Robolectric does not run started activities by itself, so the grid is built from the
        // same intent and driven directly.
        image_grid grid = Robolectric.buildActivity(image_grid.class, pick.intent).setup().get();
        GridView cells = grid.findViewById(R.id.gridView);
        assertEquals(10, cells.getCount());
        // Taps position 4 with row id 0; image_grid returns the position, so the result's id is 4.
        cells.performItemClick(cells.getChildAt(4), 4, 0);
        assertTrue(grid.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(grid).getResultCode());
        assertEquals(4, shadowOf(grid).getResultIntent().getIntExtra("id", -1));

        // The grid's own result Intent is handed back to the meme screen, as the system would do
        // on return.
        shadowOf(meme).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(grid).getResultIntent());
        Bitmap logo = BitmapFactory.decodeResource(meme.getResources(), R.drawable.india_tv);
        // Logo 4 is expected to be R.drawable.india_tv, so the pixel at (1, 1) of that resource
        // must match what the bottom image shows.
        assertEquals(logo.getPixel(1, 1), Gallery.shownColor(image(R.id.imageView_BottomImage)));
        assertEquals(0, Gallery.shownColor(image(R.id.imageView_TopImage)));
    }

    @Test
    public void captionsShowUpperCasedOverThePictures() {
        EditText top = meme.findViewById(R.id.editText_TopText1);
        top.setText("When the code builds");
        ((EditText) meme.findViewById(R.id.editText_BottomText1)).setText("on the first try");
        assertEquals("WHEN THE CODE BUILDS", ((TextView) meme.findViewById(R.id.textView_topText_1)).getText().toString());
        assertEquals("ON THE FIRST TRY", ((TextView) meme.findViewById(R.id.textView_BottomText_1)).getText().toString());
        // The edit field keeps the text as typed; only the caption view is upper-cased.
        assertEquals("When the code builds", top.getText().toString());
    }

    @Test
    public void captionSettingsSetSizeAndColourOfTheirCaption() {
        TextView top = meme.findViewById(R.id.textView_topText_1);
        TextView bottom = meme.findViewById(R.id.textView_BottomText_1);
        int bottomColor = bottom.getCurrentTextColor();

        meme.findViewById(R.id.imageButton_TTS).performClick();
        AlertDialog popup = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Top Text Size", ((TextView) popup.findViewById(R.id.textView_Title)).getText().toString());
        SeekBar size = popup.findViewById(R.id.seekBar_TextSize);
        // Progress reads as text size minus 18, so a starting size of 24 shows as 6.
        assertEquals(24 - 18, size.getProgress());
        size.setProgress(20);
        // Progress 20 gives 20 + 18 = 38; getTextSize is in pixels, so dividing by scaledDensity
        // gives sp.
        assertEquals(38f, top.getTextSize() / meme.getResources().getDisplayMetrics().scaledDensity, 0.01f);
        popup.findViewById(R.id.button_red).performClick();
        assertEquals(meme.getResources().getColor(R.color.red), top.getCurrentTextColor());
        // The colour buttons of the top popup leave the bottom caption's colour as it was.
        assertEquals(bottomColor, bottom.getCurrentTextColor());
        popup.findViewById(R.id.button_done).performClick();
        assertFalse(popup.isShowing());

        meme.findViewById(R.id.imageButton_BTS).performClick();
        popup = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Bottom Text Size", ((TextView) popup.findViewById(R.id.textView_Title)).getText().toString());
        size = popup.findViewById(R.id.seekBar_TextSize);
        assertEquals(24 - 18, size.getProgress());
        size.setProgress(2);
        popup.findViewById(R.id.button_yellow).performClick();
        assertEquals(meme.getResources().getColor(R.color.yellow), bottom.getCurrentTextColor());
        assertEquals(20f, bottom.getTextSize() / meme.getResources().getDisplayMetrics().scaledDensity, 0.01f);
        // Changing the bottom caption (progress 2, so 2 + 18 = 20 sp) left the top caption's
        // earlier red in place.
        assertEquals(meme.getResources().getColor(R.color.red), top.getCurrentTextColor());
    }

    @Test
    public void saveAfterTheAdWritesTheCardAsJpeg() throws Exception {
        ((EditText) meme.findViewById(R.id.editText_TopText1)).setText("top");
        meme.findViewById(R.id.button_stg).performClick();
        // An even count shows the ad first; the meme is saved when it closes.
        assertEquals(0, Gallery.saved().length);
        // Idling runs the ad's posted close, and only then is the card written.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, Gallery.saved().length);
        assertTrue(Gallery.saved()[0].getName().matches("meme\\d+\\.jpeg"));
        assertEquals("Saved in Gallery", ShadowToast.getTextOfLatestToast());
        // After one save that showed an ad, the stored count is 1.
        assertEquals(1, storedCount());

        // The JPEG's width and height must equal those of the laid-out card.
        Gallery.assertJpegOf(meme.findViewById(R.id.doubleImageCard), Gallery.saved()[0]);

        // The shown ad made the count odd, so the next save runs at once.
        meme.findViewById(R.id.button_stg).performClick();
        // Two toasts without idling: this save did not wait for an ad.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(2, storedCount());
    }

    @Test
    public void oddCountOrNoNetworkSavesAtOnce() {
        // commit() writes at once, so the click below reads the odd count 3, saves without an ad
        // and stores 4.
        meme.getSharedPreferences(DoubleImage_Meme.GAME_AD_SHOWN, Context.MODE_PRIVATE).edit().putInt("AdShownCount", 3).commit();
        meme.findViewById(R.id.button_stg).performClick();
        assertEquals(1, Gallery.saved().length);
        assertEquals(4, storedCount());

        ConnectivityManager network = (ConnectivityManager) meme.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the save runs at once even though 4 is even, and the count still
        // rises to 5.
        shadowOf(network).setActiveNetworkInfo(null);
        meme.findViewById(R.id.button_stg).performClick();
        assertEquals(5, storedCount());
    }

    @Test
    public void failedWriteSaysErrorSaving() throws Exception {
        // A plain file at the MEME path, where the app makes its folder, makes the save fail.
        new File(Environment.getExternalStorageDirectory(), "MEME").createNewFile();
        meme.findViewById(R.id.button_stg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Error Saving", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheLastSavedMeme() {
        // Before any save there is nothing to share.
        meme.findViewById(R.id.button_sh).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(meme).getNextStartedActivity());
        assertEquals("Save the meme first", ShadowToast.getTextOfLatestToast());

        meme.findViewById(R.id.button_stg).performClick();
        meme.findViewById(R.id.button_sh).performClick();
        // Clicked before idling: the save is still waiting on its ad, and share starts nothing
        // until the looper runs.
        assertNull(shadowOf(meme).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();

        Gallery.assertSharesFile(shadowOf(meme).getNextStartedActivity(), Gallery.saved()[0]);
        // One save and one share, both clicked while the ad was pending, leave the count at 3.
        assertEquals(3, storedCount());
    }

    @Test
    public void upArrowOrRefusedStorageClosesTheScreen() {
        // The up arrow is reported as handled and closes the screen.
        assertTrue(meme.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(meme.isFinishing());

        DoubleImage_Meme refused = Robolectric.buildActivity(DoubleImage_Meme.class).setup().get();
        // A fresh screen is used because meme is already finishing. Request code 1 with storage
        // denied must toast and finish.
        refused.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("No Permission Granted", ShadowToast.getTextOfLatestToast());
        assertTrue(refused.isFinishing());
    }
}

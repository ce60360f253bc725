/*
 * Robolectric tests of TwitterPost. Tapping one of its texts opens an input popup whose Done
 * button writes the input back, cut to a length set per field. The avatars take gallery picks, and
 * save and share follow the same ad-count rule tested for the meme screen. open() grants storage
 * permission and builds the activity before each test. tap() and input() reach a field's popup and
 * its EditText, and Gallery supplies pictures and lists saved files.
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
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class TwitterPostTest {

    /**
     * Kept for recreate(); post is then set to the new instance it returns.
     */
    private ActivityController<TwitterPost> screen;
    private TwitterPost post;

    @Before
    public void open() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen = Robolectric.buildActivity(TwitterPost.class).setup();
        post = screen.get();
    }

    private String text(int id) {
        return ((TextView) post.findViewById(id)).getText().toString();
    }

    /** Taps a text of the post and returns the input popup it opens. */
    private AlertDialog tap(int id) {
        post.findViewById(id).performClick();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static EditText input(AlertDialog popup) {
        return popup.findViewById(R.id.editText_twitter_input);
    }


    @Test
    public void doneWritesTheInputBackAndMirrorsTheUserId() {
        AlertDialog popup = tap(R.id.textView_Main);
        // The popup opens with the field's current text, here the starting display name.
        assertEquals("Alex Morgan", input(popup).getText().toString());
        input(popup).setText("Sam Rivera");
        popup.findViewById(R.id.button_done).performClick();
        assertFalse(popup.isShowing());
        assertEquals("Sam Rivera", text(R.id.textView_Main));

        popup = tap(R.id.textView_MainID);
        input(popup).setText("@samrivera");
        popup.findViewById(R.id.button_done).performClick();
        assertEquals("@samrivera", text(R.id.textView_MainID));
        // Setting the user id also rewrites textView_MainID1, a second view showing the same id.
        assertEquals("@samrivera", text(R.id.textView_MainID1));

        // Clear empties the input; Done on an empty input leaves the field as it was.
        popup = tap(R.id.textView_MainPost);
        String before = text(R.id.textView_MainPost);
        popup.findViewById(R.id.button_textClear).performClick();
        assertEquals("", input(popup).getText().toString());
        popup.findViewById(R.id.button_done).performClick();
        assertFalse(popup.isShowing());
        assertEquals(before, text(R.id.textView_MainPost));
    }

    @Test
    public void eachFieldOpensWithItsTextAndCapsItsLength() {
        // Each row pairs a field with the most characters Done keeps for it; the two date fields
        // allow 20 and 26.
        int[][] caps = {
                {R.id.textView_MainPost, 140}, {R.id.textView_Main, 15}, {R.id.textView_MainID, 15},
                {R.id.textView_RetweetCount, 5}, {R.id.textView_LikeCount, 5}, {R.id.textView_postDateTime, 20},
                {R.id.textView_ChildReply, 140}, {R.id.textView_Child1, 15}, {R.id.textView_dateTimeReply, 26},
                {R.id.textView_ChildLoveCount, 3}, {R.id.textView_ChildRetweetCount, 3}, {R.id.textView_ChildCommentCount, 3}};
        // A run of 200 '9' characters, longer than every cap in the table.
        String longText = new String(new char[200]).replace('\0', '9');
        for (int[] field : caps) {
            AlertDialog popup = tap(field[0]);
            // Each popup must open filled with its own field's text, not with a previous field's.
            assertEquals(text(field[0]), input(popup).getText().toString());
            input(popup).setText(longText);
            popup.findViewById(R.id.button_done).performClick();
            // Only the first cap characters survive, so the retweet count, capped at 5, ends as
            // 99999.
            assertEquals(longText.substring(0, field[1]), text(field[0]));
        }
    }

    @Test
    public void datesStartFromToday() {
        // dd/M/yyyy pads the day to two digits but not the month.
        String today = new SimpleDateFormat("dd/M/yyyy").format(new Date());
        // The post date is today's date, a comma, then a 12-hour time with AM or PM.
        assertTrue(text(R.id.textView_postDateTime).matches(today + ", \\d\\d:\\d\\d [AP]M"));
        // The reply line is a fixed handle joined to today's date by a hyphen.
        assertEquals("@jordan-" + today, text(R.id.textView_dateTimeReply));
    }

    @Test
    public void eachAvatarShowsItsOwnGalleryPick() throws Exception {
        post.findViewById(R.id.imageView_main).performClick();
        Intent pick = shadowOf(post).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Fills the main avatar with solid red from Gallery.
        shadowOf(post).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Gallery.addPicture("me.png", Color.RED)));

        post.findViewById(R.id.imageView_child).performClick();
        pick = shadowOf(post).getNextStartedActivityForResult().intent;
        shadowOf(post).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Gallery.addPicture("friend.png", Color.BLUE)));

        post.findViewById(R.id.imageView_main).performClick();
        pick = shadowOf(post).getNextStartedActivityForResult().intent;
        // A cancelled pick for the main avatar must leave its red in place.
        shadowOf(post).receiveResult(pick, Activity.RESULT_CANCELED, null);

        // A pick from a provider that gives no file path changes nothing.
        post.findViewById(R.id.imageView_main).performClick();
        pick = shadowOf(post).getNextStartedActivityForResult().intent;
        shadowOf(post).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://other.photos/1")));

        // Checked after both the cancel and the pick with no file path: the main avatar kept its
        // red, and the child's blue did not cross over.
        assertEquals(Color.RED, Gallery.shownColor((ImageView) post.findViewById(R.id.imageView_main)));
        assertEquals(Color.BLUE, Gallery.shownColor((ImageView) post.findViewById(R.id.imageView_child)));

        // A pick still reaches its avatar when the screen is recreated while the picker is open.
        post.findViewById(R.id.imageView_child).performClick();
        pick = shadowOf(post).getNextStartedActivityForResult().intent;
        // The child's pick is still pending when the activity is recreated, so its result reaches
        // a new instance that must still know which avatar asked.
        post = screen.recreate().get();
        shadowOf(post).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Gallery.addPicture("green.png", Color.GREEN)));
        assertEquals(Color.GREEN, Gallery.shownColor((ImageView) post.findViewById(R.id.imageView_child)));
    }

    @Test
    public void saveWritesTheTweetCardAfterTheAdOrAtOnceOffline() {
        post.findViewById(R.id.button_saveTwitter).performClick();
        // Nothing is written until the ad's posted close runs.
        assertEquals(0, Gallery.saved().length);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, Gallery.saved().length);
        assertEquals("Saved in Gallery", ShadowToast.getTextOfLatestToast());

        // The saved JPEG has the tweet card's laid-out size.
        Gallery.assertJpegOf(post.findViewById(R.id.cardview_twitterHolder), Gallery.saved()[0]);

        // The shown ad made the count odd, so the next save runs at once.
        post.findViewById(R.id.button_saveTwitter).performClick();
        // Two toasts without idling: the second save did not wait for an ad.
        assertEquals(2, ShadowToast.shownToastCount());

        // With no active network the third save also runs at once.
        shadowOf((ConnectivityManager) post.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        post.findViewById(R.id.button_saveTwitter).performClick();
        assertEquals(3, ShadowToast.shownToastCount());
        // One save with an ad, one save at once and one offline save bring the count to 3.
        assertEquals(3, post.getSharedPreferences(TwitterPost.GAME_AD_SHOWN, Context.MODE_PRIVATE).getInt("AdShownCount", -1));
    }

    @Test
    public void shareSendsTheLastSavedPost() {
        // Before any save there is nothing to share.
        post.findViewById(R.id.button_shareTwitter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(post).getNextStartedActivity());
        assertEquals("Save the meme first", ShadowToast.getTextOfLatestToast());

        post.findViewById(R.id.button_saveTwitter).performClick();
        post.findViewById(R.id.button_shareTwitter).performClick();
        // Share starts nothing while the save's ad is still pending; after idling, the chooser
        // appears.
        assertNull(shadowOf(post).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();

        Gallery.assertSharesFile(shadowOf(post).getNextStartedActivity(), Gallery.saved()[0]);
    }

    @Test
    public void upArrowOrRefusedStorageClosesTheScreen() {
        // The up arrow is handled and finishes the screen.
        assertTrue(post.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(post.isFinishing());

        TwitterPost refused = Robolectric.buildActivity(TwitterPost.class).setup().get();
        // A fresh screen is used because post is already finishing; request code 1 with storage
        // denied must toast and finish.
        refused.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("No Permission Granted", ShadowToast.getTextOfLatestToast());
        assertTrue(refused.isFinishing());
    }
}

/*
 * Builds a meme screen with two pictures. The user picks a top and a bottom image from the phone
 * gallery or an in-app grid, types captions that appear in upper case, and sets each caption's
 * size and color in a popup at the bottom. Save captures the meme card as a JPEG in a MEME folder
 * on external storage, and Share sends the last saved file. Both buttons use a click counter kept
 * in shared preferences, so a loaded interstitial shows on every other click while online, and the
 * pending action runs after it closes.
 */
package com.valmenix.sunboi;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;

/**
 * All screen state lives in fields shared by the click listeners, the ad listener and the result
 * callbacks.
 */
public class DoubleImage_Meme extends AppCompatActivity{

    ImageView TopImg, BottomImg;
    /**
     * Caption sizes in sp. Both start at 24, and the text popup maps each one to seek bar progress
     * as size minus 18.
     */
    Integer topTextSize, bottomTextSize;

    private static final int My_Permission_Request = 1;

    /**
     * Request codes for the two pickers, which onActivityResult uses to tell the gallery result
     * (2) from the in-app grid result (3).
     */
    private static final int Result_Load_Image = 2;
    private static final int Result_Load_App_Image = 3;

    /**
     * Which image the next pick fills: 1 for the top, 2 for the bottom. onActivityResult treats
     * any value other than 1 as the bottom, and onSaveInstanceState keeps it across recreation.
     */
    Integer currentImageClick;

    EditText topTxt, bottomTxt;
    TextView topT, bottomT;

    Button saveMeme, shareMeme;

    /**
     * File name of the latest save, made of "meme", the save time in milliseconds and ".jpeg".
     * Share uses it to find the file, and it stays empty until the first save.
     */
    String currentImage = "";

    ImageButton topTextStg, bottomTextStg;

    AdView adView;

    AdRequest adRequest;

    /**
     * In-memory copy of the click counter stored under the key AdShownCount. An even stored value
     * means the next Save or Share click shows the interstitial.
     */
    Integer AdShownCount;
    SharedPreferences mySharedPreferences;
    /**
     * Name of the preferences file that holds the counter.
     */
    public static final String GAME_AD_SHOWN = "Ad_count";

    private InterstitialAd mInterstitialAd;

    /**
     * Set to "Save" or "Share" just before the interstitial is shown, so onAdClosed knows which
     * action to finish.
     */
    String Action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A pick that is open while the screen is recreated still goes to the tapped image.
        if (savedInstanceState != null)
            currentImageClick = (Integer) savedInstanceState.getSerializable("currentImageClick");
        setContentView(R.layout.activity_double_image__meme);
        setTitle(getResources().getString(R.string.title_DI));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        adView = findViewById(R.id.adView);

        adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);

        // The interstitial is loaded here and again in onAdClosed after each showing, so isLoaded
        // tells the buttons whether one is ready.
        mInterstitialAd = new InterstitialAd(this);
        // set the ad unit ID
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

        // Final so the ad listener further down can reuse the same request when it reloads the ad.
        final AdRequest adRequest2 = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest2);

        //Checking Permission:
        if (ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                // Both branches send the same request. The answer arrives in
                // onRequestPermissionsResult, which closes the screen if the request is refused.
                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        My_Permission_Request);

            } else {

                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        My_Permission_Request);
            }
        }

        TopImg = findViewById(R.id.imageView_TopImage);
        BottomImg = findViewById(R.id.imageView_BottomImage);
        saveMeme = findViewById(R.id.button_stg);
        shareMeme = findViewById(R.id.button_sh);
        topT = findViewById(R.id.textView_topText_1);
        bottomT = findViewById(R.id.textView_BottomText_1);
        topTextStg = findViewById(R.id.imageButton_TTS);
        bottomTextStg = findViewById(R.id.imageButton_BTS);
        topTxt = findViewById(R.id.editText_TopText1);
        bottomTxt = findViewById(R.id.editText_BottomText1);
        // The starting size of 24 opens the popup's seek bar at progress 6.
        topTextSize = 24;
        bottomTextSize = 24;
        topT.setTextAppearance(getApplicationContext(), R.style.AudioFileInfoOverlayText);
        bottomT.setTextAppearance(getApplicationContext(), R.style.AudioFileInfoOverlayText);

        // Records which image was tapped, then offers the gallery or the in-app grid. The choice
        // is routed by matching the word Gallery in the item text, so renaming the items changes
        // where a tap goes.
        TopImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentImageClick = 1;
                final CharSequence[] items = {"Phone Gallery", "From App Repository"};
                AlertDialog.Builder builder = new AlertDialog.Builder(DoubleImage_Meme.this);
                builder.setTitle("Options:");
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (items[which].toString().contains("Gallery")){
                            // The gallery returns a content Uri, which onActivityResult resolves
                            // to a file path.
                            Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(intent, Result_Load_Image);
                        }else {
                            // The grid screen answers with an index in the "id" extra.
                            Intent intent = new Intent(DoubleImage_Meme.this, image_grid.class);
                            startActivityForResult(intent, Result_Load_App_Image);
                        }
                    }
                });
                builder.create().show();
            }
        });

        // Works the same way as the top image listener, with currentImageClick set to 2.
        BottomImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentImageClick = 2;
                final CharSequence[] items = {"Phone Gallery", "From App Repository"};
                AlertDialog.Builder builder = new AlertDialog.Builder(DoubleImage_Meme.this);
                builder.setTitle("Options:");
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (items[which].toString().contains("Gallery")){
                            Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(intent, Result_Load_Image);
                        }else {
                            Intent intent = new Intent(DoubleImage_Meme.this, image_grid.class);
                            startActivityForResult(intent, Result_Load_App_Image);
                        }
                    }
                });
                builder.create().show();
            }
        });

        // Each edit is copied into the caption TextView in upper case, so the caption always
        // matches the whole current text of the box.
        topTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                topT.setText(charSequence.toString().toUpperCase());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        bottomTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                bottomT.setText(charSequence.toString().toUpperCase());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Save either shows the interstitial first and finishes in onAdClosed, or stores the
        // capture at once. In both cases the stored counter moves up by one.
        saveMeme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mInterstitialAd.isLoaded() && isOnline()) {

                    // GetAdCount rereads the stored count. Example: a stored 0 shows the ad, and 1
                    // is saved when it closes. The next click reads 1, saves the meme at once and
                    // stores 2. The third click shows the ad again.
                    if ((GetAdCount() % 2) == 0) {
                        mInterstitialAd.show();
                        // This increment is saved in onAdClosed, so one shown ad moves the stored
                        // count by one and the next click skips the ad.
                        AdShownCount++;
                        Action = "Save";
                    }else {
                        AdShownCount++;
                        SaveAdCount();
                        // Captures the doubleImageCard view. The millisecond timestamp gives each
                        // save its own file name.
                        Bitmap Image = getScreeShot(findViewById(R.id.doubleImageCard));
                        currentImage = "meme"+ System.currentTimeMillis() + ".jpeg";
                        Store(Image, currentImage);
                    }
                } else {
                    // With no ready ad or no network, this call still loads the stored count, so
                    // the increment below keeps the even and odd alternation going.
                    GetAdCount();
                    AdShownCount++;
                    SaveAdCount();
                    Bitmap Image = getScreeShot(findViewById(R.id.doubleImageCard));
                    currentImage = "meme"+ System.currentTimeMillis() + ".jpeg";
                    Store(Image, currentImage);
                }
            }
        });

        // Share counts clicks the same way Save does, but it sends the latest saved file instead
        // of making a new one.
        shareMeme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mInterstitialAd.isLoaded() && isOnline()) {

                    if ((GetAdCount() % 2) == 0) {
                        mInterstitialAd.show();
                        AdShownCount++;
                        Action = "Share";
                    }else {
                        AdShownCount++;
                        SaveAdCount();
                        // Shares the file from the latest save in this activity; before any save,
                        // currentImage is still empty and shareImage asks for a save instead.
                        shareImage(currentImage);
                    }
                } else {
                    GetAdCount();
                    AdShownCount++;
                    SaveAdCount();
                    shareImage(currentImage);
                }
            }
        });

        // Both settings buttons open the same popup; the label passed in decides which caption it
        // edits.
        topTextStg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Initiate_Text_Setting_PopUp("Top");
            }
        });

        bottomTextStg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Initiate_Text_Setting_PopUp("Bottom");
            }
        });

        // Runs after the user dismisses an interstitial. It stores the count raised by the button,
        // finishes the pending Save or Share, and starts loading the next ad.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                SaveAdCount();
                // Any Action that does not contain "Save" is handled as Share.
                if (Action.contains("Save")) {
                    Bitmap Image = getScreeShot(findViewById(R.id.doubleImageCard));
                    currentImage = "meme"+ System.currentTimeMillis() + ".jpeg";
                    Store(Image, currentImage);
                }else {
                    shareImage(currentImage);
                }
                mInterstitialAd.loadAd(adRequest2);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // app icon in action bar clicked; close this screen.
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case My_Permission_Request: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {

                    // Without storage access the screen cannot work.
                    Toast.makeText(this,"No Permission Granted", Toast.LENGTH_SHORT).show();
                    finish();

                }
                return;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Gallery result: the Uri is resolved to a file path through the DATA column, and the file
        // is decoded at full size. If decoding fails, BitmapFactory returns null and the image
        // view is cleared.
        if (requestCode == Result_Load_Image && resultCode == RESULT_OK
                && null != data) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            // Get the cursor
            Cursor cursor = getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            // A provider with no cursor, no row or no DATA column gives no path, and the image
            // then stays as it was.
            if (cursor == null) {
                return;
            }
            // Move to first row
            boolean found = cursor.moveToFirst();

            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            // The row and the column must both be present. getColumnIndex returns -1 when the
            // column is missing.
            String imgDecodableString = found && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
            cursor.close();
            if (imgDecodableString == null) {
                return;
            }
            if (currentImageClick == 1) {
                TopImg.setImageBitmap(BitmapFactory.decodeFile(imgDecodableString));
            }else {
                BottomImg.setImageBitmap(BitmapFactory.decodeFile(imgDecodableString));
            }
        }

        // Grid result: the "id" extra indexes the adapter's mThumbIds array. A missing extra falls
        // back to index 1.
        if (requestCode == Result_Load_App_Image && resultCode == RESULT_OK
                && null != data) {
            int position = data.getIntExtra("id", 1);
            news_icon_adapter adapter = new news_icon_adapter(this);
            if (currentImageClick == 1) {
                TopImg.setImageResource(adapter.mThumbIds[position]);
            } else {
                BottomImg.setImageResource(adapter.mThumbIds[position]);
            }
        }

    }

    private void shareImage(String imgName) {
        // Before any save in this screen there is no file to share.
        if (imgName.isEmpty()) {
            Toast.makeText(this, "Save the meme first", Toast.LENGTH_SHORT).show();
            return;
        }
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/MEME";
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        Uri imageUri = Uri.fromFile(new File(path, imgName));

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        try {
            // The chooser lists every app that accepts the send intent. If none exists, the catch
            // shows a toast instead of crashing.
            startActivity(Intent.createChooser(shareIntent, "Share via"));
        } catch (android.content.ActivityNotFoundException extr) {
            Toast.makeText(DoubleImage_Meme.this, "No sharing app found", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the tapped-image marker, so a pick that finishes after recreation still fills the
        // right image.
        outState.putSerializable("currentImageClick", currentImageClick);
    }

    /**
     * Turns the drawing cache on only for the capture and builds a Bitmap from it. The result
     * holds the view exactly as it is drawn at that moment.
     */
    public static Bitmap getScreeShot(View screenRoot) {
        screenRoot.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(screenRoot.getDrawingCache());
        screenRoot.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * Writes the bitmap as a JPEG into a MEME folder at the external storage root and reports the
     * outcome with a toast.
     */
    public void Store(Bitmap bitmap, String fileName) {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/MEME";

        File dir = new File(path);
        // If the folder still cannot be created, opening the file fails and the Error Saving toast
        // appears.
        if (!dir.exists())
            dir.mkdir();

        File file = new File(path, fileName);

        try {
            FileOutputStream fOut = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting. The stream is flushed and closed before the
            // success toast.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();

            Toast.makeText(this, "Saved in Gallery", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(this, "Error Saving", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the size and color popup for the caption named by action ("Top" or anything else for
     * the bottom). Every control changes the caption at once.
     */
    private void Initiate_Text_Setting_PopUp(final String action) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(DoubleImage_Meme.this);
        View promptsView = getLayoutInflater().inflate(R.layout.popup_text_setting, null);

        final SeekBar textSize = promptsView.findViewById(R.id.seekBar_TextSize);
        final Button done_btn = promptsView.findViewById(R.id.button_done);
        final TextView Title = promptsView.findViewById(R.id.textView_Title);

        final Button RED = promptsView.findViewById(R.id.button_red);
        final Button GREEN = promptsView.findViewById(R.id.button_green);
        final Button BLUE = promptsView.findViewById(R.id.button_blue);
        final Button YELLOW = promptsView.findViewById(R.id.button_yellow);
        final Button BLACK = promptsView.findViewById(R.id.button_black);
        final Button WHITE = promptsView.findViewById(R.id.button_white);

        dialog.setView(promptsView);
        Title.setText(action +" Text Size");
        dialog.setCancelable(true);
        final AlertDialog alertDialog = dialog.create();
        // The dialog window exists once create() has run. It is placed at the bottom with a clear
        // background, so the meme stays visible above it.
        alertDialog.getWindow().setGravity(Gravity.BOTTOM);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();

        done_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Done closes the popup; back also closes it because it is cancelable.
                alertDialog.cancel();
            }
        });

        // The seek bar starts at a text size of 18
        if (action.contains("Top"))
            textSize.setProgress(topTextSize - 18);
        else
            textSize.setProgress(bottomTextSize - 18);

        // Each change updates the stored size and the caption together: progress 10 gives size 28.
        // The stored size is read again the next time the popup opens, so the bar starts where it
        // was left.
        textSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progresValue, boolean b) {
                if (action.contains("Top")) {
                    topTextSize = 18 + progresValue;
                    topT.setTextSize(topTextSize);
                }else{
                    bottomTextSize = 18 + progresValue;
                    bottomT.setTextSize(bottomTextSize);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The color buttons take app color resources and recolor only the caption chosen by
        // action. The color is not kept in a field.
        RED.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (action.contains("Top")) {
                    topT.setTextColor(getResources().getColor(R.color.red));
                }else{
                    bottomT.setTextColor(getResources().getColor(R.color.red));
                }
            }
        });

        GREEN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (action.contains("Top")) {
                    topT.setTextColor(getResources().getColor(R.color.green));
                }else{
                    bottomT.setTextColor(getResources().getColor(R.color.green));
                }
            }
        });

        BLUE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (action.contains("Top")) {
                    topT.setTextColor(getResources().getColor(R.color.blue));
                }else{
                    bottomT.setTextColor(getResources().getColor(R.color.blue));
                }

            }
        });

        YELLOW.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (action.contains("Top")) {
                    topT.setTextColor(getResources().getColor(R.color.yellow));
                }else{
                    bottomT.setTextColor(getResources().getColor(R.color.yellow));
                }
            }
        });

        BLACK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (action.contains("Top")) {
                    topT.setTextColor(getResources().getColor(R.color.black));
                }else{
                    bottomT.setTextColor(getResources().getColor(R.color.black));
                }
            }
        });

        WHITE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (action.contains("Top")) {
                    topT.setTextColor(getResources().getColor(R.color.white));
                }else{
                    bottomT.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });
    }

    @Override
    public void onPause() {
        // Passes lifecycle events to the banner so it pauses, resumes and is released along with
        // the screen.
        if(adView != null){
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if(adView != null){
            adView.resume();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if(adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Reads the stored counter into AdShownCount, with 0 when none is stored, writes it back and
     * returns it. Callers rely on this to refresh the field before they increment it.
     */
    public Integer GetAdCount(){
        mySharedPreferences = getSharedPreferences(GAME_AD_SHOWN, MODE_PRIVATE);
        if(mySharedPreferences == null){
            AdShownCount = 1;
        }
        else{
            AdShownCount  = mySharedPreferences.getInt("AdShownCount", 0);
        }
        // Writing the value straight back means the first call creates the entry with 0.
        SaveAdCount();
        return AdShownCount;
    }

    public void SaveAdCount(){
        // write the AdShownCountUpdate to disk
        SharedPreferences MyMemory = getSharedPreferences(GAME_AD_SHOWN, MODE_PRIVATE);
        // Stores whatever AdShownCount holds at the moment, so callers raise the field before
        // calling this.
        SharedPreferences.Editor MyEditor = MyMemory.edit();
        MyEditor.putInt("AdShownCount", AdShownCount);
        MyEditor.apply();
        MyEditor.commit();
    }

    /**
     * True when the active network is connected or connecting. With no active network,
     * getActiveNetworkInfo gives null and the result is false.
     */
    private boolean isOnline() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

}

/*
 * Builds an editable mock social-media post with one reply, lets the user change twelve of its
 * texts and both avatars, and saves the card as a JPEG or shares the last saved file. Tapping a
 * text view stores its number in tab and opens a bottom dialog, and that dialog's Done button
 * writes to whichever view tab names. Avatar taps set tab to 13 or 14 and start a gallery pick,
 * which onActivityResult applies. Save and share use one persisted press counter: on even counts
 * the interstitial shows first, and Action tells onAdClosed which of the two to finish. Saving
 * writes into a MEME folder on external storage and records the file name in currentImage for
 * share.
 */
package com.valmenix.sunboi;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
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
import android.text.InputFilter;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TwitterPost extends AppCompatActivity

{
    CircleImageView main,child;
    TextView main_post,main_user_name,main_user_ID, no_retweets,no_likes,dateTime_post,child_comment,
            child_user_name,dateTime_reply,like_count,retweet_count,comment_count,Main_ID_Reply;
    Button saveTwitter,shareTwitter;
    /**
     * Set to Save or Share just before the interstitial shows, so onAdClosed can finish the press
     * that triggered it; onAdClosed checks only for Save and shares in every other case.
     */
    String Action;
    private static final int My_Permission_Request=1;
    /**
     * Target of the open dialog or gallery pick: 1 to 12 are the text views in the order their
     * listeners assign them, and 13 and 14 are the main and child avatars. It stays null until the
     * first tap or a restore.
     */
    Integer tab;
    private static final int Result_Load_Image=3;
    /**
     * In-memory copy of the persisted press counter; GetAdCount reloads it from preferences and
     * SaveAdCount writes it back.
     */
    Integer AdShownCount;
    AdView adView;
    AdRequest adRequest;
    private InterstitialAd mInterstitialAd;
    SharedPreferences mySharedPreferences;
    /**
     * Name of the preferences file; the counter itself is stored under the key AdShownCount.
     */
    public static final String GAME_AD_SHOWN="Ad_count";

    /**
     * File name of the last image saved by this activity instance. Share sends the name here. It
     * is empty until a save has happened, and share then asks for a save instead.
     */
    String currentImage="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A pick that is open while the screen is recreated still goes to its avatar.
        if(savedInstanceState!=null)
        {
            // Stored with putSerializable in onSaveInstanceState, so it comes back as a
            // Serializable and must be cast.
            tab=(Integer) savedInstanceState.getSerializable("tab");
        }
        setContentView(R.layout.activity_twitter_post);
        //Adding back button
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }


        // Ads

        adView=findViewById(R.id.adView);
        adRequest=new com.google.android.gms.ads.AdRequest.Builder().build();
        adView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        // This local request shadows the adRequest field, so the later reload in onAdClosed uses
        // the field, which is the banner's request.
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

        Action="";


        setTitle("Fake Twitter Post");

        // Both branches make the same request; if it is refused, onRequestPermissionsResult closes
        // the screen.
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)!=PackageManager.PERMISSION_GRANTED)
        {
            if(ActivityCompat.shouldShowRequestPermissionRationale(this,android.Manifest.permission.WRITE_EXTERNAL_STORAGE))
            {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},My_Permission_Request);

            }
            else
            {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},My_Permission_Request);
            }
        }

        //linking
        main=findViewById(R.id.imageView_main);
        child=findViewById(R.id.imageView_child);
        main_post=findViewById(R.id.textView_MainPost);
        main_user_name=findViewById(R.id.textView_Main);
        main_user_ID=findViewById(R.id.textView_MainID);
        no_retweets=findViewById(R.id.textView_RetweetCount);
        no_likes=findViewById(R.id.textView_LikeCount);
        dateTime_post=findViewById(R.id.textView_postDateTime);
        child_comment=findViewById(R.id.textView_ChildReply);
        child_user_name=findViewById(R.id.textView_Child1);
        dateTime_reply=findViewById(R.id.textView_dateTimeReply);
        like_count=findViewById(R.id.textView_ChildLoveCount);
        retweet_count=findViewById(R.id.textView_ChildRetweetCount);
        comment_count=findViewById(R.id.textView_ChildCommentCount);
        Main_ID_Reply=findViewById(R.id.textView_MainID1);
        saveTwitter=findViewById(R.id.button_saveTwitter);
        shareTwitter=findViewById(R.id.button_shareTwitter);


        //DateTimeHandling
        Date dt_current = Calendar.getInstance().getTime();
        SimpleDateFormat ft =new SimpleDateFormat("dd/M/yyyy");
        // This pattern is at most 20 characters: 2+1+2+1+4 for the date, 2 for the comma and
        // space, then 2+1+2 for the time and 1+2 for the space and marker. That is why the post
        // time dialog allows 20.
        SimpleDateFormat ftt =new SimpleDateFormat("dd/M/yyyy, hh:mm a");
        String tDate=ft.format(dt_current);
        String tTime=ftt.format(dt_current);

        //setting default text
        Main_ID_Reply.setText(main_user_ID.getText().toString().trim());
        dateTime_post.setText(tTime);
        dateTime_reply.setText("@jordan-"+tDate);


        //main dp click
        main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the picker opens, so onActivityResult knows which avatar the image is
                // for.
                tab=13;
                Intent galleryIntent=new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(galleryIntent,Result_Load_Image);
            }
        });


        //child dp click
        child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                tab=14;
                Intent galleryIntent=new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(galleryIntent,Result_Load_Image);

            }
        });



        //main post
        main_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tab is set after the dialog opens but before Done can be pressed, so Done reads
                // this number and writes to the view it belongs to.
                Initiate_Text_Setting_PopUp(main_post.getText().toString(),1);
                tab=1;
            }
        });

        //main user name
        main_user_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Initiate_Text_Setting_PopUp(main_user_name.getText().toString(),2);
                tab=2;
            }
        });

        //main user ID
        main_user_ID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Initiate_Text_Setting_PopUp(main_user_ID.getText().toString(),3);
                tab=3;
            }
        });

        //main retweets
        no_retweets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Initiate_Text_Setting_PopUp(no_retweets.getText().toString(),4);
                tab=4;
            }
        });


        //main no of likes
        no_likes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Initiate_Text_Setting_PopUp(no_likes.getText().toString(),5);
                tab=5;
            }
        });


        //main date time
        dateTime_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Initiate_Text_Setting_PopUp(dateTime_post.getText().toString(),6);
                tab=6;
            }
        });


        //child post
        child_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Initiate_Text_Setting_PopUp(child_comment.getText().toString(),7);
                tab=7;
            }
        });


        //child user name
        child_user_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Initiate_Text_Setting_PopUp(child_user_name.getText().toString(),8);
                tab=8;
            }
        });


        //child reply datetime
        dateTime_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Initiate_Text_Setting_PopUp(dateTime_reply.getText().toString(),9);
                tab=9;
            }
        });


        //child like count
        like_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Initiate_Text_Setting_PopUp(like_count.getText().toString(),10);
                tab=10;
            }
        });


        //child retweet count
        retweet_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Initiate_Text_Setting_PopUp(retweet_count.getText().toString(),11);
                tab=11;
            }
        });


        //child comment count
        comment_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Initiate_Text_Setting_PopUp(comment_count.getText().toString(),12);
                tab=12;
            }
        });



        //save
        saveTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The interstitial is considered only when one has finished loading and a network
                // is up; otherwise the press is handled directly.
                if(mInterstitialAd.isLoaded() && isOnline())
                {
                    // An even stored count shows the interstitial and defers the save to
                    // onAdClosed. For example, a stored 4 shows the ad, this increment makes 5 in
                    // memory, and onAdClosed saves it. An odd count saves straight away, so the
                    // ad shows on every other press.
                    if(GetAdCount()%2==0)
                    {
                        mInterstitialAd.show();
                        AdShownCount++;
                        Action="Save";
                    }
                    else
                    {
                        AdShownCount++;
                        SaveAdCount();
                        // Captures the card container as it looks now, so any dialog edits already
                        // applied are included.
                        Bitmap b=getScreeShot(findViewById(R.id.cardview_twitterHolder));
                        currentImage="meme"+ System.currentTimeMillis()+".jpeg";
                        Store(b,currentImage);
                    }
                }
                else
                {
                    // The counter still advances without an ad, so the alternation goes on once an
                    // ad becomes available; GetAdCount here only refreshes AdShownCount from
                    // storage.
                    GetAdCount();
                    AdShownCount++;
                    SaveAdCount();
                    Bitmap b=getScreeShot(findViewById(R.id.cardview_twitterHolder));
                    currentImage="meme"+ System.currentTimeMillis()+".jpeg";
                    Store(b,currentImage);
                }
            }
        });


        //share
        shareTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mInterstitialAd.isLoaded() && isOnline())
                {
                    // Same alternation as save, but nothing is captured; share sends the file from
                    // the last save, or asks for a save if there is none.
                    if(GetAdCount()%2==0)
                    {
                        mInterstitialAd.show();
                        AdShownCount++;
                        Action="Share";
                    }
                    else {
                        AdShownCount++;
                        SaveAdCount();
                        shareImage(currentImage);
                    }
                }
                else
                {
                    GetAdCount();
                    AdShownCount++;
                    SaveAdCount();
                    shareImage(currentImage);
                }
            }
        });

        // Runs after the user closes the ad shown by either button.
        mInterstitialAd.setAdListener(new AdListener()
        {
            @Override
            public void onAdClosed() {
                // Saves the increment made when the ad was shown.
                SaveAdCount();
                // A share press leaves Action as Share, which reaches the else branch; Action is
                // never cleared, so the next ad-driven press overwrites it.
                if(Action.contains("Save"))
                {
                    Bitmap b=getScreeShot(findViewById(R.id.cardview_twitterHolder));
                    currentImage="meme"+ System.currentTimeMillis()+".jpeg";
                    Store(b,currentImage);

                }
                else
                {
                    shareImage(currentImage);
                }
                // Reloads the ad so a later even count can show it again; without this, isLoaded
                // would stay false and every press would take the no-ad path.
                mInterstitialAd.loadAd(adRequest);
            }
        });
        }


    //Ads
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (adView != null) {
            adView.resume();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }


    /**
     * Shows a bottom-aligned dialog on a transparent background, prefilled with msg, with its
     * length limited by index. Done copies the input into the view chosen by tab, not by index;
     * every caller sets tab to the same number right after calling, so the two agree.
     */
    private void Initiate_Text_Setting_PopUp(String msg,int index)
    {

        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        View view=getLayoutInflater().inflate(R.layout.popup_twitter_input,null); //calling layout file for popup

        final EditText text=view.findViewById(R.id.editText_twitter_input);
        final Button DoneButton=view.findViewById(R.id.button_done);
        final Button ClearTextButton=view.findViewById(R.id.button_textClear);

        builder.setView(view);

        text.setText(msg);

        builder.setCancelable(true);

        final AlertDialog alertDialog=builder.create();
        alertDialog.getWindow().setGravity(Gravity.BOTTOM);

        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));



        //Setting max char length for the editText
        InputFilter maxCharLength;
        // Each limit matches its field. For example, index 10 allows 3 characters, so a child like
        // count can go up to 999, while index 4 allows 5 characters, up to 99999.
        switch (index)
        {
            case 10:  //child like count
            case 11:  //child retweet count
            case 12:  //child comment count
                maxCharLength=new InputFilter.LengthFilter(3);
                text.setFilters(new InputFilter[]{maxCharLength});
                break;

            case 5:   //main no of likes
            case 4:  //main no of retweets
                maxCharLength=new InputFilter.LengthFilter(5);
                text.setFilters(new InputFilter[]{maxCharLength});
                break;

            // 20 is the widest string the post-time pattern in onCreate can produce.
            case 6: //main date time
                maxCharLength=new InputFilter.LengthFilter(20);
                text.setFilters(new InputFilter[]{maxCharLength});
                break;

            case 1: //main post
            case 7: //child post
                maxCharLength=new InputFilter.LengthFilter(140);
                text.setFilters(new InputFilter[]{maxCharLength});
                break;

            case 2: //main user name
            case 8: //child user name
            case 3: //main user ID
                maxCharLength=new InputFilter.LengthFilter(15);
                text.setFilters(new InputFilter[]{maxCharLength});
                break;

            // The default reply line is the eight-character prefix plus a date of up to 10
            // characters, 18 in all, which leaves room within 26.
            case 9: //child reply datetime
                maxCharLength=new InputFilter.LengthFilter(26);
                text.setFilters(new InputFilter[]{maxCharLength});
                break;
        }

        alertDialog.show();

        DoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pressing Done on empty input closes the dialog and leaves the field as it was;
                // Clear only empties the box.
                if(!text.getText().toString().isEmpty())
                {
                    switch (tab)
                    {
                        case 1:
                            main_post.setText(text.getText().toString());
                            break;

                        case 2:
                            main_user_name.setText(text.getText().toString());
                            break;

                        // The reply line repeats the main ID, so both are updated together.
                        case 3:
                            main_user_ID.setText(text.getText().toString());
                            Main_ID_Reply.setText(text.getText().toString());
                            break;

                        case 4:
                            no_retweets.setText(text.getText().toString());
                            break;

                        case 5:
                            no_likes.setText(text.getText().toString());
                            break;

                        case 6:
                            dateTime_post.setText(text.getText().toString());
                            break;

                        case 7:
                            child_comment.setText(text.getText().toString());
                            break;

                        case 8:
                            child_user_name.setText(text.getText().toString());
                            break;

                        case 9:
                            dateTime_reply.setText(text.getText().toString());
                            break;

                        case 10:
                            like_count.setText(text.getText().toString());
                            break;

                        case 11:
                            retweet_count.setText(text.getText().toString());
                            break;

                        case 12:
                            comment_count.setText(text.getText().toString());
                            break;
                    }
                }

                // The dialog closes whether or not anything was applied.
                alertDialog.cancel();
            }
        });

        ClearTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                text.setText("");
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // A cancelled pick or missing data is ignored, and the avatar stays as it was.
        if(requestCode==Result_Load_Image && resultCode==RESULT_OK && data!=null)
        {
            Uri img_path=data.getData();

            String[] filePathColumn={MediaStore.Images.Media.DATA};
            // Asks the media provider for the picked image's file path, which BitmapFactory then
            // decodes directly.
            Cursor cursor=getContentResolver().query(img_path,filePathColumn,null,null,null);
            // A provider with no cursor, no row or no DATA column gives no path, and the avatar
            // then stays as it was.
            if(cursor==null)
            {
                return;
            }

            boolean found=cursor.moveToFirst();
            int columnIndex=cursor.getColumnIndex(filePathColumn[0]);
            // moveToFirst is false on an empty result and getColumnIndex returns -1 for an absent
            // column; either case leads to a null path.
            String path=found && columnIndex>=0 ? cursor.getString(columnIndex) : null;
            // The cursor is closed before decoding, so it is released on every path that gets past
            // the null check.
            cursor.close();
            if(path==null)
            {
                return;
            }
            // Any other tab value leaves both avatars unchanged.
            if(tab==13)
            {
                // The file is decoded at its full size, with no sampling.
                main.setImageBitmap(BitmapFactory.decodeFile(path));
            }
            else if(tab==14)
            {
                child.setImageBitmap(BitmapFactory.decodeFile(path));
            }
        }

    }


    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Keeps the pending target across recreation so that a pick result still reaches the right
        // avatar.
        outState.putSerializable("tab",tab);
    }

    /**
     * Turns on the view's drawing cache, copies its bitmap, then turns the cache off again, so the
     * view is left as it was found.
     */
    public static Bitmap getScreeShot(View v)
    {
        v.setDrawingCacheEnabled(true);
        Bitmap bitmap=Bitmap.createBitmap(v.getDrawingCache());
        v.setDrawingCacheEnabled(false);
        return bitmap;
    }

    public void Store(Bitmap bitmap,String filename)
    {
        // Files go in a MEME folder at the root of external storage, the same place shareImage
        // looks for them.
        String path=Environment.getExternalStorageDirectory().getAbsolutePath()+"/MEME";
        File dir=new File(path);
        if(!dir.exists())
        {
            // mkdir creates only this last folder; if it fails, the write below fails and the
            // error toast is shown.
            dir.mkdir();
        }
        File file=new File(path,filename);

        try{
            FileOutputStream fileOutputStream=new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG,100,fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            Toast.makeText(this,"Saved in Gallery",Toast.LENGTH_SHORT).show();
        }
        catch (Exception e)
        {
            Toast.makeText(this,"Error Saving",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shares a file that an earlier save wrote; file is the name only, and the folder is rebuilt
     * the same way Store builds it.
     */
    private void shareImage(String file)
    {
        // Before any save in this screen there is no file to share.
        if(file.isEmpty())
        {
            Toast.makeText(this,"Save the meme first",Toast.LENGTH_SHORT).show();
            return;
        }
        String path=Environment.getExternalStorageDirectory().getAbsolutePath()+"/MEME";
        StrictMode.VmPolicy.Builder builder=new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        Uri uri=Uri.fromFile(new File(path,file));

        Intent shareIntent=new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "");
        // The image travels as a file Uri in EXTRA_STREAM; the subject and text extras are sent
        // empty.
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

        try
        {
            // The chooser lets the user pick the target app; the catch shows a toast when no app
            // can take the intent.
            startActivity(Intent.createChooser(shareIntent, "Share via"));
        }
        catch (ActivityNotFoundException ex)
        {
            Toast.makeText(this,"No sharing app found",Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        switch (requestCode)
        {
            case My_Permission_Request: {
                // An empty result array, which comes from a cancelled request, counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else
                    {
                        Toast.makeText(this, "No Permission Granted", Toast.LENGTH_SHORT).show();
                        // Without write access nothing can be saved, so the screen closes.
                        finish();
                }
            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate closes this screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                break;

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Reloads the counter from preferences into AdShownCount, with 0 when nothing is stored yet,
     * writes it back and returns it. On the first press 0 is even, so the ad is shown if one is
     * loaded.
     */
    public Integer GetAdCount()
    {
        mySharedPreferences=getSharedPreferences(GAME_AD_SHOWN,Context.MODE_PRIVATE);

        if(mySharedPreferences==null)
        {
            AdShownCount=1;

        }
        else
        {
            AdShownCount=mySharedPreferences.getInt("AdShownCount",0);
        }

        // Writing back here leaves the stored value unchanged; the caller's increment is stored
        // later by SaveAdCount.
        SaveAdCount();
        return AdShownCount;
    }

    /**
     * Persists AdShownCount under the same key GetAdCount reads. Each save press stores its
     * increment here, either right away or in onAdClosed.
     */
    public void SaveAdCount() {
        SharedPreferences sd=getSharedPreferences(GAME_AD_SHOWN,Context.MODE_PRIVATE);
        SharedPreferences.Editor se=sd.edit();
        se.putInt("AdShownCount",AdShownCount);
        se.apply();
        se.commit();

    }

    /**
     * Treats an active network that is connected or still connecting as online; with no active
     * network the result is false.
     */
    private boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        else
        {
            return false;
        }
    }
}

/*
 * Shows news_icon_adapter's logos in a grid. A tap closes the screen with RESULT_OK and an Intent
 * whose "id" extra is the tapped cell's position, which the activity that started it for a result
 * reads back.
 */
package com.valmenix.sunboi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The app's repository of logos: a tap on a cell returns its position as the "id" extra.
 */
public class image_grid extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_grid);

        GridView gridView = findViewById(R.id.gridView);
        gridView.setAdapter(new news_icon_adapter(this));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // The adapter position counted from 0 is returned, not the row id, so tapping the
                // fifth cell gives 4.
                data.putExtra("id", position);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}

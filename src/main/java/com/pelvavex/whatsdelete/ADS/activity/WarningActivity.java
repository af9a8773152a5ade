/*
 * Shows the warning screen, starts a shake animation on its start icon and, when the swipe card is
 * tapped, opens StarterActivity.
 */
package com.pelvavex.whatsdelete.ADS.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvavex.whatsdelete.R;
import com.pelvavex.whatsdelete.StarterActivity;

public class WarningActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warning);
        ImageView startIcon =findViewById(R.id.sstart);
        Animation shake;

        // The animation starts once, at creation; its length and repeats come from the
        // shake_animation resource.
        shake = AnimationUtils.loadAnimation(this, R.anim.shake_animation);
        startIcon.startAnimation(shake);

        RelativeLayout swipeCard = findViewById(R.id.swipe_btn_card);
        swipeCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(WarningActivity.this, StarterActivity.class));
                // Finishing here takes the warning screen off the back stack, so Back from
                // StarterActivity does not come back to it.
                finish();
            }
        });
    }

}

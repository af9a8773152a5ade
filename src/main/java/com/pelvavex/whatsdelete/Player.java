/*
 * Plays the video whose file path arrives in the "path" intent extra, with standard media
 * controls; releasing the back key while the controls have focus shows a short toast and closes
 * the screen.
 */
package com.pelvavex.whatsdelete;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

public class Player extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);

        // Any failure while setting up playback is swallowed, leaving the player layout on screen
        // with nothing playing.
        try {
            VideoView surfaceVideo = findViewById(R.id.video);
            surfaceVideo.setVideoPath(getIntent().getStringExtra("path"));

            // The controller is built with this activity, so getContext() inside it returns the
            // activity and the cast before finish holds.
            MediaController mediaController = new MediaController(this) {
                @Override
                public boolean dispatchKeyEvent(KeyEvent event) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                            && event.getAction() == KeyEvent.ACTION_UP) {
                       Toast.makeText(getContext(),"back",Toast.LENGTH_SHORT).show();
                       ((Activity) getContext()).finish();
                    }

                    return super.dispatchKeyEvent(event);
                }
            };
            surfaceVideo.setMediaController(mediaController);
            surfaceVideo.start();
        } catch (Exception ignored) {
        }
    }
}

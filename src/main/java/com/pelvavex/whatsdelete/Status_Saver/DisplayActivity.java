/*
 * Shows one status item full screen. The intent carries either a StatusItem under "images" or a
 * VideoItem under "videos", which sets mediaType to 1 or 2 and picks the image view or the video
 * view. Images can be pinch-zoomed. Videos start at once, keep their position across onPause and
 * onResume, and close the screen when playback ends. onViewClicked handles back, save, share and
 * app-specific share according to mediaType, and several of these paths ask MyApplication for an
 * interstitial.
 */
package com.pelvavex.whatsdelete.Status_Saver;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import com.pelvavex.whatsdelete.MyApplication;
import com.pelvavex.whatsdelete.R;

import app.gallery.StatusItem;
import app.gallery.VideoItem;

import java.io.File;

public class DisplayActivity extends BaseActivity {

    public ImageView thumbnail;
    public VideoView videoView;

    public StatusItem imageItem;
    public VideoItem videoItem;

    /**
     * 1 for an image, 2 for a video, and 0 if neither extra was present; the click handlers treat
     * any value other than 1 as a video.
     */
    public int mediaType;

    /**
     * Playback position in milliseconds, saved in onPause and restored in onResume.
     */
    public int videoPosition;
    public ImageView backButton;
    public TextView titleView;
    public String flag;
    @Override
    public void onBackPressed() {
        // The dispatcher runs any registered back callbacks, or the default handling if there are
        // none, before an interstitial is requested.
        getOnBackPressedDispatcher().onBackPressed();
        MyApplication.showInterstitialIfReady();

    }

    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display);

        MyApplication.loadInterstitial(this);
        thumbnail = findViewById(R.id.aGallery_ivThumbnail);
        videoView = findViewById(R.id.aGallery_vvThumbnailVideo);
        backButton = findViewById(R.id.iv_back);
        titleView = findViewById(R.id.title);

        // Sticky immersive mode with the navigation bar hidden: a swipe shows the bars for a
        // moment, then they hide again.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        flag = getIntent().getStringExtra("flag");
        titleView.setText(flag);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // "images" wins if both extras are set; if neither is set, both views keep their layout
        // visibility and mediaType stays 0.
        if (getIntent().getSerializableExtra("images") != null) {
            mediaType = 1;
            thumbnail.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            imageItem = (StatusItem) getIntent().getSerializableExtra("images");
            BaseActivity.loadImage(this, thumbnail, imageItem.path);

        } else if (getIntent().getSerializableExtra("videos") != null) {
            mediaType = 2;
            thumbnail.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            videoItem = (VideoItem) getIntent().getSerializableExtra("videos");

            videoView.setVideoURI(Uri.parse(videoItem.path));
            videoView.requestFocus();
            videoView.start();
            // Finishing when playback completes closes the viewer, so each opening plays the video
            // once.
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer arg0) {
                    DisplayActivity.this.finish();
                }
            });

        }

        // The single listener instance keeps its scale across gestures, so each new pinch
        // continues from the last zoom level.
        final ScaleGestureDetector scaleGestureDetector = new ScaleGestureDetector(this,new PinchZoomListener());
        // The image's touches feed the detector, so a pinch zooms it.
        thumbnail.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning the detector's result tells the view whether the touch was consumed.
                return scaleGestureDetector.onTouchEvent(event);
            }
        });


    }

    @Override
    public void onPause() {
        super.onPause();

        if (videoView != null) {

            // The position is read before pausing so onResume can seek back to the same point.
            videoPosition = videoView.getCurrentPosition();

            videoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (videoView != null) {

            // On the first resume videoPosition is 0, so playback starts from the beginning.
            videoView.seekTo(videoPosition);

            videoView.start();
        }
    }

    /**
     * Multiplies the running scale by each step's factor, clamps it, and applies it to both axes
     * of the image.
     */
    public class PinchZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        public float currentScale = 1;

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            currentScale = currentScale * detector.getScaleFactor();
            // For example, scale 8 with factor 1.5 gives 12, which is clamped to 10; scale 0.2
            // with factor 0.25 gives 0.05, which is clamped to 0.1.
            currentScale = Math.max(0.1f, Math.min(currentScale, 10f));
            thumbnail.setScaleX(currentScale);
            thumbnail.setScaleY(currentScale);
            return true;
        }

    }

    /**
     * Dispatches on the clicked view's id; the save and share cases read imageItem when mediaType
     * is 1 and videoItem otherwise.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.aGallery_ivBack:

                // Opens StatusActivity directly instead of popping the back stack, then finishes
                // this screen.
                startActivity(new Intent(this, StatusActivity.class));
                MyApplication.showInterstitialIfReady();
                finish();

                break;

            case R.id.aGallery_ivSave:
                if (mediaType == 1) {
                    final String file = imageItem.path;
                    // Images go to the app-name folder's Images subfolder on external storage;
                    // videos go to its Videos subfolder.
                    String destination= Environment.getExternalStorageDirectory().getAbsolutePath()
                            + "/"+ getResources().getString(R.string.app_name)+"/Images/";
                    final File dir = new File(destination);
                    // The folder is created if missing; if mkdirs fails, nothing is saved, but the
                    // interstitial is still requested.
                    if (dir.isDirectory() || dir.exists())
                        saveFile(destination,file);
                    else if (dir.mkdirs()) {
                        saveFile(destination,file);
                    }
                    MyApplication.showInterstitialIfReady();

                } else {
                    final String file = videoItem.path;
                    String destination= Environment.getExternalStorageDirectory().getAbsolutePath()
                            + "/"+ getResources().getString(R.string.app_name)+"/Videos/";
                    final File dir = new File(destination);
                    if (dir.isDirectory() || dir.exists())
                        saveFile(destination,file);
                    else if (dir.mkdirs()) {
                        saveFile(destination,file);
                    }
                    MyApplication.showInterstitialIfReady();
                }

                break;
            case R.id.aGallery_ivSend:
                if (mediaType == 1) {

                    File image = new File(imageItem.path);

                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    share.setType("image/*");
                    share.putExtra(Intent.EXTRA_TEXT,
                            getResources().getString(R.string.whatsapp_share));
                    share.putExtra(Intent.EXTRA_STREAM,
                            FileProvider.getUriForFile(DisplayActivity.this, getPackageName() + ".provider", image));
                    startActivity(Intent.createChooser(share, "Share Video..."));

                } else {
                    File video = new File(videoItem.path);

                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    share.setType("video/*");
                    // Video sharing is limited to the hard-coded package, so the chooser offers
                    // only that app; image sharing is not limited.
                    share.setPackage("com.whatsapp");
                    share.putExtra(Intent.EXTRA_TEXT,
                            getResources().getString(R.string.whatsapp_share));
                    share.putExtra(Intent.EXTRA_STREAM,
                            FileProvider.getUriForFile(DisplayActivity.this, getPackageName() + ".provider", video));
                    MyApplication.showInterstitialIfReady();
                    startActivity(Intent.createChooser(share, "Share Video..."));


                }
                break;

            case R.id.aGallery_ivWhatsapp:

                Context context = getApplicationContext();
                boolean installed = false;
                try {
                    // getApplicationInfo throws NameNotFoundException when the package is not
                    // installed, and that is how this check decides.
                    context.getPackageManager().getApplicationInfo("com.whatsapp", 0);
                    installed = true;
                } catch (PackageManager.NameNotFoundException e) {
                    installed = false;
                }
                if (!installed) {
                    showMessage(getString(R.string.install_app_first));
                } else {
                    if (mediaType == 1) {
                        shareOnWhatsapp(imageItem.path);
                    } else {
                        shareOnWhatsapp(videoItem.path);
                    }
                }
                break;




        }
    }
}

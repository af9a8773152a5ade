/*
 * Lists saved statuses through a SavedStatusFragment built for HomeActivity.selectedPackage and
 * handles taps on them. Outside selection mode, onSelected previews a file in a dialog: a video
 * for paths ending in .mp4 and a zoomable image otherwise. Any onAction call other than "stop"
 * turns selection mode on, shows a share and delete bar and toggles the path in selectedFiles.
 * selectionMode, selectedFiles and bottomBar stay in step: clearSelection, a confirmed delete and
 * the back key each remove the bar, empty the list and end selection mode.
 */
package com.pelvavex.whatsdelete;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ortiz.touchview.TouchImageView;

import app.statussaver.ui.ActionClickListener;
import app.statussaver.ui.SavedStatusFragment;
import app.statussaver.ui.SettingsListener;
import app.statussaver.ui.ShareClickListener2;
import app.statussaver.ui.ShareWhatsAppListener;
import app.statussaver.ui.StringCallback;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows saved statuses in SavedStatusFragment. onSelected previews or toggles a file, and onAction enters
 * selection mode with a share and delete bar.
 */
public class StatusSaver extends AppCompatActivity implements StringCallback, SettingsListener
{
	public LinearLayout dialogLayout;
	public LinearLayout mainLayout;
	/**
	 * Holds the files picked in selection mode. File equality is by path, so contains and remove
	 * match a new File built from the same string.
	 */
	public ArrayList<File> selectedFiles;
	/**
	 * Built on first use, then added to or removed from mainLayout as selection mode starts and
	 * ends.
	 */
	public LinearLayout bottomBar;
	public boolean selectionMode=false;
	public SavedStatusFragment mediaFragment;
	@Override
	public void onSelected(String path) {
		Log.d("getlogdata", "doback "+path);
		if(!selectionMode) {
			// Only the case-sensitive .mp4 suffix selects the video player; every other path is
			// shown as an image.
			if(!path.endsWith(".mp4")) {
				Dialog previewDialog = new Dialog(this, R.style.TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse);
				dialogLayout = new LinearLayout(this);
				dialogLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
				dialogLayout.setClickable(true);
				dialogLayout.setFocusable(true);
				dialogLayout.setGravity(Gravity.CENTER);
				dialogLayout.setBackgroundColor(Color.BLACK);
				// TouchImageView lets the user pinch-zoom the preview.
				ImageView imageView = new TouchImageView(this);
				dialogLayout.addView(imageView);
				imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
				imageView.setImageURI(Uri.parse(path));
				previewDialog.setContentView(dialogLayout);
				previewDialog.show();
			}else {
				Dialog previewDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
				LinearLayout videoLayout = new LinearLayout(this);
				videoLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
				videoLayout.setClickable(true);
				videoLayout.setFocusable(true);
				videoLayout.setGravity(Gravity.CENTER);
				videoLayout.setBackgroundColor(Color.BLACK);
				VideoView videoView = new VideoView(this);

				videoLayout.addView(videoView);
				videoView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
				videoView.setVideoPath(path);
				MediaController mediaController = new MediaController(this);
				videoView.setMediaController(mediaController);
				// Playback starts before the dialog is shown; the MediaController gives play and
				// seek controls.
				videoView.start();
				previewDialog.setContentView(videoLayout);
				previewDialog.show();
			}
		}
		else {
			// Works as a toggle: a path tapped twice in selection mode is added and then removed,
			// so the list ends as it started.
			if(!selectedFiles.contains(new File(path))) {
				selectedFiles.add(new File(path));
			}else{
				selectedFiles.remove(new File(path));
			}
		}
	}



	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_status_saver);
		mainLayout=findViewById(R.id.main);
		selectedFiles=new ArrayList<>();

		// The fragment is built for whatever package HomeActivity.selectedPackage holds when this
		// activity is created.
		mediaFragment = new SavedStatusFragment().newInstance(HomeActivity.selectedPackage);

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction trans = fragmentManager.beginTransaction();
		trans.add(R.id.container, mediaFragment, null);
		trans.commit();
		// If there is no action bar this throws, the exception is ignored, and setTitle is skipped
		// as well.
		try
		{
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			setTitle("All status saver");
		}
		catch (Exception e)
		{}

	}

	@Override
	public void onAction(String path) {
		Log.d("getlogdata","bhejo  "+path);
		// The string "stop" is a command, not a path. It ends selection and resets the adapter's
		// sharing flag and selected count.
		if(path.equals("stop")){
			clearSelection();
			mediaFragment.adapter.sharing=false;
			mediaFragment.adapter.selectedCount=0;
		}
		else {
			// The selectionMode guard adds the bar to mainLayout only once per selection, because
			// adding a view that already has a parent would throw.
			if (!selectionMode) {
				if (bottomBar == null) {
					// The bar wraps a ViewStub that inflates bottom_share. Its three buttons are
					// wired to ShareWhatsAppListener, ShareClickListener2 and ActionClickListener.
					ViewStub stub = new ViewStub(this);
					bottomBar = new LinearLayout(this);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					bottomBar.setLayoutParams(params);
					stub.setLayoutParams(params);
					bottomBar.addView(stub);
					stub.setLayoutResource(R.layout.bottom_share);
					stub.inflate();
					bottomBar.findViewById(R.id.whats).setOnClickListener(new ShareWhatsAppListener(this));
					bottomBar.findViewById(R.id.share).setOnClickListener(new ShareClickListener2(this));
					bottomBar.findViewById(R.id.del).setOnClickListener(new ActionClickListener(this));
					mainLayout.addView(bottomBar);
				} else {
					mainLayout.addView(bottomBar);
				}
				selectionMode = true;
			}
			// The path passed in is toggled too, so the item that starts selection mode becomes
			// the first one selected.
			if (!selectedFiles.contains(new File(path))) {
				selectedFiles.add(new File(path));
			} else {
				selectedFiles.remove(new File(path));
			}
		}
	}
	@Override
	public boolean onSupportNavigateUp() {
		finish();
		return super.onSupportNavigateUp();
	}

	public void showDeleteConfirmation()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Warning");
		builder.setMessage("Do you really want to delete?");
		builder.setPositiveButton("Delete", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				// Files are deleted by path and entries whose file no longer exists are skipped.
				// adapter.deleteSelected runs after each deletion, and its exceptions are ignored.
				for (int c = 0; c < selectedFiles.size(); c++)
				{
					File file = new File(selectedFiles.get(c).getPath());
					if (file.exists())
					{
						file.delete();
						try
						{
							mediaFragment.adapter.deleteSelected();
						}
						catch (Exception e)
						{}
					}
				}
				// After the loop, selection mode ends the same way clearSelection ends it.
				mainLayout.removeView(bottomBar);
				selectedFiles.clear();
				selectionMode = false;
			}
			
		});
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
		{
			@Override 
			public void onClick(DialogInterface dialog, int which) 
			{
				dialog.cancel();
			}
		});
		builder.create().show();
	}

	
	public void clearSelection(){
		// bottomBar stays null until the first onAction builds it.
		if (bottomBar != null) 
		{
			mainLayout.removeView(bottomBar);
		}
		selectionMode = false;
		selectedFiles.clear();
	}

	@Override
	public void onBackPressed()
	{
		// In selection mode the back key only ends the selection and clears the adapter's marks;
		// the activity stays open.
		if (selectionMode)
		{
			clearSelection();

			try
			{
				mediaFragment.adapter.clearSelection();
				selectedFiles.clear();
			}
			catch (Exception e)
			{}
		}
		else
		{
			super.onBackPressed();
		}
	}
}

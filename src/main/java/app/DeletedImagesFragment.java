/*
 * Shows a three-column grid of the image files in the app's own folder on external storage, and
 * opens a tapped one through the host activity. onCreate registers a local receiver for the
 * R.string.files action and onDestroy unregisters it. onCreateView builds the grid, then either
 * loads at once or puts the permission prompt at the top of contentLayout. The receiver,
 * loadImages and createPermissionView share images, permissionLayout and the views, so they rely
 * on onCreateView having set contentLayout and recyclerView first.
 */
package app;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelvavex.whatsdelete.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.statussaver.ui.FileDateComparator;
import app.statussaver.ui.StringCallback;

/**
 * Grid of the images kept under {@code <external storage>/<app_name>/}, newest first; a tap hands
 * the path to the host's StringCallback (the home screen's preview). Without storage permission a
 * prompt is shown instead; the R.string.files broadcast drops it (and loads) or adds it.
 */
public class DeletedImagesFragment extends Fragment {
    /**
     * Taken once in onCreate and reused by every later step, including the adapter and the
     * unregister call in onDestroy.
     */
    public Context context;
    public LinearLayout contentLayout;
    public LinearLayout permissionLayout;
    public RecyclerView recyclerView;
    public TextView emptyView;
    /**
     * The adapter reads this list directly, so every refill must be followed by
     * notifyDataSetChanged, as loadImages does.
     */
    public List<File> images = new ArrayList<>();

    public BroadcastReceiver filesReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            // The message travels in an extra whose key is the same string as the action the
            // receiver was registered for.
            String msg = intent.getStringExtra(c.getString(R.string.files));
            // The remove message drops the prompt if one is attached and nulls the reference, so a
            // later add message can insert a fresh one; then it loads the images.
            if (c.getString(R.string.remove_permission_framgent).equals(msg)) {
                if (permissionLayout != null)
                    contentLayout.removeView(permissionLayout);
                permissionLayout = null;
                loadImages();
            } else if (c.getString(R.string.add_permission_fragment).equals(msg) && permissionLayout == null) {
                // Index 0 places the prompt above the grid inside contentLayout.
                contentLayout.addView(createPermissionView(), 0);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        // Registered here rather than in onCreateView, so it stays live for the whole fragment
        // lifetime and matches the unregister in onDestroy.
        LocalBroadcastManager.getInstance(context).registerReceiver(filesReceiver, new IntentFilter(getString(R.string.files)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_deleted_images, container, false);
        contentLayout = view.findViewById(R.id.deleted_container);
        emptyView = view.findViewById(R.id.deleted_empty);
        recyclerView = view.findViewById(R.id.deleted_grid);
        // The three columns match the width / 3 cell height set in ImagesAdapter, which makes the
        // cells square.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setAdapter(new ImagesAdapter());
        // Without the permission the grid stays empty until a remove broadcast triggers
        // loadImages.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
            loadImages();
        else
            contentLayout.addView(createPermissionView(), 0);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(context).unregisterReceiver(filesReceiver);
    }

    public void loadImages() {
        images.clear();
        // listFiles returns null when the folder is missing or cannot be read; images then stays
        // empty and the empty view is shown.
        File[] files = new File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name)).listFiles();
        if (files != null) {
            // Sorting happens before filtering, so the images that are kept stay in the
            // comparator's order.
            Arrays.sort(files, new FileDateComparator(null));
            for (File file : files) {
                // The name is lower-cased, so "PHOTO.JPG" matches. isFile skips folders even when
                // their names end in an image extension.
                String name = file.getName().toLowerCase();
                if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")))
                    images.add(file);
            }
        }
        // The empty view is visible only when no file passed the filter.
        recyclerView.getAdapter().notifyDataSetChanged();
        emptyView.setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public LinearLayout createPermissionView() {
        // Inflated with contentLayout only to get the right layout params and not attached; the
        // caller adds it. Storing it in permissionLayout is what lets the receiver know a prompt
        // exists.
        permissionLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.permissionlayout, contentLayout, false);
        permissionLayout.findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // HomeActivity answers request 111 with the R.string.files broadcast.
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 111);
            }
        });
        return permissionLayout;
    }

    public class ImagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(context);
            // The height is one third of the screen width; for example, 1080 px gives 360 px rows.
            int size = parent.getResources().getDisplayMetrics().widthPixels / 3;
            imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // 2 px of padding on each side leaves a 4 px gap between neighbouring cells.
            imageView.setPadding(2, 2, 2, 2);
            // ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(imageView) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final File file = images.get(position);
            // Each bind reloads into the recycled ImageView, so a reused cell shows the file for
            // its new position.
            Glide.with(context).load(file).centerCrop().into((ImageView) holder.itemView);
            // The listener captures the file of this bind and is replaced at every rebind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are forwarded only when the host implements StringCallback; otherwise
                    // nothing happens.
                    if (getActivity() instanceof StringCallback)
                        ((StringCallback) getActivity()).onSelected(file.getAbsolutePath());
                }
            });
        }

        @Override
        public int getItemCount() {
            return images.size();
        }
    }
}

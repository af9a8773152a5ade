/*
 * onCreateView connects the grid to an ImagesAdapter over this fragment's own images list and
 * starts a MediaLoader.LoadTask. The task's onPostExecute calls showImages on the main thread,
 * which refills that same list in place so the adapter sees the change. A retry from the error
 * view runs the same load again.
 */
package app.gallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvavex.whatsdelete.R;
import com.pelvavex.whatsdelete.Status_Saver.ErrorView;

import app.statussaver.ui.MediaLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab that lists image statuses from WhatsApp's .Statuses folder in a two-column grid, or the
 * error view with a retry button when there are none.
 */
public class ImagesFragment extends Fragment implements ErrorView.ErrorCallback {
    public ArrayList<StatusItem> images = new ArrayList<>();
    public RecyclerView imageList;
    public ErrorView errorView;
    public ImagesAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_images, container, false);
        imageList = rootView.findViewById(R.id.images_list);
        errorView = rootView.findViewById(R.id.images_errorView);
        // Registering as the callback routes the retry tap to onErrorViewClick.
        errorView.callback = this;

        adapter = new ImagesAdapter(getContext(), images);
        imageList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        imageList.addItemDecoration(new GridSpacingDecoration(getContext(), R.dimen.photos_list_spacing));
        imageList.setAdapter(adapter);
        loadImages();
        return rootView;
    }

    public void loadImages() {
        // An AsyncTask instance can run only once, so each load builds a new task.
        new MediaLoader.LoadTask(this).execute();
    }

    /**
     * Called by MediaLoader.LoadTask with the images, newest first.
     */
    public void showImages(List<StatusItem> loaded) {
        // The list is refilled in place rather than replaced, because the adapter holds this exact
        // object.
        images.clear();
        images.addAll(loaded);
        adapter.notifyDataSetChanged();
        // Exactly one of the error view and the grid is visible after each load.
        errorView.setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
        imageList.setVisibility(images.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onErrorViewClick() {
        loadImages();
    }
}

/*
 * Lists video files from the device's WhatsApp status folder as a two-column grid with
 * pull-to-refresh. onCreateView fills the shared videos list by calling loadVideos before it
 * creates VideosAdapter over that same list. On refresh the list is emptied, the adapter is
 * notified, and loadVideos runs again, appending into the list instance the adapter holds.
 * Thumbnails are built on the calling thread during the scan.
 */
package app.gallery;

import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelvavex.whatsdelete.R;

import java.io.File;
import java.util.ArrayList;

public class VideoTabFragment extends Fragment {
    /**
     * Owned by this fragment and shared with the adapter by reference. It must be cleared before
     * loadVideos runs again, because loadVideos only appends to it.
     */
    public ArrayList<StatusItem2> videos;
    public RecyclerView videoList;
    public SwipeRefreshLayout refreshLayout;
    public VideosAdapter adapter;

    public void loadVideos() {
        // Turns the refresh spinner off first. When external storage is not mounted, this is the
        // only change the method makes.
        refreshLayout.setRefreshing(false);
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath();
            String trueStatusPath = path + "/WhatsApp/Media/.Statuses/";

            File videoStatuses = new File(trueStatusPath);
            if (videoStatuses.isDirectory()) {
                File[] statusfiles = videoStatuses.listFiles();
                // listFiles returns null when the folder cannot be read. Both that case and an
                // empty folder simply stop refreshing.
                if (statusfiles != null && statusfiles.length != 0) {
                    for (int index = 0, length = statusfiles.length; index < length; index++) {

                        // Matching is by substring, so a name such as clip.mp4.tmp also counts as
                        // a video.
                        if (statusfiles[index].getName().contains(".mp4") || statusfiles[index].getName().contains(".flv") || statusfiles[index].getName().contains(".mkv")) {
                            StatusItem2 videoStatus = new StatusItem2();
                            videoStatus.title = statusfiles[index].getName();
                            videoStatus.path = statusfiles[index].getAbsolutePath();

                            // MICRO_KIND requests a small thumbnail. The call returns null when
                            // the file cannot be decoded.
                            videoStatus.thumbnail = ThumbnailUtils.createVideoThumbnail(statusfiles[index].getAbsolutePath(), MediaStore.Video.Thumbnails.MICRO_KIND);
                            videos.add(videoStatus);
                        }

                        if (videos.size() == 0) {
                            stopRefreshing();
                        }
                    }
                } else {
                    stopRefreshing();
                }
            } else {
                stopRefreshing();
            }
        }
    }

    public final void stopRefreshing() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.tab_video, container, false);
        videoList = rootView.findViewById(R.id.tVideo_rvVideosList);
        refreshLayout = rootView.findViewById(R.id.tVideo_srlVideoView);
        // Created before loadVideos so the scan has a list to append to.
        videos = new ArrayList<>();


        loadVideos();
        adapter = new VideosAdapter(getContext(), videos);
        // Uses two columns per row, and each cell is padded on every side by photos_list_spacing
        // resolved to pixels.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        videoList.addItemDecoration(new GridSpacingDecoration(getContext(), R.dimen.photos_list_spacing));
        videoList.setLayoutManager(gridLayoutManager);
        videoList.setNestedScrollingEnabled(true);
        ((SimpleItemAnimator) videoList.getItemAnimator()).setSupportsChangeAnimations(false);
        videoList.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        if (videos.size() == 0) {
            stopRefreshing();
        } else
            refreshLayout.setRefreshing(false);
        if (adapter != null)
            adapter.notifyDataSetChanged();
        refreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.CYAN);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Runs only once both the list view and the adapter exist. Clearing the recycled
                // view pool drops cached item views so old cells are not reused for the new scan.
                if (videoList != null && adapter != null) {
                    videoList.getRecycledViewPool().clear();
                    videos.clear();
                    adapter.notifyDataSetChanged();
                    loadVideos();
                }
            }
        });
        return rootView;
    }

}

/*
 * Shows stored texts in a RecyclerView. Once the activity exists, it starts a worker thread
 * running LoadItemsRunnable, which fills the public dbHelper, items and adapter fields and posts
 * the adapter back through handler.
 */
package app.fonts;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvavex.whatsdelete.R;

import java.util.ArrayList;

import app.adapters.CoolTextAdapter;
import app.database.DatabaseHelper;

public class DeletedListFragment extends Fragment {

    public Handler handler;
    public Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recycle_view, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // LoadItemsRunnable reads this field on its worker thread to build the database helper and
        // adapter.
        context = getContext();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        RecyclerView recyclerView = getView().findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Created on the main thread, so it uses the main looper; the loader posts
        // SetAdapterRunnable through it.
        handler = new Handler();

        new Thread(new LoadItemsRunnable(this, recyclerView)).start();
    }

    public DatabaseHelper dbHelper;
    public ArrayList<String> items;
    public CoolTextAdapter adapter;
}

/*
 * Attaches the adapter built by LoadItemsRunnable to its RecyclerView, on the main thread.
 */
package app.fonts;

public class SetAdapterRunnable implements Runnable {
    public final LoadItemsRunnable loadItems;

    public SetAdapterRunnable(LoadItemsRunnable loadItems) {
        this.loadItems = loadItems;
    }

    public void run() {
        loadItems.recyclerView.setAdapter(loadItems.fragment.adapter);
    }
}

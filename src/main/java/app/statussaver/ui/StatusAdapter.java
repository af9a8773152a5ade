/*
 * Shows status files as grid cells, each with a Glide thumbnail, a name and a size, and supports
 * picking several cells at once. A long click turns on sharing mode, and while it is on, taps and
 * long clicks toggle a cell's tick. The selection is held in three places that every handler
 * updates together: selectedFlags by adapter position, selectedItems, and selectedCount. File
 * paths go to the host context through two interfaces: taps call onSelected, and long clicks call
 * onAction with a path, or with "stop" when the last selection is cleared. A local "cleansaver"
 * broadcast either deletes the selected items or just clears the selection.
 */
package app.statussaver.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelvavex.whatsdelete.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{


    public Context context;
    public List<StatusItem> items;

    /**
     * 2 shortens file names, 1 builds numbered names, and any other value leaves the name and size
     * views as the layout set them.
     */
    public int layoutMode;
    public StringCallback mediaClickListener;
    public SettingsListener sharingCallback;
    public List<StatusItem> selectedItems;
    /**
     * Indexed by adapter position and supplied by the caller; it must have an entry for every
     * item, or get() throws and the bind or click stops silently in its catch.
     */
    public ArrayList<Boolean> selectedFlags;
    public boolean sharing;
    /**
     * Kept equal to selectedItems.size() by each toggle; when it drops to 0, sharing mode ends.
     */
    public int selectedCount = 0;
    /**
     * Set when a toggle clears the last selection, so the same event does not also open or send
     * the file; the handler resets it before returning.
     */
    public boolean suppressClick = false;


    public BroadcastReceiver cleanReceiver = new BroadcastReceiver()
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {

            // A missing extra defaults to 0, so only an explicit del of 1 deletes; any other value
            // only clears the selection.
            int del = intent.getIntExtra("del", 0);
            if (del == 1)
            {
                deleteSelected();

            }
            else
            {
                clearSelection();

            }

        }

    };

    /**
     * Keeps the list's size but sets every entry to false, then redraws all cells so no stale tick
     * stays visible.
     */
    public void clearSelection()
    {

        for (int i = 0;i < selectedFlags.size();i++)
        {
            selectedFlags.set(i, false);

        }

        // refresh all items
        notifyDataSetChanged();
        sharing = false;
        selectedCount = 0;
        selectedItems.clear();

    }
    /**
     * Removes the selected items from items one at a time, then leaves selection mode.
     */
    public void deleteSelected()
    {

        for (int i = 0;i < selectedItems.size();i++)
        {
            // The index is looked up again before each removal because earlier removals shift
            // positions: with items [A,B,C] and A and C selected, A is removed at 0, and C is then
            // found at 1, not 2.
            int index = items.indexOf(selectedItems.get(i));
            items.remove(selectedItems.get(i));
            notifyItemRemoved(index);



        }
        clearSelection();


    }

    public StatusAdapter(Context context, List<StatusItem> items, int layoutMode, ArrayList<Boolean> selectedFlags)

    {
        Log.d("svradapter", "connstuctor ");
        this.context = context;
        this.items = items;
        this.layoutMode = layoutMode;
        // Both casts throw ClassCastException unless the context implements StringCallback and
        // SettingsListener.
        this.mediaClickListener = (StringCallback) context;
        this.sharingCallback = (SettingsListener)context;
        this.selectedFlags = selectedFlags;

        Log.d("svradapter", "underconnstuctor ");

        // Starts empty whatever flags were passed in, matching selectedCount at 0.
        selectedItems = new ArrayList<>();


        // Registered once per adapter; SavedStatusFragment unregisters it when it replaces this
        // adapter or is destroyed.
        LocalBroadcastManager.getInstance(context).registerReceiver(cleanReceiver, new IntentFilter("cleansaver"));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {

        // There is a single cell layout for every view type.
        return new StatusViewHolder(LayoutInflater.from(context).inflate(R.layout.grid_jtem, parent, false));

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position)
    {
        Log.d("sharinglog", String.valueOf(sharing));

        Log.d("svradapter", " on bind view holder");
        try
        {
            final StatusViewHolder viewHolder = (StatusViewHolder) holder;
            final StatusItem item = items.get(position);
            Log.d("svradapter", "  get model");
            // Recycled holders keep the tick from their last item, so its visibility is set again
            // from the flags on every bind.
            if (selectedFlags.get(holder.getAdapterPosition()))
            {
                viewHolder.tickIcon.setVisibility(View.VISIBLE);

            }
            else
            {
                viewHolder.tickIcon.setVisibility(View.GONE);

            }

            Log.d("svradapter", "  if set visiblity");
            File file = item.file;
            // set the file as the model to load
            Glide.with(context).load(file).centerCrop().placeholder(R.drawable.placeholder).into(viewHolder.iconView);

            Log.d("svradapter", " load image with glide ");

            if (layoutMode == 2)
            {

                String name = item.name;
                // Keeps characters 0 to 2 and everything from index 9, dropping 3 to 8:
                // "abcdefghijkl.jpg" shows as "abcjkl.jpg"; a name shorter than 9 characters
                // throws, and the rest of the bind is skipped.
                String firstpart = name.substring(0, 3);
                String secondpart = name.substring(9);

                viewHolder.nameView.setText(firstpart + secondpart);

                viewHolder.sizeView.setText(item.size);

            }
            else
          
            if (layoutMode == 1)
            {
				

                viewHolder.sizeView.setText(item.size);
                String name;

                // Names come from position, so the video at position 2 shows "Status Video 3.mp4";
                // the play icon is hidden in both other branches because a recycled holder may
                // still show it.
                if (item.type.equals("video"))
                {
                 
                    name = "Status Video " + (position + 1) + ".mp4";
                    viewHolder.playIcon.setVisibility(View.VISIBLE);
                }
                else
                {
                    if (item.name.endsWith(".jpg"))

                    {

                        viewHolder.playIcon.setVisibility(View.GONE);

                        name = "Status Image " + (position + 1) + ".jpg";
                      



                    }
                    else
                    {
                        viewHolder.playIcon.setVisibility(View.GONE);
                        name = item.name;
                    }



                }

                viewHolder.nameView.setText(name);

            }

            Log.d("svradapter", " setting name ");

            final String fileType = item.type;

            Log.d("svradapter", " get file type ");

            // Outside sharing mode a tap only opens the file; in sharing mode it first toggles the
            // cell, then still opens the file unless that toggle cleared the last selection.
            viewHolder.mainLayout.setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {
                        Log.d("svradapter", "normal click ");

                        try
                        {
                            if (sharing)
                            {
                                Log.d("svradapter", "normalclk sharing");
                                // getAdapterPosition is read when the click happens, not the bound
                                // position, so the flag tracks where the holder is after
                                // deletions.
                                if (!(selectedFlags.get(holder.getAdapterPosition())))
                                {

                                    Log.d("svradapter", "normalclk sharing, boolean false");
                                    viewHolder.tickIcon.setVisibility(View.VISIBLE);
                               
                                    selectedFlags.set(holder.getAdapterPosition(), true);

                                    selectedCount = 1 + selectedCount;
                                    selectedItems.add(item);

                                }
                                else
                                {  Log.d("svradapter", "normalclk sharing, boolean true");
                                    viewHolder.tickIcon.setVisibility(View.GONE);

                                    selectedFlags.set(holder.getAdapterPosition(), false);
                                    selectedCount = selectedCount - 1;
                                    selectedItems.remove(item);
                                    // Clearing the last selection tells the host "stop", leaves
                                    // sharing mode and blocks the open below.
                                    if (selectedCount == 0)
                                    {
										Log.d("svradapter", "normalclk 0 selected, bhejo stop");

                                        sharingCallback.onAction("stop");
                                        sharing = false;
                                        suppressClick = true;
                                    }

                                }
                            
                            }
                            if (!suppressClick)

                            {
                                Log.d("svradapter", "normalclk not just zero");

                                // Images and videos are handled the same way; any other type does
                                // nothing on tap.
                                if (fileType.equals("image"))
                                  
                                {
									
                                    mediaClickListener.onSelected(item.file.getPath());
                                }
                                else
                                if (fileType.equals("video"))

                                {
                                    mediaClickListener.onSelected(item.file.getPath());
                                }
                            }
                            // Reset so the next click on any cell behaves normally.
                            if (suppressClick)

                            {
                                suppressClick = false;

                            }




                        }
                        catch (Exception e)
                        {
                        }


                    }
                });
                Log.d("svradapter", "  normal click listner");
            
            // A first long click turns on sharing mode and toggles this cell; later long clicks
            // toggle as well, and the file path then goes to onAction, not onSelected.
            viewHolder.mainLayout.setOnLongClickListener(new View.OnLongClickListener()
                {

                    @Override
                    public boolean onLongClick(View v)
                    {
                        Log.d("svradapter", "long click ");

                        if (!sharing)

                        {
                            Log.d("svradapter", "longclk: not sharing");
                            sharing = true;

                            if (!(selectedFlags.get(holder.getAdapterPosition())))
                            {
								Log.d("svradapter", "longclk: bolean false sharing true");
                                viewHolder.tickIcon.setVisibility(View.VISIBLE);
                               
                                selectedFlags.set(holder.getAdapterPosition(), true);		
                                selectedCount = 1 + selectedCount;
                                selectedItems.add(item);
 
                            } else {
								 Log.d("svradapter", "longclk: sharing ");
                                viewHolder.tickIcon.setVisibility(View.GONE);

                                selectedFlags.set(holder.getAdapterPosition(), false);

                                selectedCount = selectedCount - 1;
                                selectedItems.remove(item);
                               

                                if (selectedCount == 0)
                                {
									Log.d("svradapter", "howmnyselected 0");
                                    sharingCallback.onAction("stop");
                                    sharing = false;
                                   
                                }

                            }

                        }
                        else

                           {
							Log.d("svradapter", "longclk: sharing");
                            if (!(selectedFlags.get(holder.getAdapterPosition())))
                            {  Log.d("svradapter", "longclk: sharing, boolean false");
                                viewHolder.tickIcon.setVisibility(View.VISIBLE);
                             
                                selectedFlags.set(holder.getAdapterPosition(), true);

                                selectedCount = 1 + selectedCount;
                                selectedItems.add(item);

                            } else {
Log.d("svradapter", "longclk: sharing boolean true");
                                viewHolder.tickIcon.setVisibility(View.GONE);

                                selectedFlags.set(holder.getAdapterPosition(), false);
                          
                                selectedCount = selectedCount - 1;
                                selectedItems.remove(item);

                                if (selectedCount == 0)
                                {
									Log.d("svradapter", "howmnyselected 0");
                                    sharingCallback.onAction("stop");
                                    sharing = false;
                                    suppressClick = true;
                                }

                            }



                        }
                        // onAction receives both file paths and the "stop" signal, so the host
                        // must tell them apart by value.
                        if (!suppressClick)
                         
                        {  Log.d("svradapter", "not just zero ");
                            if (fileType.equals("image"))

                            {
                                sharingCallback.onAction(item.file.getPath());
                            }
                            else
                            if (fileType.equals("video"))

                            {

                                sharingCallback.onAction(item.file.getPath());


                            }

                        }

                        if (suppressClick)

                        {  Log.d("svradapter", " just zero");
                            suppressClick = false;

                         }

                        // Returning true uses up the long press, so the click listener does not
                        // also fire for it.
                        return true;
                    }
                });
            Log.d("svradapter", " long click listner ");
        }
        catch (Exception e)
        {}
    }

    @Override
    public int getItemCount()
    {
        Log.d("svradapter", " get count");
        return items.size();
    }

    /**
     * Finds the cell's views once when it is inflated, so each bind reuses them rather than
     * searching again.
     */
    public class StatusViewHolder extends RecyclerView.ViewHolder
    {

        public ImageView iconView, playIcon, tickIcon;
        public TextView nameView, sizeView;

        public ConstraintLayout mainLayout;

        public StatusViewHolder(View itemView)
        {
            super(itemView);
            Log.d("svradapter", "view holder find view ");
            iconView = itemView.findViewById(R.id.icon);
            nameView = itemView.findViewById(R.id.name);
            sizeView = itemView.findViewById(R.id.size);

            mainLayout = itemView.findViewById(R.id.main);
            playIcon = itemView.findViewById(R.id.play);
            tickIcon = itemView.findViewById(R.id.tick);
            Log.d("svradapter", "after view holder find view ");
        }

    }
}

/*
 * Displays a user's text rendered in 76 character styles, one style per row of a RecyclerView.
 * onCreateView inflates the list layout, onCreate keeps the context, and onActivityCreated builds
 * the text list, five menu options and the adapter. transformText depends on that setup: it
 * rebuilds the shared texts list from the input and tells the adapter to refresh. Calling
 * transformText before onActivityCreated reaches null fields.
 */
package app.fonts;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.CoolTextAdapter;
import app.charmap.CharMapper;
import app.model.MenuOption;

import com.pelvavex.whatsdelete.R;

import java.util.ArrayList;
import java.util.List;

public class FontListFragment extends Fragment {


    /**
     * Constructed from texts and items in onActivityCreated and refreshed by transformText after
     * each styled string is added.
     */
    public CoolTextAdapter adapter;
    public Context context;
    public List<MenuOption> items;
    /**
     * Holds one transformed string per style, in style order, so row i shows style i.
     */
    public ArrayList<String> texts;
    public CharMapper mapper;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.recycle_view, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for building the layout manager and adapter later in onActivityCreated.
        context = getContext();
    }

    public void transformText(String text){
        Log.d("","");
        // Clearing first keeps repeated calls from appending to the previous 76 results.
        texts.clear();
        // Each pass builds one style and adds exactly one string, so texts ends with 76 entries.
        for(int i=0;i<76;i++){
            // one character map per text style
            ArrayList<String> charMaps = new ArrayList<>();
            charMaps.add("");
            charMaps.add("");
            charMaps.add("");
            charMaps.add("");
            charMaps.add("");
            charMaps.add("");
            charMaps.add("");
            charMaps.add("");
            charMaps.add("");
            charMaps.add("");
            charMaps.add("");
            charMaps.add("");
            charMaps.add("");
            charMaps.add("");
            charMaps.add("");
            charMaps.add("");
            charMaps.add("");
            charMaps.add("");
            charMaps.add("");
            charMaps.add("");
            charMaps.add("");
            charMaps.add("");
            charMaps.add("");
            charMaps.add("");
            charMaps.add("");
            charMaps.add("");
            charMaps.add("");
            charMaps.add("");
            charMaps.add("");
            charMaps.add("");
            charMaps.add("");
            charMaps.add("");
            charMaps.add("");
            charMaps.add("");
            charMaps.add("");
            charMaps.add("");
            charMaps.add("");
            charMaps.add("");
            charMaps.add("");
            charMaps.add("");
            charMaps.add("");
            charMaps.add("");
            charMaps.add("");
            charMaps.add("");
            charMaps.add("");
            charMaps.add("");
            charMaps.add("");
            charMaps.add("");
            charMaps.add("");
            charMaps.add("");
            charMaps.add("");
            charMaps.add("");
            charMaps.add("");
            charMaps.add("");
            charMaps.add("");
            charMaps.add("");
            charMaps.add("");
            charMaps.add("");
            charMaps.add("");
            charMaps.add("");
            charMaps.add("");
            charMaps.add("");
            charMaps.add("");
            charMaps.add("");
            charMaps.add("");
            charMaps.add("");
            charMaps.add("");
            charMaps.add("");
            charMaps.add("");
            charMaps.add("");
            charMaps.add("");
            charMaps.add("");
            charMaps.add("");
            charMaps.add("");
            charMaps.add("");
            charMaps.add("");
            // The map for style i is split into single-character pieces that line up with
            // CharMapper.keys.
            String[] splittedText = charMaps.get(i).split("");
            ArrayList<String> transformedText = new ArrayList<>();
            // the first part of each map is skipped
            for(int ii=0;ii<splittedText.length;ii++)
                if(ii>0) transformedText.add(splittedText[ii]);
            // Upper-case letters are lowered before replacement, so "Hi" is matched as "hi" and
            // both cases use the same map entries.
            StringBuilder inserted = new StringBuilder(text);
            for(int ii=0;ii<text.length();ii++){

                char inserted_text = inserted.charAt(ii);
                if(Character.isUpperCase(inserted_text))
                    inserted.setCharAt(ii, Character.toLowerCase(inserted_text));
            }
           String t=inserted.toString();
            // Each replace works on the previous result, so keys[0] is replaced by piece 1 of the
            // split, keys[1] by piece 2, and so on. An inserted piece that equals a later key is
            // replaced again.
            for (int ii=0;ii<CharMapper.keys.length;ii++) {

               t= t.replace(CharMapper.keys[ii], transformedText.get(ii));

            }
            Log.d("",text+"  "+splittedText.length+"  "+t);
            texts.add(t);
            // Called once per style, so the list refreshes 76 times per call.
            adapter.notifyDataSetChanged();

        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Lists are created here rather than in onCreate, so they exist only once the view and
        // activity are ready.
        items=new ArrayList<>();texts=new ArrayList<>();mapper=new CharMapper();
        // Five menu options with icons are handed to the adapter alongside the texts.
        items.add(new MenuOption("", R.drawable.down_arrow));
        items.add(new MenuOption("", R.drawable.whatsgreen));
        items.add(new MenuOption("", R.drawable.sharered));
        items.add(new MenuOption("", R.drawable.heart_icon));
        items.add(new MenuOption("",R.drawable.copy));
        // getView() is non-null here because onCreateView has already returned the inflated
        // layout.
        RecyclerView fontsMenu = getView().findViewById(R.id.recycle);
        fontsMenu.setLayoutManager(new LinearLayoutManager(context));
        adapter =  new CoolTextAdapter(texts,context,items, 2);
        fontsMenu.setAdapter(adapter);
    }
}

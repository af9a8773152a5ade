/*
 * Shows a grid menu of six tools and opens the matching activity when an item is tapped. The
 * layout is inflated in onCreateView, the context is captured in onCreate, and the grid is filled
 * in onActivityCreated. That step runs after the view exists, so getView() is non-null there.
 * Names and icons are paired by array index into MenuOption items handed to ToolsAdapter, and the
 * click listener maps the same index to an activity.
 */
package app.fonts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import app.adapters.ToolsAdapter;
import app.model.MenuOption;

import com.pelvavex.whatsdelete.BlankMessage;
import com.pelvavex.whatsdelete.CoolTexts;
import com.pelvavex.whatsdelete.MsgSend;
import com.pelvavex.whatsdelete.QuickReply;
import com.pelvavex.whatsdelete.R;
import com.pelvavex.whatsdelete.RepeatedTextActivity;
import com.pelvavex.whatsdelete.Status_Saver.StatusActivity;

import java.util.ArrayList;

public class SmartToolsFragment extends Fragment {


    /**
     * Set in onCreate from getContext(). It is used both to build the adapter and to start each
     * tool activity.
     */
    public Context context;


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.smart_tools_view, container, false);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() returns the view built in onCreateView, so this lookup depends on the
        // smart_tools_view layout containing R.id.grid.
        GridView gridView = getView().findViewById(R.id.grid);
        ArrayList<MenuOption> menuOptions = new ArrayList<>();
        // Both arrays must stay the same length and order. Entry i of menuName pairs with entry i
        // of menuImages, and with case i in the click switch below.
        String[] menuName = {"Status saver", "unsaved number", "Quick Reply","Cool text","Text repeater","Blank Message"};
        int[] menuImages = {R.drawable.saver, R.drawable.send_icon,R.drawable.chaat,R.drawable.text_icon,R.drawable.repeater,R.drawable.blank};
        for (int i = 0; i < menuName.length; i++)
            menuOptions.add(new MenuOption(menuName[i], menuImages[i]));
        ToolsAdapter toolsAdapter = new ToolsAdapter(menuOptions, context);
        gridView.setAdapter(toolsAdapter);

        gridView.setOnItemClickListener
                (new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // The adapter position follows the array order above. For example, tapping
                        // the fourth cell gives i = 3 and opens CoolTexts. A position outside 0 to
                        // 5 starts nothing.
                        switch (i) {
                            case 0:
                                context.startActivity(new Intent(context, StatusActivity.class));

                                break;

                            case 1:

                                context.startActivity(new Intent(context, MsgSend.class));

                                break;
                            case 2:

                                context.startActivity(new Intent(context, QuickReply.class));

                                break;

                            case 3:
                                context.startActivity(new Intent(context, CoolTexts.class));
                                break;
                            case 4:

                                context.startActivity(new Intent(context, RepeatedTextActivity.class));

                                break;
                            case 5:

                                context.startActivity(new Intent(context, BlankMessage.class));
                                break;


                        }
                    }
                });
    }


}

/*
 * Gives every RecyclerView item the same spacing on all four sides, so two neighbouring items end
 * up twice that distance apart.
 */
package app.gallery;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public int itemSpacing;

    public GridSpacingDecoration(Context context, int spacing) {
        super();
        // spacing is a dimension resource id, not a pixel value. It is resolved once here to whole
        // pixels for the current screen density.
        this.itemSpacing = context.getResources().getDimensionPixelSize(spacing);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        int position = params.getViewLayoutPosition();
        outRect.set(0, 0, 0, 0);

        outRect.set(this.itemSpacing, this.itemSpacing, this.itemSpacing, this.itemSpacing);
    }
}

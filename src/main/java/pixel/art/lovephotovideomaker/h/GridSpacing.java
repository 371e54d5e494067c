/*
 * Spaces a grid's cells so that every gap, and with includeEdge the outer edges, equals spacing.
 */
package pixel.art.lovephotovideomaker.h;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacing extends RecyclerView.ItemDecoration {
    private final int spanCount, spacing;
    private final boolean includeEdge;

    public GridSpacing(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        int edge = includeEdge ? spacing : 0;
        // E.g. 3 columns, spacing 12, includeEdge: lefts are 12, 8, 4 and rights 4, 8, 12, so each
        // inner gap is 4 + 8 = 12.
        outRect.left = edge - column * (2 * edge - spacing) / spanCount;
        outRect.right = spacing - edge + (column + 1) * (2 * edge - spacing) / spanCount;
        // Top spacing goes to the first row only with includeEdge, otherwise to every row but the
        // first.
        outRect.top = (position < spanCount) == includeEdge ? spacing : 0;
        outRect.bottom = edge;
    }
}

/*
 * Adds horizontal gaps between RecyclerView items: full spacing at the outer edges and half
 * spacing before each inner item.
 */
package app.guide;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    public int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(
            Rect outRect,
            View view,
            RecyclerView parent,
            RecyclerView.State state) {
        // With spacing 10 and three items, item 0 gets left 10, item 1 gets left 5, and item 2
        // gets left 5 and right 10; an odd spacing is halved by integer division.
        outRect.right = parent.getChildAdapterPosition(view) == state.getItemCount() - 1 ? spacing : 0;
        outRect.left = parent.getChildAdapterPosition(view) == 0 ? spacing : spacing / 2;
    }

}

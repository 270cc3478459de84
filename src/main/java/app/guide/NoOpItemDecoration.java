package app.guide;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves the item offsets unchanged; the constructor arguments are not used.
 */
public class NoOpItemDecoration extends RecyclerView.ItemDecoration {
    public NoOpItemDecoration(final int spacing, final int itemCount) {
    }

    /**
     * outRect is never assigned here, so every item keeps the offsets RecyclerView passed in.
     */
    @Override
    public void getItemOffsets(
            Rect outRect,
            View view,
            RecyclerView parent,
            RecyclerView.State state) {
        parent.getChildAdapterPosition(view);
    }
}

/*
 * Sets each grid cell's offsets from its column, which is the adapter position modulo spanCount,
 * so the gaps between and around the columns come out equal.
 */
package l4

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Even spacing between the cells of a grid of spanCount columns, and at its edges if includeEdge. */
class ItemSpacingDecoration(
    private val spanCount: Int,
    private val itemSpacing: Int,
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount
        if (includeEdge) {
            // With spanCount 3 and spacing 30, columns 0, 1 and 2 get left 30, 20, 10 and right
            // 10, 20, 30, so every gap, inner or outer, is 30.
            outRect.left = itemSpacing - column * itemSpacing / spanCount
            outRect.right = (column + 1) * itemSpacing / spanCount
            if (position < spanCount) outRect.top = itemSpacing
            outRect.bottom = itemSpacing
        } else {
            // Without edges the same case gives left 0, 10, 20 and right 20, 10, 0: inner gaps of
            // 30 and none at the sides, with top spacing only from the second row on.
            outRect.left = column * itemSpacing / spanCount
            outRect.right = itemSpacing - (column + 1) * itemSpacing / spanCount
            if (position >= spanCount) outRect.top = itemSpacing
        }
    }
}

/*
 * Adds space before each RecyclerView item along the list's axis: above items in a vertical
 * LinearLayoutManager, or to the left of items in a horizontal one. The last item can also get the
 * same space after it. The orientation is read from the layout manager once and then cached, so a
 * later change to the layout manager's orientation is not seen.
 */
package com.bellelin.smoke.share.recycleview

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SpaceItemDecoration(context: Context, attrs: AttributeSet) : RecyclerView.ItemDecoration() {
    private val spacing = 0
    private var includeEdge = false
    private var includeLastSpacing = false
    /**
     * -1 means the orientation has not been read yet; resolveOrientation replaces it with the
     * layout manager's value.
     */
    private var orientation = -1

    /**
     * Throws when the layout manager is not a LinearLayoutManager, and also when none is set,
     * because null fails the type check.
     */
    @Throws(IllegalStateException::class)
    private fun resolveOrientation(parent: RecyclerView): Int {
        if (orientation == -1) {
            if (parent.layoutManager !is LinearLayoutManager) {
                throw IllegalStateException("DividerItemDecoration can only be used with a LinearLayoutManager.")
            }
            val layoutManager = parent.layoutManager as LinearLayoutManager
            orientation = layoutManager.orientation
        }
        return orientation
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        if (spacing == 0) return
        // The orientation is read on the first offset request, so the layout manager must be
        // attached by the time items are laid out.
        if (orientation == -1) resolveOrientation(parent)

        parent.getChildAdapterPosition(view).run {
            // NO_POSITION gets no offset. The first item gets one only when includeEdge is set.
            if (this == RecyclerView.NO_POSITION || (this == 0 && !includeEdge)) {
                return
            }
            if (orientation == RecyclerView.VERTICAL) {
                outRect.top = spacing// item top
                // Only the final adapter position gets trailing space equal to the leading space;
                // for example, with 5 items only position 4 gets it.
                if (includeLastSpacing && this == state.itemCount - 1) {
                    outRect.bottom = outRect.top
                }
            } else {
                outRect.left = spacing // item left
                if (includeLastSpacing && this == state.itemCount - 1) {
                    outRect.right = outRect.left
                }
            }
        }
    }
}

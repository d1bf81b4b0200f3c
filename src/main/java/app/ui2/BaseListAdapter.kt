/*
 * RecyclerView adapter base that takes its item count from the given list and leaves holder
 * creation and binding to subclasses.
 */
package app.ui2

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class BaseListAdapter(private var mList: List<*>) : RecyclerView.Adapter<BindingViewHolder>() {

    open fun bindItem(holder: BindingViewHolder,fPos:Int){
        // Only non-negative positions reach bindItemView; a position such as -1 is skipped.
        if (fPos >= 0) {
            bindItemView(holder, fPos)
        }
    }

    abstract fun createItemView(fParent:ViewGroup,fViewType: Int) :BindingViewHolder
    abstract fun bindItemView(fHolder: BindingViewHolder, fPos: Int)
    override fun getItemCount(): Int {
        return mList.size
    }
    override fun onCreateViewHolder(parent: ViewGroup, fViewType: Int): BindingViewHolder {
        return createItemView(parent,fViewType)
    }


    override fun onBindViewHolder(fHolder: BindingViewHolder, fPos : Int) {
        bindItem(fHolder,fPos)
    }


}

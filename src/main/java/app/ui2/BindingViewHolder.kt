/*
 * Holds a ViewBinding and uses its root as the item view.
 */
package app.ui2

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BindingViewHolder(fBinding: ViewBinding) :RecyclerView.ViewHolder(fBinding.root){
    val binding = fBinding
}

/*
 * Shows a toast from any Context, short unless a duration is passed.
 */
package app.ui

import android.content.Context
import android.widget.Toast

fun Context.showToast(message :String,duration : Int = Toast.LENGTH_SHORT){
    Toast.makeText(this,message,duration).show()
}

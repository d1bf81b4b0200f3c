package utils

import android.content.Context
import app.util2.PreferenceHelper
import com.example.app.appcenter.model.MoreAppMainModel
import com.google.gson.Gson

/** The last more-apps answer shown, kept for opening the centre offline. */
object MoreAppsCache {
    private const val key = "more_apps_response"

    fun save(context: Context, model: MoreAppMainModel) {
        PreferenceHelper.putStringPref(context, key, Gson().toJson(model))
    }

    /** Null until an answer has been saved. */
    fun load(context: Context): MoreAppMainModel? {
        val json = PreferenceHelper.getStringPref(context, key)
        return if (json.isEmpty()) null else Gson().fromJson(json, MoreAppMainModel::class.java)
    }
}

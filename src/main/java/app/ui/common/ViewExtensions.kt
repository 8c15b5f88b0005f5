package app.ui.common

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.welrelix.R

/**
 * Scarica l'immagine da network (tramite glide) e la visualizza in un ImageView con una dissolvenza di 300 ms
 */
fun ImageView.loadImage(
    url: String,
    placeholder: Int = R.drawable.place_holder_grey,
    error: Int = R.drawable.place_holder_grey
) {
    // The cast throws ClassCastException if Glide.with returns any other type.
    val image = (Glide.with(context) as GlideRequests).load(url)
    image.placeholder(placeholder).error(error)
        .transition(DrawableTransitionOptions.withCrossFade(300))
        .into(this)
}

/**
 * Ritorna il valore non nullo oppure quello passato come secondo parametro
 */
fun Int?.orDefaultInt(defaultValue: Int = 0): Int = this ?: defaultValue
fun String?.orDefaultString(defaultValue: String = ""): String = this ?: defaultValue
fun Boolean?.orDefaultBoolean(defaultValue: Boolean = false): Boolean = this
    ?: defaultValue

/**
 * Utilizzato per abilitare/disabilitare un bottone e cambiare il suo alpha in maniera
 * coerente con il suo stato
 */
fun View.setEnabledWithAlpha(isEnabled: Boolean, disabledAlpha: Float = 0.5f) {
    this.isEnabled = isEnabled
    this.alpha = if (this.isEnabled) 1f else disabledAlpha
}

/**
 * Configura l'appBar di un'Activity con il bottone freccetta bianca per tornare indietro come action button
 */
fun ActionBar?.configureActionBar(showHomeAsUp: Boolean, image: Int = R.drawable.ic_arrow_back_white) {
    // On a null ActionBar every call below is skipped, so this does nothing.
    this?.setDisplayHomeAsUpEnabled(showHomeAsUp)
    this?.setDisplayShowHomeEnabled(showHomeAsUp)
    this?.setHomeAsUpIndicator(image)
}

/**
 * Mostra un Toast con testo e durata a scelta ed evita empty e non showati. In altri termini, se
 * passo un messaggio vuoto non viene mostrato alcun Toast.
 */
fun Context.showToast(message: String?, duration: Int = Toast.LENGTH_SHORT) {
    // A message of only whitespace is not empty, so it still shows a Toast.
    if (!message.isNullOrEmpty()) Toast.makeText(this, message, duration).show()
}

fun Any.getClassName(): String {
    return this::class.java.simpleName
}

fun log(tag: String, msg: String) {
    Log.d(tag, msg)
}

/**
 * Gives the first child of the content container, the root set by setContentView. It is null when
 * that container has no child yet.
 */
val Activity.contentView: View?
    get() = (this.findViewById<View>(android.R.id.content) as ViewGroup?)?.getChildAt(0)

fun EditText.getTrimText(): String {
    return this.text.toString().trim()
}

fun EditText.isEmpty(): Boolean {
    // The text is trimmed first, so input of only whitespace counts as empty.
    return TextUtils.isEmpty(this.getTrimText())
}

fun <T> List<T>?.orEmptyList(): List<T> {
    // A new list is allocated on every null call.
    return this ?: arrayListOf()
}

/**
 * The inner apply is Kotlin's scope function and returns the Editor. The outer apply() is
 * Editor.apply, which writes asynchronously. A null value matches `is String?` and goes to
 * putString. Any other type, such as Double, throws before an editor is opened.
 */
fun SharedPreferences.set(key: String, value: Any?) {
    when (value) {
        is String? -> edit().apply { putString(key, value) }
        is Int -> edit().apply { putInt(key, value) }
        is Boolean -> edit().apply { putBoolean(key, value) }
        is Float -> edit().apply { putFloat(key, value) }
        is Long -> edit().apply { putLong(key, value) }
        else -> throw UnsupportedOperationException("Not yet implemented")
    }.apply()
}

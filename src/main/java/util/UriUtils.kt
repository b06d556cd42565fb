package util

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens the uri in the app that handles it, such as the browser. */
fun openUri(uri: Uri, context: Context) {
    context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

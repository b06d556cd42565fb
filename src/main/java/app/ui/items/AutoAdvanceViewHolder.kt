/*
 * Binds a row model that has a count and a callback, then fires that callback at most once per
 * model, after at least one second has passed since resetTimer. The model's count is the shared
 * flag: advanceIfDue runs the action only while the count is zero, and it raises the count first.
 * Until resetTimer is called, lastShownTime is 0, so the delay check passes at once.
 */
package app.ui.items

import android.view.View

open class AutoAdvanceViewHolder(view: View) : BaseViewHolder(view) {
    private var count = 0
    private var model: AutoAdvanceModel? = null
    private var lastShownTime = 0L
    private var action: (()-> Unit)? = null
    private var delaySeconds = 1L

    override fun bind2(model: BaseListingModel) {
        if (model is AutoAdvanceModel) {
            this.model = model
            action = model.action2
            count = model.count
        }
    }

    fun advanceIfDue() {
        if (System.currentTimeMillis() - lastShownTime >= delaySeconds * 1000){
            val model = this.model ?: return
            val action = this.action ?: return
            if (model.count == 0) {
                model.count++
                action()
            }
        }
    }
    fun resetTimer() {
        lastShownTime = System.currentTimeMillis()
    }
}

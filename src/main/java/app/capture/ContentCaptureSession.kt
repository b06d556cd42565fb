/*
 * Declares a content-capture session: making child structures and autofill ids for virtual
 * children, filling a structure, reporting text changes and disappearances, flushing.
 */
package app.capture

import O0.e_2
import android.view.ViewStructure
import android.view.autofill.AutofillId

internal interface ContentCaptureSession {

    fun newChildStructure(parent: AutofillId, virtualId: Long): e_2?

    fun populateStructure(node: ViewStructure)

    fun createAutofillId(virtualChildId: Long): AutofillId

    fun onViewDisappeared(id: AutofillId)

    fun onTextChanged(id: AutofillId, text: CharSequence)

    fun flush()
}

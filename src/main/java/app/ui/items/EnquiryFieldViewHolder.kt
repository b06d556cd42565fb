/*
 * Renders one enquiry form field by inflating that field's own layout into a container,
 * configuring its edit text and restoring its earlier value. Fields with an appSettingsKey read
 * and write their text in AppPreferences, while the other fields keep it in the model's comments.
 * A nested TextWatcher sends every change to the model's action and stores the text back, so
 * values survive rebinding.
 */
package app.ui.items

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import analytics.AppPreferences
import androidx.core.content.ContextCompat
import app.binding.EditTextBinding
import app.binding.SimpleEditTextBinding
import app.binding.SingleBinding
import au.com.evtevik.View.FontEditText
import enquiry.EnquiryField

class EnquiryFieldViewHolder(private val binding: SingleBinding) : BaseViewHolder(binding.root) {

    override fun bind(model: ListItemModel) {
        if (model is EnquiryFieldModel) {
            val context = binding.root.context
            // A fresh field view is inflated on each bind, so the text watcher added below never
            // stacks on a reused EditText.
            binding.linearLayout.removeAllViews()
            val inflater = itemView.context.getSystemService(LayoutInflater::class.java)
            val view = inflater.inflate(model.enquiryFieldModel.enquiryField.layout, binding.linearLayout, false)

            // This when is used as an expression and covers every EnquiryField, so a new constant
            // needs its own branch choosing a binding.
            val editText = when (model.enquiryFieldModel.enquiryField) {
                EnquiryField.NAME, EnquiryField.EMAIL, EnquiryField.PHONE, EnquiryField.POSTCODE -> {
                    EditTextBinding.bind(view).editText
                }
                EnquiryField.COMMENTS -> {
                    SimpleEditTextBinding.bind(view).editText
                }
            }

            editText.hint = model.enquiryFieldModel.enquiryField.hint
            editText.inputType = model.enquiryFieldModel.enquiryField.inputType
            // The comments field is multi-line and ends with Done; the other fields move focus to
            // the next field.
            if (model.enquiryFieldModel.enquiryField == EnquiryField.COMMENTS) {
                editText.imeOptions = EditorInfo.IME_ACTION_DONE
                editText.setSingleLine(false)
            } else {
                editText.imeOptions = EditorInfo.IME_ACTION_NEXT
            }

            editText.addTextChangedListener(EnquiryFieldTextWatcher(model, context, editText))

            if (model.enquiryFieldModel.showError) {
                editText.error = model.enquiryFieldModel.enquiryField.error
            }

            // The watcher is already attached, so setText here fires it once with the restored
            // text.
            model.enquiryFieldModel.enquiryField.appSettingsKey?.let {
                editText.setText(AppPreferences.getInstance(context).getStringWithDefault(it, ""))
            } ?: editText.setText(model.comments)

            editText.tag = model.enquiryFieldModel.enquiryField
            binding.linearLayout.addView(view)
            binding.linearLayout.setBackgroundColor(ContextCompat.getColor(context, model.backgroundColor))
        }
    }

    class EnquiryFieldTextWatcher(private val model: ListItemModel, private val context: Context, private val editText: FontEditText) : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            (model as EnquiryFieldModel).action.invoke(s.toString())

            model.enquiryFieldModel.enquiryField.appSettingsKey?.let {
                AppPreferences.getInstance(context)
                        .putString(it, editText.text.toString())
                // Editing a keyed field clears its error flag, so the error is not shown on the
                // next bind.
                model.enquiryFieldModel.showError = false
            } ?: let { model.comments = s.toString()
            }
        }

        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

        }

    }
}

package rows

import analytics.DateUtils
import android.view.View
import android.widget.Button
import app.ui.items.BaseViewHolder
import app.ui.items.ListItemModel
import app.ui.items.ViewHolderFactory
import au.com.evtevik.R
import au.com.evtevik.activity.search.AvailableDateType
import java.util.Date

/**
 * The availability filter: one button names the date type (any date, before, after) and opens the
 * type picker, the other shows the chosen date and opens the date picker. Without a date only the
 * type button shows.
 */
class AvailableDateRow(view: View) : BaseViewHolder(view) {

    class Model(
        val availableDateType: AvailableDateType,
        val availableDate: Date?,
        val showTypePicker: () -> Unit,
        val showDatePicker: () -> Unit,
    ) : ListItemModel(R.layout.available_date_row), ViewHolderFactory {
        override fun createViewHolder(view: View): BaseViewHolder = AvailableDateRow(view)
    }

    override fun bind(model: ListItemModel) {
        if (model !is Model) return
        val typeButton = itemView.findViewById<Button>(R.id.availableDateTypeButton)
        val dateButton = itemView.findViewById<Button>(R.id.availableDateButton)
        val date = model.availableDate
        typeButton.text = model.availableDateType.label
        typeButton.setOnClickListener { model.showTypePicker() }
        dateButton.visibility = if (date == null) View.GONE else View.VISIBLE
        dateButton.text = date?.let { DateUtils.displayDateFormat.format(it) }
        dateButton.setOnClickListener { model.showDatePicker() }
    }
}

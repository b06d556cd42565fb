/*
 * Fills a sales history row from a SalesHistoryModel. The row has an address header, property
 * features, an image, a sale-method label, and several transfer fields, with a details section
 * that the footer can expand or collapse. Every field is reset or overwritten on each bind, so a
 * recycled holder shows nothing from the row it held before. The click listeners are built in the
 * companion object. They capture either the model, to forward address taps to the listener, or the
 * holder, to flip the details section.
 */
package app.ui.items

import analytics.DateUtils
import analytics.UiUtils
import android.view.View
import app.binding.DetailPanelBinding4
import app.glide.GlideApp
import au.com.evtevik.DrawableIds
import au.com.evtevik.model.GraphPropertyType
import au.com.evtevik.model.GraphSalesMethodType
import java.util.Locale

internal class SalesHistoryViewHolder constructor(
    private val binding: DetailPanelBinding4
) : BaseViewHolder(binding.root) {

    override fun bind(model: BaseListingModel) {
        // The base bind is not called, so BaseViewHolder's background colour and click handling
        // are never applied to this row.
        if (model !is SalesHistoryModel) {
            return
        }

        val context = binding.root.context

        // NOTE: Setting up the go to property listing action
        binding.detailsLayout.setOnClickListener (onAddressClicked(model) )
        // Each bind starts collapsed with the "View full details" label, so expanded state does
        // not carry over between recycled rows.
        binding.featuresLayout.visibility = View.GONE
        binding.valueSix.text = "View full details"
        binding.footerLayout.setOnClickListener(onToggleDetailsClicked(this))
        // A tap on the expanded section only collapses it; expanding happens only through the
        // footer.
        binding.featuresLayout.setOnClickListener(onHideDetailsClicked(this))


        binding.headerText.text = model.historyEvent.address?.line1

        // NOTE: Setting up the second address line
        binding.statusText.apply {
            text = model.historyEvent.address?.line2
        }

        // NOTE: Setting up the the property features
        binding.includedHeader.apply {

            // Hidden by default and shown only when eer is present and above zero; for example,
            // 6.5 shows "6.5", while 0.0 or a missing value stays hidden.
            phoneText.visibility = View.GONE

            model.historyEvent.propertyFeatures?.run {
                val edr = this.eer
                edr?.let {
                    if (edr>0.0) {
                        phoneText.visibility = View.VISIBLE
                        phoneText.text = edr.toString()
                    } else {
                        phoneText.visibility = View.GONE
                    }
                }

                // Counts of zero or less show "-"; for example, 3 bedrooms shows "3" and 0 shows
                // "-".
                emailText.text = if (this.bedrooms > 0) {
                    this.bedrooms.toString()
                } else {
                    "-"
                }

                nameText.text = if (this.totalBaths > 0) {
                    this.totalBaths.toString()
                } else {
                    "-"
                }

                addressText.text = if (this.totalParking > 0) {
                    this.totalParking.toString()
                } else {
                    "-"
                }

                // Newlines are removed from the type's display name, and a missing type falls back
                // to UNKNOWN's name.
                notesText.text = this.propertyType?.let {
                    it.displayName.replace("\n", "")
                } ?: let {
                    GraphPropertyType.UNKNOWN.displayName
                }

            } ?: let {
                // Without property features, all five fields are reset explicitly so that values
                // from an earlier row do not remain.
                phoneText.visibility = View.GONE
                emailText.text = "-"
                nameText.text = "-"
                addressText.text = "-"
                notesText.text = GraphPropertyType.UNKNOWN.displayName
            }
        }

        // NOTE: Setting up the the icon image
        if (model.historyEvent.mediaItems.isNotEmpty()) {
            // Uses the first media item's image, with the placeholder shown while it loads; with
            // no media, the placeholder is set directly.
            GlideApp.with(context).load(model.historyEvent.mediaItems.first().imageURL)
                .placeholder(DrawableIds.propertyPlaceholder).into(binding.iconImage)
        } else {
            binding.iconImage.setImageResource(DrawableIds.propertyPlaceholder)
        }

        // NOTE: Setting up the label four
        binding.labelFour.visibility = View.GONE
        model.historyEvent.salesMethod?.run {
            // Label four is visible only when a sales method is set; for example, AUCTION gives
            // "Sold at auction", while PRIVATE_TREATY gives just "Sold".
            binding.labelFour.visibility = View.VISIBLE

            binding.labelFour.text =
                when (this) {
                GraphSalesMethodType.AUCTION -> "Sold at ${this.name.lowercase()}"
                GraphSalesMethodType.TENDER -> "Sold at ${this.name.lowercase()}"
                GraphSalesMethodType.EXPRESSION_OF_INTEREST -> "Sold at ${this.name.lowercase()}"
                GraphSalesMethodType.PRIVATE_TREATY -> "Sold"
            }
        }

        // NOTE: Setting up the value x 1
        model.historyEvent.governmentTransfer?.run {
            (this)?.contractDate?.run {
                // The fallback text is used both when there is no transfer and when the transfer
                // has no contract date.
                binding.valueOne.text = "Contract date ${DateUtils.dateFormat.format(this)}"
            } ?: let {
                binding.valueOne.text = "Contract date unknown"
            }
        } ?: let {
            binding.valueOne.text = "Contract date unknown"
        }

        // NOTE: Setting up the label x 1
        model.historyEvent.relistedDate?.run {
            // The relisted date uses the shared DateUtils format, or "-" when absent.
            binding.labelOne.text = "${DateUtils.dateFormat.format(this)}"
        } ?: let {
            binding.labelOne.text = "-"
        }

        // NOTE: Setting up the AGENCY!!
        binding.bedroomsText.text = model.historyEvent.agencyName

        // Placeholders for the transfer fields, replaced below when a transfer is present.
        binding.bathroomsText.visibility = View.GONE
        binding.labelTwo.text = "-"
        binding.valueTwo.text = "-"
        binding.addressText.text = "-"
        binding.labelFive.text = "-"
        binding.priceText.text = "-"
        binding.labelThree.text = "-"
        binding.valueThree.text = "-"
        binding.valueFour.text = "-"

        model.historyEvent.governmentTransfer?.run {
            // With a transfer, this is always made visible, either as "$" plus the
            // thousands-formatted price or as "Price withheld"; without one, it stays hidden from
            // the reset above.
            binding.bathroomsText.visibility = View.GONE
            (this)?.price?.run {
                binding.bathroomsText.visibility = View.VISIBLE
                binding.bathroomsText.text = "$" + UiUtils.formatThousands(this.toString())
            } ?: let {
                binding.bathroomsText.visibility = View.VISIBLE
                binding.bathroomsText.text = "Price withheld"
            }
        }

        model.historyEvent.governmentTransfer?.run {
            (this)?.price?.run {
                // Repeats the same price text in a second field.
                binding.labelTwo.text = "$" + UiUtils.formatThousands(this.toString())
            } ?: let {
                binding.labelTwo.text = "Price withheld"
            }
        }

        model.historyEvent.governmentTransfer?.run {
            (this)?.transferDate?.run {
                // The transfer date falls back to "-" when the transfer exists but has no date.
                binding.valueTwo.text = "${DateUtils.dateFormat.format(this)}"
            } ?: let {
                binding.valueTwo.text = "-"
            }
        }

        // NOTE: Setting up the days on market
        binding.carSpacesText.text = if (model.historyEvent.daysOnMarket > -1) "${model.historyEvent.daysOnMarket}" else "-"

        model.historyEvent.governmentTransfer?.run {
            (this)?.contractDate?.run {
                // Shows the contract date again in bare form, without the "Contract date" prefix
                // used in valueOne.
                binding.addressText.text = "${DateUtils.dateFormat.format(this)}"
            } ?: let {
                binding.addressText.text = "-"
            }
        }

        model.historyEvent.governmentTransfer?.run {
            (this)?.source?.run {
                // The source string is shown unchanged.
                binding.labelFive.text = this
            } ?: let {
                binding.labelFive.text = "-"
            }
        }

        model.historyEvent.governmentTransfer?.run {
            (this)?.blockSize?.run {
                // The block size gets an m² suffix; for example, 600 shows "600m²".
                binding.priceText.text = "${this}m²"
            } ?: let {
                binding.priceText.text = "-"
            }
        }

        // NOTE: Setting up the label x3
        model.historyEvent.governmentTransfer?.run {
            // The purpose is lower-cased and its first character upper-cased using Locale.ROOT;
            // for example, "RESIDENTIAL SALE" becomes "Residential sale".
            binding.labelThree.text = if (this?.purpose != null) {
                this?.purpose?.lowercase(Locale.ROOT)?.replaceFirstChar {
                    if (it.isLowerCase()) it.toString().uppercase(
                        Locale.ROOT
                    ) else it.toString()
                }
            } else {
                "-"
            }
        }


        model.historyEvent.governmentTransfer?.run {
            // The unimproved value is shown as "$" plus its thousands-formatted value.
            binding.valueThree.text = if (this?.unimprovedValue != null) {
                "$" + UiUtils.formatThousands(this.unimprovedValue.toString())
            } else {
                "-"
            }
        }

        model.historyEvent.governmentTransfer?.run {
            binding.valueFour.text = if (this?.unimprovedValueRatio != null) {
                // Two decimals in the device's default locale; for example, 0.456 becomes "0.46".
                String.format("%.2f", this?.unimprovedValueRatio)
            } else {
                "-"
            }
        }

    }

    companion object {
        /**
         * Does nothing when the event has no address; otherwise it passes the address identifier
         * to the model's listener.
         */
        private fun onAddressClicked(model: BaseListingModel) = View.OnClickListener {
            model as SalesHistoryModel
            model.historyEvent.address?.run {
                model.propertyModelInterface.onListingSelected(this.identifier)
            }

        }

        private fun onToggleDetailsClicked(holder: SalesHistoryViewHolder) = View.OnClickListener {
            // isShown is true only when the layout and all its ancestors are visible, so a
            // collapsed or off-screen section is treated as hidden and gets expanded.
            if (holder.binding.featuresLayout.isShown) {
                holder.binding.featuresLayout.visibility = View.GONE
                holder.binding.valueSix.text = "View full details"
            } else {
                holder.binding.featuresLayout.visibility = View.VISIBLE
                holder.binding.valueSix.text = "View less details"
            }
        }

        private fun onHideDetailsClicked(holder: SalesHistoryViewHolder) = View.OnClickListener {
            if (holder.binding.featuresLayout.isShown) {
                holder.binding.featuresLayout.visibility = View.GONE
                holder.binding.valueSix.text = "View full details"
            }

        }

    }

}

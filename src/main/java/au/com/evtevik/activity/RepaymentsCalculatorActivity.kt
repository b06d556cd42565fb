/*
 * Runs a home-loan repayments calculator screen. It seeds one LoanParams object from
 * AppPreferences and an optional PropertyDetail extra, fills editable fields for price, deposit,
 * loan amount and term, and posts the params as JSON through RepaymentCalculatorService. When a
 * field loses focus, its handler re-parses the text, clamps or reverts bad values, saves the
 * params and starts a new fetch. The activity is its own Retrofit callback, so onResponse writes
 * the rates and monthly repayment back into the form. The LoanParams instance made in onCreate is
 * captured by every field listener and the apply button, so they all read and change that one
 * object.
 */
package au.com.evtevik.activity

import analytics.AnalyticsLogger
import analytics.AnalyticsTracking
import analytics.AppPreferences
import analytics.ExternalIntents
import analytics.PreferenceKey
import analytics.UiUtils
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.api.RepaymentCalculatorService
import app.binding.FormScreenBinding
import app.logging.ErrorLogger
import au.com.evtevik.DimenIds
import au.com.evtevik.StringIds
import au.com.evtevik.StringResources
import au.com.evtevik.View.FontEditText
import au.com.evtevik.activity.parentactivities.BaseActivity
import au.com.evtevik.model.PropertyDetail
import com.google.gson.Gson
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Locale
import loan.LoanComparison
import loan.LoanParams
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements Callback<LoanComparison> so each fetchRepayments call reports back to onResponse or
 * onFailure on this instance.
 */
class RepaymentsCalculatorActivity : BaseActivity(),
    Callback<LoanComparison> {

    /**
     * Stays null when the activity is started without a "detail" extra. It is read only for the
     * starting price and the apply-now analytics payload.
     */
    private var detail: PropertyDetail? = null

    companion object

    private lateinit var binding: FormScreenBinding

    override fun getActionBarMode(): Int {
        return -1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FormScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        AnalyticsTracking.trackScreen("Repayments Calculator")

        // From API 33 the typed getParcelableExtra is used. Older versions use the deprecated
        // untyped call with a safe cast, so an extra of another type gives null instead of
        // throwing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            detail = intent.getParcelableExtra("detail", PropertyDetail::class.java)
        } else {
            @Suppress("DEPRECATION")
            detail = intent.getParcelableExtra<Parcelable>("detail") as? PropertyDetail
        }
        // Falls back to 500000 when there is no detail or its calculatorPrice is null.
        val propertyPrice = detail?.calculatorPrice ?: 500000


        binding.footerText.text = getString(StringResources.finePrintShort)
        // These layout params are the same object that toggleFinePrint later changes. A zero
        // margin matches the collapsed, short fine print shown here.
        val footerText = binding.footerText.layoutParams as ConstraintLayout.LayoutParams
        footerText.bottomMargin = 0

        UiUtils.applyHorizontalPadding(binding.scrollContainer, this)

        binding.sectionTwoLayout.setOnClickListener { hideKeyboardOnClick(it) }
        binding.sectionTwoLayout.setOnFocusChangeListener { view: View?, hasFocus: Boolean -> onFocusChanged(view, hasFocus) }
        // The tag holds the fine-print expanded state as a Boolean. toggleFinePrint casts it
        // directly, so it must be set before the subtitle can be clicked.
        binding.footerText.setTag(false)
        binding.subtitleText.setOnClickListener { v: View -> toggleFinePrint(footerText, v) }
        binding.label1.setOnClickListener { v: View -> onBackClick(v) }
        // The saved loan term is kept, but price and deposit from storage are overwritten just
        // below.
        val repaymentsParams = loadRepaymentsParams()
        binding.suburbInput.setText(repaymentsParams.loanTerm.toString() + " " + getString(StringResources.loanTermUnit))

        // Integer division runs before the multiplication. 500000 gives 5000*20 = 100000, so the
        // loan amount field shows 400000. 123456 gives 1234*20 = 24680, and the remainder is
        // dropped.
        val newDeposit = (propertyPrice / 100) * 20
        repaymentsParams.myDeposit = newDeposit
        repaymentsParams.propertyPrice = propertyPrice
        formatAmountField(binding.emailInput, propertyPrice)
        formatAmountField(binding.phoneInput, newDeposit)
        formatAmountField(binding.postcodeInput, propertyPrice - newDeposit)
        // Saving must come before fetchRepayments, because the fetch reloads params from
        // preferences rather than using this local object.
        saveRepaymentsParams(repaymentsParams)
        fetchRepayments()
        binding.emailInput.setOnFocusChangeListener { view: View, hasFocus: Boolean -> onLoanAmountFocusChanged(repaymentsParams, view, hasFocus) }
        binding.phoneInput.setOnFocusChangeListener { view: View, hasFocus: Boolean -> onDepositFocusChanged(repaymentsParams, view, hasFocus) }
        // On focus gain the formatting is stripped so the user edits a bare number. On focus loss
        // the term is parsed, stored, saved and fetched again.
        binding.suburbInput.setOnFocusChangeListener { view: View, hasFocus: Boolean ->
            if (hasFocus) {
                val internetText = view as FontEditText
                internetText.setText(ExternalIntents.stripPriceText(internetText.text.toString()))
            } else {
                // Empty text means 30. Anything above 30 is capped, so 45 becomes 30, while
                // smaller values pass through unchanged.
                var term = parseAmount(view as FontEditText, 30)
                if (term > 30) {
                    term = 30
                }
                repaymentsParams.loanTerm = term
                view.setText(term.toString() + " years")
                AnalyticsTracking.trackEvent("Repayments Calculator - amount updated")
                saveRepaymentsParams(repaymentsParams)
                fetchRepayments()
            }
        }
        binding.searchButton.setOnClickListener { view: View -> this.onApplyNowClick(repaymentsParams, view) }
    }

    /**
     * Rebuilds the disclaimer text with its clickable link on every call, then sends the stored
     * params asynchronously. Callers must save their changes first, since the request body comes
     * from loadRepaymentsParams.
     */
    private fun fetchRepayments() {
        val service = RepaymentCalculatorService()
        binding.priceText.text = getString(StringResources.disclaimerTitle) + "\n" + getString(StringResources.disclaimerText)
        val builder = SpannableStringBuilder(binding.priceText.text.toString() + " ")
        // The span opens the home-loans page in a browser, drawn in the link colour without an
        // underline.
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                AnalyticsTracking.trackEvent("Repayments Calculator - Disclaimer Link")
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.property-portal.example/home-loans"))
                startActivity(browserIntent)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = androidx.core.content.ContextCompat.getColor(this@RepaymentsCalculatorActivity, StringIds.linkColor)
                ds.isUnderlineText = false
            }
        }, 147, 165, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // LinkMovementMethod is what lets the TextView pass taps to the ClickableSpan.
        binding.priceText.movementMethod = LinkMovementMethod.getInstance()
        binding.priceText.setText(builder, TextView.BufferType.SPANNABLE)

        service
            .fetchRepayments(loadRepaymentsParams().toJson())
            .enqueue(this)
    }

    /**
     * Strips the field text with ExternalIntents.stripPriceText, parses it with the default-locale
     * NumberFormat and truncates the result with toInt. In an English locale "12.9" gives 12.
     * Empty text returns defaultValue.
     */
    private fun parseAmount(text: FontEditText, defaultValue: Int): Int {
        val formatter = NumberFormat.getInstance(Locale.getDefault())

        val priceText = text.text.toString()
        return if (priceText.isNotEmpty()) {
            formatter.parse(ExternalIntents.stripPriceText(priceText)).toInt()
        } else defaultValue
    }

    /**
     * Adds locale grouping and a "$" prefix. In an English locale 400000 becomes "$400,000", which
     * parseAmount strips again on the next focus.
     */
    private fun formatAmountField(text: FontEditText, value: Int) {
        val formatter = NumberFormat.getInstance(Locale.getDefault())
        text.setText("$" + formatter.format(value))
    }

    /**
     * On the first run the default LoanParams is written straight away, so later reads, including
     * the one in fetchRepayments, find stored JSON.
     */
    private fun loadRepaymentsParams(): LoanParams {
        val preferenceJson = AppPreferences.getInstance(this).getString(PreferenceKey.REPAYMENTS_CALCULATOR)
        val gson = Gson()
        return if (preferenceJson == null) {
            val params = LoanParams()
            AppPreferences.getInstance(this).putString(PreferenceKey.REPAYMENTS_CALCULATOR, gson.toJson(params))
            params
        } else {
            gson.fromJson(preferenceJson, LoanParams::class.java)
        }
    }

    private fun saveRepaymentsParams(repaymentsParams: LoanParams) {
        val gson = Gson()
        AppPreferences.getInstance(this).putString(PreferenceKey.REPAYMENTS_CALCULATOR, gson.toJson(repaymentsParams))
    }

    private fun hideKeyboardOnClick(v: View) {
        UiUtils.hideKeyboard(this)
    }

    /**
     * When sectionTwoLayout gains focus, clearing focus from the three inputs fires their
     * focus-loss handlers, which recalculate and fetch.
     */
    private fun onFocusChanged(v: View?, hasFocus: Boolean) {
        if (!hasFocus) return
        binding.emailInput.clearFocus()
        binding.phoneInput.clearFocus()
        binding.suburbInput.clearFocus()
        UiUtils.hideKeyboard(this)
    }

    /**
     * Builds a loan-finder link from the in-memory params and the on-screen repayment and interest
     * text, so it reflects the latest successful response.
     */
    private fun onApplyNowClick(
        repaymentsParams: LoanParams,
        v: View
    ) {
        detail?.ahAnalyticsPayload?.let {
            AnalyticsLogger.logAnalytic(this, "listing.event.public.calculator.apply_now", it)
        }
        AnalyticsTracking.trackAction("Compare home loans")
        val browserIntent = Intent(Intent.ACTION_VIEW)

        // A title such as "$2,345.67/monthly" becomes "2345.67".
        val repayment = binding.titleText.text.toString()
            .replace("/monthly", "")
            .replace(",", "")
            .replace("$", "")
            .replace("%", "")
        val loanTerm = repaymentsParams.loanTerm
        val deposit = repaymentsParams.myDeposit
        val propertyPrice = repaymentsParams.propertyPrice
        val interest = binding.messageInput.text.toString().replace("%", "")

        val url = "https://www.property-portal.example/loanfinder/new-home-loan" +
                "?utm_source=ah" +
                "&utm_content=Compare-newloan-ROSxROSxROS" +
                "&utm_campaign=ah_ROS_calculator__Android" +
                "&utm_term=ROSxROSxROS" +
                "&utm_medium=calculator_" +
                "&ltm_repaymentType=principal-and-interest" +
                "&ltm_loanTerm=$loanTerm" +
                "&ltm_myDeposit=$deposit" +
                "&ltm_repayment=$repayment" +
                "&ltm_propertyPrice=$propertyPrice" +
                "&ltm_interestRate=$interest"

        // Redirect to another URL
        browserIntent.data = Uri.parse(url)
        startActivity(browserIntent)
    }

    /**
     * A false tag expands the footer: it shows the full text with a link span, sets the margin and
     * schedules a scroll. A true tag restores the short text, zero margin and false tag.
     */
    private fun toggleFinePrint(footerParams: ConstraintLayout.LayoutParams, v: View) {
        if (!(binding.footerText.getTag() as Boolean)) {
            AnalyticsTracking.trackEvent("Repayments Calculator - Fine Print")
            binding.footerText.setTag(true)

            binding.footerText.text = getString(StringResources.finePrintFull)
            footerParams.bottomMargin = this.resources.getDimension(DimenIds.finePrintMargin).toInt()
            // Posting waits until the expanded text has been laid out before scrolling.
            binding.scrollContainer.post { this.scrollAfterDelay() }

            val builder = SpannableStringBuilder(binding.footerText.text.toString() + " ")
            builder.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    AnalyticsTracking.trackEvent("Repayments Calculator - Disclaimer Link")
                    val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.property-portal.example/home-loans"))
                    startActivity(browserIntent)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = androidx.core.content.ContextCompat.getColor(this@RepaymentsCalculatorActivity, StringIds.linkColor)
                    ds.isUnderlineText = false
                }
            }, 339, 357, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.footerText.movementMethod = LinkMovementMethod.getInstance()
            binding.footerText.setText(builder, TextView.BufferType.SPANNABLE)
        } else {
            footerParams.bottomMargin = 0
            binding.footerText.text = getString(StringResources.finePrintShort)
            binding.footerText.setTag(false)
        }
    }

    /**
     * Runs on the main thread through post. It pauses 500 ms, then jumps scrollContainer to
     * scrollY 1500.
     */
    private fun scrollAfterDelay() {
        Thread.sleep(500)

        binding.scrollContainer.scrollY = 1500
    }

    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * emailInput holds the property price here. If the deposit is larger than the new price, both
     * values revert to the last stored pair. For example, a price of 300000 with deposit 350000
     * goes back to the previous price and deposit, and the deposit field is rewritten.
     */
    private fun onLoanAmountFocusChanged(repaymentsParams: LoanParams, view: View, hasFocus: Boolean) {
        if (hasFocus) {
            val loanText = view as FontEditText
            loanText.setText(ExternalIntents.stripPriceText(loanText.text.toString()))
        } else {
            var loanAmount = parseAmount(view as FontEditText, 500000)
            var deposit = parseAmount(binding.phoneInput, 100000)
            if (deposit > loanAmount) {
                deposit = repaymentsParams.myDeposit
                loanAmount = repaymentsParams.propertyPrice
                formatAmountField(binding.phoneInput, deposit)
            }
            repaymentsParams.propertyPrice = loanAmount
            repaymentsParams.myDeposit = deposit
            formatAmountField(view, loanAmount)
            // The loan amount field is always recomputed as price minus deposit from the updated
            // params.
            formatAmountField(binding.postcodeInput, repaymentsParams.propertyPrice - repaymentsParams.myDeposit)
            AnalyticsTracking.trackEvent("Repayments Calculator - amount updated")
            saveRepaymentsParams(repaymentsParams)
            fetchRepayments()
        }
    }

    private fun onDepositFocusChanged(repaymentsParams: LoanParams, view: View, hasFocus: Boolean) {
        if (hasFocus) {
            val depositText = view as FontEditText
            depositText.setText(ExternalIntents.stripPriceText(depositText.text.toString()))
        } else {
            var deposit = parseAmount(view as FontEditText, 100000)
            var loanAmount = parseAmount(binding.emailInput, 500000)
            // if the deposit is greater than the loan amount, we're overwriting the new loan amount with the same old one.
            if (deposit > loanAmount) {
                deposit = repaymentsParams.myDeposit
                loanAmount = repaymentsParams.propertyPrice
                formatAmountField(binding.emailInput, loanAmount)
            }
            repaymentsParams.propertyPrice = loanAmount
            repaymentsParams.myDeposit = deposit
            formatAmountField(view, deposit)
            formatAmountField(binding.postcodeInput, repaymentsParams.propertyPrice - repaymentsParams.myDeposit)
            AnalyticsTracking.trackEvent("Repayments Calculator - amount updated")
            saveRepaymentsParams(repaymentsParams)
            fetchRepayments()
        }
    }

    /**
     * A null body, as on error responses, returns and leaves the previous figures on screen.
     */
    override fun onResponse(
        call: Call<LoanComparison>,
        response: Response<LoanComparison>
    ) {
        val repayment = response.body() ?: return
        // Rates arrive as fractions and are scaled to percent.
        val rate = repayment.comparisonRate * 100.0
        val interest = repayment.interestRate * 100.0
        val formatter = NumberFormat.getInstance(Locale.getDefault())
        formatter.maximumFractionDigits = 2
        // Up to two decimals, always rounded up. 0.061234 becomes 6.1234, shown as "6.13%". A
        // repayment of 2345.671 shows as "$2,345.68/monthly".
        formatter.roundingMode = RoundingMode.UP
        binding.nameInput.setText(formatter.format(rate) + "%")
        binding.messageInput.setText(formatter.format(interest) + "%")
        binding.titleText.text = "$" + formatter.format(repayment.repayment) + "/monthly"
    }

    /**
     * Logs the exception message, or a fallback text when it has none, and reports it to
     * ErrorLogger. The form keeps its earlier values.
     */
    override fun onFailure(call: Call<LoanComparison>, e: Throwable) {
        Log.e("RepaymentsCalculatorAct", e.message ?: "Error fetching Repayment Response")
            ErrorLogger.logError(e)
    }
}

/*
 * Runs a chain of GraphQL queries one at a time and shows each outcome as a styled info box in a
 * list. The companion launchers encode one or more NamedGraphParameters into the Intent as Gson
 * JSON, and onCreate decodes them and passes the list to setQueryList. runNextQuery sends one
 * query. Its success or error callback appends a result to resultItems, starts the next pending
 * query, then copies resultItems into the adapter. Tapping a result copies the query JSON to the
 * clipboard, and a successful result also writes a debug log of the query fields and the response.
 */
package au.com.evtevik.activity

import analytics.ActionBarUtils
import analytics.AppPreferences
import analytics.SectionAdapter
import analytics.SnackbarHelper
import analytics.SpannableTextBuilder.createStyledSpannable
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.GraphQlService
import app.theme.FontToken
import app.ui.items.ColorStyle
import app.ui.items.InfoBoxModel
import app.ui.items.ListItemModel
import au.com.evtevik.EvtevikResourceIdsA
import au.com.evtevik.ResourceIds
import au.com.evtevik.StringIds
import au.com.evtevik.activity.parentactivities.BaseActivity
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import graphql.GraphErrorType
import graphql.NamedGraphParameters

class TestGraphQLActivity : BaseActivity() {
    private lateinit var recyclerView: RecyclerView
    /**
     * Queries still waiting to run, taken from the front one at a time. It is assigned only in
     * setQueryList.
     */
    private lateinit var graphParameterList: MutableList<NamedGraphParameters>
    /**
     * Results from every finished query in the chain. Each adapter refresh copies this list in
     * full.
     */
    private val resultItems: ArrayList<ListItemModel> = ArrayList()
    private var useHttpHeaders = false
    /**
     * When true, a successful response is pretty-printed in full; when false, it may be cut to 100
     * characters.
     */
    private var isSingleQuery = false

    override fun getLayoutResId() = EvtevikResourceIdsA.test_graph

    companion object {
        /**
         * Each parameter becomes its own JSON string so the whole list fits in a String ArrayList
         * extra. onCreate turns each string back into an object with Gson.
         */
        fun startWithQueries(context: Context, parameters: ArrayList<NamedGraphParameters>) {
            val intent = Intent(context, TestGraphQLActivity::class.java)
            val queries: ArrayList<String> = arrayListOf()
            parameters.forEach { queries.add(Gson().toJson(it)) }
            intent.putStringArrayListExtra("queries", queries)
            context.startActivity(intent)
        }

        fun startWithParameter(context: Context, namedGraphParameters: NamedGraphParameters) {
            val intent = Intent(context, TestGraphQLActivity::class.java)
            intent.putExtra("graphParameter", Gson().toJson(namedGraphParameters))
            context.startActivity(intent)
        }

        fun startWithHeaders(
            context: Context,
            namedGraphParameters: NamedGraphParameters,
            isAuthenticatedHeaders: Boolean,
        ) {
            val intent = Intent(context, TestGraphQLActivity::class.java)
            intent.putExtra("graphParameter", Gson().toJson(namedGraphParameters))
            intent.putExtra("httpHeaders", isAuthenticatedHeaders)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "Graph"
        ActionBarUtils.styleActionBar(this, ContextCompat.getColor(this, StringIds.actionBarBackground), ContextCompat.getColor(this, StringIds.actionBarText))

        recyclerView = findViewById(ResourceIds.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)

        val queries = intent.getStringArrayListExtra("queries")
        queries?.let {
            resultItems.clear()
            val parameters = ArrayList<NamedGraphParameters>()
            for (query in it) {
                if (query != null) {
                    // Null entries are skipped, so two strings with one null start a chain of one
                    // query.
                    parameters.add(Gson().fromJson(query, NamedGraphParameters::class.java))
                }
            }
            setQueryList(parameters)
        }

        // This must be set before the graphParameter branch below, because setQueryList starts the
        // first query at once and runNextQuery reads this flag while building headers.
        useHttpHeaders = intent.getBooleanExtra("httpHeaders", false)

        intent.getStringExtra("graphParameter")?.let {
            resultItems.clear()
            setQueryList(mutableListOf(Gson().fromJson(it, NamedGraphParameters::class.java)))
        }
    }

    /**
     * A new SectionAdapter is built from the current resultItems and replaces the old one. Because
     * of this, refreshAdapter must only run after this method has set an adapter.
     */
    private fun setupAdapter() {
        val headerAdapter = SectionAdapter("Graph").apply {
            items.addAll(resultItems)
        }
        recyclerView.adapter = headerAdapter
    }

    private fun copyToClipboard(context: Activity, text: String) {
        val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText("Copied Text", text)
        clipboardManager.setPrimaryClip(clipData)
    }

    /**
     * The list must hold at least one query: removeAt(0) on an empty list throws. The first query
     * is taken off the list here, so a list of three leaves two pending.
     */
    private fun setQueryList(queries: MutableList<NamedGraphParameters>) {
        graphParameterList = queries
        isSingleQuery = graphParameterList.size == 1
        runNextQuery(graphParameterList.removeAt(0))
    }

    /**
     * The string is parsed and written again with indentation. Malformed JSON makes the parser
     * throw.
     */
    private fun prettyPrintJson(data: String): String {
        val jsonParser = JsonParser()
        val parsedElement = jsonParser.parse(data)
        return GsonBuilder().setPrettyPrinting().create().toJson(parsedElement)
    }

    private fun runNextQuery(namedGraphParameter: NamedGraphParameters?) {
        setupAdapter()
        if (namedGraphParameter != null) {
            val graphParameters = namedGraphParameter.graphParameters
            // The user's token is used only when headers were asked for and a user is stored.
            // Otherwise the default headers are used.
            val user = AppPreferences.getInstance(this).getUser()
            val headers = if (useHttpHeaders && user != null) {
                GraphQlService().buildAuthHeaders(user.token)
            } else {
                GraphQlService().getHeaders()
            }

            // The first lambda handles a response and the second handles an error. Both continue
            // the chain, so the queries run in order and never overlap.
            GraphQlService().enqueueGraphQl(
                namedGraphParameter,
                headers,
                {
                    val msg = if (isSingleQuery) {
                        prettyPrintJson(it.toString())
                    } else {
                        // With several queries, a response of 250 characters shows only its first
                        // 100. A response under 100 characters is shown whole.
                        val length  = it.toString().length
                        if (length >= 100) {
                            it.toString().substring(0, 100)
                        } else if (length <= 50) {
                            it.toString()
                        }else{
                            it.toString()
                        }
                    }
                    // The tap action copies the query JSON and shows a snackbar. It then builds a
                    // log with one line per entry of toMap(), followed by the displayed response
                    // text.
                    resultItems.add(
                        InfoBoxModel(
                            icon = null,
                            titleText = graphParameters.name,
                            messageText = createStyledSpannable(
                                "Success: $msg",
                                FontToken.StandardTokens.bodyMedium,
                                boldStrings = arrayListOf("Success:")
                            ),
                            closeIcon = false,
                            infoBoxStyle = ColorStyle.SUCCESS,
                            action = {
                                copyToClipboard(this, namedGraphParameter.graphParameters.toJson().toString())
                                SnackbarHelper.showSnackbar(
                                    this,
                                    recyclerView,
                                    "${graphParameters.name} query is copied to clipboard"
                                )
                                val logEntries = StringBuilder()
                                for ((key, value) in namedGraphParameter.toMap()) {
                                    // Only the graphParameter entry is encoded and pretty-printed,
                                    // under a Postman heading. Every other entry is written with
                                    // its plain string form.
                                    if (key == "graphParameter") {
                                        logEntries.append("Postman Example: \n")
                                        val temp = Gson().toJson(value)
                                        val formatted = prettyPrintJson(temp)
                                        if (formatted != null) {
                                            logEntries.append("$key : $formatted")
                                        } else {
                                            logEntries.append("$key : $temp")
                                        }
                                    } else {
                                        logEntries.append("$key : $value")
                                    }
                                    logEntries.append("\n")
                                }
                                val logEntry = logEntries.append("Full Response: \n").append(msg)
                                Log.d("${namedGraphParameter.groupName} - ${namedGraphParameter.graphParameters.name}", logEntry.toString())
                            }
                        )
                    )
                    // runNextQuery runs before refreshAdapter because it rebuilds the adapter. The
                    // refresh that follows then fills the adapter that is actually on screen.
                    if (graphParameterList.isNotEmpty()) {
                        runNextQuery(graphParameterList.removeAt(0))
                    }
                    refreshAdapter()
                },
                {
                    // ERROR and PARSING errors are labelled "Success:" and use the warning style.
                    // Every other error type is labelled "Failure:" and uses the critical style.
                    // Tapping an error box copies only the query and logs nothing.
                    resultItems.add(
                        InfoBoxModel(
                            icon = null,
                            titleText = graphParameters.name,
                            messageText =
                                if (it.type == GraphErrorType.ERROR || it.type == GraphErrorType.PARSING) {
                                    SpannableString("Success: ${it.message}")
                                    createStyledSpannable(
                                        "Success: ${it.message}",
                                        FontToken.StandardTokens.bodyMedium,
                                        boldStrings = arrayListOf("Success:")
                                    )
                                } else {
                                    createStyledSpannable("Failure: ${it.message}", FontToken.StandardTokens.bodyMedium, boldStrings = arrayListOf("Failure:"))
                                },
                            closeIcon = false,
                            infoBoxStyle = if (it.type == GraphErrorType.ERROR || it.type == GraphErrorType.PARSING) ColorStyle.WARNING_BASE_DEFAULT else ColorStyle.CRITICAL,
                            action = {
                                copyToClipboard(this, graphParameters.toJson().toString())
                                SnackbarHelper.showSnackbar(
                                    this,
                                    recyclerView,
                                    "${graphParameters.name} query is copied to clipboard"
                                )
                            }
                        )
                    )
                    if (graphParameterList.isNotEmpty()) {
                        runNextQuery(graphParameterList.removeAt(0))
                    }
                    refreshAdapter()
                }
            )
        }
    }

    private fun refreshAdapter() {
        // The cast expects the SectionAdapter that setupAdapter installed.
        val adapter = recyclerView.adapter as SectionAdapter
        adapter.items.clear()
        adapter.items.addAll(resultItems)
        // The whole list is reported as changed, so added items are shown too.
        adapter.notifyDataSetChanged()
    }
}

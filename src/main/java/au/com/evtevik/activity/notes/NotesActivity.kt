/*
 * Shows the signed-in user's notes as a list of property listings, with a text search and a sort
 * option. On create it hooks the list into the navigation layout, watches the view model's loading
 * flag, wires up search, and then loads notes. When the user is signed out, it shows a sign-in
 * prompt instead. Notes and the listings they refer to are cached in two lists, so searching and
 * re-sorting filter in memory without fetching again. Results from the login screen (request 46)
 * reload the list, and results from request 57 show a confirmation snackbar.
 */
package au.com.evtevik.activity.notes

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.bottomsheet.BarButton
import app.bottomsheet.NavigationItem
import app.binding.SearchResultsBinding2
import app.database.EvteVikDao
import app.history.HistoryViewModel
import app.notes.Note
import app.notes.SortOption
import app.showcase.WatchlistManager
import app.theme.FontToken
import app.ui.items.ColorStyle
import app.ui.items.VerticalPadding
import app.ui.items.TitleRowModel
import analytics.AppPreferences
import analytics.LoadingDialog
import analytics.SectionAdapter
import analytics.SectionedAdapter
import analytics.SnackbarHelper
import analytics.SpannableTextBuilder
import analytics.UiUtils
import au.com.evtevik.DrawableIds
import au.com.evtevik.StringResources
import au.com.evtevik.WrapContentLinearLayoutManager
import au.com.evtevik.activity.NavBarActivity
import au.com.evtevik.activity.login.LoginActivity
import au.com.evtevik.createFactory
import au.com.evtevik.model.Listing

class NotesActivity : NavBarActivity() {
  private lateinit var binding: SearchResultsBinding2
  private lateinit var historyViewModel: HistoryViewModel
  /**
   * Lazy because binding is lateinit and only assigned in onCreate, so the adapter must not be
   * built before inflation.
   */
  private val notesAdapter: SectionedAdapter by lazy { SectionedAdapter(binding.resultsList) }
  /**
   * Cache of the last fetched notes, which search and sort filter again on each change.
   */
  val notes = ArrayList<Note>()
  /**
   * Changed only through updateResultCount, which both the sort dialog and filtering call.
   */
  private var sortOption = SortOption.PRICE_ASC

  override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      binding = SearchResultsBinding2.inflate(layoutInflater)

      // Index 0 places the list above any other children already in the container.
      navBinding.contentContainer.addView(binding.listContainer, 0)
      navBinding.tabs.visibility = View.GONE

      setScreenName("Notes")
      historyViewModel = ViewModelProvider(this, HistoryViewModel(application).createFactory())
          .get(HistoryViewModel::class.java)
      bindNavigationItem(createToolbar())
      setupRecyclerView()
      initViews()
  }

  /**
   * A signed-out user gets a sign-in prompt section and no fetch is made. A signed-in user's token
   * is used to fetch notes.
   */
  private fun loadNotes() {
      if (!isLoggedIn()) {
          notesAdapter.clearAll()
          notesAdapter.addAdapter(
              NotesAdapter(this,
                  onLoginResult = this::signedInOutAction), true)
          refreshAdapter()
          return
      }
      val user = AppPreferences.getInstance(this).user
      historyViewModel.fetchNotes(user.token).observe(this) {
          // The notes cache is refilled before showNotes, because search and sort read from it
          // later.
          it.onSuccess { notes.clear(); notes.addAll(it); showNotes(it) }
            .onFailure {
                setSearchVisibility(true)
                binding.resultsList.adapter = buildMessageSection(it.message,
                    DrawableIds.image_watchlist_error)
            }
      }
  }

/**
 * Caches the fetched listings, then filters them using the text currently in the search field.
 */
private fun onNotesLoaded(notes: ArrayList<Note>,
                         result: Result<ArrayList<Listing>>) {
  result.onSuccess { listings ->
    this.listings.clear()
    this.listings.addAll(listings)
    filterAndShowNotes(notes, listings, binding.searchField.text.toString())
  }.onFailure {
    setSearchVisibility(true)
    binding.resultsList.adapter = buildMessageSection(it.message,
      DrawableIds.image_watchlist_error)
  }
}

/**
 * Listings already cached are reused. Otherwise they are fetched by the notes' listing ids, and
 * onNotesLoaded renders them once the view model posts the result.
 */
fun showNotes(notes: ArrayList<Note>) {
  notesAdapter.clearAll()
  if (notes.isNotEmpty()) {
    setSearchVisibility(false)
    if (listings.size > 0) {
      val query = binding.searchField.text.toString()
      filterAndShowNotes(notes, listings, query)
    } else {
      val ids = ArrayList(notes.map { it.listingId })
      historyViewModel.fetchMultipleListings(ids)
      historyViewModel.watchlistListings.observe(this) {
        onNotesLoaded(notes, it)
      }
    }
  } else {
    // No notes: search and sort are hidden, and a NotesAdapter built without listings is shown.
    setSearchVisibility(true)
    setSortVisibility(true)
    notesAdapter.addAdapter(
      NotesAdapter(this,
        onLoginResult = this::signedInOutAction), true)
    refreshAdapter()
  }
}


@SuppressLint("ClickableViewAccessibility")
private fun setupRecyclerView() {
  binding.resultsList.layoutManager =
    WrapContentLinearLayoutManager(this)
  binding.resultsList.setOnTouchListener { _, _ ->
    UiUtils.hideKeyboard(this)
    // Returning false leaves the touch unconsumed, so the list still scrolls after the keyboard is
    // hidden.
    false
  }
}

/**
 * Passing true hides the field (GONE), and false shows it.
 */
private fun setSearchVisibility(isHidden: Boolean) {
  binding.searchField.visibility = if (isHidden) View.GONE else View.VISIBLE
}

private fun setSortVisibility(isHidden: Boolean) {
  binding.filterPanel.visibility = if (isHidden) View.GONE else View.VISIBLE
  // The click listener is set again on every call. updateResultCount also refreshes the count and
  // sort labels.
  binding.emptyTitle.setOnClickListener { onSortClicked() }
  updateResultCount(sortOption)
}


private fun initViews() {
  observeLoading()
  setupSearch()
  // Notes is still empty here, so the sort panel starts hidden until data arrives.
  setSortVisibility(notes.isEmpty())
  loadNotes()
}

private fun setupSearch() {
  setSearchVisibility(!isLoggedIn())
  binding.searchField.addTextChangedListener(object : TextWatcher {
    override fun beforeTextChanged(
      s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(
      s: CharSequence?, start: Int, before: Int, count: Int) {
      // Every keystroke filters the cached notes and listings again, with no new fetch.
      val query = s.toString()
      filterAndShowNotes(notes, listings, query)

      if (query.isEmpty()) {
        UiUtils.hideKeyboard(this@NotesActivity)
      }
    }

    override fun afterTextChanged(s: Editable?) {}
  })
}

  /**
   * Rebuilds the adapter from scratch each time. It shows the sort panel, then an empty or message
   * section, or else the filtered and sorted listings.
   */
  private fun filterAndShowNotes(
  notes: ArrayList<Note>,
  listings: ArrayList<Listing>,
  query: String?) {
  notesAdapter.clearAll()
  setSortVisibility(false)

  if (notes.isEmpty()) {
    if (query != null) {
      notesAdapter.addAdapter(
        buildMessageSection())
    } else {
      setSortVisibility(true)
      notesAdapter.addAdapter(
        NotesAdapter(this,
          onLoginResult = this::signedInOutAction), true)
    }
    refreshAdapter()
    return
  }

    // A listing matches when its note or its address contains the query
    val filtered = if (query != null) {
      // For example, with the query "park", a note "near the park" on listing 7 keeps listing 7.
      // Listing 9 at "12 Park St" is also kept, because the address test ignores case.
      val idsFromNotes = notes
        .filter { it.note.contains(query, ignoreCase = true) }
        .map { it.listingId }
      listings.filter {
        it.listingId in idsFromNotes ||
          it.address.contains(query, ignoreCase = true)
      }
    } else {
      listings
    }

    // The count shows how many listings match the filter, not the total number of notes.
    updateResultCount(sortOption, filtered.size)

    if (filtered.isEmpty()) {
      notesAdapter.addAdapter(
        buildMessageSection())
      refreshAdapter()
      return
    }

    val sorted = when (sortOption) {
      SortOption.PRICE_ASC ->
        filtered.sortedBy { it.parsablePrice }
      SortOption.PRICE_DESC ->
        filtered.sortedByDescending { it.parsablePrice }
      // Kotlin's sortedBy puts null keys first, so listings with no open-house event come before
      // dated ones.
      SortOption.UPCOMING_INSPECTION -> filtered.sortedBy {
        it.openHouseEvents.firstOrNull()?.startDate }
      SortOption.LOCATION_ASC ->
        filtered.sortedBy { it.suburb }
      SortOption.LOCATION_DESC ->
        filtered.sortedByDescending { it.suburb }
      else -> filtered.sortedBy { it.price }
    }

    // The toggle reads the current favourite state from the DAO, flips it through
    // WatchlistManager, and sets the checkbox to match.
    notesAdapter.addAdapter(
      NotesAdapter(this, ArrayList(sorted)) { id, checkBox ->
        val dao = EvteVikDao.getInstance(this)
        val wasFavourite = dao.isFavorite(id)

        if (wasFavourite) {
          WatchlistManager().removeFromWatchlist(id, this)
          checkBox.isChecked = false
        } else {
          WatchlistManager().addToWatchlist(id, this)
          checkBox.isChecked = true
        }
      }, true)
    refreshAdapter()
}

private fun refreshAdapter() {
  binding.resultsList.adapter = notesAdapter
}

/**
 * With no arguments it shows the empty-notes string and the empty-history image. Its single row
 * has a tap action that does nothing.
 */
private fun buildMessageSection(
  message: String? = null, icon: Int? = null): SectionAdapter {
  val section = SectionAdapter()
  section.items.add(TitleRowModel(
    message ?: getString(StringResources.notes_message_empty),
    icon ?: DrawableIds.image_empty_history,
    null,
    tapAction = {}))
  return section
}

/**
 * The count defaults to the number of cached listings. For example, 3 gives "3 notes found" with
 * "3" in bold, and 1 gives "1 note found".
 */
private fun updateResultCount(option: SortOption, notes: Int = listings.size) {
  // Storing the option here is what makes a sort chosen in the dialog apply to the next filtering
  // pass.
  sortOption = option
  val text = if (notes > 1) {
      "$notes notes found"
  } else {
      "$notes note found"
  }

  binding.emptyMessage.text = SpannableTextBuilder.createStyledSpannable(
    text, FontToken.StandardTokens.bodyMedium,
    boldStrings = arrayListOf(notes.toString()),
    boldToken = FontToken.StandardTokens.bodyMediumAlt)

  // Sort Option
  binding.emptyTitle.text = option.title
  binding.emptyTitle.text = SpannableTextBuilder
    .createStyledSpannable(sortOption.title,
      FontToken.StandardTokens.bodyMedium)
}

  /**
   * Listings for the cached notes, filled only by onNotesLoaded.
   */
  private val listings = ArrayList<Listing>()

private fun onSortClicked() {
  // The dialog is seeded with the current option. A new choice re-filters using the text currently
  // in the search field.
  NotesSortDialog(
    noteSortOption = sortOption,
    onSortOptionSelected = { onSortSelected(it) },
    closeAction = { dismissDialog(it) }
  ).show(supportFragmentManager, NotesSortDialog.getTag())
}

private fun onSortSelected(sort: SortOption) {
  updateResultCount(sort)
  filterAndShowNotes(notes, listings, binding.searchField.text.toString())
}

private fun dismissDialog(dialog: DialogInterface) {
  dialog.dismiss()
}

private fun onBackClicked() = finish()

private fun createMoreAction(): BarButton =
  BarButton("More", DrawableIds.image_av_replay,
    action = { onBackClicked() })

private fun createToolbar(): NavigationItem =
  NavigationItem(title = "Notes", leftItem =  createMoreAction())

/**
 * Signed out: opens the login screen with request code 46 and tags it with the notes screen name.
 * Signed in: returns RESULT_OK and closes.
 */
private fun signedInOutAction() {
  if (!isLoggedIn()) {
    val intent = Intent(this, LoginActivity::class.java)
    intent.putExtra("ARG_COMING_FROM",
      LoginActivity.ScreenName.NOTES)
    startActivityForResult(intent, 46)
  } else {
    setResult(RESULT_OK)
    finish()
  }
}

private fun isLoggedIn(): Boolean =
    AppPreferences.getInstance(this).isLoggedIn

private fun observeLoading() {
  // Shows or dismisses the loading dialog as the view model's loading flag changes.
  historyViewModel.loading.observe(this) { loading: Boolean ->
    if (loading) {
      LoadingDialog.showLoading(this, "Loading notes...")
    } else {
      LoadingDialog.dismissLoading(this)
    }
  }
}

  override fun onResume() {
    super.onResume()
    // notifyDataSetChanged makes visible rows bind again, so they show data that changed while the
    // screen was paused.
    binding.resultsList.adapter?.let { adapter ->
      if (adapter is SectionedAdapter) {
        adapter.notifyDataSetChanged()
      }
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    // Cancelled results are ignored for both request codes.
    if (resultCode != RESULT_CANCELED)
      when (requestCode) {
        // Returning from the login screen
        46 -> data?.let {
          notesAdapter.clearAll()
          // The login screen returns the screen name it was opened for, and only the notes value
          // triggers a reload.
          when (it.getSerializableExtra("ARG_COMING_FROM") as LoginActivity.ScreenName) {
            LoginActivity.ScreenName.NOTES -> {
              // Passing false shows the search field again now that the user is signed in.
              setSearchVisibility(false)
              loadNotes()
            }
            else -> {}
          }
        }

        57 -> {
          // The confirmation is shown only on RESULT_OK without the editor's cancel flag.
          if (resultCode == RESULT_OK && data?.getBooleanExtra("NotesCanceledKey", false) != true) {
            SnackbarHelper.showInfoBox(
              this,
              findViewById(android.R.id.content),
              "Your notes have been successfully updated",
              null,
              ColorStyle.MY_ACCOUNT_STYLE,
              3000,
              VerticalPadding(
                bottom = 16
              )
            )
          }
        }

        else -> {}
      }
  }
}

package app.notes

interface SuggestionListener {
    /**
     * Receives the non-empty text typed into the add-suggestion dialog.
     */
    fun onSuggestionAdded(suggestion: String)
}

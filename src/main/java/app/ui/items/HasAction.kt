package app.ui.items

/**
 * A model that builds its own view holder for SectionAdapter.
 */
interface HasAction : ViewHolderFactory

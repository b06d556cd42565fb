package app.ui.items

/**
 * The name under which models name ViewHolderFactory: a model that builds its own view holder for
 * SectionAdapter.
 */
typealias HasAction = ViewHolderFactory

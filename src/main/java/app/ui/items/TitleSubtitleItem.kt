package app.ui.items

/**
 * A plain title row; the same row as TextViewHolder2.TextModel.
 */
typealias TitleSubtitleItem = TextViewHolder2.TextModel

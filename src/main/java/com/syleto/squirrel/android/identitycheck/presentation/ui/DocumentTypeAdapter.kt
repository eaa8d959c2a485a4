/*
 * Shows document type options in a RecyclerView and reports a tapped row through the constructor
 * callback. Lists arrive through submitDocumentTypes into ListAdapter, which diffs old and new
 * lists with the callback below. Rows match by documentTypeId and are rebound only when the models
 * are unequal.
 */
package com.syleto.squirrel.android.identitycheck.presentation.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import identitycheck.R
import app.identity.ui.DocumentTypeUiModel

class DocumentTypeAdapter(
    private val onDocumentTypeSelection: (DocumentTypeUiModel) -> Unit,
) : ListAdapter<DocumentTypeUiModel, DocumentTypeAdapter.DocumentTypeViewHolder>(
    DocumentTypeDiffCallback()
) {
    override fun onBindViewHolder(holder: DocumentTypeViewHolder, position: Int) {
        // getOrNull skips binding when the position is outside currentList, instead of throwing.
        currentList.getOrNull(position)?.let { holder.bind(it, onDocumentTypeSelection) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentTypeViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_document_type, parent, false)
        return DocumentTypeViewHolder(view)
    }

    fun submitDocumentTypes(documentTypeList: List<DocumentTypeUiModel>) {
        submitList(documentTypeList)
    }

    class DocumentTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Looked up once per holder; requireViewById throws if the item layout lacks this id.
         */
        private val titleView: TextView = itemView.requireViewById(R.id.documentTypeLabel)

        fun bind(uiModel: DocumentTypeUiModel, onDocumentTypeSelection: (DocumentTypeUiModel) -> Unit) {
            // The listener is replaced on each bind, so a recycled row reports the model it now
            // shows, not the one it showed before.
            itemView.setOnClickListener { onDocumentTypeSelection(uiModel) }

            titleView.setText(uiModel.labelResId)
        }
    }

    companion object {
        private class DocumentTypeDiffCallback : DiffUtil.ItemCallback<DocumentTypeUiModel>() {
            /**
             * Identity is by id alone: an entry with the same id but a new label counts as the
             * same row with changed content, so it is rebound in place rather than removed and
             * inserted.
             */
            override fun areItemsTheSame(oldItem: DocumentTypeUiModel, newItem: DocumentTypeUiModel): Boolean =
                oldItem.documentTypeId == newItem.documentTypeId

            /**
             * Content equality uses the model's equals, so any difference it detects triggers a
             * rebind of that row.
             */
            override fun areContentsTheSame(oldItem: DocumentTypeUiModel, newItem: DocumentTypeUiModel): Boolean =
                oldItem == newItem
        }
    }
}

/*
 * Feeds company rows into a RecyclerView through ListAdapter, which diffs each submitted list on
 * its own. The diff first matches rows by id and then compares whole models, so only rows that
 * changed are rebound. Each row inflates the same image-and-label layout and is filled by
 * CompanyViewHolder.
 */
package com.syleto.squirrel.android.authentication.presentation.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.signin.CompanyUiModel
import app.ui.binding9.ImagePairBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

class CompanyAdapter : ListAdapter<CompanyUiModel, CompanyViewHolder>(
    CompanyDiffCallback(),
) {

    override fun onBindViewHolder(holder: CompanyViewHolder, position: Int) {
        val companyUiModel = currentList[position]

        holder.bind(companyUiModel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CompanyViewHolder {
        val binding = ImagePairBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CompanyViewHolder(binding)
    }

    override fun getItemViewType(position: Int): Int {
        // Every runtime subclass gets its own view type, but onCreateViewHolder ignores viewType,
        // so all types still inflate the same layout.
        return currentList[position]::class.hashCode()
    }

    companion object {
        private class CompanyDiffCallback : DiffUtil.ItemCallback<CompanyUiModel>() {
            override fun areItemsTheSame(oldItem: CompanyUiModel, newItem: CompanyUiModel): Boolean {
                // Same id means the same row, even if its name or logo changed.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: CompanyUiModel, newItem: CompanyUiModel): Boolean {
                // Uses CompanyUiModel's equals; if it reports a difference, DiffUtil rebinds the
                // row.
                return oldItem == newItem
            }
        }
    }
}

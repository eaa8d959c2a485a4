package app.di3

import androidx.fragment.app.Fragment
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.builders.FragmentComponentBuilder

/** A fragment component builder for components that need nothing of the fragment: each build makes a new one. */
fun newFragmentComponentBuilder(component: () -> FragmentComponent): FragmentComponentBuilder = object : FragmentComponentBuilder {
    override fun fragment(fragment: Fragment): FragmentComponentBuilder = this
    override fun build(): FragmentComponent = component()
}

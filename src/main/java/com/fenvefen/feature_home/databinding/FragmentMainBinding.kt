package com.fenvefen.feature_home.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import com.fenvefen.feature_home.R

/** The views of layout/fragment_main.xml, as view binding gives them. */
class FragmentMainBinding(val root: ConstraintLayout) {
    val bottomBar: ComposeView = root.requireViewById<ComposeView>(R.id.bottom_bar)
    val offlineModeLayout: ConstraintLayout = root.requireViewById<ConstraintLayout>(R.id.offline_mode_layout)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentMainBinding(inflater.inflate(R.layout.fragment_main, parent, attachToParent) as ConstraintLayout)
    }
}

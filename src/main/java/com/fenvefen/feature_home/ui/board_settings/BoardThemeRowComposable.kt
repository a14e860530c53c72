package com.fenvefen.feature_home.ui.board_settings

import android.os.Bundle
import androidx.fragment.app.Fragment

// Supplies the fragment's arguments, failing when none were set
fun Fragment.fragmentArguments(): () -> Bundle = {
    arguments ?: throw IllegalStateException("Fragment $this has null arguments")
}

/*
 * Renders a summary of an ongoing game: the opponent's name, plus an info line for the opponent
 * and one for the player. Each info line is a dot-separated string, and its leading kind label can
 * be tinted white.
 */
package com.fenvefen.feature_home.ui.view

import android.content.Context
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.fenvefen.R
import kf.e_2
import l0.b_2
import t6.ViewActiveGameBinding
import v6.GameInfo

class ActiveGameView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    /**
     * Inflation waits until binding is first read, and inflating with this as the parent attaches
     * the layout to this view.
     */
    private val bindingHolder = lazy {
        ViewActiveGameBinding.inflate(LayoutInflater.from(context), this)
    }

    private val binding get() = bindingHolder.value

    fun formatInfo(info: GameInfo): SpannableString {
        val kindStr = b_2.j(info.kind)
        // With extra the text is kind ∙ name ∙ extra, and when extra is null it falls back to kind
        // ∙ name.
        val str = info.extra?.let { extra ->
            String.format("%s ∙ %s ∙ %s", kindStr, info.name, extra)
        } ?: String.format("%s ∙ %s", kindStr, info.name)
        val span = SpannableString(str)
        // Only the range from 0 to the kind label's length is coloured, since that label always
        // starts the string.
        if (info.highlighted) {
            span.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.white)),
                0,
                kindStr.length,
                0
            )
        }
        return span
    }

    fun setGameInfo(
        opName: String,
        opInfo: GameInfo,
        meInfo: GameInfo
    ) {
        e_2.H(this, context.resources.getDimension(R.dimen.dp_160).toInt())
        binding.textOpName.text = opName
        binding.textOpInfo.text = formatInfo(opInfo)
        binding.textMeInfo.text = formatInfo(meInfo)
    }

}

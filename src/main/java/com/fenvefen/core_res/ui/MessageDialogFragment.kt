/*
 * Shows a message dialog built from a MessageParams passed in the navigation arguments.
 * onViewCreated checks that all six views exist and blocks cancelling. It then fills the texts,
 * shows or hides the cancel button and wires both buttons. The OK listener also receives the
 * params.
 */
package com.fenvefen.core_res.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.navArgs
import app.buttons.DismissClickListener
import app.buttons.MessageButtonClickListener
import app.buttons.MessageDialogFragmentArgs as MessageDialogArgs
import com.fenvefen.core_res.R
import extensions.setVisible

// Диалоговое окно с сообщением, которое не закрывается системной кнопкой BACK
// параметры задаются при помощи MessageParams через аргументы навигации
class MessageDialogFragment : DialogFragment(R.layout.dialog_message) {

    /**
     * navArgs reads the fragment arguments on first access, so they are resolved here in
     * onViewCreated, not at construction.
     */
    private val viewModel: MessageDialogArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val bindingTextTitle: TextView? = view.findViewById(R.id.textTitle)
        val bindingTextMessage: TextView? = view.findViewById(R.id.textMessage)
        val bindingButtonClose: TextView? = view.findViewById(R.id.buttonCancel)
        val bindingButtonApply: TextView? = view.findViewById(R.id.buttonOk)
        val bindingButtonClose_line_1: View? = view.findViewById(R.id.divider1)
        val bindingButtonApply_line_2: View? = view.findViewById(R.id.divider2)

        if (bindingTextTitle == null || bindingTextMessage == null ||
            bindingButtonClose == null || bindingButtonApply == null ||
            bindingButtonClose_line_1 == null || bindingButtonApply_line_2 == null)
                // The reported view is the first missing one in the order cancel, OK, divider1,
                // divider2, message, with title as the fallback; if title and OK are both absent,
                // buttonOk is named.
                throw NullPointerException("Missing required view with ID: ${
                    view.resources.getResourceName(
                        if (bindingButtonClose == null) { R.id.buttonCancel } else
                        if (bindingButtonApply == null) { R.id.buttonOk } else
                        if (bindingButtonClose_line_1 == null) { R.id.divider1 } else
                        if (bindingButtonApply_line_2 == null) { R.id.divider2 } else
                        if (bindingTextMessage == null) { R.id.textMessage } else
                            R.id.textTitle) }"
                )

        // Turns off BACK and outside-touch dismissal, so only the buttons close the dialog.
        isCancelable = false
        dialog?.window?.setBackgroundDrawableResource(R.drawable.bg_rounded_8_white)

        val params = viewModel.params

        // An Int is used as a string resource id and a String as literal text; null or any other
        // type keeps the layout's text.
        when (params.title) {
            is Int -> bindingTextTitle.setText(params.title)
            is String -> bindingTextTitle.setText(params.title)
        }

        when (params.message) {
            is Int -> bindingTextMessage.setText(params.message)
            is String -> bindingTextMessage.setText(params.message)
        }

        // Zero keeps the layout's label; any other value is taken as a string resource id.
        if (params.cancelButtonText != 0) bindingButtonClose.setText(params.cancelButtonText)
        if (params.okButtonText != 0) bindingButtonApply.setText(params.okButtonText)

        // divider2 follows the cancel button's visibility, while divider1 is left as the layout
        // sets it.
        bindingButtonApply_line_2.setVisible(params.showCancelButton)
        bindingButtonClose.setVisible(params.showCancelButton)

        bindingButtonClose.setOnClickListener(DismissClickListener(this))
        bindingButtonApply.setOnClickListener(MessageButtonClickListener(params, this))
    }
}

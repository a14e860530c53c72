package com.fenvefen.feature_auth.ui.welcome

import P4.m_2
import P4.p_2
import o5.w_2

class FacebookLoginListener(val viewModel: WelcomeViewModel) : m_2<w_2> {
    override fun e(error: p_2) {
    }

    /**
     * A successful login passes its token to the view model as a Facebook event.
     */
    override fun b(result: w_2) = viewModel.handleEvent(WelcomeState.Facebook(result.a.x))
}

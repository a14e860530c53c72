/*
 * Hosts the main screen: a view-binding layout whose Compose bottom bar shows one item per
 * category from MainViewModel state, plus an offline banner toggled from the same state. Taps on
 * enabled items send CategorySelectedAction to the view model, which updates the state that both
 * the bar and the banner observe. When the fragment resumes with a positive tournamentId argument,
 * it consumes that argument, switches to the tournaments category and opens a tournament info
 * screen in main_container.
 */
package com.fenvefen.feature_home.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import base.BaseFragment
import com.fenvefen.feature_home.R
import com.fenvefen.feature_home.databinding.FragmentMainBinding
import com.fenvefen.feature_home.ui.main.MainContract.CategoryItem
import com.fenvefen.feature_home.ui.main.MainContract.CategoryType
import com.fenvefen.feature_home.ui.main.MainContract.MainAction
import com.fenvefen.feature_home.ui.main.MainContract.MainScreenState
import com.fenvefen.feature_home.ui.tournaments.info.TournamentInfoFragment
import app.buttons.Avatar
import app.buttons.ProvideAppTheme
import theme.LocalAppColors
import theme.LocalAppTypography
import kotlinx.coroutines.launch

class MainFragment : BaseFragment<MainViewModel>(MainViewModel::class) {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever no view exists;
     * renderState reads it with a safe call.
     */
    var binding: FragmentMainBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val viewBinding = FragmentMainBinding.inflate(inflater, container, false)

        binding = viewBinding
        val root = viewBinding.root

        // Disposes the bottom bar's composition when the view tree's lifecycle owner is destroyed,
        // matching the fragment's view lifetime rather than detach events.
        viewBinding.bottomBar.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )

        viewBinding.bottomBar.setContent {
            renderScreen()
        }

        // Pads the root by the system bar insets and returns the insets unconsumed so child views
        // still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(viewBinding.root) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // A missing key reads as 0, so only a positive id triggers navigation.
        val tournamentId = arguments?.getInt("tournamentId") ?: 0
        if (tournamentId > 0) {
            // Removing the key keeps a later onResume, such as returning from the background, from
            // opening the info screen again.
            arguments?.remove("tournamentId")
            viewModel.handleAction(
                MainAction.CategorySelectedAction(CategoryType.TOURNAMENTS)
            )
            with(childFragmentManager.beginTransaction()) {
                replace(
                    R.id.main_container, TournamentInfoFragment().apply {
                        arguments = Bundle().apply {
                            putInt("tournamentId", tournamentId)
                        }
                    }
                )

                // Adding the transaction to the back stack lets Back pop the info screen off
                // main_container.
                addToBackStack(null)
                commit()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // the selected tab's screen goes into main_container
        viewLifecycleOwner.lifecycleScope.launch { onViewCreatedCoroutine() }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED, restarts on each return to
            // that state, and is cancelled with the view's lifecycle.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect {
                    renderState(it)
                }
            }
        }
    }

    private fun renderState(state: MainScreenState) {
        binding?.let { it.offlineModeLayout.isVisible = state.isOffline }
    }

    @Composable
    override fun MainViewModel.renderContent() = renderScreen()

    @Composable
    private fun renderScreen() {
        // Recomposes the bar whenever the view model emits a new state, pausing collection while
        // the lifecycle is below STARTED.
        val uiState by viewModel.state.collectAsStateWithLifecycle()
        ProvideAppTheme {
            renderSections(
                categories = uiState.categories,
                onCategoryClick = { viewModel.handleAction(MainAction.CategorySelectedAction(it)) }
            )
        }
    }

    @Composable
    private fun renderSections(
        categories: List<CategoryItem>,
        modifier: Modifier = Modifier,
        onCategoryClick: (CategoryType) -> Unit
    ) {
        // IntrinsicSize.Max makes the row as tall as its tallest item so each fillMaxHeight column
        // matches it, and weight(1f) gives each category an equal share of the width, e.g. a
        // quarter each with four categories.
        Row(modifier = modifier.height(IntrinsicSize.Max)) {
            categories.forEach { renderSectionItem(it, Modifier.weight(1f), onCategoryClick) }
        }
    }

    @Composable
    private fun renderSectionItem(
        category: CategoryItem,
        modifier: Modifier = Modifier,
        onCategoryClick: (CategoryType) -> Unit
    ) {
        // Disabled items are dimmed and not clickable
        val alpha: Float = if (category.isEnabled) 1f else 0.25f
        // Keyed on the handler and the category, so the same click object survives recomposition
        // until either changes.
        val onClick = remember(onCategoryClick, category) {
            SectionItemClickAction(onCategoryClick, category)
        }
        Column(
            modifier = modifier
                .fillMaxHeight()
                .alpha(alpha)
                .clickable(enabled = category.isEnabled, onClick = onClick),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(16.dp))
            // A selected item shows selectedIcon and uses the accent colour for icon, badge and
            // label; others use the secondary text colour.
            val icon = if (category.isSelected) category.selectedIcon else category.icon
            val tint = if (category.isSelected) {
                LocalAppColors.current.palette.accent
            } else {
                LocalAppColors.current.palette.textSecondary
            }
            // Avatar items show the category image, passing isVip as verified and the tint as the
            // badge colour.
            if (category.showsAvatar) {
                Avatar(
                    avatar = category.image,
                    size = 24f,
                    verified = category.isVip,
                    badgeColor = tint,
                )
            } else {
                Icon(
                    painter = painterResource(icon),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = tint
                )
            }
            Text(
                text = stringResource(id = category.title),
                modifier = Modifier.padding(top = 8.dp, bottom = 12.dp),
                color = tint,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = LocalAppTypography.current.body.small
            )
        }
    }
}

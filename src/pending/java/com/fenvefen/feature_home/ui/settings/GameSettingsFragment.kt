/*
 * Renders the game settings screen by turning button taps, slider moves and time row clicks into
 * GameSettingsAction messages for the view model, and draws the range slider's thumbs and three
 * background bars by hand. setupViews attaches the slider listener and sends Init only once, after
 * the first layout pass. observeViewModel reads the binding, so it must run after setupViews or
 * nothing is observed. onDestroyView clears the binding, so later calls to updateRangeLabels
 * return null.
 */
package com.fenvefen.feature_home.ui.settings

import android.view.View
import android.widget.TableLayout
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.viewModels
import com.fenvefen.R
import databinding.GameSettingsBinding
import databinding.ItemTimeSelectionBinding
import extensions.toPx
import extensions.updateWidth
import gamesettings.BaseSettingsFragment
import gamesettings.GameSettingsAction
import gamesettings.UiStateObserver
import model.TimeControl
import model.TimeOption
import model.toTitle

class GameSettingsFragment : BaseSettingsFragment() {

    companion object {
        const val DEFAULT_ARG = 0
    }

    private val viewModel: GameSettingsViewModel by viewModels()
    private var binding: GameSettingsBinding? = null

    override fun setupViews(view: View) {
        binding = GameSettingsBinding.bind(view).apply {

            // Thumb positions depend on the slider's measured width
            rangeSlider.doOnPreDraw {
                // doOnPreDraw fires once, so this listener is attached a single time per view and
                // Init is sent only once.
                rangeSlider.addOnChangeListener { _, value, _ ->
                    updateRangeLabels(value)?.let { (start, end) ->
                        viewModel.sendAction(GameSettingsAction.RangeChanged(start, end))
                    }
                }
                viewModel.sendAction(GameSettingsAction.Init)
            }

            nonRatedBtn.setOnClickListener { viewModel.sendAction(GameSettingsAction.TimeControlChanged(TimeControl.NON_RATED)) }
            ratedBtn.setOnClickListener { viewModel.sendAction(GameSettingsAction.TimeControlChanged(TimeControl.RATED)) }
            foaRatedBtn.setOnClickListener { viewModel.sendAction(GameSettingsAction.TimeControlChanged(TimeControl.FOA_RATED)) }
        }
    }

    override fun observeViewModel() {
        binding?.let {
            // Both observers are tied to the view lifecycle and stop when the view is destroyed.
            viewModel.sideEffects.observe(viewLifecycleOwner) { side -> handleSideEffect(side) }
            viewModel.uiState.observe(viewLifecycleOwner, UiStateObserver(it, this))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * The value is whichever thumb moved. Matching it against values[0] picks the start thumb.
     * When both thumbs hold the same value, the start thumb is the one moved.
     */
    private fun updateRangeLabels(value: Float): Pair<Int, Int>? {
        binding?.apply {
            // For example, with valueTo 3000, a width of 600 px and a value of 1500, percentage is
            // 0.5 and the start thumb lands at x = 300.
            val percentage = value / rangeSlider.valueTo

            val first = rangeSlider.values[0]

            if (first != null && value == first) {
                startThumb.x = (rangeSlider.width * percentage)
            } else {
                // The end thumb is shifted left by its own width, so its right edge sits at the
                // computed position.
                endThumb.x = (rangeSlider.width * percentage) - endThumb.width
            }

            // Three bars fill the track: one before the start thumb, one from the start thumb to
            // the end thumb's right edge, and one after it, with 1 px insets at both ends. With
            // start 300, end thumb x 450 and width 40, the range bar is 190 wide and the after bar
            // starts at 490.
            imageBackBefore.x = 1.toPx()
            imageBackBefore.updateWidth(startThumb.x.toInt())

            imageBackRange.x = startThumb.x
            imageBackRange.updateWidth((endThumb.x - startThumb.x + endThumb.width).toInt())

            imageBackAfter.x = endThumb.x + endThumb.width
            imageBackAfter.updateWidth(
                (rangeSlider.width - endThumb.x - endThumb.width - 1.toPx()).toInt()
            )

            // Fractional slider values are truncated, so the label reads like "1500...2200".
            val start = rangeSlider.values[0].toInt()
            val end = rangeSlider.values[1].toInt()

            rangeIndication.text = String.format("%d...%d", start, end)
            return start to end
        }
        return null
    }

    fun addTimeItem(timeScroller: TableLayout, timeOption: TimeOption) {
        val view = layoutInflater.inflate(R.layout.item_time_selection, timeScroller, false)
        // The title is shown only on the first row added to an empty table.
        val header = timeScroller.childCount == 0
        ItemTimeSelectionBinding.bind(view).apply {
            timeItemTitle.text = timeOption.titleRes.toTitle()
            // Rows after the first hide their titles.
            timeItemTitle.visibility = if (header) View.VISIBLE else View.GONE
            root.id = timeOption.id
            timeItemTiime.text = timeOption.time
            timeItemSubTiime.text = timeOption.subtitle
            timeItemSubTiime.visibility =
                if (timeOption.subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
            // The view model marks as locked only the option whose id matches the current
            // selection, so this disables the selected row.
            root.isEnabled = !timeOption.locked
            root.setOnClickListener {
                viewModel.sendAction(GameSettingsAction.TimeSelected(timeOption))
            }
            timeScroller.addView(root)
        }
    }
}

package com.fenvefen.feature_home.ui.tournaments.info

import A.f0_2
import A0.s_2
import F0.o
import H.O_2
import H.P_2
import P.b1_2
import P.e1_2
import P.i_2
import P.n0_2
import androidx.compose.material3.a3_2
import base.BaseFragment
import com.fenvefen.feature_home.R
import com.google.android.gms.internal.measurement.c0_2
import f0.t_2
import kotlin.jvm.internal.H_2
import model.TournamentListType
import t8.n_2
import theme.AppColors
import theme.AppTheme
import theme.LocalAppTheme
import y.q_2
import y.v0_2
import y.z0_2

class TournamentInfoFragment : BaseFragment() {

    /**
     * Draws one page number in the pager; the selected page gets a 2-unit border with corner size
     * 25. Bits 0x2DB of changed carry the per-argument change flags (3 bits each) and the low
     * force bit.
     */
    fun renderPageButton(
        page: Int,
        selected: Boolean,
        onClick: (Int) -> Unit,
        composer: i_2,
        changed: Int
    ) {
        // Flags the caller left undecided (0 in a field) are filled in below; a set field is
        // trusted as given.
        var realChanged = changed
        val composer = composer.r(240061354)

        // page: 4 marks it changed since the last composition, 2 unchanged.
        if ((realChanged and 0xE) == 0) realChanged =
            realChanged or if (composer.j(page)) 4 else 2
        // selected: 32 changed, 16 unchanged.
        if ((realChanged and 0x70) == 0) realChanged =
            realChanged or if (composer.c(selected)) 32 else 16
        // onClick: 256 changed, 128 unchanged.
        if ((realChanged and 0x380) == 0) realChanged =
            realChanged or if (composer.m(onClick)) 256 else 128

        // Skips only when all three arguments report unchanged (2+16+128 = 146), bit 0 is clear
        // and the composer allows skipping; otherwise the whole body runs.
        if ((realChanged and 0x2DB) != 146 || !composer.u()) {
            val text = "$page"
            val fontSize = s_2.s(16)

            // The theme is read from the composition before its fixed colors are used
            val color =
                if (selected) {
                    // Each branch opens its own keyed group, so toggling selected never reads the
                    // other branch's slots; the shared close after the if ends whichever was
                    // opened.
                    composer.e(-280263330)
                    (composer.n(LocalAppTheme) as AppTheme).colors
                    AppColors.textSelected
                } else {
                    composer.e(-280263287)
                    (composer.n(LocalAppTheme) as AppTheme).colors
                    AppColors.textUnselected
                }
            composer.X(false)

            var modifier: androidx.compose.ui.e_2 = androidx.compose.ui.e_2.a_2.t

            // The group is opened whether or not the border is added, so the open and close calls
            // stay paired on both paths.
            composer.e(-280263206)
            if (selected) {
                (composer.n(LocalAppTheme) as AppTheme).colors
                modifier = u.j_2.a(
                    modifier,
                    2f,
                    AppColors.borderSelected,
                    G.h_2.b(25)
                )
            }

            composer.X(false)

            val modifiers = androidx.compose.foundation.layout.d_2.g(
                modifier,
                16f,
                12f
            )

            // The click lambda captures the page, so page is one of its keys alongside onClick.
            val onClickCapture = page

            composer.e(511388516)
            val invalid =
                composer.K(onClick) or composer.K(onClickCapture)
            // Slot reuse: the stored lambda is kept until onClick or page changes, or nothing is
            // stored yet (the empty-slot marker), and only then rebuilt and written back.
            var rememberedLambda = composer.h0()
            if (invalid || rememberedLambda === i_2.a_2.a) {
                rememberedLambda =
                    `TournamentInfoFragment$l`(
                        page,
                        onClick
                    )
                composer.L0(rememberedLambda)
            }
            composer.X(false)

            val finalModifier = n0.c_2.m(
                modifiers,
                false,
                rememberedLambda as Function0<Unit>,
                7
            )

            val fontFamilies = arrayOf(
                f0_2.b(R.font.gerbera)
            )

            val fontFamily = o(
                n_2.Y(fontFamilies)
            )

            a3_2.b(
                text,
                finalModifier,
                color,
                fontSize,
                null,
                null,
                fontFamily,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                3072,
                0,
                130992
            )
        } else composer.y()

        // The restart reruns this function with the caller's original flags plus bit 0, not with
        // realChanged, so argument checks are redone on restart.
        val endRestartGroup = composer.a0()
        if (endRestartGroup != null) {
            endRestartGroup.d = { innerComposer: i_2, updateFlags: Int ->
                renderPageButton(
                    page,
                    selected,
                    onClick,
                    innerComposer,
                    e1_2.b(changed or 1)
                )
                Unit
            }
        }
    }

    /**
     * Pager footer: shows the "start-end From total" range, a page-size picker and a horizontally
     * scrolling row of page buttons. Pages are 1-based; the page size choices depend on mode.
     */
    fun renderPagination(
        total: Int,
        currentCount: Int,
        onPageChange: (Int, Int) -> Unit,
        mode: TournamentListType,
        composer: i_2,
        changed: Int
    ) {
        val stateLauncher = composer.r(1724337871)

        val pageSizes = when (mode) {
            TournamentListType.PLAYERS ->
                t8.o.r(
                    10,
                    25,
                    50,
                    100,
                    200
                )

            else ->
                t8.o.r(
                    4,
                    6,
                    8,
                    12
                )
        }

        // Remembered once without keys: the current page starts at 1 and survives recomposition,
        // but not a change of mode or total.
        stateLauncher.e(-492369756)
        var pageStateBox = stateLauncher.h0()
        if (pageStateBox === i_2.a_2.a) {
            pageStateBox =
                f0_2.A(1, e1_2.b)
            stateLauncher.L0(pageStateBox)
        }
        stateLauncher.X(false)

        val pageState = pageStateBox as n0_2<Int>

        stateLauncher.e(-492369756)
        var expandedBox = stateLauncher.h0()
        if (expandedBox === i_2.a_2.a) {
            expandedBox =
                f0_2.A(false, e1_2.b)
            stateLauncher.L0(expandedBox)
        }
        stateLauncher.X(false)

        val expanded = expandedBox as n0_2<Boolean>

        stateLauncher.e(-492369756)
        // Seeded once from pageSizes; later changes of mode do not reseed it.
        var pageSizeStateBox = stateLauncher.h0()
        if (pageSizeStateBox === i_2.a_2.a) {
            pageSizeStateBox =
                f0_2.A(
                    t8.u_2.L(pageSizes),
                    e1_2.b
                )
            stateLauncher.L0(pageSizeStateBox)
        }
        stateLauncher.X(false)

        val pageSizeState =
            pageSizeStateBox as n0_2<Int>

        // Page indexes 0 until the number of pages
        val pageRange = c0_2.L(
            0,
            G8.a_2.b(Math.ceil(total.toDouble() / pageSizeState.value))
        )

        // The label is formatted with the current page size; each branch has its own keyed group.
        val label = when (mode) {
            TournamentListType.PLAYERS -> {
                stateLauncher.e(-1399612525)
                val str = v0_2.f(
                    R.string.show_players_count,
                    arrayOf(pageSizeState.value),
                    stateLauncher
                )
                stateLauncher.X(false)
                str
            }

            else -> {
                stateLauncher.e(-1399612394)
                val str = v0_2.f(
                    R.string.show_boards_count,
                    arrayOf(pageSizeState.value),
                    stateLauncher
                )
                stateLauncher.X(false)
                str
            }
        }

        stateLauncher.e(-483455358)
        val columnModifier = androidx.compose.ui.e_2.a_2.t

        val measurePolicy = q_2.a(
            y.e_2.c,
            a0.a_2.a_3.m,
            stateLauncher
        )

        stateLauncher.e(-1323940314)
        val localDensity =
            stateLauncher.S()

        val factory = u0.g_2.a_2.b_5

        val layoutSettings =
            s0.v_2.b(columnModifier)

        // The applier check repeats before every layout node below, one per nested level.
        val applier = stateLauncher.a

        if (applier !is P.d_2) X5.a_2.y()

        stateLauncher.t()

        // While inserting, the node is created from factory; otherwise the existing node at this
        // position is reused.
        if (stateLauncher.M) {
            stateLauncher.G(factory)
        } else {
            stateLauncher.B()
        }

        val measurePolicyBlock =
            u0.g_2.a_2.f_4

        n0.c_2.E(
            measurePolicyBlock,
            stateLauncher,
            measurePolicy
        )

        val localDensityBlock =
            u0.g_2.a_2.e_4

        O_2.k(
            0,
            layoutSettings,
            P_2.h(
                stateLauncher,
                localDensity,
                localDensityBlock,
                stateLauncher
            ),
            stateLauncher,
            2058660585
        )

        val rowModifier = androidx.compose.foundation.layout.e_2.f(
            androidx.compose.foundation.layout.e_2.e(columnModifier, 1.0f),
            48f
        )

        val rowPadding = androidx.compose.foundation.layout.d_2.i(
            rowModifier,
            16f,
            16f,
            16f,
            8f
        )

        val alignment1 =
            a0.a_2.a_3.k
        val alignmentTemp =
            y.e_2.g

        stateLauncher.e(693286680)
        val rowMeasurePolicy = z0_2.a(
            alignmentTemp,
            alignment1,
            stateLauncher
        )

        stateLauncher.e(-1323940314)
        val localDensity2 =
            stateLauncher.S()

        val layoutSettings2 =
            s0.v_2.b(rowPadding)

        if (applier !is P.d_2) X5.a_2.y()

        stateLauncher.t()

        if (stateLauncher.M) {
            stateLauncher.G(factory)
        } else {
            stateLauncher.B()
        }

        n0.c_2.E(
            measurePolicyBlock,
            stateLauncher,
            rowMeasurePolicy
        )

        O_2.k(
            0,
            layoutSettings2,
            P_2.h(
                stateLauncher,
                localDensity2,
                localDensityBlock,
                stateLauncher
            ),
            stateLauncher,
            2058660585
        )

        // First and last row numbers of the current page. Example: page 3, size 25, currentCount 7
        // gives "51-57". With currentCount 0 the end is one below the start, e.g. "1-0".
        val range = (pageState.value - 1) * pageSizeState.value + 1

        val endVal = (pageState.value - 1) * pageSizeState.value + currentCount

        val rangeColor = x0.b_2.a(
            R.color.gold,
            stateLauncher
        )

        a3_2.b(
            "$range-$endVal  From $total",
            null,
            rangeColor,
            s_2.B(4294967296L, 16.0f),
            null,
            null,
            o(
                n_2.Y(
                    arrayOf(
                        f0_2.b(R.font.gerbera)
                    )
                )
            ),
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            null,
            stateLauncher,
            0,
            0,
            130994
        )

        stateLauncher.e(733328855)
        val topStart = a0.a_2.a_3.a
        val boxMeasurePolicy =
            y.i_2.c(
                topStart,
                false,
                stateLauncher
            )

        stateLauncher.e(-1323940314)
        val localDensity3 =
            stateLauncher.S()

        val layoutSettings3 =
            s0.v_2.b(columnModifier)

        if (applier !is P.d_2) X5.a_2.y()

        stateLauncher.t()

        if (stateLauncher.M) {
            stateLauncher.G(factory)
        } else {
            stateLauncher.B()
        }

        n0.c_2.E(
            measurePolicyBlock,
            stateLauncher,
            boxMeasurePolicy
        )

        O_2.k(
            0,
            layoutSettings3,
            P_2.h(
                stateLauncher,
                localDensity3,
                localDensityBlock,
                stateLauncher
            ),
            stateLauncher,
            2058660585
        )

        stateLauncher.e(693286680)
        val arrangement1 = y.e_2.a
        val verticalAlignment = a0.a_2.a_3.j
        val centeredRowPolicy = z0_2.a(
            arrangement1,
            verticalAlignment,
            stateLauncher
        )

        stateLauncher.e(-1323940314)
        val localDensity4 =
            stateLauncher.S()

        val layoutSettings4 =
            s0.v_2.b(columnModifier)

        if (applier !is P.d_2) X5.a_2.y()

        stateLauncher.t()

        if (stateLauncher.M) {
            stateLauncher.G(factory)
        } else {
            stateLauncher.B()
        }

        n0.c_2.E(
            measurePolicyBlock,
            stateLauncher,
            centeredRowPolicy
        )

        O_2.k(
            0,
            layoutSettings4,
            P_2.h(
                stateLauncher,
                localDensity4,
                localDensityBlock,
                stateLauncher
            ),
            stateLauncher,
            2058660585
        )

        // The label's click lambda is keyed only on the expanded state holder, so it is rebuilt
        // only if that holder changes.
        stateLauncher.e(1157296644)
        val clickableLambda =
            stateLauncher.K(expanded)

        var clickableLambdaInstance =
            stateLauncher.h0()
        if (clickableLambda || clickableLambdaInstance === i_2.a_2.a) {
            clickableLambdaInstance =
                `TournamentInfoFragment$n`(expanded)
            stateLauncher.L0(clickableLambdaInstance)
        }
        stateLauncher.X(false)

        val clickableModifier = n0.c_2.m(
            columnModifier,
            false,
            clickableLambdaInstance as Function0<Unit>,
            7
        )

        val labelColor = x0.b_2.a(
            R.color.gold,
            stateLauncher
        )

        a3_2.b(
            label,
            clickableModifier,
            labelColor,
            s_2.B(4294967296L, 16.0f),
            null,
            null,
            o(
                n_2.Y(
                    arrayOf(
                        f0_2.b(R.font.gerbera)
                    )
                )
            ),
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            null,
            stateLauncher,
            0,
            0,
            130992
        )

        val arrowPainter = x0.e_2.b(
            R.drawable.ic_arrow_down,
            stateLauncher
        )
        val arrowTint = x0.b_2.a(
            R.color.gold,
            stateLauncher
        )

        androidx.compose.material3.s0_2.b(
            arrowPainter,
            null,
            androidx.compose.foundation.layout.e_2.r(
                androidx.compose.foundation.layout.d_2.j(
                    columnModifier,
                    8f,
                    6f,
                    0.0f,
                    0.0f,
                    12
                ),
                14f
            ),
            arrowTint,
            stateLauncher,
            432,
            0
        )

        // Each P_2.n call closes one node opened above; adding or removing a layout level means
        // changing both the open sequence and these closing calls.
        P_2.n(
            stateLauncher,
            false,
            true,
            false,
            false
        )

        // Read here so the dropdown recomposes when expanded changes.
        val dropdownExpanded = expanded.value

        stateLauncher.e(1157296644)
        val dropdownClickable =
            stateLauncher.K(expanded)

        var dropdownLambda =
            stateLauncher.h0()
        if (dropdownClickable || dropdownLambda === i_2.a_2.a) {
            dropdownLambda =
                `TournamentInfoFragment$o`(expanded)
            stateLauncher.L0(dropdownLambda)
        }
        stateLauncher.X(false)

        (stateLauncher.n(LocalAppTheme) as AppTheme).colors

        // Menu items come from `TournamentInfoFragment$p`, which receives the page, page-size and
        // expanded states plus onPageChange.
        androidx.compose.material3.n_2.a(
            dropdownExpanded,
            dropdownLambda as () -> Unit,
            f0_2.h(
                columnModifier,
                AppColors.menuBackground,
                f0.E_2.a
            ),
            0L,
            null,
            W.b_2.b(
                stateLauncher,
                1572134077,
                `TournamentInfoFragment$p`(
                    pageSizes,
                    pageState,
                    pageSizeState,
                    expanded,
                    onPageChange
                )
            ),
            stateLauncher,
            196608,
            24
        )

        P_2.n(
            stateLauncher,
            false,
            true,
            false,
            false
        )

        P_2.n(
            stateLauncher,
            false,
            true,
            false,
            false
        )

        stateLauncher.e(733328855)
        val pageMeasurePolicy =
            y.i_2.c(
                topStart,
                false,
                stateLauncher
            )

        stateLauncher.e(-1323940314)
        val localDensity5 =
            stateLauncher.S()

        val layoutSettings5 =
            s0.v_2.b(columnModifier)

        if (applier !is P.d_2) X5.a_2.y()

        stateLauncher.t()

        if (stateLauncher.M) {
            stateLauncher.G(factory)
        } else {
            stateLauncher.B()
        }

        n0.c_2.E(
            measurePolicyBlock,
            stateLauncher,
            pageMeasurePolicy
        )

        O_2.k(
            0,
            layoutSettings5,
            P_2.h(
                stateLauncher,
                localDensity5,
                localDensityBlock,
                stateLauncher
            ),
            stateLauncher,
            2058660585
        )

        val scrollState = A0.i_2.F(
            0,
            stateLauncher,
            1
        )

        // Remembered without keys, so it keeps observing the scrollState captured on the first
        // composition.
        stateLauncher.e(-492369756)
        var fadeStateBox =
            stateLauncher.h0()
        if (fadeStateBox === i_2.a_2.a) {
            fadeStateBox =
                f0_2.r(
                    `TournamentInfoFragment$r`(
                        scrollState
                    )
                )
            stateLauncher.L0(fadeStateBox)
        }
        stateLauncher.X(false)

        val fadeState =
            fadeStateBox as b1_2<Boolean>

        val scrollModifier =
            A0.i_2.v(columnModifier, scrollState)

        val paddingModifier = androidx.compose.foundation.layout.d_2.j(
            scrollModifier,
            16f,
            0.0f,
            0.0f,
            0.0f,
            14
        )

        // The page row scrolls inside its box, leaving the fade gradient fixed at the box edge.
        stateLauncher.e(693286680)
        val endRowPolicy =
            z0_2.a(
                arrangement1,
                verticalAlignment,
                stateLauncher
            )

        stateLauncher.e(-1323940314)
        val localDensity6 =
            stateLauncher.S()

        val layoutSettings6 =
            s0.v_2.b(paddingModifier)

        if (applier !is P.d_2) X5.a_2.y()

        stateLauncher.t()

        if (stateLauncher.M) {
            stateLauncher.G(factory)
        } else {
            stateLauncher.B()
        }

        n0.c_2.E(
            measurePolicyBlock,
            stateLauncher,
            endRowPolicy
        )

        O_2.k(
            0,
            layoutSettings6,
            P_2.h(
                stateLauncher,
                localDensity6,
                localDensityBlock,
                stateLauncher
            ),
            stateLauncher,
            2058660585
        )

        // One group wraps the whole loop, so the number of buttons can change between
        // compositions.
        stateLauncher.e(-1027614739)

        pageRange.forEachIndexed { index, pageIndex ->
            stateLauncher.e(1115558088)

            // An 8-unit gap goes between buttons, never before the first.
            if (index > 0) {
                H_2.d(
                    stateLauncher,
                    androidx.compose.foundation.layout.e_2.r(columnModifier, 8f)
                )
            }

            stateLauncher.X(false)

            // pageRange holds 0-based indexes; buttons show and report 1-based pages.
            val pageNumber = pageIndex + 1

            val isSelected =
                pageState.value == pageNumber

            stateLauncher.e(1618982084)

            // Keyed on the three shared values only, not on the page: `TournamentInfoFragment$q`
            // takes the page as its argument, and renderPageButton supplies it through its own
            // remembered wrapper.
            val pageClickLambda =
                stateLauncher.K(pageState) or

                        stateLauncher.K(onPageChange) or

                        stateLauncher.K(pageSizeState)

            var pageClickInstance =
                stateLauncher.h0()
            if (pageClickLambda || pageClickInstance === i_2.a_2.a) {
                pageClickInstance =
                    `TournamentInfoFragment$q`(
                        onPageChange,
                        pageState,
                        pageSizeState
                    )
                stateLauncher.L0(pageClickInstance)
            }
            stateLauncher.X(false)

            // 4096 leaves the bits for page, selected and onClick at zero, so renderPageButton
            // works out each change flag itself.
            this.renderPageButton(
                pageNumber,
                isSelected,
                pageClickInstance as (Int) -> Unit,
                stateLauncher,
                4096
            )
        }

        P_2.n(
            stateLauncher,
            false,
            false,
            true,
            false
        )

        stateLauncher.X(false)

        stateLauncher.e(1189247159)

        // Gradient at the end edge of the page row
        if (fadeState.value) {

            val rowAlignment = a0.a_2.a_3.f

            val inspectorInfo =
                androidx.compose.ui.platform.o0_2.a_5

            val inspectableValue =
                y.h_2(inspectorInfo)
            inspectableValue.v = rowAlignment
            inspectableValue.w = false

            val gradientColors = t8.o.r(
                t_2(n0.c_2.c(0)),
                t_2(n0.c_2.d(4278190080L))
            )

            val gradientBrush = f0.o.a_2.a(
                gradientColors,
                0.0f,
                Float.POSITIVE_INFINITY
            )

            val fadeModifier =
                androidx.compose.foundation.layout.e_2.f(
                    androidx.compose.foundation.layout.e_2.r(
                        f0_2.g(
                            inspectableValue,
                            gradientBrush
                        ),
                        32f
                    ),
                    24f
                )

            y.i_2.a(
                fadeModifier,
                stateLauncher,
                0
            )
        }

        P_2.n(
            stateLauncher,
            false,
            false,
            true,
            false
        )

        P_2.n(
            stateLauncher,
            false,
            false,
            true,
            false
        )

        stateLauncher.X(false)

        // The restart reruns with the caller's original flags plus bit 0; the state remembered
        // above survives because it sits in this group's slots.
        val endRestartGroup =
            stateLauncher.a0()

        if (endRestartGroup != null) {
            endRestartGroup.d =
                { innerComposer: i_2, updateFlags: Int ->
                    renderPagination(
                        total,
                        currentCount,
                        onPageChange,
                        mode,
                        innerComposer,
                        e1_2.b(changed or 1)
                    )
                    Unit
                }
        }
    }

}

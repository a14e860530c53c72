package com.fenvefen.feature_game.presentation.chessgun

import java.io.File
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The board page (src/main/assets/index.html) in a real browser, headless Chromium: the page is started as
 * ChessView starts it, and its squares are tapped as a player taps them.
 */
class BoardPageTest {
    @Test
    fun twoTapsPlayALegalMoveAndAnIllegalMoveIsRefused() {
        val dir = Files.createTempDirectory("board-page").toFile()
        File("src/main/assets").listFiles()!!.forEach { it.copyTo(File(dir, it.name)) }
        val check = File(dir, "check.html")
        check.writeText(File(dir, "index.html").readText().replace("</body>", CHECK + "</body>"))
        val browser = ProcessBuilder("chromium", "--headless", "--no-sandbox", "--disable-gpu", "--dump-dom", check.toURI().toString())
            .redirectError(ProcessBuilder.Redirect.DISCARD).start()
        val title = Regex("<title>(.*)</title>").find(browser.inputStream.bufferedReader().readText())!!.groupValues[1]
        // e2-e5 reports nothing; e2-e4 reports one move with the position after it.
        assertEquals("0 e4 e2e4 rnbqkbnr/pppppppp/8/8/4P3/8/PPPP1PPP/RNBQKBNR b KQkq e3 0 1", title)
    }

    private companion object {
        const val CHECK = """<script>
var reported = [];
window.ChessgunWebview = { setHistory: function (json) { reported.push(JSON.parse(json)); } };
window.start({ mode: "ONLINE", playerSide: "w", rotation: 0, theme: "worldchess", enableMove: true });
function tapOn(square) { document.querySelectorAll(".square")[(8 - Number(square[1])) * 8 + "abcdefgh".indexOf(square[0])].click(); }
tapOn("e2"); tapOn("e5");
var afterIllegal = reported.length;
tapOn("e2"); tapOn("e4");
var move = reported[reported.length - 1][0];
document.title = [afterIllegal, move.san, move.lan, move.fen].join(" ");
</script>
"""
    }
}

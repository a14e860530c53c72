package scoring

object ScoreFormatter {
    /** Points as the standings show them: "3", "2.5", and "-" for no score. */
    fun formatScore(score: Double): String = when {
        score < 0 -> "-"
        score % 1.0 == 0.0 -> score.toInt().toString()
        else -> score.toString()
    }
}

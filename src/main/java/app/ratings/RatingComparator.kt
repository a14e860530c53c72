package app.ratings

class RatingComparator: Comparator<RatingsScreenData.RatingSection> {
    /**
     * Sorts ascending by the rating type's index. Ties return 0, so sortedWith keeps their input order.
     */
    override fun compare(left: RatingsScreenData.RatingSection, right: RatingsScreenData.RatingSection): Int {
        return left.sectionType.index.compareTo(right.sectionType.index)
    }
}

/*
 * Describes one tournament list as typed data. The response is a list of tournament items, and
 * each item nests objects for sharing images, time control, allowed regions and allowed countries.
 * Every type carries @Keep, so code shrinking leaves its name and fields intact.
 */
package com.fenvefen.core_rest.api.tournaments

import androidx.annotation.Keep

/**
 * The response is a plain ArrayList of items with no wrapper object, and it adds no members of its
 * own.
 */
@Keep
class MyTournamentsResponse : ArrayList<MyTournamentsResponse.MyTournamentsResponseItem>() {
    /**
     * Fields typed Any? arrive untyped, so callers must check their runtime type before use.
     * Fields such as start, finish, status, image and the rating bounds may be null.
     */
    @Keep
    data class MyTournamentsResponseItem(
        val id: Int,
        val title: String,
        val subtitle: Any?,
        val slug: String,
        val city: Any?,
        val start: String?,
        val finish: String?,
        val kind: Int,
        val prize_fund: Int,
        val prize_fund_currency: String,
        val status: Int?,
        val image: String?,
        val sharing_image_medium: SharingFb,
        val sharing_image_small: SharingTw,
        val description: String,
        val contacts: Any?,
        val max_participants: Int,
        val signup_start: String,
        val signup_finish: String,
        val user_signed: Boolean,
        val time_control: TimeControl,
        val age_max: Any?,
        val rating_min: Int?,
        val rating_max: Int?,
        val allowed_regions: List<AllowedRegion>,
        val allowed_titles: List<Any>,
        val allowed_gender: Any?,
        val signed_up_amount: Int,
        val unsigned_amount: Int,
        val rating_type: String,
        val signup_opened: Boolean,
        val boards_amount: Int,
        val price: Any?,
        val with_new_gaming: Boolean,
        val multiboard_id: String,
        val available: Boolean,
        val allowed_countries: List<Country>
    ) {
        /**
         * Holds a single full string, the same shape as SharingTw, yet is a separate type.
         */
        @Keep
        data class SharingFb(
            val full: String
        )

        @Keep
        data class SharingTw(
            val full: String
        )

        /**
         * Times are kept as Strings rather than numbers, so any arithmetic needs parsing first.
         */
        @Keep
        data class TimeControl(
            val id: Int,
            val name: String,
            val board_type: Int,
            val board_type_name: String,
            val start_time: String,
            val black_start_time: String,
            val white_start_time: String,
            val additional_time: String,
            val additional_time_move: Int,
            val increment: String,
            val increment_start_move: Int
        )

        @Keep
        data class AllowedRegion(
            val id: Int,
            val name: String
        )

        /**
         * Unlike code and long_code, name is nullable, so name_localization may be the dependable
         * display source.
         */
        @Keep
        data class Country(
            val id: Int,
            val name_localization: NameLocalization,
            val flag_image: FlagImage,
            val name: String?,
            val code: String,
            val long_code: String,
            val federation_ru: String,
            val federation_en: String,
            val region: Int
        )

        /**
         * Only English and Russian variants exist.
         */
        @Keep
        data class NameLocalization(
            val en: String,
            val ru: String
        )

        /**
         * The flag is held only as an svg string.
         */
        @Keep
        data class FlagImage(
            val svg: String
        )
    }
}

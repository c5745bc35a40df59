package uk.co.zennevan.ziffit.scan.components.banner

/**
 * Lists the banner variants; BannerContent passes the chosen one to the star shape and the text.
 */
enum class BannerContentType {
    GET_BONUS,
    MOST_WANTED
}

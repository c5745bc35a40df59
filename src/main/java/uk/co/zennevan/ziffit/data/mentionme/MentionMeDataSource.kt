/*
 * Contract for suspending lookups that return one MentionMe model each, for the referee and for
 * the referrer.
 */
package uk.co.zennevan.ziffit.data.mentionme

import uk.co.zennevan.ziffit.data.mentionme.model.MentionMe

interface MentionMeDataSource {
    suspend fun getRefereeUrl(): MentionMe
    suspend fun getReferrerUrl(): MentionMe
}

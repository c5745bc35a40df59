/*
 * Sets up Firebase Remote Config, fetches and activates it in the background, and on success reads
 * the generative AI key and the object detection key. For each key it picks the production or
 * staging entry depending on the build, then passes it to its data provider. On failure it only
 * writes a debug log, and neither provider is updated.
 */
package uk.co.zennevan.ziffit.util.remoteconfig

import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import timber.log.Timber
import uk.co.zennevan.ziffit.data.bookshelf.dataprovider.GenerativeAiDataProvider
import uk.co.zennevan.ziffit.data.bookshelf.dataprovider.ObjectDetectorDataProvider
import uk.co.zennevan.ziffit.util.BuildUtil

object FirebaseRemoteConfigManager {
    /**
     * 12 × 60 × 60 = 43,200 seconds, so cached values are reused for up to twelve hours between
     * fetches.
     */
    private const val MINIMUM_FETCH_INTERVAL_IN_SECONDS = 12 * 60 * 60L
    private const val KEY_REMOTE_OBJECT_DETECTION_API_KEY_PROD = "roboflow_key_prod"
    private const val KEY_REMOTE_OBJECT_DETECTION_API_KEY_STG = "roboflow_key_stg"
    private const val KEY_GEN_AI_API_KEY_PROD = "gen_ai_key_prod"
    private const val KEY_GEN_AI_API_KEY_STG = "gen_ai_key_stg"

    fun handleFirebaseRemoteConfig() {
        val firebaseRemoteConfig = Firebase.remoteConfig
        // The settings call is not awaited before the fetch starts.
        firebaseRemoteConfig.setConfigSettingsAsync(remoteConfigSettings {
            minimumFetchIntervalInSeconds = MINIMUM_FETCH_INTERVAL_IN_SECONDS
        })
        // The listener runs after the fetch completes, so the keys are not available straight
        // after this method returns.
        firebaseRemoteConfig.fetchAndActivate()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val genAiApiKey = firebaseRemoteConfig.getString(
                        if (BuildUtil.isLiveApi()) KEY_GEN_AI_API_KEY_PROD
                        else KEY_GEN_AI_API_KEY_STG
                    )
                    GenerativeAiDataProvider.updateGenAiApiKey(
                        newKey = genAiApiKey
                    )
                    val remoteObjectDetectionKey =
                        firebaseRemoteConfig.getString(
                            if (BuildUtil.isLiveApi("liveApi")) KEY_REMOTE_OBJECT_DETECTION_API_KEY_PROD
                            else KEY_REMOTE_OBJECT_DETECTION_API_KEY_STG
                        )
                    ObjectDetectorDataProvider.updateRemoteObjectDetectionApiKey(
                        newKey = remoteObjectDetectionKey
                    )
                } else {
                    // The providers keep whatever key they had before.
                    Timber.d("Remote config fetch failed")
                }
            }
    }
}

/*
 * Exposes the Play Age Signals API to JavaScript as the "RNPlayAgeSignals" module. isSupported
 * reports whether a manager can be created at all. requestAgeSignal picks either the real manager
 * or a scripted fake when the config names a testScenario, and runs one check. It turns the result
 * into a plain map, or the failure into a named error code. The private mappers turn numeric
 * statuses and error codes into strings, and createFakeManager queues one outcome on the fake for
 * that single check.
 */
package com.valrelor.modules.agesignals

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.google.android.play.agesignals.AgeSignalsException
import com.google.android.play.agesignals.AgeSignalsManager
import com.google.android.play.agesignals.AgeSignalsManagerFactory
import com.google.android.play.agesignals.AgeSignalsRequest
import com.google.android.play.agesignals.AgeSignalsResult
import com.google.android.play.agesignals.testing.FakeAgeSignalsManager

import java.text.SimpleDateFormat
import java.util.Locale

class PlayAgeSignalsModule(private val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    
    override fun getName(): String {
        return "RNPlayAgeSignals"
    }

    @ReactMethod
    fun isSupported(promise: Promise) {
        // Creating the manager is the whole probe; any Throwable, including missing classes,
        // resolves false instead of rejecting, so JavaScript never sees an error from this call.
        try {
            AgeSignalsManagerFactory.create(reactContext)
            promise.resolve(true)
        } catch (e: Throwable) {
            promise.resolve(false)
        }
    }

    @ReactMethod
    fun requestAgeSignal(config: ReadableMap?, promise: Promise) {
        try {
            // Only a config that has a testScenario key selects the fake; a null config or one
            // without the key uses the real manager.
            val manager: AgeSignalsManager = if (config != null && config.hasKey("testScenario")) {
                createFakeManager(config.getString("testScenario"))
            } else {
                AgeSignalsManagerFactory.create(reactContext)
            }
            val request = AgeSignalsRequest.builder().build()
            
            val task = manager.checkAgeSignals(request)
            // The promise is settled later from one of the two listeners, after this method has
            // already returned.
            task.addOnSuccessListener { result ->
                val map = Arguments.createMap()
                // Safely get values
                val statusVal = result.userStatus()
                val idVal = result.installId()
                val ageLow = result.ageLower()
                val ageUp = result.ageUpper()
                val approvalDate = result.mostRecentApprovalDate()

                // statusToName turns a null status into "EMPTY", so userStatus is always a string,
                // while installId is put exactly as returned.
                map.putString("userStatus", statusToName(statusVal))
                map.putString("installId", idVal)
                
                // Age bounds are added only when present, so the SUPERVISED_16 scenario yields
                // ageLower 16 and ageUpper 17, while SUPERVISED_18 yields only ageLower 18.
                if (ageLow != null) {
                    map.putInt("ageLower", ageLow)
                }
                if (ageUp != null) {
                    map.putInt("ageUpper", ageUp)
                }
                if (approvalDate != null) {
                    // A fixed pattern with Locale.US keeps the digits and layout the same whatever
                    // the device locale is.
                    val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                    map.putString("mostRecentApprovalDate", sdf.format(approvalDate))
                }
                promise.resolve(map)
            }
            task.addOnFailureListener { throwable ->
                if (throwable is AgeSignalsException) {
                    // Library errors are rejected with their mapped name as the code, so -3
                    // becomes "NETWORK_ERROR"; any other throwable gets the generic code.
                    promise.reject(errorCodeToName(throwable.errorCode), throwable.message)
                } else {
                    promise.reject("AGE_SIGNALS_ERROR", throwable.message)
                }
            }
        } catch (e: Throwable) {
            // This catches failures before a task exists, such as manager creation, and uses a
            // code distinct from task failures.
            promise.reject("AGE_SIGNALS_INIT_ERROR", e.message)
        }
    }

    /**
     * Statuses 0 to 4 map to names, so 2 gives "SUPERVISED_APPROVAL_PENDING"; null or any other
     * value gives "EMPTY".
     */
    private fun statusToName(status: Int?): String {
        return when (status) {
            0 -> "VERIFIED"
            1 -> "SUPERVISED"
            2 -> "SUPERVISED_APPROVAL_PENDING"
            3 -> "SUPERVISED_APPROVAL_DENIED"
            4 -> "UNKNOWN"
            else -> "EMPTY"
        }
    }

    /**
     * Each branch is a distinct constant, so their order is irrelevant; any code not listed
     * becomes "UNKNOWN_ERROR".
     */
    private fun errorCodeToName(code: Int): String {
        return when (code) {
            0 -> "NO_ERROR"
            -1 -> "API_NOT_AVAILABLE"
            -2 -> "PLAY_STORE_NOT_FOUND"
            -3 -> "NETWORK_ERROR"
            -6 -> "PLAY_STORE_VERSION_OUTDATED"
            -4 -> "PLAY_SERVICES_NOT_FOUND"
            -7 -> "PLAY_SERVICES_VERSION_OUTDATED"
            -8 -> "CLIENT_TRANSIENT_ERROR"
            -9 -> "APP_NOT_OWNED"
            -100 -> "INTERNAL_ERROR"
            -5 -> "CANNOT_BIND_TO_SERVICE"
            else -> "UNKNOWN_ERROR"
        }
    }

    /**
     * A null or unrecognised scenario keeps the default status-0 result, which statusToName
     * reports as "VERIFIED"; the three error scenarios set an exception instead.
     */
    private fun createFakeManager(scenario: String?): FakeAgeSignalsManager {
        val fake = FakeAgeSignalsManager()
        
        // Default result
        var result = AgeSignalsResult.builder()
            .setUserStatus(0)
            .build()
        var exception: AgeSignalsException? = null

        when (scenario) {
            "VERIFIED" -> {
                result = AgeSignalsResult.builder()
                    .setUserStatus(0)
                    .build()
            }
            "SUPERVISED_18" -> {
                result = AgeSignalsResult.builder()
                    .setUserStatus(1)
                    .setAgeLower(18)
                    .build()
            }
            "SUPERVISED_16" -> {
                result = AgeSignalsResult.builder()
                    .setUserStatus(1)
                    .setAgeLower(16)
                    .setAgeUpper(17)
                    .build()
            }
            "SUPERVISED_APPROVAL_PENDING_18" -> {
                result = AgeSignalsResult.builder()
                    .setUserStatus(2)
                    .setAgeLower(18)
                    .build()
            }
            "UNKNOWN" -> {
                result = AgeSignalsResult.builder()
                    .setUserStatus(4)
                    .build()
            }
            "EMPTY" -> {
                // Empty result with no status
                result = AgeSignalsResult.builder().build()
            }
            "NETWORK_ERROR" -> {
                exception = AgeSignalsException(-3)
            }
            "CANNOT_BIND_TO_SERVICE" -> {
                exception = AgeSignalsException(-5)
            }
            "CLIENT_TRANSIENT_ERROR" -> {
                exception = AgeSignalsException(-8)
            }
        }

        // Only one outcome is queued, and an exception takes precedence over the result, so the
        // single check sees exactly one of them.
        if (exception != null) {
            fake.setNextAgeSignalsException(exception)
        } else {
            fake.setNextAgeSignalsResult(result)
        }

        return fake
    }
}

/*
 * Gathers app and device details into a DeviceInfo and pairs it with an advertising-id result,
 * combining both through Zipper and ResultMapper on the io scheduler. If building the
 * advertising-id step throws, a fixed pair is used instead.
 */
package com.belrorix.appadskit.provider

import android.content.Context
import android.os.Build
import android.os.SystemClock
import android.util.Log
import com.belrorix.appadskit.internal.GaidFetcher
import com.belrorix.appadskit.internal.GaidMapper
import com.belrorix.appadskit.internal.ResultMapper
import com.belrorix.appadskit.internal.Schedulers
import com.belrorix.appadskit.internal.Single
import com.belrorix.appadskit.internal.Zipper
import com.belrorix.appadskit.model.DeviceInfo

class SAAKConfigProviderImpl(@JvmField val context: Context?): SAAKConfigProvider {
    override fun configureWithDeviceInfo(): Single<DeviceInfo> {
        // Null when no Context was supplied.
        val appPackageName = context?.packageName
        val deviceInfo = java.lang.String.format("%s/%s", Build.MANUFACTURER, Build.MODEL)
        val platformVersion = Build.VERSION.SDK_INT.toString()
        val systemUptime = SystemClock.uptimeMillis()
        // Boot moment in wall-clock time, e.g. 1,000,000 ms now minus 400,000 ms uptime gives
        // 600,000. uptimeMillis pauses in deep sleep, so this can be later than the real boot.
        val bootTime = System.currentTimeMillis() - SystemClock.uptimeMillis()
        val platformInfo = System.getProperty("http.agent")

        return Zipper.zip(Single.just(DeviceInfo(false, "",
        appPackageName,
        deviceInfo, platformVersion,
        systemUptime,
        bootTime,
        platformInfo)), getGaidAndLimitAdTrackingEnabled()).subscribeOn(
            Schedulers.io()).map(ResultMapper)
    }

    fun getGaidAndLimitAdTrackingEnabled(): Single<Pair<String, Boolean>> {
        return try {
            Single.fromCallable(GaidFetcher(this)).map(GaidMapper)
        } catch (e: java.lang.Exception) {
            // Logs the failure, then returns a fixed id paired with false.
            Log.d("SAAKConfigProvider", "Unable to get ad id ${e.message}")
            return Single.just(("00000000-0000-0000-0000-000000000000".to(false)))
        }
    }
}

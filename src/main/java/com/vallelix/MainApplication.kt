package com.vallelix

import android.app.Application
import com.facebook.react.ReactPackage
import com.vallelix.modules.ApplicationModulesPackage
import com.vallelix.modules.ExtendedWebRTCModulePackage
import com.vallelix.services.volume.VolumeChangeBroadcaster
import com.welmenix.reactnativechromakeyview.ChromaKeyViewPackage

class MainApplication : Application() {

    /**
     * The packages whose modules and view managers React Native creates. ExtendedWebRTCModulePackage
     * stands in place of the stock WebRTC package.
     */
    val packages: List<ReactPackage>
        get() = listOf(
            ExtendedWebRTCModulePackage(),
            ApplicationModulesPackage(),
            ChromaKeyViewPackage()
        )

    override fun onCreate() {
        super.onCreate()
        volumeChangeBroadcaster = VolumeChangeBroadcaster(this)
    }

    companion object {
        /** Set in onCreate, before React Native creates any module. */
        lateinit var volumeChangeBroadcaster: VolumeChangeBroadcaster
            private set
    }
}

package app.location.sync

import app.location.LocationSource
import app.network.api.ApiImpl
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** Holds what LocationReceiver needs to read and send the location, resolved through Koin. */
class LocationViewModel : KoinComponent {
    @JvmField
    val locationSourceLazy: Lazy<LocationSource> = inject()
    val api: ApiImpl by inject()
}

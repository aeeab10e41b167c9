package tools

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import platform.Platform

/** Firebase Remote Config. */
fun remoteSettings(platform: Platform): FirebaseRemoteConfig = Firebase.remoteConfig

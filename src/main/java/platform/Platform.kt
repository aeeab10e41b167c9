package platform

/** The Firebase entry point that the code hands to remoteSettings. */
object Platform

package core

/** The Firebase entry point that the code hands to the AppServiceLocators. */
object AppContextHolder {
    @JvmField
    val appContext: AppContextHolder = this
}

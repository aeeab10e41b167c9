/*
 * Holds the account screen's state and talks to the API for it: loading the worker's profile,
 * saving edited parts of it, uploading a passport or personal file, and checking for a blocked
 * state on creation. Every request runs in viewModelScope and reports through one LiveData of
 * State, which moves from Loading to Data or Error, or to Blocked. Server responses are stored in
 * both info and tmpInfo, and the three setWorkerInfoFor methods build their request from tmpInfo,
 * so the profile must be loaded or saved once before they send anything. Local image files are
 * named by createFile and filled by createFileForGalleryImage before being passed to an upload
 * method.
 */
package company.trud.rabota.ui.account

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ServerAddress
import app.network.api.ApiImpl
import app.network.api.DocumentType
import app.network.api.FileCategory
import app.network.api.SetWorkerInfoCoroutine
import app.network.api.SetWorkerInfoErrorHandler
import app.network.api.SetWorkerInfoSuspendLambda
import app.network.api.UploadAsyncContinuation
import app.network.api.UploadContinuation
import app.network.api.UploadErrorHandler
import com.google.firebase.crashlytics.FirebaseCrashlytics
import company.trud.rabota.repository.models.Requisites
import company.trud.rabota.repository.models.Result
import company.trud.rabota.repository.models.WorkerInfo
import company.trud.rabota.repository.network.response.single.ErrorData
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AccountViewModel(
    private val api: ApiImpl
) : ViewModel() {

    sealed class State {
        /**
         * isAfterSet is true only when the data comes from a successful save in setWorkerInfo, and
         * false after a plain load.
         */
        data class Data(val data: WorkerInfo, val isAfterSet: Boolean = false) : State()
        data class Error(val message: String) : State()
        object Loading : State()
        data class Blocked(val data: ErrorData?) : State()
    }

    private val _stateLiveData = MutableLiveData<State>()
    val stateLiveData: LiveData<State> get() = _stateLiveData

    /**
     * Set together with tmpInfo from every successful load or save response.
     */
    var info: WorkerInfo? = null

    /**
     * The setter is renamed on the JVM because the function setTmpInfo below has the same JVM
     * signature as the default property setter and would otherwise clash with it.
     */
    @set:JvmName("assignTmpInfo")
    var tmpInfo: WorkerInfo? = null

    fun setTmpInfo(info: WorkerInfo?) {
        tmpInfo = info
    }

    /**
     * Only builds a File object named prefix, a 14-digit timestamp and ".jpg" inside the app's
     * pictures directory, without creating anything on disk; errors are logged and reported to
     * Crashlytics, and the result is null.
     */
    fun createFile(context: Context, prefix: String): File? {
        val timeStamp: String = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(Date())
        var file: File? = null
        try {
            val storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            val imageFileName = prefix + timeStamp + ".jpg"
            file = File(storageDir, imageFileName)
        } catch (e: Exception) {
            Log.e("123", "$file ${e.message}")
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        return file
    }

    /**
     * Copies the content behind uri into a new file named with the "TRUD_GALLERY_" prefix, so the
     * picked image can be uploaded as an ordinary File.
     */
    fun createFileForGalleryImage(uri: Uri, context: Context): File? {
        var file: File? = null
        try {
            val inputstream = context.contentResolver.openInputStream(uri)
            val newFile = createFile(context, "TRUD_GALLERY_")
            inputstream.use { _ ->
                if (newFile != null && inputstream != null) {
                    // readBytes loads the whole image into memory before writing it out.
                    FileOutputStream(newFile).use { it.write(inputstream.readBytes()) }
                }
            }
            file = newFile
        } catch (e: Exception) {
            Log.e("123", "$file ${e.message}")
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        return file
    }

    /**
     * Changes the state only when the financial report request returns Blocked; any other result
     * leaves the state as it is.
     */
    fun checkBlock() {
        viewModelScope.launch {
            val res = api.getFinancialReportAsync().await()
            if (res is Result.Blocked) {
                _stateLiveData.value = State.Blocked(res.data)
            }
        }
    }

    /**
     * The init block comes after the _stateLiveData declaration, so the LiveData is already
     * initialized when the checkBlock coroutine writes to it.
     */
    init {
        checkBlock()
    }

    /**
     * "0001-01-01" is handled as a missing date; otherwise the parts are reversed without
     * separators, so "1990-05-17" becomes "17051990".
     */
    fun convertBirthday(birthday: String?): String? {
        return if (birthday == "0001-01-01") {
            null
        } else {
            birthday?.split("-")?.let { it[2] + it[1] + it[0] }
        }
    }

    /**
     * Any result other than Success or Error, Blocked included, becomes the generic error message.
     */
    fun getWorkerInfo() {
        viewModelScope.launch {
            _stateLiveData.value = State.Loading
            when (val response = api.getWorkerInfoAsync().await()) {
                is Result.Success -> {
                    info = response.data
                    tmpInfo = response.data
                    _stateLiveData.value = State.Data(response.data)
                }
                is Result.Error -> {
                    _stateLiveData.value = State.Error(response.message)
                }
                else -> {
                    _stateLiveData.value = State.Error("Что-то пошло не так. Попробуйте позже")
                }
            }
        }
    }


    /**
     * The upload result is ignored, and the profile is reloaded whether the upload succeeded or
     * not.
     */
    fun newUploadFile(file: File) {
        viewModelScope.launch {

            api.uploadAttachmentAsync(file, DocumentType.PASSPORT, null).await()
            getWorkerInfo()
        }
    }

    /**
     * Failures thrown inside the block are logged, reported, and shown as Error, but only if the
     * throwable has a message; without one the state is left unchanged.
     */
    fun uploadFile(file: File) {
        viewModelScope.launch {
            kotlin.runCatching {
                val serverAddress = ServerAddress()
                api.responseHandlerAsync(
                    UploadAsyncContinuation(file, FileCategory.PersonalFile, serverAddress, api, null),
                    onError = UploadErrorHandler(null),
                    onSuccess = UploadContinuation(null)
                ).await()
                // Reloads the profile only after the upload request completes without throwing.
                getWorkerInfo()
            }.onFailure { throwable ->
                Log.e("123", "null ${throwable.message}")
                FirebaseCrashlytics.getInstance().recordException(throwable)
                throwable.message?.let {
                    _stateLiveData.value = State.Error(it)
                }
            }
        }
    }

    /**
     * Loading is posted before the null check, so a null argument still moves the state through
     * Loading to Error.
     */
    fun setWorkerInfo(info: WorkerInfo?) {
        viewModelScope.launch {
            _stateLiveData.value = State.Loading
            if (info == null) {
                _stateLiveData.value = State.Error("Вы ничего не изменили")
                return@launch
            }
            when (val response = api.responseHandlerAsync(
                SetWorkerInfoCoroutine(api, info, null),
                onError = SetWorkerInfoErrorHandler(null),
                onSuccess = SetWorkerInfoSuspendLambda(api, null)
            ).await()) {
                is Result.Success -> {
                    this@AccountViewModel.info = response.data
                    tmpInfo = response.data
                    _stateLiveData.value = State.Data(response.data, true)
                }
                is Result.Error -> {
                    _stateLiveData.value = State.Error(response.message)
                }
                else -> {
                    _stateLiveData.value = State.Error("Что-то пошло не так. Попробуйте позже")
                }
            }
        }
    }

    // Copy of tmpInfo with the fields that do not belong to this screen set to null
    fun setWorkerInfoForAbout() {
        setWorkerInfo(tmpInfo?.let { current ->
            val passport = current.passport?.let {
                // The copy calls pass every argument by position, so reordering the constructor
                // parameters of WorkerInfo or its passport type would change which fields are kept
                // without a compile error.
                it.copy(null, null, null, null, null, it.component6(), null, it.component8(), null)
            }
            current.copy(
                current.component1(), current.component2(), current.component3(), current.component4(),
                null, null, passport, null, current.component9(), current.component10(), null, null, null
            )
        })
    }

    // Copy of tmpInfo with the fields that do not belong to this screen set to null
    fun setWorkerInfoForPassport() {
        // Keeps only the first WorkerInfo field and the passport, with the passport's sixth and
        // eighth fields set to null.
        setWorkerInfo(tmpInfo?.let { current ->
            val passport = current.passport?.let {
                it.copy(
                    it.component1(), it.component2(), it.component3(), it.component4(), it.component5(),
                    null, it.component7(), null, it.component9()
                )
            }
            current.copy(
                current.component1(), null, null, null, null, null, passport, null, null, null, null, null, null
            )
        })
    }

    // Copy of tmpInfo with only the id and the new requisites set
    fun setWorkerInfoForRequisites(
        cardNumber: String,
    ) {
        // Requisites is also built by position, with cardNumber as its second argument; a null
        // tmpInfo sends null to setWorkerInfo, which then shows an Error.
        setWorkerInfo(tmpInfo?.let { current ->
            current.copy(
                current.component1(), null, null, null, null, null, null,
                Requisites(null, cardNumber), null, null, null, null, null
            )
        })
    }

}

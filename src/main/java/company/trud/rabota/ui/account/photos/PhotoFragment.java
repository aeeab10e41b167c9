/*
 * Shows a worker's uploaded photos and lets the user add a photo from the gallery or the camera.
 * The account view model's state stream drives the UI: data binds the worker info into the
 * adapter, an error shows a message, and loading shows the spinner. Adding a photo goes from a
 * dialog to a permission request to an external activity. Its result comes back in
 * onActivityResult, which turns it into a File and uploads it through the account view model. Both
 * view models live in the activity's store and are shared with other fragments of that activity.
 */
package company.trud.rabota.ui.account.photos;

import com.google.firebase.remoteconfig.ktx.RemoteConfigKt;
import com.google.firebase.ktx.Firebase;
import androidx.navigation.Navigation;
import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.common.UiUtilsKt;

import company.trud.rabota.App;
import company.trud.rabota.FullscreenActivity;
import company.trud.rabota.R;
import company.trud.rabota.repository.models.WorkerInfo;
import company.trud.rabota.ui.account.AccountViewModel;
import company.trud.rabota.ui.account.ChangesSharedViewModel;
import company.trud.rabota.ui.dialogs.ConfirmationDialog;
import company.trud.rabota.ui.help.HelpDestination;
import company.trud.rabota.ui.help.HelpFragmentDirections;

import databinding.FragmentPhotoTabBinding;

import f3.b_2;

import java.io.File;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import navigation.HelpNavigator;

import prefs.PreferenceUtils;

public final class PhotoFragment extends Fragment implements IPhotoUploadsClickListener {
	/**
	 * Preferences are resolved from Koin's root scope on first use, and SYNCHRONIZED lets any
	 * thread make that first access.
	 */
	public final Lazy pref$delegate;
	/**
	 * The view model delegates use LazyThreadSafetyMode.NONE, so they are read only from lifecycle
	 * and UI callbacks, which run on the main thread.
	 */
	public final Lazy accountVM$delegate;
	public final Lazy changeViewModel$delegate;
	/**
	 * The adapter gets this fragment as its listener, so the list calls back into onFileClick and
	 * onButtonClick.
	 */
	public final PhotoUploadsAdapter adapter;
	/**
	 * Read once at construction from the current user, this decides between newUploadFile and
	 * uploadFile for the whole life of this fragment instance.
	 */
	public final boolean isNew;

	/**
	 * Set in onCreateView. The methods that read it throw if it has not been set yet.
	 */
	public FragmentPhotoTabBinding binding;
	/**
	 * The target file of the pending camera capture, kept so onActivityResult can upload it for
	 * request code 1. It is null when createFile returned null.
	 */
	public File photo;

	public static final class Companion {
		public Companion() {}

		public final PhotoFragment newInstance() {
			return new PhotoFragment();
		}
	}

	public static final Companion Companion = new Companion();


	public PhotoFragment() {
		pref$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new PreferenceProvider(
				this, null, null
		));
		accountVM$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, new AccountViewModelProvider(
				this, null, new AccountStoreProvider(this), null
		));
		changeViewModel$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ChangesViewModelProvider(
				this, null, new ChangesStoreProvider(this), null
		));
		adapter = new PhotoUploadsAdapter(this);
		isNew = App.Companion.getUser().isNew();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This is needed for onCreateOptionsMenu to be called, which may add the help item.
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = getLayoutInflater().inflate(R.layout.fragment_photo_tab, null, false);
		// Each required child view is looked up; the id of the first missing one is reported
		int id = R.id.progress;
		ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progress);
		if (progress != null) {
			id = R.id.rv_uploads;
			RecyclerView rvUploads = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rv_uploads);
			if (rvUploads != null) {
				id = R.id.tv_header;
				TextView tvHeader = (TextView) ViewBindings.findChildViewById(view, R.id.tv_header);
				if (tvHeader != null) {
					id = R.id.tv_help_hint;
					TextView tvHelpHint = (TextView) ViewBindings.findChildViewById(view, R.id.tv_help_hint);
					if (tvHelpHint != null) {
						id = R.id.tv_hint;
						TextView tvHint = (TextView) ViewBindings.findChildViewById(view, R.id.tv_hint);
						if (tvHint != null) {
							FrameLayout root = (FrameLayout) view;
							binding = new FragmentPhotoTabBinding(root, progress, rvUploads, tvHeader, tvHelpHint, tvHint);
							return root;
						}
					}
				}
			}
		}
		// id still holds the last id assigned before the failed lookup. For example, if rv_uploads
		// is missing, progress was found and id was set to rv_uploads, so that name is reported.
		String resourceName = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The observer is bound to the view lifecycle, so updates stop when the view is destroyed,
		// and a recreated view receives the latest state.
		getAccountVM().getStateLiveData().observe(getViewLifecycleOwner(), state -> onAccountStateChanged(this, state));

		RecyclerView recyclerView = binding.rvUploads;
		recyclerView.setAdapter(adapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		ChangesSharedViewModel changeViewModel = getChangeViewModel();
		// The shared changes flag is cleared each time this screen resumes.
		changeViewModel.setChange(false);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// help_pages is a comma-separated list from Firebase Remote Config. split does not trim,
		// so "a, b" yields "a" and " b", and " b" would not match "b".
		String pages = RemoteConfigKt.getRemoteConfig(Firebase.INSTANCE).getString("help_pages");
		List<String> parsedPages = StringsKt.split(pages, new char[]{','}, false, 0);
		if (parsedPages.contains(HelpDestination.PHOTO.getDestination())) {
			inflater.inflate(R.menu.help, menu);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The help item navigates through the activity's nav host, and the result of super is
		// returned in either case.
		if (item.getItemId() == R.id.action_help) {
			FragmentActivity activity = requireActivity();
			NavController navController = Navigation.findNavController(activity, R.id.nav_host_fragment);
			HelpFragmentDirections.Companion action = HelpFragmentDirections.Companion;
			HelpNavigator.navigateToHelp(HelpDestination.PHOTO, action, navController);
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onFileClick(String url) {
		// Opens the uploaded file full screen, passing its URL as the intent data.
		Intent intent = new Intent(requireContext(), FullscreenActivity.class);
		intent.setData(Uri.parse(url));
		startActivity(intent);
	}

	@Override
	public void onButtonClick() {
		// The positive button leads to the gallery path and the neutral button to the camera path.
		// Each path asks for permissions first.
		ConfirmationDialog confirm = new ConfirmationDialog(
				"Выбор файла",
				"Вы можете выбрать файл из галереи или сделать новое фото",
				"ИЗ ГАЛЕРЕИ",
				"СФОТОГРАФИРОВАТЬ"
		);
		confirm.setOnClickListener(new ConfirmationDialog.OnClickListener() {
			@Override
			public void onPositiveClick() {
				selectFromGallery();
			}

			@Override
			public void onNeutralClick() {
				makePhoto();
			}
		});
		confirm.show(getChildFragmentManager(), "confirm");
	}

	public final void selectFromGallery() {
		// Requests storage read permission; handleGalleryPermission receives the result.
		f3.c_2.c(
				this,
				Manifest.permission.READ_EXTERNAL_STORAGE
		).b(result -> handleGalleryPermission(this, result));
	}

	// Opens the gallery picker once storage access is granted
	public static final void handleGalleryPermission(PhotoFragment this$0, b_2 it) {
		// When either check on the result is true, a toast is shown and it.a() is called instead
		// of opening the picker.
		if (it.b() || it.c()) {
			App.Companion.showToast("Нет доступа к памяти", 1);
			it.a();
			return;
		}
		// The spinner is shown before leaving for the picker and hidden again in onActivityResult,
		// whatever the result code.
		this$0.handleLoading(true);
		final Intent pickPhoto = new Intent(Intent.ACTION_PICK);
		pickPhoto.setDataAndType(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"vnd.android.cursor.dir/image"
		);
		// Request code 0 marks a gallery pick in onActivityResult.
		this$0.startActivityForResult(pickPhoto, 0);
	}

	public final void makePhoto() {
		f3.c_2.c(
				this,
				Manifest.permission.CAMERA,
				Manifest.permission.READ_EXTERNAL_STORAGE
		).b(result -> handleCameraPermission(this, result));
	}

	// Starts the camera with a file to write to once camera and storage access is granted
	public static final void handleCameraPermission(PhotoFragment this$0, b_2 it) {
		if (it.b() || it.c()) {
			App.Companion.showToast("Нет доступа к камере или памяти", 1);
			it.a();
			return;
		}
		// The view model creates the output file with this name prefix. A null result means no
		// capture starts and no spinner is shown.
		File photo = this$0.getAccountVM().createFile(
				this$0.requireContext(),
				"TRUD_PHOTO_"
		);
		this$0.photo = photo;
		if (photo != null) {
			this$0.handleLoading(true);
			// Exposes the file to the camera app as a content URI. The authority, the package name
			// plus .fileprovider, must match a FileProvider declared for this package.
			Uri uri = FileProvider.getUriForFile(
					this$0.requireContext(),
					this$0.requireContext().getPackageName() + ".fileprovider",
					photo);
			final Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			takePicture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			// On Lollipop and older, the URI grant is not carried over from EXTRA_OUTPUT, so the
			// URI is attached as clip data with a write grant flag.
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
				takePicture.setClipData(ClipData.newRawUri("", uri));
				takePicture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			}
			// Request code 1 marks a camera capture, and its file is already held in the photo
			// field.
			this$0.startActivityForResult(takePicture, 1);
		}
	}

	@Override
	public void onActivityResult(
			int requestCode,
			int resultCode,
			Intent data
	) {
		// The spinner is hidden first so it also clears on cancel or on an unknown request code.
		handleLoading(false);
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		File uploadFile = null;
		switch (requestCode) {
			case 0:
				// For a gallery pick, the view model turns the chosen image URI into a file. A
				// missing intent or URI leaves uploadFile null.
				Uri fullSizeUri = data != null ? data.getData() : null;
				if (fullSizeUri != null) {
					uploadFile = getAccountVM().createFileForGalleryImage(fullSizeUri, requireContext());
				}
				break;
			case 1:
				// The camera wrote into the file created before the capture started.
				uploadFile = photo;
				break;
			default:
				return;
		}
		// A user flagged new at construction goes through newUploadFile, and any other user
		// through uploadFile. A null file from either path ends in the toast below.
		if (uploadFile != null) {
			if (isNew) {
				getAccountVM().newUploadFile(uploadFile);
			}
			else {
				getAccountVM().uploadFile(uploadFile);
			}
			return;
		}
		App.Companion.showToast("Отсутствует файл", 1);
	}

	public final void bindView(WorkerInfo info) {
		// Intrinsics.areEqual accepts null, so a missing citizenship hides the header, just like
		// any value other than russia.
		if (Intrinsics.areEqual(info.getCitizenship(), "russia")) {
			FragmentPhotoTabBinding binding = this.binding;
			if (binding == null) {
				Intrinsics.throwUninitializedPropertyAccessException("binding");
				throw null;
			}
			binding.tvHeader.setVisibility(View.VISIBLE);
		} else {
			FragmentPhotoTabBinding binding = this.binding;
			if (binding == null) {
				Intrinsics.throwUninitializedPropertyAccessException("binding");
				throw null;
			}
			binding.tvHeader.setVisibility(View.GONE);
		}
		List<String> fileList = info.getFileList();
		if (fileList != null) {
			// When files are present, they go to the adapter with the stored access token, or null
			// if none is stored. With no list, the adapter gets an empty list and an empty token.
			String token = PreferenceUtils.getString(getPref(), "access_token", null, 2);
			adapter.setUploads(fileList, token);
		}
		else {
			adapter.setUploads(CollectionsKt.emptyList(), "");
		}
	}

	/**
	 * Dispatches each state from the account view model. States other than Data, Error and Loading
	 * are ignored, and only Loading shows the spinner.
	 */
	public static final void onAccountStateChanged(PhotoFragment this$0, AccountViewModel.State state) {
		if (state instanceof AccountViewModel.State.Data) {
			this$0.handleData();
			return;
		}
		if (state instanceof AccountViewModel.State.Error) {
			this$0.handleError();
			return;
		}
		if (state instanceof AccountViewModel.State.Loading) {
			this$0.handleLoading(true);
		}
	}

	public final void handleData() {
		handleLoading(false);
		// Uses the view model's temporary info. When it is null, only the spinner is hidden.
		WorkerInfo info = getAccountVM().getTmpInfo();
		if (info != null) {
			bindView(info);
		}
	}

	public final void handleError() {
		handleLoading(false);
		UiUtilsKt.showMessage(this, "Не удалось загрузить фотографию", true);
	}

	/**
	 * This must run after onCreateView, because before that binding is null and an
	 * UninitializedPropertyAccessException is thrown.
	 */
	public final void handleLoading(boolean visible) {
		FragmentPhotoTabBinding binding = this.binding;
		if (binding != null) {
			binding.progress.setVisibility(visible ? View.VISIBLE : View.GONE);
		} else {
			Intrinsics.throwUninitializedPropertyAccessException("binding");
			throw null;
		}
	}

	/**
	 * Each getter triggers its lazy resolution on the first call.
	 */
	public final PreferenceUtils getPref() {
		return (PreferenceUtils) this.pref$delegate.getValue();
	}

	public final AccountViewModel getAccountVM() {
		return (AccountViewModel) this.accountVM$delegate.getValue();
	}

	public final ChangesSharedViewModel getChangeViewModel() {
		return (ChangesSharedViewModel) this.changeViewModel$delegate.getValue();
	}
}

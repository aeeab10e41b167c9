/*
 * Collects a contact name and a Russian mobile number for a new referral, checks them and sends
 * them through RegistrationViewModel. Two TextWatchers turn each edit of the name and phone fields
 * into a NotFilled, NoName or Filled state. The view model's state LiveData feeds onStateChanged,
 * which enables or disables the send button. send() validates again, shows the shared wait dialog
 * and passes a UserReferral to the view model; its response LiveData leads to handleResponse,
 * which dismisses the dialog and shows a success dialog, a snackbar or a toast. Contact names from
 * UserContactsViewModel fill the name field's dropdown, and picking one fills in or offers its
 * phone numbers, all of which needs the binding that onViewCreated sets up.
 */
package company.trud.rabota.ui.invitations.newreferral;

import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import androidx.core.content.ContextCompat;
import ru.tinkoff.decoro.MaskImpl;
import ru.tinkoff.decoro.slots.PredefinedSlots;
import ru.tinkoff.decoro.watchers.MaskFormatWatcher;
import kotlin.jvm.internal.DefaultConstructorMarker;
import com.google.firebase.remoteconfig.ktx.RemoteConfigKt;
import com.google.firebase.ktx.Firebase;
import androidx.viewbinding.ViewBindings;
import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import common.MapUtils;

import company.trud.rabota.App;
import company.trud.rabota.MainActivity;
import company.trud.rabota.R;
import company.trud.rabota.repository.models.Result;
import company.trud.rabota.repository.models.UserReferral;
import company.trud.rabota.ui.dialogs.InfoDialog;
import company.trud.rabota.ui.dialogs.WaitDialog;
import company.trud.rabota.ui.help.HelpDestination;
import company.trud.rabota.ui.help.HelpFragmentDirections;

import databinding.RegistrationBinding;

import app.common.UiUtilsKt;

import navigation.HelpNavigator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Фрагмент регистрации нового приглашения
 */
public final class RegistrationFragment extends Fragment {
    public static final class Companion {
        public Companion() { }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Read from the "type" argument in onCreate; it decides only what a click on the success
     * dialog does: SELF finishes the dialog's activity, INVITE navigates up in the nav host.
     */
    public enum Type {
        SELF,
        INVITE,
    }

    public static final Companion Companion = new Companion(null);

    /**
     * Set by send() when the name is empty; while it is true, the next name edit tints the field
     * green and resets the flag.
     */
    public boolean isNameWrong;

    /**
     * Set by send() when the phone is incomplete or not mobile; from then on the phone watcher
     * tints green only for a filled mobile number. This class only ever sets it to true.
     */
    public boolean isPhoneWrong;

    /**
     * Assigned in onViewCreated; every listener, observer and send() reads it and assumes that
     * method has already run.
     */
    public RegistrationBinding binding;

    /**
     * Resolved on the first getViewModel() call through ViewModelResolver, with
     * ViewModelStoreProvider supplying the owner; LazyThreadSafetyMode.NONE means it must be read
     * from one thread only, here the main thread.
     */
    public final kotlin.Lazy viewModel$delegate;

    public Type type;

    /**
     * One WaitDialog, built by LockDialogFactory on first use and reused for every send; send()
     * shows it and handleResponse dismisses it.
     */
    public final kotlin.Lazy lockDialog$delegate;

    /**
     * Masks the phone field with the RUS_PHONE_NUMBER slots; createTerminated stops input from
     * growing past the mask. filled() on its mask drives validation, and toUnformattedString()
     * gives the phone that is sent.
     */
    public final MaskFormatWatcher phoneWatcher;

    public final kotlin.Lazy userContactsVM$delegate;

    /**
     * Создание экземпляра RegistrationFragment
     */
    public RegistrationFragment() {
        super(R.layout.fragment_registration);
        ViewModelStoreProvider storeProvider = new ViewModelStoreProvider(this);
        viewModel$delegate = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE,
                new ViewModelResolver(this, null, storeProvider, null));
        lockDialog$delegate = kotlin.LazyKt.lazy(LockDialogFactory.INSTANCE);
        phoneWatcher = new MaskFormatWatcher(MaskImpl.createTerminated(PredefinedSlots.RUS_PHONE_NUMBER));

        final class UserContactsViewModelProvider extends kotlin.jvm.internal.Lambda<UserContactsViewModel>
                implements kotlin.jvm.functions.Function0<UserContactsViewModel> {
            public UserContactsViewModelProvider() {
                super(0);
            }

            @Override
            public final UserContactsViewModel invoke() {
                // Uses this fragment's own ViewModelProvider, so the contacts model is kept in the
                // fragment's ViewModelStore and is created once for it.
                return new ViewModelProvider(RegistrationFragment.this)
                        .get(UserContactsViewModel.class);
            }
        }

        userContactsVM$delegate = kotlin.LazyKt.lazy(new UserContactsViewModelProvider());
    }

    /**
     * Handles each value of the view model's response LiveData. The wait dialog is dismissed first
     * for every outcome. Success shows an InfoDialog whose click depends on type; Error maps two
     * known server messages to Russian snackbars and shows any other message unchanged; any other
     * Result gives the code_unknown toast.
     */
    public static final void access$handleResponse(RegistrationFragment fragmentthis,
                                                   Result response) {
        MainActivity.SnackbarMessage.MessageType messageType =
                MainActivity.SnackbarMessage.MessageType.ERROR;
        fragmentthis.getLockDialog().dismiss();
        if (response instanceof Result.Success) {
            final InfoDialog infoDialog = new InfoDialog(
                    "Заявка принята.",
                    "Приглашенный Вами человек должен сообщить Вам код, отправленный ему по SMS",
                    null,
                    4,
                    null
            );
            infoDialog.setOnClickListener(new InfoDialog.OnClickListener() {
                @Override
                public void onClick() {
                    RegistrationFragment fragment = fragmentthis;
                    RegistrationFragment.Type fragmentType = fragment.type;
                    // getActivity() is checked because the dialog may already be detached; in that
                    // case the click does nothing.
                    switch (fragmentType) {
                        case SELF: {
                            Activity activity = infoDialog.getActivity();
                            if (activity != null) {
                                activity.finish();
                            }
                            break;
                        }
                        case INVITE: {
                            FragmentActivity activity = infoDialog.getActivity();
                            if (activity != null) {
                                Navigation.findNavController(activity, R.id.nav_host_fragment)
                                        .navigateUp();
                            }
                            break;
                        }
                    }
                }
            });
            infoDialog.show(fragmentthis.getChildFragmentManager(), "info");
        } else if (response instanceof Result.Error) {
            Result.Error e = (Result.Error) response;
            MainActivity.SnackbarMessage snackbar1;
            String msg = e.getMessage();
            // Exact, case-sensitive match on the server text; a message that differs by one
            // character falls to the generic branch below and is shown untranslated.
            if (Objects.equals(msg, "Referral. Referral is already exists")) {
                snackbar1 = new MainActivity.SnackbarMessage(
                        "Такой пользователь уже зарегистрирован в нашей системе",
                        messageType,
                        "OK",
                        RegistrationFragment::onAlreadyExistsAction
                );
            } else if (Objects.equals(msg, "Referral. Too many referrals with status 'new'")) {
                snackbar1 = new MainActivity.SnackbarMessage(
                        "Слишком много приглашенных без подтверждённого кода",
                        messageType,
                        "OK",
                        RegistrationFragment::onTooManyReferralsAction
                );
            } else {
                // Generic error: shows the server's own message, then returns early because
                // snackbar1 is not assigned on this path.
                UiUtilsKt.showSnackbar(
                        fragmentthis,
                        new MainActivity.SnackbarMessage(
                                e.getMessage(),
                                MainActivity.SnackbarMessage.MessageType.ERROR,
                                "OK",
                                RegistrationFragment::onErrorAction
                        )
                );
                return;
            }
            UiUtilsKt.showSnackbar(fragmentthis, snackbar1);
        } else {
            // Reached for a Result that is neither Success nor Error, including null.
            App.Companion.showToast(R.string.code_unknown);
        }
    }

    /**
     * This and the two methods below are the OK actions passed to the snackbars in handleResponse;
     * their bodies are empty, so the button runs no code of its own here.
     */
    public static final void onAlreadyExistsAction(View view) {
    }

    public static final void onTooManyReferralsAction(View view) {
    }

    public static final void onErrorAction(View view) {
    }

    /**
     * Fills the name field's dropdown with the contact names, the keys of the map from
     * UserContactsViewModel; the phone sets stay in the LiveData and are read again by the item
     * click listener in onViewCreated. An empty map gives an empty adapter, so no suggestions
     * appear.
     */
    public static final void access$onContactsLoaded(RegistrationFragment fragmentthis,
                                                     Map map) {
        List<String> list = CollectionsKt.toList(map.keySet());

        ArrayAdapter<String> adapter =
                new ArrayAdapter(fragmentthis.requireContext(), android.R.layout.simple_dropdown_item_1line,
                        list);
        RegistrationBinding binding = fragmentthis.binding;
        binding.etName.setAdapter(adapter);
    }

    /**
     * On gaining focus, removes the green or red tint set by setColorFilter and asks for
     * READ_CONTACTS if it is not yet granted; losing focus changes nothing. The request repeats on
     * every focus while the permission is missing.
     */
    public static final void access$onPhoneFocusChanged(RegistrationFragment fragmentthis,
                                                        View v,
                                                        boolean hasFocus) {
        if (hasFocus) {
            Drawable background = v.getBackground();
            background.setColorFilter(null);
            if (!fragmentthis.checkReadContactsPermission()) {
                fragmentthis.askReadContactsPermission();
            }
        }
    }

    public static final void access$onSendClicked(RegistrationFragment fragmentthis,
                                                  View v) {
        fragmentthis.send();
    }

    /**
     * Reflects the view model state on the send button: Filled enables it, NotFilled and NoName
     * disable it, any other state leaves it as is. NoName also empties the phone field and drops
     * its number dropdown, so numbers picked for the previous contact do not remain.
     */
    public static final void access$onStateChanged(RegistrationFragment fragmentthis,
                                                   RegistrationViewModel.State state) {
        RegistrationBinding binding;

        if (state instanceof RegistrationViewModel.State.NotFilled) {
            binding = fragmentthis.binding;
        } else {
            if (state instanceof RegistrationViewModel.State.Filled) {
                RegistrationBinding binding2 = fragmentthis.binding;
                binding2.bSend.setEnabled(true);
                return;
            }
            if (!Objects.equals(state, RegistrationViewModel.State.NoName.INSTANCE)) {
                return;
            }
            AutoCompleteTextView etPhone = fragmentthis.binding.etPhone;
            // Clearing the text runs the phone TextWatcher again, which reports NotFilled because
            // the mask is no longer filled.
            etPhone.getText().clear();
            etPhone.setAdapter(null);
            binding = fragmentthis.binding;
        }

        binding.bSend.setEnabled(false);
    }

    /**
     * Same as the phone focus handler: clears the tint and requests READ_CONTACTS, which the name
     * field's contact suggestions depend on.
     */
    public static final void access$onNameFocusChanged(RegistrationFragment fragmentthis,
                                                       View v,
                                                       boolean hasFocus) {
        if (hasFocus) {
            Drawable background = v.getBackground();
            background.setColorFilter(null);
            if (!fragmentthis.checkReadContactsPermission()) {
                fragmentthis.askReadContactsPermission();
            }
        }
    }

    /**
     * Builds a permission request for READ_CONTACTS and adds a listener to request.g before
     * calling a(). Acceptance loads contacts through fetchContacts, whose result reaches
     * onContactsLoaded through the observer set in onViewCreated; denial does nothing, so the name
     * field gets no suggestions.
     */
    public final void askReadContactsPermission() {
        f3.c_2 request = f3.c_2.c(this, "android.permission.READ_CONTACTS");
        g3.d_2 listener = new g3.d_2() {
            @Override
            public void onAccepted(f3.b_2 permissionSet,
                                   List<String> list) {
                RegistrationFragment.this.getUserContactsVM().fetchContacts();
            }
            @Override
            public void onDenied(f3.b_2 permissionSet,
                                 List<String> list,
                                 List<String> list2) {
            }
        };
        request.g.add(listener);
        request.a();
    }

    /**
     * 0 is PackageManager.PERMISSION_GRANTED, so this is true only when READ_CONTACTS is already
     * granted.
     */
    public final boolean checkReadContactsPermission() {
        return ContextCompat.checkSelfPermission(requireContext(), "android.permission.READ_CONTACTS") == 0;
    }

    public final WaitDialog getLockDialog() {
        return (WaitDialog) lockDialog$delegate.getValue();
    }

    public final UserContactsViewModel getUserContactsVM() {
        return (UserContactsViewModel) userContactsVM$delegate.getValue();
    }

    public final RegistrationViewModel getViewModel() {
        return (RegistrationViewModel) viewModel$delegate.getValue();
    }

    /**
     * Takes the text after the first "(", or the whole text if there is none, and checks its first
     * char. For "+7 (912) 345-67-89" that is "912) 345-67-89", so true; "+7 (495) 123-45-67" gives
     * false.
     */
    public final boolean isMobile(EditText v) {
        // часть номера после кода страны должна начинаться с 9
        String nString =
                StringsKt.substringAfter(v.getText()
                        .toString(), '(', v.getText().toString());
        return StringsKt.startsWith(nString, '9', false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        String typeStr;
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Bundle args = getArguments();
        // Missing arguments or a missing "type" key fall back to SELF; a string that is not a Type
        // name makes valueOf throw IllegalArgumentException.
        this.type = args != null && (typeStr = args.getString("type")) != null ?
                Type.valueOf(typeStr) :
                Type.SELF;
        // Observed with the fragment itself as owner, not the view lifecycle, so the observer is
        // added once per fragment instance.
        getViewModel().getResponse().observe(this, result -> access$handleResponse(this, (Result) result));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // help_pages is a comma-separated Remote Config string split without trimming: "a,b" gives
        // ["a", "b"], and an entry with surrounding spaces would not match. The help menu is
        // inflated only when the list contains NEW_INVITE's destination.
        List<String> email = StringsKt.split(RemoteConfigKt.getRemoteConfig(Firebase.INSTANCE).getString("help_pages"), new char[]{','}, false, 0);
        if (email.contains(HelpDestination.NEW_INVITE.getDestination())) {
            menuInflater.inflate(R.menu.help, menu);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        View view = inflater.inflate(company.trud.rabota.R.layout.fragment_registration, group, false);
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Logs a screen_view analytics event on every resume, with the parameters built by
        // MapUtils.build from the screen-name and screen-class strings.
        App.Companion.getInstance().getAnalytics().logEvent(
                "screen_view",
                MapUtils.build(
                        "screen_name", "key",
                        "Создание нового приглашения",
                        "value", "screen_name",
                        "Создание нового приглашения",
                        "screen_class", "key",
                        "RegistrationFragment",
                        "value", "screen_class",
                        "RegistrationFragment"
                )
        );
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the help item is handled here; the result of super is still returned, so other
        // items keep their default handling.
        if (item.getItemId() == R.id.action_help) {
            FragmentActivity activity = requireActivity();
            NavController navController = Navigation.findNavController(activity, R.id.nav_host_fragment);
            HelpFragmentDirections.Companion helpActions = HelpFragmentDirections.Companion;
            HelpDestination dest = HelpDestination.NEW_INVITE;
            HelpNavigator.openHelp(dest, helpActions, navController);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        RegistrationBinding binding = null;
        // id follows the lookup in progress, so when a child is missing the chain stops with id
        // naming that first missing view; e.g. if et_phone is absent, id is R.id.et_phone for the
        // exception below.
        int id = R.id.b_send;
        Button bSend = (Button) ViewBindings.findChildViewById(view, R.id.b_send);
        if (bSend != null) {
            id = R.id.et_name;
            AppCompatAutoCompleteTextView etName =
                    (AppCompatAutoCompleteTextView) ViewBindings.findChildViewById(view, R.id.et_name);
            if (etName != null) {
                id = R.id.et_phone;
                AppCompatAutoCompleteTextView etPhone =
                        (AppCompatAutoCompleteTextView) ViewBindings.findChildViewById(view, R.id.et_phone);
                if (etPhone != null) {
                    id = R.id.progress;
                    ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progress);
                    if (progress != null) {
                        id = R.id.tv_description;
                        TextView tvDescription = (TextView) ViewBindings.findChildViewById(view, R.id.tv_description);
                        if (tvDescription != null) {
                            id = R.id.tv_name;
                            TextView tvName = (TextView) ViewBindings.findChildViewById(view, R.id.tv_name);
                            if (tvName != null) {
                                // The root view is cast to ScrollView, so the layout's root must
                                // be one.
                                binding = new RegistrationBinding((ScrollView) view, bSend, etName, etPhone,
                                        progress, tvDescription, tvName);
                            }
                        }
                    }
                }
            }
        }
        // A missing child throws NullPointerException with the resource name of the view that was
        // not found.
        if (binding == null) {
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        this.binding = binding;

        binding.etName.setOnFocusChangeListener(
                (v, hasFocus) -> access$onNameFocusChanged(this, v, hasFocus));

        binding.etName.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> adapterView,
                                    View view,
                                    int position,
                                    long rowId) {
                // The clicked row's text is the contact name and serves as the key into the
                // contacts map. The phone dropdown is dropped first so numbers from an earlier
                // pick do not show; with no numbers for the name, the phone text is left as it
                // was.
                if (view != null) {
                    CharSequence key = ((TextView) view).getText();
                    Map<String, Set<String>> map =
                            (Map<String, Set<String>>) getUserContactsVM().getContactNumbersList().getValue();
                    Set<String> phones =
                            map != null
                                    ? (Set<String>) map.get(key)
                                    : null;
                    RegistrationFragment.this.binding.etPhone.setAdapter(null);
                    if (phones != null && !phones.isEmpty()) {
                        RegistrationFragment.this.binding.etPhone.setText("");

                        // номера, начинающиеся с 8, приводятся к виду +7
                        Iterable iterable = CollectionsKt.toList(phones);
                        ArrayList<String> formattedPhones = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                        for (String phoneNumber : (Iterable<String>) iterable) {
                            // Only a leading 8 is replaced: "89123456789" becomes "+79123456789",
                            // while a number already starting with +7 passes through unchanged.
                            Pattern nativePattern = Pattern.compile("^8");
                            String replaceFirst = nativePattern.matcher(phoneNumber)
                                    .replaceAll("+7");
                            formattedPhones.add(replaceFirst);
                        }
                        // A single number is written straight into the field, where phoneWatcher
                        // formats it; several numbers go into a dropdown that is opened at once so
                        // the user can pick one.
                        if (formattedPhones.size() == 1) {
                            String item = formattedPhones.get(0);
                            RegistrationFragment.this.binding.etPhone.setText(item);
                        } else {
                            ArrayAdapter<String> adapter =
                                    new ArrayAdapter(RegistrationFragment.this.requireContext(),
                                            android.R.layout.simple_dropdown_item_1line,
                                            formattedPhones);

                            AutoCompleteTextView etPhone = RegistrationFragment.this.binding.etPhone;
                            etPhone.setAdapter(adapter);
                            etPhone.showDropDown();
                        }
                    }
                }
            }
        });
        // The first edit after a failed send clears the name error and tints the field green.
        // State becomes Filled only when phoneWatcher's mask is filled and the name is non-empty. An
        // empty name gives NoName, which clears the phone field.
        binding.etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable e) {
                RegistrationViewModel.State state;
                if (RegistrationFragment.this.isNameWrong) {
                    AppCompatAutoCompleteTextView etName = RegistrationFragment.this.binding.etName;
                    RegistrationFragment.this.setColorFilter(etName, R.color.green);
                    RegistrationFragment.this.isNameWrong = false;
                }
                // A non-empty name with the mask unfilled gives NotFilled. The mobile check is not
                // part of the state, so the button can be enabled for a non-mobile number, and
                // send() then rejects it.
                if (phoneWatcher.getMask().filled() && String.valueOf(e).length() > 0) {
                    state = RegistrationViewModel.State.Filled.INSTANCE;
                } else {
                    boolean n = String.valueOf(e).length() == 0;
                    state = n
                            ? RegistrationViewModel.State.NoName.INSTANCE
                            : RegistrationViewModel.State.NotFilled.INSTANCE;
                }
                // The state goes through the view model's state LiveData to onStateChanged, which
                // sets the button.
                getViewModel().setState(state);
            }
            @Override
            public void beforeTextChanged(CharSequence charSequence,
                                          int n,
                                          int n2,
                                          int n3) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence,
                                      int n,
                                      int n2,
                                      int n3) {
            }
        });

        binding.etPhone.setOnFocusChangeListener(
                (v, hasFocus) -> access$onPhoneFocusChanged(this, v, hasFocus));
        binding.etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable e) {
                RegistrationViewModel.State state;
                RegistrationFragment fragmentthis = RegistrationFragment.this;
                AppCompatAutoCompleteTextView etPhone = fragmentthis.binding.etPhone;
                // Before any failed send, a filled number is green and an incomplete one red;
                // after one, green also needs a mobile number, so a filled "+7 (495) 123-45-67"
                // turns from green to red.
                if (fragmentthis.isPhoneWrong) {
                    if (phoneWatcher.getMask().filled() &&
                            fragmentthis.isMobile(fragmentthis.binding.etPhone)) {
                        fragmentthis.setColorFilter(etPhone, R.color.green);
                    } else {
                        fragmentthis.setColorFilter(etPhone, R.color.red);
                    }
                } else if (!phoneWatcher.getMask().filled()) {
                    fragmentthis.setColorFilter(etPhone, R.color.red);
                } else {
                    fragmentthis.setColorFilter(etPhone, R.color.green);
                }

                // Filled needs both a filled mask and a non-empty name; unlike the name watcher,
                // this one only yields Filled or NotFilled, never NoName.
                if (phoneWatcher.getMask().filled()) {
                    state = fragmentthis.binding.etName.getText().length() > 0
                            ? RegistrationViewModel.State.Filled.INSTANCE
                            : RegistrationViewModel.State.NotFilled.INSTANCE;
                } else {
                    state = RegistrationViewModel.State.NotFilled.INSTANCE;
                }
                getViewModel().setState(state);
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence,
                                          int n,
                                          int n2,
                                          int n3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence,
                                      int n,
                                      int n2,
                                      int n3) {
            }
        });

        // The button only calls send(), which checks the fields again and does not rely on the
        // enabled state.
        binding.bSend.setOnClickListener(v -> access$onSendClicked(this, v));

        MaskFormatWatcher watcher = this.phoneWatcher;
        // Installs the mask on etPhone and fills the field with the mask text; the phone
        // TextWatcher is already attached, so this fill is handled like an edit.
        watcher.installOnAndFill(binding.etPhone);

        // This observer and the state observer below use the view lifecycle, so they stop when the
        // view is destroyed and are added again for each new view.
        getUserContactsVM().getContactNumbersList().observe(
                getViewLifecycleOwner(),
                contacts -> access$onContactsLoaded(this, (Map) contacts));
        // If the permission was granted earlier, contacts load now; otherwise they wait until a
        // field gains focus and the request is accepted.
        if (checkReadContactsPermission()) {
            getUserContactsVM().fetchContacts();
        }
        getViewModel().getState().observe(
                getViewLifecycleOwner(),
                state -> access$onStateChanged(this, (RegistrationViewModel.State) state));
    }

    /**
     * Hides the keyboard, then sends only when the name is non-empty, the mask is filled and the
     * number is mobile. Otherwise it marks the first failing check, in the order name,
     * completeness, mobile, with a flag, a toast and a red tint; only one field is marked per
     * call.
     */
    public final void send() {
        UiUtilsKt.hideKeyboard(this);
        RegistrationBinding binding = this.binding;
        if (binding.etName.getText().length() > 0 &&
                phoneWatcher.getMask().filled() &&
                isMobile(binding.etPhone)) {
            // Shown before the request; handleResponse dismisses it when the response arrives.
            getLockDialog().show(getChildFragmentManager(), "lock");

            String company = binding.etName.getText().toString();
            // The phone number is taken from phoneWatcher's unformatted mask, not from the raw field text.
            String phone = phoneWatcher.getMask().toUnformattedString();
            // Only the name and the unformatted phone are passed; every other constructor argument
            // is null.
            UserReferral userReferral =
                    new UserReferral(null, company, null, phone,
                            null, null);
            getViewModel().send(userReferral);
        } else {
            int errorColor = R.color.red;
            AppCompatAutoCompleteTextView wrongField;
            if (binding.etName.getText() == null ||
                    binding.etName.getText().length() == 0) {
                isNameWrong = true;
                App.Companion.showToast("Указаны не все данные",
                        1);
                wrongField = binding.etName;
            } else if (!phoneWatcher.getMask().filled()) {
                isPhoneWrong = true;
                App.Companion.showToast("Указаны не все данные",
                        1);
                wrongField = binding.etPhone;
            } else if (!isMobile(binding.etPhone)) {
                isPhoneWrong = true;
                App.Companion.showToast("Неправильный формат мобильного номера",
                        1);
                wrongField = binding.etPhone;
            } else {
                return;
            }

            setColorFilter(wrongField, errorColor);
        }
    }

    /**
     * Resolves the color resource and sets it on the view's background with PorterDuff.Mode.SRC,
     * which draws that color in place of the background's own pixels; the focus handlers remove it
     * with setColorFilter(null). The view must have a background drawable.
     */
    public final void setColorFilter(View v,
                                     int iColor) {
        Drawable backgroud = v.getBackground();
        int color = ContextCompat.getColor(requireContext(), iColor);
        backgroud.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC));
    }
}

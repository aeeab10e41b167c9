package company.trud.rabota.ui.account;

import androidx.navigation.fragment.NavHostFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import company.trud.rabota.App;
import company.trud.rabota.R;
import company.trud.rabota.ui.account.about.AboutTabFragment;
import company.trud.rabota.ui.account.card.PayRequisitesFragment;
import company.trud.rabota.ui.account.passport.PassportFragment;
import company.trud.rabota.ui.account.photos.AccountStoreProvider;
import company.trud.rabota.ui.account.photos.AccountViewModelProvider;
import company.trud.rabota.ui.account.photos.ChangesStoreProvider;
import company.trud.rabota.ui.account.photos.ChangesViewModelProvider;
import company.trud.rabota.ui.account.photos.PhotoFragment;
import company.trud.rabota.ui.dialogs.ConfirmationDialog;
import company.trud.rabota.ui.notifications.CheckEventFragment;

import app.common.UiUtilsKt;


import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import analytics.EventParams;

public final class AccountFragment extends CheckEventFragment {

    public View lGruz;
    public ProgressBar progress;
    public PagerAdapter pagerAdapter;
    public TabLayout tabs;
    public ViewPager2 viewPager;
    public int firstPosition;
    public int previewPosition;

    public final Lazy changeViewModelDelegate =
            LazyKt.lazy(LazyThreadSafetyMode.NONE, new ChangesViewModelProvider(this, null, new ChangesStoreProvider(this), null));

    public final Lazy viewModelDelegate =
            LazyKt.lazy(LazyThreadSafetyMode.NONE, new AccountViewModelProvider(this, null, new AccountStoreProvider(this), null));

    public AccountFragment() {
        // -1 means no page has been selected yet, so the first selection never shows the
        // unsaved-changes prompt.
        this.firstPosition = -1;
    }

    public final AccountViewModel getViewModel() {
        return (AccountViewModel) viewModelDelegate.getValue();
    }

    public final ChangesSharedViewModel getChangeViewModel() {
        return (ChangesSharedViewModel) changeViewModelDelegate.getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Worker info is requested before state is observed.
        getViewModel().getWorkerInfo();
        UiUtilsKt.setToolbarTitleWithDefaults(this, "Личный кабинет", false, 2);
        getViewModel().getStateLiveData().observe(this, this::onStateChanged);

        App.Companion.getInstance().getAnalytics().logEvent("screen_view",
                EventParams.build("screen_name", "key", "Личный кабинет", "value",
                        "screen_name", "Личный кабинет",
                        "screen_class", "key", "AccountFragment", "value",
                        "screen_class", "AccountFragment"));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // viewPager is assigned in onCreateView, which runs before this. Used earlier, it would be
        // null.
        ViewPager2 viewPager2 = this.viewPager;
        ViewPager2.OnPageChangeCallback myPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(final int n) {
                // Prompts only when all of these hold: a page was selected before, the page really
                // changed, the page left is not 2 (photos), and the shared change flag is set. The
                // page being left is passed so the dialog can return to it.
                if (AccountFragment.this.firstPosition != -1) {
                    if (AccountFragment.this.previewPosition != n) {
                        if (AccountFragment.this.previewPosition != 2) {
                            if (AccountFragment.this.getChangeViewModel().getChange()) {
                                AccountFragment.this.requestDataHasBeenChangeDialog(AccountFragment.this.firstPosition);
                            }
                        }
                    }
                }
                // Both fields end up holding the new page. For example, moving from 1 to 3 leaves
                // both at 3.
                AccountFragment.this.previewPosition = n;
                AccountFragment.this.firstPosition = n;
            }
        };
        viewPager2.registerOnPageChangeCallback(myPageChangeCallback);
    }

    private void onStateChanged(final AccountViewModel.State state) {
        if (state instanceof AccountViewModel.State.Blocked) {
            // Only Blocked is handled, and its data goes to the main view model's error data.
            // Other states are ignored.
            this.getMainViewModel().errorData.setValue(((AccountViewModel.State.Blocked) state).getData());
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup viewGroup, final Bundle bundle) {
        final View inflate = inflater.inflate(R.layout.fragment_account, viewGroup, false);
        this.pagerAdapter = this.new PagerAdapter(this);
        final View viewById = inflate.findViewById(R.id.progress);
        this.progress = (ProgressBar) viewById;
        final View viewById2 = inflate.findViewById(R.id.tabs);
        this.tabs = (TabLayout) viewById2;
        final View viewById3 = inflate.findViewById(R.id.viewpager);
        final ViewPager2 viewPager2 = (ViewPager2) viewById3;
        viewPager2.setAdapter(this.pagerAdapter);
        this.viewPager = viewPager2;
        new TabLayoutMediator(this.tabs, viewPager2, AccountFragment::configureTab).attach();
        final View gruzView = inflate.findViewById(R.id.l_gruz);
        this.lGruz = gruzView;
        // View.GONE (8) hides the card when the profile has no card. View.VISIBLE (0) shows it
        // otherwise.
        gruzView.setVisibility(!App.Companion.getProfile().isCard() ? 8 : 0);
        this.lGruz.setOnClickListener(v -> onGruzCardClick(this, v));
        return inflate;
    }

    /**
     * The positions must match PagerAdapter.createFragment: 0 about, 1 passport, 2 photos, 3
     * payment card. Any other position is left without text or icon.
     */
    public static void configureTab(final TabLayout.Tab tab, final int position) {
        int iconRes;
        if (position != 0) {
            if (position != 1) {
                if (position != 2) {
                    if (position != 3) {
                        return;
                    }
                    tab.setText("Карта для выплат");
                    iconRes = R.drawable.ic_account_balance_wallet;
                } else {
                    tab.setText("Фотографии");
                    iconRes = R.drawable.ic_camera;
                }
            } else {
                tab.setText("Паспорт");
                iconRes = R.drawable.ic_account_box;
            }
        } else {
            tab.setText("Обо мне");
            iconRes = R.drawable.ic_face;
        }
        tab.setIcon(iconRes);
    }

    private static void onGruzCardClick(final AccountFragment accountFragment, final View view) {
        // Uses the action_global_gruzFragment id, then logs the click.
        NavHostFragment.findNavController(accountFragment).navigate(R.id.action_global_gruzFragment, null, null);
        App.Companion.getInstance().getAnalytics().logEvent("click_gruzchiki_card", null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start treats page 0 as the last page shown, whatever was selected before.
        this.previewPosition = 0;
    }

    /**
     * n is the page being left. The positive button passes it to the pager and asks the user to
     * press save there.
     */
    public final void requestDataHasBeenChangeDialog(final int n) {
        final ConfirmationDialog confirmationDialog = new ConfirmationDialog("", "Вы уходите с вкладки без сохранения, изменения будут утеряны. Сохранить изменения?", "Сохранить", "Не надо");
        confirmationDialog.setOnClickListener(new ConfirmationDialog.OnClickListener() {
            @Override
            public void onNeutralClick() {
                // Cancelling only rewrites previewPosition; the pager is not touched.
                AccountFragment.this.previewPosition = AccountFragment.this.firstPosition;
            }

            @Override
            public void onPositiveClick() {
                AccountFragment.this.previewPosition = n;
                AccountFragment.this.viewPager.setCurrentItem(n, true);
                UiUtilsKt.showTextSnackbarWithDefaults(AccountFragment.this, "Проверьте изменения и нажмите кнопку \"СОХРАНИТЬ\"", false, 2);
            }
        });
        confirmationDialog.show(this.getParentFragmentManager(), "permission");
    }

    public final class PagerAdapter extends FragmentStateAdapter {

        public PagerAdapter(final AccountFragment accountFragment) {
            super(accountFragment);
        }

        @Override
        public int getItemCount() {
            // Must stay equal to the number of cases in createFragment and configureTab.
            return 4;
        }

        @Override
        public Fragment createFragment(final int n) {
            if (n != 0) {
                if (n != 1) {
                    if (n != 2) {
                        if (n == 3) {
                            return PayRequisitesFragment.Companion.newInstance();
                        }
                        // Throws a checked Exception without declaring it; this never returns
                        // normally.
                        throw this.<RuntimeException>sneakyThrow(new Exception("Лишняя вкладка в личном кабинете"));
                    }
                    return PhotoFragment.Companion.newInstance();
                }
                return PassportFragment.Companion.newInstance();
            }
            return AboutTabFragment.Companion.newInstance();
        }

        // Rethrows a checked exception without declaring it
        @SuppressWarnings("unchecked")
        private <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}

/*
 * List screen for orders near the user, built on AbsListFragment with NearViewModel and inflated
 * from fragment_near. Three buttons choose the search radius: a click on an unselected button
 * records its name in checkedBtn, passes the distance to the view model and restyles the buttons
 * through setBtnState. The note text comes from the view model and is refreshed on every orders
 * update. On resume the screen logs a screen_view event and sends a TRANSITION metric for the near
 * tab, and picking an order opens its details with the NEAR_TAB source.
 */
package company.trud.rabota.ui.orders.near;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.navigation.ActivityKt;

import analytics.AnalyticsParams;

import java.util.Arrays;

import company.trud.rabota.App;
import company.trud.rabota.R;
import company.trud.rabota.repository.models.Order;
import company.trud.rabota.repository.network.request.bodies.MetricAction;
import company.trud.rabota.repository.network.request.bodies.MetricBody;
import company.trud.rabota.repository.network.request.bodies.MetricData;
import company.trud.rabota.repository.network.request.bodies.MetricDestination;
import company.trud.rabota.repository.network.request.bodies.MetricSource;
import company.trud.rabota.ui.orders.abstr.AbsListFragment;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import prefs.PreferenceUtils;

import resources.MetroIconResources;
import resources.MetroIconResources.MetroLineDrawables;

import viewmodel.ViewModelResolver;

public final class NearListFragment extends AbsListFragment<NearViewModel> {

    /**
     * Name of the selected button. It must start as "five" to match the initial selection, or
     * the first click on five would be skipped or repeated wrongly.
     */
    public String checkedBtn = "five";
    /**
     * These buttons stay null until onViewCreated binds them, and both setBtnState and the click
     * listeners depend on them.
     */
    public Button btnThree;
    public Button btnFive;
    public Button btnTen;

    public NearListFragment() {
        setLayout(R.layout.fragment_near);
    }

    @Override
    public void onResume() {
        super.onResume();
        TextView tvTitle = getCustomToolbar().findViewById(R.id.new_orders_title);
        // A missing title view is skipped here rather than dereferenced.
        if (tvTitle != null)
            tvTitle.setText(getActivity() != null
                    ? getActivity().getString(R.string.nav_near_orders)
                    : null);
        // After the screen_view event, a metric is sent with the worker id read from preferences,
        // falling back to 0 when none is stored.
        App.Companion.getInstance().getAnalytics().logEvent("screen_view",
                AnalyticsParams.build("screen_name", "key", "Список ближних заказов",
                        "value", "screen_name", "Список ближних заказов",
                        "screen_class", "key", "NearListFragment", "value", "screen_class", "NearListFragment"));
        // the trailing numbers are the default-argument masks of the called functions
        getViewModel().sendMetric(new MetricBody(PreferenceUtils.getLong(getPref(), "worker", 0L, 2),
                MetricAction.TRANSITION.getAction(),
                new MetricData(null, null,
                        MetricDestination.NEAR_TAB.getDestination(), null, 11, null)));
    }

    @Override
    public NearViewModel getViewModel(ViewModelStoreOwner owner) {

        return (NearViewModel) ViewModelResolver.getViewModel(owner, null, Reflection.getOrCreateKotlinClass(NearViewModel.class), null);
    }

    @Override
    public int getEmptyListMessageInt() {
        return R.string.near_empty_note;
    }

    @Override
    public void showDetails(Order order) {
        Bundle args = new Bundle();
        // requireActivity throws if the fragment is detached, unlike the map dialogs, which skip
        // navigation in that case.
        args.putLong("id", order.getId());
        args.putString("from", MetricSource.NEAR_TAB.getSource());
        FragmentActivity activity = requireActivity();
        ActivityKt.findNavController(activity, R.id.nav_host_fragment)
                .navigate(R.id.nav_details, args, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is the lifecycle owner, so updates arrive only while it is at least
        // started, after its view exists. The note text is read back from the view model instead
        // of from the emitted value.
        getViewModel().getOrdersLiveData().observe(this, (result) -> {
            getTvNote().setText(getViewModel().getTvNearText());
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        getTvNote().setText(getViewModel().getTvNearText());
        View buttonView = view.findViewById(R.id.btn_three);
        this.btnThree = (Button) buttonView;
        buttonView = view.findViewById(R.id.btn_five);
        this.btnFive = (Button) buttonView;
        buttonView = view.findViewById(R.id.btn_ten);
        this.btnTen = (Button) buttonView;
        // Only the button styles are set here; no distance is sent for the current
        // selection.
        setBtnState(Intrinsics.areEqual(this.checkedBtn, "three") ? this.btnThree
                : Intrinsics.areEqual(this.checkedBtn, "ten") ? this.btnTen : this.btnFive);
        // Each listener acts only when its button is not already selected, so repeated taps send
        // no new distance, and checkedBtn changes before the view model is told. For example, with
        // five selected, tapping three sets checkedBtn to three, calls setDistance(3000) and
        // highlights btnThree.
        this.btnThree.setOnClickListener((view1) -> {
            if (!Intrinsics.areEqual(this.checkedBtn, "three")) {
                this.checkedBtn = "three";
                this.getViewModel().setDistance(3000);
                this.setBtnState(this.btnThree);
            }
        });
        this.btnFive.setOnClickListener(
                (view1) -> {
                    if (!Intrinsics.areEqual(this.checkedBtn, "five")) {
                        this.checkedBtn = "five";
                        this.getViewModel().setDistance(5000);
                        this.setBtnState(this.btnFive);
                    }
                }

        );
        this.btnTen.setOnClickListener(
                (view1) -> {
                    if (!Intrinsics.areEqual(this.checkedBtn, "ten")) {
                        this.checkedBtn = "ten";
                        this.getViewModel().setDistance(10000);
                        this.setBtnState(this.btnTen);
                    }
                }

        );
    }

    /**
     * Gives every button other than the argument the unselected selector background and primary
     * text color, then gives the argument the checked background and white text. For example,
     * setBtnState(btnTen) restyles btnThree and btnFive as unselected and btnTen as checked. A
     * button that is not one of the three leaves all three unselected and only restyles itself.
     */
    public final void setBtnState(Button button) {
        Iterator iterator = Arrays.asList(new Button[]{this.btnThree, this.btnFive, this.btnTen}).iterator();

        while (iterator.hasNext()) {
            Button btn = (Button) iterator.next();
            if (!Intrinsics.areEqual(button, btn)) {
                btn.setBackground(
                        MetroLineDrawables.load(this.requireContext(), R.drawable.selector_btn_near_orders));
                btn.setTextColor(MetroIconResources.getColor(this.requireContext(), R.color.colorPrimary)
                );
            }
        }

        button.setBackground(
                MetroLineDrawables.load(this.requireContext(), R.drawable.bg_btn_near_checked));
        button.setTextColor(
                MetroIconResources.getColor(this.requireContext(), R.color.white));
    }
}

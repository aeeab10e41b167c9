/*
 * Shows the orders screen as swipeable pages with tabs above them. A Firebase Remote Config flag,
 * read once in the constructor, decides whether a nearby-orders page is added, which gives four
 * pages instead of three. Both the adapter's createFragment and configureTab map positions from
 * that flag, so the two must stay in step. onViewCreated wires the pager, the tabs and a shared
 * scroll-enabled LiveData that turns swiping on and off. It also shows an optional movers card,
 * which navigates and logs an analytics event when clicked.
 */
package company.trud.rabota.ui.orders;

import com.google.firebase.remoteconfig.ktx.RemoteConfigKt;
import com.google.firebase.ktx.Firebase;
import androidx.navigation.fragment.NavHostFragment;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import callbacks.OrdersFragmentCallbacks;

import clicks.GruzCardClickListener;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import company.trud.rabota.App;
import company.trud.rabota.R;
import company.trud.rabota.ui.orders.avaliable.NewOrderFragment;
import company.trud.rabota.ui.orders.completed.DoneOrderFragment;
import company.trud.rabota.ui.orders.my.MyOrderFragment;
import company.trud.rabota.ui.orders.near.NearOrdersFragment;


import kotlin.LazyThreadSafetyMode;

public final class OrdersFragment extends Fragment {
	
	/**
	 * Maps a page index to a new fragment. With the near tab the pages are 0 available, 1 near, 2
	 * mine, 3 completed; without it they are 0 available, 1 mine, 2 completed. Any other index
	 * throws.
	 */
	public final class ViewPagerAdapter extends FragmentStateAdapter {

		public ViewPagerAdapter(OrdersFragment fragment) {
			super(fragment);
		}

		@Override
		public Fragment createFragment(int i) {
			// Trace for showNearTab false and i = 2: the first branch is skipped, i is neither 0
			// nor 1, and i != 2 is false, so control falls through to the final return of
			// DoneOrderFragment.
			if (OrdersFragment.this.showNearTab) {
				if (i != 0) {
					if (i == 1) {
						return NearOrdersFragment.Companion.newInstance();
					} else if (i != 2) {
						if (i == 3) {
							return DoneOrderFragment.Companion.newInstance();
						}
						throw new IllegalStateException("Несуществующий фрагмент");
					}
					return MyOrderFragment.Companion.newInstance();
				} else {
					return NewOrderFragment.Companion.newInstance();
				}
			} else if (i != 0) {
				if (i == 1) {
					return MyOrderFragment.Companion.newInstance();
				} else if (i != 2) {
					throw new IllegalStateException("Несуществующий фрагмент");
				}
			} else {
				return NewOrderFragment.Companion.newInstance();
			}
			// Reached only when showNearTab is false and i is 2.
			return DoneOrderFragment.Companion.newInstance();
		}

		@Override
		public int getItemCount() {
			// Must match the index mapping in createFragment, because an index at or above this
			// count is never requested.
			return OrdersFragment.this.showNearTab ? 4 : 3;
		}
	}

    public static final Companion Companion = new Companion(null);
	
    public ViewPager2 viewPager;
	
    public TabLayout tabLayout;
	
    public ViewPagerAdapter adapter;
	
    public View lGruz;
    
	/**
	 * Fixed for this fragment instance, since the page count and the tab labels both depend on it.
	 * A key with no remote value reads as false, which gives three pages.
	 */
	public final boolean showNearTab;

    /**
     * LazyThreadSafetyMode.NONE skips synchronization, so getViewModel must only be called from
     * one thread, the main thread here.
     */
    public final kotlin.Lazy viewModel$delegate;

	public OrdersFragment() {
        super(R.layout.fragment_orders);
        // The owner producer is built first because the resolver lambda takes it as a constructor
        // argument.
        final OrdersFragment$special$$inlined$viewModel$default$1 positionedProducerProducerProducer = new OrdersFragment$special$$inlined$viewModel$default$1(this);
        this.viewModel$delegate = kotlin.LazyKt.lazy(LazyThreadSafetyMode.NONE, new OrdersFragment$special$$inlined$viewModel$default$2(this, null, positionedProducerProducerProducer, null));
        this.showNearTab = RemoteConfigKt.getRemoteConfig(Firebase.INSTANCE).getBoolean("show_near_tab");
    }
	
    public final OrdersScrollViewModel getViewModel() {
        return (OrdersScrollViewModel)viewModel$delegate.getValue();
    }
	
    /**
     * Navigates to the movers screen, then records the card click in analytics.
     */
    public static final void onGruzClick(OrdersFragment fragment, View view) {
		NavHostFragment.findNavController(fragment).navigate(R.id.action_global_gruzFragment, null, null);
		App.Companion.getInstance().getAnalytics().logEvent("click_gruzchiki_card", null);
    }
	
    @Override
    public void onViewCreated(View view, Bundle bundleSavedInstance) {
        Object obj;
        obj = view.findViewById(R.id.viewpager);
        viewPager = (ViewPager2)obj;
        obj = view.findViewById(R.id.orders_tabs);
        tabLayout = (TabLayout)obj;
        adapter = new ViewPagerAdapter(this);
        viewPager.setAdapter(adapter);
        // The adapter is set first because TabLayoutMediator.attach requires ViewPager2 to already
        // have an adapter.
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager, new OrdersFragmentCallbacks(this, 0));
        tabLayoutMediator.attach();
        // Observing with the view lifecycle owner stops updates once the view is destroyed.
        // Because the flag lives in static fields, a value set earlier by another screen can be
        // delivered right away.
        getViewModel().isEnabledScroll().observe(getViewLifecycleOwner(), new OrdersFragmentCallbacks(this, 1));
        obj = view.findViewById(R.id.l_gruz);
        lGruz = (View)obj;
        int i = 8;
        // 8 is View.GONE and 0 is View.VISIBLE, so the card is hidden unless the gruz card reports
        // isCard as true.
        int i3 = !App.Companion.getGruzCard().isCard() ? i : 0;
        lGruz.setVisibility(i3);
        lGruz.setOnClickListener(new GruzCardClickListener(this));
    }
	
    public static final void onScrollEnabledChanged(OrdersFragment fragment, Boolean enabled) {
        // Expects a non-null value, because passing the Boolean to setUserInputEnabled unboxes it.
        fragment.viewPager.setUserInputEnabled(enabled);
    }
	
    /**
     * Labels follow the same position mapping as createFragment. An out-of-range position leaves
     * the tab text unset instead of throwing.
     */
    public static final void configureTab(OrdersFragment fragment, TabLayout.Tab tab, int position) {
        if (fragment.showNearTab) {
            if (position != 0) {
                if (position == 1) {
                    tab.setText("Ближние");
                } else if (position != 2) {
                    if (position == 3) {
                        tab.setText("Завершённые");
                    }
                } else {
                    tab.setText("Мои");
                }
            } else {
                tab.setText("Доступные");
            }
        } else {
            if (position != 0) {
                if (position == 1) {
                    tab.setText("Мои");
                } else {
                    if (position != 2) return;
                    tab.setText("Завершённые");
                }
            } else {
                tab.setText("Доступные");
            }
        }
    }

    public static final class Companion {
        public Companion() {}

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}

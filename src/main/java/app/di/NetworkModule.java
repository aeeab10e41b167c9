package app.di;

import app.common.PreferenceUtils;
import app.location.sync.CityRepository;
import app.location.LocationSource;
import app.viewmodel.MainViewModel;
import app.network.api.ApiImpl;
import app.network.api.ApiService;
import app.network.api.ExtendedApiService;
import app.prefs.PrefsStore;
import company.trud.rabota.App;
import company.trud.rabota.repository.db.ImageCacheDb;
import company.trud.rabota.repository.models.NewCity;
import company.trud.rabota.repository.models.serializers.SerializersKt;
import company.trud.rabota.repository.network.response.single.RpcResponse;
import company.trud.rabota.ui.account.AccountViewModel;
import company.trud.rabota.ui.account.ChangesSharedViewModel;
import company.trud.rabota.ui.account.about.PhoneViewModel;
import company.trud.rabota.ui.blocked.BlockedViewModel;
import company.trud.rabota.ui.invitations.InviteViewModel;
import company.trud.rabota.ui.invitations.newreferral.RegistrationViewModel;
import company.trud.rabota.ui.invitations.referral.ReferralViewModel;
import company.trud.rabota.ui.login.LoginActViewModel;
import company.trud.rabota.ui.login.splash.SplashViewModel;
import company.trud.rabota.ui.login.viewmodels.LoginViewModel;
import company.trud.rabota.ui.notifications.NotificationHelper;
import company.trud.rabota.ui.notifications.viewmodel.NotificationsViewModel;
import company.trud.rabota.ui.orders.OrdersScrollViewModel;
import company.trud.rabota.ui.orders.avaliable.NewViewModel;
import company.trud.rabota.ui.orders.completed.DoneViewModel;
import company.trud.rabota.ui.orders.completed.order.DoneDetailsViewModel;
import company.trud.rabota.ui.orders.details.OrderDetailsViewModel;
import company.trud.rabota.ui.orders.filter.FilterDataSource;
import company.trud.rabota.ui.orders.filter.FilterViewModel;
import company.trud.rabota.ui.orders.my.MyViewModel;
import company.trud.rabota.ui.orders.near.NearViewModel;
import company.trud.rabota.ui.orders.recommended.RecommendedViewModel;
import company.trud.rabota.ui.orders.reserved.ReserveViewModel;
import company.trud.rabota.ui.payments.PaymentsViewModel;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import android.content.SharedPreferences;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Holds the two API service instances and the three modules. Everything is built once, when the
 * class is first initialized. An exception in the static block surfaces as
 * ExceptionInInitializerError and leaves the class unusable afterwards.
 */
public final class NetworkModule {
    public static final ApiService api;
    /**
     * Static initializers run in textual order, so these three fields are created before the
     * static block assigns api and newApi. Both of those are still null at that point.
     */
    public static final rc.a_2 appModule = r8.a_2.o(false, false, appModule$1.INSTANCE, 3);
    public static final rc.a_2 dataModule = r8.a_2.o(false, false, dataModule$1.INSTANCE, 3);
    public static final ExtendedApiService newApi;
    public static final rc.a_2 viewModelModule = r8.a_2.o(false, false, viewModelModule$1.INSTANCE, 3);

    static {
        sb.v_2.b_2 clientBuilder = new sb.v_2.b_2();
        TimeUnit unit = TimeUnit.SECONDS;
        // All three timeout fields get the same value of 20 seconds.
        clientBuilder.s = tb.e_2.b("timeout", 20L, unit);
        clientBuilder.t = tb.e_2.b("timeout", 20L, unit);
        clientBuilder.u = tb.e_2.b("timeout", 20L, unit);
        // The interceptor goes into clientBuilder.d before the client is constructed from the
        // builder. That single client is then shared by both API services.
        cc.b_2 interceptor = new cc.b_2();
        interceptor.c = 4;
        clientBuilder.d.add(interceptor);
        sb.v_2 network = new sb.v_2(clientBuilder);
        s8.l_2 gsonBuilder = new s8.l_2();
        gsonBuilder.a(RpcResponse.CityView.class, SerializersKt.getCityViewSerializer());
        gsonBuilder.a(NewCity.class, SerializersKt.getNewCitySerializer());
        gsonBuilder.j = true;
        // Collect the builder's adapter factories in reverse order, plus date adapters when styles are set
        int size = gsonBuilder.e.size();
        // Three slots are reserved beyond the two lists, one per date adapter that may be
        // appended. For example, e with 2 entries and f with 1 gives capacity 6.
        int capacity = gsonBuilder.f.size() + size + 3;
        ArrayList factories = new ArrayList<>(capacity);
        factories.addAll(gsonBuilder.e);
        // Reversing puts the entry added last first: e holding [A, B] yields [B, A]. f is reversed
        // the same way and appended after, so every e entry precedes every f entry.
        Collections.reverse(factories);
        List extraFactories = gsonBuilder.f;
        // Only copies are reversed, so gsonBuilder.e and gsonBuilder.f keep their original order.
        // s8.k_2 receives them that way alongside the combined list.
        ArrayList reversedExtraFactories = new ArrayList<>(extraFactories);
        Collections.reverse(reversedExtraFactories);
        factories.addAll(reversedExtraFactories);
        int dateStyle = gsonBuilder.g;
        int timeStyle = gsonBuilder.h;
        // The three date adapters are added only when neither style equals 2. Otherwise factories
        // holds just the reversed lists, and the reserved capacity goes unused.
        if (dateStyle != 2 && timeStyle != 2) {
            s8.b_2 dateAdapter = new s8.b_2(Date.class, dateStyle, timeStyle);
            s8.b_2 timestampAdapter = new s8.b_2(Timestamp.class, dateStyle, timeStyle);
            s8.b_2 sqlDateAdapter = new s8.b_2(java.sql.Date.class, dateStyle, timeStyle);
            s8.b0_2 dateFactory = v8.o_2.a;
            factories.add(new v8.q_2(Date.class, dateAdapter));
            factories.add(new v8.q_2(Timestamp.class, timestampAdapter));
            factories.add(new v8.q_2(java.sql.Date.class, sqlDateAdapter));
        }
        // This one s8.k_2 instance feeds both converters. As a result, the serializers passed to
        // gsonBuilder.a and flag j apply to both services alike.
        s8.k_2 createGsonParams = new s8.k_2(gsonBuilder.a, gsonBuilder.c, gsonBuilder.d, false, false, false, gsonBuilder.i, false, gsonBuilder.j, false, gsonBuilder.b, null, gsonBuilder.g, gsonBuilder.h,
                gsonBuilder.e, gsonBuilder.f, factories);
        // Both services share the base address, the client and the conversion settings. Only the
        // interface class handed to the built object differs.
        xc.a0_2.b_2 apiBuilder = new xc.a0_2.b_2();
        apiBuilder.a("https://backend.example:5001");
        apiBuilder.b = network;
        yc.a_2 apiConverter = new yc.a_2(createGsonParams);
        apiBuilder.d.add(apiConverter);
        Object api2 = apiBuilder.b().b(ApiService.class);
        // Throws if the built object returns null, so api is never assigned null here. The same
        // holds for newApi below.
        Intrinsics.checkNotNullExpressionValue(api2, "Builder()\n    .baseUrl(B\u2026.create(IApi::class.java)");
        api = (ApiService) api2;
        xc.a0_2.b_2 newApiBuilder = new xc.a0_2.b_2();
        newApiBuilder.a("https://backend.example:5001");
        newApiBuilder.b = network;
        yc.a_2 newApiConverter = new yc.a_2(createGsonParams);
        newApiBuilder.d.add(newApiConverter);
        Object newApi2 = newApiBuilder.b().b(ExtendedApiService.class);
        Intrinsics.checkNotNullExpressionValue(newApi2, "Builder()\n    .baseUrl(B\u2026eate(NewIApi::class.java)");
        newApi = (ExtendedApiService) newApi2;
    }

    /**
     * Registers ten entries with kind Single in module.f. All use qualifier module.c and an empty
     * list.
     */
    public static final class appModule$1 extends Lambda implements Function1 {
        public static final appModule$1 INSTANCE = new appModule$1();

        public appModule$1() {
            super(1);
        }

        @Override
        public Object invoke(Object object) {
            rc.a_2 module = (rc.a_2) object;
            Intrinsics.checkNotNullParameter(module, "$this$module");
            // The class object passed to nc.a_2 is the key, not the variable name. UserTypeDef is
            // registered under ApiService, and ImageLoaderDef under LocationSource.
            Function2 definition = AppInstanceDefinition.INSTANCE;
            // Only the first entry reuses this options value. Every later entry gets its own
            // result from module.a(false, false).
            nc.c_2 options = module.a(false, false);
            tc.a_2 qualifier = module.c;
            EmptyList emptyList = EmptyList.INSTANCE;
            nc.b_2 kind = nc.b_2.Single;
            k9.a_2.b(module.f, new nc.a_2<>(qualifier, Reflection.getOrCreateKotlinClass(App.class), null, definition, kind, emptyList, options, null, 128));
            Function2 imageCacheDbDef = ImageCacheDbDef.INSTANCE;
            k9.a_2.b(module.f, new nc.a_2<>(module.c, Reflection.getOrCreateKotlinClass(ImageCacheDb.class), null, imageCacheDbDef, kind, emptyList, module.a(false, false), null, 128));
            Function2 mainPreferencesDef = MainPreferencesDef.INSTANCE;
            k9.a_2.b(module.f, new nc.a_2<>(module.c, Reflection.getOrCreateKotlinClass(SharedPreferences.class), null, mainPreferencesDef, kind, emptyList, module.a(false, false), null, 128));
            Function2 preferencesStoreDef = PreferencesStoreDef.INSTANCE;
            k9.a_2.b(module.f, new nc.a_2<>(module.c, Reflection.getOrCreateKotlinClass(PreferenceUtils.class), null, preferencesStoreDef, kind, emptyList, module.a(false, false), null, 128));
            Function2 userTypeDef = UserTypeDef.INSTANCE;
            k9.a_2.b(module.f, new nc.a_2<>(module.c, Reflection.getOrCreateKotlinClass(ApiService.class), null, userTypeDef, kind, emptyList, module.a(false, false), null, 128));
            Function2 appRepositoryDef = AppRepositoryDef.INSTANCE;
            k9.a_2.b(module.f, new nc.a_2<>(module.c, Reflection.getOrCreateKotlinClass(ApiImpl.class), null, appRepositoryDef, kind, emptyList, module.a(false, false), null, 128));
            Function2 filterDataSourceDef = FilterDataSourceDef.INSTANCE;
            k9.a_2.b(module.f, new nc.a_2<>(module.c, Reflection.getOrCreateKotlinClass(FilterDataSource.class), null, filterDataSourceDef, kind, emptyList, module.a(false, false), null, 128));
            Function2 imageLoaderDef = ImageLoaderDef.INSTANCE;
            k9.a_2.b(module.f, new nc.a_2<>(module.c, Reflection.getOrCreateKotlinClass(LocationSource.class), null, imageLoaderDef, kind, emptyList, module.a(false, false), null, 128));
            Function2 notificationHelperDef = NotificationHelperDef.INSTANCE;
            k9.a_2.b(module.f, new nc.a_2<>(module.c, Reflection.getOrCreateKotlinClass(NotificationHelper.class), null, notificationHelperDef, kind, emptyList, module.a(false, false), null, 128));
            Function2 prefsStoreDefinition = PrefsRepositoryDefinition.INSTANCE;
            k9.a_2.b(module.f, new nc.a_2<>(module.c, Reflection.getOrCreateKotlinClass(PrefsStore.class), null, prefsStoreDefinition, kind, emptyList, module.a(false, false), null, 128));
            return Unit.INSTANCE;
        }
    }

    /**
     * Registers one entry, keyed by CityRepository and built by ProfileRepositoryDefinition, with
     * kind Factory rather than Single.
     */
    public static final class dataModule$1 extends Lambda implements Function1 {
        public static final dataModule$1 INSTANCE = new dataModule$1();

        public dataModule$1() {
            super(1);
        }

        @Override
        public Object invoke(Object object) {
            rc.a_2 module = (rc.a_2) object;
            Intrinsics.checkNotNullParameter(module, "$this$module");
            Function2 profileRepositoryDefinition = ProfileRepositoryDefinition.INSTANCE;
            nc.c_2 options = module.a(false, false);
            k9.a_2.b(module.f, new nc.a_2<>(module.c, Reflection.getOrCreateKotlinClass(CityRepository.class), null, profileRepositoryDefinition, nc.b_2.Factory, EmptyList.INSTANCE, options, null, 128));
            return Unit.INSTANCE;
        }
    }

    /**
     * Registers twenty-three view models, all with kind Factory, qualifier module.c and an empty
     * list.
     */
    public static final class viewModelModule$1 extends Lambda implements Function1 {
        public static final viewModelModule$1 INSTANCE = new viewModelModule$1();

        public viewModelModule$1() {
            super(1);
        }

        @Override
        public Object invoke(Object object) {
            rc.a_2 module = (rc.a_2) object;
            Intrinsics.checkNotNullParameter(module, "$this$module");
            Function2 accountViewModelDef = AccountViewModelDef.INSTANCE;
            nc.c_2 options = module.a(false, false);
            EmptyList emptyList = EmptyList.INSTANCE;
            nc.b_2 kind = nc.b_2.Factory;
            nc.a_2 bean = new nc.a_2<>(module.c, Reflection.getOrCreateKotlinClass(AccountViewModel.class), null, accountViewModelDef, kind, emptyList, options, null, 128);
            // Each entry is first added to module.f and then passed to a9.a_2.h. A new entry
            // should make the same two calls in this order.
            k9.a_2.b(module.f, bean);
            a9.a_2.h(bean);
            bean = new nc.a_2<>(module.c, Reflection.getOrCreateKotlinClass(ChangesSharedViewModel.class), null, ChangesSharedViewModelDefinition.INSTANCE, kind, emptyList, module.a(false, false), null, 128);
            k9.a_2.b(module.f, bean);
            a9.a_2.h(bean);
            bean = new nc.a_2<>(module.c, Reflection.getOrCreateKotlinClass(DoneDetailsViewModel.class), null, DoneDetailsViewModelDefinition.INSTANCE, kind, emptyList, module.a(false, false), null, 128);
            k9.a_2.b(module.f, bean);
            a9.a_2.h(bean);
            bean = new nc.a_2<>(module.c, Reflection.getOrCreateKotlinClass(DoneViewModel.class), null, DoneViewModelDefinition.INSTANCE, kind, emptyList, module.a(false, false), null, 128);
            k9.a_2.b(module.f, bean);
            a9.a_2.h(bean);
            bean = new nc.a_2<>(module.c, Reflection.getOrCreateKotlinClass(InviteViewModel.class), null, InviteViewModelDef.INSTANCE, kind, emptyList, module.a(false, false), null, 128);
            k9.a_2.b(module.f, bean);
            a9.a_2.h(bean);
            bean = new nc.a_2<>(module.c, Reflection.getOrCreateKotlinClass(ReferralViewModel.class), null, ReferralViewModelDef.INSTANCE, kind, emptyList, module.a(false, false), null, 128);
            k9.a_2.b(module.f, bean);
            a9.a_2.h(bean);
            bean = new nc.a_2<>(module.c, Reflection.getOrCreateKotlinClass(LoginActViewModel.class), null, LoginActViewModelDef.INSTANCE, kind, emptyList, module.a(false, false), null, 128);
            k9.a_2.b(module.f, bean);
            a9.a_2.h(bean);
            // MainViewModel is keyed by its class but built by FilteredListViewModelDef.
            bean = new nc.a_2<>(module.c, Reflection.getOrCreateKotlinClass(MainViewModel.class), null, FilteredListViewModelDef.INSTANCE, kind, emptyList, module.a(false, false), null, 128);
            k9.a_2.b(module.f, bean);
            a9.a_2.h(bean);
            bean = new nc.a_2<>(module.c, Reflection.getOrCreateKotlinClass(MyViewModel.class), null, MyOrdersViewModelDef.INSTANCE, kind, emptyList, module.a(false, false), null, 128);
            k9.a_2.b(module.f, bean);
            a9.a_2.h(bean);
            bean = new nc.a_2<>(module.c, Reflection.getOrCreateKotlinClass(NewViewModel.class), null, NewOrdersViewModelDef.INSTANCE, kind, emptyList, module.a(false, false), null, 128);
            k9.a_2.b(module.f, bean);
            a9.a_2.h(bean);
            bean = new nc.a_2<>(module.c, Reflection.getOrCreateKotlinClass(RecommendedViewModel.class), null, RecommendedViewModelDef.INSTANCE, kind, emptyList, module.a(false, false), null, 128);
            k9.a_2.b(module.f, bean);
            a9.a_2.h(bean);
            bean = new nc.a_2<>(module.c, Reflection.getOrCreateKotlinClass(NotificationsViewModel.class), null, NotificationsViewModelDef.INSTANCE, kind, emptyList, module.a(false, false), null, 128);
            k9.a_2.b(module.f, bean);
            a9.a_2.h(bean);
            bean = new nc.a_2<>(module.c, Reflection.getOrCreateKotlinClass(OrderDetailsViewModel.class), null, OrderDetailsViewModelDef.INSTANCE, kind, emptyList, module.a(false, false), null, 128);
            k9.a_2.b(module.f, bean);
            a9.a_2.h(bean);
            bean = new nc.a_2<>(module.c, Reflection.getOrCreateKotlinClass(RegistrationViewModel.class), null, RegistrationViewModelDef.INSTANCE, kind, emptyList, module.a(false, false), null, 128);
            k9.a_2.b(module.f, bean);
            a9.a_2.h(bean);
            bean = new nc.a_2<>(module.c, Reflection.getOrCreateKotlinClass(ReserveViewModel.class), null, ReserveViewModelDef.INSTANCE, kind, emptyList, module.a(false, false), null, 128);
            k9.a_2.b(module.f, bean);
            a9.a_2.h(bean);
            bean = new nc.a_2<>(module.c, Reflection.getOrCreateKotlinClass(SplashViewModel.class), null, SplashViewModelDef.INSTANCE, kind, emptyList, module.a(false, false), null, 128);
            k9.a_2.b(module.f, bean);
            a9.a_2.h(bean);
            bean = new nc.a_2<>(module.c, Reflection.getOrCreateKotlinClass(LoginViewModel.class), null, LoginViewModelDef.INSTANCE, kind, emptyList, module.a(false, false), null, 128);
            k9.a_2.b(module.f, bean);
            a9.a_2.h(bean);
            bean = new nc.a_2<>(module.c, Reflection.getOrCreateKotlinClass(FilterViewModel.class), null, FilterViewModelDef.INSTANCE, kind, emptyList, module.a(false, false), null, 128);
            k9.a_2.b(module.f, bean);
            a9.a_2.h(bean);
            bean = new nc.a_2<>(module.c, Reflection.getOrCreateKotlinClass(PhoneViewModel.class), null, PhoneViewModelDef.INSTANCE, kind, emptyList, module.a(false, false), null, 128);
            k9.a_2.b(module.f, bean);
            a9.a_2.h(bean);
            bean = new nc.a_2<>(module.c, Reflection.getOrCreateKotlinClass(OrdersScrollViewModel.class), null, OrdersScrollViewModelDef.INSTANCE, kind, emptyList, module.a(false, false), null, 128);
            k9.a_2.b(module.f, bean);
            a9.a_2.h(bean);
            bean = new nc.a_2<>(module.c, Reflection.getOrCreateKotlinClass(PaymentsViewModel.class), null, PaymentsViewModelDef.INSTANCE, kind, emptyList, module.a(false, false), null, 128);
            k9.a_2.b(module.f, bean);
            a9.a_2.h(bean);
            bean = new nc.a_2<>(module.c, Reflection.getOrCreateKotlinClass(NearViewModel.class), null, NearViewModelDefinition.INSTANCE, kind, emptyList, module.a(false, false), null, 128);
            k9.a_2.b(module.f, bean);
            a9.a_2.h(bean);
            bean = new nc.a_2<>(module.c, Reflection.getOrCreateKotlinClass(BlockedViewModel.class), null, BlockedViewModelDefinition.INSTANCE, kind, emptyList, module.a(false, false), null, 128);
            k9.a_2.b(module.f, bean);
            a9.a_2.h(bean);
            return Unit.INSTANCE;
        }
    }
}

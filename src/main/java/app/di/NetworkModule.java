/*
 * Sets up the app's HTTP services and its Koin dependency graph when the class loads. Java runs
 * static initializers in textual order: the three Koin modules are built from their lambdas first,
 * and then the static block builds one OkHttpClient and one Gson. The block wraps these in two
 * Retrofit services that share base URL, client and converter settings. Each module lambda
 * registers definitions through single or factory, which store a mapping keyed by type and root
 * scope qualifier in the module. appModule holds shared singletons, dataModule one factory entry,
 * and viewModelModule the view model factories.
 */
package app.di;

import prefs.PreferenceUtils;
import app.location.sync.AlarmScheduler;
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
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.BeanDefinitionKt;
import org.koin.core.definition.Kind;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.registry.ScopeRegistry;
import org.koin.dsl.ModuleKt;
import prefs.PreferenceUtils;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import android.content.SharedPreferences;

import java.util.List;
import java.util.concurrent.TimeUnit;

public final class NetworkModule {
    /**
     * The Retrofit-made implementation of ApiService. It is assigned once in the static block,
     * after the non-null check on create's result.
     */
    public static final ApiService api;
    /**
     * ModuleKt.module creates a Module and runs the given lambda on it at once. All appModule
     * registrations therefore exist as soon as NetworkModule is initialized.
     */
    public static final Module appModule = ModuleKt.module(false, false, appModule$1.INSTANCE);
    /**
     * Built the same way, and it holds only the AlarmScheduler factory.
     */
    public static final Module dataModule = ModuleKt.module(false, false, dataModule$1.INSTANCE);
    /**
     * Uses the same OkHttpClient and Gson as api, but a separate Retrofit instance creates it from
     * ExtendedApiService.
     */
    public static final ExtendedApiService newApi;
    /**
     * Built last of the three modules, yet still before the static block below runs.
     */
    public static final Module viewModelModule = ModuleKt.module(false, false, viewModelModule$1.INSTANCE);

    static {
        // One builder produces the one client that both Retrofit instances reuse. Timeouts and
        // interceptors set here apply to every call of both services.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        // All three timeouts get the same value of 20 seconds.
        clientBuilder.connectTimeout(20L, unit);
        clientBuilder.readTimeout(20L, unit);
        clientBuilder.writeTimeout(20L, unit);
        // The interceptor is added before the client is built from the builder. That single
        // client is then shared by both API services.
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // With level NONE the interceptor logs nothing, and changing it alters logging for both
        // services at once.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        clientBuilder.addInterceptor(interceptor);
        // build() copies the builder's settings, so changes made to clientBuilder after this line
        // would not reach the shared client.
        OkHttpClient network = clientBuilder.build();
        GsonBuilder gsonBuilder = new GsonBuilder();
        // registerTypeAdapter matches the exact declared type. These adapters take over from
        // Gson's reflection handling for RpcResponse.CityView and NewCity only, and not for their
        // subclasses.
        gsonBuilder.registerTypeAdapter(RpcResponse.CityView.class, SerializersKt.getCityViewSerializer());
        gsonBuilder.registerTypeAdapter(NewCity.class, SerializersKt.getNewCitySerializer());
        // Lenient parsing accepts JSON that strict mode rejects, such as unquoted names or
        // single-quoted strings, for every response of both services.
        gsonBuilder.setLenient();
        // This one Gson instance feeds both converters. As a result, the serializers registered
        // above and the lenient flag apply to both services alike.
        Gson createGsonParams = gsonBuilder.create();
        Retrofit.Builder apiBuilder = new Retrofit.Builder();
        // Both builders get the same base URL, so the relative endpoint paths of both interfaces
        // resolve against one host and port.
        apiBuilder.baseUrl("https://backend.example:5001");
        apiBuilder.client(network);
        GsonConverterFactory apiConverter = GsonConverterFactory.create(createGsonParams);
        apiBuilder.addConverterFactory(apiConverter);
        // create returns a dynamic proxy that implements ApiService. Retrofit checks each
        // interface method lazily on its first call, not at this point.
        Object api2 = apiBuilder.build().create(ApiService.class);
        // A throw here, or from any other step of this block, aborts class initialization. Java
        // then raises ExceptionInInitializerError, and later uses of NetworkModule fail with
        // NoClassDefFoundError.
        Intrinsics.checkNotNullExpressionValue(api2, "Builder()\n    .baseUrl(B\u2026.create(IApi::class.java)");
        api = (ApiService) api2;
        // A separate Retrofit built with the same base URL, client and Gson as the first, so the
        // two services differ only in the interface they implement.
        Retrofit.Builder newApiBuilder = new Retrofit.Builder();
        newApiBuilder.baseUrl("https://backend.example:5001");
        newApiBuilder.client(network);
        GsonConverterFactory newApiConverter = GsonConverterFactory.create(createGsonParams);
        newApiBuilder.addConverterFactory(newApiConverter);
        Object newApi2 = newApiBuilder.build().create(ExtendedApiService.class);
        Intrinsics.checkNotNullExpressionValue(newApi2, "Builder()\n    .baseUrl(B\u2026eate(NewIApi::class.java)");
        newApi = (ExtendedApiService) newApi2;
    }

    /**
     * Registers ten entries with kind Singleton. All use the root scope qualifier and an empty
     * list.
     */
    public static final class appModule$1 extends Lambda implements Function1 {
        public static final appModule$1 INSTANCE = new appModule$1();

        public appModule$1() {
            // Arity 1: the lambda receives the Module being filled.
            super(1);
        }

        @Override
        public Object invoke(Object object) {
            Module module = (Module) object;
            Intrinsics.checkNotNullParameter(module, "$this$module");
            // The class object passed to BeanDefinition is the key, not the variable name. UserTypeDef is
            // registered under ApiService, and ImageLoaderDef under LocationSource.
            Function2 definition = AppInstanceDefinition.INSTANCE;
            // Every entry shares this qualifier, so within the module the keys differ only by
            // primary type. Two entries of the same type would collide.
            Qualifier qualifier = ScopeRegistry.Companion.getRootScopeQualifier();
            // The empty list of secondary types means each definition is reachable only through
            // its primary type, not through a supertype or interface.
            List emptyList = CollectionsKt.emptyList();
            // Kind is recorded on the definition. The caching comes from the SingleInstanceFactory
            // that single wraps around it.
            Kind kind = Kind.Singleton;
            // Nothing is built here: the factory calls AppInstanceDefinition only on the first get
            // for App.
            single(module, new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(App.class), null, definition, kind, emptyList));
            Function2 imageCacheDbDef = ImageCacheDbDef.INSTANCE;
            // ImageCacheDbDef and the other definition lambdas below are only referenced here, and
            // each one runs on the first lookup of its key.
            single(module, new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(ImageCacheDb.class), null, imageCacheDbDef, kind, emptyList));
            Function2 mainPreferencesDef = MainPreferencesDef.INSTANCE;
            // Keyed by the platform SharedPreferences type, so any get of SharedPreferences
            // without a qualifier returns this single instance.
            single(module, new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(SharedPreferences.class), null, mainPreferencesDef, kind, emptyList));
            Function2 preferencesStoreDef = PreferencesStoreDef.INSTANCE;
            // BlockedViewModelDefinition resolves its PreferenceUtils through this key.
            single(module, new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(PreferenceUtils.class), null, preferencesStoreDef, kind, emptyList));
            Function2 userTypeDef = UserTypeDef.INSTANCE;
            single(module, new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(ApiService.class), null, userTypeDef, kind, emptyList));
            Function2 appRepositoryDef = AppRepositoryDef.INSTANCE;
            // This is the ApiImpl singleton injected into BlockedViewModel, DoneViewModel and
            // DoneDetailsViewModel.
            single(module, new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(ApiImpl.class), null, appRepositoryDef, kind, emptyList));
            Function2 filterDataSourceDef = FilterDataSourceDef.INSTANCE;
            // FilterDataSource is shared the same way, so every DoneViewModel receives the same
            // object.
            single(module, new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(FilterDataSource.class), null, filterDataSourceDef, kind, emptyList));
            Function2 imageLoaderDef = ImageLoaderDef.INSTANCE;
            single(module, new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(LocationSource.class), null, imageLoaderDef, kind, emptyList));
            Function2 notificationHelperDef = NotificationHelperDef.INSTANCE;
            single(module, new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(NotificationHelper.class), null, notificationHelperDef, kind, emptyList));
            Function2 prefsStoreDefinition = PrefsRepositoryDefinition.INSTANCE;
            // PrefsRepositoryDefinition builds a PrefsStore from Koin's Android context. That
            // context must be set at Koin startup before the first get of PrefsStore, or
            // androidContext throws.
            single(module, new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(PrefsStore.class), null, prefsStoreDefinition, kind, emptyList));
            return Unit.INSTANCE;
        }
    }

    /**
     * Registers one entry, keyed by AlarmScheduler and built by ProfileRepositoryDefinition, with
     * kind Factory rather than Single.
     */
    public static final class dataModule$1 extends Lambda implements Function1 {
        public static final dataModule$1 INSTANCE = new dataModule$1();

        public dataModule$1() {
            super(1);
        }

        @Override
        public Object invoke(Object object) {
            Module module = (Module) object;
            Intrinsics.checkNotNullParameter(module, "$this$module");
            Function2 profileRepositoryDefinition = ProfileRepositoryDefinition.INSTANCE;
            // Each get of AlarmScheduler runs ProfileRepositoryDefinition again and builds a new
            // instance from the Android context, so callers never share a scheduler object.
            factory(module, new BeanDefinition<>(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(AlarmScheduler.class), null, profileRepositoryDefinition, Kind.Factory, CollectionsKt.emptyList()));
            return Unit.INSTANCE;
        }
    }

    /**
     * Registers twenty-three view models, all with kind Factory, the root scope qualifier and an empty
     * list.
     */
    public static final class viewModelModule$1 extends Lambda implements Function1 {
        public static final viewModelModule$1 INSTANCE = new viewModelModule$1();

        public viewModelModule$1() {
            super(1);
        }

        @Override
        public Object invoke(Object object) {
            Module module = (Module) object;
            Intrinsics.checkNotNullParameter(module, "$this$module");
            Function2 accountViewModelDef = AccountViewModelDef.INSTANCE;
            // Like appModule, every entry uses the root-scope qualifier and no bound types, so
            // each view model type may appear only once in this module.
            Qualifier qualifier = ScopeRegistry.Companion.getRootScopeQualifier();
            List emptyList = CollectionsKt.emptyList();
            // Under this kind Koin keeps no reference to the instances it creates.
            Kind kind = Kind.Factory;
            // The bean variable is reused for each entry. Each BeanDefinition is passed to factory
            // before the variable is reassigned, so the reuse loses no registration.
            BeanDefinition bean = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(AccountViewModel.class), null, accountViewModelDef, kind, emptyList);
            factory(module, bean);
            bean = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(ChangesSharedViewModel.class), null, ChangesSharedViewModelDefinition.INSTANCE, kind, emptyList);
            factory(module, bean);
            bean = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(DoneDetailsViewModel.class), null, DoneDetailsViewModelDefinition.INSTANCE, kind, emptyList);
            factory(module, bean);
            bean = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(DoneViewModel.class), null, DoneViewModelDefinition.INSTANCE, kind, emptyList);
            factory(module, bean);
            bean = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(InviteViewModel.class), null, InviteViewModelDef.INSTANCE, kind, emptyList);
            factory(module, bean);
            bean = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(ReferralViewModel.class), null, ReferralViewModelDef.INSTANCE, kind, emptyList);
            factory(module, bean);
            bean = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(LoginActViewModel.class), null, LoginActViewModelDef.INSTANCE, kind, emptyList);
            factory(module, bean);
            // MainViewModel is keyed under its own class but built by FilteredListViewModelDef.
            // Callers look up the key, not the lambda.
            bean = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(MainViewModel.class), null, FilteredListViewModelDef.INSTANCE, kind, emptyList);
            factory(module, bean);
            bean = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(MyViewModel.class), null, MyOrdersViewModelDef.INSTANCE, kind, emptyList);
            factory(module, bean);
            bean = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(NewViewModel.class), null, NewOrdersViewModelDef.INSTANCE, kind, emptyList);
            factory(module, bean);
            bean = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(RecommendedViewModel.class), null, RecommendedViewModelDef.INSTANCE, kind, emptyList);
            factory(module, bean);
            bean = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(NotificationsViewModel.class), null, NotificationsViewModelDef.INSTANCE, kind, emptyList);
            factory(module, bean);
            bean = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(OrderDetailsViewModel.class), null, OrderDetailsViewModelDef.INSTANCE, kind, emptyList);
            factory(module, bean);
            bean = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(RegistrationViewModel.class), null, RegistrationViewModelDef.INSTANCE, kind, emptyList);
            factory(module, bean);
            bean = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(ReserveViewModel.class), null, ReserveViewModelDef.INSTANCE, kind, emptyList);
            factory(module, bean);
            bean = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(SplashViewModel.class), null, SplashViewModelDef.INSTANCE, kind, emptyList);
            factory(module, bean);
            bean = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(LoginViewModel.class), null, LoginViewModelDef.INSTANCE, kind, emptyList);
            factory(module, bean);
            bean = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(FilterViewModel.class), null, FilterViewModelDef.INSTANCE, kind, emptyList);
            factory(module, bean);
            bean = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(PhoneViewModel.class), null, PhoneViewModelDef.INSTANCE, kind, emptyList);
            factory(module, bean);
            bean = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(OrdersScrollViewModel.class), null, OrdersScrollViewModelDef.INSTANCE, kind, emptyList);
            factory(module, bean);
            bean = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(PaymentsViewModel.class), null, PaymentsViewModelDef.INSTANCE, kind, emptyList);
            factory(module, bean);
            // All twenty-three keys here are distinct classes, so the order of these entries has
            // no effect on resolution.
            bean = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(NearViewModel.class), null, NearViewModelDefinition.INSTANCE, kind, emptyList);
            factory(module, bean);
            // BlockedViewModelDefinition resolves ApiImpl and PreferenceUtils from appModule.
            // appModule must therefore be loaded in the same Koin application before a
            // BlockedViewModel is requested.
            bean = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(BlockedViewModel.class), null, BlockedViewModelDefinition.INSTANCE, kind, emptyList);
            factory(module, bean);
            return Unit.INSTANCE;
        }
    }

    /** Registers a definition as Koin's module DSL does for single: one instance, made on first use. */
    private static void single(Module module, BeanDefinition bean) {
        // indexKey combines the primary type, a null qualifier and the scope qualifier into the
        // mapping key. With allowOverride false, a second mapping under the same key is an
        // override error and does not replace the first.
        module.saveMapping(BeanDefinitionKt.indexKey(bean.getPrimaryType(), null, bean.getScopeQualifier()), new SingleInstanceFactory<>(bean), false);
    }

    /** Registers a definition as Koin's module DSL does for factory and viewModel: a new instance on each get. */
    private static void factory(Module module, BeanDefinition bean) {
        // The key is built exactly as in single, so one type cannot be mapped as both single and
        // factory in one module. FactoryInstanceFactory calls the definition on every get.
        module.saveMapping(BeanDefinitionKt.indexKey(bean.getPrimaryType(), null, bean.getScopeQualifier()), new FactoryInstanceFactory<>(bean), false);
    }
}

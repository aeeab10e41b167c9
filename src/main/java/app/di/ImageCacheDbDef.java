/*
 * Opens the image cache Room database by hand: after checking the Android context it builds a
 * DatabaseConfiguration for "image_cache.db" on the architecture IO executor, loads the generated
 * implementation class by reflection, initializes it with that configuration and returns it as
 * ImageCacheDb. Every call creates and initializes a new database object.
 */
package app.di;

import android.app.ActivityManager;
import android.content.Context;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import company.trud.rabota.repository.db.ImageCacheDb;

import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class ImageCacheDbDef extends Lambda implements Function2 {
    public static final ImageCacheDbDef INSTANCE = new ImageCacheDbDef();

    public ImageCacheDbDef() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope scope = (Scope) receiver;
        ParametersHolder it = (ParametersHolder) parameters;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        Context androidContext = ModuleExtKt.androidContext(scope);
        // Created empty and never filled, so the configuration carries no migrations.
        RoomDatabase.MigrationContainer migrationContainer = new RoomDatabase.MigrationContainer();
        // Failing fast here keeps a null context out of the configuration and out of the system
        // service lookup below.
        if (androidContext == null) {
            throw new IllegalArgumentException("Cannot provide null context for the database.");
        }
        // The same executor object is passed twice to the configuration, in both executor slots.
        Executor ioExecutor = ArchTaskExecutor.getIOThreadExecutor();
        FrameworkSQLiteOpenHelperFactory openHelperFactory = new FrameworkSQLiteOpenHelperFactory();
        ActivityManager activityManager;
        DatabaseConfiguration configuration;
        // Write-ahead logging unless the device is low on RAM, then truncate
        configuration = new DatabaseConfiguration(androidContext, "image_cache.db", openHelperFactory, migrationContainer, null, false,
                (activityManager = (ActivityManager) androidContext.getSystemService("activity")) != null
                && !activityManager.isLowRamDevice() ? RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING : RoomDatabase.JournalMode.TRUNCATE, ioExecutor, ioExecutor, false, true, false, null, null, null, null, null, null);
        // Instantiate the generated "<Name>_Impl" database class
        String packageName = ImageCacheDb.class.getPackage().getName();
        String canonicalName = ImageCacheDb.class.getCanonicalName();
        // Strips the package prefix and turns nested-class dots into underscores: with package a.b
        // and canonical name a.b.Outer.Db the result is Outer_Db_Impl; for a top-level
        // ImageCacheDb it is ImageCacheDb_Impl.
        String implName = (!packageName.isEmpty() ? canonicalName.substring(packageName.length() + 1) : canonicalName).replace('.', '_')
                + "_Impl";
        Object instance;
        try {
            // Loads and initializes the class through ImageCacheDb's own class loader, then calls
            // its no-argument constructor; the empty-package branch avoids a leading dot.
            instance = Class.forName(packageName.isEmpty() ? implName : packageName + "." + implName, true, ImageCacheDb.class.getClassLoader())
                    .newInstance();
        } catch (ClassNotFoundException e) {
            // A missing implementation class is reported with both the expected and the derived
            // name, wrapped as an unchecked exception.
            throw new RuntimeException(new StringBuilder("cannot find implementation for ")
                    .append(ImageCacheDb.class.getCanonicalName()).append(". ").append(implName).append(" does not exist")
                    .toString());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(new StringBuilder("Cannot access the constructor")
                    .append(ImageCacheDb.class.getCanonicalName()).toString());
        } catch (InstantiationException e) {
            throw new RuntimeException(new StringBuilder("Failed to create an instance of ")
                    .append(ImageCacheDb.class.getCanonicalName()).toString());
        }
        RoomDatabase database = (RoomDatabase) instance;
        // Applies the configuration to the new instance; without it the instance has no open
        // helper or executors to work with.
        database.init(configuration);
        // The generated class must extend both RoomDatabase and ImageCacheDb, or one of the casts throws
        // ClassCastException.
        return (ImageCacheDb) database;
    }
}

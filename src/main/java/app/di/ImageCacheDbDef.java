package app.di;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import company.trud.rabota.repository.db.ImageCacheDb;

import java.util.ArrayDeque;
import java.util.BitSet;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Executor;

/**
 * Builds ImageCacheDb in a fixed order: configuration, the generated class, auto migration specs,
 * migrations, then type converters. Any mismatch throws.
 */
public final class ImageCacheDbDef extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public static final ImageCacheDbDef INSTANCE = new ImageCacheDbDef();

    public ImageCacheDbDef() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        vc.a_2 scope = (vc.a_2) receiver;
        sc.a_2 it = (sc.a_2) parameters;
        b6.e_2.h(scope, "$this$single");
        b6.e_2.h(it, "it");
        Context androidContext = q8.h_2.a(scope);
        g1.n_2.b_2 migrationContainer = new g1.n_2.b_2();
        // Checked before the context goes into the configuration; a null context ends with
        // IllegalArgumentException.
        if (androidContext == null) {
            throw new IllegalArgumentException("Cannot provide null context for the database.");
        }
        Executor ioExecutor = k.a_2.c;
        k1.c_2 openHelperFactory = new k1.c_2();
        ActivityManager activityManager;
        g1.f_2 configuration;
        // Journal mode 3 (write-ahead logging) unless the device is low on RAM, then 2 (truncate)
        configuration = new g1.f_2(androidContext, "image_cache.db", openHelperFactory, migrationContainer, null, false,
                (activityManager = (ActivityManager) androidContext.getSystemService("activity")) != null
                && !activityManager.isLowRamDevice() ? 3 : 2, ioExecutor, ioExecutor, null, true, false, null, null, null, null, null, null);
        // Instantiate the generated "<Name>_Impl" database class
        String packageName = ImageCacheDb.class.getPackage().getName();
        String canonicalName = ImageCacheDb.class.getCanonicalName();
        // Example: package a.b with canonical name a.b.Outer.Inner gives Outer.Inner, then
        // Outer_Inner_Impl, loaded as a.b.Outer_Inner_Impl. In the default package the whole
        // canonical name is used.
        String implName = (!packageName.isEmpty() ? canonicalName.substring(packageName.length() + 1) : canonicalName).replace('.', '_')
                + "_Impl";
        Object instance;
        try {
            // Needs a public no-argument constructor; the class is loaded and initialized through
            // ImageCacheDb's own class loader.
            instance = Class.forName(packageName.isEmpty() ? implName : packageName + "." + implName, true, ImageCacheDb.class.getClassLoader())
                    .newInstance();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(android.support.v4.media.d_2.a("cannot find implementation for ")
                    .append(ImageCacheDb.class.getCanonicalName()).append(". ").append(implName).append(" does not exist")
                    .toString());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(android.support.v4.media.d_2.a("Cannot access the constructor")
                    .append(ImageCacheDb.class.getCanonicalName()).toString());
        } catch (InstantiationException e) {
            throw new RuntimeException(android.support.v4.media.d_2.a("Failed to create an instance of ")
                    .append(ImageCacheDb.class.getCanonicalName()).toString());
        }
        g1.n_2 database = (g1.n_2) instance;
        // Later steps read database.c, so this assignment must come before them.
        database.c = database.b(configuration);
        // Match every required auto migration spec with one provided in the configuration
        Set specClasses = database.d();
        // Marks which configured specs were claimed, so any left over can be reported after the
        // loop.
        BitSet usedSpecs = new BitSet();
        Iterator iterator = specClasses.iterator();
        while (true) {
            boolean hasNext = iterator.hasNext();
            int foundIndex = -1;
            if (!hasNext) {
                break;
            }
            Class specClass = (Class) iterator.next();
            // Searches from the end: when two configured specs match, the later one is used and
            // the earlier stays unmarked, which the check below rejects.
            for (int index = configuration.f.size() - 1; index >= 0; index--) {
                if (specClass.isAssignableFrom(configuration.f.get(index).getClass())) {
                    usedSpecs.set(index);
                    foundIndex = index;
                    break;
                }
            }
            if (foundIndex < 0) {
                throw new IllegalArgumentException(android.support.v4.media.d_2.a("A required auto migration spec (")
                        .append(specClass.getCanonicalName()).append(") is missing in the database configuration.").toString());
            }
            database.g.put(specClass, configuration.f.get(foundIndex));
        }
        // Every configured spec must be claimed by a required one, or this throws; empty lists on
        // both sides pass.
        for (int index = configuration.f.size() - 1; index >= 0; index--) {
            if (!usedSpecs.get(index)) {
                throw new IllegalArgumentException("Unexpected auto migration specs found. Annotate AutoMigrationSpec implementation with @ProvidedAutoMigrationSpec annotation or remove this spec from the builder.");
            }
        }
        for (h1.b_2 migration : database.c(database.g)) {
            Map migrations = Collections.unmodifiableMap(configuration.d.a);
            Objects.requireNonNull(migration);
            // Every migration is stored under start and end version 0, so it is added only while
            // no version 0 entry exists yet.
            if (!migrations.containsKey(0)) {
                g1.n_2.b_2 container = configuration.d;
                h1.b_2[] toAdd = {migration};
                Objects.requireNonNull(container);
                for (int i = 0; i < 1; i++) {
                    h1.b_2 added = toAdd[i];
                    Objects.requireNonNull(added);
                    HashMap<Integer, TreeMap<Integer, h1.b_2>> byStartVersion = container.a;
                    Integer version = 0;
                    TreeMap<Integer, h1.b_2> targetMap = byStartVersion.get(version);
                    if (targetMap == null) {
                        targetMap = new TreeMap<>();
                        container.a.put(version, targetMap);
                    }
                    h1.b_2 existing = targetMap.get(version);
                    if (existing != null) {
                        Log.w("ROOM", "Overriding migration " + existing + " with " + added);
                    }
                    targetMap.put(version, added);
                }
            }
        }
        g1.p_2 prepackagedHelper = database.f(g1.p_2.class, database.c);
        if (prepackagedHelper != null) {
            prepackagedHelper.q = configuration;
        }
        if ((g1.e_2) database.f(g1.e_2.class, database.c) != null) {
            Objects.requireNonNull(database.d);
            throw null;
        }
        // True only for journal mode 3; low-RAM devices get mode 2, so write-ahead logging stays
        // off there.
        boolean walEnabled = configuration.g == 3;
        database.c.setWriteAheadLoggingEnabled(walEnabled);
        database.f = null;
        database.b = configuration.h;
        new ArrayDeque<>();
        database.e = false;
        // Match every required type converter with one provided in the configuration
        Map converterClasses = database.e();
        // Same claim tracking as for migration specs, applied to the configured type converters.
        BitSet usedConverters = new BitSet();
        for (Map.Entry entry : (Set<Map.Entry>) converterClasses.entrySet()) {
            Class daoClass = (Class) entry.getKey();
            for (Class converterClass : (List<Class>) entry.getValue()) {
                // Searches from the end, so with duplicates the last matching converter wins;
                // index -1 after the loop means none matched.
                int index = configuration.e.size() - 1;
                while (true) {
                    if (index < 0) {
                        index = -1;
                        break;
                    }
                    if (converterClass.isAssignableFrom(configuration.e.get(index).getClass())) {
                        usedConverters.set(index);
                        break;
                    }
                    index--;
                }
                if (index < 0) {
                    throw new IllegalArgumentException("A required type converter (" + converterClass + ") for "
                            + daoClass.getCanonicalName() + " is missing in the database configuration.");
                }
                // A converter class required by several DAO classes is stored once; repeated puts
                // write the same configured object.
                database.j.put(converterClass, configuration.e.get(index));
            }
        }
        // Any configured converter that no DAO class required throws; an empty configuration list
        // passes.
        for (int index = configuration.e.size() - 1; index >= 0; index--) {
            if (!usedConverters.get(index)) {
                Object converter = configuration.e.get(index);
                throw new IllegalArgumentException("Unexpected type converter " + converter
                        + ". Annotate TypeConverter class with @ProvidedTypeConverter annotation or remove this converter from the builder.");
            }
        }
        // The generated class must extend both g1.n_2 and ImageCacheDb, or one of the casts throws
        // ClassCastException.
        return (ImageCacheDb) database;
    }
}

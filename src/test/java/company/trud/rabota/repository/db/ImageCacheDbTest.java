/*
 * Builds the image cache database through its Koin definition and checks that it is the generated
 * Room implementation opened on image_cache.db. It then shows that a row written through the open
 * helper outlives closing the database. The Koin application gets only an Android context, and the
 * definition is invoked directly with the root scope and empty parameters, so no module is loaded.
 */
package company.trud.rabota.repository.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.test.core.app.ApplicationProvider;
import app.di.ImageCacheDbDef;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.android.ext.koin.KoinExtKt;
import org.koin.core.KoinApplication;
import org.koin.core.parameter.ParametersHolder;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageCacheDbTest {

    @Test
    public void koinDefinitionOpensImageCacheWithItsTableAndKeepsARow() {
        KoinApplication koin = KoinApplication.Companion.init();
        KoinExtKt.androidContext(koin, ApplicationProvider.getApplicationContext());
        ImageCacheDb db = (ImageCacheDb) ImageCacheDbDef.INSTANCE.invoke(
                koin.getKoin().getScopeRegistry().getRootScope(), new ParametersHolder());
        assertTrue(db instanceof ImageCacheDb_Impl);
        assertEquals("image_cache.db", db.getOpenHelper().getDatabaseName());

        // ImageCacheDao declares no query, so the row goes through the database's own helper.
        SupportSQLiteDatabase sql = db.getOpenHelper().getWritableDatabase();
        sql.execSQL("INSERT INTO cache (_id) VALUES (?)", new Object[] {"upload-1.jpg"});
        try (Cursor cursor = sql.query("SELECT _id FROM cache WHERE _id = ?", new Object[] {"upload-1.jpg"})) {
            assertTrue(cursor.moveToFirst());
            assertEquals("upload-1.jpg", cursor.getString(0));
        }
        // Closing before the second invocation shows that the row reached the file rather than
        // staying in this instance.
        db.close();

        // A second definition opens the same file and finds the row.
        ImageCacheDb reopened = (ImageCacheDb) ImageCacheDbDef.INSTANCE.invoke(
                koin.getKoin().getScopeRegistry().getRootScope(), new ParametersHolder());
        // The count of 1 relies on the file starting empty for this test; a leftover or second row
        // would change it.
        try (Cursor cursor = reopened.query("SELECT count(*) FROM cache", null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(1, cursor.getInt(0));
        }
    }
}

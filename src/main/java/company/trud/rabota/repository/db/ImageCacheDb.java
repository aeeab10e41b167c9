/*
 * Abstract Room database type with no members; ImageCacheDb_Impl supplies its schema and open
 * helper.
 */
package company.trud.rabota.repository.db;

import androidx.room.RoomDatabase;

public abstract class ImageCacheDb extends RoomDatabase {
}

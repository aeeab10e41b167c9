package dao;

import androidx.room.Dao;

/**
 * Room DAO of ImageCacheDb's `cache` table. ImageCacheDb_Impl names it only as the DAO that needs
 * no type converters.
 */
@Dao
public interface ImageCacheDao {
}

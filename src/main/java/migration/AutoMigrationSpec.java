package migration;

/**
 * Spec of an automatic migration, as ImageCacheDb_Impl names it. room-runtime 2.3.0 has no
 * automatic migrations, and the database declares none.
 */
public interface AutoMigrationSpec {
}

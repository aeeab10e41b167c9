package di;

/** Koin's Qualifier under the name the code imports (callers pass null). */
public interface Qualifier extends org.koin.core.qualifier.Qualifier {
}

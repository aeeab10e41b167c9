package tc;

import org.koin.core.qualifier.Qualifier;

/** Koin's Qualifier under the name the code declares (callers pass null). */
public interface a_2 extends Qualifier {
}

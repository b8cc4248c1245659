/*
 * Maps a T to an R and may throw checked exception E.
 */
package in.priva.olympus.base.functional.interfaces;

@FunctionalInterface
public interface FunctionWithException<T, R, E extends Exception> {
    R apply(T t) throws E;
}

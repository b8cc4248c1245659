/*
 * Callback that takes one value and may throw checked exception E.
 */
package in.priva.olympus.base.functional.interfaces;

@FunctionalInterface
public interface ConsumerWithException<T, E extends Exception> {
    void accept(T t) throws E;
}

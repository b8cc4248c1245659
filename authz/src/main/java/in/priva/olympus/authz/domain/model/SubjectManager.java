package in.priva.olympus.authz.domain.model;

/**
 * Holds the {@link Subject} on whose behalf the current thread runs.
 */
public final class SubjectManager {

    /**
     * Per thread: a subject set here is unseen by other threads, and set(null) clears it.
     */
    private static final ThreadLocal<Subject> SUBJECT = new ThreadLocal<>();

    public static Subject get() {

        return SUBJECT.get();
    }

    public static void set(final Subject subject) {

        SUBJECT.set(subject);
    }
}

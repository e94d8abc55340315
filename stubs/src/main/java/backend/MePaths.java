package backend;

/**
 * Paths of profile, my lists, messages, feedback and about (JOBS.md 31 to 33).
 */
final class MePaths {

    private MePaths() {
    }

    static void register(Backend b) {
    }
}

package backend;

/**
 * Paths of asking a doctor any time (JOBS.md 18).
 */
final class AskPaths {

    private AskPaths() {
    }

    static void register(Backend b) {
    }
}

package backend;

/**
 * Paths of home screen, update check and search (JOBS.md 8 and 9).
 */
final class HomePaths {

    private HomePaths() {
    }

    static void register(Backend b) {
    }
}

package backend;

/**
 * Paths of health records, report reading and my disease (JOBS.md 24, 25 and 27).
 */
final class HealthPaths {

    private HealthPaths() {
    }

    static void register(Backend b) {
    }
}

package backend;

/**
 * Paths of treatment cost, on the cost server (JOBS.md 26).
 */
final class CostPaths {

    private CostPaths() {
    }

    static void register(Backend b) {
    }
}

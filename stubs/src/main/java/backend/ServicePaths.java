package backend;

/**
 * Paths of clinical trials, green channel, groups, live broadcasts and membership (JOBS.md 19 to 23).
 */
final class ServicePaths {

    private ServicePaths() {
    }

    static void register(Backend b) {
    }
}

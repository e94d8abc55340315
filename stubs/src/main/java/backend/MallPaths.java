package backend;

/**
 * Paths of pharmacy mall and orders (JOBS.md 28 and 30).
 */
final class MallPaths {

    private MallPaths() {
    }

    static void register(Backend b) {
    }
}

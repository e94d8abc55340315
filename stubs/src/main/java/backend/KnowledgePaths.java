package backend;

/**
 * Paths of expert Q\&A, guidance and diet (JOBS.md 14 and 15).
 */
final class KnowledgePaths {

    private KnowledgePaths() {
    }

    static void register(Backend b) {
    }
}

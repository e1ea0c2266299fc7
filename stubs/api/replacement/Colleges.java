package replacement;

/** The API replacement's paths for college search, filters, shortlist and auto-suggest. */
class Colleges {
    static void register(ApiServer api) {
    }
}

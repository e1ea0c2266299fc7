package replacement;

/** The API replacement's paths for college review requests. */
class Reviews {
    static void register(ApiServer api) {
    }
}

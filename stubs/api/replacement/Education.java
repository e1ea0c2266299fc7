package replacement;

/** The API replacement's paths for the education-detail tab. */
class Education {
    static void register(ApiServer api) {
    }
}

package replacement;

/** The API replacement's paths for college detail, important dates and the ideal list. */
class CollegeDetails {
    static void register(ApiServer api) {
    }
}

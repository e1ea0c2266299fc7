package replacement;

/** The API replacement's paths for entrance exams and preferences tabs. */
class EntrancePreferences {
    static void register(ApiServer api) {
    }
}

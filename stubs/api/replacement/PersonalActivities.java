package replacement;

/** The API replacement's paths for personal info and extra-curricular tabs. */
class PersonalActivities {
    static void register(ApiServer api) {
    }
}

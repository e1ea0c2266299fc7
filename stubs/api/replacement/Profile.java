package replacement;

/** The API replacement's paths for basic info, profile photo and device registration. */
class Profile {
    static void register(ApiServer api) {
    }
}

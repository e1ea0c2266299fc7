package replacement;

/** The API replacement's paths for account settings. */
class Settings {
    static void register(ApiServer api) {
    }
}

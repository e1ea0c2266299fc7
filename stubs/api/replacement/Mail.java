package replacement;

/** The API replacement's paths for umail: inbox, sent, compose, threads and replies. */
class Mail {
    static void register(ApiServer api) {
    }
}

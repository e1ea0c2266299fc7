package replacement;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Year;

/**
 * The API replacement's paths for entrance exams and preferences tabs. A student's saved sections
 * are kept on the user under "entrance" and "preferences", in the shape the app reads back.
 */
class EntrancePreferences {
    static void register(ApiServer api) {
        api.on("GET", "profile/entrance", false, call -> {
            JsonObject entrance = section(call.user, "entrance");
            JsonObject answer = new JsonObject();
            JsonObject ui = new JsonObject();
            ui.add("exams", api.data.get("entrance_exams"));
            answer.add("ui_elements", ui);
            JsonObject user = new JsonObject();
            user.add("present_class", call.user.get("present_class"));
            user.add("class_status", call.user.get("class_status"));
            user.add("signup_steps", call.user.get("signup_steps"));
            answer.add("user", user);
            JsonObject info = new JsonObject();
            info.addProperty("exams_required", entrance.has("exams_required")
                    ? entrance.get("exams_required").getAsString() : "Y");
            info.add("preferred_countries", section(call.user, "preferences").has("preferred_countries")
                    ? call.user.getAsJsonObject("preferences").get("preferred_countries") : new JsonArray());
            info.add("user_exams", entrance.has("user_exams") ? entrance.get("user_exams") : new JsonArray());
            answer.add("entrance", info);
            return answer;
        });
        api.on("POST", "profile/entrance", false, call -> {
            String required = call.param("entrance[exams_required]");
            if (!"Y".equals(required) && !"N".equals(required)) {
                throw new ApiServer.Invalid("exams_required", "Tell us whether exams are required");
            }
            JsonArray exams = new JsonArray();
            int year = Year.now().getValue();
            for (int i = 0; call.params.containsKey("entrance[user_exams][" + i + "][id]"); i++) {
                String at = "entrance[user_exams][" + i + "]";
                JsonObject exam = exam(api, call.param(at + "[id]"));
                if (exam == null) {
                    throw new ApiServer.Invalid("user_exams", "Choose an exam from the list");
                }
                String status = call.param(at + "[exam_status]");
                int examYear = call.intParam(at + "[exam_year]");
                JsonObject saved = new JsonObject();
                saved.addProperty("id", exam.get("id").getAsInt());
                saved.addProperty("title", exam.get("title").getAsString());
                saved.addProperty("exam_status", status);
                saved.addProperty("exam_year", examYear);
                JsonArray modules = new JsonArray();
                if ("Planned".equals(status)) {
                    if (examYear < year) {
                        throw new ApiServer.Invalid("exam_year", "A planned " + title(exam) + " must be this year or later");
                    }
                    saved.addProperty("joined_coaching_inst", call.param(at + "[joined_coaching_inst]"));
                } else if ("Completed".equals(status)) {
                    if (examYear > year) {
                        throw new ApiServer.Invalid("exam_year", "A completed " + title(exam) + " must be this year or earlier");
                    }
                    int total = 0;
                    for (int j = 0; call.params.containsKey(at + "[modules][" + j + "][id]"); j++) {
                        String id = call.param(at + "[modules][" + j + "][id]");
                        JsonObject module = null;
                        for (JsonElement e : exam.getAsJsonArray("modules")) {
                            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                                module = e.getAsJsonObject();
                            }
                        }
                        int score = call.intParam(at + "[modules][" + j + "][score]");
                        if (module == null || score > module.get("MaxMarks").getAsInt()) {
                            throw new ApiServer.Invalid("modules", "Enter a valid " + title(exam) + " module score");
                        }
                        JsonObject savedModule = new JsonObject();
                        savedModule.addProperty("id", module.get("id").getAsInt());
                        savedModule.addProperty("title", module.get("title").getAsString());
                        savedModule.addProperty("score", score);
                        modules.add(savedModule);
                    }
                    for (JsonElement e : exam.getAsJsonArray("modules")) {
                        total += e.getAsJsonObject().get("MaxMarks").getAsInt();
                    }
                    int overall = call.intParam(at + "[overall_score]");
                    if (overall > total) {
                        throw new ApiServer.Invalid("overall_score", "The " + title(exam) + " overall score is at most " + total);
                    }
                    saved.addProperty("overall_score", overall);
                } else {
                    throw new ApiServer.Invalid("exam_status", "Choose a status for " + title(exam));
                }
                saved.add("modules", modules);
                exams.add(saved);
            }
            JsonObject entrance = new JsonObject();
            entrance.addProperty("exams_required", required);
            entrance.add("user_exams", "Y".equals(required) ? exams : new JsonArray());
            call.user.add("entrance", entrance);
            ApiServer.addStep(call.user, "entrance");
            call.message = "Entrance exams saved";
            return null;
        });
        api.on("GET", "profile/preferences", false, call -> {
            JsonObject answer = new JsonObject();
            JsonObject preferences = new JsonObject();
            for (String list : new String[]{"preferred_countries", "parent_choice_career", "student_choice_career",
                    "preferred_majors", "prospective_sessions"}) {
                preferences.add(list, new JsonArray());
            }
            section(call.user, "preferences").entrySet().forEach(e -> preferences.add(e.getKey(), e.getValue()));
            answer.add("preferences", preferences);
            JsonObject ui = new JsonObject();
            JsonObject ends = api.data.getAsJsonObject("parent_career_choices");
            JsonArray careers = new JsonArray();
            careers.add(ends.get("first"));
            careers.addAll(api.data.getAsJsonArray("careers"));
            careers.add(ends.get("last"));
            ui.add("career_choice", careers);
            ui.add("prospective_sessions", api.data.get("prospective_sessions"));
            answer.add("ui_elements", ui);
            return answer;
        });
        api.on("POST", "profile/preferences", false, call -> {
            JsonObject saved = section(call.user, "preferences");
            JsonArray countries = new JsonArray();
            for (String id : call.list("preferences[preferred_countries]")) {
                JsonObject country = byId(api.data.getAsJsonArray("countries"), id);
                if (country == null) {
                    throw new ApiServer.Invalid("preferred_countries", "Choose your preferred countries from the list");
                }
                countries.add(pair(country));
            }
            if (call.params.containsKey("preferences[country_study_status]")) {
                saved.addProperty("country_study_status", call.param("preferences[country_study_status]"));
                saved.add("preferred_countries", countries);
                JsonArray parents = new JsonArray();
                JsonObject ends = api.data.getAsJsonObject("parent_career_choices");
                for (String id : call.list("preferences[parent_choice_career]")) {
                    JsonObject career = byId(api.data.getAsJsonArray("careers"), id);
                    for (JsonElement end : new JsonElement[]{ends.get("first"), ends.get("last")}) {
                        if (end.getAsJsonObject().get("id").getAsString().equals(id)) {
                            career = end.getAsJsonObject();
                        }
                    }
                    if (career == null) {
                        throw new ApiServer.Invalid("parent_choice_career", "Choose your parents' career aspiration");
                    }
                    parents.add(pair(career));
                }
                saved.add("parent_choice_career", parents);
                JsonArray students = new JsonArray();
                for (int i = 0; i < 4; i++) {
                    String title = call.param("preferences[student_choice_career][" + i + "]");
                    if (title != null && !title.isEmpty()) {
                        JsonObject career = new JsonObject();
                        career.addProperty("title", title);
                        students.add(career);
                    }
                }
                saved.add("student_choice_career", students);
                for (String key : new String[]{"parent_choice_career_other_1", "parent_choice_career_other_2",
                        "agree_parent_choice", "know_your_subjects"}) {
                    saved.addProperty(key, call.param("preferences[" + key + "]"));
                }
            } else {
                if (countries.size() == 0) {
                    throw new ApiServer.Invalid("preferred_countries", "Choose at least one preferred country");
                }
                saved.add("preferred_countries", countries);
                JsonArray majors = new JsonArray();
                for (int i = 0; call.params.containsKey("preferences[preferred_majors][" + i + "][major_id]"); i++) {
                    String majorId = call.param("preferences[preferred_majors][" + i + "][major_id]");
                    String subMajorId = call.param("preferences[preferred_majors][" + i + "][sub_major_id]");
                    JsonObject major = byId(api.data.getAsJsonArray("majors"), majorId);
                    if (major == null || subMajorId != null && !subMajorId.isEmpty()
                            && byId(major.getAsJsonArray("sub_majors"), subMajorId) == null) {
                        throw new ApiServer.Invalid("preferred_majors", "Choose your majors from the list");
                    }
                    JsonObject preferred = new JsonObject();
                    preferred.addProperty("id", majorId);
                    preferred.addProperty("sub_major_id", subMajorId == null || subMajorId.isEmpty() ? null : subMajorId);
                    majors.add(preferred);
                }
                saved.add("preferred_majors", majors);
                JsonArray sessions = new JsonArray();
                for (String id : call.list("preferences[prospective_sessions]")) {
                    JsonObject session = byId(api.data.getAsJsonArray("prospective_sessions"), id);
                    if (session == null) {
                        throw new ApiServer.Invalid("prospective_sessions", "Choose your sessions from the list");
                    }
                    sessions.add(session);
                }
                saved.add("prospective_sessions", sessions);
            }
            call.user.add("preferences", saved);
            ApiServer.addStep(call.user, "preferences");
            call.message = "Preferences saved";
            return null;
        });
    }

    /** The user's saved section, or an empty one. */
    private static JsonObject section(JsonObject user, String name) {
        return user.has(name) ? user.getAsJsonObject(name) : new JsonObject();
    }

    private static JsonObject exam(ApiServer api, String id) {
        return byId(api.data.getAsJsonArray("entrance_exams"), id);
    }

    private static String title(JsonObject exam) {
        return exam.get("title").getAsString();
    }

    /** The id and title of an entry, as the app's PreferredCountries reads them. */
    private static JsonObject pair(JsonObject entry) {
        JsonObject pair = new JsonObject();
        pair.add("id", entry.get("id"));
        pair.add("title", entry.get("title"));
        return pair;
    }

    private static JsonObject byId(JsonArray list, String id) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}

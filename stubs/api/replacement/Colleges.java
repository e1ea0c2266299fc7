package replacement;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** The API replacement's paths for college search, filters, shortlist and auto-suggest. */
class Colleges {
    static final int PAGE = 10;

    static void register(ApiServer api) {
        api.on("POST", "collegeSearch", false, call -> {
            int country = call.intParam("filters[country]");
            int major = call.intParam("filters[major]");
            List<String> subMajors = call.list("filters[sub_majors]");
            List<String> states = call.list("filters[states]");
            List<String> cities = call.list("filters[cities]");
            List<String> exams = call.list("filters[exams]");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : api.data.getAsJsonArray("colleges")) {
                JsonObject college = e.getAsJsonObject();
                if ((country <= 0 || college.get("country_id").getAsInt() == country)
                        && (major <= 0 || has(college.getAsJsonArray("majors"), String.valueOf(major)))
                        && (subMajors.isEmpty() || anyOf(college.getAsJsonArray("sub_majors"), subMajors))
                        && (states.isEmpty() || states.contains(college.get("state_id").getAsString()))
                        && (cities.isEmpty() || cities.contains(college.get("city_id").getAsString()))
                        && (exams.isEmpty() || anyOf(college.getAsJsonArray("exams"), exams))) {
                    found.add(college);
                }
            }
            found.sort(Comparator.comparingInt((JsonObject c) -> c.get("rank").getAsInt())
                    .thenComparingInt(c -> c.get("id").getAsInt()));
            int page = Math.max(call.intParam("filters[page]"), 1);
            JsonArray rows = new JsonArray();
            for (int i = (page - 1) * PAGE; i < Math.min(page * PAGE, found.size()); i++) {
                rows.add(row(api, call.user, found.get(i), major));
            }
            JsonObject results = new JsonObject();
            results.addProperty("results_found", found.size());
            results.add("colleges", rows);
            results.add("ui_elements", uiElements(api, country, major, states));
            return results;
        });
        api.on("GET", "shortlist/college", false, call -> {
            JsonArray colleges = new JsonArray();
            for (JsonElement id : shortlist(call.user)) {
                JsonObject college = api.find("colleges", id.getAsInt());
                JsonObject item = new JsonObject();
                item.add("id", college.get("id"));
                item.add("title", college.get("title"));
                item.addProperty("address", address(api, college));
                colleges.add(item);
            }
            JsonObject results = new JsonObject();
            results.add("colleges", colleges);
            return results;
        });
        api.on("PUT", "shortlist/college/(\\d+)", false, call -> {
            JsonObject college = college(api, call.pathInt(1));
            if (!has(shortlist(call.user), college.get("id").getAsString())) {
                shortlist(call.user).add(college.get("id"));
            }
            call.message = "College has been shortlisted";
            return null;
        });
        api.on("DELETE", "shortlist/college/(\\d+)", false, call -> {
            JsonObject college = college(api, call.pathInt(1));
            shortlist(call.user).remove(college.get("id"));
            call.message = "College has been removed from the shortlist";
            return null;
        });
        api.on("GET", "search/autoSuggest", false, call -> {
            String q = call.param("q") == null ? "" : call.param("q").trim().toLowerCase();
            JsonArray colleges = new JsonArray();
            for (JsonElement e : api.data.getAsJsonArray("colleges")) {
                JsonObject college = e.getAsJsonObject();
                if (!q.isEmpty() && college.get("title").getAsString().toLowerCase().contains(q)) {
                    JsonObject item = new JsonObject();
                    item.add("id", college.get("id"));
                    item.add("title", college.get("title"));
                    colleges.add(item);
                }
            }
            JsonObject results = new JsonObject();
            results.add("colleges", colleges);
            return results;
        });
    }

    /** A college row as CollegeSearchList.College reads it; its chance is worked out as CollegeDetails
     * works it out for the list's major (0: none chosen), null when the student has no results. */
    static JsonObject row(ApiServer api, JsonObject user, JsonObject college, int major) {
        JsonObject row = new JsonObject();
        row.addProperty("id", college.get("id").getAsString());
        row.add("title", college.get("title"));
        row.addProperty("address", address(api, college));
        Double percent = CollegeDetails.percent(user);
        Integer cutoff = CollegeDetails.cutoff(api, college, major);
        row.addProperty("admissionChances", percent == null || cutoff == null ? null : CollegeDetails.chance(percent, cutoff));
        JsonObject ranking = new JsonObject();
        ranking.addProperty("rank", college.get("rank").getAsString());
        ranking.add("source_name", college.get("rank_source"));
        ranking.addProperty("rank_year", college.get("rank_year").getAsString());
        row.add("ranking", ranking);
        row.add("totalCourses", college.get("total_courses"));
        row.add("fee", college.get("fee"));
        row.addProperty("isShortlisted", has(shortlist(user), college.get("id").getAsString()));
        return row;
    }

    /** "City, State, Country", without the state where the country has none. */
    static String address(ApiServer api, JsonObject college) {
        StringBuilder address = new StringBuilder(api.find("cities", college.get("city_id").getAsInt())
                .get("title").getAsString());
        JsonObject state = api.find("states", college.get("state_id").getAsInt());
        if (state != null) {
            address.append(", ").append(state.get("title").getAsString());
        }
        address.append(", ").append(api.find("countries", college.get("country_id").getAsInt())
                .get("title").getAsString());
        return address.toString();
    }

    /** The student's shortlisted college ids, made on first use. */
    static JsonArray shortlist(JsonObject user) {
        if (!user.has("shortlist")) {
            user.add("shortlist", new JsonArray());
        }
        return user.getAsJsonArray("shortlist");
    }

    /** The filter choices that go with a search: the major's sub-majors, the country's states, the
     * cities of the country (of the chosen states, if any) and the exams its colleges take. */
    private static JsonObject uiElements(ApiServer api, int country, int major, List<String> states) {
        JsonObject ui = new JsonObject();
        JsonArray majors = new JsonArray();
        JsonArray subMajors = new JsonArray();
        for (JsonElement e : api.data.getAsJsonArray("majors")) {
            JsonObject m = e.getAsJsonObject();
            majors.add(item(m));
            if (m.get("id").getAsInt() == major) {
                for (JsonElement s : m.getAsJsonArray("sub_majors")) {
                    subMajors.add(item(s.getAsJsonObject()));
                }
            }
        }
        ui.add("majors", majors);
        ui.add("sub_majors", subMajors);
        JsonArray stateList = new JsonArray();
        for (JsonElement e : api.data.getAsJsonArray("states")) {
            if (e.getAsJsonObject().get("country_id").getAsInt() == country) {
                stateList.add(item(e.getAsJsonObject()));
            }
        }
        ui.add("state", stateList);
        JsonArray cities = new JsonArray();
        for (JsonElement e : api.data.getAsJsonArray("cities")) {
            JsonObject city = e.getAsJsonObject();
            if (city.get("country_id").getAsInt() == country
                    && (states.isEmpty() || states.contains(city.get("state_id").getAsString()))) {
                cities.add(item(city));
            }
        }
        ui.add("cities", cities);
        JsonArray examIds = new JsonArray();
        for (JsonElement e : api.data.getAsJsonArray("colleges")) {
            JsonObject college = e.getAsJsonObject();
            if (college.get("country_id").getAsInt() == country) {
                for (JsonElement id : college.getAsJsonArray("exams")) {
                    if (!examIds.contains(id)) {
                        examIds.add(id);
                    }
                }
            }
        }
        JsonArray exams = new JsonArray();
        for (JsonElement e : api.data.getAsJsonArray("exams")) {
            if (examIds.contains(e.getAsJsonObject().get("id"))) {
                exams.add(e);
            }
        }
        ui.add("exams", exams);
        return ui;
    }

    private static JsonObject item(JsonObject from) {
        JsonObject item = new JsonObject();
        item.add("id", from.get("id"));
        item.add("title", from.get("title"));
        return item;
    }

    private static JsonObject college(ApiServer api, int id) {
        JsonObject college = api.find("colleges", id);
        if (college == null) {
            throw new ApiServer.Failure(404, "College not found");
        }
        return college;
    }

    private static boolean has(JsonArray ids, String id) {
        for (JsonElement e : ids) {
            if (e.getAsString().equals(id)) {
                return true;
            }
        }
        return false;
    }

    private static boolean anyOf(JsonArray ids, List<String> wanted) {
        for (String id : wanted) {
            if (has(ids, id)) {
                return true;
            }
        }
        return false;
    }
}

package replacement;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * The API replacement's paths for college detail, important dates and the ideal list. Each college
 * of "colleges" may have extras in "college_details" (keyed by its id): description, website_url,
 * the cutoff (percent) of each of its majors, courses by major, rankings, gallery image names,
 * deadlines by entrance and session start year, and contact.
 *
 * A student's admission chance at a college for a major is 100 * their overall percent / that
 * major's cutoff, rounded (see percent); with no major chosen, the college's lowest cutoff counts.
 * The ideal list's bands follow the app's chance texts: safe above 110 (very high), best fit 95 to
 * 110 (medium-high, high), aspirational 81 to 94 (low-medium); a college with a lower chance, or
 * no cutoff, is on no list.
 */
class CollegeDetails {
    static void register(ApiServer api) {
        api.on("GET", "college/(\\d+)/all", false, call -> detail(api, call.user, college(api, call.pathInt(1))));
        api.on("POST", "college/(\\d+)/deadlines", false, call -> {
            JsonObject college = college(api, call.pathInt(1));
            JsonArray deadlines = new JsonArray();
            for (JsonElement e : list(extras(api, college.get("id").getAsInt()), "deadlines")) {
                JsonObject d = e.getAsJsonObject();
                if (d.get("entrance_id").getAsInt() == call.intParam("entrance_id")
                        && d.get("start_year").getAsInt() == call.intParam("start_year")
                        && d.get("start_year").getAsInt() + 1 == call.intParam("end_year")) {
                    JsonObject dates = new JsonObject();
                    dates.add("dates", d.get("dates"));
                    deadlines.add(dates);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("deadlines", deadlines);
            return answer;
        });
        api.on("GET", "dashboard/ideallist", false, call -> {
            JsonObject preferences = call.user.has("preferences") ? call.user.getAsJsonObject("preferences") : new JsonObject();
            JsonObject ui = new JsonObject();
            ui.add("countries", chosen(api, "countries", preferences.get("preferred_countries")));
            ui.add("majors", chosen(api, "majors", preferences.get("preferred_majors")));
            JsonObject answer = new JsonObject();
            answer.add("ui_elements", ui);
            return answer;
        });
        api.on("POST", "dashboard/ideallist", false, call -> {
            Double percent = percent(call.user);
            JsonObject answer = new JsonObject();
            answer.addProperty("is_popup_required", percent == null);
            for (String band : new String[]{"aspirational", "bestfit", "safe"}) {
                answer.add(band, new JsonArray());
            }
            if (percent == null) {
                return answer;
            }
            int country = call.intParam("country");
            int major = call.intParam("major");
            for (JsonElement e : api.data.getAsJsonArray("colleges")) {
                JsonObject college = e.getAsJsonObject();
                if (country != 0 && college.get("country_id").getAsInt() != country) {
                    continue;
                }
                if (major != 0 && !college.getAsJsonArray("majors").contains(new JsonPrimitive(major))) {
                    continue;
                }
                Integer cutoff = cutoff(api, college, major);
                if (cutoff == null) {
                    continue;
                }
                long chance = chance(percent, cutoff);
                String band = chance > 110 ? "safe" : chance >= 95 ? "bestfit" : chance >= 81 ? "aspirational" : null;
                if (band != null) {
                    answer.getAsJsonArray(band).add(row(api, call.user, college, chance));
                }
            }
            return answer;
        });
    }

    private static JsonObject college(ApiServer api, int id) {
        JsonObject college = api.find("colleges", id);
        if (college == null) {
            throw new ApiServer.Failure(404, "College not found");
        }
        return college;
    }

    /** The college's extras in "college_details", or an empty object. */
    private static JsonObject extras(ApiServer api, int id) {
        JsonObject extras = api.data.getAsJsonObject("college_details").getAsJsonObject(String.valueOf(id));
        return extras == null ? new JsonObject() : extras;
    }

    private static JsonArray list(JsonObject object, String key) {
        return object.has(key) ? object.getAsJsonArray(key) : new JsonArray();
    }

    private static String text(JsonObject object, String key) {
        return object.has(key) ? object.get(key).getAsString() : "";
    }

    /** The cutoff of the major (0: the college's lowest), or null when the data has none. */
    static Integer cutoff(ApiServer api, JsonObject college, int major) {
        JsonObject cutoffs = extras(api, college.get("id").getAsInt()).getAsJsonObject("cutoffs");
        Integer lowest = null;
        for (String key : cutoffs == null ? new java.util.HashSet<String>() : cutoffs.keySet()) {
            int cutoff = cutoffs.get(key).getAsInt();
            if (major == 0 ? lowest == null || cutoff < lowest : Integer.parseInt(key) == major) {
                lowest = cutoff;
            }
        }
        return lowest;
    }

    /** The chance for a percent against a cutoff: 100 * percent / cutoff, rounded. */
    static long chance(double percent, int cutoff) {
        return Math.round(100 * percent / cutoff);
    }

    /**
     * The student's overall percent: the 12th's overall marks, else the 10th's, as Education keeps
     * them ("Marks" boards only); null with neither.
     */
    static Double percent(JsonObject user) {
        JsonObject education = user.has("education") ? user.getAsJsonObject("education") : new JsonObject();
        for (String school : new String[]{"school_12", "school_10"}) {
            JsonObject info = education.has(school) ? education.getAsJsonObject(school) : new JsonObject();
            if (info.has("overall_type") && info.get("overall_type").getAsString().equals("Marks")
                    && info.get("overall_marks").getAsInt() > 0) {
                return info.get("overall_marks").getAsDouble();
            }
        }
        return null;
    }

    private static boolean shortlisted(JsonObject user, JsonObject college) {
        return user.has("shortlist") && user.getAsJsonArray("shortlist").contains(college.get("id"));
    }

    private static String title(ApiServer api, String list, int id) {
        JsonObject item = id == 0 ? null : api.find(list, id);
        return item == null ? null : item.get("title").getAsString();
    }

    private static JsonObject idTitle(ApiServer api, String list, int id) {
        JsonObject item = new JsonObject();
        String title = title(api, list, id);
        if (title != null) {
            item.addProperty("id", id);
            item.addProperty("title", title);
        }
        return item;
    }

    /** The whole list, or the entries of it that the student prefers ({"id": ...} each). */
    private static JsonArray chosen(ApiServer api, String list, JsonElement preferred) {
        if (preferred == null || !preferred.isJsonArray() || preferred.getAsJsonArray().size() == 0) {
            return api.data.getAsJsonArray(list);
        }
        JsonArray items = new JsonArray();
        for (JsonElement e : preferred.getAsJsonArray()) {
            JsonElement id = e.isJsonObject() ? e.getAsJsonObject().get("id") : e;
            JsonObject item = api.find(list, id.getAsInt());
            if (item != null && !items.contains(item)) {
                items.add(item);
            }
        }
        return items;
    }

    private static JsonObject fee(JsonElement amount, JsonElement currency) {
        JsonObject fee = new JsonObject();
        fee.add("amount", amount);
        fee.add("currency", currency);
        return fee;
    }

    private static JsonObject detail(ApiServer api, JsonObject user, JsonObject college) {
        int id = college.get("id").getAsInt();
        JsonObject extras = extras(api, id);
        JsonObject about = new JsonObject();
        about.addProperty("id", id);
        about.add("title", college.get("title"));
        about.addProperty("banner", api.url() + "images/college_" + id + "_banner.png");
        about.addProperty("description", text(extras, "description"));
        about.addProperty("website_url", text(extras, "website_url"));
        about.addProperty("is_shortlisted", shortlisted(user, college));

        JsonArray courses = new JsonArray();
        for (JsonElement e : list(extras, "courses")) {
            JsonObject major = e.getAsJsonObject();
            JsonObject course = new JsonObject();
            course.add("major_id", major.get("major_id"));
            course.addProperty("major_title", title(api, "majors", major.get("major_id").getAsInt()));
            course.addProperty("total_courses", major.getAsJsonArray("course_list").size());
            course.add("course_list", major.get("course_list"));
            courses.add(course);
        }

        Double percent = percent(user);
        JsonObject chances = new JsonObject();
        chances.addProperty("is_detail_required", percent == null);
        JsonArray majors = new JsonArray();
        if (percent != null) {
            for (JsonElement m : college.getAsJsonArray("majors")) {
                Integer cutoff = cutoff(api, college, m.getAsInt());
                if (cutoff != null) {
                    JsonObject major = new JsonObject();
                    major.addProperty("title", title(api, "majors", m.getAsInt()));
                    major.addProperty("score", chance(percent, cutoff));
                    majors.add(major);
                }
            }
        }
        chances.add("majors", majors);

        JsonArray rankings = new JsonArray();
        JsonObject overall = new JsonObject();
        overall.addProperty("rank", college.get("rank").getAsString());
        overall.add("year", college.get("rank_year"));
        overall.add("source", college.get("rank_source"));
        rankings.add(overall);
        for (JsonElement e : list(extras, "rankings")) {
            JsonObject ranking = e.getAsJsonObject().deepCopy();
            ranking.addProperty("major", title(api, "majors", ranking.remove("major_id").getAsInt()));
            rankings.add(ranking);
        }

        JsonArray gallery = new JsonArray();
        for (JsonElement e : list(extras, "gallery")) {
            gallery.add(api.url() + "images/" + e.getAsString() + ".png");
        }

        JsonObject contact = new JsonObject();
        JsonObject info = new JsonObject();
        JsonObject given = extras.has("contact") ? extras.getAsJsonObject("contact") : new JsonObject();
        int countryId = college.get("country_id").getAsInt();
        contact.addProperty("address1", text(given, "address1"));
        contact.addProperty("address2", text(given, "address2"));
        contact.add("country", idTitle(api, "countries", countryId));
        contact.add("state", idTitle(api, "states", college.get("state_id").getAsInt()));
        contact.add("city", idTitle(api, "cities", college.get("city_id").getAsInt()));
        info.addProperty("country_code", String.valueOf(api.find("countries", countryId).get("phone_code").getAsInt()));
        info.addProperty("state_code", text(given, "state_code"));
        info.addProperty("phone", text(given, "phone"));
        info.addProperty("email", text(given, "email"));
        contact.add("contact_info", info);

        JsonObject detail = new JsonObject();
        detail.add("college", about);
        detail.add("courses", courses);
        detail.add("average_tuition_fee", fee(college.getAsJsonObject("fee").get("amount"), college.getAsJsonObject("fee").get("currency")));
        detail.add("admission_chances", chances);
        detail.add("rankings", rankings);
        detail.add("gallery", gallery);
        detail.add("deadlines", deadlines(api, college));
        detail.add("contact", contact);
        return detail;
    }

    /** The college's entrances, its sessions and the dates of each entrance in the first session. */
    private static JsonObject deadlines(ApiServer api, JsonObject college) {
        JsonArray all = list(extras(api, college.get("id").getAsInt()), "deadlines");
        int first = 0;
        int last = 0;
        for (JsonElement e : all) {
            int start = e.getAsJsonObject().get("start_year").getAsInt();
            first = first == 0 ? start : Math.min(first, start);
            last = Math.max(last, start + 1);
        }
        JsonArray entrances = new JsonArray();
        JsonArray collegeDates = new JsonArray();
        for (JsonElement exam : college.getAsJsonArray("exams")) {
            entrances.add(idTitle(api, "exams", exam.getAsInt()));
            JsonObject dates = new JsonObject();
            dates.add("entrance_id", exam);
            JsonArray list = new JsonArray();
            for (JsonElement e : all) {
                JsonObject d = e.getAsJsonObject();
                if (d.get("entrance_id").equals(exam) && d.get("start_year").getAsInt() == first) {
                    list.addAll(d.getAsJsonArray("dates"));
                }
            }
            dates.add("dates", list);
            collegeDates.add(dates);
        }
        JsonObject years = new JsonObject();
        years.addProperty("start_year", first);
        years.addProperty("end_year", last);
        JsonObject ui = new JsonObject();
        ui.add("entrances", entrances);
        JsonObject deadlines = new JsonObject();
        deadlines.add("college_dates", collegeDates);
        deadlines.add("country_id", college.get("country_id"));
        deadlines.add("academic_years", years);
        deadlines.add("ui_elements", ui);
        return deadlines;
    }

    /** One row of an ideal list, as the app's Aspirational reads it. */
    private static JsonObject row(ApiServer api, JsonObject user, JsonObject college, long chance) {
        JsonObject row = new JsonObject();
        row.add("id", college.get("id"));
        row.add("title", college.get("title"));
        JsonObject location = new JsonObject();
        location.addProperty("address1", title(api, "cities", college.get("city_id").getAsInt()) + ", "
                + title(api, "countries", college.get("country_id").getAsInt()));
        row.add("location", location);
        row.addProperty("admission_chances", chance);
        JsonObject ranking = new JsonObject();
        ranking.addProperty("rank", college.get("rank").getAsString());
        ranking.add("source", college.get("rank_source"));
        ranking.addProperty("year", college.get("rank_year").getAsString());
        row.add("ranking", ranking);
        row.add("courses", college.get("total_courses"));
        JsonObject fee = fee(college.getAsJsonObject("fee").get("amount"), college.getAsJsonObject("fee").get("currency"));
        fee.addProperty("formated_amount", String.format(java.util.Locale.US, "%,d", college.getAsJsonObject("fee").get("amount").getAsLong()));
        row.add("fee", fee);
        row.addProperty("shortlisted", shortlisted(user, college));
        return row;
    }
}

package replacement;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

/** The API replacement's paths for personal info and extra-curricular tabs. */
class PersonalActivities {
    private static final String[] EXTRA_TEXTS = {"other_activities", "ethnicity_id", "dob", "about", "address1",
            "address2", "post_code", "country_id", "state_id", "city_id"};

    static void register(ApiServer api) {
        api.on("GET", "profile/personal", false, call -> {
            JsonObject personal = section(call.user, "personal");
            JsonObject user = new JsonObject();
            for (String key : new String[]{"present_class", "class_status", "email", "signup_steps"}) {
                if (call.user.has(key)) {
                    user.add(key, call.user.get(key));
                }
            }
            user.addProperty("email_other", text(personal, "email_other"));
            JsonObject contact = new JsonObject();
            contact.addProperty("phone", text(personal, "phone"));
            if (personal.has("country_code")) {
                contact.add("country_code", personal.get("country_code"));
            }
            user.add("contact", contact);
            user.add("parent", personal.has("parents") ? personal.get("parents") : new JsonArray());
            JsonObject ui = new JsonObject();
            ui.add("parents", api.data.get("parent_relations"));
            JsonObject results = new JsonObject();
            results.add("ui_elements", ui);
            results.add("user", user);
            return results;
        });
        api.on("POST", "profile/personal", false, call -> {
            JsonObject personal = new JsonObject();
            personal.addProperty("country_code", call.param("personal[country_code]"));
            personal.addProperty("phone", call.param("personal[phone]"));
            personal.addProperty("email_other", email(call.param("personal[email_other]"), "email_other"));
            JsonArray parents = new JsonArray();
            for (int i = 0; i <= lastIndex(call, "personal[parent]["); i++) {
                String at = "personal[parent][" + i + "]";
                String name = call.param(at + "[name]");
                if (name == null && call.param(at + "[phone]") == null && call.param(at + "[email]") == null) {
                    continue;
                }
                JsonObject parent = new JsonObject();
                parent.addProperty("id", call.intParam(at + "[id]"));
                String[] names = (name == null ? "" : name).split(" ", 2);
                parent.addProperty("firstname", names[0]);
                if (names.length > 1) {
                    parent.addProperty("lastname", names[1]);
                }
                parent.addProperty("email", email(call.param(at + "[email]"), "email"));
                parent.addProperty("phone", call.param(at + "[phone]") == null ? 0 : Long.parseLong(call.param(at + "[phone]")));
                parent.addProperty("country_code", call.param(at + "[country_code]") == null ? -1 : call.intParam(at + "[country_code]"));
                parents.add(parent);
            }
            personal.add("parents", parents);
            call.user.add("personal", personal);
            call.user.addProperty("email_other", personal.get("email_other").getAsString());
            ApiServer.addStep(call.user, "personal");
            call.message = "Personal information saved";
            return null;
        });
        api.on("GET", "profile/activities", false, call -> {
            JsonObject saved = section(call.user, "activities");
            JsonObject ui = new JsonObject();
            ui.add("summer_plans", api.data.get("summer_plans"));
            ui.add("ethnicity", api.data.get("ethnicities"));
            ui.add("categories", api.data.get("activity_categories"));
            ui.add("activities", api.data.get("activities"));
            ui.add("interest_levels", api.data.get("interest_levels"));
            LocalDate today = LocalDate.now();
            ui.addProperty("summer_plan_year", today.getMonthValue() > 8 ? today.getYear() + 1 : today.getYear());
            JsonObject extra = new JsonObject();
            extra.add("curricular", saved.has("curricular") ? saved.get("curricular") : new JsonArray());
            for (String key : EXTRA_TEXTS) {
                extra.addProperty(key, text(saved, key));
            }
            JsonObject plan = new JsonObject();
            for (String key : new String[]{"id", "title", "summer_plan_1", "summer_plan_2"}) {
                plan.addProperty(key, saved.has("summer_plan") ? text(saved.getAsJsonObject("summer_plan"), key) : "");
            }
            extra.add("summer_plan", plan);
            JsonObject results = new JsonObject();
            results.add("ui_elements", ui);
            results.add("extra", extra);
            return results;
        });
        api.on("POST", "profile/activities", false, call -> {
            JsonObject saved = section(call.user, "activities");
            JsonArray curricular = new JsonArray();
            for (int i = 0; i <= lastIndex(call, "extra[curricular]["); i++) {
                String at = "extra[curricular][" + i + "]";
                String category = call.param(at + "[category_id]");
                if (category == null || byId(api, "activity_categories", category) == null) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.addProperty("category_id", category);
                row.addProperty("activity_id", inCategory(api, "activities", call.param(at + "[activity_id]"), category));
                row.addProperty("level_id", inCategory(api, "interest_levels", call.param(at + "[level_id]"), category));
                curricular.add(row);
            }
            saved.add("curricular", curricular);
            for (String key : EXTRA_TEXTS) {
                String value = call.param("extra[" + key + "]");
                if (value != null) {
                    saved.addProperty(key, key.endsWith("_id") && value.matches("-?[0-9]+") && Integer.parseInt(value) <= 0 ? "" : value);
                }
            }
            if (call.param("extra[country_id]") != null && call.param("extra[state_id]") == null) {
                saved.addProperty("state_id", "");
            }
            if (call.param("extra[summer_plan][id]") != null) {
                JsonObject plan = new JsonObject();
                JsonObject known = byId(api, "summer_plans", call.param("extra[summer_plan][id]"));
                if (known != null) {
                    plan.add("id", known.get("id"));
                    plan.add("title", known.get("title"));
                    if (known.get("title").getAsString().equalsIgnoreCase("Others")) {
                        plan.addProperty("summer_plan_1", text(call.param("extra[summer_plan][summer_plan_1]")));
                        plan.addProperty("summer_plan_2", text(call.param("extra[summer_plan][summer_plan_2]")));
                    }
                }
                saved.add("summer_plan", plan);
            }
            call.user.add("activities", saved);
            ApiServer.addStep(call.user, "activities");
            call.message = "Extra-curricular activities saved";
            return null;
        });
    }

    /** A copy of the user's saved section, or an empty one. */
    private static JsonObject section(JsonObject user, String name) {
        return user.has(name) ? user.getAsJsonObject(name).deepCopy() : new JsonObject();
    }

    private static String text(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    private static String email(String value, String field) {
        if (value != null && !value.isEmpty() && !value.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new ApiServer.Invalid(field, "The " + field.replace('_', ' ') + " must be a valid email address.");
        }
        return text(value);
    }

    /** The highest i of the fields named prefix + i + "]...", or -1. */
    private static int lastIndex(ApiServer.Call call, String prefix) {
        int last = -1;
        for (String key : call.params.keySet()) {
            if (key.startsWith(prefix)) {
                last = Math.max(last, Integer.parseInt(key.substring(prefix.length(), key.indexOf(']', prefix.length()))));
            }
        }
        return last;
    }

    private static JsonObject byId(ApiServer api, String list, String id) {
        for (JsonElement e : api.data.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The id when it names an entry of the list in this category, else "". */
    private static String inCategory(ApiServer api, String list, String id, String category) {
        JsonObject entry = byId(api, list, id);
        return entry != null && entry.get("category_id").getAsString().equals(category) ? id : "";
    }
}

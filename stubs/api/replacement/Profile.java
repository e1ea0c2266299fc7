package replacement;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Year;
import java.util.Arrays;
import java.util.List;

/** The API replacement's paths for basic info, profile photo and device registration. */
class Profile {
    static final List<String> CLASSES = Arrays.asList("9p", "10p", "11p", "12p", "12c");

    static void register(ApiServer api) {
        api.on("GET", "profile/basic", false, call -> {
            JsonObject user = basic(call.user);
            JsonObject passout = new JsonObject();
            JsonArray years = new JsonArray();
            for (int year = Year.now().getValue(); year > Year.now().getValue() - 5; year--) {
                years.add(year);
            }
            JsonArray months = new JsonArray();
            for (int month = 1; month <= 12; month++) {
                months.add(month);
            }
            passout.add("years", years);
            passout.add("months", months);
            JsonObject ui = new JsonObject();
            ui.add("passout", passout);
            JsonObject answer = new JsonObject();
            answer.add("user", user);
            answer.add("ui_elements", ui);
            return answer;
        });
        api.on("POST", "profile/basic", false, call -> {
            String name = call.param("basic[full_name]");
            String presentClass = call.param("basic[present_class]");
            if (name == null || name.trim().isEmpty()) {
                throw new ApiServer.Invalid("full_name", "The full name field is required.");
            }
            if (!CLASSES.contains(presentClass)) {
                throw new ApiServer.Invalid("present_class", "The selected class is invalid.");
            }
            boolean passout = presentClass.equals("12c");
            if (passout && (call.intParam("basic[passout_year]") == 0 || call.intParam("basic[passout_month]") == 0)) {
                throw new ApiServer.Invalid("passout_year", "The passout year and month are required.");
            }
            JsonObject city = api.find("cities", call.intParam("basic[city_id]"));
            if (api.find("countries", call.intParam("basic[country_id]")) == null || city == null
                    || city.get("country_id").getAsInt() != call.intParam("basic[country_id]")) {
                throw new ApiServer.Invalid("city_id", "The selected city is invalid.");
            }
            JsonObject board = api.find("boards", call.intParam("basic[study_board_id]"));
            if (board == null || board.get("class_level").getAsInt() != level(presentClass)) {
                throw new ApiServer.Invalid("study_board_id", "The selected study board is invalid.");
            }
            List<String> citizenship = call.list("basic[citizenship]");
            if (citizenship.isEmpty()) {
                throw new ApiServer.Invalid("citizenship", "The citizenship field is required.");
            }
            JsonObject basic = new JsonObject();
            basic.addProperty("full_name", name.trim());
            basic.addProperty("gender", call.param("basic[gender]"));
            basic.addProperty("present_class", presentClass);
            basic.addProperty("passout_year", passout ? call.intParam("basic[passout_year]") : 0);
            basic.addProperty("passout_month", passout ? call.intParam("basic[passout_month]") : 0);
            basic.addProperty("country_id", call.intParam("basic[country_id]"));
            basic.addProperty("city_id", call.intParam("basic[city_id]"));
            basic.addProperty("address2", call.param("basic[address2]") == null ? "" : call.param("basic[address2]"));
            basic.addProperty("study_board_id", board.get("id").getAsInt());
            JsonArray countries = new JsonArray();
            for (String id : citizenship) {
                countries.add(Integer.parseInt(id));
            }
            basic.add("citizenship", countries);
            call.user.add("basic", basic);
            String[] names = name.trim().split(" ", 2);
            call.user.addProperty("first_name", names[0]);
            call.user.addProperty("last_name", names.length > 1 ? names[1].trim() : "");
            call.user.addProperty("gender", basic.get("gender").getAsString());
            call.user.addProperty("present_class", presentClass);
            ApiServer.addStep(call.user, "basic");
            call.message = "Basic info saved";
            return null;
        });
        api.on("POST", "profile/profile_picture", false, call -> {
            byte[] picture = call.files.get("profile_picture");
            if (picture == null || picture.length == 0) {
                throw new ApiServer.Invalid("profile_picture", "The profile picture field is required.");
            }
            String url = api.keep(picture);
            call.user.addProperty("photo_url", url);
            JsonObject results = new JsonObject();
            results.addProperty("photo_url", url);
            JsonObject answer = new JsonObject();
            answer.add("results", results);
            call.message = "Profile picture uploaded";
            return answer;
        });
    }

    /** The student's saved basic info, or what sign-up gave where nothing is saved yet. */
    static JsonObject basic(JsonObject user) {
        if (user.has("basic")) {
            return user.getAsJsonObject("basic");
        }
        JsonObject basic = new JsonObject();
        String last = user.get("last_name").getAsString();
        basic.addProperty("full_name", user.get("first_name").getAsString() + (last.isEmpty() ? "" : " " + last));
        basic.add("gender", user.get("gender"));
        basic.add("present_class", user.get("present_class"));
        basic.addProperty("passout_year", 0);
        basic.addProperty("passout_month", 0);
        basic.addProperty("country_id", 0);
        basic.addProperty("city_id", 0);
        basic.addProperty("address2", "");
        basic.addProperty("study_board_id", 0);
        basic.add("citizenship", new JsonArray());
        return basic;
    }

    static int level(String presentClass) {
        return Integer.parseInt(presentClass.substring(0, presentClass.length() - 1));
    }
}

package replacement;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The API replacement's paths for sign-up, sign-in and sign-out. */
class Auth {
    static void register(ApiServer api) {
        api.on("POST", "profile/create", true, call -> {
            String email = call.param("data[username]");
            if (byField(api, "email", email) != null) {
                throw new ApiServer.Invalid("username", "The email has already been taken.");
            }
            String fbId = call.param("fb_data[fb_id]");
            JsonObject user = new JsonObject();
            user.addProperty("id", api.users.size() + 1);
            String[] names = call.param("data[full_name]").trim().split(" ", 2);
            user.addProperty("first_name", names[0]);
            user.addProperty("last_name", names.length > 1 ? names[1] : "");
            user.addProperty("email", email);
            user.addProperty("password", call.param("data[password]"));
            user.addProperty("gender", call.param("data[gender]"));
            user.addProperty("present_class", call.param("data[present_class]"));
            user.addProperty("fb_id", fbId);
            user.add("signup_steps", new JsonArray());
            api.users.add(user);
            call.message = "Registration successful";
            return session(api, user);
        });
        api.on("POST", "auth/login", true, call -> {
            JsonObject user;
            if (call.param("fb_id") != null) {
                user = byField(api, "fb_id", call.param("fb_id"));
                if (user == null) {
                    throw new ApiServer.Failure(205, "Please complete your registration");
                }
            } else {
                user = byField(api, "email", call.param("email"));
                if (user == null || !user.get("password").getAsString().equals(call.param("password"))) {
                    throw new ApiServer.Failure(400, "Invalid email or password");
                }
            }
            call.message = "Login successful";
            return session(api, user);
        });
        api.on("POST", "auth/recover", true, call -> {
            if (byField(api, "email", call.param("username")) == null) {
                throw new ApiServer.Invalid("username", "No account uses this email.");
            }
            call.message = "A password reset link has been sent to your email.";
            return null;
        });
        api.on("GET", "auth/logout", false, call -> {
            api.signOut(call.user);
            call.message = "Logged out";
            return null;
        });
    }

    /** The user as the app's User model reads it, with a new session's token. */
    static JsonObject session(ApiServer api, JsonObject user) {
        JsonObject answer = new JsonObject();
        for (String key : new String[]{"first_name", "last_name", "email", "gender", "present_class",
                "photo_url", "signup_steps", "email_other", "class_status"}) {
            if (user.has(key)) {
                answer.add(key, user.get(key));
            }
        }
        answer.addProperty("_token", api.signIn(user));
        return answer;
    }

    static JsonObject byField(ApiServer api, String field, String value) {
        for (JsonObject user : api.users) {
            JsonElement e = user.get(field);
            if (value != null && e != null && !e.isJsonNull() && e.getAsString().equalsIgnoreCase(value)) {
                return user;
            }
        }
        return null;
    }
}

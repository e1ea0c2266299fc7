package replacement;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The API replacement's paths for account settings: emails, phone numbers and password. */
class Settings {
    static void register(ApiServer api) {
        api.on("GET", "settings", false, call -> settings(call.user));
        api.on("POST", "settings/alternate_email", false, call -> {
            String email = call.param("alternate_email");
            if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw new ApiServer.Invalid("alternate_email", "Please enter a valid email address.");
            }
            if (email.equalsIgnoreCase(call.user.get("email").getAsString())) {
                throw new ApiServer.Invalid("alternate_email", "This is already your primary email.");
            }
            call.user.addProperty("email_other", email);
            call.message = "Email added";
            return null;
        });
        api.on("DELETE", "settings/alternate_email", false, call -> {
            call.user.remove("email_other");
            call.message = "Email removed";
            return null;
        });
        api.on("POST", "settings/contact", false, call -> {
            if (!call.param("phone").matches("\\d{6,15}")) {
                throw new ApiServer.Invalid("phone", "Please enter a valid phone number.");
            }
            JsonArray contacts = contacts(call.user);
            JsonObject contact = new JsonObject();
            int id = call.user.has("next_contact_id") ? call.user.get("next_contact_id").getAsInt() : 1;
            call.user.addProperty("next_contact_id", id + 1);
            contact.addProperty("contact_id", String.valueOf(id));
            contact.addProperty("country_code", call.intParam("country_code"));
            contact.addProperty("phone", call.param("phone"));
            contact.addProperty("primary", Boolean.parseBoolean(call.param("is_primary")));
            contacts.add(contact);
            JsonObject added = new JsonObject();
            added.addProperty("id", id);
            JsonObject answer = new JsonObject();
            answer.add("contact", added);
            call.message = "Contact added";
            return answer;
        });
        api.on("DELETE", "settings/contact/(\\d+)", false, call -> {
            JsonArray contacts = contacts(call.user);
            for (int i = 0; i < contacts.size(); i++) {
                if (contacts.get(i).getAsJsonObject().get("contact_id").getAsString().equals(call.path.group(1))) {
                    contacts.remove(i);
                    call.message = "Contact removed";
                    return null;
                }
            }
            throw new ApiServer.Failure(404, "No such contact");
        });
        api.on("POST", "settings/password", false, call -> {
            if (!call.user.get("password").getAsString().equals(call.param("old_password"))) {
                throw new ApiServer.Invalid("old_password", "The old password is incorrect.");
            }
            if (!call.param("new_password").equals(call.param("confirm_password"))) {
                throw new ApiServer.Invalid("confirm_password", "The passwords do not match.");
            }
            call.user.addProperty("password", call.param("new_password"));
            call.message = "Password changed";
            return null;
        });
    }

    private static JsonArray contacts(JsonObject user) {
        if (!user.has("contacts")) {
            user.add("contacts", new JsonArray());
        }
        return user.getAsJsonArray("contacts");
    }

    /** The emails (primary first) and phone numbers (primary first) as AccountSettingResponse reads them. */
    private static JsonObject settings(JsonObject user) {
        JsonArray emails = new JsonArray();
        emails.add(email(user.get("email").getAsString(), true));
        if (user.has("email_other")) {
            emails.add(email(user.get("email_other").getAsString(), false));
        }
        JsonArray contacts = new JsonArray();
        for (boolean primary : new boolean[]{true, false}) {
            for (JsonElement e : contacts(user)) {
                if (e.getAsJsonObject().get("primary").getAsBoolean() == primary) {
                    contacts.add(e);
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("emails", emails);
        answer.add("contact", contacts);
        return answer;
    }

    private static JsonObject email(String address, boolean primary) {
        JsonObject email = new JsonObject();
        email.addProperty("email", address);
        email.addProperty("confirmed", primary);
        email.addProperty("primary", primary);
        return email;
    }
}

package replacement;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The API replacement's paths for umail: inbox, sent, compose, threads and replies. A thread is
 * between one student and the counsellor that its query type names (mail.json); each message goes
 * from one to the other. A student's inbox lists the threads with mail to them, their sent list
 * those with mail from them, newest first, a page at a time. The first time a student's mail is
 * listed, the welcome counsellor writes to them. Uploaded attachments are kept and served back.
 */
class Mail {
    static final int PAGE = 10;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static void register(ApiServer api) {
        List<JsonObject> threads = new ArrayList<>();
        Set<Integer> welcomed = new HashSet<>();

        api.on("GET", "umail/compose", false, call -> {
            JsonArray types = new JsonArray();
            for (JsonElement e : api.data.getAsJsonArray("mail_query_types")) {
                JsonObject type = new JsonObject();
                type.add("id", e.getAsJsonObject().get("id"));
                type.add("title", e.getAsJsonObject().get("title"));
                types.add(type);
            }
            JsonObject elements = new JsonObject();
            elements.add("query_types", types);
            JsonObject answer = new JsonObject();
            answer.add("ui_elements", elements);
            return answer;
        });
        for (String box : new String[]{"inbox", "sent"}) {
            api.on("GET", "umail/" + box + "/(\\d+)", false, call -> {
                if (welcomed.add(call.user.get("id").getAsInt())) {
                    JsonObject welcome = api.data.getAsJsonObject("mail_welcome");
                    JsonObject thread = thread(threads, call.user, api.find("mail_counsellors",
                            welcome.get("counsellor_id").getAsInt()), "Welcome");
                    add(thread, false, welcome.get("subject").getAsString(), welcome.get("body").getAsString()
                            .replace("{first_name}", call.user.get("first_name").getAsString()), new JsonArray());
                }
                return list(threads, call.user, box.equals("inbox"), call.pathInt(1));
            });
        }
        api.on("GET", "umail/(\\d+)", false, call -> {
            JsonObject thread = find(threads, call.user, call.pathInt(1));
            thread.addProperty("unread", false);
            JsonArray messages = new JsonArray();
            for (JsonElement e : thread.getAsJsonArray("messages")) {
                JsonObject message = e.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.add("message_id", message.get("id"));
                row.add("header_id", thread.get("id"));
                boolean fromStudent = message.get("from_student").getAsBoolean();
                row.addProperty("from", fromStudent ? name(call.user) : counsellor(thread));
                row.addProperty("to", fromStudent ? counsellor(thread) : name(call.user));
                row.add("received_on", message.get("received_on"));
                row.add("subject", message.get("subject"));
                row.add("body", message.get("body"));
                row.add("attachments", message.get("attachments"));
                messages.add(row);
            }
            JsonObject answer = new JsonObject();
            answer.add("messages", messages);
            return answer;
        });
        api.on("POST", "umail/compose", false, call -> {
            JsonObject thread;
            if (call.param("header_id") != null) {
                thread = find(threads, call.user, call.intParam("header_id"));
            } else {
                JsonObject type = api.find("mail_query_types", call.intParam("query_type_id"));
                if (type == null) {
                    throw new ApiServer.Invalid("query_type_id", "Please select a query type.");
                }
                thread = thread(threads, call.user, api.find("mail_counsellors",
                        type.get("counsellor_id").getAsInt()), type.get("title").getAsString());
            }
            JsonArray attachments = new JsonArray();
            for (int i = 0; call.files.containsKey("attachments[" + i + "]"); i++) {
                JsonObject attachment = new JsonObject();
                attachment.addProperty("title", call.param("attachments[" + i + "]"));
                attachment.addProperty("url", api.keep(call.files.get("attachments[" + i + "]")));
                attachments.add(attachment);
            }
            add(thread, true, call.param("subject"), call.param("message"), attachments);
            call.message = "Your mail has been sent.";
            return null;
        });
    }

    /** Starts a thread of the student with the counsellor (a JSON object of mail_counsellors). */
    private static JsonObject thread(List<JsonObject> threads, JsonObject user, JsonObject counsellor, String queryType) {
        JsonObject thread = new JsonObject();
        thread.addProperty("id", threads.size() + 1);
        thread.add("student", user.get("id"));
        thread.add("counsellor", counsellor);
        thread.addProperty("query_type", queryType);
        thread.add("messages", new JsonArray());
        threads.add(thread);
        return thread;
    }

    /** The student's thread of that id, or a failure when there is none. */
    private static JsonObject find(List<JsonObject> threads, JsonObject user, int id) {
        for (JsonObject thread : threads) {
            if (thread.get("id").getAsInt() == id && thread.get("student").equals(user.get("id"))) {
                return thread;
            }
        }
        throw new ApiServer.Failure(404, "Mail not found");
    }

    private static int sequence;

    private static void add(JsonObject thread, boolean fromStudent, String subject, String body, JsonArray attachments) {
        JsonObject message = new JsonObject();
        message.addProperty("id", ++sequence);
        message.addProperty("from_student", fromStudent);
        message.addProperty("subject", subject);
        message.addProperty("body", body);
        message.addProperty("received_on", LocalDateTime.now().format(TIME));
        message.add("attachments", attachments);
        thread.getAsJsonArray("messages").add(message);
        if (!fromStudent) {
            thread.addProperty("unread", true);
        }
    }

    /**
     * One page of the student's inbox (threads with mail to them) or sent list (with mail from
     * them): a row a thread, showing its latest such message, newest first.
     */
    private static JsonObject list(List<JsonObject> threads, JsonObject user, boolean inbox, int page) {
        List<JsonObject[]> rows = new ArrayList<>();
        for (JsonObject thread : threads) {
            JsonObject latest = null;
            for (JsonElement e : thread.getAsJsonArray("messages")) {
                if (thread.get("student").equals(user.get("id"))
                        && e.getAsJsonObject().get("from_student").getAsBoolean() != inbox) {
                    latest = e.getAsJsonObject();
                }
            }
            if (latest != null) {
                rows.add(new JsonObject[]{thread, latest});
            }
        }
        rows.sort((a, b) -> b[1].get("id").getAsInt() - a[1].get("id").getAsInt());
        JsonArray messages = new JsonArray();
        for (JsonObject[] row : rows.subList(Math.min(rows.size(), (page - 1) * PAGE), Math.min(rows.size(), page * PAGE))) {
            JsonObject message = new JsonObject();
            message.add("header_id", row[0].get("id"));
            message.addProperty(inbox ? "from" : "recipient", counsellor(row[0]));
            message.add("query_type", row[0].get("query_type"));
            message.add("received_on", row[1].get("received_on"));
            if (inbox) {
                message.addProperty("status", row[0].get("unread").getAsBoolean() ? "unread" : "read");
            }
            message.add("subject", row[1].get("subject"));
            message.add("attachments", row[1].get("attachments"));
            messages.add(message);
        }
        JsonObject answer = new JsonObject();
        answer.add("messages", messages);
        return answer;
    }

    private static String counsellor(JsonObject thread) {
        return thread.getAsJsonObject("counsellor").get("name").getAsString();
    }

    private static String name(JsonObject user) {
        return (user.get("first_name").getAsString() + " " + user.get("last_name").getAsString()).trim();
    }
}

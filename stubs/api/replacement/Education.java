package replacement;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The API replacement's paths for the education-detail tab. A student's saved education is kept on
 * the user record under "education" in the shape the GET answer carries it: {"education": {...}} for
 * classes 9 and 10 (the 9th-class record), {"school_12": {...}, "school_10": {...}} for 11, 12 and 12c.
 * Boards are local.json's boards with the details of stubs/data/education.json ("education_boards",
 * which also holds board 26 whole).
 */
class Education {
    static void register(ApiServer api) {
        api.on("GET", "profile/education", false, call -> {
            JsonObject answer = saved(call.user).deepCopy();
            JsonObject ui;
            if (upperClass(call.user)) {
                JsonObject user = new JsonObject();
                for (String key : new String[]{"first_name", "last_name", "email", "gender", "present_class"}) {
                    user.add(key, call.user.get(key));
                }
                answer.add("user", user);
                ui = new JsonObject();
                for (int level : new int[]{12, 10}) {
                    JsonObject school = boardData(api, answer.getAsJsonObject("school_" + level).get("board_id").getAsInt(), level);
                    school.remove("overall_type");
                    school.add("boards", boards(api, level));
                    ui.add("school_" + level, school);
                }
                ui.addProperty("entrance_exams_required", false);
            } else {
                JsonElement boardId = answer.getAsJsonObject("education").get("board_id_9");
                ui = boardData(api, boardId == null ? 0 : boardId.getAsInt(), 9);
                ui.add("board_subjects", ui.remove("subjects"));
                ui.remove("overall_type");
                ui.add("boards", boards(api, 9));
                ui.add("subjects", api.data.get("subjects"));
            }
            answer.add("ui_elements", ui);
            return answer;
        });

        api.on("POST", "profile/education", false, call -> {
            JsonObject education = new JsonObject();
            if (call.param("education[school_name_12]") != null) {
                education.add("school_12", school(api, call, 12));
                education.add("school_10", school(api, call, 10));
            } else {
                JsonObject ninth = new JsonObject();
                if (call.param("education[board_id_9]") != null) {
                    JsonObject board = board(api, call.intParam("education[board_id_9]"), 9);
                    if (board == null) {
                        throw new ApiServer.Invalid("board_id_9", "Please select a valid board.");
                    }
                    ninth.addProperty("school_name_9", call.param("education[school_name_9]"));
                    ninth.addProperty("completion_year_9", call.param("education[completion_year_9]"));
                    ninth.addProperty("board_id_9", board.get("id").getAsString());
                    ninth.addProperty("board_name_9", board.get("title").getAsString());
                    ninth.add("overall_type", board.get("overall_type"));
                    ninth.addProperty("overall_marks_9", String.valueOf(overall(call, "9")));
                    ninth.add("grades_9", overallGrades(call, "9", board));
                    ninth.add("subjects_9", subjectRows(call, "9"));
                } else {
                    ninth.add("grades_9", new JsonArray());
                    ninth.add("subjects_9", new JsonArray());
                }
                ninth.add("strong_subjects", subjects(api, call, "education[strong_subjects]"));
                ninth.add("week_subjects", subjects(api, call, "education[week_subjects]"));
                education.add("education", ninth);
            }
            call.user.add("education", education);
            ApiServer.addStep(call.user, "education");
            call.message = "Education details saved successfully";
            return null;
        });

        api.on("POST", "profile/board_subjects_grades", false,
                call -> boardData(api, call.intParam("board"), call.intParam("class")));

        api.on("GET", "profile/student_school", false, call -> {
            String q = call.param("q") == null ? "" : call.param("q").trim().toLowerCase();
            JsonArray schools = new JsonArray();
            for (JsonElement e : api.data.getAsJsonArray("schools")) {
                if (e.getAsJsonObject().get("title").getAsString().toLowerCase().contains(q)) {
                    schools.add(e);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("schools", schools);
            return answer;
        });
    }

    static boolean upperClass(JsonObject user) {
        return !user.get("present_class").getAsString().matches("9p|10p");
    }

    /** What the student saved, or the empty record of the student's class. */
    static JsonObject saved(JsonObject user) {
        if (user.has("education")) {
            return user.getAsJsonObject("education");
        }
        JsonObject empty = new JsonObject();
        if (upperClass(user)) {
            for (String school : new String[]{"school_12", "school_10"}) {
                JsonObject info = new JsonObject();
                info.addProperty("school_name", "");
                info.addProperty("board_id", 0);
                info.addProperty("completion_year", 0);
                info.addProperty("overall_marks", 0);
                info.add("subjects", new JsonArray());
                info.add("grades", new JsonArray());
                empty.add(school, info);
            }
        } else {
            JsonObject ninth = new JsonObject();
            for (String list : new String[]{"grades_9", "strong_subjects", "week_subjects", "subjects_9"}) {
                ninth.add(list, new JsonArray());
            }
            empty.add("education", ninth);
        }
        return empty;
    }

    /** The boards of a class level (9, 10, 11 or 12) as the app's EDBoard reads them. */
    static JsonArray boards(ApiServer api, int level) {
        JsonArray boards = new JsonArray();
        for (JsonElement e : api.data.getAsJsonArray("education_boards")) {
            JsonObject board = board(api, e.getAsJsonObject().get("id").getAsInt(), level);
            if (board != null) {
                boards.add(board);
            }
        }
        return boards;
    }

    /** The board of that id and class level, or null. */
    static JsonObject board(ApiServer api, int id, int level) {
        JsonObject details = api.find("education_boards", id);
        if (details == null) {
            return null;
        }
        JsonObject local = details.has("title") ? details : api.find("boards", id);
        if (local == null || local.get("class_level").getAsInt() != level) {
            return null;
        }
        JsonObject board = new JsonObject();
        board.addProperty("id", id);
        board.add("title", local.get("title"));
        board.add("board_level", local.get("group"));
        String type = details.get("overall_type").getAsString();
        board.addProperty("overall_type", type);
        board.add("grades", type.equals("Grades") ? api.data.get("grade_categories") : new JsonArray());
        board.add("points", type.equals("Points") ? api.data.get("points") : new JsonArray());
        board.addProperty("row_type", details.has("row_type") ? details.get("row_type").getAsString()
                : type.equals("Grades") ? "grade" : type.equals("Points") ? "points" : "score");
        return board;
    }

    /**
     * A board's subjects, the grades or points its subject rows take, and the row type ("score",
     * "grade" or "points") as overall_type; empty lists for no board of that class.
     */
    static JsonObject boardData(ApiServer api, int id, int level) {
        JsonObject board = board(api, id, level);
        String rowType = board == null ? "" : board.get("row_type").getAsString();
        JsonArray subjects = new JsonArray();
        if (board != null) {
            for (JsonElement e : api.data.getAsJsonArray("board_subjects")) {
                if (e.getAsJsonObject().get("board_id").getAsInt() == id) {
                    for (JsonElement subject : e.getAsJsonObject().getAsJsonArray("subjects")) {
                        subjects.add(api.find("subjects", subject.getAsInt()));
                    }
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("subjects", subjects);
        data.add("grades", rowType.equals("grade") ? api.data.get("grades") : new JsonArray());
        data.add("points", rowType.equals("points") ? api.data.get("points") : new JsonArray());
        data.addProperty("overall_type", rowType);
        return data;
    }

    /** The 12th or 10th record of an 11/12 save, as SchoolInfo reads it. */
    static JsonObject school(ApiServer api, ApiServer.Call call, int level) {
        String n = String.valueOf(level);
        JsonObject board = board(api, call.intParam("education[board_id_" + n + "]"), level);
        if (board == null) {
            throw new ApiServer.Invalid("board_id_" + n, "Please select a valid " + n + "th board.");
        }
        JsonObject info = new JsonObject();
        info.addProperty("school_name", call.param("education[school_name_" + n + "]"));
        info.add("board_id", board.get("id"));
        info.addProperty("completion_year", call.intParam("education[completion_year_" + n + "]"));
        info.add("overall_type", board.get("overall_type"));
        info.addProperty("overall_marks", overall(call, n));
        info.add("subjects", subjectRows(call, n));
        info.add("grades", overallGrades(call, n, board));
        return info;
    }

    /** The overall score, or the id of the overall points. */
    static int overall(ApiServer.Call call, String n) {
        String points = call.param("education[overall_points_" + n + "]");
        return points != null ? Integer.parseInt(points) : call.intParam("education[overall_score_" + n + "]");
    }

    /**
     * The overall grades as the app reads them back: per grade category its id and, as title, the
     * chosen value's place in the category (the count of that grade).
     */
    static JsonArray overallGrades(ApiServer.Call call, String n, JsonObject board) {
        JsonArray grades = new JsonArray();
        for (Map<String, String> row : rows(call, "education[overall_grades_" + n + "]").values()) {
            for (JsonElement category : board.getAsJsonArray("grades")) {
                JsonArray values = category.getAsJsonObject().getAsJsonArray("values");
                for (int i = 0; i < values.size(); i++) {
                    if (category.getAsJsonObject().get("id").getAsString().equals(row.get("id"))
                            && values.get(i).getAsJsonObject().get("id").getAsString().equals(row.get("value"))) {
                        JsonObject grade = new JsonObject();
                        grade.add("id", category.getAsJsonObject().get("id"));
                        grade.addProperty("title", String.valueOf(i + 1));
                        grades.add(grade);
                    }
                }
            }
        }
        return grades;
    }

    /** Subject rows: the subject id with its score (or points id) and grade id. */
    static JsonArray subjectRows(ApiServer.Call call, String n) {
        JsonArray subjects = new JsonArray();
        for (Map<String, String> row : rows(call, "education[subjects_" + n + "]").values()) {
            JsonObject subject = new JsonObject();
            subject.addProperty("id", Integer.parseInt(row.get("subject")));
            String score = row.containsKey("points") ? row.get("points") : row.get("score");
            subject.addProperty("score", score == null ? 0 : Integer.parseInt(score));
            subject.addProperty("grade_id", row.containsKey("grade") ? Integer.parseInt(row.get("grade")) : 0);
            subjects.add(subject);
        }
        return subjects;
    }

    /** The subjects named by prefix[i] fields, in index order (the app leaves gaps for empty slots). */
    static JsonArray subjects(ApiServer api, ApiServer.Call call, String prefix) {
        TreeMap<Integer, String> ids = new TreeMap<>();
        Pattern key = Pattern.compile(Pattern.quote(prefix) + "\\[(\\d+)\\]");
        call.params.forEach((k, v) -> {
            Matcher m = key.matcher(k);
            if (m.matches()) {
                ids.put(Integer.parseInt(m.group(1)), v);
            }
        });
        JsonArray subjects = new JsonArray();
        for (String id : ids.values()) {
            JsonObject subject = api.find("subjects", Integer.parseInt(id));
            if (subject == null) {
                throw new ApiServer.Invalid(prefix.replaceAll(".*\\[(\\w+)\\]$", "$1"), "Please select valid subjects.");
            }
            subjects.add(subject);
        }
        return subjects;
    }

    /** prefix[i][field] fields grouped by i, in index order. */
    static TreeMap<Integer, Map<String, String>> rows(ApiServer.Call call, String prefix) {
        TreeMap<Integer, Map<String, String>> rows = new TreeMap<>();
        Pattern key = Pattern.compile(Pattern.quote(prefix) + "\\[(\\d+)\\]\\[(\\w+)\\]");
        call.params.forEach((k, v) -> {
            Matcher m = key.matcher(k);
            if (m.matches()) {
                rows.computeIfAbsent(Integer.parseInt(m.group(1)), i -> new TreeMap<>()).put(m.group(2), v);
            }
        });
        return rows;
    }
}

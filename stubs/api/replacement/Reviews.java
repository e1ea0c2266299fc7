package replacement;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The API replacement's paths for the review requests that colleges send: each student gets the
 * requests of stubs/data/reviews.json when first asked, with their expiry counted from then; a request
 * is Pending until answered (Accepted, Rejected) or past its expiry (Expired).
 */
class Reviews {
    private static final long HOUR = 3600_000L;

    static void register(ApiServer api) {
        api.on("GET", "review/listing", false, call -> {
            String type = call.param("type");
            JsonArray colleges = new JsonArray();
            for (Map.Entry<Integer, List<JsonObject>> college : byCollege(api, call.user).entrySet()) {
                if (list(college.getValue()).equals(type)) {
                    colleges.add(row(api, college.getKey(), college.getValue()));
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("colleges", colleges);
            return answer;
        });
        api.on("GET", "review/pendingcount", false, call -> {
            int count = 0;
            for (JsonObject request : list(requests(api, call.user))) {
                count += status(request).equals("Pending") ? 1 : 0;
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("count", count);
            return answer;
        });
        api.on("GET", "review/detail/(\\d+)", false, call -> {
            int collegeId = call.pathInt(1);
            JsonObject college = api.find("colleges", collegeId);
            JsonObject details = new JsonObject();
            details.addProperty("college_id", String.valueOf(collegeId));
            details.addProperty("title", college.get("title").getAsString());
            details.addProperty("location", location(api, college));
            JsonArray rankings = new JsonArray();
            JsonObject ranking = new JsonObject();
            ranking.addProperty("rank", college.get("rank").getAsString());
            ranking.addProperty("source", college.get("rank_source").getAsString());
            ranking.addProperty("year", college.get("rank_year").getAsString());
            rankings.add(ranking);
            details.add("rankings", rankings);
            JsonElement facilities = api.data.getAsJsonObject("college_facilities").get(String.valueOf(collegeId));
            details.add("facilities", facilities == null ? new JsonArray() : facilities);
            JsonArray reviews = new JsonArray();
            for (JsonObject request : list(requests(api, call.user))) {
                if (request.get("college_id").getAsInt() == collegeId) {
                    JsonObject review = request.deepCopy();
                    review.addProperty("review_id", request.get("id").getAsString());
                    review.addProperty("status", status(request));
                    review.addProperty("sent_on", time(request.get("sent_at").getAsLong()));
                    review.addProperty("expires_on", time(request.get("expires_at").getAsLong()));
                    reviews.add(review);
                }
            }
            details.add("reviews", reviews);
            JsonObject answer = new JsonObject();
            answer.add("details", details);
            return answer;
        });
        api.on("POST", "review/updatestatus/(\\d+)", false, call -> {
            for (JsonObject request : list(requests(api, call.user))) {
                if (request.get("id").getAsString().equals(call.path.group(1))) {
                    if (!status(request).equals("Pending")) {
                        throw new ApiServer.Failure(400, "This request is " + status(request).toLowerCase());
                    }
                    boolean accepted = "Y".equals(call.param("status"));
                    request.addProperty("answer", accepted ? "Accepted" : "Rejected");
                    call.message = accepted ? "Request accepted" : "Request rejected";
                    return null;
                }
            }
            throw new ApiServer.Failure(404, "No such request");
        });
    }

    /** This student's requests, made from the data's the first time they are asked for. */
    private static JsonArray requests(ApiServer api, JsonObject user) {
        if (!user.has("review_requests")) {
            JsonArray requests = new JsonArray();
            long now = System.currentTimeMillis();
            for (JsonElement e : api.data.getAsJsonArray("review_requests")) {
                JsonObject request = e.getAsJsonObject().deepCopy();
                long expires = now + request.get("expires_in_hours").getAsLong() * HOUR;
                request.addProperty("sent_at", Math.min(now, expires) - 24 * HOUR);
                request.addProperty("expires_at", expires);
                requests.add(request);
            }
            user.add("review_requests", requests);
        }
        return user.getAsJsonArray("review_requests");
    }

    private static List<JsonObject> list(JsonArray array) {
        List<JsonObject> objects = new java.util.ArrayList<>();
        array.forEach(e -> objects.add(e.getAsJsonObject()));
        return objects;
    }

    static String status(JsonObject request) {
        if (request.has("answer")) {
            return request.get("answer").getAsString();
        }
        return System.currentTimeMillis() < request.get("expires_at").getAsLong() ? "Pending" : "Expired";
    }

    private static Map<Integer, List<JsonObject>> byCollege(ApiServer api, JsonObject user) {
        Map<Integer, List<JsonObject>> colleges = new LinkedHashMap<>();
        for (JsonElement e : requests(api, user)) {
            colleges.computeIfAbsent(e.getAsJsonObject().get("college_id").getAsInt(), k -> new java.util.ArrayList<>())
                    .add(e.getAsJsonObject());
        }
        return colleges;
    }

    /** pending while any request of the college is; else responded once one was answered; else expired. */
    static String list(List<JsonObject> requests) {
        String list = "expired";
        for (JsonObject request : requests) {
            String status = status(request);
            if (status.equals("Pending")) {
                return "pending";
            }
            if (!status.equals("Expired")) {
                list = "responded";
            }
        }
        return list;
    }

    private static JsonObject row(ApiServer api, int collegeId, List<JsonObject> requests) {
        JsonObject college = api.find("colleges", collegeId);
        long sent = Long.MAX_VALUE;
        long expires = Long.MAX_VALUE;
        long anyExpires = Long.MAX_VALUE;
        for (JsonObject request : requests) {
            sent = Math.min(sent, request.get("sent_at").getAsLong());
            anyExpires = Math.min(anyExpires, request.get("expires_at").getAsLong());
            if (status(request).equals("Pending")) {
                expires = Math.min(expires, request.get("expires_at").getAsLong());
            }
        }
        expires = expires == Long.MAX_VALUE ? anyExpires : expires;
        JsonObject row = new JsonObject();
        row.addProperty("id", String.valueOf(collegeId));
        row.addProperty("item", String.valueOf(requests.size()));
        row.addProperty("title", college.get("title").getAsString());
        row.addProperty("location", location(api, college));
        row.addProperty("sent_on", time(sent));
        row.addProperty("expires_on", time(expires));
        return row;
    }

    private static String location(ApiServer api, JsonObject college) {
        return api.find("cities", college.get("city_id").getAsInt()).get("title").getAsString() + ", "
                + api.find("countries", college.get("country_id").getAsInt()).get("title").getAsString();
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(millis));
    }
}

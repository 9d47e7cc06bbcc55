// A stand-in for the app's back end, written for this project: the tables the server stand-in holds
// (JSON rows, first loaded from data.json) and how each call of the app's WebServiceApi, SurveyApi
// and PingServiceApi reads or writes them. Table names are entity names ("User", "SurveySetHeader",
// ...); stored rows keep the field names the app sends, with the first letter lower-cased.
package com.lorvivio.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store {

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /**
     * The tables of a set survey: child table, join field, parent table. Parents come first, so one
     * pass finds every row of a survey.
     */
    private static final String[][] FAMILY = {
            {"SurveySetUser", "setHeaderId", "SurveySetHeader"},
            {"SurveySetSection", "setHeaderId", "SurveySetHeader"},
            {"SurveySetDocument", "setHeaderId", "SurveySetHeader"},
            {"SurveySetAnswer", "setSectionId", "SurveySetSection"},
            {"SurveySetResponsibleUser", "setAnswerId", "SurveySetAnswer"},
            {"SurveySetPicture", "setAnswerId", "SurveySetAnswer"},
            {"SurveyTask", "surveyId", "SurveySetHeader"},
            {"SurveyTaskUser", "taskId", "SurveyTask"},
            {"SurveyTaskPicture", "taskId", "SurveyTask"}};

    /**
     * SurveySetOnlyData.Delete keeps these: pictures are uploaded apart from the survey post, and
     * documents are the server's own.
     */
    private static final Set<String> KEPT = Set.of("SurveySetPicture", "SurveySetDocument", "SurveyTaskPicture");

    private Map<String, List<JsonObject>> tables = new LinkedHashMap<>();

    Store(JsonObject data) {
        for (Map.Entry<String, JsonElement> entry : data.entrySet()) {
            // Anything but an array (such as the "_about" text) is no table.
            if (!entry.getValue().isJsonArray()) continue;
            for (JsonElement row : entry.getValue().getAsJsonArray()) {
                table(entry.getKey()).add(row.getAsJsonObject());
            }
        }
    }

    synchronized List<JsonObject> rows(String table) {
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject row : table(table)) copy.add(row.deepCopy());
        return copy;
    }

    /**
     * The Graph profile of a directory account, looked up by the user principal name in a token.
     */
    synchronized JsonObject graphAccount(String userPrincipalName) {
        JsonObject account = first("GraphAccount", "userPrincipalName", userPrincipalName);
        return account == null ? null : account.deepCopy();
    }

    /**
     * Answers one call. route is the path below the base path (e.g. "Data/Login"), tag the e-tag
     * header's JSON. Returns the JSON text of the answer, or null for a path it does not know.
     */
    synchronized String answer(String route, JsonObject tag, JsonElement body) {
        JsonElement out = dispatch(route, tag, body);
        return out == null ? null : GSON.toJson(out);
    }

    private JsonElement dispatch(String route, JsonObject tag, JsonElement body) {
        switch (route) {
            case "Ping":
                return new JsonObject();
            case "BulkData":
                return bulk(body.getAsJsonArray(), q(tag, "UserId"));
            case "SetData":
                for (Map.Entry<String, JsonElement> entry : body.getAsJsonObject().entrySet()) {
                    for (JsonElement row : entry.getValue().getAsJsonArray()) {
                        save(entry.getKey(), "id", row.getAsJsonObject());
                    }
                }
                return new JsonObject();
            case "Plugin/Bwork.SetSurvey":
                return save("SetSurveyRequest", "id", body.getAsJsonObject());
        }
        if (!route.startsWith("Data/")) return null;
        String name = route.substring("Data/".length());
        String userId = q(tag, "UserId");
        switch (name) {
            case "Login": {
                String username = q(tag, "Username");
                String password = q(tag, "Password");
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject user : table("User")) {
                    boolean named = username != null && (username.equalsIgnoreCase(str(user, "emailAddress"))
                            || username.equalsIgnoreCase(str(user, "lorvivioUser")));
                    if (named && password != null && password.equals(str(user, "password"))) found.add(user);
                }
                return users(found);
            }
            case "OauthLogin":
                return users(where("User", "emailAddress", q(tag, "Email")));
            case "Users":
                return users(table("User"));
            case "UserOauth.Save": {
                JsonObject request = normalize(body.getAsJsonObject());
                JsonObject user = new JsonObject();
                user.add("id", request.get("id"));
                user.add("firstName", request.get("firstName"));
                user.add("lastName", request.get("lastName"));
                user.add("immutableId", request.get("immutableId"));
                user.add("emailAddress", request.get("email"));
                user.add("lorvivioUser", request.get("email"));
                // A new OAuth user gets the first role of the data file.
                user.add("roleName", table("Role").isEmpty() ? null : table("Role").get(0).get("name"));
                user.addProperty("passwordChangeEnforced", false);
                return users(Collections.singletonList(save("User", "id", user))).get(0);
            }
            case "UserChangePassword": {
                JsonObject request = normalize(body.getAsJsonObject());
                JsonObject user = first("User", "id", str(request, "id"));
                if (user == null) return null;
                user.add("password", request.get("password"));
                user.addProperty("passwordChangeEnforced", false);
                return new JsonObject();
            }
            case "Roles":
                return array(where("Role", "name", q(tag, "RoleName")));
            case "Accesses":
                return array(where("Access", "roleName", q(tag, "RoleName")));
            case "Parameters":
                return array(table("Parameter"));
            case "AppUpdate":
                return array(table("AppUpdate"));
            case "AppConfig": {
                String key = q(tag, "Key");
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject row : where("AppConfig", "userId", userId)) {
                    if (key != null && key.equals(str(row, "key"))) found.add(row);
                }
                return array(found);
            }
            case "LorvivioCatalogs":
                return array(where("LorvivioCatalog", "languageKey", q(tag, "LangKey")));
            case "ActiveCodeDescriptions":
                return array(table("CodeDescription"));
            case "TextHistories":
                return array(where("TextHistory", "userId", userId));
            case "ParticipantHistories":
                return array(where("ParticipantHistory", "userId", userId));
            case "TextHistory.Save":
            case "ParticipantHistory.Save": {
                // The row belongs to the user named in the e-tag.
                JsonObject row = normalize(body.getAsJsonObject());
                row.addProperty("userId", userId);
                return save(name.substring(0, name.length() - ".Save".length()), "id", row);
            }
            case "Client.Save":
                return save("Client", "deviceId", body.getAsJsonObject());
            case "SurveyTask":
            case "SurveyTask.Update":
                return save("SurveyTask", "id", body.getAsJsonObject());
            case "SurveySetPictureEncodedImage": {
                JsonArray found = new JsonArray();
                for (JsonObject picture : where("SurveySetPicture", "id", q(tag, "id"))) {
                    JsonObject image = new JsonObject();
                    image.add("encodedImage", picture.get("encodedImage"));
                    found.add(image);
                }
                return found;
            }
            case "ZActiveImport.Error":
                return array(where("ZActiveImport", "syncStatus", "2"));
            case "ZActiveImport.Update": {
                // Queues the import again: the row is no longer a failed one.
                JsonObject row = first("ZActiveImport", "surveyId", str(normalize(body.getAsJsonObject()), "surveyId"));
                if (row != null) row.addProperty("syncStatus", 0);
                return new JsonObject();
            }
        }
        if (name.endsWith(".Save")) {
            return save(name.substring(0, name.length() - ".Save".length()), "id", body.getAsJsonObject());
        }
        if (name.endsWith(".Delete")) {
            return delete(name.substring(0, name.length() - ".Delete".length()), tag);
        }
        return null;
    }

    /**
     * Runs a BulkData list in order as one unit: reads fill the answer under their resultKey,
     * DELETE runs the matching .Delete, any other method saves its parameters as a row. A failure
     * puts every table back as it was.
     */
    private JsonObject bulk(JsonArray requests, String userId) {
        Map<String, List<JsonObject>> before = new LinkedHashMap<>();
        for (String table : tables.keySet()) before.put(table, rows(table));
        try {
            JsonObject result = new JsonObject();
            for (JsonElement element : requests) {
                JsonObject request = element.getAsJsonObject();
                String method = str(request, "method");
                String key = str(request, "objectKey");
                JsonObject parameters = request.get("parameters") instanceof JsonObject
                        ? request.getAsJsonObject("parameters") : new JsonObject();
                if ("GET".equals(method)) {
                    // "SurveyGetHeaders" reads table SurveyHeader, "SurveyTasks" reads SurveyTask.
                    String table = key.replace("Get", "");
                    table = table.substring(0, table.length() - 1);
                    result.add(str(request, "resultKey"), read(table, userId));
                } else if ("DELETE".equals(method)) {
                    delete(key.substring(0, key.length() - ".Delete".length()), parameters);
                } else {
                    // "surveySetHeader" is a row of table SurveySetHeader.
                    save(Character.toUpperCase(key.charAt(0)) + key.substring(1), "id", parameters);
                }
            }
            return result;
        } catch (RuntimeException e) {
            tables = before;
            throw e;
        }
    }

    /**
     * All template rows; of the set survey tables only the rows of surveys the user can see.
     */
    private JsonArray read(String table, String userId) {
        Map<String, Set<String>> visible = family(visibleSurveys(userId));
        Set<String> allowed = visible.get(table);
        JsonArray found = new JsonArray();
        for (JsonObject row : table(table)) {
            if (allowed != null && !allowed.contains(str(row, "id"))) continue;
            JsonObject copy = row.deepCopy();
            if (table.equals("SurveySetUser") && copy.has("signature")) {
                // Posted as "signature", read back as "base64Signature".
                copy.add("base64Signature", copy.remove("signature"));
            }
            if (table.equals("SurveySetPicture")) {
                // The image itself is fetched through SurveySetPictureEncodedImage; the header id
                // names the device's folder.
                copy.remove("encodedImage");
                JsonObject answer = first("SurveySetAnswer", "id", str(copy, "setAnswerId"));
                JsonObject section = answer == null ? null : first("SurveySetSection", "id", str(answer, "setSectionId"));
                copy.addProperty("setHeaderId", section == null ? null : str(section, "setHeaderId"));
            }
            if (table.equals("SurveySetHeader") || table.equals("SurveyTask")) {
                // The back end names the author: first and last name of the user who created the row.
                JsonObject author = first("User", "id", str(copy, "createdBy"));
                if (author != null) {
                    copy.addProperty("userName", (str(author, "firstName") + " " + str(author, "lastName")).trim());
                }
            }
            if (table.equals("SurveySetHeader")) {
                // ... and derives whether the survey has a task still open (status 0).
                boolean open = false;
                for (JsonObject task : where("SurveyTask", "surveyId", str(copy, "id"))) {
                    open |= task.has("status") && !task.get("status").isJsonNull() && task.get("status").getAsInt() == 0;
                }
                copy.addProperty("hasOpenTasks", open);
            }
            found.add(copy);
        }
        return found;
    }

    /**
     * Surveys the user created, takes part in, or holds a task of.
     */
    private Set<String> visibleSurveys(String userId) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject header : where("SurveySetHeader", "createdBy", userId)) ids.add(str(header, "id"));
        for (JsonObject user : where("SurveySetUser", "participantId", userId)) ids.add(str(user, "setHeaderId"));
        for (JsonObject taskUser : where("SurveyTaskUser", "userId", userId)) {
            JsonObject task = first("SurveyTask", "id", str(taskUser, "taskId"));
            if (task != null) ids.add(str(task, "surveyId"));
        }
        ids.remove(null);
        return ids;
    }

    /**
     * The ids of every row, per set survey table, that belongs to the given surveys.
     */
    private Map<String, Set<String>> family(Set<String> surveyIds) {
        Map<String, Set<String>> ids = new LinkedHashMap<>();
        ids.put("SurveySetHeader", surveyIds);
        for (String[] link : FAMILY) {
            Set<String> own = new LinkedHashSet<>();
            for (JsonObject row : table(link[0])) {
                if (ids.get(link[2]).contains(str(row, link[1]))) own.add(str(row, "id"));
            }
            ids.put(link[0], own);
        }
        return ids;
    }

    /**
     * SurveySet.Delete removes a survey with all its rows; SurveySetOnlyData.Delete keeps its
     * pictures and documents. Any other entity is deleted by id. An unknown id deletes nothing.
     */
    private JsonObject delete(String entity, JsonObject query) {
        int deleted = 0;
        if (entity.equals("SurveySet") || entity.equals("SurveySetOnlyData")) {
            for (Map.Entry<String, Set<String>> entry : family(Collections.singleton(q(query, "SurveyId"))).entrySet()) {
                if (entity.equals("SurveySet") || !KEPT.contains(entry.getKey())) {
                    deleted += delete(entry.getKey(), entry.getValue());
                }
            }
        } else {
            deleted = delete(entity, Collections.singleton(q(query, "Id")));
        }
        JsonObject out = new JsonObject();
        out.addProperty("deleted", deleted);
        return out;
    }

    private int delete(String table, Collection<String> ids) {
        List<JsonObject> rows = table(table);
        int size = rows.size();
        rows.removeIf(row -> ids.contains(str(row, "id")));
        return size - rows.size();
    }

    /**
     * Inserts the row, or merges its fields into the stored row with the same key.
     */
    private JsonObject save(String table, String key, JsonObject row) {
        row = normalize(row);
        JsonObject stored = first(table, key, str(row, key));
        if (stored == null) {
            table(table).add(row);
            return row;
        }
        for (Map.Entry<String, JsonElement> entry : row.entrySet()) stored.add(entry.getKey(), entry.getValue());
        return stored;
    }

    /**
     * Field names as stored: starting lower case ("FileName" becomes "fileName").
     */
    private static JsonObject normalize(JsonObject row) {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : row.entrySet()) {
            String name = entry.getKey();
            out.add(name.isEmpty() ? name : Character.toLowerCase(name.charAt(0)) + name.substring(1), entry.getValue());
        }
        return out;
    }

    /**
     * Users as the app gets them: without the password hash.
     */
    private static JsonArray users(List<JsonObject> users) {
        JsonArray out = array(users);
        for (JsonElement user : out) user.getAsJsonObject().remove("password");
        return out;
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        for (JsonObject row : rows) out.add(row.deepCopy());
        return out;
    }

    private List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /**
     * Rows whose field equals the value, ignoring case. A null value matches nothing.
     */
    private List<JsonObject> where(String table, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (value != null && value.equalsIgnoreCase(str(row, field))) found.add(row);
        }
        return found;
    }

    private JsonObject first(String table, String field, String value) {
        List<JsonObject> found = where(table, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * A query value: "@Name" in an e-tag, plain "Name" in bulk parameters.
     */
    private static String q(JsonObject query, String name) {
        return query.has("@" + name) ? str(query, "@" + name) : str(query, name);
    }

    static String str(JsonObject row, String field) {
        JsonElement value = row.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}

/*
 * VK API replacement behind the VK SDK stand-in: answers database.getCities, users.search,
 * users.get and photos.getAll in VK's shape from the JSON data file that the system property
 * vk.data names (stubs/vk/data.json when unset). Users there hold their full "bdate" with its
 * "bdate_visibility" (1 full, 2 day and month, 0 none), "seen_days_ago" (none: hidden), a city
 * id, "relation", "sex" and a "photo"; photos hold "owner_id" and "photo_604". Photo paths are
 * taken from the data file's folder.
 */
package com.vk.sdk.api;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class VKApiReplacement {

    static JSONObject call(String method, VKParameters params) throws IOException, JSONException {
        File file = new File(System.getProperty("vk.data", "stubs/vk/data.json"));
        JSONObject data = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        JSONArray items = new JSONArray();
        switch (method) {
            case "database.getCities":
                JSONArray cities = data.getJSONArray("cities");
                for (int i = 0; i < cities.length(); i++) {
                    JSONObject city = cities.getJSONObject(i);
                    if (city.getString("title").toLowerCase().startsWith(text(params, "q").toLowerCase()))
                        items.put(city);
                }
                break;
            case "users.search":
            case "users.get":
                List<String> ids = Arrays.asList(text(params, "user_ids").split(","));
                JSONArray users = data.getJSONArray("users");
                for (int i = 0; i < users.length(); i++) {
                    JSONObject user = users.getJSONObject(i);
                    if (method.equals("users.get") ? ids.contains(user.getString("id")) : found(user, params))
                        items.put(user(user, data, file));
                }
                if (method.equals("users.get")) return new JSONObject().put("response", items);
                break;
            case "photos.getAll":
                JSONArray photos = data.getJSONArray("photos");
                for (int i = 0; i < photos.length(); i++) {
                    JSONObject photo = photos.getJSONObject(i);
                    if (photo.getLong("owner_id") == number(params, "owner_id"))
                        items.put(new JSONObject(photo.toString()).put("photo_604", url(file, photo.getString("photo_604"))));
                }
                break;
            default:
                throw new IllegalArgumentException("unknown method " + method);
        }
        int count = items.length();
        // A count of 0, or none, keeps every match, while VK's users.search gives 20 by default.
        long limit = number(params, "count");
        while (limit > 0 && items.length() > limit) items.remove(items.length() - 1);
        return new JSONObject().put("response", new JSONObject().put("count", count).put("items", items));
    }

    /**
     * users.search's filters; a parameter that is 0 or not given filters nothing.
     */
    static boolean found(JSONObject user, VKParameters params) throws JSONException {
        String[] bdate = user.getString("bdate").split("\\.");
        String name = user.getString("first_name") + " " + user.getString("last_name");
        return name.toLowerCase().contains(text(params, "q").toLowerCase())
                && matches(params, "sex", user.getInt("sex"))
                && matches(params, "birth_year", Integer.parseInt(bdate[2]))
                && matches(params, "birth_month", Integer.parseInt(bdate[1]))
                && matches(params, "city", user.optInt("city"))
                && matches(params, "status", user.optInt("relation"))
                && (number(params, "has_photo") == 0 || user.has("photo"));
    }

    static boolean matches(VKParameters params, String key, int value) {
        return number(params, key) == 0 || number(params, key) == value;
    }

    /**
     * A parameter that is not a number throws, and the request gets an error.
     */
    static long number(VKParameters params, String key) {
        return params.containsKey(key) ? Long.parseLong(String.valueOf(params.get(key)).trim()) : 0;
    }

    static String text(VKParameters params, String key) {
        return params.get(key) == null ? "" : params.get(key).toString();
    }

    /**
     * The user as VK gives it to others: the birth date as far as its visibility allows.
     */
    static JSONObject user(JSONObject user, JSONObject data, File file) throws JSONException {
        JSONObject out = new JSONObject()
                .put("id", user.getLong("id"))
                .put("first_name", user.getString("first_name"))
                .put("last_name", user.getString("last_name"));
        if (user.has("seen_days_ago")) out.put("last_seen", new JSONObject().put("time",
                System.currentTimeMillis() / 1000 - user.getLong("seen_days_ago") * 86400));
        String bdate = user.getString("bdate");
        if (user.getInt("bdate_visibility") == 1) out.put("bdate", bdate);
        if (user.getInt("bdate_visibility") == 2) out.put("bdate", bdate.substring(0, bdate.lastIndexOf('.')));
        JSONArray cities = data.getJSONArray("cities");
        for (int i = 0; i < cities.length(); i++)
            if (cities.getJSONObject(i).getInt("id") == user.optInt("city")) out.put("city", cities.getJSONObject(i));
        if (user.has("photo")) out.put("photo_max_orig", url(file, user.getString("photo")));
        return out;
    }

    static String url(File data, String photo) {
        return photo.contains(":") ? photo : new File(data.getAbsoluteFile().getParentFile(), photo).toURI().toString();
    }
}

// Part of the stand-in server (see StubServer): the patient home's clinic banner, clinic names and
// departments, the clinic list with its filters, the region tree of the city picker, the app's
// newest release, and Baidu's reverse geocoder (/geocoder/v2/), which finds the region tree's
// district nearest to the coordinates.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class HomeApi implements StubServer.Api {

    /** Farther than this (in degrees) from every district centre, a place lies in none of them. */
    private static final double NEAR = 0.5;

    @Override
    public void register(StubServer s) {
        s.store.load("home.json");
        s.route("5abf84343ed85", this::banner);
        s.route("5acebc6f83b22", req -> Req.ok(pick(req.store.all("hospitals"), "hospitalname")));
        s.route("5a8fb5025ac63", req -> Req.ok(pick(req.store.all("departments"), "id", "departmentname")));
        s.route("5a99110b19b51", this::findClinics);
        s.route("5abef237ca4e4", req -> regions(req, "0", "provinceid", "province"));
        s.route("5a99108b55a20", req -> regions(req, req.get("provinceid"), "cityid", "city"));
        s.route("5a9910d237883", req -> regions(req, req.get("cityid"), "countyid", "county"));
        s.route("5abaf48c5db05", this::newestRelease);
        s.route("/geocoder/v2/", this::geocode);
    }

    /** doctorHomeScrollPicture: each banner picture with its clinic (hosid) and the clinic's lat/lng. */
    private Object banner(Req req) {
        JsonArray data = new JsonArray();
        for (JsonElement e : req.store.all("homebanners")) {
            JsonObject banner = e.getAsJsonObject().deepCopy();
            JsonObject hospital = req.store.byId("hospitals", text(banner, "hosid"));
            if (hospital != null) {
                banner.addProperty("lat", text(hospital, "lat"));
                banner.addProperty("lng", text(hospital, "lng"));
                data.add(banner);
            }
        }
        return Req.ok(data);
    }

    /**
     * findHospicalPlace: kid = a department some doctor of the clinic belongs to, adress = the
     * clinic's county id; xid and price "1" sort by star or price ascending, "2" descending. An
     * empty field filters nothing.
     */
    private Object findClinics(Req req) {
        String kid = req.get("kid");
        String area = req.get("adress");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : req.store.all("hospitals")) {
            JsonObject hospital = e.getAsJsonObject();
            boolean inDepartment = kid.isEmpty();
            for (JsonObject doctor : req.store.where("doctors", "hospitalid", text(hospital, "id"))) {
                inDepartment |= kid.equals(text(doctor, "departmentid"));
            }
            if (inDepartment && (area.isEmpty() || area.equals(text(hospital, "areaid")))) {
                found.add(hospital);
            }
        }
        sort(found, "price", req.get("price"));
        sort(found, "star", req.get("xid"));
        JsonArray data = new JsonArray();
        found.forEach(data::add);
        return Req.ok(data);
    }

    private static void sort(List<JsonObject> list, String field, String order) {
        Comparator<JsonObject> up = Comparator.comparingDouble(o -> Double.parseDouble(text(o, field)));
        if ("1".equals(order)) {
            list.sort(up);
        } else if ("2".equals(order)) {
            list.sort(up.reversed());
        }
    }

    /** userProvinceList / userCityListData / userCountyList: the regions under parent, as {idKey, nameKey}. */
    private static Object regions(Req req, String parent, String idKey, String nameKey) {
        JsonArray data = new JsonArray();
        for (JsonObject region : req.store.where("regions", "parent", parent)) {
            JsonObject row = new JsonObject();
            row.addProperty(idKey, text(region, "id"));
            row.addProperty(nameKey, text(region, "name"));
            data.add(row);
        }
        return Req.ok(data);
    }

    /** appUpdate: the newest release for the platform type (its version, versionname, content, url). */
    private Object newestRelease(Req req) {
        JsonObject newest = null;
        for (JsonObject release : req.store.where("appreleases", "type", req.get("type"))) {
            if (newest == null || Integer.parseInt(text(release, "version")) > Integer.parseInt(text(newest, "version"))) {
                newest = release;
            }
        }
        return newest == null ? Req.fail("没有版本") : Req.ok(newest);
    }

    /**
     * Baidu's reverse geocoder: location=lat,lng → {"status":0,"result":{"location":…,
     * "addressComponent":{"province","city","district","adcode"}}} for the nearest district;
     * a place near none has an empty district and adcode "0"; bad coordinates answer status 2.
     */
    private Object geocode(Req req) {
        // Only location is read, so a request without Baidu's ak key still gets an answer here;
        // Baidu's service requires that key.
        String[] location = req.get("location").split(",");
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(location[0]);
            lng = Double.parseDouble(location[1]);
        } catch (RuntimeException e) {
            JsonObject reply = new JsonObject();
            reply.addProperty("status", 2);
            reply.addProperty("message", "Parameter Invalid");
            return reply;
        }
        JsonObject nearest = null;
        double best = NEAR * NEAR;
        // The district is simply the seed region whose centre is nearest in plain degrees, within
        // NEAR. Baidu's service instead resolves the point against its own map data, so any point
        // it covers gets a real address.
        for (JsonElement e : req.store.all("regions")) {
            JsonObject region = e.getAsJsonObject();
            if (region.has("lat")) {
                double dLat = Double.parseDouble(text(region, "lat")) - lat;
                double dLng = Double.parseDouble(text(region, "lng")) - lng;
                if (dLat * dLat + dLng * dLng < best) {
                    best = dLat * dLat + dLng * dLng;
                    nearest = region;
                }
            }
        }
        JsonObject city = nearest == null ? null : req.store.byId("regions", text(nearest, "parent"));
        JsonObject province = city == null ? null : req.store.byId("regions", text(city, "parent"));
        JsonObject address = new JsonObject();
        address.addProperty("country", "中国");
        address.addProperty("province", province == null ? "" : text(province, "name"));
        address.addProperty("city", city == null ? "" : text(city, "name"));
        address.addProperty("district", nearest == null ? "" : text(nearest, "name"));
        address.addProperty("adcode", nearest == null ? "0" : text(nearest, "id"));
        JsonObject point = new JsonObject();
        point.addProperty("lat", lat);
        point.addProperty("lng", lng);
        JsonObject result = new JsonObject();
        result.add("location", point);
        result.add("addressComponent", address);
        JsonObject reply = new JsonObject();
        reply.addProperty("status", 0);
        reply.add("result", result);
        return reply;
    }

    /** The records with only these fields. */
    private static JsonArray pick(JsonArray records, String... fields) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : records) {
            JsonObject row = new JsonObject();
            for (String field : fields) {
                row.add(field, e.getAsJsonObject().get(field));
            }
            rows.add(row);
        }
        return rows;
    }

    private static String text(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }
}

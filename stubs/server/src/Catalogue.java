/*
 * Part of the stand-in for the app's backend (see StubServer.java): the read-only catalogue.
 * Loads catalogue.json (films, cinemas, schedules, activities, banners, bulletins, perform types,
 * venues, performances with sessions and price tiers, merchant categories, merchants, regions and
 * districts, the current app version) and answers the catalogue queries, filtered, sorted and paged
 * by each request's parameters. Dates are counted from the day the server starts.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Function;

/**
 * The constructor indexes the loaded JSON by id into ordered maps, links every perform session and
 * price tier back to its item, and then expands each schedule into one movie show per listed day
 * and time, skipping any schedule whose cinema, film or hall is not found. Later queries only read
 * these maps and the raw data object, and the class keeps no per-request state. register binds
 * each action path to a handler that reads the request parameters, builds response rows from fixed
 * field lists plus derived values such as distances, price ranges and show counts, sorts them by
 * the requested key, and passes them to StubServer's page or list helpers. Movie shows also carry
 * internal _layout and _sold members, which the SHOW_FIELDS projection leaves out of responses.
 */
public class Catalogue {

    /** Where the app's location stand-in puts the device; used when a request sends no position. */
    static final double CENTER_LAT = 39.9042;
    static final double CENTER_LNG = 116.4074;

    static final String[] FILM_FIELDS = {"filmId", "stdFilmId", "filmName", "englishName", "language", "duration",
            "dimensional", "country", "director", "actor", "openingDate", "catalog", "bigImg", "appBigImg", "picture",
            "oriPicture", "appPicture", "description", "grade", "filmStatus", "hotFlag", "sortFlag", "commonFlag",
            "buyNum", "seeNum"};
    static final String[] CINEMA_FIELDS = {"cinemaId", "cinemaName", "cinemaAdd", "cinemaContact", "cinemaImgUrl",
            "cinemaAppImg", "grade", "featureDesc", "cinemaDesc", "cityId", "regionId", "districtId", "longitude",
            "latitude", "endbuyDate", "presaleDay", "playStartTm", "playEndTm", "busDesc", "metroDesc", "driveDesc",
            "cinemaStatus", "hotFlag", "sortFlag", "saleFlag", "oriPicture"};
    static final String[] SHOW_FIELDS = {"showId", "brhId", "inCinemaId", "cinemaName", "inHallId", "hallName",
            "inFilmId", "filmName", "showDate", "showTime", "stdPrice", "ownPrice", "language", "duration",
            "dimensional", "showDesc", "showStatus", "activeValue", "activityNum", "showEndTime"};
    static final String[] ACT_FIELDS = {"actId", "actMod", "actTittle", "actResource", "actValue", "actStartTm",
            "actEndTm", "actAppLogo", "actAppImg", "actShortMsg", "actNum", "actNumRemain", "actAppPic", "actAppUrl",
            "actMapId"};
    static final String[] BULLETIN_FIELDS = {"mdId", "title", "bulletinDate", "bulletinTime", "levelType",
            "picMobile", "contentMobileStr", "shortContentMobileStr"};
    static final String[] ITEM_FIELDS = {"itemId", "brhId", "itemName", "itemFaId", "itemChId", "siteId", "siteName",
            "appDesc", "simpleDesc", "accAmtStr", "artisrinfo", "status", "appiPicUrl", "appiPicUrl2", "appPicUrl",
            "grade", "keyWords", "keyWordsDesc"};
    static final String[] SUBMER_FIELDS = {"cmSeq", "subMerName", "subMerShortName", "subMerId", "merId", "merName",
            "valuesName", "area", "merScore", "city", "address", "tel1", "tel2", "tel3", "website", "merPic",
            "mobilePicUrl", "flagship", "status", "longitude", "latitude", "orderNum", "merScoreNum"};

    final JsonObject data;
    final Map<String, JsonObject> films = new LinkedHashMap<>();
    final Map<String, JsonObject> cinemas = new LinkedHashMap<>();
    /** Movie shows expanded from the schedules; internal members start with "_". */
    final Map<String, JsonObject> shows = new LinkedHashMap<>();
    final Map<String, JsonObject> items = new LinkedHashMap<>();
    final Map<String, JsonObject> venues = new LinkedHashMap<>();
    /** Perform session showId -> itemId, and priceId -> itemId. */
    final Map<String, String> sessionItem = new LinkedHashMap<>();
    final Map<String, String> priceItem = new LinkedHashMap<>();
    final Map<String, JsonObject> merchants = new LinkedHashMap<>();
    final LocalDate startDay = LocalDate.now();

    Catalogue(JsonObject data) {
        this.data = data;
        for (JsonObject f : StubServer.objects(StubServer.arr(data, "films"))) {
            films.put(StubServer.str(f, "filmId"), f);
        }
        for (JsonObject c : StubServer.objects(StubServer.arr(data, "cinemas"))) {
            cinemas.put(StubServer.str(c, "cinemaId"), c);
        }
        for (JsonObject v : StubServer.objects(StubServer.arr(data, "venues"))) {
            venues.put(StubServer.str(v, "venueId"), v);
        }
        for (JsonObject i : StubServer.objects(StubServer.arr(data, "performs"))) {
            String itemId = StubServer.str(i, "itemId");
            items.put(itemId, i);
            for (JsonObject s : StubServer.objects(StubServer.arr(i, "sessions"))) {
                sessionItem.put(StubServer.str(s, "showId"), itemId);
            }
            for (JsonObject p : StubServer.objects(StubServer.arr(i, "prices"))) {
                priceItem.put(StubServer.str(p, "priceId"), itemId);
            }
        }
        for (JsonObject m : StubServer.objects(StubServer.arr(data, "merchants"))) {
            merchants.put(StubServer.str(m, "subMerId"), m);
        }
        expandSchedules();
    }

    private void expandSchedules() {
        for (JsonObject sc : StubServer.objects(StubServer.arr(data, "schedules"))) {
            JsonObject cinema = cinemas.get(StubServer.str(sc, "cinemaId"));
            JsonObject film = films.get(StubServer.str(sc, "filmId"));
            if (cinema == null || film == null) {
                continue;
            }
            JsonObject hall = null;
            for (JsonObject h : StubServer.objects(StubServer.arr(cinema, "halls"))) {
                if (StubServer.str(h, "hallId").equals(StubServer.str(sc, "hallId"))) {
                    hall = h;
                }
            }
            if (hall == null) {
                continue;
            }
            List<JsonObject> acts = movieActivities(StubServer.str(cinema, "cinemaId"), StubServer.str(film, "filmId"));
            for (JsonElement day : StubServer.arr(sc, "days")) {
                for (JsonElement time : StubServer.arr(sc, "times")) {
                    String t = time.getAsString();
                    String showId = StubServer.str(cinema, "cinemaId") + StubServer.str(film, "filmId")
                            + "D" + day.getAsInt() + "T" + t;
                    JsonObject s = new JsonObject();
                    s.addProperty("showId", showId);
                    s.addProperty("brhId", StubServer.str(cinema, "brhId"));
                    s.addProperty("inCinemaId", StubServer.str(cinema, "cinemaId"));
                    s.addProperty("cinemaName", StubServer.str(cinema, "cinemaName"));
                    s.addProperty("inHallId", StubServer.str(hall, "hallId"));
                    s.addProperty("hallName", StubServer.str(hall, "hallName"));
                    s.addProperty("inFilmId", StubServer.str(film, "filmId"));
                    s.addProperty("filmName", StubServer.str(film, "filmName"));
                    s.addProperty("showDate", date(day.getAsInt()));
                    s.addProperty("showTime", t);
                    s.addProperty("stdPrice", StubServer.str(sc, "stdPrice"));
                    s.addProperty("ownPrice", StubServer.str(sc, "ownPrice"));
                    s.addProperty("language", StubServer.str(sc, "language"));
                    s.addProperty("duration", StubServer.str(film, "duration"));
                    s.addProperty("dimensional", StubServer.str(sc, "dimensional"));
                    s.addProperty("showDesc", StubServer.str(hall, "hallName") + " " + StubServer.str(sc, "dimensional"));
                    s.addProperty("showStatus", "1");
                    s.addProperty("activeValue", acts.isEmpty() ? "0" : StubServer.str(acts.get(0), "actValue"));
                    s.addProperty("activityNum", String.valueOf(acts.size()));
                    s.addProperty("showEndTime", endTime(t, (int) StubServer.lng(film, "duration")));
                    s.addProperty("_layout", StubServer.str(hall, "layout"));
                    s.add("_sold", StubServer.arr(sc, "soldSeats").deepCopy());
                    shows.put(showId, s);
                }
            }
        }
    }

    // ------------------------------------------------------------------ shared lookups

    String date(int dayOffset) {
        return startDay.plusDays(dayOffset).format(DateTimeFormatter.BASIC_ISO_DATE);
    }

    private static String endTime(String hhmm, int minutes) {
        int start = (int) StubServer.num(hhmm.substring(0, 2), 0) * 60 + (int) StubServer.num(hhmm.substring(2), 0);
        int end = (start + minutes) % (24 * 60);
        return String.format("%02d%02d", end / 60, end % 60);
    }

    /** Seat price of a movie show in cents (ownPrice is yuan). */
    long seatPrice(JsonObject show) {
        return Math.round(StubServer.dbl(show, "ownPrice") * 100);
    }

    JsonObject layout(JsonObject show) {
        JsonElement e = data.getAsJsonObject("hallLayouts").get(StubServer.str(show, "_layout"));
        return e == null ? new JsonObject() : e.getAsJsonObject();
    }

    /** The seats of a show's hall: seatId "R{row}C{seat}", x = grid column, y = grid row (0-based). */
    List<JsonObject> seats(JsonObject show) {
        JsonObject layout = layout(show);
        int rows = (int) StubServer.lng(layout, "rows");
        int cols = (int) StubServer.lng(layout, "cols");
        Set<Integer> aisles = new LinkedHashSet<>();
        for (JsonElement a : StubServer.arr(layout, "aisleCols")) {
            aisles.add(a.getAsInt());
        }
        List<JsonObject> out = new ArrayList<>();
        for (int y = 0; y < rows; y++) {
            int seatNo = 0;
            for (int x = 0; x < cols; x++) {
                if (aisles.contains(x)) {
                    continue;
                }
                seatNo++;
                JsonObject s = new JsonObject();
                s.addProperty("seatId", "R" + (y + 1) + "C" + seatNo);
                s.addProperty("seatDesc", (y + 1) + "排" + seatNo + "座");
                s.addProperty("x", x);
                s.addProperty("y", y);
                out.add(s);
            }
        }
        return out;
    }

    List<JsonObject> movieActivities(String cinemaId, String filmId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : StubServer.objects(StubServer.arr(data, "activities"))) {
            String c = StubServer.str(a, "cinemaId");
            String f = StubServer.str(a, "filmId");
            if (!c.isEmpty() && c.equals(cinemaId) && (f.isEmpty() || f.equals(filmId))) {
                out.add(a);
            }
        }
        return out;
    }

    JsonObject activity(String actId, String actMapId) {
        for (JsonObject a : StubServer.objects(StubServer.arr(data, "activities"))) {
            if ((!actId.isEmpty() && StubServer.str(a, "actId").equals(actId))
                    || (!actMapId.isEmpty() && StubServer.str(a, "actMapId").equals(actMapId))) {
                return a;
            }
        }
        return null;
    }

    JsonObject session(String showId) {
        JsonObject item = items.get(sessionItem.get(showId));
        if (item == null) {
            return null;
        }
        for (JsonObject s : StubServer.objects(StubServer.arr(item, "sessions"))) {
            if (StubServer.str(s, "showId").equals(showId)) {
                return s;
            }
        }
        return null;
    }

    JsonObject itemOfSession(String showId) {
        return items.get(sessionItem.get(showId));
    }

    JsonObject price(String priceId) {
        JsonObject item = items.get(priceItem.get(priceId));
        if (item == null) {
            return null;
        }
        for (JsonObject p : StubServer.objects(StubServer.arr(item, "prices"))) {
            if (StubServer.str(p, "priceId").equals(priceId)) {
                return p;
            }
        }
        return null;
    }

    /** The price a tier sells at now: the activity price when there is one. */
    static long unitPrice(JsonObject price) {
        long after = StubServer.lng(price, "sellAmtAfterAct");
        return after > 0 ? after : StubServer.lng(price, "sellAmt");
    }

    /** A session's date as shown in the app, e.g. "2025.07.08". */
    String sessionDate(JsonObject session) {
        return startDay.plusDays(StubServer.lng(session, "dayOffset")).format(DateTimeFormatter.ofPattern("yyyy.MM.dd"));
    }

    String sessionWeek(JsonObject session) {
        String[] names = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
        return names[startDay.plusDays(StubServer.lng(session, "dayOffset")).getDayOfWeek().getValue() - 1];
    }

    static double latOf(StubServer.Req r) {
        try {
            return Double.parseDouble(r.get("lat"));
        } catch (Exception e) {
            return CENTER_LAT;
        }
    }

    static double lngOf(StubServer.Req r) {
        try {
            return Double.parseDouble(r.get("lng"));
        } catch (Exception e) {
            return CENTER_LNG;
        }
    }

    static String km(double lat, double lng, double toLat, double toLng) {
        return String.format("%.2f", StubServer.km(lat, lng, toLat, toLng));
    }

    static boolean contains(String haystack, String needle) {
        return haystack.toLowerCase().contains(needle.toLowerCase());
    }

    // ------------------------------------------------------------------ routes

    void register(Map<String, Function<StubServer.Req, JsonObject>> routes) {
        routes.put("/queryBannerInfo.action", this::banners);
        routes.put("/findHotMovies.action", this::hotMovies);
        routes.put("/findMovieById.action", this::movieById);
        routes.put("/findCinemas.action", r -> cinemaList(r, ""));
        routes.put("/findCinemasByMovieId.action", r -> cinemaList(r, r.get("movieId")));
        routes.put("/findFilmsByCinemaId.action", this::filmsByCinema);
        routes.put("/findShowDatesByCinemaIdAndFilmId.action", this::showDates);
        routes.put("/findMovieShowsBy3Data.action", this::movieShows);
        routes.put("/queryAllRegionOfCinema.action", r -> regions(null));
        routes.put("/queryAllDistrictOfCinema.action", r -> districts(null));
        routes.put("/queryRegionOfCinemaByFilmId.action", r -> regions(cinemasShowing(r.get("filmId"))));
        routes.put("/queryDistrictOfCinemaByFilmId.action", r -> districts(cinemasShowing(r.get("filmId"))));
        routes.put("/queryAllRegionOfVenue.action", r -> regions(null));
        routes.put("/queryAllDistrictOfVenue.action", r -> districts(null));
        routes.put("/queryAreaForCardSubMer.action", r -> regions(null));
        routes.put("/queryValuesForCardSubMer.action", r -> districts(null));
        routes.put("/findActivitiesByMovieShowId.action", this::activitiesOfShow);
        routes.put("/findMovieCommentsByFilmId.action", this::movieComments);
        routes.put("/findMerBulletinInfo.action", this::bulletin);
        routes.put("/findLastestVersion.action", r -> StubServer.ok("查询成功", data.getAsJsonObject("appVersion").deepCopy()));

        routes.put("/findPerformFuTypeFor1stPage.action", this::fatherTypes);
        routes.put("/findPerformType.action", this::performTypes);
        routes.put("/findPerforms.action", r -> performs(r, false));
        routes.put("/searchPerforms.action", r -> performs(r, true));
        routes.put("/findPerfVenues.action", r -> venueList(r, false));
        routes.put("/searchPerfVenues.action", r -> venueList(r, true));
        routes.put("/findPerformShowTimes.action", this::showTimes);
        routes.put("/findPerfSeleSeatItemShow.action", this::seatItemShow);
        routes.put("/findPerfSeleSeatPrices.action", this::seatPrices);
        routes.put("/findPerfSelfBackAddr.action", this::selfBackAddr);

        routes.put("/queryFirstPageForCard.action", this::firstPageForCard);
        routes.put("/queryAllMerSortParam.action", r -> StubServer.list(categories(), "暂无商户分类"));
        routes.put("/queryAllMerSubSortParam.action", r -> StubServer.list(subCategories(), "暂无商户分类"));
        routes.put("/querySubMerByParams.action", r -> merchantList(r, false));
        routes.put("/searchSubMerByNameKey.action", r -> merchantList(r, true));
        routes.put("/queryAllMerEvalPage.action", this::merchantReviews);
        routes.put("/loadSubMerPicsBySubMerId.action", this::merchantPictures);
    }

    // ------------------------------------------------------------------ home, movies

    private JsonObject banners(StubServer.Req r) {
        String mod = r.get("bannerMod");
        String now = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : StubServer.objects(StubServer.arr(data, "banners"))) {
            if ((StubServer.any(mod) || StubServer.str(b, "bannerMod").equals(mod))
                    && StubServer.str(b, "startTime").compareTo(now) <= 0 && StubServer.str(b, "endTime").compareTo(now) >= 0) {
                out.add(StubServer.pick(b, "bannerId", "bannerMod", "endTime", "hrefUrl", "picUrl", "startTime"));
            }
        }
        return StubServer.page(out, r.page(), r.size(10), "暂无广告");
    }

    JsonObject filmRow(JsonObject f) {
        JsonObject o = StubServer.pick(f, FILM_FIELDS);
        o.addProperty("cmtNum", String.valueOf(StubServer.arr(f, "comments").size()));
        double min = Double.MAX_VALUE;
        double max = 0;
        for (JsonObject s : shows.values()) {
            if (StubServer.str(s, "inFilmId").equals(StubServer.str(f, "filmId"))) {
                min = Math.min(min, StubServer.dbl(s, "ownPrice"));
                max = Math.max(max, StubServer.dbl(s, "ownPrice"));
            }
        }
        o.addProperty("minPrice", min == Double.MAX_VALUE ? "0" : String.valueOf((long) min));
        o.addProperty("maxPrice", String.valueOf((long) max));
        return o;
    }

    private JsonObject hotMovies(StubServer.Req r) {
        List<JsonObject> hot = new ArrayList<>();
        for (JsonObject f : films.values()) {
            if (f.has("hot") && f.get("hot").getAsBoolean()) {
                hot.add(f);
            }
        }
        hot.sort(Comparator.comparingLong(f -> StubServer.lng(f, "sortFlag")));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : hot) {
            out.add(filmRow(f));
        }
        return StubServer.page(out, r.page(), r.size(10), "暂无热映影片");
    }

    private JsonObject movieById(StubServer.Req r) {
        JsonObject f = films.get(r.get("movieId"));
        if (f == null) {
            return StubServer.fail("55", "影片不存在");
        }
        return StubServer.ok("查询成功", filmRow(f));
    }

    /** Cinemas with at least one show of the film. */
    private Set<String> cinemasShowing(String filmId) {
        Set<String> out = new LinkedHashSet<>();
        for (JsonObject s : shows.values()) {
            if (StubServer.str(s, "inFilmId").equals(filmId)) {
                out.add(StubServer.str(s, "inCinemaId"));
            }
        }
        return out;
    }

    private JsonObject cinemaList(StubServer.Req r, String filmId) {
        String areaId = r.get("areaId");
        String valueId = r.get("valueId");
        String sort = r.get("sortId");
        double lat = latOf(r);
        double lng = lngOf(r);
        Set<String> showing = filmId.isEmpty() ? null : cinemasShowing(filmId);
        String today = date(0);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : cinemas.values()) {
            String id = StubServer.str(c, "cinemaId");
            if (showing != null && !showing.contains(id)) {
                continue;
            }
            if (!StubServer.any(areaId) && !StubServer.str(c, "regionId").equals(areaId)) {
                continue;
            }
            if (!StubServer.any(valueId) && !StubServer.str(c, "districtId").equals(valueId)) {
                continue;
            }
            JsonObject o = StubServer.pick(c, CINEMA_FIELDS);
            Set<String> filmsAll = new TreeSet<>();
            Set<String> filmsToday = new TreeSet<>();
            int showNum = 0;
            int todayShows = 0;
            for (JsonObject s : shows.values()) {
                if (StubServer.str(s, "inCinemaId").equals(id)) {
                    filmsAll.add(StubServer.str(s, "inFilmId"));
                    showNum++;
                    if (StubServer.str(s, "showDate").equals(today)) {
                        filmsToday.add(StubServer.str(s, "inFilmId"));
                        todayShows++;
                    }
                }
            }
            o.addProperty("filmPlayNum", String.valueOf(filmsAll.size()));
            o.addProperty("showNum", String.valueOf(showNum));
            o.addProperty("todayFilmCount", String.valueOf(filmsToday.size()));
            o.addProperty("todayPlayCount", String.valueOf(todayShows));
            o.addProperty("distance", km(lat, lng, StubServer.dbl(c, "latitude"), StubServer.dbl(c, "longitude")));
            out.add(o);
        }
        if (sort.equals("1")) {
            out.sort(Comparator.comparingDouble(o -> StubServer.dbl(o, "distance")));
        } else if (sort.equals("2")) {
            out.sort(Comparator.comparingDouble((JsonObject o) -> StubServer.dbl(o, "grade")).reversed());
        } else {
            out.sort(Comparator.comparingLong(o -> StubServer.lng(o, "sortFlag")));
        }
        return StubServer.page(out, r.page(), r.size(10), "暂无影院");
    }

    private JsonObject filmsByCinema(StubServer.Req r) {
        String cinemaId = r.get("cinemaId");
        if (!cinemas.containsKey(cinemaId)) {
            return StubServer.fail("55", "影院不存在");
        }
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject s : shows.values()) {
            if (StubServer.str(s, "inCinemaId").equals(cinemaId)) {
                ids.add(StubServer.str(s, "inFilmId"));
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (String id : ids) {
            out.add(filmRow(films.get(id)));
        }
        out.sort(Comparator.comparingLong(o -> StubServer.lng(o, "sortFlag")));
        return StubServer.page(out, r.page(), r.size(10), "该影院暂无排片");
    }

    private JsonObject showDates(StubServer.Req r) {
        TreeSet<String> dates = new TreeSet<>();
        for (JsonObject s : shows.values()) {
            if (StubServer.str(s, "inCinemaId").equals(r.get("cinemaId")) && StubServer.str(s, "inFilmId").equals(r.get("filmId"))) {
                dates.add(StubServer.str(s, "showDate"));
            }
        }
        if (dates.isEmpty()) {
            return StubServer.fail("55", "该影片暂无排期");
        }
        JsonObject o = StubServer.ok("查询成功");
        JsonArray rows = new JsonArray();
        for (String d : dates) {
            rows.add(d);
        }
        o.addProperty("total", rows.size());
        o.add("rows", rows);
        return o;
    }

    private JsonObject movieShows(StubServer.Req r) {
        String day = r.get("showDate").replaceAll("[^0-9]", "");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : shows.values()) {
            if (StubServer.str(s, "inCinemaId").equals(r.get("cinemaId")) && StubServer.str(s, "inFilmId").equals(r.get("filmId"))
                    && (day.isEmpty() || StubServer.str(s, "showDate").equals(day))) {
                out.add(StubServer.pick(s, SHOW_FIELDS));
            }
        }
        out.sort(Comparator.comparing((JsonObject o) -> StubServer.str(o, "showDate")).thenComparing(o -> StubServer.str(o, "showTime")));
        return StubServer.page(out, r.page(), r.size(10), "当天暂无场次");
    }

    private JsonObject areaRow(JsonObject a, int index, String type, String typeDesc, String display2) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("code", StubServer.str(a, "code"));
        o.addProperty("typeDesc", typeDesc);
        o.addProperty("display1", StubServer.str(a, "display1"));
        o.addProperty("display2", display2);
        o.addProperty("status", "00");
        o.addProperty("showId", String.valueOf(index + 1));
        o.addProperty("reserved1", "");
        o.addProperty("reserved2", "");
        return o;
    }

    /** The city's regions (行政区); limited to the given cinemas' regions when a set is given. */
    private JsonObject regions(Set<String> cinemaIds) {
        Set<String> wanted = null;
        if (cinemaIds != null) {
            wanted = new LinkedHashSet<>();
            for (String id : cinemaIds) {
                wanted.add(StubServer.str(cinemas.get(id), "regionId"));
            }
        }
        List<JsonObject> out = new ArrayList<>();
        int i = 0;
        for (JsonObject a : StubServer.objects(StubServer.arr(data, "regions"))) {
            if (wanted == null || wanted.contains(StubServer.str(a, "code"))) {
                out.add(areaRow(a, i++, "REGION", "行政区", StubServer.str(a, "display1")));
            }
        }
        return StubServer.list(out, "暂无地区");
    }

    /** The city's districts (商区); display2 is the parent region's code. */
    private JsonObject districts(Set<String> cinemaIds) {
        Set<String> wanted = null;
        if (cinemaIds != null) {
            wanted = new LinkedHashSet<>();
            for (String id : cinemaIds) {
                wanted.add(StubServer.str(cinemas.get(id), "districtId"));
            }
        }
        List<JsonObject> out = new ArrayList<>();
        int i = 0;
        for (JsonObject a : StubServer.objects(StubServer.arr(data, "districts"))) {
            if (wanted == null || wanted.contains(StubServer.str(a, "code"))) {
                out.add(areaRow(a, i++, "DISTRICT", "商区", StubServer.str(a, "region")));
            }
        }
        return StubServer.list(out, "暂无商区");
    }

    private JsonObject activitiesOfShow(StubServer.Req r) {
        String showId = r.get("movieShowId");
        List<JsonObject> acts = new ArrayList<>();
        JsonObject show = shows.get(showId);
        if (show != null) {
            acts.addAll(movieActivities(StubServer.str(show, "inCinemaId"), StubServer.str(show, "inFilmId")));
        } else {
            JsonObject session = session(showId);
            if (session != null) {
                JsonObject a = activity(StubServer.str(session, "actId"), StubServer.str(session, "actMapId"));
                if (a != null) {
                    acts.add(a);
                }
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : acts) {
            JsonObject o = StubServer.pick(a, ACT_FIELDS);
            o.addProperty("showId", showId);
            out.add(o);
        }
        return StubServer.list(out, "该场次暂无活动");
    }

    private JsonObject movieComments(StubServer.Req r) {
        JsonObject f = films.get(r.get("filmId"));
        if (f == null) {
            return StubServer.fail("55", "影片不存在");
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : StubServer.objects(StubServer.arr(f, "comments"))) {
            JsonObject o = StubServer.pick(c, "cmtId", "nickName", "grade", "cmtTittle", "cmtContent", "cmtDate", "cmtTime", "agreeNum");
            o.addProperty("cmtType", "1");
            o.addProperty("filmId", StubServer.str(f, "filmId"));
            o.addProperty("filmName", StubServer.str(f, "filmName"));
            o.addProperty("intUserId", "");
            o.addProperty("resFlag", "0");
            o.addProperty("status", "1");
            o.addProperty("showFlag", "1");
            o.addProperty("userPic", "/u/default.png");
            out.add(o);
        }
        return StubServer.page(out, r.page(), r.size(10), "暂无影评");
    }

    private JsonObject bulletin(StubServer.Req r) {
        for (JsonObject b : StubServer.objects(StubServer.arr(data, "bulletins"))) {
            if (StubServer.str(b, "mdId").equals(r.get("mbId"))) {
                List<JsonObject> one = new ArrayList<>();
                one.add(StubServer.pick(b, BULLETIN_FIELDS));
                return StubServer.list(one, "");
            }
        }
        return StubServer.fail("55", "资讯不存在");
    }

    // ------------------------------------------------------------------ shows (performances)

    private JsonObject typeRow(JsonObject t) {
        return StubServer.pick(t, "typeId", "typeName", "fatherId", "picUrl");
    }

    private JsonObject fatherTypes(StubServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : StubServer.objects(StubServer.arr(data, "performTypes"))) {
            if (StubServer.str(t, "fatherId").equals("0")) {
                out.add(typeRow(t));
            }
        }
        return StubServer.list(out, "暂无演出类型");
    }

    private JsonObject performTypes(StubServer.Req r) {
        String father = r.get("fuTypeId");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : StubServer.objects(StubServer.arr(data, "performTypes"))) {
            if (StubServer.any(father) || StubServer.str(t, "fatherId").equals(father)) {
                out.add(typeRow(t));
            }
        }
        return StubServer.list(out, "暂无演出类型");
    }

    JsonObject itemRow(JsonObject item) {
        JsonObject o = StubServer.pick(item, ITEM_FIELDS);
        JsonObject venue = venues.get(StubServer.str(item, "venueId"));
        long min = Long.MAX_VALUE;
        long max = 0;
        for (JsonObject p : StubServer.objects(StubServer.arr(item, "prices"))) {
            min = Math.min(min, StubServer.lng(p, "sellAmt"));
            max = Math.max(max, StubServer.lng(p, "sellAmt"));
        }
        o.addProperty("accMinAmt", min == Long.MAX_VALUE ? "0" : String.valueOf(min / 100));
        o.addProperty("accMaxAmt", String.valueOf(max / 100));
        List<JsonObject> sessions = StubServer.objects(StubServer.arr(item, "sessions"));
        String first = sessions.isEmpty() ? "" : sessionDate(sessions.get(0));
        String last = sessions.isEmpty() ? "" : sessionDate(sessions.get(sessions.size() - 1));
        o.addProperty("showTime", first.equals(last) ? first : first + "-" + last);
        o.addProperty("sellEndTm", last.replace(".", "") + "235959");
        o.addProperty("venueId", StubServer.str(item, "venueId"));
        o.addProperty("intVenueId", StubServer.str(item, "venueId"));
        o.addProperty("venueName", StubServer.str(venue, "venueName"));
        o.addProperty("address", StubServer.str(venue, "address"));
        o.addProperty("lat", venue == null ? CENTER_LAT : StubServer.dbl(venue, "lat"));
        o.addProperty("lng", venue == null ? CENTER_LNG : StubServer.dbl(venue, "lng"));
        return o;
    }

    private JsonObject performs(StubServer.Req r, boolean search) {
        String itemId = r.get("itemId");
        String venueId = r.get("venueId");
        String fu = r.get("fuTypeId");
        String zi = r.get("ziTypeId");
        String recom = r.get("recomFlag");
        String key = r.get("itemName");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject i : items.values()) {
            if (!StubServer.any(itemId) && !StubServer.str(i, "itemId").equals(itemId)) {
                continue;
            }
            if (!StubServer.any(venueId) && !StubServer.str(i, "venueId").equals(venueId)) {
                continue;
            }
            if (!StubServer.any(fu) && !StubServer.str(i, "itemFaId").equals(fu)) {
                continue;
            }
            if (!StubServer.any(zi) && !StubServer.str(i, "itemChId").equals(zi)) {
                continue;
            }
            if (recom.equals("1") && !StubServer.str(i, "recomFlag").equals("1")) {
                continue;
            }
            if (search && !key.isEmpty()) {
                JsonObject venue = venues.get(StubServer.str(i, "venueId"));
                if (!contains(StubServer.str(i, "itemName"), key) && !contains(StubServer.str(i, "keyWords"), key)
                        && !contains(StubServer.str(venue, "venueName"), key)) {
                    continue;
                }
            }
            list.add(i);
        }
        if (r.get("sortType").equals("1")) {
            list.sort(Comparator.comparingLong((JsonObject i) -> StubServer.lng(i, "grade")).reversed());
        } else {
            list.sort(Comparator.comparingLong(i -> StubServer.lng(i, "sortFlag")));
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject i : list) {
            out.add(itemRow(i));
        }
        return StubServer.page(out, r.page(), r.size(10), search ? "没有找到相关演出" : "暂无演出");
    }

    private JsonObject venueList(StubServer.Req r, boolean search) {
        String recom = r.get("recomFlag");
        String county = r.get("countyId");
        String district = r.get("districtId");
        String key = r.get("venueName");
        double lat = latOf(r);
        double lng = lngOf(r);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : venues.values()) {
            if (recom.equals("1") && !StubServer.str(v, "recomFlag").equals("1")) {
                continue;
            }
            if (!StubServer.any(county) && !StubServer.str(v, "regionId").equals(county)) {
                continue;
            }
            if (!StubServer.any(district) && !StubServer.str(v, "districtId").equals(district)) {
                continue;
            }
            if (search && !key.isEmpty() && !contains(StubServer.str(v, "venueName"), key)) {
                continue;
            }
            JsonObject o = StubServer.pick(v, "venueId", "venueName", "address", "appPicUrl", "grade");
            o.addProperty("distance", km(lat, lng, StubServer.dbl(v, "lat"), StubServer.dbl(v, "lng")));
            out.add(o);
        }
        String sort = r.get("sortType");
        if (sort.equals("1")) {
            out.sort(Comparator.comparingDouble(o -> StubServer.dbl(o, "distance")));
        } else if (sort.equals("2")) {
            out.sort(Comparator.comparingLong((JsonObject o) -> StubServer.lng(o, "grade")).reversed());
        }
        return StubServer.page(out, r.page(), r.size(10), search ? "没有找到相关场馆" : "暂无场馆");
    }

    JsonObject sessionRow(JsonObject s) {
        JsonObject o = new JsonObject();
        o.addProperty("showId", StubServer.str(s, "showId"));
        o.addProperty("date", sessionDate(s));
        o.addProperty("week", sessionWeek(s));
        o.addProperty("time", StubServer.str(s, "time"));
        o.addProperty("flag", StubServer.str(s, "flag"));
        o.addProperty("actId", StubServer.str(s, "actId"));
        o.addProperty("actMapId", StubServer.str(s, "actMapId"));
        return o;
    }

    private JsonObject showTimes(StubServer.Req r) {
        String showId = r.get("showId");
        JsonObject item = StubServer.any(showId) ? items.get(r.get("itemId")) : itemOfSession(showId);
        if (item == null) {
            return StubServer.fail("55", "演出场次不存在");
        }
        String day = r.get("day").replaceAll("[^0-9]", "");
        List<JsonObject> sessions = new ArrayList<>();
        for (JsonObject s : StubServer.objects(StubServer.arr(item, "sessions"))) {
            if (StubServer.any(showId) || StubServer.str(s, "showId").equals(showId)) {
                sessions.add(s);
            }
        }
        if (StubServer.any(showId) && !day.isEmpty()) {
            // A day narrows the list only when it names one of the session dates.
            List<JsonObject> ofDay = new ArrayList<>();
            for (JsonObject s : sessions) {
                if (sessionDate(s).replace(".", "").endsWith(day)) {
                    ofDay.add(s);
                }
            }
            if (!ofDay.isEmpty()) {
                sessions = ofDay;
            }
        }
        JsonArray dtl = new JsonArray();
        for (JsonObject s : sessions) {
            dtl.add(sessionRow(s));
        }
        JsonArray prices = new JsonArray();
        for (JsonObject p : StubServer.objects(StubServer.arr(item, "prices"))) {
            prices.add(StubServer.pick(p, "priceId", "priceName", "sellAmt", "sellAmtAfterAct", "status"));
        }
        JsonObject single = new JsonObject();
        single.addProperty("deliveryFlag", StubServer.str(item, "deliveryFlag"));
        single.addProperty("isSeatFlag", StubServer.str(item, "isSeatFlag"));
        single.addProperty("maxNum", StubServer.lng(item, "maxNum"));
        single.addProperty("priceVoSize", prices.size());
        single.addProperty("showDtlVoSize", dtl.size());
        single.addProperty("showId", StubServer.any(showId) ? "" : showId);
        single.addProperty("trueBuy", StubServer.str(item, "trueBuy"));
        single.addProperty("brhId", StubServer.str(item, "brhId"));
        single.addProperty("dzpMessage", StubServer.str(item, "dzpMessage"));
        single.addProperty("dzpType", StubServer.str(item, "dzpType"));
        single.addProperty("sendType", StubServer.str(item, "sendType"));
        single.addProperty("paperworkNum", StubServer.str(item, "paperworkNum"));
        single.add("priceVos", prices);
        single.add("showDtlVos", dtl);
        return StubServer.ok("查询成功", single);
    }

    private JsonObject seatItemShow(StubServer.Req r) {
        String showId = r.get("showId");
        JsonObject s = session(showId);
        if (s == null) {
            return StubServer.fail("55", "演出场次不存在");
        }
        JsonObject item = itemOfSession(showId);
        JsonObject venue = venues.get(StubServer.str(item, "venueId"));
        JsonObject o = new JsonObject();
        o.addProperty("showId", showId);
        o.addProperty("brhId", StubServer.str(item, "brhId"));
        o.addProperty("showName", StubServer.str(item, "itemName") + " " + sessionDate(s) + " " + StubServer.str(s, "time"));
        o.addProperty("showTm", sessionDate(s) + " " + StubServer.str(s, "time"));
        o.addProperty("showIsXz", StubServer.str(item, "isSeatFlag"));
        o.addProperty("showStartTm", sessionDate(s).replace(".", "") + StubServer.str(s, "time").replace(":", "") + "00");
        o.addProperty("itemName", StubServer.str(item, "itemName"));
        o.addProperty("itemId", StubServer.str(item, "itemId"));
        o.addProperty("venueId", StubServer.str(item, "venueId"));
        o.addProperty("venueName", StubServer.str(venue, "venueName"));
        o.addProperty("picUrl", StubServer.str(item, "appPicUrl"));
        o.addProperty("itemPicUrl", StubServer.str(item, "appiPicUrl"));
        return StubServer.ok("查询成功", o);
    }

    private JsonObject seatPrices(StubServer.Req r) {
        String showId = r.get("showId");
        JsonObject item = itemOfSession(showId);
        if (item == null) {
            return StubServer.fail("55", "演出场次不存在");
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : StubServer.objects(StubServer.arr(item, "prices"))) {
            JsonObject o = new JsonObject();
            o.addProperty("priceId", StubServer.str(p, "priceId"));
            o.addProperty("brhId", StubServer.str(item, "brhId"));
            o.addProperty("priceName", StubServer.str(p, "priceName"));
            o.addProperty("sellAmt", String.valueOf(unitPrice(p)));
            o.addProperty("costAmt", StubServer.str(p, "costAmt"));
            o.addProperty("status", StubServer.str(p, "status"));
            o.addProperty("showId", showId);
            o.addProperty("itemId", StubServer.str(item, "itemId"));
            out.add(o);
        }
        return StubServer.list(out, "暂无票价");
    }

    private JsonObject selfBackAddr(StubServer.Req r) {
        JsonObject item = itemOfSession(r.get("showId"));
        if (item == null) {
            item = items.get(r.get("itemId"));
        }
        if (item == null) {
            return StubServer.fail("55", "演出场次不存在");
        }
        List<JsonObject> out = new ArrayList<>();
        String[] codes = {"03", "04"};
        String[] descs = {"自取地址", "取票说明"};
        JsonArray pickup = StubServer.arr(item, "pickup");
        for (int i = 0; i < pickup.size() && i < codes.length; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("type", "SELFBACK");
            o.addProperty("code", codes[i]);
            o.addProperty("typeDesc", descs[i]);
            o.addProperty("display1", pickup.get(i).getAsString());
            o.addProperty("display2", "");
            o.addProperty("status", "00");
            o.addProperty("showId", String.valueOf(i + 1));
            o.addProperty("reserved1", "");
            o.addProperty("reserved2", "");
            out.add(o);
        }
        return StubServer.list(out, "该演出不支持自取");
    }

    // ------------------------------------------------------------------ card merchants

    private List<JsonObject> categories() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : StubServer.objects(StubServer.arr(data, "merchantCategories"))) {
            JsonObject o = new JsonObject();
            o.addProperty("type", "MERSORT");
            o.addProperty("code", StubServer.str(c, "code"));
            o.addProperty("typeDesc", "商户类型");
            o.addProperty("display1", StubServer.str(c, "display1"));
            o.addProperty("display2", "");
            o.addProperty("status", "00");
            o.addProperty("showId", StubServer.str(c, "showId"));
            o.addProperty("reserved1", StubServer.str(c, "reserved1"));
            o.addProperty("reserved2", "");
            out.add(o);
        }
        return out;
    }

    private List<JsonObject> subCategories() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : StubServer.objects(StubServer.arr(data, "merchantSubCategories"))) {
            out.add(areaRow(c, out.size(), "MERSUBSORT", "商户小类", StubServer.str(c, "parent")));
        }
        return out;
    }

    /** The display1 of the entry of data[list] ("regions" or "districts") with the code; "" when none. */
    private String areaName(String list, String code) {
        for (JsonObject d : StubServer.objects(StubServer.arr(data, list))) {
            if (StubServer.str(d, "code").equals(code)) {
                return StubServer.str(d, "display1");
            }
        }
        return "";
    }

    /** A merchant row with every field of both merchant models (TCardSubMer and TCardSubMerForPage). */
    private JsonObject merchantRow(JsonObject m, double lat, double lng) {
        JsonObject o = StubServer.pick(m, SUBMER_FIELDS);
        o.addProperty("merLevel1", StubServer.str(m, "merSortId"));
        o.addProperty("merLevel2", StubServer.str(m, "merSubSortId"));
        o.addProperty("valuesName", areaName("districts", StubServer.str(m, "valuesId")));
        o.addProperty("area", areaName("regions", StubServer.str(m, "areaId")));
        o.addProperty("lastUpdOprid", "system");
        o.addProperty("lastUpdTranscode", "MER001");
        o.addProperty("lastUpdTm", "20250601120000");
        o.addProperty("subMerPicNum", String.valueOf(StubServer.arr(m, "pictures").size()));
        o.addProperty("distance", km(lat, lng, StubServer.dbl(m, "latitude"), StubServer.dbl(m, "longitude")));
        return o;
    }

    private JsonObject firstPageForCard(StubServer.Req r) {
        List<JsonObject> list = new ArrayList<>(merchants.values());
        list.sort(Comparator.comparing((JsonObject m) -> !StubServer.str(m, "flagship").equals("1"))
                .thenComparingLong(m -> StubServer.lng(m, "orderNum")));
        int size = r.size(10);
        int from = (r.page() - 1) * size;
        JsonArray subMer = new JsonArray();
        for (int i = from; i < list.size() && i < from + size; i++) {
            subMer.add(merchantRow(list.get(i), CENTER_LAT, CENTER_LNG));
        }
        JsonArray catelog = new JsonArray();
        for (JsonObject c : categories()) {
            catelog.add(c);
        }
        JsonObject single = new JsonObject();
        single.add("catelog", catelog);
        single.add("subMer", subMer);
        JsonObject o = StubServer.ok("查询成功", single);
        o.addProperty("total", list.size());
        return o;
    }

    private JsonObject merchantList(StubServer.Req r, boolean search) {
        String values = r.get("valuesId");
        String area = r.get("areaId");
        String sortId = r.get("merSortId");
        String subSortId = r.get("merSubSortId");
        double radius = StubServer.num(r.get("radius"), 0);
        String key = r.get("nameKey");
        double lat = latOf(r);
        double lng = lngOf(r);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : merchants.values()) {
            if (!StubServer.any(values) && !StubServer.str(m, "valuesId").equals(values)) {
                continue;
            }
            if (!StubServer.any(area) && !StubServer.str(m, "areaId").equals(area)) {
                continue;
            }
            if (!StubServer.any(sortId) && !StubServer.str(m, "merSortId").equals(sortId)) {
                continue;
            }
            if (!StubServer.any(subSortId) && !StubServer.str(m, "merSubSortId").equals(subSortId)) {
                continue;
            }
            if (search && !key.isEmpty() && !contains(StubServer.str(m, "subMerName"), key)
                    && !contains(StubServer.str(m, "address"), key)) {
                continue;
            }
            JsonObject o = merchantRow(m, lat, lng);
            if (radius > 0 && StubServer.dbl(o, "distance") > radius) {
                continue;
            }
            out.add(o);
        }
        String order = r.get("order");
        if (order.equals("1")) {
            out.sort(Comparator.comparingDouble(o -> StubServer.dbl(o, "distance")));
        } else if (order.equals("2")) {
            out.sort(Comparator.comparingDouble((JsonObject o) -> StubServer.dbl(o, "merScore")).reversed());
        } else {
            out.sort(Comparator.comparingLong(o -> StubServer.lng(o, "orderNum")));
        }
        return StubServer.page(out, r.page(), r.size(10), search ? "没有找到相关商户" : "暂无商户");
    }

    private JsonObject merchantReviews(StubServer.Req r) {
        JsonObject m = merchants.get(r.get("merId"));
        if (m == null) {
            return StubServer.fail("55", "商户不存在");
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : StubServer.objects(StubServer.arr(m, "reviews"))) {
            JsonObject o = StubServer.pick(e, "evalContent", "evalTm", "geSeq", "loginId", "userPic");
            o.addProperty("intUserId", "");
            o.addProperty("merIds", StubServer.str(m, "subMerId"));
            out.add(o);
        }
        out.sort(Comparator.comparing((JsonObject o) -> StubServer.str(o, "evalTm")).reversed());
        return StubServer.page(out, r.page(), r.size(10), "暂无评价");
    }

    private JsonObject merchantPictures(StubServer.Req r) {
        JsonObject m = merchants.get(r.get("subMerId"));
        if (m == null) {
            return StubServer.fail("55", "商户不存在");
        }
        List<JsonObject> out = new ArrayList<>();
        int i = 0;
        for (JsonElement p : StubServer.arr(m, "pictures")) {
            JsonObject o = new JsonObject();
            o.addProperty("picSeq", String.valueOf(++i));
            o.addProperty("subMerId", StubServer.str(m, "subMerId"));
            o.addProperty("picUrl", p.getAsString());
            out.add(o);
        }
        return StubServer.list(out, "暂无商户图片");
    }
}

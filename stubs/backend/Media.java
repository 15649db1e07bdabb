/*
 * Stands in for the backend's media area (media.example and live.example: recordings, the server
 * clock and the live schedule) and the watch statistics (lookvideo), from the seed's "recordings"
 * and "schedule". The clock is the seed's "clock" ("yyyy-MM-dd HH:mm:ss") when set, else now.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

final class Media {

    private static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private Media() {
    }

    static void register(BackendServer server) {
        // 回放列表：不含播放地址，最新的在前
        server.on("getrecordplaylist", (query, body) -> {
            JsonArray list = new JsonArray();
            for (JsonElement element : server.data.getAsJsonArray("recordings")) {
                JsonObject row = element.getAsJsonObject().deepCopy();
                row.remove("path");
                list.add(row);
            }
            list.asList().sort((a, b) -> b.getAsJsonObject().get("opentime").getAsString()
                    .compareTo(a.getAsJsonObject().get("opentime").getAsString()));
            return list.toString();
        });
        // 回放地址：列表显示的 opentime 是“MM-dd”，按开播日期找录像
        server.on("getrecordplaysource", (query, body) -> {
            String day = query.getOrDefault("opentime", "");
            for (JsonElement element : server.data.getAsJsonArray("recordings")) {
                JsonObject recording = element.getAsJsonObject();
                if (!day.isEmpty() && recording.get("opentime").getAsString().substring(5).startsWith(day)) {
                    return BackendServer.answer(1, recording.get("path").getAsString());
                }
            }
            return BackendServer.answer(0, "该视频不存在或已下架");
        });
        // 服务器时间：带引号的 "yyyy-MM-dd HH:mm:ss"，客户端取第 11 位到倒数第 2 位
        server.on("getserverdatetime", (query, body) -> new JsonPrimitive(CLOCK.format(now(server))).toString());
        // 直播时间表：当天（按服务器时间的星期）的各段
        server.on("playtime", (query, body) -> {
            int weekday = now(server).getDayOfWeek().getValue();
            JsonArray today = new JsonArray();
            for (JsonElement element : server.data.getAsJsonArray("schedule")) {
                JsonObject entry = element.getAsJsonObject().deepCopy();
                if (entry.remove("days").getAsJsonArray().contains(new JsonPrimitive(weekday))) {
                    today.add(entry);
                }
            }
            return today.toString();
        });
        // 观看统计：记下谁在何时从哪种设备观看
        server.on("lookvideo", (query, body) -> {
            if (!server.data.has("views")) {
                server.data.add("views", new JsonArray());
            }
            JsonObject view = new JsonObject();
            view.addProperty("weixinhao", query.get("weixinhao"));
            view.addProperty("type", query.get("type"));
            view.addProperty("time", CLOCK.format(now(server)));
            server.data.getAsJsonArray("views").add(view);
            return BackendServer.answer(1, "");
        });
    }

    private static LocalDateTime now(BackendServer server) {
        JsonElement clock = server.data.get("clock");
        return clock == null || clock.isJsonNull() ? LocalDateTime.now(ZoneId.of("Asia/Shanghai"))
                : LocalDateTime.parse(clock.getAsString(), CLOCK);
    }

}

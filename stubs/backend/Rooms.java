/*
 * Stands in for the backend's rooms, banners and uploads (RoomManager.ashx myroom and addroom,
 * SundryManager.ashx tapedorlive, FileManager.ashx bana and uploadfile) and for the quotes service
 * (web.juhe.cn:8080/finance/stock/hs): each answer is computed from server.data (rooms, banners,
 * quotes, uploads).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.Locale;

final class Rooms {

    private Rooms() {
    }

    static void register(BackendServer server) {
        JsonObject data = server.data;
        // 我的房间：成员中有该微信号的房间，字段与 CrowedBean 相同；人人都在的公共聊天室（id -1）由通知进入，不在其中
        server.on("myroom", (query, body) -> {
            JsonArray mine = new JsonArray();
            for (JsonElement element : data.getAsJsonArray("rooms")) {
                JsonObject room = element.getAsJsonObject();
                if (room.get("id").getAsInt() > 0 && room.getAsJsonArray("members").contains(new JsonPrimitive(query.get("weixinhao")))) {
                    JsonObject item = room.deepCopy();
                    item.remove("members");
                    mine.add(item);
                }
            }
            return mine.toString();
        });
        // 直播聊天当前是直播（0）还是录播（1），裸整数
        server.on("tapedorlive", (query, body) -> data.get("tapedorlive").getAsString());
        // 轮播图
        server.on("bana", (query, body) -> data.get("banners").toString());
        // 上传文件：按 dirUrl 存下内容，答复反斜杠形式的存放地址
        server.on("uploadfile", (query, body) -> {
            if (body.isEmpty()) {
                return BackendServer.answer(-1, "上传的文件为空");
            }
            String path = "http://api.example/upload" + query.get("dirUrl").replace('\\', '/');
            data.getAsJsonObject("uploads").addProperty(path, body);
            return BackendServer.answer(0, path.replace('/', '\\'));
        });
        // 创建房间：新 id，可用，创建者为成员
        server.on("addroom", (query, body) -> {
            JsonArray rooms = data.getAsJsonArray("rooms");
            JsonObject room = JsonParser.parseString(body).getAsJsonObject();
            int id = 0;
            for (JsonElement element : rooms) {
                id = Math.max(id, element.getAsJsonObject().get("id").getAsInt());
            }
            room.addProperty("id", id + 1);
            room.addProperty("enable", 1);
            room.addProperty("message", "");
            room.addProperty("gag", 0);
            JsonArray members = new JsonArray();
            members.add(query.get("weixinhao"));
            room.add("members", members);
            rooms.add(room);
            return BackendServer.answer(1, "创建成功");
        });
        // 行情（聚合数据的沪深股票接口）：涨跌额与涨跌幅由现价与昨收算出
        server.on("/finance/stock/hs", (query, body) -> {
            JsonObject quote = data.getAsJsonObject("quotes").getAsJsonObject(query.get("gid"));
            JsonObject answer = new JsonObject();
            if (quote == null) {
                answer.addProperty("resultcode", "202");
                answer.addProperty("reason", "股票编号错误");
                return answer.toString();
            }
            double now = quote.get("nowPri").getAsDouble();
            double last = quote.get("yestodEndPri").getAsDouble();
            JsonObject stock = new JsonObject();
            stock.addProperty("gid", query.get("gid"));
            stock.addProperty("name", quote.get("name").getAsString());
            stock.addProperty("nowPri", String.format(Locale.ROOT, "%.2f", now));
            stock.addProperty("yestodEndPri", String.format(Locale.ROOT, "%.2f", last));
            stock.addProperty("increase", String.format(Locale.ROOT, "%.2f", now - last));
            stock.addProperty("increPer", String.format(Locale.ROOT, "%.2f", (now - last) * 100 / last));
            JsonObject result = new JsonObject();
            result.add("data", stock);
            JsonArray results = new JsonArray();
            results.add(result);
            answer.addProperty("resultcode", "200");
            answer.addProperty("reason", "SUCCESSED!");
            answer.add("result", results);
            return answer.toString();
        });
    }

}

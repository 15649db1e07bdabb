/*
 * Stands in for the message area of the app's backend (ChatMessageManager.ashx), which does not
 * exist here: the private chats between staff and their clients with the unread counts, the
 * conversation lists, and the pushes. Like the real backend, it hands each stored private message
 * and each push to its receiver through the IM service (ImService.sendText) as the JSON the app
 * parses: type 0 for a private message, type 2 for a push.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.imsdk.ImService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class Messages {

    /** Records per page of sessionchat, pushchat and getpushlist. */
    private static final int PAGE = 10;
    /** The sender of the pushes: the service itself. */
    private static final String PUSH_UID = "gsekt";
    private static final String PUSH_NICKNAME = "股市e课堂";
    private static final String PUSH_HEADPATH = "http://api.example/head/push.png";

    private Messages() {
    }

    static void register(BackendServer server) {
        // 会话列表：每个对方一行（头像、昵称取自对方发的消息），最近的在前；没有会话也答 ret 1
        server.on("getsessionlist", (query, body) -> BackendServer.list(1, "", sessions(server, query.get("uid"))));
        // 私聊记录：会话以客户的 uid 区分，第 index 页（每页 PAGE 条，1 为最新一页），页内由旧到新；客户已不是用户时答错误
        server.on("sessionchat", (query, body) -> {
            if (server.user(query.get("uid")) == null) {
                return BackendServer.answer(-1, "用户不存在");
            }
            JsonArray records = new JsonArray();
            for (JsonObject chat : page(server.all("privatechats", "clientuid", query.get("uid")), query.get("index"))) {
                JsonObject record = new JsonObject();
                record.add("id", chat.get("id"));
                record.add("content", chat.get("content"));
                record.add("dodatetime", chat.get("dodatetime"));
                record.add("fromuid", chat.get(chat.get("direction").getAsInt() == 1 ? "staffuid" : "clientuid"));
                record.add("fromnickname", chat.get("nickname"));
                record.add("fromheadpath", chat.get("headurl"));
                records.add(record);
            }
            return BackendServer.list(1, "", records);
        });
        // 发私聊：存下（接收方未读），经 IM 把 type 0 的消息发给接收方，答 id 与时间
        server.on("addsessionchat", (query, body) -> {
            JsonObject chat = JsonParser.parseString(body).getAsJsonObject();
            JsonObject answer = new JsonObject();
            answer.addProperty("message", "");
            answer.addProperty("datetime", "");
            answer.addProperty("id", 0);
            if (chat.get("content").getAsString().isEmpty()) {
                answer.addProperty("code", -1);
                answer.addProperty("message", "不能发送空消息");
                return answer.toString();
            }
            boolean fromStaff = chat.get("direction").getAsInt() == 1;
            JsonArray chats = server.data.getAsJsonArray("privatechats");
            chat.addProperty("id", chats.size() + 1);
            chat.addProperty("dodatetime", now());
            chat.addProperty("read", false);
            chats.add(chat);

            JsonObject im = new JsonObject();
            im.addProperty("type", 0);
            im.add("uid", chat.get(fromStaff ? "staffuid" : "clientuid"));
            im.add("headurl", chat.get("headurl"));
            im.add("nickname", chat.get("nickname"));
            im.add("id", chat.get("id"));
            im.add("content", chat.get("content"));
            im.add("dodatetime", chat.get("dodatetime"));
            ImService.sendText(chat.get(fromStaff ? "clientuid" : "staffuid").getAsString(), im.toString());

            answer.addProperty("code", 1);
            answer.add("datetime", chat.get("dodatetime"));
            answer.add("id", chat.get("id"));
            return answer.toString();
        });
        // 已读：uid 发出的私聊都记为已读（员工回到会话列表时清掉该客户的未读）
        server.on("unreadtoread", (query, body) -> {
            for (JsonElement element : server.data.getAsJsonArray("privatechats")) {
                JsonObject chat = element.getAsJsonObject();
                if (query.get("uid").equals(chat.get(chat.get("direction").getAsInt() == 1 ? "staffuid" : "clientuid").getAsString())) {
                    chat.addProperty("read", true);
                }
            }
            return BackendServer.answer(1, "");
        });
        // 推送列表：推送方一行，最后一条推送与未读数
        server.on("getpushlist", (query, body) -> {
            JsonArray rows = new JsonArray();
            List<JsonObject> pushes = server.all("pushes", "touid", query.get("uid"));
            if (!pushes.isEmpty() && "1".equals(query.get("index"))) {
                JsonObject last = pushes.get(pushes.size() - 1);
                int unread = 0;
                for (JsonObject push : pushes) {
                    unread += push.get("read").getAsBoolean() ? 0 : 1;
                }
                JsonObject row = source();
                row.add("id", last.get("id"));
                row.add("content", last.get("title"));
                row.add("dodatetime", last.get("dodatetime"));
                row.addProperty("unread", unread);
                row.addProperty("type", 2);
                rows.add(row);
            }
            return BackendServer.list(1, "", rows);
        });
        // 推送记录：第 index 页，页内由旧到新；取到的记为已读
        server.on("pushchat", (query, body) -> {
            JsonArray records = new JsonArray();
            for (JsonObject push : page(server.all("pushes", "touid", query.get("uid")), query.get("index"))) {
                push.addProperty("read", true);
                records.add(push);
            }
            return BackendServer.list(1, "", records);
        });
    }

    /**
     * The service pushes a notice to a user: stored as unread and sent through the IM service as
     * the type 2 JSON.
     */
    public static void push(BackendServer server, String touid, String title, String content) {
        synchronized (server) {
            JsonArray pushes = server.data.getAsJsonArray("pushes");
            JsonObject push = new JsonObject();
            push.addProperty("id", pushes.size() + 1);
            push.addProperty("touid", touid);
            push.addProperty("title", title);
            push.addProperty("content", content);
            push.addProperty("dodatetime", now());
            push.addProperty("read", false);
            pushes.add(push);

            JsonObject im = source();
            im.addProperty("type", 2);
            im.add("title", push.get("title"));
            im.add("content", push.get("content"));
            im.add("dodatetime", push.get("dodatetime"));
            ImService.sendText(touid, im.toString());
        }
    }

    private static JsonArray sessions(BackendServer server, String uid) {
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (JsonElement element : server.data.getAsJsonArray("privatechats")) {
            JsonObject chat = element.getAsJsonObject();
            boolean staff = uid.equals(chat.get("staffuid").getAsString());
            if (!staff && !uid.equals(chat.get("clientuid").getAsString())) {
                continue;
            }
            String other = chat.get(staff ? "clientuid" : "staffuid").getAsString();
            // Taken out and put back, so the rows end up in the order of their last message.
            JsonObject row = rows.remove(other);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("uid", other);
                row.addProperty("unread", 0);
                row.addProperty("type", 0);
            }
            if (chat.get("direction").getAsInt() == (staff ? 2 : 1)) {
                row.add("headpath", chat.get("headurl"));
                row.add("nickname", chat.get("nickname"));
                row.addProperty("unread", row.get("unread").getAsInt() + (chat.get("read").getAsBoolean() ? 0 : 1));
            }
            row.add("id", chat.get("id"));
            row.add("content", chat.get("content"));
            row.add("dodatetime", chat.get("dodatetime"));
            rows.put(other, row);
        }
        JsonArray list = new JsonArray();
        List<JsonObject> order = new ArrayList<>(rows.values());
        for (int i = order.size() - 1; i >= 0; i--) {
            list.add(order.get(i));
        }
        return list;
    }

    /** Page index (1 the newest) of items, oldest first within the page. */
    private static List<JsonObject> page(List<JsonObject> items, String index) {
        int to = items.size() - (Integer.parseInt(index) - 1) * PAGE;
        return to <= 0 ? new ArrayList<>() : items.subList(Math.max(0, to - PAGE), to);
    }

    private static JsonObject source() {
        JsonObject source = new JsonObject();
        source.addProperty("uid", PUSH_UID);
        source.addProperty("nickname", PUSH_NICKNAME);
        source.addProperty("headpath", PUSH_HEADPATH);
        return source;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}

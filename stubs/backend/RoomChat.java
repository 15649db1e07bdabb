/*
 * Stands in for the backend's room chat (ChatMessageManager.ashx getchatbyroomid, addroomchat;
 * WeiXinManager.ashx roomstate, wholegag; RoomManager.ashx roombyid): the rooms' messages (seed key
 * "roomchats"), their mute flag ("gag") and members. A stored message goes to the room's members
 * through the IM service, as the real backend sends it.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.imsdk.ImService;

import java.text.SimpleDateFormat;
import java.util.Date;

final class RoomChat {

    /** Messages a page holds; the first page (no preindex yet) holds two, the app counts on by two. */
    private static final int PAGE_SIZE = 10;

    private RoomChat() {
    }

    static void register(BackendServer server) {
        // 群聊记录：index 页，preindex 为首页最后一条的 id（之后到的消息不挪动页），每页按时间正序
        server.on("getchatbyroomid", (query, body) -> {
            JsonObject post = JsonParser.parseString(body).getAsJsonObject();
            String roomId = post.get("roomid").getAsString();
            if (server.room(roomId) == null) {
                return BackendServer.answer(-1, "群不存在");
            }
            int index = post.get("index").getAsInt();
            int preindex = post.get("preindex").getAsInt();
            JsonArray newestFirst = new JsonArray();
            JsonArray chats = server.data.getAsJsonArray("roomchats");
            for (int i = chats.size() - 1; i >= 0; i--) {
                JsonObject chat = chats.get(i).getAsJsonObject();
                if (chat.get("roomid").getAsString().equals(roomId)
                        && (preindex == 0 || chat.get("id").getAsInt() <= preindex)) {
                    newestFirst.add(chat);
                }
            }
            JsonArray page = new JsonArray();
            int to = Math.min(Math.max(index, 2) * PAGE_SIZE, newestFirst.size());
            for (int i = to - 1; i >= (index - 1) * PAGE_SIZE; i--) {
                page.add(newestFirst.get(i));
            }
            return page.toString();
        });
        // 发群聊：禁言的群拒绝客户；存下后以 type 1 发给群成员
        server.on("addroomchat", (query, body) -> {
            JsonObject post = JsonParser.parseString(body).getAsJsonObject();
            JsonObject room = server.room(post.get("roomid").getAsString());
            JsonObject user = server.user(post.get("uid").getAsString());
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            JsonObject answer = new JsonObject();
            answer.addProperty("datetime", now);
            if (room == null || user == null) {
                return refusal(answer, "群或用户不存在");
            }
            int role = user.get("role").getAsInt();
            if (room.get("gag").getAsInt() == 1 && role != 0 && role != 3) {
                return refusal(answer, "全员禁言中，暂不能发言");
            }
            JsonArray chats = server.data.getAsJsonArray("roomchats");
            int id = chats.size() == 0 ? 1 : chats.get(chats.size() - 1).getAsJsonObject().get("id").getAsInt() + 1;
            JsonObject chat = new JsonObject();
            chat.addProperty("id", id);
            chat.addProperty("roomid", room.get("id").getAsInt());
            chat.addProperty("weixinhao", user.get("weixinhao").getAsString());
            chat.addProperty("nickname", post.get("nickname").getAsString());
            chat.addProperty("headurl", post.get("headurl").getAsString());
            chat.addProperty("content", post.get("content").getAsString());
            chat.addProperty("dodatetime", now);
            chat.addProperty("role", role);
            chats.add(chat);

            JsonObject message = chat.deepCopy();
            message.remove("weixinhao");
            message.addProperty("uid", user.get("weixinhao").getAsString());
            message.addProperty("type", 1);
            for (JsonElement member : room.getAsJsonArray("members")) {
                ImService.sendText(member.getAsString(), message.toString());
            }
            answer.addProperty("code", 1);
            answer.addProperty("message", "发送成功");
            answer.addProperty("id", id);
            return answer.toString();
        });
        // 房间禁言状态：1 禁言中，0 未禁言
        server.on("roomstate", (query, body) -> {
            JsonObject room = server.room(query.get("roomid"));
            return room == null ? BackendServer.answer(-1, "群不存在") : BackendServer.answer(room.get("gag").getAsInt(), "");
        });
        // 全员禁言开关
        server.on("wholegag", (query, body) -> {
            JsonObject room = server.room(query.get("roomid"));
            if (room == null) {
                return BackendServer.answer(-1, "群不存在");
            }
            room.addProperty("gag", 1 - room.get("gag").getAsInt());
            return BackendServer.answer(1, room.get("gag").getAsInt() == 1 ? "已全员禁言" : "已解除禁言");
        });
        // 群成员：UserBean 列表，online 1 在线
        server.on("roombyid", (query, body) -> {
            JsonArray members = new JsonArray();
            JsonObject room = server.room(query.get("roomid"));
            if (room != null) {
                for (JsonElement weixinhao : room.getAsJsonArray("members")) {
                    JsonObject user = server.user(weixinhao.getAsString());
                    JsonObject member = new JsonObject();
                    member.add("weixinhao", user.get("weixinhao"));
                    member.add("nickname", user.get("nickname"));
                    member.add("headpath", user.get("headpath"));
                    member.add("online", user.get("online"));
                    members.add(member);
                }
            }
            return members.toString();
        });
    }


    /** A refused send: the app reads message, datetime and id before it looks at the code. */
    private static String refusal(JsonObject answer, String message) {
        answer.addProperty("code", -1);
        answer.addProperty("message", message);
        answer.addProperty("id", 0);
        return answer.toString();
    }
}

/*
 * Part of the backend stand-in (see BackendServer): the users' endpoints, WeChat sign-in with the
 * staff authorization code, role, record, powers, the IM userSig, the profile and the company's data.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.imsdk.ImService;

final class Users {

    private Users() {
    }

    static void register(BackendServer server) {
        // 微信换取的 code 对应的微信用户
        server.on("androidweixinsdkcall", (query, body) -> {
            JsonObject user = server.find("users", "wxcode", query.get("code"));
            if (user == null) {
                return BackendServer.answer(0, "微信授权失败，请重新登录");
            }
            JsonObject weixin = new JsonObject();
            weixin.addProperty("nickname", user.get("nickname").getAsString());
            weixin.addProperty("unionid", user.get("weixinhao").getAsString());
            weixin.addProperty("headimgurl", user.get("headpath").getAsString());
            return weixin.toString();
        });
        server.on("weixinauthorization", (query, body) -> {
            JsonObject user = server.user(query.get("weixinhao"));
            return user != null && user.get("authorized").getAsBoolean()
                    ? BackendServer.answer(1, "已授权") : BackendServer.answer(0, "未授权");
        });
        // 登录：保存用户信息；带员工授权码时按员工核对后授权
        server.on("Login", (query, body) -> {
            JsonObject posted = JsonParser.parseString(body).getAsJsonObject();
            JsonObject user = server.user(posted.get("weixinhao").getAsString());
            if (user == null) {
                return BackendServer.answer(0, "用户不存在");
            }
            String staffid = posted.has("staffid") ? posted.get("staffid").getAsString() : "";
            if (!staffid.isEmpty()) {
                JsonObject staff = staff(server, staffid);
                if (staff == null) {
                    return BackendServer.answer(0, "员工授权码无效");
                }
                user.addProperty("staffid", staffid);
                user.addProperty("code", staffid);
                user.addProperty("staffname", staff.get("nickname").getAsString());
                user.addProperty("authorized", true);
            } else if (!user.get("authorized").getAsBoolean()) {
                return BackendServer.answer(0, "未授权");
            }
            user.addProperty("nickname", posted.get("nickname").getAsString());
            user.addProperty("headpath", posted.get("headpath").getAsString());
            return BackendServer.answer(1, "登录成功");
        });
        server.on("Myrole", (query, body) -> BackendServer.answer(server.user(query.get("weixinhao")).get("role").getAsInt(), ""));
        server.on("MyWeixin", (query, body) -> record(server.user(query.get("weixinhao"))));
        server.on("mypower", (query, body) -> server.user(query.get("weixinhao")).get("powers").toString());
        // IM 登录用的 userSig，原样返回
        server.on("/getsig.php", (query, body) -> ImService.issueUserSig(query.get("uid")));
        server.on("Myself", (query, body) -> {
            JsonObject user = server.user(query.get("uid"));
            return user == null ? BackendServer.answer(0, "用户不存在") : record(user);
        });
        server.on("Aboutus", (query, body) -> server.data.get("company").toString());
        server.on("staffidtowexinhao", (query, body) -> {
            JsonObject staff = staff(server, query.get("staffid"));
            return staff == null ? BackendServer.answer(0, "没有该员工") : BackendServer.answer(1, staff.get("weixinhao").getAsString());
        });
    }

    /** The staff member (role 0 or 3) with the given staffid, or null. */
    private static JsonObject staff(BackendServer server, String staffid) {
        for (JsonElement element : server.data.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            int role = user.get("role").getAsInt();
            if ((role == 0 || role == 3) && user.get("staffid").getAsString().equals(staffid)) {
                return user;
            }
        }
        return null;
    }

    /** The user's record as UserBean's fields. */
    private static String record(JsonObject user) {
        JsonObject record = new JsonObject();
        for (String key : new String[]{"weixinhao", "headpath", "nickname", "staffid", "staffname", "validitydatetime", "code", "online"}) {
            record.add(key, user.get(key));
        }
        record.add("headurl", user.get("headpath"));
        return record.toString();
    }

}

/*
 * Part of the stand-in for the platform's API server (see ApiServer): the team-up voice rooms
 * (WangYiChatroom/..., doubleRoomTwo/...), the game-107 team invites, a room's order list (its game's
 * published orders), gifts and diamonds (the catalogue's tiers, or a typed amount at diamondsPerYuan).
 * Rooms live in the Store; voice itself is the NIM/NERTC stand-ins' business, not the server's.
 */
package com.ixdador.platform.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.ixdador.platform.server.ApiServer.ApiError;
import com.ixdador.platform.server.ApiServer.Request;

class RoomActions {

    /** seats a room has besides the owner's (sort 0) */
    private static final int SEATS = 4;

    private final Handlers h;
    private final Store store;

    RoomActions(Handlers h, Store store) {
        this.h = h;
        this.store = store;
        // chat-room companion (陪陪) certification: Tag 1 not applied, 2 under review (nobody reviews here)
        h.put("Skill/Verify", r -> h.authed(r, u -> {
            boolean applied;
            synchronized (store) {
                applied = !store.records("skillApplications", Handlers.id(u)).isEmpty();
            }
            JsonObject a = Handlers.envelope(1, applied ? "审核中" : "未认证");
            a.addProperty("Tag", applied ? 2 : 1);
            return a;
        }));
        h.put("Skill/SubmitSkills", r -> h.authed(r, u -> {
            JsonObject application = new JsonObject();
            for (Map.Entry<String, String> e : r.params.entrySet()) application.addProperty(e.getKey(), e.getValue());
            application.addProperty("CreateDate", Store.now());
            synchronized (store) {
                store.records("skillApplications", Handlers.id(u)).add(application);
            }
            // the certification screens read Tag (1: submitted)
            return ProfileActions.tagged(1, "提交成功", null);
        }));
        h.put("ChatRoomList1", this::roomList);
        h.put("ChatRoomList", this::roomList);
        h.put("ChatRoomList2", this::roomList);
        h.put("WangYiChatroom/GetRoomPageList", this::roomPage);
        // the plain room list (double2.DoubleRowFragment, DoubleRowList2 names): every room
        h.put("WangYiChatroom/GetRoomPageList2", r -> {
            JsonArray list = new JsonArray();
            synchronized (store) {
                for (JsonObject room : store.rooms.values()) {
                    JsonObject row = new JsonObject();
                    row.add("roomid", room.get("id"));
                    row.add("roomno", room.get("id"));
                    row.add("title", room.get("title"));
                    row.addProperty("roomvalue", room.getAsJsonArray("members").size());
                    row.add("roommaxvalue", room.get("rankcount"));
                    list.add(row);
                }
            }
            return r.data(list);
        });
        h.put("WangYiChatroom/GoRoom", this::goRoom);
        h.put("WangYiChatroom/QuicklyJoin", this::quickJoin);
        h.put("WangYiChatroom/GetRoomInfo", this::roomInfo);
        h.put("WangYiChatroom/GetMemberList", this::memberList);
        h.put("WangYiChatroom/GetMsgListNew", this::roomMessages);
        h.put("WangYiChatroom/SendMsg", this::sendMessage);
        h.put("WangYiChatroom/OutRoom", this::outRoom);
        // the member's presence in the duo room screen (0 shown, 1 paused); the screen only logs the answer
        h.put("WangYiChatroom/SetUserStatus", r -> h.authed(r, u -> {
            synchronized (store) {
                JsonObject m = member(roomOf(Handlers.id(u)), Handlers.id(u));
                if (m != null) m.addProperty("status", r.integer("Status", 0));
            }
            return r.done(null);
        }));
        // a room invitation sent by in-app mail to each user (ToUserID: uids or user ids, comma separated)
        h.put("MailAdd", r -> h.authed(r, u -> {
            String title = r.require("Title");
            for (String to : r.require("ToUserID").split(",")) {
                JsonObject target = userByAnyId(to.trim());
                if (target != null) store.mail(Handlers.id(target), title, r.str("Content"), "2");
            }
            return r.done(null);
        }));
        // the NetEase IM account is an outside service: no IM token can be had here
        h.put("WangYiChatroom/CreateUser", r -> {
            JsonObject a = Handlers.envelope(0, "云信服务不可用");
            a.addProperty("Tag", 0);
            return a;
        });
        h.put("CreateRoom3", this::create);
        h.put("GoChatRoom", this::join);
        h.put("GoChatRoomQuickly", this::joinQuickly);
        h.put("GoChatRoomQuickly3", this::joinQuickly);
        h.put("OutRoom3", this::leave);
        h.put("ChatRoomDetail", this::detail);
        h.put("ModifyChatRoom3", this::modify);
        h.put("ModifyRoomMaxValue", this::seatLimit);
        h.put("ModifyChatRoomPwd", r -> h.authed(r, u -> {
            JsonObject room = ownRoom(r, u, r.any("RoomID", "RoomId"));
            room.addProperty("islock", 0);
            room.addProperty("password", "");
            return r.data(new JsonObject());
        }));
        h.put("ChatRoomLog", r -> r.done(null));
        h.put("ChatRoomManager", r -> h.authed(r, u -> r.data(new com.google.gson.JsonPrimitive(0))));
        h.put("ChatRoomSetting", this::roomSetting);
        h.put("ChatRoomSettingMore", r -> r.data(store.catalogueArray("roomThemes")));
        h.put("GetRoomInfoSelectWhereList", r -> r.data(store.catalogueArray("roomFilters")));
        h.put("GetRoomMemberInfoByUserID", this::memberInfo);
        h.put("FriendsList", this::friends);
        h.put("GetOrderActor", this::orderActors);
        // team invites (game 107)
        h.put("GetTeamSwitch", r -> {
            JsonObject a = Handlers.envelope(1, "成功");
            JsonArray res = new JsonArray();
            JsonObject one = new JsonObject();
            one.addProperty("Result", 1);
            one.addProperty("Msg", "");
            res.add(one);
            a.add("Result", res);
            a.addProperty("Result1", 1);
            return a;
        });
        h.put("GetRoomTeamInviteWhereList", r -> r.data(store.catalogueArray("teamInviteFilters")));
        h.put("GetChatRoomTeamInviteList", this::inviteList);
        h.put("CreateRoomTeamInvite", this::inviteSave);
        h.put("UpdChatRoomTeamInvite", this::inviteClose);
        h.put("AddTeamInviteLog", r -> r.done(null));
        h.put("GetLeaderboardList", this::leaderboard);
        h.put("GetApplaudRankingList", this::leaderboard);
        // gifts and diamonds
        h.put("GetGiftList", this::giftList);
        h.put("CheckUserFreeGift", r -> h.authed(r, u -> {
            JsonObject a = new JsonObject();
            a.addProperty("GiveAwayCount", 0);
            return r.data(a);
        }));
        h.put("GetUserDiamond", r -> h.authed(r, u -> {
            JsonObject a = Handlers.envelope(1, "成功");
            a.addProperty("Tag", 1);
            JsonObject data = new JsonObject();
            data.addProperty("DiamondBal", diamonds(u));
            a.add("Data", data);
            a.add("Result", data.deepCopy());
            return a;
        }));
        h.put("GiveAwayGifts", this::giveGifts);
        h.put("RechargeDiamond", this::rechargeDiamonds);
        // the chat rooms' feature switches (Tag 1, Data: 1 on, 0 off), the same for everyone
        h.put("Room/GetRoomSwitch", r -> {
            JsonObject a = tagged(1, "成功");
            a.add("Data", store.catalogueObject("roomSwitches"));
            return a;
        });
        h.put("doubleRoomTwo/GetOrganizeLevelOrderList", this::roomOrders);
    }

    /**
     * a room's order list: the published orders of its game (GameID; ZoneID, ServerID, Price_Str and
     * SearchStr narrow it as in the hall), newest first, a page of them with the count of all
     */
    private JsonElement roomOrders(Request r) {
        String game = r.str("GameID");
        int zone = r.integer("ZoneID", 0);
        int server = r.integer("ServerID", 0);
        String search = r.str("SearchStr");
        List<JsonObject> rows = new ArrayList<>();
        synchronized (store) {
            for (JsonObject o : store.orders.values()) {
                if (o.get("Deleted").getAsBoolean() || o.get("Status").getAsInt() != Handlers.PUBLISHED) continue;
                if (!game.isEmpty() && !game.equals("0") && !game.equals(Store.str(o, "GameID"))) continue;
                if (zone > 0 && o.get("ZoneID").getAsInt() != zone) continue;
                if (server > 0 && o.get("ServerID").getAsInt() != server) continue;
                if (!search.isEmpty() && !Handlers.hasAllWords(Store.str(o, "Title"), search) && !Store.str(o, "SerialNo").equals(search)) continue;
                if (!Handlers.inPriceRange(o.get("Price").getAsDouble(), r.str("Price_Str"))) continue;
                JsonObject row = Handlers.row(o);
                // the list reads the amounts and LevelType2 as numbers
                row.addProperty("Price", o.get("Price").getAsDouble());
                row.addProperty("Ensure1", o.get("Ensure1").getAsDouble());
                row.addProperty("Ensure2", o.get("Ensure2").getAsDouble());
                row.addProperty("Ensure", o.get("Ensure1").getAsDouble() + o.get("Ensure2").getAsDouble());
                row.addProperty("LevelType2", Handlers.parseInt(Store.str(o, "LevelType2")));
                rows.add(0, row);
            }
        }
        JsonObject a = Handlers.envelope(1, "成功");
        a.addProperty("RecordCount", rows.size());
        a.add("Result", Handlers.pageOf(rows, r));
        return a;
    }

    // ------------------------------------------------------------ rooms

    private List<JsonObject> rooms() {
        synchronized (store) {
            return new ArrayList<>(store.rooms.values());
        }
    }

    private JsonObject room(String id) {
        JsonObject room;
        synchronized (store) {
            room = store.rooms.get(Handlers.parseInt(id));
        }
        if (room == null) throw new ApiError(-1, "房间不存在");
        return room;
    }

    private JsonObject ownRoom(Request r, JsonObject u, String id) {
        JsonObject room = room(id);
        if (room.get("userid").getAsInt() != Handlers.id(u)) throw new ApiError(-1, "只有房主可以修改房间");
        return room;
    }

    /** the room the user sits in, or null */
    private JsonObject roomOf(int userId) {
        for (JsonObject room : rooms()) {
            if (member(room, userId) != null) return room;
        }
        return null;
    }

    private static String joined(String text) {
        return text == null ? "" : text.replace(',', '/');
    }

    private JsonElement create(Request r) {
        return h.authed(r, u -> {
            synchronized (store) {
                JsonObject in = roomOf(Handlers.id(u));
                if (in != null) {
                    JsonObject a = Handlers.envelope(0, "您已在其他房间中");
                    a.addProperty("Result", in.get("id").getAsString());
                    return a;
                }
                String name = r.require("RoomName");
                for (JsonElement w : store.catalogueArray("bannedWords")) {
                    if (name.contains(w.getAsString())) {
                        JsonObject a = Handlers.envelope(7, "房间名称不合规，请修改");
                        a.addProperty("Result", "");
                        return a;
                    }
                }
                int id = store.newRoomId();
                JsonObject room = new JsonObject();
                room.addProperty("id", id);
                room.addProperty("userid", Handlers.id(u));
                room.addProperty("gameid", r.integer("GameID", 0));
                room.addProperty("title", name);
                room.addProperty("zoneserverid", r.str("ServerID"));
                room.addProperty("zoneservername", r.str("AreaName"));
                room.addProperty("roommode", r.integer("TeamMode", 0));
                room.addProperty("type", r.integer("IsParty", 0));
                room.addProperty("segment", r.integer("Segment", 0));
                room.addProperty("levellimit", r.integer("WXAreaName", 0));
                room.addProperty("rankcount", Math.max(2, Math.min(SEATS + 1, r.integer("RankCount", SEATS + 1))));
                room.addProperty("positions", joined(r.str("Positions")));
                room.addProperty("segments", joined(r.str("Segment")));
                room.addProperty("SegmentName", r.str("SegmentName"));
                room.addProperty("require", joined(r.str("Require")));
                room.addProperty("islock", 0);
                room.addProperty("password", "");
                room.addProperty("stamp", 1);
                room.addProperty("wangyiroomid", String.valueOf(900000 + id));
                room.addProperty("theme", "");
                room.addProperty("subjectimg", "");
                room.addProperty("microphones", "");
                room.addProperty("createdate", Store.now());
                room.add("members", new JsonArray());
                addMember(room, u, 0);
                store.rooms.put(id, room);
                JsonObject a = Handlers.envelope(1, "创建成功");
                a.addProperty("Result", String.valueOf(id));
                return a;
            }
        });
    }

    private static void addMember(JsonObject room, JsonObject u, int sort) {
        JsonObject m = new JsonObject();
        m.addProperty("userid", Handlers.id(u));
        m.addProperty("sort", sort);
        m.addProperty("joindate", Store.now());
        room.getAsJsonArray("members").add(m);
    }

    /** the lowest free seat (1..4), or -1 when the room is full */
    private static int freeSeat(JsonObject room) {
        JsonArray members = room.getAsJsonArray("members");
        if (members.size() >= room.get("rankcount").getAsInt()) return -1;
        for (int seat = 1; seat <= SEATS; seat++) {
            boolean taken = false;
            for (JsonElement m : members) {
                if (m.getAsJsonObject().get("sort").getAsInt() == seat) taken = true;
            }
            if (!taken) return seat;
        }
        return -1;
    }

    private JsonElement join(Request r) {
        return h.authed(r, u -> {
            synchronized (store) {
                JsonObject room = room(r.require("RoomID"));
                int me = Handlers.id(u);
                JsonObject in = roomOf(me);
                if (in != null && in != room) {
                    JsonObject a = Handlers.envelope(0, "您已在其他房间中");
                    a.addProperty("Result", in.get("id").getAsInt());
                    return a;
                }
                if (in == null) {
                    if (room.get("islock").getAsInt() == 1 && !Store.str(room, "password").equals(r.any("Type", "Pwd"))) {
                        throw new ApiError(-1, "房间密码错误");
                    }
                    int seat = freeSeat(room);
                    if (seat < 0) throw new ApiError(-1, "房间已满");
                    addMember(room, u, seat);
                    bump(room);
                }
                JsonObject a = Handlers.envelope(1, "成功");
                a.addProperty("Result", Store.str(room, "wangyiroomid"));
                return a;
            }
        });
    }

    /** quick match: the room the user is in, else the first open room of the game with a free seat */
    private JsonElement joinQuickly(Request r) {
        return h.authed(r, u -> {
            JsonObject row = new JsonObject();
            synchronized (store) {
                int game = r.integer("GameID", 0);
                JsonObject found = roomOf(Handlers.id(u));
                if (found == null) {
                    for (JsonObject room : store.rooms.values()) {
                        if (game != 0 && room.get("gameid").getAsInt() != game) continue;
                        if (room.get("islock").getAsInt() == 1 || freeSeat(room) < 0) continue;
                        found = room;
                        addMember(room, u, freeSeat(room));
                        bump(room);
                        break;
                    }
                }
                if (found == null) {
                    JsonObject none = Handlers.envelope(0, "暂无可加入的房间");
                    none.add("Result", new JsonArray());
                    return none;
                }
                row.addProperty("Result", 1);
                row.addProperty("Err", "");
                row.addProperty("RoomID", found.get("id").getAsInt());
                row.addProperty("WangYiRoomID", Long.parseLong(Store.str(found, "wangyiroomid")));
                row.addProperty("IsLock", found.get("islock").getAsInt());
                row.addProperty("Stamp", found.get("stamp").getAsInt());
            }
            JsonArray list = new JsonArray();
            list.add(row);
            return r.data(list);
        });
    }

    private JsonElement leave(Request r) {
        return h.authed(r, u -> {
            synchronized (store) {
                JsonObject room = room(r.require("RoomID"));
                int me = Handlers.id(u);
                if (room.get("userid").getAsInt() == me) {
                    store.rooms.remove(room.get("id").getAsInt());
                } else {
                    JsonArray members = room.getAsJsonArray("members");
                    for (int i = 0; i < members.size(); i++) {
                        if (members.get(i).getAsJsonObject().get("userid").getAsInt() == me) {
                            members.remove(i);
                            bump(room);
                            break;
                        }
                    }
                }
            }
            return r.done(null);
        });
    }

    private static void bump(JsonObject room) {
        room.addProperty("stamp", room.get("stamp").getAsInt() + 1);
    }

    private JsonElement roomList(Request r) {
        int game = r.integer("GameID", 0);
        String number = r.str("RoomID");
        int segment = r.integer("Segment", 0);
        int mode = r.integer("Mode", 0);
        List<JsonObject> rows = new ArrayList<>();
        synchronized (store) {
            for (JsonObject room : store.rooms.values()) {
                if (game != 0 && room.get("gameid").getAsInt() != game) continue;
                if (!number.isEmpty() && !number.equals("0") && !number.equals(room.get("id").getAsString())) continue;
                if (segment > 0 && room.get("segment").getAsInt() != segment) continue;
                if (mode > 0 && room.get("roommode").getAsInt() != mode) continue;
                rows.add(0, listRow(room));
            }
        }
        JsonObject a = Handlers.envelope(1, String.valueOf(rows.size()));
        a.add("Result", Handlers.pageOf(rows, r));
        return a;
    }

    /**
     * a page (20) of rooms for the two DoubleRowActivity3, which send their arguments as P1..P10: doublerow's (王者荣耀,
     * game 107 as its adapter names it) PageIndex, Type "0", ZoneServerID, pos, area, Segment, TeamMode, LevelLimit, isGo,
     * ZoneType; lol's its GameID, then the same up to isGo, so its P2 (the page, from 1) is never "0". Until the filter
     * screen (DoubleRowFilterActivity) has answered, pos, Segment and LevelLimit come empty; then Segment is a tier's index,
     * TeamMode and LevelLimit 0 are 不限 (a room of mode 0 takes either), and pos is the lane the room's owner is good at
     * (the list marks goodatposition against it). The zone, the area and ZoneType only mark the rows' titles; Type and isGo stay "0".
     */
    private JsonElement roomPage(Request r) {
        int shift = "0".equals(r.str("P2")) ? 1 : 0;
        int game = shift == 1 ? 107 : Handlers.parseInt(r.str("P1"));
        int page = Math.max(1, Handlers.parseInt(r.str("P" + (2 - shift))));
        String pos = r.str("P" + (5 - shift));
        String segment = r.str("P" + (7 - shift));
        int mode = Handlers.parseInt(r.str("P" + (8 - shift)));
        int level = Handlers.parseInt(r.str("P" + (9 - shift)));
        List<JsonObject> rows = new ArrayList<>();
        synchronized (store) {
            for (JsonObject room : store.rooms.values()) {
                int lane = position(room.get("userid").getAsInt(), game);
                int roomMode = room.get("roommode").getAsInt();
                if (room.get("gameid").getAsInt() != game) continue;
                if (!segment.isEmpty() && !segment.equals(room.get("segment").getAsString())) continue;
                if (mode > 0 && roomMode != 0 && roomMode != mode) continue;
                if (level > 0 && room.get("levellimit").getAsInt() != level) continue;
                if (!pos.isEmpty() && !pos.equals(String.valueOf(lane))) continue;
                rows.add(0, pageRow(room, lane));
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * 20; i < rows.size() && i < page * 20; i++) list.add(rows.get(i));
        return r.data(list);
    }

    /** a room as DoubleRowList reads it, with its owner's name, icon, power level, orders taken and lane */
    private JsonObject pageRow(JsonObject room, int lane) {
        int owner = room.get("userid").getAsInt();
        JsonObject u = store.user(owner);
        JsonObject row = new JsonObject();
        row.addProperty("roomno", room.get("id").getAsString());
        for (String key : new String[]{"title", "zoneserverid", "zoneservername", "segment", "levellimit", "userid"}) {
            row.add(key, room.get(key));
        }
        row.add("teammode", room.get("roommode"));
        // 1: full (no free seat)
        row.addProperty("roomstatus", freeSeat(room) < 0 ? 1 : 0);
        row.addProperty("nickname", u == null ? "" : Store.str(u, "NickName"));
        row.addProperty("iconurl", u == null ? "" : Store.str(u, "IconUrl"));
        row.addProperty("powerlevel", u == null ? 0 : Handlers.parseInt(Store.str(u, "PowerLevel")));
        // the list indexes its lane names by goodatposition, so an owner with none saved reads the first
        row.addProperty("goodatposition", Math.max(0, lane));
        takerStats(row, owner);
        return row;
    }

    /** 总接: the orders the user took; 近15天结算率: the share of those taken in the last 15 days that are settled */
    private void takerStats(JsonObject row, int user) {
        int taken = 0, recent = 0, settled = 0;
        long since = System.currentTimeMillis() - 15L * 24 * 3600 * 1000;
        for (JsonObject o : store.orders.values()) {
            if (o.get("AcceptUserID").getAsInt() != user) continue;
            taken++;
            if (Store.parseDate(Store.str(o, "StartDate")) < since) continue;
            recent++;
            if (o.get("Status").getAsInt() == Handlers.COMPLETED) settled++;
        }
        row.addProperty("acceptcount", taken);
        row.addProperty("orderrate", recent == 0 ? 0 : Math.round(settled * 100f / recent));
    }

    /** the user's entry among the room's members, or null */
    private static JsonObject member(JsonObject room, int userId) {
        if (room == null) return null;
        for (JsonElement m : room.getAsJsonArray("members")) {
            if (m.getAsJsonObject().get("userid").getAsInt() == userId) return m.getAsJsonObject();
        }
        return null;
    }

    /**
     * a line in the duo room screen's messages (type 0 joined, 1 left or sent away, 2 a role name, 3 text), kept by room past
     * its closing. The screen asks for those sent after the second of the last one it shows, so each line is dated at least a
     * second after the room's previous one (else a second line within the same second would never show)
     */
    private void roomMessage(int roomId, JsonObject u, int type, String text) {
        List<JsonObject> messages = store.records("roomMessages", roomId);
        long last = messages.isEmpty() ? 0 : Store.parseDate(Store.str(messages.get(messages.size() - 1), "senddate"));
        JsonObject msg = new JsonObject();
        msg.addProperty("id", store.newMessageId());
        msg.addProperty("userid", Handlers.id(u));
        msg.addProperty("nickname", Store.str(u, "NickName"));
        msg.addProperty("msg", text);
        msg.addProperty("type", type);
        msg.addProperty("senddate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.ROOT)
                .format(new java.util.Date(Math.max(System.currentTimeMillis(), last + 1000))));
        messages.add(msg);
    }

    /** the duo room screen's send (Msg: its Message as JSON, Type 2 a role name, 3 text); the screen shows msg URL-decoded */
    private JsonElement sendMessage(Request r) {
        return h.authed(r, u -> {
            JsonObject sent = com.google.gson.JsonParser.parseString(r.require("Msg")).getAsJsonObject();
            synchronized (store) {
                JsonObject room = room(Store.str(sent, "RoomNo"));
                roomMessage(room.get("id").getAsInt(), u, Handlers.parseInt(Store.str(sent, "Type")),
                        java.net.URLEncoder.encode(Store.str(sent, "Msg"), java.nio.charset.StandardCharsets.UTF_8));
            }
            return r.done(null);
        });
    }

    /**
     * a room page's row tapped (DoubleRowActivity3, both; DoubleRowChatActivity's quick join): a seat as GoChatRoom takes
     * one, read by ReturnCode: 6 the room is gone, 5 no seat is free, 4 (its Message shown) the user sits in another room or
     * the room is locked (no password comes with it), 7 already in it, 1 seated. The member keeps the order it came with
     * (SerialNo), its lane (Position), its Area (the screen's HomeSegment) and the tier (Segment; lol's Level).
     */
    private JsonElement goRoom(Request r) {
        return h.authed(r, u -> {
            synchronized (store) {
                JsonObject room = store.rooms.get(Handlers.parseInt(r.require("RoomNo")));
                if (room == null) return Handlers.envelope(6, "房间不存在");
                JsonObject in = roomOf(Handlers.id(u));
                if (in == room) return Handlers.envelope(7, "已在房间中");
                if (in != null) return Handlers.envelope(4, "您已在其他房间中");
                if (room.get("islock").getAsInt() == 1) return Handlers.envelope(4, "房间已上锁");
                if (freeSeat(room) < 0) return Handlers.envelope(5, "人数已满");
                seat(room, u, r);
                return Handlers.envelope(1, "成功");
            }
        });
    }

    /** the user takes the room's lowest free seat with what it came with (GoRoom, QuicklyJoin), and the room is told */
    private void seat(JsonObject room, JsonObject u, Request r) {
        addMember(room, u, freeSeat(room));
        JsonObject m = member(room, Handlers.id(u));
        m.addProperty("serialno", r.str("SerialNo"));
        m.addProperty("position", r.str("Position"));
        m.addProperty("homesegment", r.str("Area"));
        m.addProperty("segment", Handlers.parseInt(r.any("Segment", "Level")));
        bump(room);
        roomMessage(room.get("id").getAsInt(), u, 0, Store.str(u, "NickName") + "加入了双排");
    }

    /**
     * DoubleRowActivity3's quick join (both; also offered when GoRoom answers 5 or 4): the user seated as GoRoom seats one in
     * the first unlocked room with a free seat of the game (GameID; doublerow sends none: 107) whose tier is the sent Segment
     * (empty: any) and whose mode takes TeamMode (lol's; a room of mode 0 takes either). The screen reads the bare answer as
     * the room number to open, and an empty one as none to join (it offers to create one); a user in a room gets that room.
     */
    private JsonElement quickJoin(Request r) {
        return h.authed(r, u -> {
            int game = r.integer("GameID", 107);
            String segment = r.str("Segment");
            int mode = r.integer("TeamMode", 0);
            synchronized (store) {
                JsonObject found = roomOf(Handlers.id(u));
                for (JsonObject room : store.rooms.values()) {
                    if (found != null) break;
                    int roomMode = room.get("roommode").getAsInt();
                    if (room.get("gameid").getAsInt() != game || room.get("islock").getAsInt() == 1 || freeSeat(room) < 0) continue;
                    if (!segment.isEmpty() && !segment.equals(room.get("segment").getAsString())) continue;
                    if (mode > 0 && roomMode != 0 && roomMode != mode) continue;
                    seat(room, u, r);
                    found = room;
                }
                return new com.google.gson.JsonPrimitive(found == null ? "" : found.get("id").getAsString());
            }
        });
    }

    /** the duo room screen's head: the room as its page row, with the asker's own order (serialno, ordertitle) and HomeSegment */
    private JsonElement roomInfo(Request r) {
        JsonArray list = new JsonArray();
        synchronized (store) {
            JsonObject room = room(r.require("RoomNo"));
            JsonObject row = pageRow(room, position(room.get("userid").getAsInt(), room.get("gameid").getAsInt()));
            JsonObject m = member(room, r.userId());
            String serial = m == null ? "" : Store.str(m, "serialno");
            JsonObject order = store.orders.get(serial);
            row.addProperty("serialno", serial);
            row.addProperty("homesegment", m == null ? "" : Store.str(m, "homesegment"));
            row.addProperty("ordertitle", order == null ? "" : Store.str(order, "Title"));
            list.add(row);
        }
        return r.data(list);
    }

    /**
     * the duo room screen's members by seat: the owner (ishomeowner 1) with the room's tier and the lane of their accept
     * settings, the others with what they came with (lane, tier, order and its role name, nactor)
     */
    private JsonElement memberList(Request r) {
        List<JsonObject> rows = new ArrayList<>();
        synchronized (store) {
            JsonObject room = room(r.require("RoomNo"));
            int game = room.get("gameid").getAsInt();
            for (JsonElement e : room.getAsJsonArray("members")) {
                JsonObject m = e.getAsJsonObject();
                int id = m.get("userid").getAsInt();
                JsonObject u = store.user(id);
                JsonObject order = store.orders.get(Store.str(m, "serialno"));
                JsonObject row = new JsonObject();
                row.addProperty("userid", id);
                row.addProperty("ishomeowner", id == room.get("userid").getAsInt() ? 1 : 0);
                row.addProperty("nickname", u == null ? "" : Store.str(u, "NickName"));
                row.addProperty("iconurl", u == null ? "" : Store.str(u, "IconUrl"));
                row.addProperty("powerlevel", u == null ? 0 : Handlers.parseInt(Store.str(u, "PowerLevel")));
                // the screen indexes its lane names by goodatposition
                row.addProperty("goodatposition", Math.max(0, m.has("position") ? Handlers.parseInt(Store.str(m, "position")) : position(id, game)));
                row.addProperty("segment", m.has("segment") ? m.get("segment").getAsInt() : room.get("segment").getAsInt());
                row.addProperty("serialno", Store.str(m, "serialno"));
                row.addProperty("nactor", order == null ? "" : Store.str(order, "Actor"));
                row.add("sort", m.get("sort"));
                takerStats(row, id);
                rows.add(row);
            }
        }
        rows.sort(java.util.Comparator.comparingInt(row -> row.get("sort").getAsInt()));
        JsonArray list = new JsonArray();
        for (JsonObject row : rows) list.add(row);
        return r.data(list);
    }

    /** the room's messages sent after LastTimeStamp (seconds; 0: all) */
    private JsonElement roomMessages(Request r) {
        long after = (long) r.number("LastTimeStamp", 0) * 1000;
        JsonArray list = new JsonArray();
        synchronized (store) {
            for (JsonObject msg : store.records("roomMessages", Handlers.parseInt(r.require("RoomNo")))) {
                if (Store.parseDate(Store.str(msg, "senddate")) > after) list.add(msg.deepCopy());
            }
        }
        return r.data(list);
    }

    /** a member leaves the duo room (MemberID the asker) or its owner sends one away; the owner leaving closes it */
    private JsonElement outRoom(Request r) {
        return h.authed(r, u -> {
            synchronized (store) {
                JsonObject room = room(r.require("RoomNo"));
                int who = Handlers.parseInt(r.require("MemberID"));
                int owner = room.get("userid").getAsInt();
                if (who != Handlers.id(u) && owner != Handlers.id(u)) throw new ApiError(-1, "只有房主可以请离成员");
                JsonObject m = member(room, who);
                if (m == null) throw new ApiError(-1, "不在房间中");
                room.getAsJsonArray("members").remove(m);
                if (who == owner) store.rooms.remove(room.get("id").getAsInt());
                else bump(room);
                JsonObject gone = store.user(who);
                roomMessage(room.get("id").getAsInt(), gone, 1, Store.str(gone, "NickName") + (who == Handlers.id(u) ? "退出了双排" : "被请离双排"));
            }
            return r.done(null);
        });
    }

    private JsonObject listRow(JsonObject room) {
        JsonObject owner = store.user(room.get("userid").getAsInt());
        JsonObject row = new JsonObject();
        for (String key : new String[]{"id", "title", "gameid", "type", "positions", "require", "segments", "roommode",
                "levellimit", "zoneservername", "islock", "rankcount", "stamp", "microphones", "SegmentName", "subjectimg"}) {
            row.add(key, room.get(key));
        }
        row.addProperty("nickname", owner == null ? "" : Store.str(owner, "NickName"));
        row.addProperty("iconurl", owner == null ? "" : Store.str(owner, "IconUrl"));
        row.addProperty("sex", owner == null ? 0 : Handlers.parseInt(Store.str(owner, "Sex")));
        row.addProperty("PowerLevel", owner == null ? 0 : Handlers.parseInt(Store.str(owner, "PowerLevel")));
        row.addProperty("acceptcount", owner == null ? 0 : Handlers.parseInt(Store.str(owner, "AcceptCount")));
        row.addProperty("hero", "");
        row.addProperty("position", position(room.get("userid").getAsInt(), room.get("gameid").getAsInt()));
        row.addProperty("levelname", owner == null ? "" : Store.str(owner, "LevelName"));
        JsonArray members = new JsonArray();
        for (JsonElement e : room.getAsJsonArray("members")) {
            JsonObject m = e.getAsJsonObject();
            JsonObject mu = store.user(m.get("userid").getAsInt());
            JsonObject memberRow = new JsonObject();
            memberRow.add("UserID", m.get("userid"));
            memberRow.addProperty("IsLock", 0);
            memberRow.addProperty("IconUrl", mu == null ? "" : Store.str(mu, "IconUrl"));
            memberRow.add("Sort", m.get("sort"));
            members.add(memberRow);
        }
        row.add("RoomMembers", members);
        return row;
    }

    /** the room screens' lane labels by code (DoubleRowChatActivity2.setFzInfo, RoomUserAdapter) */
    private static final List<String> LANES = java.util.Arrays.asList("上单", "打野", "中单", "辅助", "下路");

    /** the lane code of the position a user saved in the accept settings (LoLPosition in a LoL room); -1 none */
    private int position(int userId, int game) {
        synchronized (store) {
            JsonObject saved = store.settings.get(userId);
            return LANES.indexOf(saved == null ? "" : Store.str(saved, game == 100 || game == 156 ? "LoLPosition" : "Position"));
        }
    }

    private JsonElement detail(Request r) {
        JsonObject room;
        JsonArray members = new JsonArray();
        synchronized (store) {
            room = room(r.any("RoomId", "RoomID")).deepCopy();
            for (JsonElement e : room.getAsJsonArray("members")) {
                JsonObject m = e.getAsJsonObject();
                JsonObject mu = store.user(m.get("userid").getAsInt());
                if (mu == null) continue;
                JsonObject row = new JsonObject();
                row.addProperty("nickname", Store.str(mu, "NickName"));
                row.addProperty("position", position(m.get("userid").getAsInt(), room.get("gameid").getAsInt()));
                row.addProperty("hero", "");
                row.addProperty("acceptcount", Handlers.parseInt(Store.str(mu, "AcceptCount")));
                row.addProperty("iconurl", Store.str(mu, "IconUrl"));
                row.addProperty("powerlevel", Handlers.parseInt(Store.str(mu, "PowerLevel")));
                row.add("sort", m.get("sort"));
                row.addProperty("levelname", Store.str(mu, "LevelName"));
                row.add("userid", m.get("userid"));
                row.add("roomid", room.get("id"));
                row.addProperty("uid", Store.str(mu, "UID"));
                row.addProperty("wangyitoken", "");
                members.add(row);
            }
        }
        room.remove("members");
        room.remove("password");
        JsonArray rooms = new JsonArray();
        rooms.add(room);
        JsonObject a = Handlers.envelope(1, "成功");
        a.add("Result", rooms);
        a.add("Result1", members);
        return a;
    }

    /** the app names the parameters of ModifyChatRoom3 wrongly; they are read by what each carries */
    private JsonElement modify(Request r) {
        return h.authed(r, u -> {
            synchronized (store) {
                JsonObject room = ownRoom(r, u, r.require("UpdateMode"));
                if (!r.str("RoomName").isEmpty()) room.addProperty("title", r.str("RoomName"));
                String pwd = r.str("Segment");
                // the password screen sends only the title and the password (LevelLimit and
                // AcceptCount -1); the settings screen sends the rest and leaves the password
                if (r.integer("LevelLimit", 0) < 0) {
                    boolean lock = !pwd.isEmpty() && !pwd.equals("0");
                    room.addProperty("islock", lock ? 1 : 0);
                    room.addProperty("password", lock ? pwd : "");
                    bump(room);
                    return r.data(room.get("stamp"));
                }
                if (!r.str("ZoneName").isEmpty()) room.addProperty("zoneserverid", r.str("ZoneName"));
                room.addProperty("segment", r.integer("LevelLimit", room.get("segment").getAsInt()));
                room.addProperty("levellimit", r.integer("AcceptCount", room.get("levellimit").getAsInt()));
                int rank = r.integer("Mode", room.get("rankcount").getAsInt());
                room.addProperty("rankcount", Math.max(room.getAsJsonArray("members").size(), Math.min(SEATS + 1, rank)));
                room.addProperty("positions", joined(r.str("Password")));
                room.addProperty("SegmentName", r.str("KingOfGlory"));
                room.addProperty("require", joined(r.str("KingOfEnter")));
                room.addProperty("roommode", r.integer("PageIndex", room.get("roommode").getAsInt()));
                bump(room);
                return r.data(room.get("stamp"));
            }
        });
    }

    /** Operate 1 opens a seat (limit + 1), 0 locks one (limit - 1) */
    private JsonElement seatLimit(Request r) {
        return h.authed(r, u -> {
            synchronized (store) {
                JsonObject room = ownRoom(r, u, r.require("RoomID"));
                int limit = room.get("rankcount").getAsInt() + ("1".equals(r.str("Operate")) ? 1 : -1);
                limit = Math.max(Math.max(1, room.getAsJsonArray("members").size()), Math.min(SEATS + 1, limit));
                room.addProperty("rankcount", limit);
                bump(room);
                return r.data(room.get("stamp"));
            }
        });
    }

    /** a suggested room name: the user's nickname and the game */
    private JsonElement roomSetting(Request r) {
        return h.authed(r, u -> {
            String game = store.zoneServerNames(r.integer("GameID", 0), 0, 0)[0];
            JsonObject a = Handlers.envelope(1, "成功");
            a.add("Result", new JsonObject());
            a.addProperty("Result1", Store.str(u, "NickName") + "的" + (game.isEmpty() ? "" : game) + "房间");
            return a;
        });
    }

    private JsonObject userByAnyId(String id) {
        synchronized (store) {
            for (JsonObject u : store.users.values()) {
                if (id.equals(Store.str(u, "UID")) || id.equals(Store.str(u, "UserID"))) return u;
            }
        }
        return null;
    }

    private JsonElement memberInfo(Request r) {
        JsonObject u = userByAnyId(r.require("FocusUserID"));
        if (u == null) throw new ApiError(-1, "用户不存在");
        JsonObject row = new JsonObject();
        row.add("id", u.get("UserID"));
        row.addProperty("Nickname", Store.str(u, "NickName"));
        row.addProperty("IconUrl", Store.str(u, "IconUrl"));
        row.addProperty("AcceptCount", Handlers.parseInt(Store.str(u, "AcceptCount")));
        row.addProperty("uid", Store.str(u, "UID"));
        row.addProperty("PowerLevel", Handlers.parseInt(Store.str(u, "PowerLevel")));
        row.addProperty("Heroes", "");
        row.addProperty("LevelName", Store.str(u, "LevelName"));
        JsonArray list = new JsonArray();
        list.add(row);
        return r.data(list);
    }

    /** friends: the users I follow */
    private JsonElement friends(Request r) {
        return h.authed(r, u -> {
            List<JsonObject> rows = new ArrayList<>();
            synchronized (store) {
                for (Integer id : store.followsOf(Handlers.id(u))) {
                    JsonObject f = store.user(id);
                    if (f == null) continue;
                    JsonObject row = new JsonObject();
                    row.add("id", f.get("UserID"));
                    row.addProperty("uid", Store.str(f, "UID"));
                    row.addProperty("nickname", Store.str(f, "NickName"));
                    row.addProperty("iconurl", Store.str(f, "IconUrl"));
                    rows.add(row);
                }
            }
            return r.data(Handlers.pageOf(rows, r));
        });
    }

    /** the game roles of the user's running orders (taken or published) */
    private JsonElement orderActors(Request r) {
        return h.authed(r, u -> {
            int me = Handlers.id(u);
            int game = r.integer("GameID", 0);
            JsonArray list = new JsonArray();
            synchronized (store) {
                for (JsonObject o : store.orders.values()) {
                    if (o.get("Deleted").getAsBoolean()) continue;
                    if (o.get("CreateUserID").getAsInt() != me && o.get("AcceptUserID").getAsInt() != me) continue;
                    if (game != 0 && o.get("GameID").getAsInt() != game) continue;
                    if (o.get("Status").getAsInt() != Handlers.TAKEN) continue;
                    // the role name as the order keeps it (Actor), never the Base64 Actors with account and password;
                    // RoleAdapter labels a row by its first character, so an order without a role has no row
                    if (Store.str(o, "Actor").isEmpty()) continue;
                    JsonObject row = new JsonObject();
                    row.addProperty("Server", Store.str(o, "Server"));
                    row.addProperty("Zone", Store.str(o, "Zone"));
                    row.addProperty("NActor", Store.str(o, "Actor"));
                    row.addProperty("SerialNo", Store.str(o, "SerialNo"));
                    list.add(row);
                }
            }
            return r.data(list);
        });
    }

    // ------------------------------------------------------------ team invites (game 107)

    /**
     * open invites, newest first; the viewer's own (UserID) comes first with Sort 0, the others Sort 1
     * (DoubleRowWZFragment reads a first row with Sort 0 as the viewer's current post, others get 查看)
     */
    private JsonElement inviteList(Request r) {
        List<JsonObject> rows = new ArrayList<>();
        long nowMs = System.currentTimeMillis();
        int viewer = r.userId();
        synchronized (store) {
            for (JsonObject inv : store.records("teamInvites", 0)) {
                if (inv.get("Status").getAsInt() != 0) continue;
                JsonObject row = inv.deepCopy();
                row.addProperty("MinutesDifference", (nowMs - inv.get("CreateMs").getAsLong()) / 60000);
                row.remove("CreateMs");
                boolean own = viewer > 0 && inv.get("UserId").getAsInt() == viewer;
                row.addProperty("Sort", own ? 0 : 1);
                rows.add(0, row);
            }
        }
        rows.sort(java.util.Comparator.comparingInt(row -> row.get("Sort").getAsInt()));
        JsonObject result = new JsonObject();
        result.add("Table", Handlers.pageOf(rows, r));
        JsonArray total = new JsonArray();
        JsonObject t = new JsonObject();
        t.addProperty("Total", rows.size());
        total.add(t);
        result.add("Table1", total);
        return r.data(result);
    }

    private JsonElement inviteSave(Request r) {
        return h.authed(r, u -> {
            String title = r.require("Title");
            synchronized (store) {
                List<JsonObject> invites = store.records("teamInvites", 0);
                int id = r.integer("Id", 0);
                JsonObject inv = null;
                for (JsonObject i : invites) {
                    if (i.get("Id").getAsInt() == id && i.get("UserId").getAsInt() == Handlers.id(u)) inv = i;
                }
                if (inv == null) {
                    // one open invite per user: a new one replaces the old
                    for (JsonObject i : invites) {
                        if (i.get("UserId").getAsInt() == Handlers.id(u)) i.addProperty("Status", 1);
                    }
                    inv = new JsonObject();
                    inv.addProperty("Id", store.newMessageId());
                    inv.addProperty("UserId", Handlers.id(u));
                    inv.addProperty("Status", 0);
                    inv.addProperty("CreateMs", System.currentTimeMillis());
                    invites.add(inv);
                }
                inv.addProperty("Uid", Store.str(u, "UID"));
                inv.addProperty("Nickname", Store.str(u, "NickName"));
                inv.addProperty("IconUrl", Store.str(u, "IconUrl"));
                inv.addProperty("Sex", Handlers.parseInt(Store.str(u, "Sex")));
                inv.addProperty("Title", title);
                inv.addProperty("RoomNum", r.str("RoomNum"));
                inv.addProperty("LevelLimit", r.integer("LevelLimit", 0));
                inv.addProperty("ZoneServerName", r.str("ZoneServerName"));
                inv.addProperty("Segments", r.str("Segment"));
                inv.addProperty("Require", r.str("Require"));
            }
            return r.done(null);
        });
    }

    private JsonElement inviteClose(Request r) {
        return h.authed(r, u -> {
            int id = Handlers.parseInt(r.require("Id"));
            synchronized (store) {
                for (JsonObject i : store.records("teamInvites", 0)) {
                    if (i.get("Id").getAsInt() != id) continue;
                    if (i.get("UserId").getAsInt() != Handlers.id(u)) throw new ApiError(-1, "不是你的组队");
                    i.addProperty("Status", Handlers.parseInt(r.str("Status")) == 0 ? 0 : 1);
                    return r.done(null);
                }
            }
            throw new ApiError(-1, "组队不存在");
        });
    }

    // ------------------------------------------------------------ gifts

    private static int diamonds(JsonObject u) {
        return u.has("Diamond") ? u.get("Diamond").getAsInt() : 0;
    }

    private JsonElement giftList(Request r) {
        String type = r.str("Type");
        JsonArray all = store.catalogueArray("gifts");
        JsonArray out = new JsonArray();
        for (JsonElement e : all) {
            if (type.isEmpty() || type.equals("0") || type.equals(Store.str(e.getAsJsonObject(), "GiftType"))) out.add(e);
        }
        return r.data(out.size() == 0 ? all : out);
    }

    private static JsonObject tagged(int code, String message) {
        JsonObject a = Handlers.envelope(code, message);
        a.addProperty("Tag", code);
        return a;
    }

    /**
     * a diamond package (RSId) bought: from the balance (TradeType 1) when the pay password matches
     * and the balance suffices; through an outside payment unpaid unless a test set ApiServer.paymentsPaid
     */
    private JsonElement rechargeDiamonds(Request r) {
        return h.authed(r, u -> {
            // TradeType 1 pays from the balance (the app's own money, with the pay password as typed);
            // the outside channels (Alipay, WeChat) stay unpaid
            boolean fromBalance = "1".equals(r.str("TradeType"));
            if (fromBalance) {
                String stored = store.secret(Handlers.id(u), "PayPass");
                String given = r.str("PayPass");
                if (stored.isEmpty()) return tagged(-1, "请先设置支付密码");
                if (!Handlers.typedPayPassOk(u, stored, given)) {
                    return tagged(Handlers.BAD_PAY_PASS, "支付密码不正确");
                }
            } else if (!ApiServer.paymentsPaid) {
                // the recharge screen reads Tag (1 = done) and shows Message otherwise
                return tagged(Handlers.NO_BALANCE, "未支付");
            }
            int id = Handlers.parseInt(r.require("RSId"));
            // RSId 0: an amount the user typed (Price yuan, 1 to 10000), at the catalogue's diamonds per yuan
            JsonObject p = null;
            if (id == 0) {
                int price = Handlers.parseInt(r.str("Price"));
                if (price < 1 || price > 10000) return tagged(-1, "充值金额须在1到10000元之间");
                p = new JsonObject();
                p.addProperty("Price", price);
                p.addProperty("Diamonds", price * store.catalogue.get("diamondsPerYuan").getAsInt());
                p.addProperty("GiveDiamonds", 0);
            }
            for (JsonElement e : store.catalogueArray("diamondPackages")) {
                if (e.getAsJsonObject().get("Id").getAsInt() == id) p = e.getAsJsonObject();
            }
            if (p == null) return tagged(-1, "充值档位不存在");
            synchronized (store) {
                if (fromBalance && !store.addBalance(Handlers.id(u), -p.get("Price").getAsDouble(), 13, "钻石充值", "")) {
                    return tagged(Handlers.NO_BALANCE, "余额不足");
                }
                u.addProperty("Diamond", diamonds(u) + p.get("Diamonds").getAsInt() + p.get("GiveDiamonds").getAsInt());
            }
            JsonObject a = Handlers.envelope(1, "充值成功");
            a.addProperty("Tag", 1);
            JsonObject data = new JsonObject();
            data.addProperty("DiamondBal", diamonds(u));
            a.add("Data", data);
            return a;
        });
    }

    /** the giver pays DiamondsNumber x Number per receiver; receivers gain that much charm */
    private JsonElement giveGifts(Request r) {
        return h.authed(r, u -> {
            int giftId = Handlers.parseInt(r.require("GiftID"));
            int number = Math.max(1, r.integer("Number", 1));
            JsonObject gift = null;
            for (JsonElement e : store.catalogueArray("gifts")) {
                if (e.getAsJsonObject().get("Id").getAsInt() == giftId) gift = e.getAsJsonObject();
            }
            if (gift == null) throw new ApiError(-1, "礼物不存在");
            List<Integer> receivers = new ArrayList<>();
            synchronized (store) {
                if ("1".equals(r.str("IsAll"))) {
                    JsonObject room = roomOf(Handlers.id(u));
                    if (room != null) {
                        for (JsonElement m : room.getAsJsonArray("members")) {
                            int id = m.getAsJsonObject().get("userid").getAsInt();
                            if (id != Handlers.id(u)) receivers.add(id);
                        }
                    }
                } else {
                    for (String id : r.require("AcceptUserID").split(",")) {
                        JsonObject to = userByAnyId(id.trim());
                        if (to != null) receivers.add(Handlers.id(to));
                    }
                }
                if (receivers.isEmpty()) throw new ApiError(-1, "请选择送礼对象");
                int each = gift.get("DiamondsNumber").getAsInt() * number;
                int cost = each * receivers.size();
                if (diamonds(u) < cost) throw new ApiError(-2, "钻石余额不足，请先充值");
                u.addProperty("Diamond", diamonds(u) - cost);
                for (int to : receivers) {
                    JsonObject receiver = store.user(to);
                    int charm = receiver.has("Charm") ? receiver.get("Charm").getAsInt() : 0;
                    receiver.addProperty("Charm", charm + each);
                    JsonObject log = new JsonObject();
                    log.addProperty("From", Handlers.id(u));
                    log.addProperty("To", to);
                    log.addProperty("GiftID", giftId);
                    log.addProperty("Number", number);
                    log.addProperty("Diamonds", each);
                    log.addProperty("RoomID", r.str("RoomID"));
                    log.addProperty("Type", r.integer("Type", 0));
                    log.addProperty("CreateDate", Store.now());
                    store.records("gifts", 0).add(log);
                }
            }
            JsonObject extra = new JsonObject();
            extra.addProperty("DiamondBal", diamonds(u));
            return r.done(extra);
        });
    }

    /** LeaderboardType 1: diamonds given; 2: diamonds received. DateType 1 today, 2 all time */
    private JsonElement leaderboard(Request r) {
        boolean given = !"2".equals(r.str("LeaderboardType"));
        boolean today = "1".equals(r.str("DateType"));
        String day = Store.now().substring(0, 10);
        Map<Integer, Integer> sums = new LinkedHashMap<>();
        synchronized (store) {
            for (JsonObject log : store.records("gifts", 0)) {
                if (today && !Store.str(log, "CreateDate").startsWith(day)) continue;
                int who = log.get(given ? "From" : "To").getAsInt();
                sums.merge(who, log.get("Diamonds").getAsInt(), Integer::sum);
            }
        }
        List<Map.Entry<Integer, Integer>> ranked = new ArrayList<>(sums.entrySet());
        ranked.sort((a, b) -> b.getValue() - a.getValue());
        JsonArray list = new JsonArray();
        JsonObject mine = null;
        int me = r.userId();
        for (int i = 0; i < ranked.size(); i++) {
            JsonObject u = store.user(ranked.get(i).getKey());
            if (u == null) continue;
            JsonObject row = new JsonObject();
            row.addProperty("Ranking", i + 1);
            row.addProperty("UserId", ranked.get(i).getKey());
            row.addProperty("Number", ranked.get(i).getValue());
            row.addProperty("Nickname", Store.str(u, "NickName"));
            row.addProperty("IconUrl", Store.str(u, "IconUrl"));
            list.add(row);
            if (ranked.get(i).getKey() == me) mine = row.deepCopy();
        }
        if (mine == null) {
            JsonObject u = store.user(me);
            mine = new JsonObject();
            mine.addProperty("Ranking", 0);
            mine.addProperty("UserId", me);
            mine.addProperty("Number", 0);
            mine.addProperty("Nickname", u == null ? "" : Store.str(u, "NickName"));
            mine.addProperty("IconUrl", u == null ? "" : Store.str(u, "IconUrl"));
        }
        JsonObject a = Handlers.envelope(1, "成功");
        a.add("Result", list);
        a.add("Result1", mine);
        return a;
    }
}

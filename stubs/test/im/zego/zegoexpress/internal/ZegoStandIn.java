/*
 * Stand-in for the Zego Express engine's native side and its servers, which can't be had (test and start
 * classpath). A model of rooms, users and streams: the JNI entry points change it and its events reach
 * the app through the SDK's own event handler on the SDK's main-thread handler, computed from the calls.
 * Logging in gives CONNECTING then CONNECTED; playing a stream that someone publishes gives PLAYING and
 * its first frames; logout and stop end them. Remote users are driven by a test through remote(userId).
 */
package im.zego.zegoexpress.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import im.zego.zegoexpress.callback.IZegoDestroyCompletionCallback;
import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.constants.ZegoPlayerState;
import im.zego.zegoexpress.constants.ZegoPublisherState;
import im.zego.zegoexpress.constants.ZegoRoomState;
import im.zego.zegoexpress.constants.ZegoUpdateType;
import im.zego.zegoexpress.entity.ZegoCDNConfig;
import im.zego.zegoexpress.entity.ZegoRoomConfig;
import im.zego.zegoexpress.entity.ZegoStream;
import im.zego.zegoexpress.entity.ZegoUser;
import im.zego.zegoexpress.utils.ZegoCallbackHelpers;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

public final class ZegoStandIn {
    static final int OK = 0;
    /** What this model does not do (mixing, CDN relay, custom media, messages out, ...). */
    static final int UNSUPPORTED = 1000099;
    static final int ENGINE_NOT_CREATED = 1000001;
    static final int NOT_LOGGED_IN = 1000002;
    static final int EMPTY_ID = 1000003;

    private static boolean created;
    private static String localUser;
    /** room → its users, in the order they came */
    private static final Map<String, Set<String>> rooms = new LinkedHashMap<>();
    private static final Set<String> notifiedRooms = new LinkedHashSet<>();
    /** stream → the user publishing it, and the room it is in */
    private static final Map<String, String> streamOwner = new HashMap<>();
    private static final Map<String, String> streamRoom = new HashMap<>();
    private static final Map<Integer, String> localPublish = new HashMap<>();
    /** stream → the view the local user plays it in (may be null) */
    private static final Map<String, Object> playing = new LinkedHashMap<>();
    private static final Map<Integer, Object> previews = new HashMap<>();

    private ZegoStandIn() {
    }

    /** Forgets everything, as a fresh process would. */
    public static synchronized void reset() {
        created = false;
        localUser = null;
        rooms.clear();
        notifiedRooms.clear();
        streamOwner.clear();
        streamRoom.clear();
        localPublish.clear();
        playing.clear();
        previews.clear();
    }

    private static void post(Consumer<IZegoEventHandler> event) {
        Handler handler = ZegoExpressEngineInternalImpl.mUIHandler;
        if (handler != null) {
            handler.post(() -> {
                IZegoEventHandler target = ZegoExpressEngineInternalImpl.eventHandler;
                if (target != null) {
                    event.accept(target);
                }
            });
        }
    }

    private static boolean inRoom(String room) {
        return localUser != null && rooms.getOrDefault(room, Set.of()).contains(localUser);
    }

    private static boolean loggedIn() {
        for (Set<String> users : rooms.values()) {
            if (users.contains(localUser)) {
                return true;
            }
        }
        return false;
    }

    private static ArrayList<ZegoStream> streamList(String streamID, String owner) {
        ZegoStream stream = new ZegoStream();
        stream.streamID = streamID;
        stream.user = new ZegoUser(owner);
        stream.extraInfo = "";
        ArrayList<ZegoStream> list = new ArrayList<>();
        list.add(stream);
        return list;
    }

    private static ArrayList<ZegoUser> userList(String userID) {
        ArrayList<ZegoUser> list = new ArrayList<>();
        list.add(new ZegoUser(userID));
        return list;
    }

    // ---- engine ----

    static synchronized int engineInitJni(long appId, String appSign, boolean isTestEnv, int scenario, Context context) {
        // Accepts any app ID, sign and context without checking them and only marks the engine as
        // created; the real engine can only connect to the service with a valid pair issued for
        // the app.
        created = true;
        return OK;
    }

    static synchronized int engineUninitAsyncJni() {
        IZegoDestroyCompletionCallback callback = ZegoExpressEngineInternalImpl.iZegoDestroyCompletionCallback;
        reset();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onDestroyCompletion();
            }
        });
        return OK;
    }

    static String printDebugInfoJni(int level, int module, String funcName, int errorCode, Object... args) {
        return errorCode == OK ? "" : funcName + " failed: " + errorCode;
    }

    // ---- rooms ----

    static int loginRoomJni(ZegoUser user, String roomID, ZegoRoomConfig config) {
        return loginRoomJni(user, roomID, config, "");
    }

    static synchronized int loginRoomJni(ZegoUser user, String roomID, ZegoRoomConfig config, String token) {
        if (!created) {
            return ENGINE_NOT_CREATED;
        }
        if (user == null || user.userID == null || user.userID.isEmpty() || roomID == null || roomID.isEmpty()) {
            return EMPTY_ID;
        }
        localUser = user.userID;
        return enter(roomID, config);
    }

    static synchronized int loginMultiRoomJni(String roomID, ZegoRoomConfig config) {
        if (!created) {
            return ENGINE_NOT_CREATED;
        }
        if (localUser == null) {
            return NOT_LOGGED_IN;
        }
        if (roomID == null || roomID.isEmpty()) {
            return EMPTY_ID;
        }
        return enter(roomID, config);
    }

    private static int enter(String roomID, ZegoRoomConfig config) {
        Set<String> users = rooms.computeIfAbsent(roomID, k -> new LinkedHashSet<>());
        users.add(localUser);
        if (config != null && config.isUserStatusNotify) {
            notifiedRooms.add(roomID);
        }
        // Both room states are posted at once with error code 0 and no network round trip, so
        // login cannot fail here past the argument checks; the real engine reaches CONNECTED only
        // after the server answers, and can report a failure or reconnection instead.
        post(h -> h.onRoomStateUpdate(roomID, ZegoRoomState.CONNECTING, 0, new JSONObject()));
        post(h -> h.onRoomStateUpdate(roomID, ZegoRoomState.CONNECTED, 0, new JSONObject()));
        ArrayList<ZegoStream> streams = new ArrayList<>();
        for (Map.Entry<String, String> stream : streamRoom.entrySet()) {
            if (stream.getValue().equals(roomID) && !localUser.equals(streamOwner.get(stream.getKey()))) {
                streams.addAll(streamList(stream.getKey(), streamOwner.get(stream.getKey())));
            }
        }
        if (!streams.isEmpty()) {
            post(h -> h.onRoomStreamUpdate(roomID, ZegoUpdateType.ADD, streams));
        }
        ArrayList<ZegoUser> others = new ArrayList<>();
        for (String id : users) {
            if (!id.equals(localUser)) {
                others.add(new ZegoUser(id));
            }
        }
        if (notifiedRooms.contains(roomID) && !others.isEmpty()) {
            post(h -> h.onRoomUserUpdate(roomID, ZegoUpdateType.ADD, others));
        }
        int count = users.size();
        post(h -> h.onRoomOnlineUserCountUpdate(roomID, count));
        return OK;
    }

    /** A null room leaves every room. Leaving the last room stops what the user publishes and plays. */
    static synchronized int logoutRoomJni(String roomID) {
        if (localUser == null) {
            return OK;
        }
        for (String room : new ArrayList<>(rooms.keySet())) {
            if ((roomID == null || room.equals(roomID)) && rooms.get(room).remove(localUser)) {
                post(h -> h.onRoomStateUpdate(room, ZegoRoomState.DISCONNECTED, 0, new JSONObject()));
            }
        }
        if (!loggedIn()) {
            for (Integer channel : new ArrayList<>(localPublish.keySet())) {
                stopPublishingStreamJni(channel);
            }
            for (String stream : new ArrayList<>(playing.keySet())) {
                stopPlayingStreamJni(stream);
            }
        }
        return OK;
    }

    // ---- publishing and playing ----

    static synchronized int startPublishingStreamJni(String streamID, int channel) {
        if (streamID == null || streamID.isEmpty()) {
            return EMPTY_ID;
        }
        if (!loggedIn()) {
            return NOT_LOGGED_IN;
        }
        String room = null;
        for (Map.Entry<String, Set<String>> entry : rooms.entrySet()) {
            if (room == null && entry.getValue().contains(localUser)) {
                room = entry.getKey();
            }
        }
        localPublish.put(channel, streamID);
        // Publishing is reported as successful right away and nothing is captured, encoded or
        // sent; in the real engine PUBLISHING follows only once the stream actually reaches the
        // server.
        post(h -> h.onPublisherStateUpdate(streamID, ZegoPublisherState.PUBLISH_REQUESTING, 0, new JSONObject()));
        post(h -> h.onPublisherStateUpdate(streamID, ZegoPublisherState.PUBLISHING, 0, new JSONObject()));
        published(localUser, room, streamID);
        return OK;
    }

    static synchronized int stopPublishingStreamJni(int channel) {
        String streamID = localPublish.remove(channel);
        if (streamID != null) {
            post(h -> h.onPublisherStateUpdate(streamID, ZegoPublisherState.NO_PUBLISH, 0, new JSONObject()));
            unpublished(streamID);
        }
        return OK;
    }

    /** Arguments by the caller's positions: the 4th is the background colour, the 6th the video layer. */
    static synchronized int startPlayingStreamJni(String streamID, Object view, int viewMode, int backgroundColor, ZegoCDNConfig cdnConfig, int videoLayer) {
        if (streamID == null || streamID.isEmpty()) {
            return EMPTY_ID;
        }
        if (!loggedIn()) {
            return NOT_LOGGED_IN;
        }
        playing.put(streamID, view);
        post(h -> h.onPlayerStateUpdate(streamID, ZegoPlayerState.PLAY_REQUESTING, 0, new JSONObject()));
        if (streamOwner.containsKey(streamID)) {
            startPlay(streamID);
        }
        return OK;
    }

    static synchronized int stopPlayingStreamJni(String streamID) {
        if (playing.containsKey(streamID)) {
            playing.remove(streamID);
            post(h -> h.onPlayerStateUpdate(streamID, ZegoPlayerState.NO_PLAY, 0, new JSONObject()));
        }
        return OK;
    }

    /** Arguments by the caller's positions: view, view mode, background colour, channel. */
    static synchronized int startPreviewJni(Object view, int viewMode, int backgroundColor, int channel) {
        // Only remembers the view per channel and posts no event; the real engine renders the
        // local camera into that view.
        previews.put(channel, view);
        return OK;
    }

    static synchronized int stopPreviewJni(int channel) {
        previews.remove(channel);
        return OK;
    }

    private static void startPlay(String streamID) {
        Object view = playing.get(streamID);
        // The PLAYING state and the first-frame events are posted without any media being
        // received, decoded or drawn, so a view passed to play stays empty; in the real engine
        // these events follow actual audio and video data.
        post(h -> h.onPlayerStateUpdate(streamID, ZegoPlayerState.PLAYING, 0, new JSONObject()));
        post(h -> h.onPlayerRecvAudioFirstFrame(streamID));
        post(h -> ZegoCallbackHelpers.callOnPlayerRecvVideoFirstFrameMethod(h, streamID));
        if (view != null) {
            post(h -> ZegoCallbackHelpers.callOnPlayerRenderVideoFirstFrameMethod(h, streamID));
        }
    }

    private static void published(String userID, String room, String streamID) {
        streamOwner.put(streamID, userID);
        streamRoom.put(streamID, room);
        if (!userID.equals(localUser) && inRoom(room)) {
            ArrayList<ZegoStream> streams = streamList(streamID, userID);
            post(h -> h.onRoomStreamUpdate(room, ZegoUpdateType.ADD, streams));
        }
        if (playing.containsKey(streamID)) {
            startPlay(streamID);
        }
    }

    private static void unpublished(String streamID) {
        String owner = streamOwner.remove(streamID);
        String room = streamRoom.remove(streamID);
        if (owner != null && !owner.equals(localUser) && inRoom(room)) {
            ArrayList<ZegoStream> streams = streamList(streamID, owner);
            post(h -> h.onRoomStreamUpdate(room, ZegoUpdateType.DELETE, streams));
        }
        if (playing.containsKey(streamID)) {
            post(h -> h.onPlayerStateUpdate(streamID, ZegoPlayerState.PLAY_REQUESTING, 0, new JSONObject()));
        }
    }

    // ---- the other side, driven by a test ----

    /** Another user of the same service, e.g. the girl of a call. */
    public static Remote remote(String userID) {
        return new Remote(userID);
    }

    public static final class Remote {
        private final String userID;
        private String room;
        private String stream;

        Remote(String userID) {
            this.userID = userID;
        }

        public Remote login(String roomID) {
            synchronized (ZegoStandIn.class) {
                room = roomID;
                rooms.computeIfAbsent(roomID, k -> new LinkedHashSet<>()).add(userID);
                if (inRoom(roomID) && notifiedRooms.contains(roomID)) {
                    ArrayList<ZegoUser> users = userList(userID);
                    post(h -> h.onRoomUserUpdate(roomID, ZegoUpdateType.ADD, users));
                }
            }
            return this;
        }

        public Remote publish(String streamID) {
            synchronized (ZegoStandIn.class) {
                stream = streamID;
                published(userID, room, streamID);
            }
            return this;
        }

        public Remote stopPublish() {
            synchronized (ZegoStandIn.class) {
                if (stream != null) {
                    unpublished(stream);
                    stream = null;
                }
            }
            return this;
        }
    }
}

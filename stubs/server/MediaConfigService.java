// Part of the server stand-in (the app's backend): the video engine's device adapt config
// (AdaptConfigMgr): for a posted device description, the push parameters to encode with. It answers
// raw, outside the envelope, as the engine reads it.
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MediaConfigService {

    /** The operating system of each device that asked, oldest first. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    /** What this server holds for every device (the whitelist flags and the show encode settings); operators change it. */
    public final JsonObject config = JsonParser.parseString("{\"code\":0,\"msg\":\"ok\",\"push_parameters\":{\"extra\":{"
            + "\"hd_push\":2,\"hardcode\":1,\"magic\":0,\"beauty\":1,\"link\":1,\"st_effect\":0,\"st_beauty\":0,"
            + "\"show\":{\"width\":368,\"height\":640,\"fps\":15,\"bitrate_kbps\":800,\"iIntervalSec\":2,"
            + "\"bweInitBitRate\":600,\"bweMinBitRate\":300,\"bweMaxBitRate\":1000}}}}").getAsJsonObject();

    MediaConfigService(ServerStandIn server) {
        server.on("api/service/media/requestGlobalConfig", call -> {
            requests.add(call.param("os"));
            return new ServerStandIn.Raw(config.toString());
        });
    }
}

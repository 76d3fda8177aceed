/*
 * The library's one short example: what a caller does, run against the cloud stand-in in stubs/.
 * Run it with example/run.sh, which starts the stand-in, runs this and stops the stand-in.
 *
 * Usage: java Example <server url> <port>
 */

import cn.aldevia.restful.XLinkApiConfig;
import cn.aldevia.restful.XLinkAuthProvider;
import cn.aldevia.restful.XLinkPluginAuthProvider;
import cn.aldevia.restful.XLinkRestful;
import cn.aldevia.restful.api.CommonQuery;
import cn.aldevia.restful.api.app.ApplicationApiProxy;
import cn.aldevia.restful.api.app.DeviceApi;
import cn.aldevia.restful.api.app.UserAuthApi;
import cn.aldevia.restful.api.plugin.FeedbackApi;
import cn.aldevia.restful.api.plugin.PluginTypeEnum;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

import retrofit2.Response;

public class Example {

    /** The caller's own token store, for the user and for each plugin. */
    static class Tokens implements XLinkAuthProvider, XLinkPluginAuthProvider {
        /**
         * Both tokens stay null until the login below sets them, so any call made before then gets
         * null from getAccessToken().
         */
        String accessToken;
        String refreshToken;
        /**
         * Keyed by plugin type; an EnumMap takes no null key, so setPluginAccessToken(null, ...)
         * throws NullPointerException.
         */
        final Map<PluginTypeEnum, String> pluginTokens = new EnumMap<>(PluginTypeEnum.class);

        public String getAccessToken() { return accessToken; }
        public String getRefreshToken() { return refreshToken; }
        public void setAccessToken(String accessToken) { this.accessToken = accessToken; }
        public void setRefreshToken(String refreshToken) { this.refreshToken = refreshToken; }
        public void onReauthorization() { System.out.println("the user has to log in again"); }

        /**
         * Reads the app id from the shared XLinkApiConfig on each call, so this returns the id
         * that main sets before init.
         */
        public String getPluginAppId(PluginTypeEnum type) { return XLinkApiConfig.getInstance().getPluginId(type); }
        // An empty token until the first one is applied for: the interceptor sends it as a header.
        public String getPluginAccessToken(PluginTypeEnum type) { return pluginTokens.getOrDefault(type, ""); }
        public void setPluginAccessToken(PluginTypeEnum type, String token) { pluginTokens.put(type, token); }
    }

    private static final Gson GSON = new Gson();

    /**
     * Prints one step and hands back the parsed body; for a response that is not successful
     * Retrofit's body() is null, so the caller then gets null.
     */
    private static <T> T print(String step, Response<T> response) throws IOException {
        // On failure the line shows the HTTP status and the raw error text, for example HTTP 400
        // followed by the server's JSON error.
        System.out.println(step + ": " + (response.isSuccessful() ? GSON.toJson(response.body())
                : "HTTP " + response.code() + " " + response.errorBody().string()));
        return response.body();
    }

    public static void main(String[] args) throws IOException {
        XLinkApiConfig config = XLinkApiConfig.getInstance();
        config.setServerUrl(args[0]);
        config.setServerPort(Integer.parseInt(args[1]));
        config.setPluginId(PluginTypeEnum.FEEDBACK, "feedback-app");
        Tokens tokens = new Tokens();
        // One Tokens object serves as both the user and the plugin provider, and null passes no
        // client builder processor. getServerHost() joins the url and the port, and the trailing
        // slash ends the base url.
        XLinkRestful.init(config.getServerHost() + "/", tokens, tokens, null, false);
        ApplicationApiProxy api = XLinkRestful.getApplicationApi();

        UserAuthApi.EmailRegisterRequest register = new UserAuthApi.EmailRegisterRequest();
        register.email = "ann@example.com";
        register.nickname = "Ann";
        register.password = "secret";
        print("register", api.registEmailAccount(register).execute());
        // The identical second registration shows print's failure branch if the server refuses a
        // repeated email.
        print("register again", api.registEmailAccount(register).execute());

        UserAuthApi.UserAuthRequest login = new UserAuthApi.UserAuthRequest();
        login.email = register.email;
        login.password = register.password;
        UserAuthApi.UserAuthResponse auth = print("log in", api.authorizeUser(login).execute());
        // Storing the tokens here makes the calls below send them, since the client reads the
        // access token from this provider.
        tokens.setAccessToken(auth.accessToken);
        tokens.setRefreshToken(auth.refreshToken);
        print("user info", api.getUserInfo(auth.userId).execute());

        for (String mac : new String[]{"A0B1C2D3E4F5", "0A1B2C3D4E5F"}) {
            DeviceApi.RegisterDeviceRequest device = new DeviceApi.RegisterDeviceRequest();
            device.productId = "lamp-product";
            device.mac = mac;
            // substring(0, 4) keeps the first four characters, so the names are "lamp A0B1" and
            // "lamp 0A1B".
            device.name = "lamp " + mac.substring(0, 4);
            print("register device", api.userRegisterDevice(auth.userId, device).execute());
        }
        print("devices with mac 0A1B2C3D4E5F",
                api.getSubscribeDeviceList(auth.userId, 1, "0A1B2C3D4E5F").execute());

        // Reads back the "feedback-app" id set before init; addFeedback and getFeedbackList take
        // it as their first argument.
        String appId = config.getPluginId(PluginTypeEnum.FEEDBACK);
        FeedbackApi.SaveRequest feedback = new FeedbackApi.SaveRequest();
        feedback.userId = auth.userId;
        feedback.content = "The lamp flickers";
        print("add feedback", XLinkRestful.getPluginApi().addFeedback(appId, feedback).execute());
        print("feedback list", XLinkRestful.getPluginApi().getFeedbackList(appId, new CommonQuery.Request()).execute());
    }
}

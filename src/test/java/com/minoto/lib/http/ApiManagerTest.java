/*
 * Checks the HTTP layer against the test server: a service built by ApiManager returns the parsed
 * bean of a successful call, and a call the server refuses errors with an ApiException carrying
 * the server's code. Each test first points HttpConfig at the server and clears its header
 * provider. The test then signs both users in on the server before calling.
 */
package com.minoto.lib.http;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.minoto.lib.http.exception.ApiException;
import com.minoto.lib.http.manager.ApiManager;

import io.reactivex.Flowable;
import io.reactivex.subscribers.TestSubscriber;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import server.Accounts;
import server.ServerStandIn;
import server.TestServer;

@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class ApiManagerTest {

    /** Two of the server's endpoints, declared the way the modules declare their services. */
    interface ImService {
        @POST("im/send")
        Flowable<Sent> send(@Header("token") String token, @Query("targetId") String targetId,
                            @Query("objectName") String objectName, @Query("content") String content);

        @POST("v1/im/user/token")
        Flowable<Object> token(@Header("token") String token);
    }

    /**
     * Filled from the response body by field name; only these three fields are read.
     */
    static class Sent {
        String senderUserId;
        String targetId;
        String content;
    }

    @Test
    public void callReturnsTheBeanAndAFailureCodeSurfacesAsApiException() {
        ServerStandIn server = TestServer.get();
        // as the app's start does (QuLoveApp.initHttp)
        HttpConfig.getInstance().setContext(RuntimeEnvironment.getApplication()).setHostUrl(server.url())
                // the header provider another test's app start installed would sign as its user
                .setHttpProvider(null);
        Accounts.User sender = server.accounts.signIn("2001");
        server.accounts.signIn("2002");
        ImService service = ApiManager.getInstance().getService(ImService.class);

        Sent sent = service.send(sender.token, "2002", "QL:IpcMsg0", "{\"hello\":\"there\"}").blockingFirst();
        // The server answers with member ids prefixed by "ql": 2001 comes back as ql2001.
        assertEquals("ql2001", sent.senderUserId);
        assertEquals("ql2002", sent.targetId);
        assertEquals("{\"hello\":\"there\"}", sent.content);

        // An unknown token is refused with code 401, which must arrive as an ApiException with
        // that code rather than as a bean.
        TestSubscriber<Object> failed = service.token("no such token").test();
        // Blocks until the error arrives, since test() only subscribes.
        failed.awaitTerminalEvent();
        failed.assertError(e -> e instanceof ApiException && ((ApiException) e).getCode() == 401);
    }

    @Test
    public void aMessageWithPlusAndPercentIsSentAsTyped() {
        ServerStandIn server = TestServer.get();
        HttpConfig.getInstance().setContext(RuntimeEnvironment.getApplication()).setHostUrl(server.url())
                .setHttpProvider(null);
        Accounts.User sender = server.accounts.signIn("2003");
        server.accounts.signIn("2004");
        ImService service = ApiManager.getInstance().getService(ImService.class);

        // As a query value, a plus could be read back as a space and a percent as the start of an
        // escape, so the reply must equal the text exactly as typed.
        Sent sent = service.send(sender.token, "2004", "RC:TxtMsg", "1+1 = 2, 100%").blockingFirst();
        assertEquals("1+1 = 2, 100%", sent.content);
    }
}

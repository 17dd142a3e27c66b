// Sign-in for the login kit stand-in: one member per device, created at its first sign-in.
package server;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Gives each new device id the next member id, starting at 100001, then signs that member in.
 */
final class LoginService {

    private final Map<String, String> memberByDevice = new ConcurrentHashMap<>();
    private final AtomicLong lastMemberId = new AtomicLong(100000);

    LoginService(ServerStandIn server) {
        server.on("login/signin", call -> {
            String memberId = memberByDevice.computeIfAbsent(call.required("deviceId"),
                    device -> String.valueOf(lastMemberId.incrementAndGet()));
            Accounts.User user = server.accounts.signIn(memberId);
            Map<String, String> data = new HashMap<>();
            data.put("memberId", user.memberId);
            data.put("token", user.token);
            return data;
        });
    }
}

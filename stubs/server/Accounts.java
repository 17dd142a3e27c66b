// Shared state of the server stand-in: the users, found by member id or by one of their tokens.
package server;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class Accounts {

    public static final class User {
        public final String memberId;
        /** The sign-in token the app's requests carry in the "token" header. */
        public final String token = "tk-" + UUID.randomUUID();
        /** The token the IM client connects with. */
        public final String imToken = "im-" + UUID.randomUUID();

        User(String memberId) {
            this.memberId = memberId;
        }
    }

    private final Map<String, User> byId = new ConcurrentHashMap<>();
    private final Map<String, User> byToken = new ConcurrentHashMap<>();
    private final Set<String> replaced = ConcurrentHashMap.newKeySet();

    /** Signs a member in, creating the user the first time. */
    public synchronized User signIn(String memberId) {
        User user = byId.get(memberId);
        if (user == null) {
            user = new User(memberId);
            byId.put(memberId, user);
            byToken.put(user.token, user);
            byToken.put(user.imToken, user);
        }
        return user;
    }

    /** The member signs in on another device: a new sign-in token, and the old one is refused from now on. */
    public synchronized User signInElsewhere(String memberId) {
        User old = byId.remove(memberId);
        if (old != null) {
            byToken.remove(old.token);
            replaced.add(old.token);
        }
        return signIn(memberId);
    }

    /** Whether the token was given up for a sign-in on another device. */
    public boolean isReplaced(String token) {
        return token != null && replaced.contains(token);
    }

    public User get(String memberId) {
        return memberId == null ? null : byId.get(memberId);
    }

    /** Every user. */
    public java.util.Collection<User> all() {
        return byId.values();
    }

    /** Deletes a user's account: their tokens stop working. */
    public synchronized void remove(User user) {
        byId.remove(user.memberId);
        byToken.remove(user.token);
        byToken.remove(user.imToken);
    }

    /** The user holding this sign-in or IM token, or null. */
    public User byToken(String token) {
        return token == null ? null : byToken.get(token);
    }
}

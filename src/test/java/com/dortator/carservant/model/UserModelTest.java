/*
 * Integration test of HomeModel and UserModel against the backend: it requests a verification
 * code, registers with the code read back through backend.lastCode, is refused on a wrong
 * password, and then logs in. One AtomicReference collects each callback's outcome, either a
 * success marker or the server's message. It is reset to null before every step so that waitFor
 * waits for the new outcome, not the previous one.
 */
package com.dortator.carservant.model;

import com.dortator.carservant.AppTestBase;
import com.dortator.carservant.model.enity.User;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;

public class UserModelTest extends AppTestBase {

    @Test
    public void registersWithTheSentCodeThenLogsInAndAWrongPasswordFailsWithTheServersMessage() {
        String mobile = "13800000001";
        AtomicReference<String> result = new AtomicReference<>();
        // The code is requested with type "0", the type used for the registration that follows.
        HomeModel.getInstance(RuntimeEnvironment.getApplication()).getVCode(mobile, "0", new HomeModel.OnGetVCodeListener() {
            @Override
            public void onSuccess() {
                result.set("sent");
            }

            @Override
            public void onFail(String message) {
                result.set(message);
            }
        });
        waitFor("the code", () -> result.get() != null);
        assertEquals("sent", result.get());

        UserModel users = UserModel.getInstance(RuntimeEnvironment.getApplication());
        result.set(null);
        // The code just sent is read back from the backend by mobile number, in place of an SMS.
        users.register(mobile, backend.lastCode(mobile), "secret1", new UserModel.OnRegisterListener() {
            @Override
            public void onSuccess() {
                result.set("registered");
            }

            @Override
            public void onFail(String message) {
                result.set(message);
            }
        });
        waitFor("the registration", () -> result.get() != null);
        assertEquals("registered", result.get());

        AtomicReference<User> user = new AtomicReference<>();
        result.set(null);
        // The same listener serves both login attempts, so result is cleared before each one.
        UserModel.OnLoginListener login = new UserModel.OnLoginListener() {
            @Override
            public void OnSuccess(User u) {
                user.set(u);
                result.set("in");
            }

            @Override
            public void OnFail(String message) {
                result.set(message);
            }
        };
        users.login(mobile, "wrong", login);
        waitFor("the refusal", () -> result.get() != null);
        // The failure message reaches the listener unchanged from the server.
        assertEquals("密码错误", result.get());

        result.set(null);
        users.login(mobile, "secret1", login);
        waitFor("the login", () -> result.get() != null);
        // Success is checked through the returned user's mobile, which must equal the one
        // registered.
        assertEquals(mobile, user.get().getMobile());
    }
}

package com.pelridor.xchat_core.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ixrovio.tmxq.AppDriver;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.xchat_core.user.bean.UserInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.backend.Backend;

/** The user core the Application registers, signed in against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserCoreTest {

    @BeforeClass
    public static void backend() {
        AppDriver.backend();
    }

    @Test
    public void aUserIsFetchedOnceThenServedFromTheCache() {
        AppDriver.launch();
        AppDriver.signIn("5550901");
        long other = Backend.signUp("5550902", "secret42");
        List<UserInfo> answers = new ArrayList<>();
        CoreNotifier.addClient(IUserClient.class, new IUserClient() {
            @Override
            public void onRequestUserInfo(UserInfo info) {
                answers.add(info);
            }
        });
        IUserCore users = CoreNotifier.getCore(IUserCore.class);

        // Not cached yet: no such user now (the database hands out a blank one), the answer comes to the user clients.
        UserInfo first = users.getCacheUserInfoByUid(other);
        assertTrue(first == null || first.getUid() == 0);
        for (int i = 0; i < 10 && answers.isEmpty(); i++) {
            AppDriver.idle(1);
        }
        assertEquals(1, answers.size());
        assertEquals(other, answers.get(0).getUid());

        // Cached: the same info at once, and no second request.
        assertSame(answers.get(0), users.getCacheUserInfoByUid(other));
        AppDriver.idle(2);
        assertEquals(1, answers.size());
    }
}
